/*
 * Shows a profile's objective as a label inside a LinearLayout, or an empty-state view when the
 * objective is blank or the response is not a success. In onActivityCreated the fragment gets a
 * ProfileViewModel scoped to its target fragment, observes the model's profile resource and posts
 * the non-blank PROFILE_ID argument into the model's user id. Views are found through a HashMap
 * cache that is emptied when the view is destroyed. Instances are meant to come from
 * FACTORY.create, which stores the id under the same PROFILE_ID key that onActivityCreated reads.
 */
package app.profile.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.bootstrap.Injectable;
import app.network.resource.ApiResponse;
import app.network.resource.ApiSuccessResponse;
import app.profile.ProfileViewModel;
import app.profile.data.ProfileModel;
import app.ui.fragment.BaseFragment;
import com.garrinix.spcvems.R;
import com.garrinix.util.SummaryViews;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;

public final class ProfileDetailFragment extends BaseFragment implements Injectable {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the container attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_profile_detail, viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        showActivityMessage(getString(R.string.biography), true);
        // Without a target fragment, no view model is obtained and nothing is observed or
        // requested.
        Fragment fragment = getTargetFragment();
        if (fragment != null) {
            // Scoped to the target fragment (the profile), so sibling fragments built with the same factory
            // share one ProfileViewModel.
            ViewModel baseViewModel = ViewModelProviders.of(fragment, viewModelFactory).get(ProfileViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull(baseViewModel, "ViewModelProviders.of(it…ileViewModel::class.java)");
            viewModel = (ProfileViewModel) baseViewModel;
            // With the fragment as lifecycle owner, LiveData delivers changes only while the
            // fragment is started or resumed, and drops the observer when the fragment is
            // destroyed.
            viewModel.getProfileResource().observe(this, new Observer<ApiResponse<ProfileModel>>() {
                // Each emission first empties the layout, so a new response replaces the earlier
                // label or empty-state view instead of stacking onto it.
                @Override
                public final void onChanged(ApiResponse<ProfileModel> response) {
                    ((LinearLayout)ProfileDetailFragment.this.findViewByIdCached(com.garrinix.spc.R.id.linearLayout)).removeAllViews();
                    if (response instanceof ApiSuccessResponse) {
                        Context context = ProfileDetailFragment.this.getContext();
                        if (context != null) {
                            // The success body is cast to ProfileModel; a null person leads to a
                            // null objective and no label.
                            ProfileModel.Person person = ((ProfileModel)((ApiSuccessResponse)response).getBody()).getPerson();
                            String objective = person != null ? person.getObjective() : null;
                            // A null, empty or whitespace-only objective gives a null title, e.g.
                            // "   " adds no label and falls through to the empty-state check.
                            String title = !(objective == null || StringsKt.isBlank(objective)) ? objective : null;
                            if (title != null) {
                                ((LinearLayout)ProfileDetailFragment.this.findViewByIdCached(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createLabel(context, title, R.font.roboto));
                            }
                        }
                        LinearLayout view = (LinearLayout)ProfileDetailFragment.this.findViewByIdCached(com.garrinix.spc.R.id.linearLayout);
                        Intrinsics.checkExpressionValueIsNotNull(view, "linearLayout");
                        // With no children, no objective was shown. The list then shows the
                        // empty-state view.
                        if (view.getChildCount() == 0) {
                            Context currentContext = ProfileDetailFragment.this.getContext();
                            if (currentContext != null) {
                                ((LinearLayout) ProfileDetailFragment.this.findViewByIdCached(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createEmptyStateView(currentContext));

                            }
                        }
                    } else {
                        // Any response that is not an ApiSuccessResponse shows only the
                        // empty-state view, with no label.
                        Context context = ProfileDetailFragment.this.getContext();
                        if (context != null) {
                            ((LinearLayout) ProfileDetailFragment.this.findViewByIdCached(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createEmptyStateView(context));
                        }
                    }
                }
            });
            String profileId = null;
            Bundle args = this.getArguments();
            if (args != null) {
                profileId = args.getString("PROFILE_ID");
                // Blank ids such as "" or "  " are not posted, so the model's user id keeps
                // whatever it held before.
                String nonBlankId = profileId != null && !StringsKt.isBlank(profileId)?profileId:null;
                if (nonBlankId != null) {
                    // postValue hands the id to the main thread later rather than setting it at
                    // once, so it is safe from any thread.
                    viewModel.getUserId().postValue(nonBlankId);
                }
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        hideActivityLoader();
    }

    @Override
    public void onResume() {
        super.onResume();
        prepareActivity();
    }

    /**
     * Public so ProfileDetailInjector can assign it; it must be set before onActivityCreated,
     * which passes it to ViewModelProviders.
     */
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Assigned only when a target fragment exists; otherwise it stays null.
     */
    private ProfileViewModel viewModel;

    /**
     * Maps Integer view ids to found views; created lazily on the first lookup.
     */
    private HashMap viewCache;

    public void forceLandscapeIfNeeded() {
        // Emptying the cache makes the next lookups search the current view tree again.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed keeps the cache from returning views of the old
        // hierarchy when the view is recreated.
        forceLandscapeIfNeeded();
    }

    // Looks up a view of the fragment's root by id, remembering the result
    public View findViewByIdCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A cached null, from an id that was not found, counts as a miss and is searched again.
        View view  = (View)viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View v = getView();
            if (v == null) {
                // Before the view exists or after it is gone, the lookup returns null and caches
                // nothing.
                return null;
            }
            view = v.findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public static final ProfileDetailFactory FACTORY = new ProfileDetailFactory((DefaultConstructorMarker)null);

    public static final class ProfileDetailFactory {
        /**
         * id must be non-null; it goes under PROFILE_ID, the key onActivityCreated reads back.
         */
        public final ProfileDetailFragment create(String id) {
            Intrinsics.checkParameterIsNotNull(id, "id");
            Bundle bundle = new Bundle();
            bundle.putString("PROFILE_ID", id);
            ProfileDetailFragment profileDetailFragment = new ProfileDetailFragment();
            ((Fragment)profileDetailFragment).setArguments(bundle);
            return profileDetailFragment;
        }

        private ProfileDetailFactory() {
        }

        /**
         * The marker is ignored; it lets the static FACTORY field reach the private constructor.
         */
        public ProfileDetailFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
