/*
 * Shows a profile's spoken languages as a list. After the activity is created, it attaches a
 * LanguageAdapter to the recycler view and takes the ProfileViewModel from the target fragment. It
 * then observes that view model's profile resource and posts the PROFILE_ID argument as the user
 * id. Each response puts the screen in one of two states: the list with its legend, or a not-found
 * message when the response failed or the list is empty. Views are found through findCachedView,
 * whose cache is emptied in onDestroyView so that a new view hierarchy gets fresh lookups.
 */
package app.profile.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.Injectable;
import app.network.resource.ApiResponse;
import app.network.resource.ApiSuccessResponse;
import app.profile.ProfileViewModel;
import app.profile.data.ProfileModel;
import app.ui.fragment.BaseFragment;

import com.garrinix.spcvems.R;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.text.StringsKt;

public final class LanguageFragment extends BaseFragment implements Injectable {
    /**
     * The single Factory instance. Its private constructor means newInstance can only be reached
     * through this field.
     */
    public static final Factory FACTORY = new Factory();

    /**
     * Set from outside through LanguageFragmentInjector.setViewModelFactory. It must be in place
     * before onActivityCreated runs, because that is where it is handed to ViewModelProviders.
     */
    public ViewModelProvider.Factory viewModelFactory;
    private ProfileViewModel viewModel;
    /**
     * Created with the fragment rather than with its view, so the same adapter is attached again
     * to each new recycler view.
     */
    private final LanguageAdapter adapter = new LanguageAdapter();

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // After the title message, the adapter is attached and the recycler view is told that
        // content changes do not change its size, so it can skip a full layout pass when items
        // change.
        showActivityMessage(getString(R.string.spoken_languages), true);
        ((RecyclerView) findCachedView(com.garrinix.spc.R.id.recyclerView)).setAdapter(adapter);
        ((RecyclerView) findCachedView(com.garrinix.spc.R.id.recyclerView)).setHasFixedSize(true);
        // When getTargetFragment() yields null, nothing below runs: no observer is registered and no id is
        // forwarded.
        Fragment fragment = getTargetFragment();
        if (fragment != null) {
            // The view model is shared with the parent fragment
            ProfileViewModel profileViewModel = ViewModelProviders.of(fragment, this.viewModelFactory).get(ProfileViewModel.class);
            this.viewModel = profileViewModel;
            // With the fragment's view as lifecycle owner, LiveData delivers only while the view's
            // lifecycle is active.
            profileViewModel.getProfileResource().observe(getViewLifecycleOwner(), new Observer<ApiResponse<ProfileModel>>() {
                @Override
                public final void onChanged(ApiResponse<ProfileModel> apiResponse) {
                    // Any response other than an ApiSuccessResponse hides the list and legend and
                    // shows the not-found text, and leaves the adapter's current list as it is.
                    if (!(apiResponse instanceof ApiSuccessResponse)) {
                        RecyclerView recyclerView = (RecyclerView) LanguageFragment.this.findCachedView(com.garrinix.spc.R.id.recyclerView);
                        // Hidden views are gone, so they take no layout
                        // space.
                        recyclerView.setVisibility(View.GONE);
                        ConstraintLayout constraintLayout = (ConstraintLayout) LanguageFragment.this.findCachedView(com.garrinix.spc.R.id.legendLayout);
                        constraintLayout.setVisibility(View.GONE);
                        AppCompatTextView appCompatTextView = (AppCompatTextView) LanguageFragment.this.findCachedView(com.garrinix.spc.R.id.textViewContentNotFound);
                        appCompatTextView.setVisibility(View.VISIBLE);
                    } else {
                        Collection languageList = ((ProfileModel) ((ApiSuccessResponse) apiResponse).getBody()).getLanguageList();
                        // A success whose language list is null or empty shows the same not-found
                        // state and also clears the adapter by submitting null. For example, an
                        // empty list leaves the list GONE, the legend GONE and the not-found text
                        // VISIBLE.
                        if (languageList == null || languageList.isEmpty()) {
                            RecyclerView recyclerView3 = (RecyclerView) LanguageFragment.this.findCachedView(com.garrinix.spc.R.id.recyclerView);
                            recyclerView3.setVisibility(View.GONE);
                            ConstraintLayout constraintLayout3 = (ConstraintLayout) LanguageFragment.this.findCachedView(com.garrinix.spc.R.id.legendLayout);
                            constraintLayout3.setVisibility(View.GONE);
                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) LanguageFragment.this.findCachedView(com.garrinix.spc.R.id.textViewContentNotFound);
                            appCompatTextView3.setVisibility(View.VISIBLE);
                            adapter.submitList((List) null);
                        } else {
                            // A list with at least one language shows the list and legend, hides
                            // the not-found text and hands the list to the adapter.
                            RecyclerView recyclerView2 = (RecyclerView) LanguageFragment.this.findCachedView(com.garrinix.spc.R.id.recyclerView);
                            recyclerView2.setVisibility(View.VISIBLE);
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) LanguageFragment.this.findCachedView(com.garrinix.spc.R.id.legendLayout);
                            constraintLayout2.setVisibility(View.VISIBLE);
                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) LanguageFragment.this.findCachedView(com.garrinix.spc.R.id.textViewContentNotFound);
                            appCompatTextView2.setVisibility(View.GONE);
                            adapter.submitList(((ProfileModel) ((ApiSuccessResponse) apiResponse).getBody()).getLanguageList());
                        }
                    }
                }
            });
            // The id is posted only after the observer is attached, and postValue hands it to the
            // main thread later. A missing argument bundle, a null id or a blank one such as "  "
            // posts nothing.
            Bundle arguments = getArguments();
            if (arguments != null) {
                String string = arguments.getString("PROFILE_ID");
                if (string != null && (!StringsKt.isBlank(string))) {
                    this.viewModel.getUserId().postValue(string);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideActivityLoader();
    }

    @Override
    public void onResume() {
        super.onResume();
        prepareActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_language, viewGroup, false);
    }

    public static final class Factory {
        private Factory() {
        }

        public final LanguageFragment newInstance(String id) {
            Bundle bundle = new Bundle();
            // Stores the id under PROFILE_ID, the key that onActivityCreated reads. The id is not
            // checked here, so a null or blank id is accepted but never forwarded.
            bundle.putString("PROFILE_ID", id);
            LanguageFragment languageFragment = new LanguageFragment();
            languageFragment.setArguments(bundle);
            return languageFragment;
        }
    }

    /**
     * Created lazily. It maps view ids to found views and is emptied in onDestroyView().
     */
    private HashMap findViewCache;

    public LanguageFragment() {
    }

    public void clearFindViewCache() {
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super.onDestroyView drops the views of the destroyed hierarchy, so
        // findCachedView cannot return them for the next one.
        clearFindViewCache();
    }

    // Looks up a view in the fragment's view and caches it by id
    public View findCachedView(int i) {
        // Creating the map on first use lets the cache work even after onDestroyView() has only cleared it.
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }
        View view = (View) this.findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = getView();
            // With no getView() view, nothing is cached and null is returned, so a later call tries
            // again.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            // If the id is not in the hierarchy, null is stored, and the next call reads that null
            // as a miss and searches again.
            this.findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
