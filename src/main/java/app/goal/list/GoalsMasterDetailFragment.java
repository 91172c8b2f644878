/*
 * Hosts the goals list and a goal detail pane, and keeps one inflated root view across view
 * recreations. Once the activity exists, it reads the filter and person id from its arguments,
 * creates a GoalListFragment, and places it either in its own list pane or in the activity's
 * container, depending on AppshellConfiguration. A GoalReviewViewModel scoped to this fragment
 * carries goal ids, and each id opens a GoalDetailFragment in the detail pane.
 * viewModelProviderFactory must be set through ViewModelFactoryInjector before onActivityCreated
 * runs.
 */
package app.goal.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.bootstrap.Injectable;
import app.goals.GoalReviewViewModel;
import app.goal.detail.binding.GoalDetailFragment;
import app.ui.fragment.BaseFragment;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GoalsMasterDetailFragment extends BaseFragment implements Injectable {
    private String filter = "";
    private String personId = "";
    /**
     * Kept after onDestroyView so that a later onCreateView returns this same view instead of
     * inflating a new one.
     */
    private View rootView;
    private HashMap viewCache;
    /**
     * Public so that ViewModelFactoryInjector can assign it; onActivityCreated throws if it is
     * still null.
     */
    public ViewModelProvider.Factory viewModelProviderFactory;

    /**
     * Static holder for newInstance; the marker constructor only forwards to the private one.
     */
    public static final Factory Factory = new Factory((DefaultConstructorMarker) null);

    public static final GoalsMasterDetailFragment newInstance(String filter, String personId) {
        return Factory.newInstance(filter, personId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once this is set, later onActivityCreated calls skip all setup, since nothing here sets
        // it back to false.
        this.destroyed = true;
        forceLandscapeIfNeeded();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.generic_master_detail_fragment, viewGroup, false);
        } else {
            // Back to the kept view: its panes still hold the views that the children had when this
            // host left the screen, and the children put their views in them again.
            ((ViewGroup) this.rootView.findViewById(R.id.listFragment)).removeAllViews();
            ((ViewGroup) this.rootView.findViewById(R.id.detailFragment)).removeAllViews();
        }
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        FragmentManager fragmentManager;
        super.onActivityCreated(bundle);
        if (!this.destroyed) {
            ViewModelProvider.Factory factory = this.viewModelProviderFactory;
            Fragment listFragment = null;
            if (factory != null) {
                // Scoped to this fragment through ViewModelProviders.of(this, ...), so the
                // instance lives as long as this fragment and is shared by anything that requests
                // it with this fragment as owner.
                ViewModel model = ViewModelProviders.of(this, factory).get(GoalReviewViewModel.class);
                GoalReviewViewModel goalReviewViewModel = (GoalReviewViewModel) model;
                Bundle arguments = getArguments();
                if (arguments != null) {
                    // FILTER may be absent. A null filter means no list fragment is created below,
                    // while a null PERSON_ID is replaced with "".
                    this.filter = arguments.getString("FILTER");
                    String string = arguments.getString("PERSON_ID");
                    if (string == null) {
                        string = "";
                    }
                    this.personId = string;
                }
                String currentFilter = this.filter;
                if (currentFilter != null) {
                    listFragment = GoalListFragment.Factory.newInstance(currentFilter, this.personId);
                }
                AppshellConfiguration instance = AppshellConfiguration.getInstance();
                // Two-pane layouts put the list in R.id.listFragment through getChildFragmentManager(). Single-pane
                // layouts put it in the activity's container instead.
                if (!instance.isSinglePane()) {
                    if (listFragment != null) {
                        fragmentManager = getChildFragmentManager();
                        FragmentUtilsKt.replaceFragmentWithBackStack(R.id.listFragment, fragmentManager, listFragment);
                    }
                } else if (listFragment != null) {
                    // The list is shown in the activity's container and reports back to this fragment
                    listFragment.setTargetFragment(this, 0);
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        fragmentManager = activity.getSupportFragmentManager();
                        FragmentUtilsKt.replaceInContainerWithBackStack(fragmentManager, listFragment);
                    } else {
                        // With no activity attached, throw null raises a NullPointerException.
                        throw null;
                    }
                }
                // Observed with the fragment itself as owner, so the observer stays registered for
                // the fragment's lifetime rather than the view's. Each new goal id builds a fresh
                // GoalDetailFragment with the id under "GoalId" and puts it in the detail pane on
                // the back stack, so Back returns to the previous detail.
                goalReviewViewModel.getMessage().observe(this, new Observer<String>() {
                    @Override
                    public final void onChanged(String goalId) {
                        Bundle detailArguments = new Bundle(1);
                        detailArguments.putString("GoalId", goalId);
                        Fragment detailFragment = new GoalDetailFragment();
                        detailFragment.setArguments(detailArguments);
                        FragmentManager childFragmentManager = GoalsMasterDetailFragment.this.getChildFragmentManager();
                        FragmentUtilsKt.replaceFragmentWithBackStack(R.id.detailFragment, childFragmentManager, detailFragment);
                    }
                });
                return;
            }
            // Reached only when viewModelProviderFactory is null. The Kotlin helper throws, so the
            // throw null after it never runs.
            Intrinsics.throwUninitializedPropertyAccessException("viewModelProviderFactory");
            throw null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // Only the first entry of getChildFragmentManager().getFragments() is checked, when there is one. Results go on
        // only when that entry is a GoalListFragment.
        Fragment fragment = childFragmentManager.getFragments().isEmpty() ? null : childFragmentManager.getFragments().get(0);
        if (fragment instanceof GoalListFragment) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Only empties viewCache when that map is non-null; it does nothing else.
     */
    public void forceLandscapeIfNeeded() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Both values go into the arguments, which the framework keeps across fragment recreation,
         * and onActivityCreated reads them back.
         */
        public final GoalsMasterDetailFragment newInstance(String filter, String personId) {
            GoalsMasterDetailFragment goalsMasterDetailFragment = new GoalsMasterDetailFragment();
            Bundle bundle = new Bundle(1);
            bundle.putString("FILTER", filter);
            bundle.putString("PERSON_ID", personId);
            goalsMasterDetailFragment.setArguments(bundle);
            return goalsMasterDetailFragment;
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
