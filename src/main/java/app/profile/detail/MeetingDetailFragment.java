/*
 * Shows a profile's meeting details as heading and value rows built in code. After the activity is
 * created, it takes the ProfileViewModel from the target fragment, observes its profile resource
 * and then posts the PROFILE_ID argument as the user id. Each response first empties the row
 * layout, then adds a heading and a value for each non-blank meeting field in a fixed order, and
 * makes the two conference numbers tappable. If nothing was added, or the response was not a
 * success, an empty-state view is added instead. Views come from findCachedView, whose cache is
 * emptied in onDestroyView.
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

import kotlin.text.StringsKt;

public final class MeetingDetailFragment extends BaseFragment implements Injectable {
    /**
     * The single Factory instance. Its private constructor leaves this field as the only way to
     * reach newInstance.
     */
    public static final Factory FACTORY = new Factory();

    /**
     * Set from outside through MeetingDetailFragmentInjector.setViewModelFactory. It must be
     * assigned before onActivityCreated hands it to ViewModelProviders.
     */
    public ViewModelProvider.Factory viewModelFactory;
    private ProfileViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view to its
        // container.
        return layoutInflater.inflate(R.layout.fragment_profile_detail, viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        showActivityMessage(getString(R.string.meeting_details), true);
        // When getTargetFragment() yields null, nothing below runs: no observer is registered and no id is
        // forwarded.
        Fragment fragment = getTargetFragment();
        if (fragment != null) {
            // The view model is shared with the parent fragment
            ProfileViewModel profileViewModel = ViewModelProviders.of(fragment, this.viewModelFactory).get(ProfileViewModel.class);
            this.viewModel = profileViewModel;
            // Observed with the fragment itself as lifecycle owner, so this registration follows
            // the fragment's lifecycle rather than that of one view.
            profileViewModel.getProfileResource().observe(this, new Observer<ApiResponse<ProfileModel>>() {
                @Override
                public final void onChanged(ApiResponse<ProfileModel> apiResponse) {
                    ((LinearLayout) MeetingDetailFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout)).removeAllViews();
                    // The row layout was emptied just above, so rows from an earlier response do
                    // not pile up. empty starts true and turns false only if children end up in
                    // the layout.
                    boolean empty = true;
                    if (apiResponse instanceof ApiSuccessResponse) {
                        // Without a context no row can be built, so all seven fields are skipped
                        // and the layout stays empty, which leads into the empty-state check
                        // below.
                        Context context = MeetingDetailFragment.this.getContext();
                        if (context != null) {
                            // Each of the seven fields follows the same steps. The meeting is read
                            // again from the body, and a null meeting or a null or blank field
                            // adds nothing. Otherwise a heading from a string resource and then a
                            // label holding the value are appended, which is two children per
                            // field.
                            ProfileModel.CentraMeeting centraMeeting = ((ProfileModel) ((ApiSuccessResponse) apiResponse).getBody()).getCentraMeeting();
                            if (centraMeeting != null) {
                                String displayName = centraMeeting.getDisplayName();
                                String value = null;
                                // value stays null for a blank string, so a display name of "   "
                                // adds no row, while "Room A" adds a heading and a label.
                                if (displayName != null) {
                                    if (!StringsKt.isBlank(displayName)) {
                                        value = displayName;
                                    }
                                    if (value != null) {
                                        ((LinearLayout) MeetingDetailFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createBodyText(context, MeetingDetailFragment.this.getString(R.string.display_name)));
                                        ((LinearLayout) MeetingDetailFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, value, 0, 4, null));
                                    }
                                }
                            }
                            // Capacity is a string and is shown exactly as given; nothing here
                            // parses it as a number.
                            ProfileModel.CentraMeeting centraMeeting2 = ((ProfileModel) ((ApiSuccessResponse) apiResponse).getBody()).getCentraMeeting();
                            if (centraMeeting2 != null) {
                                String meetingCapacity = centraMeeting2.getMeetingCapacity();
                                String value = null;
                                if (meetingCapacity != null) {
                                    if (!StringsKt.isBlank(meetingCapacity)) {
                                        value = meetingCapacity;
                                    }
                                    if (value != null) {
                                        ((LinearLayout) MeetingDetailFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createBodyText(context, MeetingDetailFragment.this.getString(R.string.meeting_capacity)));
                                        ((LinearLayout) MeetingDetailFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, value, 0, 4, null));
                                    }
                                }
                            }
                            ProfileModel.CentraMeeting centraMeeting3 = ((ProfileModel) ((ApiSuccessResponse) apiResponse).getBody()).getCentraMeeting();
                            if (centraMeeting3 != null) {
                                // Rows always appear in this order: display name, capacity, first
                                // conference number, second conference number, access code, host
                                // code and call instructions.
                                String confCallNumber1 = centraMeeting3.getConfCallNumber1();
                                String value = null;
                                if (confCallNumber1 != null) {
                                    if (!StringsKt.isBlank(confCallNumber1)) {
                                        value = confCallNumber1;
                                    }
                                    if (value != null) {
                                        ((LinearLayout) MeetingDetailFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createBodyText(context, MeetingDetailFragment.this.getString(R.string.conference_number_1)));
                                        // For the conference numbers, the label is built first and
                                        // kept in a final local so that its click listener can
                                        // pass that same view to makeCall.
                                        LinearLayout linearLayout = (LinearLayout) MeetingDetailFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout);
                                        SummaryViews instance = SummaryViews.INSTANCE;
                                        final AppCompatTextView numberView = SummaryViews.createLabel$default(instance, context, value, 0, 4, null);
                                        numberView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public final void onClick(View view) {
                                                // Runs on each tap of the label and hands the label
                                                // view itself to makeCall, not the raw string.
                                                TextViewExtensionsKt.makeCall(numberView);
                                            }
                                        });
                                        linearLayout.addView(numberView);
                                    }
                                }
                            }
                            ProfileModel.CentraMeeting centraMeeting4 = ((ProfileModel) ((ApiSuccessResponse) apiResponse).getBody()).getCentraMeeting();
                            if (centraMeeting4 != null) {
                                String confCallNumber2 = centraMeeting4.getConfCallNumber2();
                                String value = null;
                                if (confCallNumber2 != null) {
                                    if (!StringsKt.isBlank(confCallNumber2)) {
                                        value = confCallNumber2;
                                    }
                                    if (value != null) {
                                        ((LinearLayout) MeetingDetailFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createBodyText(context, MeetingDetailFragment.this.getString(R.string.conference_number_2)));
                                        // The second number gets the same tappable label as the
                                        // first, with each listener bound to its own view.
                                        LinearLayout linearLayout2 = (LinearLayout) MeetingDetailFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout);
                                        SummaryViews instance2 = SummaryViews.INSTANCE;
                                        final AppCompatTextView numberView2 = SummaryViews.createLabel$default(instance2, context, value, 0, 4, null);
                                        numberView2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public final void onClick(View view) {
                                                TextViewExtensionsKt.makeCall(numberView2);
                                            }
                                        });
                                        linearLayout2.addView(numberView2);
                                    }
                                }
                            }
                            ProfileModel.CentraMeeting centraMeeting5 = ((ProfileModel) ((ApiSuccessResponse) apiResponse).getBody()).getCentraMeeting();
                            if (centraMeeting5 != null) {
                                // Access code and host code are plain labels with no click
                                // listener.
                                String accessCode = centraMeeting5.getAccessCode();
                                String value = null;
                                if (accessCode != null) {
                                    if (!StringsKt.isBlank(accessCode)) {
                                        value = accessCode;
                                    }
                                    if (value != null) {
                                        ((LinearLayout) MeetingDetailFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createBodyText(context, MeetingDetailFragment.this.getString(R.string.access_code)));
                                        ((LinearLayout) MeetingDetailFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, value, 0, 4, null));
                                    }
                                }
                            }
                            ProfileModel.CentraMeeting centraMeeting6 = ((ProfileModel) ((ApiSuccessResponse) apiResponse).getBody()).getCentraMeeting();
                            if (centraMeeting6 != null) {
                                String hostCode = centraMeeting6.getHostCode();
                                String value = null;
                                if (hostCode != null) {
                                    if (!StringsKt.isBlank(hostCode)) {
                                        value = hostCode;
                                    }
                                    if (value != null) {
                                        ((LinearLayout) MeetingDetailFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createBodyText(context, MeetingDetailFragment.this.getString(R.string.host_code)));
                                        ((LinearLayout) MeetingDetailFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, value, 0, 4, null));
                                    }
                                }
                            }
                            ProfileModel.CentraMeeting centraMeeting7 = ((ProfileModel) ((ApiSuccessResponse) apiResponse).getBody()).getCentraMeeting();
                            if (centraMeeting7 != null) {
                                // Call instructions come last. With all seven fields non-blank and
                                // a context present, the layout holds fourteen children,
                                // alternating heading and label.
                                String callInstructions = centraMeeting7.getCallInstructions();
                                String value = null;
                                if (callInstructions != null) {
                                    if (!StringsKt.isBlank(callInstructions)) {
                                        value = callInstructions;
                                    }
                                    if (value != null) {
                                        ((LinearLayout) MeetingDetailFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createBodyText(context, MeetingDetailFragment.this.getString(R.string.conference_call_instructions)));
                                        ((LinearLayout) MeetingDetailFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, value, 0, 4, null));
                                    }
                                }
                            }
                        }
                        // The child count decides the empty state. For example, a meeting whose
                        // only set field is a blank host code adds nothing, so the count is 0 and
                        // the empty-state view is added.
                        LinearLayout linearLayout3 = (LinearLayout) MeetingDetailFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout);
                        if (linearLayout3.getChildCount() != 0) {
                            empty = false;
                        }
                        // Nothing was added: show the empty state instead
                        if (empty) {
                            // The empty-state view goes into the emptied row layout. A context is
                            // required to build it.
                            Context context2 = MeetingDetailFragment.this.getContext();
                            if (context2 != null) {
                                ((LinearLayout) MeetingDetailFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createEmptyStateView(context2));
                            }
                        }
                    } else {
                        // A non-success response skips the fields entirely. Since the layout was
                        // already emptied, the empty-state view becomes its only child, provided a
                        // context is available.
                        Context context3 = MeetingDetailFragment.this.getContext();
                        if (context3 != null) {
                            ((LinearLayout) MeetingDetailFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createEmptyStateView(context3));
                        }
                    }
                }
            });
            // The id is posted after the observer is attached, and postValue delivers it on the
            // main thread later. A missing bundle, a null id or a blank id posts nothing.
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
        // Runs on every pause, mirroring prepareActivity in onResume.
        hideActivityLoader();
    }

    @Override
    public void onResume() {
        super.onResume();
        prepareActivity();
    }

    public static final class Factory {
        private Factory() {
        }

        public final MeetingDetailFragment newInstance(String id) {
            Bundle bundle = new Bundle();
            // Stores the id under PROFILE_ID, the key that onActivityCreated reads. A null or
            // blank id is accepted here but never forwarded.
            bundle.putString("PROFILE_ID", id);
            MeetingDetailFragment meetingDetailFragment = new MeetingDetailFragment();
            meetingDetailFragment.setArguments(bundle);
            return meetingDetailFragment;
        }
    }

    /**
     * Created lazily. It maps view ids to found views and is emptied in onDestroyView().
     */
    private HashMap findViewCache;

    public MeetingDetailFragment() {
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
        // Clearing after super.onDestroyView keeps views of the destroyed hierarchy from being
        // returned for the next one.
        clearFindViewCache();
    }

    // Looks up a view in the fragment's view and caches it by id
    public View findCachedView(int i) {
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
            // An id missing from the hierarchy stores null, which the next call treats as a miss
            // and looks up again.
            this.findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
