/*
 * Reacts to the loading of one recommended item's object details, which
 * RecommendationFragment.openItem starts for item types that have no screen of their own. LOADING
 * shows the fragment's loading indicator and ERROR only hides it. SUCCESS hides it, pushes an
 * ActivityDetailFragment for the loaded Item onto the activity's back stack, dismisses the clicked
 * recommendation and fires the recommendations trigger again.
 */
package lxp.recommendation.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.garrinix.spc.model.Item;
import com.garrinix.util.FragmentUtilsKt;

import app.network.resource.Resource;
import app.timeline.ribbon.TimRecommendationItem;
import app.activity.detail.ActivityDetailFragment;

import kotlin.jvm.internal.Intrinsics;

final class ActivityDetailsObserver<T> implements Observer<Resource<? extends Item>> {
    final FragmentActivity activity;
    final RecommendationFragment fragment;
    final TimRecommendationItem item;

    @Override
    public final void onChanged(Resource<? extends Item> it) {
        switch (it.getStatus()) {
            case SUCCESS:
                RecommendationFragment.hideProgressDialogOf(this.fragment);
                FragmentActivity activity = this.activity;
                Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                FragmentManager fm = activity.getSupportFragmentManager();
                Intrinsics.checkExpressionValueIsNotNull(fm, "activity.supportFragmentManager");
                // The data is cast straight to Item, so the success case depends on the resource
                // carrying the loaded details.
                ActivityDetailFragment activityDetailsFragment = ActivityDetailFragment.newInstance(((Item)it.getData()));
                Intrinsics.checkExpressionValueIsNotNull(activityDetailsFragment, "ActivityDetailsFragment.newInstance(it.data)");
                FragmentUtilsKt.replaceInContainerWithBackStack(fm, activityDetailsFragment);
                // The id comes from the item captured at construction, not from the loaded data,
                // so each observer instance belongs to exactly one clicked recommendation.
                this.fragment.viewModel.dismissRecommendation(this.item.getRecommendationId());
                // Fires the same trigger the fragment uses for its first recommendations load, so
                // timObserver redraws the ribbons.
                this.fragment.viewModel.getRecommendationsTrigger().setValue(true);
                break;
            case ERROR:
                RecommendationFragment.hideProgressDialogOf(this.fragment);
                break;
            case LOADING:
                RecommendationFragment.showLoadingOf(this.fragment);
                break;
            default:
                break;
        }

    }

    ActivityDetailsObserver(FragmentActivity activity, RecommendationFragment fragment, TimRecommendationItem item) {
        this.activity = activity;
        this.fragment = fragment;
        this.item = item;
    }
}
