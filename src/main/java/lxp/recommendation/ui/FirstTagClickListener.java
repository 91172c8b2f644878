/*
 * Opens the results screen for an interest chip that InterestObserver placed in the first chip
 * group. The tag is URL-encoded into the content-by-tags endpoint, the new fragment targets the
 * recommendation fragment with request code 2305, and it replaces the activity's container with a
 * back-stack entry.
 */
package lxp.recommendation.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.garrinix.util.FragmentUtilsKt;

import app.lxp.recommendations.RecommendationsFragment;

import java.net.URLEncoder;

final class FirstTagClickListener implements View.OnClickListener {
    final InterestObserver observer;
    final String tag;

    @Override
    public final void onClick(View it) {
        try {
            // URLEncoder applies form encoding, so the tag "data science" becomes "data+science"
            // and "C++" becomes "C%2B%2B".
            final Fragment fetchContentFragmentFromTags = RecommendationsFragment.Companion.newInstance("/Skillway/api/common/lxp/content/getContentFromTags?tags=" + URLEncoder.encode(tag, "UTF-8"), "ALLRESULTSFOR",tag);

            fetchContentFragmentFromTags.setTargetFragment(this.observer.fragment, 2305);

            FragmentActivity activity = observer.fragment.getActivity();
            // A detached fragment has no activity; the click then builds the fragment but opens
            // nothing.
            if (activity != null) {
                FragmentManager fm = activity.getSupportFragmentManager();
                if (fm != null) {
                    FragmentUtilsKt.replaceInContainerWithBackStack(fm, fetchContentFragmentFromTags);
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    FirstTagClickListener(InterestObserver observer, String tag) {
        this.observer = observer;
        this.tag = tag;
    }

    // rethrows any exception unchanged, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
