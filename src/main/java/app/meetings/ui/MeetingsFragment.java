/*
 * Shows the user's upcoming meetings as day groups in an expandable list and their recordings in a
 * plain list, with four toggle buttons choosing which one is visible. Server replies arrive
 * through handleMessage, keyed by arg1 (1 for upcoming events, 2 for recordings), and fill
 * sabaMeetings and recordings. Device calendar events are read into calendarMeetings when the
 * add_to_calendar preference is on and READ_CALENDAR is granted. showMeetings picks the groups for
 * the current mode; mode 0 merges both sources by date through mergeGroups, and the result is
 * pushed into the MeetingsAdapter. onActivityCreated wires the views on the first pass, and after
 * a pause it only starts a refresh.
 */
package app.meetings.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.spc.customviews.SwipeRefreshLayoutWithEmpty;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.UserProfile;
import com.garrinix.spc.request.RecordingsRequest;
import com.garrinix.spc.request.UpcomingEventsRequest;
import com.garrinix.spc.response.EventListHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;

import app.meeting.create.CreateMeetingFragment;
import app.meetings.detail.MeetingDetailFragment;
import app.recordings.RecordingAdapter;
import app.recordings.RecordingsFragment;
import app.settings.SettingsFragment;
import app.ui.fragment.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Meetings fragment
 *
 */
public class MeetingsFragment extends BaseFragment  {
    private SwipeRefreshLayout meetingsRefresh;
    private SwipeRefreshLayoutWithEmpty recordingsRefresh;
    private MeetingsAdapter meetingsAdapter;
    private RecordingAdapter recordingsAdapter;
    private ListView recordingsList;
    private View rootView;
    /**
     * Set in onPause; once it is true, onActivityCreated skips rebuilding the views and only
     * refreshes, relying on the rootView kept by onCreateView.
     */
    private boolean paused = false;
    /**
     * 0 shows merged meetings, 1 only sabaMeetings, 2 only calendarMeetings, and 3 the recordings
     * list; showMeetings and showRecordings keep it in step with what is on screen.
     */
    private int mode;
    /**
     * This is the same list object the meetings adapter holds: each reassignment either passes
     * through setMeetings or happens before the adapter is built, so clear and addAll here change
     * what the list shows.
     */
    private ArrayList<List<UserProfile>> shownMeetings = new ArrayList<List<UserProfile>>();
    /**
     * Day groups from the upcoming events reply, replaced as a whole on each successful reply.
     */
    private ArrayList<List<UserProfile>> sabaMeetings = new ArrayList<List<UserProfile>>();
    /**
     * Day groups read from the device calendar; the list is emptied while add_to_calendar is off.
     */
    private ArrayList<List<UserProfile>> calendarMeetings = new ArrayList<List<UserProfile>>();
    /**
     * Flattened recordings; the RecordingAdapter is built over this very list, which is why it is
     * cleared and refilled in place.
     */
    private List<UserProfile> recordings = new ArrayList<UserProfile>();
    /**
     * The same code is used for the READ_CALENDAR permission request and as the target request
     * code of the create meeting fragment.
     */
    private int scheduleRequestCode = 2305;
    /**
     * Returns a new instance of this fragment.
     */
    public static MeetingsFragment newInstance() {
        Bundle args = new Bundle();
        MeetingsFragment fragment = new MeetingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private SwipeRefreshLayout.OnRefreshListener meetingsRefreshListener =
            new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // The spinner is switched on through a post to the layout, which works the
                    // same whether a swipe or a direct onRefresh call started it.
                    meetingsRefresh.post(new Runnable() {

                        @Override
                        public void run() {

                            meetingsRefresh.setRefreshing(true);
                        }
                    });

                    // Calendar events are read only while the preference is on; without the
                    // permission, a request is made, and onRequestPermissionsResult reads them
                    // once it is granted.
                    if (AppPreferences.getInstance().getBoolean("add_to_calendar")) {
                        if (ContextCompat.checkSelfPermission(getContext(),
                                Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                            calendarMeetings = readCalendarEvents(getContext());
                        } else {
                            requestPermissions(
                                    new String[]{Manifest.permission.READ_CALENDAR},
                                    scheduleRequestCode);
                        }
                    }

                    // The handler is tagged 1, the arg1 case in handleMessage that stores upcoming
                    // events and stops this spinner.
                    UpcomingEventsRequest upcomnomingRequest = new UpcomingEventsRequest(
                            new EventListHandler(MeetingsFragment.this, 1));
                }
            };

    private SwipeRefreshLayout.OnRefreshListener recordingsRefreshListener =
            new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    recordingsRefresh.post(new Runnable() {

                        @Override
                        public void run() {

                            recordingsRefresh.setRefreshing(true);
                        }
                    });

                    // The handler is tagged 2, the arg1 case in handleMessage that refills
                    // recordings and stops this spinner.
                    RecordingsRequest recordingsRequest = new RecordingsRequest(
                            new EventListHandler(MeetingsFragment.this, 2));
                }
            };

    private void clearCalendarMeetings() {
        // This drops calendar events after add_to_calendar has been switched off; while the
        // preference is on, they are kept as they are.
        if (!AppPreferences.getInstance().getBoolean("add_to_calendar")) {
            calendarMeetings.clear();
        }
    }

    private void showRecordings() {

        // Mode 3 hides the meetings layout; the empty label and the list swap visibility depending
        // on whether any recording is loaded.
        mode = 3;

        recordingsRefresh.setVisibility(View.VISIBLE);
        meetingsRefresh.setVisibility(View.GONE);

        TextView empty = (TextView) rootView.findViewById(R.id.empty_recording);

        if (recordings.size() == 0) {
            empty.setVisibility(View.VISIBLE);
            recordingsList.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            recordingsList.setVisibility(View.VISIBLE);
        }

        recordingsAdapter.notifyDataSetChanged();
    }

    private void showMeetings(int type) {

        mode = type;

        recordingsRefresh.setVisibility(View.GONE);
        meetingsRefresh.setVisibility(View.VISIBLE);

        // Clearing in place also empties the adapter's list, since both refer to the same object.
        shownMeetings.clear();


        switch (type) {
            case 0:
                // Mode 0 builds a fresh merged list, so the adapter must be pointed at it; modes 1
                // and 2 refill the existing shared object instead.
                shownMeetings = mergeGroups(sabaMeetings, calendarMeetings);
                meetingsAdapter.setMeetings(shownMeetings);
                break;
            case 1:
                shownMeetings.addAll(sabaMeetings);
                break;
            case 2:
                shownMeetings.addAll(calendarMeetings);
                break;

        }

        meetingsAdapter.notifyDataSetChanged();
    }


    @Override
    public void onPause() {

        super.onPause();
        paused = true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsUtil.INSTANCE.trackModule("syslv000000000003802");
        // The menu is offered only to logged-in users, and onCreateOptionsMenu checks the same
        // condition again.
        if (AppshellConfiguration.getInstance().isLoggedIn()) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public boolean handleMessage(final Message msg) {

        // Messages the base fragment already consumed are not handled again; without an activity
        // nothing can be drawn, so the message is reported as unhandled.
        if (super.handleMessage(msg)) {
            return true;
        }
        if (getActivity() == null) {
            return false;
        }
        // All view updates are posted to the UI thread; an exception there is printed, and the
        // message still counts as handled.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (msg.arg1) {
                        case 1:
                            meetingsRefresh.setRefreshing(false);

                            // An arg2 of 4 marks a failed fetch: the previous sabaMeetings stay,
                            // and only an alert is shown.
                            if (msg.arg2 == 4) {
                                showAlertMessage(AppResources.getResources().getString(R.string.res_fetchDetailFailure));
                            } else {

                                ArrayList<ArrayList<UserProfile>> upcomingEvents =
                                        (ArrayList<ArrayList<UserProfile>>)msg.obj;

                                sabaMeetings.clear();
                                sabaMeetings.addAll(upcomingEvents);

                                clearCalendarMeetings();
                                // In recordings mode the meetings are stored but not redrawn until
                                // a meetings toggle is pressed.
                                if (mode != 3) {
                                    showMeetings(mode);
                                }
                            }
                            break;
                        case 2:
                            recordingsRefresh.setRefreshing(false);

                            // For recordings, the failure code is arg2 3.
                            if (msg.arg2 == 3) {
                                showAlertMessage(AppResources.getResources().getString(R.string.res_fetchDetailFailure));
                            } else {

                                ArrayList<ArrayList<UserProfile>> recordingsEvents =
                                        (ArrayList<ArrayList<UserProfile>>)msg.obj;

                                recordings.clear();

                                // Recordings arrive grouped like meetings but are shown as one
                                // flat list, so the groups are concatenated in order; for example,
                                // groups of 2 and 3 give 5 rows.
                                for (int i = 0; i < recordingsEvents.size(); i++) {

                                    recordings.addAll(recordingsEvents.get(i));
                                }


                                if (mode == 3) {
                                    showRecordings();
                                } else {
                                    // In the other modes the adapter is still notified, so its
                                    // hidden list matches the refilled recordings.
                                    recordingsAdapter.notifyDataSetChanged();
                                }
                            }

                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {


            // Both items open another screen on the back stack; the recordings item passes the
            // current recordings list along.
            case R.id.actionScheduleMeeting:
                if (getFragmentManager() != null) {

                    FragmentUtilsKt.replaceInContainerWithBackStack(getFragmentManager(),
                            CreateMeetingFragment.newInstance());
                }
                return true;

            case R.id.actionRecordings:

                if (getFragmentManager() != null) {
                    FragmentUtilsKt.replaceInContainerWithBackStack(getFragmentManager(),
                            RecordingsFragment.newInstance(recordings));

                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // rootView is inflated once and returned again on later calls, which is what lets
        // onActivityCreated skip setup after a pause.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_meetings,
                    container, false);
        }

        return rootView;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (AppshellConfiguration.getInstance().isLoggedIn()) {
            inflater.inflate(R.menu.menu_meetings, menu);

            // Scheduling stays hidden unless the CAN_CREATE_MEETING preference is true.
            if (!AppPreferences.getInstance().getBoolean("CAN_CREATE_MEETING")) {
                menu.findItem(R.id.actionScheduleMeeting).setVisible(false);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showActivityMessage(AppResources.getResources().getString(R.string.res_titleMyMeetings), true);

        // After a pause, the views and listeners from the first pass are still attached, so only a
        // meetings refresh is started.
        if (paused) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    meetingsRefreshListener.onRefresh();
                }
            });

            return;
        }

        clearCalendarMeetings();
        shownMeetings.clear();
        // The initial shown list is built before the adapter is created, so the adapter starts on
        // this same object.
        shownMeetings = mergeGroups(sabaMeetings, calendarMeetings);

        TextView txtTitleDate = (TextView) rootView.findViewById(R.id.txtTitleDate);
        // The header shows today's day of month, the full weekday name, and the short month with
        // year.
        txtTitleDate.setText("" + Calendar.getInstance(Locale.getDefault()).get(Calendar.DAY_OF_MONTH));

        TextView txtTitleDay = (TextView) rootView.findViewById(R.id.txtTitleDay);
        SimpleDateFormat dayFormat = LocalizedDate.createFormatter("EEEE");
        Date today = new Date();
        txtTitleDay.setText(dayFormat.format(today));

        SimpleDateFormat monthFormat = LocalizedDate.createFormatter("MMM yyyy");
        TextView txtTitleMonth = (TextView) rootView.findViewById(R.id.txtTitleMonth);
        txtTitleMonth.setText(monthFormat.format(today));

        meetingsRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshMeetings);
        meetingsRefresh.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        meetingsRefresh.setOnRefreshListener(meetingsRefreshListener);

        ExpandableListView lstAllMeetings = (ExpandableListView) rootView.findViewById(R.id.lstMeetings);

        // The schedule button opens the create meeting fragment with this fragment as its target
        // under scheduleRequestCode; any result it delivers to onActivityResult triggers a
        // refresh.
        if ((getActivity() != null) && (AppPreferences.getInstance().getBoolean("CAN_CREATE_MEETING"))) {
            rootView.findViewById(R.id.buttonScheduleMeeting).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.buttonScheduleMeeting).setOnClickListener(
                    v -> {
                        Fragment fragment = CreateMeetingFragment.newInstance();
                        fragment.setTargetFragment(this, scheduleRequestCode);
                        FragmentUtilsKt.addFragmentWithTag(getActivity().getSupportFragmentManager(),
                                fragment, "CREATE_MEETING_FRAGMENT");
                    }
            );
        } else {
            rootView.findViewById(R.id.buttonScheduleMeeting).setVisibility(View.GONE);
        }
        // A tapped meeting opens its detail screen: logged-in users get a replacement on the back
        // stack, and others get the fragment added with a tag.
        meetingsAdapter = new MeetingsAdapter(shownMeetings, profile -> {
            if (AppshellConfiguration.getInstance().isLoggedIn()) {
                if (getFragmentManager() != null) {
                    FragmentUtilsKt.replaceInContainerWithBackStack(getFragmentManager(),
                            MeetingDetailFragment.newInstance(profile));
                }
            } else {
                if (getFragmentManager() != null) {
                    FragmentUtilsKt.addFragmentWithTag(getFragmentManager(),
                            MeetingDetailFragment.newInstance(profile),
                            "MEETINGS_FRAGMENT");
                }
            }
        });

        lstAllMeetings.setAdapter(meetingsAdapter);

        recordingsRefresh = (SwipeRefreshLayoutWithEmpty) rootView.findViewById(R.id.swipeRefreshRecordings);
        recordingsRefresh.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);

        ToggleButton mBtnAllMeetings = (ToggleButton) rootView.findViewById(R.id.btnAllMeetings);
        ToggleButton mBtnCalendarMeetings = (ToggleButton) rootView.findViewById(R.id.btnCalenderEvents);
        ToggleButton mBtnSabaMeetings = (ToggleButton) rootView.findViewById(R.id.btnSabaMeetingEvents);
        ToggleButton mBtnRecordings = (ToggleButton) rootView.findViewById(R.id.btnRecordingsEvent);
        // The list is looked up inside the recordings refresh layout, not the root view.
        recordingsList = (ListView) recordingsRefresh.findViewById( R.id.lstRecordings );


        recordingsAdapter = new RecordingAdapter(rootView.getContext(), R.layout.myconnection_template,
                recordings);
        recordingsList.setAdapter(recordingsAdapter);
        recordingsRefresh.setOnRefreshListener(recordingsRefreshListener);



        // Each toggle checks itself, unchecks the other three and switches mode, so the four act
        // as a radio group; the calendar, all and recordings toggles first drop calendar events if
        // the preference was turned off.
        mBtnSabaMeetings.setOnClickListener((view) -> {
            mBtnSabaMeetings.setChecked(true);
            mBtnAllMeetings.setChecked(false);
            mBtnCalendarMeetings.setChecked(false);
            mBtnRecordings.setChecked(false);
            showMeetings(1);
        });

        mBtnCalendarMeetings.setOnClickListener((view) -> {
            mBtnCalendarMeetings.setChecked(true);
            mBtnAllMeetings.setChecked(false);
            mBtnSabaMeetings.setChecked(false);
            mBtnRecordings.setChecked(false);
            clearCalendarMeetings();
            showMeetings(2);
        });



        mBtnAllMeetings.setOnClickListener((view) -> {
            mBtnAllMeetings.setChecked(true);
            mBtnCalendarMeetings.setChecked(false);
            mBtnSabaMeetings.setChecked(false);
            mBtnRecordings.setChecked(false);
            clearCalendarMeetings();
            showMeetings(0);
        });

        mBtnRecordings.setOnClickListener((view) -> {
            mBtnAllMeetings.setChecked(false);
            mBtnCalendarMeetings.setChecked(false);
            mBtnSabaMeetings.setChecked(false);
            mBtnRecordings.setChecked(true);
            clearCalendarMeetings();

            showRecordings();
        });



        // The initial state is mode 0, the merged view, with the meetings layout visible.
        mBtnAllMeetings.setChecked(true);
        mBtnSabaMeetings.setChecked(false);
        mBtnCalendarMeetings.setChecked(false);
        mBtnRecordings.setChecked(false);

        mode = 0;

        recordingsRefresh.setVisibility(View.GONE);
        meetingsRefresh.setVisibility(View.VISIBLE);

        //Recordings List
        recordingsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                UserProfile unit = (UserProfile) parent
                        .getItemAtPosition(position);

                // A recording is opened through openSabaMeeting, so a missing app or no network
                // stops here with an alert before anything is launched.
                if (!AppshellConfiguration.getInstance().isSabaMeetingInstalled()) {
                    showAlertMessage(AppResources.getResources().getString(R.string.res_noSabaMeeting));
                    return;
                } else if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {

                    showAlertMessage(AppResources.getResources().getString(R.string.res_launchVCOffline));
                    return;
                } else {
                    getBaseActivity().showLaunchingMessage(getResources().getString(R.string.res_launchingSabaMeeting));
                    // The recording's note supplies the URL handed to openSabaMeeting.
                    String meetingURL = unit.getNote();
                    if (AppshellConfiguration.getInstance().isSabaMeetingInstalled()) {

                        AppshellConfiguration.getInstance().openSabaMeeting(meetingURL);
                    } else {
                        getBaseActivity().showJoinRequestMessage(AppResources.getResources().getString(R.string.res_meetingReqToJoinRec));
                    }
                    // The progress shown by showLaunchingMessage is dismissed as soon as the
                    // launch call returns.
                    getBaseActivity().dismissProgress();
                }
            }
        });

        // With add_to_calendar on, a refresh starts now to read calendar events; otherwise a
        // dialog offers a cancel button and a settings button.
        if ((getActivity() != null) && AppPreferences.getInstance().getBoolean("add_to_calendar")) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    meetingsRefreshListener.onRefresh();
                }
            });
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
            alertDialog.setTitle(AppResources.getResources().getString(R.string.spcAppNameWithSaba));
            alertDialog.setMessage(AppResources.getResources().getString(R.string.res_calendarMessage));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    AppResources.getResources().getString(R.string.res_cancel).toUpperCase(), (dialog, which) -> {
                        dialog.dismiss();
                    });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, AppResources.getResources().getString(R.string.res_settings), (dialog, which) -> {
                dialog.dismiss();
                // Settings opens only when it is not already the fragment in the container;
                // logged-out users get it added with a tag and with this fragment as its target.
                if (!(getActivity().getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment)) {
                    if (AppshellConfiguration.getInstance().isLoggedIn()) {
                        FragmentUtilsKt.replaceInContainerWithBackStack(
                                getActivity().getSupportFragmentManager(),
                                SettingsFragment.newInstance()
                        );
                    } else {
                        Fragment fragment = SettingsFragment.newInstance();
                        fragment.setTargetFragment(this, 364);
                        FragmentUtilsKt.addFragmentWithTag(
                                getActivity().getSupportFragmentManager(),
                                fragment,
                                "SETTINGS_FRAGMENT"
                        );
                    }
                }
            });
            alertDialog.show();
        }

        // Both spinners start here and stop in handleMessage when the matching reply arrives.
        meetingsRefresh.setRefreshing(true);
        recordingsRefresh.setRefreshing(true);

        // Both lists are fetched on every full setup, whatever the current mode.
        UpcomingEventsRequest upcomingRequest = new UpcomingEventsRequest(
                new EventListHandler(MeetingsFragment.this, 1));

        RecordingsRequest recordingsRequest = new RecordingsRequest(
                new EventListHandler(MeetingsFragment.this, 2));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This acts only on the calendar permission request with a non-empty result; a denial
        // leaves calendarMeetings unchanged.
        if (requestCode == scheduleRequestCode && permissions.length > 0 && grantResults.length > 0
                && permissions[0].equals(Manifest.permission.READ_CALENDAR)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                calendarMeetings = readCalendarEvents(getContext());
                // The current meetings mode is redrawn with the new calendar events, while
                // recordings mode is left alone.
                if (mode != 3) {
                    showMeetings(mode);
                }
            }
        }

    }

    /**
     * Copies the given meeting groups and merges the new events into them by date,
     * keeping each group ordered by start time.
     */
    private ArrayList<List<UserProfile>> mergeGroups(ArrayList<List<UserProfile>> oldGroups, ArrayList<List<UserProfile>> newGroups) {

        // Old groups are copied into new lists, so later insertions never alter sabaMeetings; each
        // call returns a fresh object.
        ArrayList<List<UserProfile>> newGroupsLst = new ArrayList<List<UserProfile>>();

        if (oldGroups != null) {

            for (int i = 0; i < oldGroups.size(); i++) {

                List<UserProfile> oldGroup = oldGroups.get(i);
                List<UserProfile> group = new ArrayList<>();

                newGroupsLst.add(group);

                for (int j = 0; j < oldGroup.size(); j++) {

                    UserProfile newUnit = oldGroup.get(j);
                    group.add(newUnit);
                }

            }
        }

        // Each new unit is placed by date: into the group whose first entry has the same date
        // (ignoring case), before its first entry with an equal or later timestamp or else at its
        // end; failing that, as a new one-entry group before the first group starting later;
        // failing that, as a new last group.
        for (int i = 0, ilen = newGroups.size(); i < ilen; i++) {

            List<UserProfile> newGroup = newGroups.get(i);

            if ((newGroup == null) || newGroup.isEmpty()) {

                continue;
            }

            for (int j = 0, jlen = newGroup.size(); j < jlen; j++) {
                UserProfile newUnit = newGroup.get(j);
                LocalizedDate author = newUnit.getAuthor();
                // Units with no author or no date are skipped and left out of the result.
                final String date = (author == null) ? null : author.getDate();
                boolean foundGroup = false;

                if (date != null) {

                    for (int k = 0, klen = newGroupsLst.size(); k < klen; k++) {

                        List<UserProfile> group = newGroupsLst.get(k);

                        if ((group == null) || group.isEmpty()) {

                            continue;
                        }

                        final LocalizedDate refAuthor = group.get(0).getAuthor();
                        final String refDate = (refAuthor == null) ? null : refAuthor.getDate();

                        if (refDate != null) {

                            // Example: for groups [[A 9:00 day 1], [B 10:00 day 2]] and a new C at
                            // 8:00 on day 2, group 0 has another date and starts earlier, so it is
                            // passed over; group 1 matches, and B's 10:00 is not before 8:00, so C
                            // goes in at index 0, giving [C, B].
                            if (refDate.equalsIgnoreCase(date)) {

                                for (int p = 0, plen = group.size(); p < plen; p++) {

                                    final UserProfile nextUnit = group.get(p);
                                    final LocalizedDate nextAuthor = nextUnit.getAuthor();
                                    final long time = nextAuthor.getTimestamp();
                                    final long newTime = author.getTimestamp();

                                    // Entries earlier than the new one are passed over; on equal
                                    // timestamps the new unit goes first.
                                    if (time < newTime) {

                                        continue;
                                    }

                                    if (!foundGroup) {

                                        group.add(p, newUnit);
                                    }

                                    foundGroup = true;
                                    break;
                                }

                                // once placed, the remaining groups are still walked without changes
                                if (foundGroup) {

                                    continue;
                                }

                                // No entry in the matching group is at or after the new time, so
                                // the unit goes last.
                                group.add(newUnit);
                                foundGroup = true;
                                break;
                            }
                        } else {

                            continue;
                        }

                        final long refTime = refAuthor.getTimestamp();
                        final long newTime = author.getTimestamp();

                        // A new group is inserted before group k only when that group starts
                        // strictly later than the unit and the unit has not been placed yet.
                        if (refTime <= newTime || foundGroup) {

                            continue;
                        }

                        List<UserProfile> newList = new ArrayList<UserProfile>();
                        newList.add(newUnit);
                        newGroupsLst.add(k, newList);
                        foundGroup = true;
                        break;
                    }
                } else {

                    continue;
                }

                // The unit matched no date and is not earlier than any group's start, so it forms
                // a new trailing group.
                if (!foundGroup) {

                    List<UserProfile> newList = new ArrayList<UserProfile>();
                    newList.add(newUnit);
                    newGroupsLst.add(newList);
                }
            }

        }

        return newGroupsLst;
    }

    /**
     * Reads device calendar events in start order and groups those that have not yet started by
     * their formatted date.
     */
    private ArrayList<List<UserProfile>> readCalendarEvents(Context context) {

        DebugLog.logLong("Meetings", "reading events");

        // The selection is null, so every event the provider returns is read; the dtstart sort
        // order is what makes grouping consecutive rows by date work.
        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://com.android.calendar/events"),
                new String[]{"calendar_id", "title", "description", "dtstart", "dtend",
                        "eventLocation"}, null, null, "dtstart");

        cursor.moveToFirst();
        // The arrays are sized to the row count, and the loop below runs once per row.
        String CNames[] = new String[cursor.getCount()];
        // fetching calendars id
        int CId[] = new int[cursor.getCount()];

        Calendar calendarOne = Calendar.getInstance();
        Calendar dummy = Calendar.getInstance();
        Calendar dummy2 = Calendar.getInstance();

        ArrayList<List<UserProfile>> calEventList = new ArrayList<List<UserProfile>>();
        List<UserProfile> eventInfo = null;
        String date = "";
        String prevDate = "";

        for (int i = 0; i < CNames.length; i++) {

            CId[i] = cursor.getInt(0);
            long dtStart = cursor.getLong(3);
            dummy.setTime(new Date(dtStart));


            // Events that started before now are skipped; the cursor must still be advanced before
            // continue, or the next pass would read the same row again.
            if ((dtStart - System.currentTimeMillis()) < 0) {

                cursor.moveToNext();
                continue;
            }

            long dtEnd = cursor.getLong(4);
            dummy2.setTime(new Date(dtEnd));

            String eventID = cursor.getString(1);
            String eventDecription = cursor.getString(2);
            String eventLocation = cursor.getString(5);

            UserProfile userProfObj = new UserProfile();

            // Calendar entries are marked inactive, which makes the adapter show its icon for
            // them; the title goes into key and the location into email, the fields the adapter
            // displays.
            userProfObj.setActive(false);
            userProfObj.setKey(eventID);
            userProfObj.setDescription(eventDecription);
            userProfObj.setEmail(eventLocation);
            List<Lesson> stepsList = new ArrayList<Lesson>();
            AppPreferences mSharedPref = AppPreferences.getInstance();
            // Each event carries one Lesson filled from the current user's stored id, name and
            // image preferences.
            Lesson stepsInfo = new Lesson();
            stepsInfo.setId(mSharedPref.getString("userId"));
            stepsInfo.setCode(mSharedPref.getString("fullName"));
            stepsInfo.setSlug(mSharedPref.getString("profileImg"));
            stepsList.add(stepsInfo);
            userProfObj.setSteps(stepsList);

            // The day key uses LocalizedDate's date pattern in the default locale; the author and
            // editor dates only have their timestamps set.
            date = new SimpleDateFormat(LocalizedDate.getDatePattern(),
                    Locale.getDefault()).format(dummy.getTime());
            LocalizedDate ld = new LocalizedDate();
            ld.setTimestamp(dummy.getTimeInMillis());
            userProfObj.setAuthor(ld);
            LocalizedDate end = new LocalizedDate();
            end.setTimestamp(dummy2.getTimeInMillis());
            userProfObj.setEditor(end);

            // A new group starts whenever the day key changes; because rows arrive sorted by
            // start, events on days 1, 1 and 2 give groups of 2 and 1.
            if (!prevDate.equals(date)) {
                eventInfo = new ArrayList<UserProfile>();
                calEventList.add(eventInfo);
                prevDate = date;
            }

            eventInfo.add(userProfObj);
            cursor.moveToNext();
        }
        cursor.close();

        return calEventList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // Any result, whatever its request or result code, triggers a meetings refresh on the UI
        // thread; if there is no activity, the exception thrown is caught and printed.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    meetingsRefreshListener.onRefresh();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
