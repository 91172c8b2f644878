/*
 * Backs the meeting scheduling form. It builds a ListView whose header row holds the date, time
 * zone, audio and privacy controls and whose rows are the invitees held in `participants`.
 * Invitees come back from the people search through onActivityResult, and the remove listener
 * takes them out of the list. The save button checks the form and stores the participants and a
 * SessionInfo on AppshellConfiguration before it starts a MeetingTemplateRequest. That request's
 * EventUpdateHandler wraps this fragment, and handleMessage then shows the outcome and turns the
 * save button back on.
 */
package app.meeting.create;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.SessionInfo;
import com.garrinix.spc.request.MeetingTemplateRequest;
import com.garrinix.spc.response.EventUpdateHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.TimeZonePair;

import app.checklist.PeopleSearchFragment;
import app.ui.fragment.BaseFragment;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class CreateMeetingFragment extends BaseFragment {

    private View rootView;
    private ViewGroup firstRowView;
    private MeetingParticipantAdapter participantAdapter;
    /**
     * Set by onDestroyView and read in onActivityCreated. Because rootView is reused, the list,
     * listeners and participants set up the first time stay in place, and a second setup would add
     * the current user again.
     */
    private boolean viewDestroyed = false;
    /**
     * The same list instance is handed to MeetingParticipantAdapter, so every add or remove here
     * must be followed by notifyDataSetChanged. The first entry is the current user, added during
     * setup.
     */
    private List<Lesson> participants;
    /**
     * Each field tracks which button of its group is selected. Setup starts them at VoIP and
     * public. The click listeners replace them, and save reads selectedPrivacyButton.
     */
    private ToggleButton selectedAudioButton = null;
    private ToggleButton selectedPrivacyButton = null;

    /**
     * Finds the key of the first configured zone whose non-localized name contains the device's
     * current offset label, such as "(GMT+05:30)". Returns null when no name matches. HashMap
     * order is not defined, so when several zones share an offset, the map order decides which one
     * is chosen.
     */
    private String findTimeZoneId() {
        HashMap<String, TimeZonePair> earlierMap = AppshellConfiguration.getInstance().getTimeZones();
        HashMap<String, TimeZonePair> intersectionTimeZones = new HashMap<>();
        // Entries are removed while scanning, so the scan works on a copy and leaves the
        // configuration's map unchanged.
        intersectionTimeZones.putAll(earlierMap);
        int totalOffset;
        TimeZone tz = TimeZone.getDefault();
        int timeOffset = tz.getRawOffset();

        if (tz.useDaylightTime()) {
            totalOffset = tz.getDSTSavings();
        } else {
            totalOffset = timeOffset;
        }

        // The label comes from the default zone's offset at the current moment, with daylight
        // saving included, because formatGmtOffset reads the zone itself.
        String timeSearchFilter = formatGmtOffset(totalOffset);

        Iterator<Map.Entry<String, TimeZonePair>> iter = intersectionTimeZones.entrySet().iterator();
        String key = null;
        Map.Entry<String, TimeZonePair> pair = null;

        while (iter.hasNext()) {
            pair = iter.next();
            DebugLog.logLong("", pair.getKey() + " = " + pair.getValue().getNonLocalizedName());

            if (pair.getValue().getNonLocalizedName().contains(timeSearchFilter)) {
                key = pair.getKey();
                break;
            } else {
                // Entries before the match are dropped from the copy. The loop stops at the first
                // match, so anything after it stays.
                iter.remove();
            }
        }
        return key;
    }

    /**
     * The arguments bundle is empty. The fragment reads all of its state from preferences and
     * AppshellConfiguration.
     */
    public static CreateMeetingFragment newInstance() {
        Bundle args = new Bundle();

        CreateMeetingFragment fragment = new CreateMeetingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public CreateMeetingFragment() {
        this.participants = new ArrayList<>();
    }

    /**
     * Formats the current offset of the default time zone, e.g. "(GMT+05:30)".
     * 
     * @param offsetInMilliseconds not used; the offset is read from the default time zone
     * @return a {@code string} representation of the time offset
     */
    private String formatGmtOffset(final int offsetInMilliseconds) {
        TimeZone tz = TimeZone.getDefault();
        Calendar calendar = GregorianCalendar.getInstance(tz);
        // getOffset at the current time includes daylight saving. For example, 19800000 ms gives
        // 330 minutes, which splits into 5 h 30 m and formats as "(GMT+05:30)".
        int offsetInMillis = tz.getOffset(calendar.getTimeInMillis());
        int totalMinutes = offsetInMillis / (60 * 1_000);
        // The sign is taken before abs, so -12600000 ms gives -210 minutes, then 3 h 30 m, and
        // finally "(GMT-03:30)".
        final char sign = ((totalMinutes < 0) ? '-' : '+');
        totalMinutes = Math.abs(totalMinutes);
        final int minutes = totalMinutes % 60;
        final int hours = totalMinutes / 60;
        String formatted;
        // A zero offset gives plain "(GMT)" with no digits. It then matches any zone name that
        // contains that text.
        if (offsetInMillis == 0) {
            formatted = String.format("(GMT)");
        } else {
            formatted = String.format("(GMT%c%02d:%02d)", sign, hours, minutes);
        }
        return formatted;
    }

    // Remember that the view was destroyed so the view setup is not run again
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        viewDestroyed = true;
    }

    // The form has closed: My meetings, still showing beneath, gets its title back. (A tablet's
    // people search takes down only the form's view, and the form names the toolbar again.)
    @Override
    public void onDestroy() {
        super.onDestroy();
        restoreCoveredTitle(getTargetFragment());
    }

    /**
     * Hides the progress dialog and handles the result of the meeting request.
     *
     * @return false only when the fragment is not attached to an activity
     */
    @Override
    public boolean handleMessage(Message msg) {
        // The base class gets the message first. Once the activity is gone, nothing here can touch
        // the UI.
        if (super.handleMessage(msg)) {
            return true;
        }
        if (getActivity() == null) {
            return false;
        }
        // The progress dialog is hidden right away and again in finally, so it closes on every
        // path, including when the handling throws.
        getActivity().runOnUiThread(this::hideProgressDialog);
        try {
            if (super.handleMessage(msg)) {
                return true;
            }
            // what 5 means the meeting was created. The user confirms, the target fragment gets
            // RESULT_OK, and the form closes.
            if (msg.what == 5) {
                AnalyticsUtil.INSTANCE.trackModuleBasic("syslv000000000003837");
                getActivity().runOnUiThread(() -> {
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle(getResources().getString(R.string.spcAppNameWithSaba));
                    alertDialog.setMessage(getResources().getString(R.string.res_meetingCreated));
                    alertDialog.setButton(getResources().getString(R.string.res_ok), (dialog, which) -> {
                        alertDialog.dismiss();
                        try {
                            // The caller hears about the result through onActivityResult with this
                            // fragment's target request code. If that call fails, the error is
                            // printed and the form still closes.
                            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
                                    new Intent());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        getActivity().onBackPressed();
                    });
                    alertDialog.show();
                });

            } else if (msg.what == 1) {
                getActivity().runOnUiThread(() -> rootView.findViewById(R.id.btnMeetSave).setEnabled(true));
                if (msg.obj != null) {
                    showAlertMessage((String) msg.obj);
                }
            } else {
                // Any other what value is taken to carry a list of Lesson, which is appended to
                // the invitee rows.
                List<Lesson> participants = (List<Lesson>) msg.obj;
                this.participants.addAll(participants);
                participantAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (getActivity() != null) {
                getActivity().runOnUiThread(this::hideProgressDialog);
            }
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the tablet layout shows the Done item, and onCreateOptionsMenu inflates it.
        if (AppshellConfiguration.getInstance().isTabletLayout()) {
            setHasOptionsMenu(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The view is inflated only once. When the tablet people search replaces this fragment and
        // comes back, the same view returns with its entered values, and viewDestroyed makes the
        // setup skip.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_create_meeting, container, false);
        }

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.actionCreateMeeting) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Done runs the save button's click, so both paths go through the same checks.
        rootView.findViewById(R.id.btnMeetSave).performClick();
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (AppshellConfiguration.getInstance().isTabletLayout()) {
            // As the share screens do with this menu: only the form's Done, not My meetings' items beneath.
            menu.clear();
            menuInflater.inflate(R.menu.menu_create_meeting, menu);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The form lies over My meetings: the toolbar names the form until it closes.
        coverActivityTitle(AppResources.getResources().getString(R.string.res_scheduleMeeting));
        // On tablets the form's own title header is hidden. Otherwise the form is drawn as a panel
        // over a dark overlay.
        if (AppshellConfiguration.getInstance().isTabletLayout()) {
            rootView.findViewById(R.id.titleHeader).setVisibility(View.GONE);
        } else {
            ((LinearLayout) rootView.findViewById(R.id.createMeetingRoot))
                    .setBackgroundColor(AppResources.getResources().getColor(R.color.black_overlay));
            int appWidth;
            // The panel width is a fraction of the canvas width: half on the "androidXLarge" size
            // and 60% on others. For example, a canvas of 1000 px gives a 600 px panel.
            if (AppshellConfiguration.getInstance().getScreenSizeName().equals("androidXLarge")) {
                appWidth = (int) (AppshellConfiguration.getInstance().getCanvasWidth() * 0.5);
            } else {
                appWidth = (int) (AppshellConfiguration.getInstance().getCanvasWidth() * 0.6);
            }
            // Set the width according to the configuration value
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(appWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            rootView.findViewById(R.id.createMeeting).setLayoutParams(params);
        }

        // Skip the setup once the view has been destroyed
        if (viewDestroyed) {
            return;
        }

        // A click that reaches the root overlay closes the form the same way Back does.
        rootView.findViewById(R.id.createMeetingRoot).setOnClickListener(v -> getActivity().onBackPressed());

        SimpleDateFormat dateFormatter = LocalizedDate
                .createFormatter(LocalizedDate.getDatePattern() + " " + LocalizedDate.getTimePattern());
        // This is a fixed, non-localized pattern for the request fields, separate from the display
        // formatter used for the visible text.
        final SimpleDateFormat apiDateFormatter = LocalizedDate.createFormatter("yyyy/MM/dd/HH/mm");

        // The list is built in code. Its header is the form row, and its items are the
        // participants.
        final ListView mainListView = new ListView(getActivity());
        mainListView.setBackgroundColor(Color.WHITE);
        mainListView.setDividerHeight(0);
        mainListView.setLayoutParams(new ViewGroup.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));

        LinearLayout lytRootContainer = rootView.findViewById(R.id.lytMeetingCreationParent);
        // Anything already in the container is cleared, so the list is its only child.
        lytRootContainer.removeAllViewsInLayout();
        lytRootContainer.addView(mainListView);

        firstRowView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.create_meeting_first_row, mainListView, false);
        firstRowView.setBackgroundColor(Color.WHITE);

        // Each picker row passes its own view tag to DateTimePickerDialog.newInstance. All three
        // rows open that dialog under the tag "dialog".
        firstRowView.findViewById(R.id.startDateTR)
                .setOnClickListener(v1 -> FragmentUtilsKt.showDialog(CreateMeetingFragment.this.getFragmentManager(),
                        DateTimePickerDialog.newInstance((String) v1.getTag()), "dialog"));

        firstRowView.findViewById(R.id.endDateTR)
                .setOnClickListener(v12 -> FragmentUtilsKt.showDialog(CreateMeetingFragment.this.getFragmentManager(),
                        DateTimePickerDialog.newInstance((String) v12.getTag()), "dialog"));

        firstRowView.findViewById(R.id.timeZoneTR)
                .setOnClickListener(v13 -> FragmentUtilsKt.showDialog(CreateMeetingFragment.this.getFragmentManager(),
                        DateTimePickerDialog.newInstance((String) v13.getTag()), "dialog"));

        // Audio type
        selectedAudioButton = firstRowView.findViewById(R.id.createMeetingAudioVoip);
        // Both default selections are the first button of their group.
        selectedPrivacyButton = firstRowView.findViewById(R.id.btnCreateMeetingPublic);
        ((ToggleButton) firstRowView.findViewById(R.id.createMeetingAudioVoip)).setOnClickListener(new AudioTypeClickListener());
        ((ToggleButton) firstRowView.findViewById(R.id.createMeetingAudioTel)).setOnClickListener(new AudioTypeClickListener());
        ((ToggleButton) firstRowView.findViewById(R.id.createMeetingAudioBoth)).setOnClickListener(new AudioTypeClickListener());

        // Meeting privacy type
        ToggleButton publicButton = firstRowView.findViewById(R.id.btnCreateMeetingPublic);
        publicButton.setOnClickListener(new PrivacyClickListener());
        ((ToggleButton) firstRowView.findViewById(R.id.btnCreateMeetingPrivate))
                .setOnClickListener(new PrivacyClickListener());

        AppPreferences prefs = AppPreferences.getInstance();
        // The current user is built from preferences. The adapter shows getCode as the name and
        // hides the delete icon for the row whose id equals "userId".
        Lesson lesson = new Lesson();
        lesson.setId(prefs.getString("userId"));
        lesson.setCode(prefs.getString("fullName"));
        lesson.setLocked(true);
        lesson.setUrl(prefs.getString("profileEmail"));
        lesson.setDuration(prefs.getString("firstName"));
        lesson.setDescription(prefs.getString("lastName"));
        // The current user starts as the meeting leader
        lesson.setVersion("4");
        participants.add(lesson);

        // The adapter shares `participants` with this fragment, and its delete icons call
        // removeParticipantListener with their row position in the tag.
        participantAdapter = new MeetingParticipantAdapter((SPCActivity) getActivity(),
                R.layout.create_meeting_template, participants, removeParticipantListener);
        LinearLayout lytInviteePeopleText = firstRowView.findViewById(R.id.lytInvitePeopleText);
        mainListView.addHeaderView(firstRowView);
        mainListView.setAdapter(participantAdapter);

        lytInviteePeopleText.setOnClickListener(v -> {
            Fragment peopleSearchFragment = PeopleSearchFragment.newInstance(
                    getString(R.string.res_invitePeople),
                    getString(R.string.enter_name_or_email),
                    false,
                    false,
                    false
            );
            // Request code 319 is the one onActivityResult accepts for the returned person list.
            peopleSearchFragment.setTargetFragment(CreateMeetingFragment.this, 319);
            // On tablets the search replaces this fragment and goes on the back stack, which
            // destroys this view. On phones it is added on top, and the view stays.
            if (AppshellConfiguration.getInstance().isTabletLayout()) {
                FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(),
                        peopleSearchFragment);
            } else {
                FragmentUtilsKt.addFragmentToContainer(getActivity().getSupportFragmentManager(), peopleSearchFragment);
            }
        });

        TextView txtMeetingStartDateTime = firstRowView.findViewById(R.id.txtMeetStartDate);
        long time = System.currentTimeMillis();
        // Round off to next quarter hour
        time = (time - time % (15 * 60 * 1000) + (15 * 60 * 1000));
        // The start time is rounded up to the next quarter hour. For example, 10:07:30 drops 7.5
        // minutes to 10:00 and adds 15 to make 10:15. An exact 10:15:00 becomes 10:30.
        Date currentDate = new Date(time);
        txtMeetingStartDateTime.setText(dateFormatter.format(currentDate));
        TextView txtMeetingEndDateTime = firstRowView.findViewById(R.id.txtMeetEndDate);
        // End date should be an hour ahead of the start time by default
        currentDate.setHours(currentDate.getHours() + 1);
        // currentDate is changed in place, so the end time uses the same Date one hour after the
        // start.
        txtMeetingEndDateTime.setText(dateFormatter.format(currentDate));
        TextView txtTimeZone = firstRowView.findViewById(R.id.txtTimezone);
        HashMap<String, TimeZonePair> earlierMap = AppshellConfiguration.getInstance().getTimeZones();
        if (earlierMap != null) {
            // The entry under the fixed key is the fallback display name. The key must exist, or
            // get returns null and getDisplayName throws.
            txtTimeZone.setText(earlierMap.get("tzone000000000000042").getDisplayName());
            // When findTimeZoneId returns null, HashMap.get(null) finds nothing and the fallback
            // stays.
            TimeZonePair tzpair = earlierMap.get(findTimeZoneId());
            if (tzpair != null) {
                txtTimeZone.setText(tzpair.getDisplayName());
            }
        }
        View btnSave = rootView.findViewById(R.id.btnMeetSave);
        // Checks run in order, and the first failure shows its alert and stops: empty name,
        // forbidden characters, a start in the past, then an end that is not after the start. Any
        // exception, such as a parse failure, is only printed.
        btnSave.setOnClickListener(v -> {
            try {
                TextView txtMeetingName = rootView.findViewById(R.id.txtMeetingName);
                TextView txtTimeZone1 = rootView.findViewById(R.id.txtTimezone);
                String meetingName = txtMeetingName.getText().toString();

                if (meetingName.equals("")) {
                    showAlertMessage(AppResources.getResources().getString(R.string.res_errorEmptyName));
                    return;
                }

                if (hasInvalidChars(meetingName)) {
                    showAlertMessage(AppResources.getResources().getString(R.string.res_createMeetingNameError));
                    return;
                }

                String startDateTime = txtMeetingStartDateTime.getText().toString();
                String endDateTime = txtMeetingEndDateTime.getText().toString();
                String timeZone = txtTimeZone1.getText().toString();
                SessionInfo session = new SessionInfo();
                session.setTitle(meetingName);
                session.setSubtitle(timeZone);
                Date startDate, endDate;
                // The text is parsed with the same formatter that wrote it, so edits from the
                // picker must keep that localized pattern.
                startDate = dateFormatter.parse(startDateTime);
                endDate = dateFormatter.parse(endDateTime);

                if (startDate.getTime() < System.currentTimeMillis()) {
                    showAlertMessage(AppResources.getResources().getString(R.string.res_meetingInPast));
                    return;
                }

                // Equal start and end times are rejected as well.
                if (startDate.getTime() >= endDate.getTime()) {
                    showAlertMessage(AppResources.getResources().getString(R.string.res_endateEarlier));
                    return;
                }

                showProgressDialog(AppResources.getResources().getString(R.string.please_wait));
                // Save stays disabled until handleMessage gets what 1. After a success the form
                // closes.
                btnSave.setEnabled(false);
                // Category and status carry the start and end as "yyyy/MM/dd/HH/mm" strings, and
                // the start and end times carry the same moments in epoch milliseconds.
                session.setCategory(apiDateFormatter.format(startDate));
                session.setStatus(apiDateFormatter.format(endDate));

                session.setStartTime(startDate.getTime());
                session.setEndTime(endDate.getTime());

                // The public button means enabled is true. Any other privacy selection sets it to
                // false.
                if (selectedPrivacyButton.getId() == publicButton.getId()) {
                    session.setEnabled(true);
                } else {
                    session.setEnabled(false);
                }

                // The request is handed its data through the AppshellConfiguration singleton, so
                // these two setters must run before it is constructed.
                AppshellConfiguration.getInstance().setParticipants(participants);
                AppshellConfiguration.getInstance().setSessionInfo(session);

                new MeetingTemplateRequest(new EventUpdateHandler(CreateMeetingFragment.this), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Cancel leaves without saving, the same as Back.
        rootView.findViewById(R.id.btnMeetCancel).setOnClickListener(v -> getActivity().onBackPressed());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result under 319 comes from the people search, and "person_list" holds a JSON array of
        // Lesson.
        if (requestCode == 319) {
            if (data.getStringExtra("person_list") != null) {
                Type listType = new TypeToken<List<Lesson>>() {
                }.getType();
                Gson gson = new Gson();
                // Gson needs the TypeToken to keep the element type. A plain List.class would give
                // untyped maps.
                List<Lesson> nameList = gson.fromJson(data.getStringExtra("person_list"), listType);
                for (Lesson lesson : nameList) {
                    // Duplicates are skipped according to Lesson.equals, so the user or an invitee
                    // picked twice gets no second row.
                    if (!participants.contains(lesson)) {
                        participants.add(lesson);
                    }
                }
                participantAdapter.notifyDataSetChanged();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean hasInvalidChars(String s) {
        // This matches any one of # " \ / : * ? < > | ; ^. For example, "Q3: plan" is rejected
        // because of the colon.
        String regex = "[#\"\\\\/:*?<>|;^]";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(s).find();
    }

    /**
     * Used for managing the active audio type selection.
     */
    private class AudioTypeClickListener implements View.OnClickListener {

        /**
         * A ToggleButton flips its own state on click, so every branch checks the clicked button
         * and unchecks the other two, even when it was already selected. That keeps exactly one
         * button checked.
         */
        @Override
        public void onClick(View v) {
            ToggleButton voipButton = firstRowView.findViewById(R.id.createMeetingAudioVoip);
            ToggleButton telButton = firstRowView.findViewById(R.id.createMeetingAudioTel);
            ToggleButton bothButton = firstRowView.findViewById(R.id.createMeetingAudioBoth);
            switch (v.getId()) {
                case R.id.createMeetingAudioVoip:
                    if (selectedAudioButton.getId() != voipButton.getId()) {
                        selectedAudioButton = voipButton;
                        voipButton.setChecked(true);
                        telButton.setChecked(false);
                        bothButton.setChecked(false);
                    } else {
                        voipButton.setChecked(true);
                        telButton.setChecked(false);
                        bothButton.setChecked(false);
                    }
                    break;
                case R.id.createMeetingAudioTel:
                    if (selectedAudioButton.getId() != telButton.getId()) {
                        selectedAudioButton = telButton;
                        voipButton.setChecked(false);
                        telButton.setChecked(true);
                        bothButton.setChecked(false);
                    } else {
                        voipButton.setChecked(false);
                        telButton.setChecked(true);
                        bothButton.setChecked(false);
                    }
                    break;
                case R.id.createMeetingAudioBoth:
                    if (selectedAudioButton.getId() != bothButton.getId()) {
                        selectedAudioButton = bothButton;
                        voipButton.setChecked(false);
                        telButton.setChecked(false);
                        bothButton.setChecked(true);
                    } else {
                        voipButton.setChecked(false);
                        telButton.setChecked(false);
                        bothButton.setChecked(true);
                    }
                    break;
            }
        }
    }

    /**
     * Used for managing the active privacy type selection.
     */
    private class PrivacyClickListener implements View.OnClickListener {

        /**
         * Works like the audio listener. The clicked button is forced on and the other off, so
         * clicking public twice still leaves it checked.
         */
        @Override
        public void onClick(View v) {
            ToggleButton publicButton = firstRowView.findViewById(R.id.btnCreateMeetingPublic);
            ToggleButton privateButton = firstRowView.findViewById(R.id.btnCreateMeetingPrivate);
            switch (v.getId()) {
                case R.id.btnCreateMeetingPublic:
                    if (selectedPrivacyButton.getId() != publicButton.getId()) {
                        selectedPrivacyButton = publicButton;
                        publicButton.setChecked(true);
                        privateButton.setChecked(false);
                    } else {
                        publicButton.setChecked(true);
                        privateButton.setChecked(false);
                    }
                    break;
                case R.id.btnCreateMeetingPrivate:
                    if (selectedPrivacyButton.getId() != privateButton.getId()) {
                        selectedPrivacyButton = privateButton;
                        publicButton.setChecked(false);
                        privateButton.setChecked(true);
                    } else {
                        publicButton.setChecked(false);
                        privateButton.setChecked(true);
                    }
                    break;
            }
        }
    }

    private View.OnClickListener removeParticipantListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter stores the row position as an Integer tag. remove(int) then drops the
            // participant at that index, and the rows are rebound with new positions.
            int position = (int) v.getTag();
            participants.remove(position);
            participantAdapter.notifyDataSetChanged();
        }
    };
}
