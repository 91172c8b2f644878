/*
 * Shows a profile's education entries as stacked cards, newest first. onActivityCreated gets a
 * ProfileViewModel scoped to the target fragment and observes its profile resource for the
 * lifetime of this fragment's view. It then posts the PROFILE_ID argument as the view model's user
 * id. Each emission clears the container and rebuilds one card per entry, or shows an empty-state
 * view when nothing was built or the response was not a success. viewModelFactory must be injected
 * before onActivityCreated, and getCachedView serves view lookups from a map that onDestroyView
 * empties.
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
import app.profile.data.ProfileModel.Education;
import app.ui.fragment.BaseFragment;

import com.garrinix.spcvems.R;
import com.garrinix.util.SummaryViews;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Needs a target fragment, because the view model is looked up in that fragment's scope, so every
 * lookup of ProfileViewModel against the same target gets the same instance.
 */
public final class EducationDetailFragment extends BaseFragment implements Injectable {
    public static final Factory FACTORY = new Factory(null);
    /**
     * Raw map from boxed view id to View. It is created on the first lookup, stays null until
     * then, and is emptied when the view is destroyed.
     */
    private HashMap viewCache;
    /**
     * Filled in by EducationDetailFragmentInjector; if it is still null when onActivityCreated
     * runs, that method throws an uninitialized-property exception.
     */
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Assigned in onActivityCreated and read again when the id is posted; it stays null when there
     * is no target fragment.
     */
    private ProfileViewModel viewModel;

    public static final class Factory {
        private Factory() {
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the private one so
         * that FACTORY can be built.
         */
        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Stores str under PROFILE_ID even when it is null; a null or blank id is skipped later,
         * so nothing is posted as the user id from this fragment.
         */
        public final EducationDetailFragment newInstance(String str) {
            Bundle bundle = new Bundle();
            bundle.putString("PROFILE_ID", str);
            EducationDetailFragment educationDetailFragment = new EducationDetailFragment();
            educationDetailFragment.setArguments(bundle);
            return educationDetailFragment;
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The observer looks up linearLayout, so this layout must contain that id.
        return layoutInflater.inflate(R.layout.fragment_profile_detail2, container, false);
    }

    /**
     * Runs after the view exists, so getViewLifecycleOwner is valid here. With no target fragment
     * it only shows the title message and returns, which leaves the container empty.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showActivityMessage(getString(R.string.education), true);
        Fragment parent = getTargetFragment();
        if (parent != null) {
            ViewModelProvider.Factory factory = this.viewModelFactory;
            if (factory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
            // Scoping to parent returns the ProfileViewModel already held by that fragment if one
            // was created there before; otherwise factory builds a new one.
            ViewModel provided = ViewModelProviders.of(parent, factory).get(ProfileViewModel.class);
            this.viewModel = (ProfileViewModel) provided;
            ProfileViewModel profileViewModel = this.viewModel;
            if (profileViewModel != null) {
                // Observing with the view lifecycle owner removes this observer when the view is
                // destroyed, so a recreated view registers a fresh observer without stacking
                // duplicates.
                profileViewModel.getProfileResource().observe(getViewLifecycleOwner(), new Observer<ApiResponse<ProfileModel>>() {
                    // Clears the container first so that every emission rebuilds from scratch;
                    // without this, repeated emissions would append duplicate cards.
                    @Override
                    public final void onChanged(ApiResponse<ProfileModel> apiResponse) {
                        ((LinearLayout) EducationDetailFragment.this.getCachedView(com.garrinix.spc.R.id.linearLayout)).removeAllViews();
                        // Any response that is not an ApiSuccessResponse skips to the end and
                        // shows the empty-state view in place of the cards.
                        if (apiResponse instanceof ApiSuccessResponse) {
                            // A detached fragment has no context. The list is then skipped, and
                            // the empty-state step below also finds no context, so the container
                            // stays blank.
                            Context currentContext = EducationDetailFragment.this.getContext();
                            if (currentContext != null) {
                                List educationList = ((ProfileModel) ((ApiSuccessResponse) apiResponse).getBody()).getEducationList();
                                if (educationList != null) {
                                    // Builds a new list sorted newest first. For example, entries
                                    // with completion values 100 and 200 compare as
                                    // compareValues(200, 100) > 0, so the 200 entry comes first.
                                    Iterable<Education> sorted = CollectionsKt.sortedWith(educationList, new EducationDateComparator());
                                    if (sorted != null) {
                                        // Each entry yields a card, even one whose fields are all
                                        // blank, in which case the card has no rows.
                                        for (Education education2 : sorted) {
                                            SummaryViews summaryViews = SummaryViews.INSTANCE;
                                            Context context2 = currentContext;
                                            LinearLayout createVerticalLayout = summaryViews.createVerticalLayout(context2);
                                            String institute = education2.getInstitute();
                                            String str = null;
                                            // true ^ isBlank is plain negation: str keeps the
                                            // institute only when it is non-null and contains a
                                            // non-whitespace character.
                                            if (institute != null && (true ^ StringsKt.isBlank(institute))) {
                                                str = institute;
                                            }
                                            // Blank values are skipped; labels use createLabel's default for its third argument.
                                            if (str != null) {
                                                // Each present field adds two views: a caption taken
                                                // from a string resource, followed by the value as a
                                                // label.
                                                String label = EducationDetailFragment.this.getString(R.string.institute);
                                                createVerticalLayout.addView(summaryViews.createBodyText(context2, label));
                                                createVerticalLayout.addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context2, str, 0, 4, null));
                                            }
                                            str = education2.getInstitutionType();
                                            // A blank value turns into null and null stays null,
                                            // so the check below drops both; for example "  "
                                            // shows nothing, while "B.Sc." shows a row.
                                            str = (str != null && StringsKt.isBlank(str)) ? null : str;
                                            if (str != null) {
                                                String label = EducationDetailFragment.this.getString(R.string.institute_type);
                                                createVerticalLayout.addView(summaryViews.createBodyText(context2, label));
                                                createVerticalLayout.addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context2, str, 0, 4, null));
                                            }
                                            str = education2.getDegree();
                                            str = (str != null && StringsKt.isBlank(str)) ? null : str;
                                            if (str != null) {
                                                String label = EducationDetailFragment.this.getString(R.string.degree);
                                                createVerticalLayout.addView(summaryViews.createBodyText(context2, label));
                                                createVerticalLayout.addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context2, str, 0, 4, null));
                                            }
                                            str = education2.getMajor();
                                            str = (str != null && StringsKt.isBlank(str)) ? null : str;
                                            if (str != null) {
                                                String label = EducationDetailFragment.this.getString(R.string.major);
                                                createVerticalLayout.addView(summaryViews.createBodyText(context2, label));
                                                createVerticalLayout.addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context2, str, 0, 4, null));
                                            }
                                            // The completion date is shown as its raw text; the
                                            // numeric completion value is used only for sorting.
                                            str = education2.getCompletionDate();
                                            str = (str != null && StringsKt.isBlank(str)) ? null : str;
                                            if (str != null) {
                                                String label = EducationDetailFragment.this.getString(R.string.completion_date);
                                                createVerticalLayout.addView(summaryViews.createBodyText(context2, label));
                                                createVerticalLayout.addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context2, str, 0, 4, null));
                                            }
                                            // The percent is shown exactly as supplied; nothing
                                            // here formats it or appends a sign.
                                            str = education2.getCompletionPercent();
                                            str = (str != null && StringsKt.isBlank(str)) ? null : str;
                                            if (str != null) {
                                                String label = EducationDetailFragment.this.getString(R.string.percent_completed);
                                                createVerticalLayout.addView(summaryViews.createBodyText(context2, label));
                                                createVerticalLayout.addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context2, str, 0, 4, null));
                                            }
                                            // The card wraps the column of fields and is appended
                                            // to the shared container in sorted order.
                                            FrameLayout createCard = summaryViews.createCard(context2);
                                            createCard.addView(createVerticalLayout);
                                            ((LinearLayout) EducationDetailFragment.this.getCachedView(com.garrinix.spc.R.id.linearLayout)).addView(createCard);
                                        }
                                    }
                                }
                            }
                            // Zero children here means no card was built: the list was null or
                            // empty, or the context was missing.
                            LinearLayout linearLayout = (LinearLayout) EducationDetailFragment.this.getCachedView(com.garrinix.spc.R.id.linearLayout);
                            if (linearLayout.getChildCount() == 0) {
                                Context emptyContext = EducationDetailFragment.this.getContext();
                                if (emptyContext != null) {
                                    linearLayout.addView(SummaryViews.INSTANCE.createEmptyStateView(emptyContext));
                                }
                            }
                            // Returns so that the non-success fallback below is not added as well.
                            return;
                        }
                        // Reached for any non-success response. The container was already cleared,
                        // so only the empty-state view remains.
                        Context errorContext = EducationDetailFragment.this.getContext();
                        if (errorContext != null) {
                            ((LinearLayout) EducationDetailFragment.this.getCachedView(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createEmptyStateView(errorContext));
                        }
                    }
                });
                // The id is posted only after the observer is attached; a missing bundle, a
                // missing key or a blank string posts nothing.
                Bundle arguments = getArguments();
                if (arguments != null) {
                    String string = arguments.getString("PROFILE_ID");
                    if (string != null) {
                        String profileId = StringsKt.isBlank(string) ? null : string;
                        if (profileId != null) {
                            ProfileViewModel profileViewModel2 = this.viewModel;
                            if (profileViewModel2 != null) {
                                // postValue sets the value on the main thread asynchronously
                                // rather than within this call.
                                profileViewModel2.getUserId().postValue(profileId);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                        }
                    }
                }
                return;
            }
            // Reached only when viewModel is still null after the lookup.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the host's loader each time the fragment starts.
        hideActivityLoader();
    }

    @Override
    public void onResume() {
        super.onResume();
        // prepareActivity runs on every resume, not only the first.
        prepareActivity();
    }

    // Clears the cached views.
    public void forceLandscapeIfNeeded() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here stops later lookups from returning views of the destroyed
        // hierarchy; the next view fills the cache again on demand.
        forceLandscapeIfNeeded();
    }

    // Finds a view by id in this fragment's view, caching the result.
    public View getCachedView(int i) {
        // Returns null when the fragment has no view, such as before onCreateView or after
        // onDestroyView.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null findViewById result is also stored, but because a null read counts as a miss, the
        // search simply repeats the next time.
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
