/*
 * Shows one profile's personal details as a list of heading and value rows, rebuilt each time the
 * shared profile resource changes. The companion factory stores the profile id in the arguments,
 * and PersonalInfoInjector sets viewModelFactory. onActivityCreated then gets the ProfileViewModel
 * from the target fragment's store, observes its profile resource and only afterwards posts the
 * stored id. The observer clears the container and adds rows for each non-blank field. It falls
 * back to an empty-state view when no row was added or the response was not a success. View
 * lookups go through a per-fragment cache that onDestroyView empties.
 */
package app.profile.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.bootstrap.Injectable;
import app.network.resource.ApiResponse;
import app.network.resource.ApiSuccessResponse;
import app.network.resource.TextViewExtensionsKt;
import app.profile.ProfileViewModel;
import app.profile.data.ProfileModel;
import app.ui.fragment.BaseFragment;

import com.garrinix.spcvems.R;
import com.garrinix.util.SummaryViews;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

/**
 * Needs a target fragment: the ProfileViewModel is taken from that fragment's store, so this
 * section reads the same profile resource as its target instead of holding a model of its own.
 */
public final class PersonalInfoFragment extends BaseFragment implements Injectable {
    /**
     * The single factory instance; callers create the fragment through Companion.newInstance so
     * the profile id ends up in the arguments.
     */
    public static final Factory Companion = new Factory(null);

    /**
     * Public so PersonalInfoInjector.setViewModelFactory can assign it; it has to be in place
     * before onActivityCreated, where it is passed to ViewModelProviders.of.
     */
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Maps a view id to the View found under getView(); created lazily on the first lookup and
     * emptied when the view is destroyed.
     */
    private HashMap viewCache;
    /**
     * Assigned only in onActivityCreated and only when a target fragment exists; otherwise it
     * stays null.
     */
    private ProfileViewModel viewModel;

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The key written here must match the one read in onActivityCreated. A null or blank id is
         * stored as given, and later no user id is posted for it.
         */
        public final PersonalInfoFragment newInstance(String id) {
            Bundle bundle = new Bundle();
            bundle.putString("PROFILE_ID", id);
            PersonalInfoFragment personalInfoFragment = new PersonalInfoFragment();
            personalInfoFragment.setArguments(bundle);
            return personalInfoFragment;
        }
    }

    /**
     * Safe to call before any lookup has happened, since the map is created lazily and may still
     * be null.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks up each view once and reuses it. If getView() returns null, nothing is cached and null comes
     * back. A failed lookup is cached as null, so the next call searches again.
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the professional interest section inflates this same layout.
        return layoutInflater.inflate(R.layout.fragment_profile_detail, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        // The cached views belong to the hierarchy being destroyed; clearing them means a
        // recreated view gets fresh lookups instead of references to detached views.
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The section's title string goes to showActivityMessage before any profile data arrives.
        showActivityMessage(getString(R.string.personal_information), true);
        // Without a target fragment no observer is attached and no id is posted, so the container
        // keeps whatever the inflated layout holds.
        Fragment parentFragment = getTargetFragment();
        if (parentFragment != null) {
            ProfileViewModel profileViewModel = ViewModelProviders.of(parentFragment, this.viewModelFactory).get(ProfileViewModel.class);
            this.viewModel = profileViewModel;
            // The fragment itself is the lifecycle owner, so LiveData delivers changes only while
            // it is started or resumed, and delivers the latest value when it becomes active.
            profileViewModel.getProfileResource().observe(this, new Observer<ApiResponse<ProfileModel>>() {
                @Override
                public final void onChanged(ApiResponse<ProfileModel> apiResponse) {
                    ((LinearLayout) PersonalInfoFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout)).removeAllViews();
                    // Rows from the previous emission have just been removed, so the list is
                    // rebuilt from scratch on every change; any response that is not an
                    // ApiSuccessResponse skips to the empty state further down.
                    if (apiResponse instanceof ApiSuccessResponse) {
                        Context context = PersonalInfoFragment.this.getContext();
                        // The row views need a Context; a detached fragment gets null here and no
                        // rows are built.
                        if (context != null) {
                            ProfileModel body = ((ApiSuccessResponse<ProfileModel>) apiResponse).getBody();
                            // Each non-blank value gets a heading and a label
                            ProfileModel.HRInfo hrInfo = body.getHrInfo();
                            // Each field re-reads its section and checks it on its own, so a null
                            // HR info drops those five rows while the person number row can still
                            // appear.
                            if (hrInfo != null) {
                                String gender = hrInfo.getGender();
                                // isBlank also rejects whitespace-only text, so a gender of "  "
                                // adds nothing. With only gender and religion set, the container
                                // ends with four children in this order: gender heading, gender,
                                // religion heading, religion.
                                if (gender != null && !StringsKt.isBlank(gender)) {
                                    LinearLayout linearLayout = (LinearLayout) PersonalInfoFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout);
                                    SummaryViews summaryViews = SummaryViews.INSTANCE;
                                    String heading = PersonalInfoFragment.this.getString(R.string.gender);
                                    linearLayout.addView(summaryViews.createBodyText(context, heading));
                                    ((LinearLayout) PersonalInfoFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, gender, 0, 4, null));
                                }
                            }
                            ProfileModel.HRInfo hrInfo2 = body.getHrInfo();
                            if (hrInfo2 != null) {
                                String dateOfBirth = hrInfo2.getDateOfBirth();
                                if (dateOfBirth != null && !StringsKt.isBlank(dateOfBirth)) {
                                    LinearLayout linearLayout2 = (LinearLayout) PersonalInfoFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout);
                                    SummaryViews summaryViews2 = SummaryViews.INSTANCE;
                                    String heading = PersonalInfoFragment.this.getString(R.string.date_of_birth);
                                    linearLayout2.addView(summaryViews2.createBodyText(context, heading));
                                    ((LinearLayout) PersonalInfoFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, dateOfBirth, 0, 4, null));
                                }
                            }
                            ProfileModel.HRInfo hrInfo3 = body.getHrInfo();
                            if (hrInfo3 != null) {
                                String ethnicity = hrInfo3.getEthnicity();
                                if (ethnicity != null && !StringsKt.isBlank(ethnicity)) {
                                    LinearLayout linearLayout3 = (LinearLayout) PersonalInfoFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout);
                                    SummaryViews summaryViews3 = SummaryViews.INSTANCE;
                                    String heading = PersonalInfoFragment.this.getString(R.string.ethnicity);
                                    linearLayout3.addView(summaryViews3.createBodyText(context, heading));
                                    ((LinearLayout) PersonalInfoFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, ethnicity, 0, 4, null));
                                }
                            }
                            // The person number comes from the person section, not HR info, and
                            // sits fourth, between ethnicity and legal id.
                            ProfileModel.Person person = body.getPerson();
                            if (person != null) {
                                String personNo = person.getPersonNo();
                                if (personNo != null && !StringsKt.isBlank(personNo)) {
                                    LinearLayout linearLayout4 = (LinearLayout) PersonalInfoFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout);
                                    SummaryViews summaryViews4 = SummaryViews.INSTANCE;
                                    String heading = PersonalInfoFragment.this.getString(R.string.person_no);
                                    linearLayout4.addView(summaryViews4.createBodyText(context, heading));
                                    LinearLayout linearLayout5 = (LinearLayout) PersonalInfoFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout);
                                    // Final so the click listener below can capture the same label
                                    // it is attached to.
                                    final AppCompatTextView createLabel = SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, personNo, 0, 4, null);
                                    createLabel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public final void onClick(View view) {
                                            // A tap hands the label that shows the person number
                                            // to makeCall.
                                            TextViewExtensionsKt.makeCall(createLabel);
                                        }
                                    });
                                    // The value view follows its heading, keeping the
                                    // heading-then-value order that the other rows use.
                                    linearLayout5.addView(createLabel);
                                }
                            }
                            ProfileModel.HRInfo hrInfo4 = body.getHrInfo();
                            if (hrInfo4 != null) {
                                String legalId = hrInfo4.getLegalId();
                                if (legalId != null && !StringsKt.isBlank(legalId)) {
                                    LinearLayout linearLayout6 = (LinearLayout) PersonalInfoFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout);
                                    SummaryViews summaryViews5 = SummaryViews.INSTANCE;
                                    String heading = PersonalInfoFragment.this.getString(R.string.legal_id);
                                    linearLayout6.addView(summaryViews5.createBodyText(context, heading));
                                    ((LinearLayout) PersonalInfoFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, legalId, 0, 4, null));
                                }
                            }
                            ProfileModel.HRInfo hrInfo5 = body.getHrInfo();
                            if (hrInfo5 != null) {
                                String religion = hrInfo5.getReligion();
                                if (religion != null && !StringsKt.isBlank(religion)) {
                                    LinearLayout linearLayout7 = (LinearLayout) PersonalInfoFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout);
                                    SummaryViews summaryViews6 = SummaryViews.INSTANCE;
                                    String heading = PersonalInfoFragment.this.getString(R.string.religion);
                                    linearLayout7.addView(summaryViews6.createBodyText(context, heading));
                                    ((LinearLayout) PersonalInfoFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, religion, 0, 4, null));
                                }
                            }
                        }
                        // This is also reached when getContext() was null and no rows were built. The
                        // empty-state swap needs getContext() too, so the screen then stays blank.
                        LinearLayout linearLayout8 = (LinearLayout) PersonalInfoFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout);
                        // Nothing was added: show the empty state instead
                        if (linearLayout8.getChildCount() == 0) {
                            // The emptiness check looks at the container, so it also covers a
                            // success body whose fields were all null or blank.
                            Context context2 = PersonalInfoFragment.this.getContext();
                            if (context2 != null) {
                                ((LinearLayout) PersonalInfoFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createEmptyStateView(context2));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Reached for every response that is not an ApiSuccessResponse; the container
                    // was already cleared, so it shows only the empty state, or nothing if the
                    // context is gone.
                    Context context3 = PersonalInfoFragment.this.getContext();
                    if (context3 != null) {
                        ((LinearLayout) PersonalInfoFragment.this._$_findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createEmptyStateView(context3));
                    }
                }
            });
            // The id is posted only after the observer is attached; postValue hands the value to
            // the main thread, so the view model receives it after this method has returned.
            Bundle arguments = getArguments();
            if (arguments != null) {
                String string = arguments.getString("PROFILE_ID");
                // A missing or blank PROFILE_ID posts nothing, leaving the view model's user id
                // unchanged.
                if (string != null && !StringsKt.isBlank(string)) {
                    this.viewModel.getUserId().postValue(string);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called on pause as well as on resume, so whatever prepareActivity applies to the host is
        // applied again when this section stops being in front.
        prepareActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar and the bottom bar show with the section, as on the profile's other sections.
        prepareActivity();
    }
}
