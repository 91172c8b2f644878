/*
 * Shows a profile's work history as a vertical list of cards, one per entry, or an empty-state
 * view when nothing can be shown. In onActivityCreated, a ProfileViewModel is taken from the
 * target fragment's scope using the injected viewModelFactory, its profile resource is observed,
 * and the "PROFILE_ID" argument is posted to its user id. Every emission clears the container and
 * rebuilds it. In each card, a heading and value pair is added only for fields that are neither
 * null nor blank. Views are looked up through findCachedViewById, whose map is cleared when the
 * view is destroyed.
 */
package app.profile.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

/**
 * Profile's work history view
 */
public final class WorkHistoryFragment extends BaseFragment implements Injectable {
    /**
     * Assigned in b() only when getTargetFragment() returns non-null; the observer below reads it.
     */
    private ProfileViewModel viewModel;
    /**
     * Created with a null marker, which only delegates to the private constructor.
     */
    public static final Factory factory = new Factory(null);
    /**
     * Maps view id to the View found under getView(); cleared by forceLandscapeIfNeeded().
     */
    private HashMap viewCache;
    /**
     * Written by WorkHistoryInjector.injectViewModelFactory; it must be set before
     * onActivityCreated, where it is passed to ViewModelProviders.of.
     */
    public ViewModelProvider.Factory viewModelFactory;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup viewGroup,Bundle bundle) {
        return inflater.inflate(R.layout.fragment_profile_detail2, viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        Fragment fragment;
        super.onActivityCreated(bundle);
        showActivityMessage(getString(R.string.work_history), true);
        // Everything below is skipped when getTargetFragment() returns null, leaving the screen unbound and empty.
        fragment = getTargetFragment();
        if (fragment != null) {

            // The ViewModel comes from getTargetFragment()'s scope rather than this fragment's, so any fragment
            // using the same scope and factory shares the instance.
            ViewModel model=ViewModelProviders.of(fragment, viewModelFactory).get(ProfileViewModel.class);
            viewModel = (ProfileViewModel) model;
            // Observing with this fragment as lifecycle owner means onChanged runs only while the
            // fragment is at least started, and the observer is removed when the fragment is
            // destroyed.
            viewModel.getProfileResource().observe(this, new Observer<ApiResponse<ProfileModel>>() {
                @Override
                public final void onChanged(ApiResponse<ProfileModel> apiResponse) {
                    String str;
                    ((LinearLayout) WorkHistoryFragment.this.findCachedViewById(com.garrinix.spc.R.id.linearLayout)).removeAllViews();
                    // Any response that is not an ApiSuccessResponse goes to the else branch and
                    // shows only the empty-state view.
                    if (apiResponse instanceof ApiSuccessResponse) {
                        Context context=WorkHistoryFragment.this.getContext();
                        List<ProfileModel.WorkHistory> workHistory;
                        if (context != null) {

                            // The success body is cast to ProfileModel; a null work history list
                            // adds no cards and leads to the empty state below.
                            workHistory=((ProfileModel)((ApiSuccessResponse)apiResponse).getBody()).getWorkHistory();
                            if (workHistory != null) {

                                for (ProfileModel.WorkHistory w:workHistory) {

                                    // Every position gets a card, a current one (no end date)
                                    // included.
                                    if (w != null) {
                                        // One vertical layout per entry, filled in a fixed order:
                                        // job title, company, location, start date, end date,
                                        // responsibilities, functional experience, geographical
                                        // experience.
                                        LinearLayout linearLayout = SummaryViews.INSTANCE.createVerticalLayout(context);
                                        str = w.getJobTitle();
                                        if (str != null) {
                                            // Blank text such as "  " is treated as absent, so no
                                            // heading is shown with an empty value.
                                            if (StringsKt.isBlank(str)) {
                                                str = null;
                                            }
                                            if (str != null) {
                                                linearLayout.addView(SummaryViews.INSTANCE.createBodyText(context, WorkHistoryFragment.this.getString(R.string.job_title)));
                                                linearLayout.addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, str, 0, 4, null));
                                            }
                                        }
                                        str = w.getCompany();
                                        if (str != null) {
                                            if (StringsKt.isBlank(str)) {
                                                str = null;
                                            }
                                            if (str != null) {
                                                // The same company value is headed "organization"
                                                // for internal entries and "employer" for all
                                                // others.
                                                if (w.isInternal()) {
                                                    linearLayout.addView(SummaryViews.INSTANCE.createBodyText(context, WorkHistoryFragment.this.getString(R.string.res_organization)));
                                                } else {
                                                    linearLayout.addView(SummaryViews.INSTANCE.createBodyText(context, WorkHistoryFragment.this.getString(R.string.employer)));
                                                }
                                                // Each createLabel$default call passes 0 and mask 4
                                                // with null, as every value label in this method
                                                // does.
                                                linearLayout.addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, str, 0, 4, null));
                                            }
                                        }
                                        str = w.getLocation();
                                        if (str != null) {
                                            if (StringsKt.isBlank(str)) {
                                                str = null;
                                            }
                                            if (str != null) {
                                                linearLayout.addView(SummaryViews.INSTANCE.createBodyText(context, WorkHistoryFragment.this.getString(R.string.res_locationWOColon)));
                                                linearLayout.addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, str, 0, 4, null));
                                            }
                                        }
                                        str = w.getStartDate();
                                        if (str != null) {
                                            if (StringsKt.isBlank(str)) {
                                                str = null;
                                            }
                                            if (str != null) {
                                                linearLayout.addView(SummaryViews.INSTANCE.createBodyText(context, WorkHistoryFragment.this.getString(R.string.res_startDateWithoutColon)));
                                                linearLayout.addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, str, 0, 4, null));
                                            }
                                        }
                                        str = w.getEndDate();
                                        // A current position has no end date, and shows none.
                                        if (str != null && StringsKt.isBlank(str)) {
                                            str = null;
                                        }
                                        if (str != null) {
                                            linearLayout.addView(SummaryViews.INSTANCE.createBodyText(context, WorkHistoryFragment.this.getString(R.string.res_endDateWithoutColon)));
                                            linearLayout.addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, str, 0, 4, null));
                                        }
                                        // Responsibilities follow the end date, so for a current
                                        // position they come straight after the start date.
                                        str = w.getResponsibilities();
                                        if (str != null) {
                                            if (StringsKt.isBlank(str)) {
                                                str = null;
                                            }
                                            if (str != null) {
                                                linearLayout.addView(SummaryViews.INSTANCE.createBodyText(context, WorkHistoryFragment.this.getString(R.string.scope_responsibilities)));
                                                linearLayout.addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, str, 0, 4, null));
                                            }
                                        }
                                        str = w.getFunctionalExperience();
                                        if (str != null) {
                                            if (StringsKt.isBlank(str)) {
                                                str = null;
                                            }
                                            if (str != null && !StringsKt.isBlank(str)) {
                                                linearLayout.addView(SummaryViews.INSTANCE.createBodyText(context, WorkHistoryFragment.this.getString(R.string.industry)));
                                                linearLayout.addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, str, 0, 4, null));
                                            }
                                        }
                                        str = w.getGeographicalExperience();
                                        if (str != null) {
                                            if (StringsKt.isBlank(str)) {
                                                str = null;
                                            }
                                            if (str != null) {
                                                linearLayout.addView(SummaryViews.INSTANCE.createBodyText(context, WorkHistoryFragment.this.getString(R.string.geography)));
                                                linearLayout.addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, str, 0, 4, null));
                                            }
                                        }
                                        // The card wraps the filled layout and is appended to the
                                        // container, so cards keep the list's order. An entry with
                                        // every field blank still adds an empty card.
                                        FrameLayout createCard = SummaryViews.INSTANCE.createCard(context);
                                        createCard.addView(linearLayout);
                                        ((LinearLayout) WorkHistoryFragment.this.findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(createCard);
                                    }
                                }
                            }
                        }
                        // This check runs after the loop whether or not cards were added.
                        LinearLayout linearLayout = (LinearLayout) WorkHistoryFragment.this.findCachedViewById(com.garrinix.spc.R.id.linearLayout);
                        // Zero children covers a null or empty list and a missing context.
                        if (linearLayout.getChildCount() == 0) {

                            Context context1=WorkHistoryFragment.this.getContext();
                            if (context1 != null) {

                                linearLayout.addView(SummaryViews.INSTANCE.createEmptyStateView(context1));
                            }
                        }
                    } else {
                        // The container was already cleared at the top, so only the empty-state
                        // view shows; with no context, the container stays empty.
                        Context context = WorkHistoryFragment.this.getContext();
                        if (context != null) {
                            ((LinearLayout) WorkHistoryFragment.this.findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createEmptyStateView(context));
                        }
                    }
                }
            });
            // The id is posted only when the arguments hold a non-null, non-blank "PROFILE_ID";
            // otherwise the view model's user id is left as it was.
            Bundle arguments = getArguments();
            if (arguments != null) {
                String profileId = arguments.getString("PROFILE_ID");
                if (profileId != null) {
                    profileId = StringsKt.isBlank(profileId) ? null : profileId;
                    if (profileId != null) {
                        // postValue hands the value to the main thread to be set later, rather
                        // than setting it at once.
                        viewModel.getUserId().postValue(profileId);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause makes the same call as onResume, so the activity is prepared on both
        // transitions.
        prepareActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar and the bottom bar show with the section, as on the profile's other sections.
        prepareActivity();
    }

    /**
     * Clears cached views so lookups after onDestroyView() go back to getView() instead of returning views from an
     * earlier view.
     */
    public void forceLandscapeIfNeeded() {
        HashMap hashMap = viewCache;
        if (hashMap != null)
        {
           hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is gone means a recreated view is searched afresh instead of the
        // old views being returned.
        forceLandscapeIfNeeded();
    }

    /**
     * Returns null without caching when getView() is null, so a lookup before the view exists is retried
     * next time.
     */
    public View findCachedViewById(int i) {
        if (viewCache == null) {
            // The map is created on first use, so it is always non-null after this point.
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(i);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            // An id not found under the root stores null, which the next lookup treats as a miss
            // and searches again.
            viewCache.put(i, view);
        }
        return view;
    }

    public static final class Factory
    {
        private Factory() {}

        public final WorkHistoryFragment newInstance(String id) {
            Bundle bundle = new Bundle();
            // A null or blank id here means onActivityCreated posts nothing to the view model.
            bundle.putString("PROFILE_ID", id);
            WorkHistoryFragment fragment=new WorkHistoryFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * The marker is ignored; this only delegates to the private constructor.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
