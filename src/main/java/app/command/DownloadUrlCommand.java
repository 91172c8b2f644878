/*
 * Receives a content URL, stores it on the content item and sends code 306 with the item. A
 * FALLBACK reply asks again through CdnLaunchRequest with a new command of this type. A null reply
 * or any other error sends 307.
 */
package app.command;

import android.os.Handler;
import android.os.Message;

import app.api.request.CdnLaunchRequest;
import app.format.ResponseHandler;

import com.garrinix.spc.model.CourseItem;
import com.garrinix.util.DebugLog;

public class DownloadUrlCommand extends ResponseHandler {
	private static final String TAG = "d";
    private CourseItem content;

    public DownloadUrlCommand(Handler.Callback callback, CourseItem content) {
        super(callback);
        this.content = content;
	}

	@Override
	public void onResult(final Object arg) {
        String dataStr = (String) arg;
        Message msg = new Message();
        try {
            if (dataStr == null)
				throw new Exception("Download URL is null");
			DebugLog.logLong(TAG,"DataStr = " + dataStr);
            // FALLBACK sends no message now; the callback hears only from the command handed to
            // the new request.
            if(dataStr.equals("FALLBACK")) {
                String downloadUrl = "/Saba/api/content/service/downloadurl/context/" + content.getContentContextId() + "/subscription/" + content.getSubscriptionId();
                new CdnLaunchRequest(downloadUrl, content, new DownloadUrlCommand(callback, content), true);
                return;
            }

            // The URL string is stored as it arrives, with no parsing.
            content.getContentInfo().setContentUrl(dataStr);
            msg.arg1 = 306;
            msg.obj = content;
            this.callback.handleMessage(msg);

        } catch (Exception e) {
            DebugLog.logLong("Download", "Download Failed");
            msg.arg1 = 307;
            callback.handleMessage(msg);
            e.printStackTrace();
        }
    }
}
