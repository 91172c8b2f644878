/*
 * Shows a profile's professional objectives, short- and long-term aspirations with their target
 * dates, as heading and value rows rebuilt on every change of the shared profile resource.
 * Fragments are made through the companion factory, which stores the profile id, and get
 * viewModelFactory from ProfessionalInterestInjector. onActivityCreated takes the ProfileViewModel
 * from the target fragment's store, attaches the observer, and only then posts the stored id. The
 * observer clears the container and adds a heading and value pair for each non-blank objective
 * field. It shows an empty-state view when no pair was added or the response failed. View lookups
 * go through a cache emptied in onDestroyView.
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

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

/**
 * Works only with a target fragment: the ProfileViewModel comes from the target's store, so this
 * section reads the same profile resource as its target.
 */
public final class ProfessionalInterestFragment extends BaseFragment implements Injectable {
    public static final Factory Companion = new Factory(null);

    /**
     * Public so ProfessionalInterestInjector can assign it; it is needed by the time
     * onActivityCreated builds the view model provider.
     */
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Lazily created map from view id to the View found under getView(); cleared together with the
     * view.
     */
    private HashMap viewCache;
    /**
     * Stays null unless onActivityCreated found a target fragment.
     */
    private ProfileViewModel viewModel;

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Writes the id under PROFILE_ID, the same key onActivityCreated reads; a null or blank id
         * later results in no id being posted.
         */
        public final ProfessionalInterestFragment newInstance(String id) {
            Bundle bundle = new Bundle();
            bundle.putString("PROFILE_ID", id);
            ProfessionalInterestFragment professionalInterestFragment = new ProfessionalInterestFragment();
            professionalInterestFragment.setArguments(bundle);
            return professionalInterestFragment;
        }
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Uses the map first and searches getView() only on a miss. With no view it returns null
     * without caching anything, and a search that finds nothing stores null, so that id is
     * searched again the next time.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The fragment manager attaches the returned view, hence attachToRoot false; both profile
        // detail sections inflate this same layout.
        return layoutInflater.inflate(R.layout.fragment_profile_detail, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here stops a recreated view from being handed views of the destroyed
        // one.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The section title is passed to showActivityMessage before the observer is attached.
        showActivityMessage(getString(R.string.professional_interest), true);
        Fragment parentFragment = getTargetFragment();
        // No target fragment means no observer and no posted id.
        if (parentFragment != null) {
            ProfileViewModel profileViewModel = ViewModelProviders.of(parentFragment, this.viewModelFactory).get(ProfileViewModel.class);
            this.viewModel = profileViewModel;
            // Owned by the fragment's lifecycle, so updates arrive only while it is started or
            // resumed, and the latest value is delivered when it becomes active.
            profileViewModel.getProfileResource().observe(this, new Observer<ApiResponse<ProfileModel>>() {
                @Override
                public final void onChanged(ApiResponse<ProfileModel> apiResponse) {
                    ((LinearLayout) ProfessionalInterestFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout)).removeAllViews();
                    // The container was just emptied, so the rows below replace any from an
                    // earlier emission.
                    if (apiResponse instanceof ApiSuccessResponse) {
                        Context context = ProfessionalInterestFragment.this.getContext();
                        if (context != null) {
                            ProfileModel body = ((ApiSuccessResponse<ProfileModel>) apiResponse).getBody();
                            // Each non-blank value gets a heading and a label
                            ProfileModel.Objective objective = body.getObjective();
                            // All four rows read the objective section; when it is null, none is
                            // added and the empty state follows.
                            if (objective != null) {
                                String shortTermAspirations = objective.getShortTermAspirations();
                                // Whitespace-only text counts as blank. For an objective with
                                // long-term aspirations "Lead a team" and every other field blank,
                                // the container gets two children, that heading and its value, so
                                // no empty state is added.
                                if (shortTermAspirations != null && !StringsKt.isBlank(shortTermAspirations)) {
                                    LinearLayout linearLayout = (LinearLayout) ProfessionalInterestFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout);
                                    SummaryViews summaryViews = SummaryViews.INSTANCE;
                                    String heading = ProfessionalInterestFragment.this.getString(R.string.short_term_aspirations);
                                    linearLayout.addView(summaryViews.createBodyText(context, heading));
                                    ((LinearLayout) ProfessionalInterestFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, shortTermAspirations, 0, 4, null));
                                }
                            }
                            ProfileModel.Objective objective2 = body.getObjective();
                            if (objective2 != null) {
                                // Target dates are shown as the raw strings from the model;
                                // nothing here parses or formats them.
                                String shortTermTargetDate = objective2.getShortTermAspirationsTargetDate();
                                if (shortTermTargetDate != null && !StringsKt.isBlank(shortTermTargetDate)) {
                                    LinearLayout linearLayout2 = (LinearLayout) ProfessionalInterestFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout);
                                    SummaryViews summaryViews2 = SummaryViews.INSTANCE;
                                    String heading = ProfessionalInterestFragment.this.getString(R.string.short_term_aspirations_target_date);
                                    linearLayout2.addView(summaryViews2.createBodyText(context, heading));
                                    ((LinearLayout) ProfessionalInterestFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, shortTermTargetDate, 0, 4, null));
                                }
                            }
                            ProfileModel.Objective objective3 = body.getObjective();
                            if (objective3 != null) {
                                String longTermAspirations = objective3.getLongTermAspirations();
                                if (longTermAspirations != null && !StringsKt.isBlank(longTermAspirations)) {
                                    LinearLayout linearLayout3 = (LinearLayout) ProfessionalInterestFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout);
                                    SummaryViews summaryViews3 = SummaryViews.INSTANCE;
                                    String heading = ProfessionalInterestFragment.this.getString(R.string.long_term_aspirations);
                                    linearLayout3.addView(summaryViews3.createBodyText(context, heading));
                                    ((LinearLayout) ProfessionalInterestFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, longTermAspirations, 0, 4, null));
                                }
                            }
                            ProfileModel.Objective objective4 = body.getObjective();
                            if (objective4 != null) {
                                String longTermTargetDate = objective4.getLongTermAspirationsTargetDate();
                                if (longTermTargetDate != null && !StringsKt.isBlank(longTermTargetDate)) {
                                    LinearLayout linearLayout4 = (LinearLayout) ProfessionalInterestFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout);
                                    SummaryViews summaryViews4 = SummaryViews.INSTANCE;
                                    String heading = ProfessionalInterestFragment.this.getString(R.string.long_term_aspirations_target_date);
                                    linearLayout4.addView(summaryViews4.createBodyText(context, heading));
                                    ((LinearLayout) ProfessionalInterestFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, longTermTargetDate, 0, 4, null));
                                }
                            }
                        }
                        // When getContext() was null no rows were added, and the empty state also needs
                        // getContext(), so the view is left empty.
                        LinearLayout linearLayout5 = (LinearLayout) ProfessionalInterestFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout);
                        // Nothing was added: show the empty state instead
                        if (linearLayout5.getChildCount() == 0) {
                            // A success body whose four objective fields are all null or blank
                            // also ends up here.
                            Context context2 = ProfessionalInterestFragment.this.getContext();
                            // The row list then shows the empty-state view.
                            if (context2 != null) {
                                ((LinearLayout) ProfessionalInterestFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createEmptyStateView(context2));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Any response that is not an ApiSuccessResponse ends here and shows only the
                    // empty state in the cleared container.
                    Context context3 = ProfessionalInterestFragment.this.getContext();
                    if (context3 != null) {
                        ((LinearLayout) ProfessionalInterestFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createEmptyStateView(context3));
                    }
                }
            });
            // The id is posted after the observer is attached; postValue runs on the main thread
            // later, after this method has returned.
            Bundle arguments = getArguments();
            if (arguments != null) {
                String string = arguments.getString("PROFILE_ID");
                // Blank or missing ids post nothing, so the view model keeps its current user id.
                if (string != null && !StringsKt.isBlank(string)) {
                    this.viewModel.getUserId().postValue(string);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // prepareActivity is applied again when the section is paused, not only when it resumes.
        prepareActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar and the bottom bar show with the section, as on the profile's other sections.
        prepareActivity();
    }
}
