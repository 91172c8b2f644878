/*
 * Opens a recommendations search for one content tag when its chip is clicked. The URL-encoded tag
 * is placed in the search path, and the results fragment replaces the current screen with a back
 * stack entry through the activity's fragment manager, with the detail fragment as its target.
 */
package app.lxp.detail;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.garrinix.util.FragmentUtilsKt;

import app.lxp.recommendations.RecommendationsFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class TagSearchClickListener implements View.OnClickListener {
    final String tag;
    final ContentDetailObserver observer;

    @Override
    public final void onClick(View view) {
        try {
            // URLEncoder uses form encoding, so for example the tag "data science" becomes
            // "data+science" in the query.
            Fragment results = RecommendationsFragment.Companion.newInstance("/Portal/api/common/lxp/content/getContentFromTags?tags=" + URLEncoder.encode(tag, "UTF-8"), "ALLRESULTSFOR", tag);
            // The results fragment gets the detail fragment as target with MARK_COMPLETE_CODE, the
            // same request code used for the player.
            results.setTargetFragment(observer.fragment, ContentDetailFragment.MARK_COMPLETE_CODE);
            FragmentActivity activity = observer.fragment.getActivity();
            if (activity != null) {
                // The activity's support fragment manager is used, not the fragment's own; nothing
                // opens when the fragment is detached.
                FragmentManager fm = activity.getSupportFragmentManager();
                if (fm != null) {
                    FragmentUtilsKt.replaceInContainerWithBackStack(fm, results);
                }
            }
        } catch (UnsupportedEncodingException exception) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; it is rethrown as an unchecked exception.
            throw new IllegalStateException(exception);
        }

    }

    TagSearchClickListener(String tag, ContentDetailObserver observer) {
        this.tag = tag;
        this.observer = observer;
    }
}
