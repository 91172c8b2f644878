/*
 * Shows the details of one offering in a dialog fragment and, when a feature flag allows, the
 * goals connected to it. The Product arrives as JSON in the arguments and is rebuilt in onCreate.
 * onCreateView inflates the view tree, and onActivityCreated fills it, choosing texts and extra
 * views by whether the layout is mobile, then builds one row per session. It then either starts a
 * goal request whose response handler gets this fragment as its Handler.Callback, or calls
 * handleMessage itself with 108. handleMessage switches to the UI thread and calls updateGoalList,
 * which uses the shared goals and goalAdapter fields to build a collapsible goal list.
 */
package app.offering.detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.Product;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;

import app.alnevio.ConnectedGoalAdapter;
import app.alnevio.ConnectedGoalBean;
import app.alnevio.AlneVioResponseHandler;
import app.dashboard.goals.AlneVioRequest;
import app.goal.detail.binding.GoalDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Handler.Callback so AlneVioResponseHandler can pass goal results back through
 * handleMessage.
 */
public class CourseDetailFragment extends androidx.fragment.app.DialogFragment implements Handler.Callback {

    private View rootView;
    /**
     * Null until onCreate parses the arguments. onActivityCreated backs out while it is still
     * null, so the rest of that method reads it without checks.
     */
    private Product offering;

    /**
     * The Product travels as JSON under "OfferingDetailsBean", the key onCreate() reads back. The
     * fragment therefore holds a deserialized copy, not the caller's object.
     */
    public static CourseDetailFragment newInstance(Product offeringDetailsBean) {
        Bundle args = new Bundle();
        args.putString("OfferingDetailsBean", new Gson().toJson(offeringDetailsBean));
        CourseDetailFragment fragment = new CourseDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        if (getArguments() != null) {
            // If the key is missing the string is null, Gson's fromJson returns null for it, and
            // offering stays null.
            offering = new Gson().fromJson(getArguments().getString("OfferingDetailsBean"), Product.class);
        }
        AnalyticsUtil.INSTANCE.trackModule("syslv000000000003805");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no offering there is nothing to show, so the activity's back action runs and no
        // view is filled.
        if (offering == null) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            return;
        }

        if (getActivity() != null && AppshellConfiguration.getInstance().isMobileLayout()) {
            ((SPCActivity) getActivity()).setToolbarTitle(offering.getName(), true);
        }
        TextView tvClass = rootView.findViewById(R.id.courseName);

        if (AppshellConfiguration.getInstance().isMobileLayout()) {
            tvClass.setText(offering.getName());

            TextView versionString = rootView.findViewById(R.id.versionString);
            // For example, offering number C12 with course version 3 gives "(C12,3)", and an empty
            // or null version gives "(C12)".
            String courseCodeWithVersion = "(" + offering.getOfferingNumber();
            if (!TextUtils.isEmpty(offering.getCourseVersion())) {
                courseCodeWithVersion += "," + offering.getCourseVersion();
            }
            courseCodeWithVersion += ")";
            versionString.setText(courseCodeWithVersion);

            // The start date text is the offering's start date. Null or empty shows res_NA, as it does for
            // the end date, cost and duration below.
            String startDate = TextUtils.isEmpty(offering.getStartDate())
                    ? AppResources.getResources().getString(R.string.res_NA) : offering.getStartDate();
            TextView tvStartDate = rootView.findViewById(R.id.startDate);
            // The label is followed by the value wrapped in bold tags, which Html.fromHtml renders
            // as styled text; the end date, cost and duration below use the same pattern.
            tvStartDate.setText(Html.fromHtml(AppResources.getResources().getString(R.string.res_startDate) + "<b>" +
                    startDate + "</b>"));

            String endDateStr = TextUtils.isEmpty(offering.getEndDate())
                    ? AppResources.getResources().getString(R.string.res_NA) : offering.getEndDate();
            TextView tvEndDate = rootView.findViewById(R.id.endDate);
            tvEndDate.setText(Html.fromHtml(AppResources.getResources().getString(R.string.res_endDate) + "<b>" +
                    endDateStr + "</b>"));

            // Both toggles share one listener, which looks up its views in rootView on every
            // click.
            ToggleButton tglDescription = rootView.findViewById(R.id.tglDescription);
            ToggleButton tglActivities = rootView.findViewById(R.id.tglActivities);
            ToggleListener toggleListener = new ToggleListener(rootView);
            tglDescription.setOnClickListener(toggleListener);
            tglActivities.setOnClickListener(toggleListener);
        } else {
            // Non-mobile layouts show a fixed class-details heading instead of the name, then the
            // class ID and the drop policies.
            tvClass.setText(AppResources.getResources().getString(R.string.res_classDetails));

            TextView classId = rootView.findViewById(R.id.classId);
            classId.setText(Html.fromHtml(AppResources.getResources().getString(R.string.res_classID) + "<b>" +
                    offering.getOfferingNumber() + "</b>"));

            List<String> cancelPolices = offering.getDropPolicies();
            // Each policy becomes its own line prefixed with "- ", so policies A and B give "-
            // A\n- B\n". A null or empty list leaves the view with its layout text.
            if (cancelPolices != null && cancelPolices.size() > 0) {
                TextView tvCancelPolices = (TextView) rootView.findViewById(R.id.cancellationSummary);
                StringBuilder polices = new StringBuilder();
                for (String policy : cancelPolices) {
                    polices.append("- ").append(policy).append("\n");
                }
                tvCancelPolices.setText(polices);
            }
        }

        String costStr = TextUtils.isEmpty(offering.getPrice()) ? AppResources.getResources().
                getString(R.string.res_NA) : offering.getPrice();

        TextView tvCost = (TextView) rootView.findViewById(R.id.cost);
        tvCost.setText(Html.fromHtml(AppResources.getResources().getString(R.string.res_cost) + "<b>" +
                costStr + "</b>"));

        String durationStr = TextUtils.isEmpty(offering.getDuration()) ? AppResources.getResources().
                getString(R.string.res_NA) : offering.getDuration();
        TextView durationTV = (TextView) rootView.findViewById(R.id.duration);
        durationTV.setText(Html.fromHtml(AppResources.getResources().getString(R.string.res_duration) + "<b>" +
                durationStr + "</b>"));

        ((TextView) rootView.findViewById(R.id.unRegisteredLocation)).setText(
                Html.fromHtml(AppResources.getResources().getString(R.string.res_location) +
                        " <b>" + offering.getLocation() + "</b>"));

        // HTML is stripped from the description. It is made visible here only on non-mobile
        // layouts; on mobile the toggle listener controls its visibility.
        if (offering.getDescription() != null) {
            TextView des = (TextView) rootView.findViewById(R.id.description);
            des.setText(AppshellConfiguration.getInstance().stripHtmlKeepText(offering.getDescription()));
            if (!AppshellConfiguration.getInstance().isMobileLayout()) {
                des.setVisibility(View.VISIBLE);
            }
        }

        List<Product.Variant> productDetails = offering.getSessions();
        LinearLayout lstActivities = (LinearLayout) rootView.findViewById(R.id.lstActivities);
        // Earlier rows are removed first, so the layout holds only this offering's sessions.
        lstActivities.removeAllViewsInLayout();

        if (productDetails != null) {
            for (Product.Variant bean : productDetails) {
                Integer activityType = bean.getCode();
                if (activityType == 0 || activityType == 300 || activityType == 400 || activityType == 100) {
                    break;
                }
            }
            // One row is built per variant, chosen by its code: 0, 300 and 400 are sessions with a
            // date, time range and room; 200 is a task; 100, 500 and 700 are content; 800 is a
            // checklist. Any other code gets only its title and the layout's default icon.
            for (Product.Variant bean : productDetails) {
                View v1 = getActivity().getLayoutInflater()
                        .inflate(R.layout.message_course_detail_activity_item, null);
                TextView text1 = (TextView) v1.findViewById(R.id.text1);
                TextView text2 = (TextView) v1.findViewById(R.id.text2);
                TextView room = (TextView) v1.findViewById(R.id.txtRoom);
                // The room line starts hidden and is shown only for session codes, so other rows
                // never display an empty room label.
                room.setVisibility(View.GONE);

                ImageView icon = (ImageView) v1.findViewById(R.id.icon);

                Integer activityType = bean.getCode();
                text1.setText(bean.getTitle());

                if (activityType == 0 || activityType == 300 || activityType == 400) {
                    // A null date leaves the date part empty, so the text begins with the space
                    // before the parenthesised time range, as in " (09:00 - 10:00 UTC)".
                    text2.setText((bean.getDate() == null ? "" : bean.getDate().getDate()) + " (" + bean.getStartTime() +
                            " - " + bean.getEndTime() + " " + bean.getTimeZone() + ")");
                    room.setText(Html.fromHtml(AppResources.getResources().getString(R.string.res_room) + ":  <b>"
                            + bean.getRoom() + "</b>"));
                    room.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.ic_session_selected);
                } else if (activityType == 200) {
                    icon.setImageResource(R.drawable.ic_task_selected);
                } else if (activityType == 500 || activityType == 100 || activityType == 700) {
                    // The attempts line appears only when the count is above zero; a null or zero
                    // count leaves text2 as the layout set it.
                    if (bean.getAttempts() != null && bean.getAttempts() > 0) {
                        text2.setText(AppResources.getResources().getString(R.string.res_contentAttemptsColon) +
                                " " + bean.getAttempts());
                    }
                    // Format 3 picks the icon by file extension: null gives the file icon, "mp4"
                    // and "pdf" get their own icons, and any other extension keeps the generic
                    // content icon. Format 8 gives the URL icon. For example, format 3 with "pdf"
                    // shows the pdf drawable.
                    int contentDrawable = R.drawable.ic_content;
                    Integer contentType = bean.getContentFormat();
                    String fileType = bean.getFileExtension();
                    if (contentType == 3) {
                        if (fileType == null) {
                            contentDrawable = R.drawable.ic_file_selected;
                        } else if (fileType.equals("mp4")) {
                            contentDrawable = R.drawable.ic_mp4_selected;
                        } else if (fileType.equals("pdf")) {
                            contentDrawable = R.drawable.pdf;
                        }
                    } else if (contentType == 8) {
                        contentDrawable = R.drawable.ic_url_selected;
                    }
                    icon.setImageResource(contentDrawable);
                } else if (activityType == 800) {
                    icon.setImageResource(R.drawable.ic_checklist2);
                }

                lstActivities.addView(v1);
            }
        } else {
            // A null session list gets a single padded no-activities text instead of rows; an
            // empty, non-null list adds nothing.
            TextView noToDos = new TextView(getActivity());
            noToDos.setTextSize(16);
            noToDos.setPadding(16, 16, 16, 16);
            noToDos.setText(AppResources.getResources().getString(R.string.res_noActivities));
            lstActivities.addView(noToDos);
        }
        // The goal request starts only when the feature is enabled and the offering has an id; its
        // response handler is given this fragment and 20.
        if (AppshellConfiguration.getInstance().getFuncBean().isAlneVioEnabled()
                && offering.getOfferingId() != null) {
            // get connected goals
            new AlneVioRequest(offering.getOfferingId(),
                    new AlneVioResponseHandler(this, 20));
        } else {
            //show nothing
            Message msg = new Message();
            // Otherwise 108 goes straight to handleMessage, which hides the goal section.
            msg.arg1 = 108;
            handleMessage(msg);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces rootView on every call; onActivityCreated() reads all its views from this tree.
        rootView = inflater.inflate(R.layout
                .message_center_course_detail_template, container, false);
        return rootView;
    }

    /**
     * Handles clicks from both toggle buttons. The clicked button becomes checked and the other
     * unchecked, and either the description or the activities parent is shown while the other is
     * hidden.
     */
    private static class ToggleListener implements View.OnClickListener {
        private View container;

        ToggleListener(View v) {
            container = v;
        }

        @Override
        public void onClick(View v) {
            // Views are looked up on every click, and any exception is printed instead of reaching
            // the click dispatch.
            try {
                ToggleButton tglDescription = (ToggleButton) container.findViewById(R.id.tglDescription);
                ToggleButton tglActivities = (ToggleButton) container.findViewById(R.id.tglActivities);
                if (v.getId() == R.id.tglDescription) {
                    tglDescription.setChecked(true);
                    tglActivities.setChecked(false);
                    container.findViewById(R.id.lstActivitiesParent).setVisibility(View.GONE);
                    container.findViewById(R.id.description).setVisibility(View.VISIBLE);
                } else if (v.getId() == R.id.tglActivities) {
                    tglDescription.setChecked(false);
                    tglActivities.setChecked(true);
                    container.findViewById(R.id.lstActivitiesParent).setVisibility(View.VISIBLE);
                    container.findViewById(R.id.description).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used by connected goals to update when the information is returned.
     *
     * @param msg - arg1 107 carries the goal list in obj, arg1 108 hides the goal list
     */
    @Override
    public boolean handleMessage(final Message msg) {
        if (getActivity() == null) {
            return false;
        }
        // Views are only touched inside runOnUiThread, so this may be called from any thread. When
        // getActivity() is null it returns false and updates nothing. arg1 values other than 107 and 108 are
        // ignored but still return true.
        getActivity().runOnUiThread(() -> {
            switch (msg.arg1) {
                case 107:
                    // For 107, msg.obj must be the goal list; it replaces goals before the list is
                    // rebuilt.
                    goals = (ArrayList<ConnectedGoalBean>) msg.obj;
                    updateGoalList(false, 20);
                    break;
                case 108:
                    updateGoalList(true, 20);
                    break;
            }
        });
        return true;
    }

    /**
     * Null until a 107 message arrives. updateGoalList reads null as not yet loaded and an empty
     * list as no goals.
     */
    private ArrayList<ConnectedGoalBean> goals;
    /**
     * Built on the first updateGoalList call that finds a non-empty goals list, then reused. While
     * it is null, the click stripe shows the progress bar instead of the list.
     */
    private ConnectedGoalAdapter goalAdapter;

    /**
     * Updates the list of connected goals.
     *
     * @param remove - hides the goal list when true
     */
    private void updateGoalList(boolean remove, int listType) {
        // Returns without changes when the layout has no goal container.
        LinearLayout container = rootView.findViewById(R.id.connected_goal_list_stub_container_class);
        if (container == null) {
            return;
        }
        ViewStub goalListViewStub = container.findViewById((R.id.connected_goal_list_stub));
        // A ViewStub removes itself from the hierarchy when inflated, so inflation happens on the
        // first call that finds it.
        if (goalListViewStub != null) {
            goalListViewStub.inflate();
        }
        // The container is shown, then hidden again when remove is true, so a 108 leaves it gone
        // whether or not the stub was just inflated.
        container.setVisibility(View.VISIBLE);
        if (remove) {
            container.setVisibility(View.GONE);
            return;
        }
        final RecyclerView goalList = container.findViewById(R.id.connectedGoalListView);
        final ProgressBar progress = container.findViewById(R.id.progress);
        final ImageView icon = container.findViewById(R.id.showListIcon);
        LinearLayout clickStripe = container.findViewById(R.id.clickStripe);

        // Each call starts collapsed, with the list and progress hidden and a down chevron,
        // matching the new listener's expanded value of false.
        goalList.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        icon.setImageResource(R.drawable.ic_chevron_down);
        clickStripe.setOnClickListener(new View.OnClickListener() {
            // This state belongs to one listener. A new listener is set on every call, so the
            // expanded state resets to false each time.
            Boolean expanded = false;

            @Override
            public void onClick(View v) {
                // Expanding shows the progress bar while no adapter exists and the list once one
                // does. Collapsing hides that same view, and both directions flip the chevron.
                if (expanded) {
                    expanded = false;
                    if (goalAdapter == null) {
                        progress.setVisibility(View.GONE);
                    } else {
                        goalList.setVisibility(View.GONE);
                    }
                    icon.setImageResource(R.drawable.ic_chevron_down);
                } else {
                    expanded = true;
                    if (goalAdapter == null) {
                        progress.setVisibility(View.VISIBLE);
                    } else {
                        goalList.setVisibility(View.VISIBLE);
                    }
                    icon.setImageResource(R.drawable.ic_chevron_up);
                }
            }
        });

        // A null goals list leaves only the collapsed header visible; an empty list hides the
        // whole container.
        if (goals == null) {
            progress.setVisibility(View.GONE);
            goalList.setVisibility(View.GONE);
            return;
        } else if (goals.size() == 0) {
            container.setVisibility(View.GONE);
            return;
        }

        if (goalAdapter == null) {
            // A goal click opens the goal detail screen on the back stack, passing the goal's act
            // id under "GoalId".
            goalAdapter = new ConnectedGoalAdapter(goals, (goal) -> {
                Bundle bundle = new Bundle(1);
                bundle.putString("GoalId", goal.getActId());
                Fragment goalDetailFragment = new GoalDetailFragment();
                goalDetailFragment.setArguments(bundle);
                FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), goalDetailFragment);
            });
        }
        goalList.setAdapter(goalAdapter);
    }

}
