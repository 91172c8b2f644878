/*
 * Handler callback that first offers each message to the activity. For two arg1 codes it then
 * opens a VideoListFragment on the UI thread and adds it to the back stack.
 */
package app.opengraph;

import android.os.Handler;
import android.os.Message;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.util.FragmentUtilsKt;

public class ImageMessageCallback implements Handler.Callback{

    private BaseActivity activity;

    public ImageMessageCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        // A message the activity handles is reported as consumed. In every other case this returns
        // false, even after it starts a fragment.
        if(activity.handleMessage(message)){
            return true;
        }
        if(message.arg1==133) {
            activity.runOnUiThread(() -> {
                VideoListFragment videoListFragment = VideoListFragment.newInstance(message.obj.toString(),true);
                FragmentUtilsKt.replaceInContainerWithBackStack(activity.getSupportFragmentManager(), videoListFragment);
            });
        }else if(message.arg1==125){
            // Only this branch dismisses the progress indicator first. Both branches need a
            // non-null message.obj to supply the id string.
            activity.runOnUiThread(() -> {
                activity.dismissProgress();
                VideoListFragment videoListFragment = VideoListFragment.newChannelDetailInstance(message.obj.toString());
                FragmentUtilsKt.replaceInContainerWithBackStack(activity.getSupportFragmentManager(), videoListFragment);
            });
        }
        return false;
    }
}
