/*
 * Opens the results screen for a chip that InterestObserver put in the second chip group, the
 * odd-indexed tags. The chip's tag is URL-encoded, UTF-8, into the content-by-tags query with
 * ribbon type "ALLRESULTSFOR". The new fragment is linked to the recommendation fragment with
 * request code 2305, so a 2306 result rebuilds that screen.
 */
package lxp.recommendation.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.garrinix.util.FragmentUtilsKt;

import app.lxp.recommendations.RecommendationsFragment;

import java.net.URLEncoder;

final class SecondTagClickListener implements View.OnClickListener {
    final InterestObserver observer;
    final String tag;

    @Override
    public final void onClick(View it) {
        try {
            // Form encoding turns the tag "machine learning" into "machine+learning" before it is
            // appended after tags=.
            final Fragment fetchContentFragmentFromTags = RecommendationsFragment.Companion.newInstance("/Skillway/api/common/lxp/content/getContentFromTags?tags=" + URLEncoder.encode(tag, "UTF-8"),"ALLRESULTSFOR", tag);
            fetchContentFragmentFromTags.setTargetFragment(observer.fragment, 2305);

            FragmentActivity activity = observer.fragment.getActivity();
            if (activity != null) {
                FragmentManager fm = activity.getSupportFragmentManager();
                if (fm != null) {
                    FragmentUtilsKt.replaceInContainerWithBackStack(fm, fetchContentFragmentFromTags);
                }
            }
        } catch (Throwable throwable) {
            // Any failure, including the checked encoding exception that encode declares, leaves
            // onClick unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    SecondTagClickListener(InterestObserver observer, String tag) {
        this.observer = observer;
        this.tag = tag;
    }

    // rethrows any exception unchanged, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
