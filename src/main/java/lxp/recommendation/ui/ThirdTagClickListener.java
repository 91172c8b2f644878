/*
 * Opens the results screen for a chip in the single-group layout, which InterestObserver uses when
 * the tags fit within timStripSpan. The tag is URL-encoded into the content-by-tags endpoint, the
 * results fragment targets the recommendation fragment with request code 2305, and it is pushed
 * onto the activity's back stack only while the fragment is attached to an activity.
 */
package lxp.recommendation.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.garrinix.util.FragmentUtilsKt;

import app.network.resource.Resource;
import app.lxp.recommendations.RecommendationsFragment;

import java.net.URLEncoder;

final class ThirdTagClickListener implements View.OnClickListener {
    final String tag;
    final InterestObserver observer;

    @Override
    public final void onClick(View it) {
        try {
            // A tag such as "a&b" is encoded to "a%26b", so it cannot split the query into
            // separate parameters.
            final Fragment fetchContentFragmentFromTags = RecommendationsFragment.Companion.newInstance("/Skillway/api/common/lxp/content/getContentFromTags?tags=" + URLEncoder.encode(tag, "UTF-8"), "ALLRESULTSFOR", tag);
            fetchContentFragmentFromTags.setTargetFragment(observer.fragment, 2305);

            FragmentActivity activity = observer.fragment.getActivity();
            if (activity != null) {
                FragmentManager fm = activity.getSupportFragmentManager();
                if (fm != null) {
                    FragmentUtilsKt.replaceInContainerWithBackStack(fm, fetchContentFragmentFromTags);
                }
            }
        } catch (Throwable throwable) {
            // Any failure, including the checked encoding exception, propagates unwrapped out of
            // onClick.
            throw sneakyThrow(throwable);
        }
    }

    ThirdTagClickListener(String tag, InterestObserver observer, Resource resource) {
        this.tag = tag;
        this.observer = observer;
    }

    // rethrows any exception unchanged, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
