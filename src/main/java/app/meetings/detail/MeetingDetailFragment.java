/*
 * Shows one meeting's details, taken from a UserProfile passed as JSON in the arguments, and lets
 * the user join, lead, present or open registration. The view is filled twice:
 * populateDetails(true) runs in onActivityCreated from the passed data, and populateDetails(false)
 * runs again when handleMessage receives a JSONObject. Before the second fill, applyConferenceInfo
 * copies that object's fields into the same meeting. Web meetings and calendar meetings use
 * different detail panels, and two toggle buttons switch between the detail panel and the attendee
 * list. Every click handler reads the shared meeting and rootView fields.
 */
package app.meetings.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.garrinix.screens.learning.class_detail.ClassDetailFragment;
import com.garrinix.spc.adapters.MyConnectionAdapter;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.UserProfile;
import com.garrinix.spc.request.MeetingEventRequest;
import com.garrinix.spc.response.JsonObjectHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.UrlParser;

import java.util.Date;

import org.json.JSONObject;

import app.ui.fragment.BaseFragment;

public class MeetingDetailFragment extends BaseFragment {

  /**
   * Inflated only once and reused, so coming back from the back stack returns the same view, with
   * the state it had, instead of a fresh layout.
   */
  private View rootView;

  private UserProfile meeting;

  /**
   * The bean travels as its toString() output and onCreate reads it back with Gson, so that output
   * must be JSON that Gson can map onto UserProfile.
   */
  public static MeetingDetailFragment newInstance(UserProfile meetingsBean) {
    Bundle bundle = new Bundle();
    bundle.putString("meetingBean", meetingsBean.toString());
    MeetingDetailFragment meetingDetailFragment = new MeetingDetailFragment();
    meetingDetailFragment.setArguments(bundle);
    return meetingDetailFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      if (getArguments() != null) {
        Gson gson = new Gson();
        String meetingsBeanStr = getArguments().getString("meetingBean");
        meeting = gson.fromJson(meetingsBeanStr, UserProfile.class);
      }
      // A missing or unparseable bean leaves meeting null, and the fragment then backs out instead
      // of showing an empty screen. onActivityCreated also returns early in that case.
      if (meeting == null && getActivity() != null) {
        getActivity().onBackPressed();
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (getActivity() != null) {
        getActivity().onBackPressed();
      }
    }
  }

  @Override
  public boolean handleMessage(Message message) {
    // The base class gets the message first. Anything it does not consume is treated as a
    // JSONObject, and that object drives the second fill on the UI thread.
    if (super.handleMessage(message)) {
      return true;
    }
    if (getActivity() == null) {
      return false;
    }
    getActivity().runOnUiThread(() -> {
      JSONObject jsonObject = (JSONObject) message.obj;
      if (jsonObject != null) {
        applyConferenceInfo(jsonObject);
        populateDetails(false);
      }
    });
    // Returns true even when obj is null, so a null payload is consumed without any change to the
    // screen.
    return true;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (meeting == null) {
      return;
    }
    // The first fill uses the passed data. A request is built only when the meeting has a title,
    // and its handler wraps this fragment.
    populateDetails(true);
    if (meeting != null && meeting.getTitle() != null) {
      new MeetingEventRequest(new JsonObjectHandler(this), meeting.getTitle());
    }
    rootView.findViewById(R.id.transparentView).setOnClickListener(v -> {
      // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the MEETINGS_FRAGMENT entry is popped along with
      // everything above it.
      getActivity().getSupportFragmentManager().popBackStackImmediate("MEETINGS_FRAGMENT", 1);
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_meetings_detail, container, false);
    }
    return rootView;
  }

  /**
   * Runs once per fill, and each run installs fresh click listeners that capture the views and the
   * meeting at that moment. initialPopulate only controls whether the phone title is set.
   */
  private void populateDetails(boolean initialPopulate) {

    if (AppshellConfiguration.getInstance().isPhone() && initialPopulate) {
      // Only on the first pass through this method
      setTitle(meeting.getKey(), true);
    }

    TextView tv = (TextView) rootView.findViewById(R.id.txtDetMeetingName);
    tv.setText(meeting.getKey());

    LocalizedDate startDate = meeting.getAuthor();
    LocalizedDate endDate = meeting.getEditor();
    boolean isWebMeeting = meeting.isActive();

    final ScrollView webMeetingDetails = (ScrollView) rootView.findViewById(R.id.sabaMeetingDetails);
    final ScrollView calendarDetails = (ScrollView) rootView.findViewById(R.id.calendarMeetingDetails);
    LinearLayout meetingId = (LinearLayout) rootView.findViewById(R.id.meetingIdContainer);
    LinearLayout meetingIsPublic = (LinearLayout) rootView.findViewById(R.id.meetingIsPublicContainer);

    // isWebMeeting decides which detail panel is shown and whether the meeting id and public rows
    // appear.
    if (isWebMeeting) {
      webMeetingDetails.setVisibility(View.VISIBLE);
      calendarDetails.setVisibility(View.GONE);
      meetingId.setVisibility(View.VISIBLE);
      meetingIsPublic.setVisibility(View.VISIBLE);
    } else {
      // Calendar meeting
      webMeetingDetails.setVisibility(View.GONE);
      calendarDetails.setVisibility(View.VISIBLE);
      meetingId.setVisibility(View.GONE);
      meetingIsPublic.setVisibility(View.GONE);
    }

    final LinearLayout attendeesLayout = (LinearLayout) rootView.findViewById(R.id.lytDetAttendees);

    final ToggleButton detailsToggle = (ToggleButton) rootView.findViewById(R.id.btnDetDetails);
    final ToggleButton attendeesToggle = (ToggleButton) rootView.findViewById(R.id.btnDetAttendees);

    // Set toggle buttons
    detailsToggle.setChecked(true);
    attendeesToggle.setChecked(false);
    attendeesLayout.setVisibility(View.GONE);

    tv = (TextView) rootView.findViewById(R.id.txtDetMeetingDate);
    tv.setText(startDate.getDate());

    tv = (TextView) rootView.findViewById(R.id.txtDetMeetingTime);
    tv.setText(startDate.getTime());

    tv = (TextView) rootView.findViewById(R.id.txtDetMeetingId);
    tv.setText(meeting.getCategory());

    tv = (TextView) rootView.findViewById(R.id.txtPhoneNumber1);
    String phone1 = meeting.getStatus();
    // A literal "null" string is treated as empty here as well as a real null. The fields set by
    // applyConferenceInfo come from JSONObject.getString, which returns "null" for JSON null.
    tv.setText(phone1 == null || phone1.equals("null") ? "" : phone1);

    tv = (TextView) rootView.findViewById(R.id.txtPhoneNumber2);
    phone1 = meeting.getSummary();
    tv.setText(phone1 == null || phone1.equals("null") ? "" : phone1);

    tv = (TextView) rootView.findViewById(R.id.txtAccessCode);
    phone1 = meeting.getSource();
    tv.setText(phone1 == null || phone1.equals("null") ? "" : phone1);

    tv = (TextView) rootView.findViewById(R.id.txtConfCodeInstructions);
    phone1 = meeting.getTarget();
    tv.setText(phone1 == null || phone1.equals("null") ? "" : phone1);

    tv = (TextView) rootView.findViewById(R.id.txtAttendeesPreenrolled);
    // isClosed holds the uninvitedAttendEnabled value from applyConferenceInfo. When it is true,
    // the pre-enrolled notice is hidden and Public reads yes.
    tv.setVisibility(meeting.isClosed() ? View.GONE : View.VISIBLE);

    // Set text
    tv = (TextView) rootView.findViewById(R.id.txtDetPublic);
    tv.setText(getString(R.string.res_no));
    if (meeting.isClosed()) {
      tv.setText(getString(R.string.res_yes));
    }

    tv = (TextView) rootView.findViewById(R.id.txtDetDuration);
    String duration = formatDuration(startDate.getTimestamp(), endDate.getTimestamp());
    tv.setText(duration);

    final String guestAttendMeetURL = meeting.getPhone();
    final TextView guestAttendMeetURLTextView = (TextView) rootView.findViewById(R.id.txtGuestAttendURL);
    // Without a stored guest URL, one is built from the meeting's mobile URL. If that URL is null
    // too, the view gets no text and the click handler below does nothing.
    if (guestAttendMeetURL == null || guestAttendMeetURL.equals("null")) {
      String meetingURL = buildMeetingUrl(meeting, true);
      guestAttendMeetURLTextView.setText(meetingURL);
    } else {
      guestAttendMeetURLTextView.setText(guestAttendMeetURL);
    }

    guestAttendMeetURLTextView.setOnClickListener(v -> {
      if (guestAttendMeetURLTextView.getText().toString().isEmpty()) {
        return;
      }
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(guestAttendMeetURLTextView.getText().toString()));
      getActivity().startActivity(intent);
    });

    final String playbackURL = meeting.getNote();
    final TextView playbackURLTextView = (TextView) rootView.findViewById(R.id.txtPlaybackURL);
    // Falls back the same way as the guest URL, but builds the GP path instead of GA.
    if (playbackURL == null || playbackURL.equals("null")) {
      String playbackURL1 = buildMeetingUrl(meeting, false);
      playbackURLTextView.setText(playbackURL1);
    } else {
      playbackURLTextView.setText(playbackURL);
    }

    playbackURLTextView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (playbackURLTextView.getText().toString().isEmpty()) {
          return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playbackURLTextView.getText().toString()));
        getActivity().startActivity(intent);
      }
    });

    int meetingType = meeting.getPriority();
    TextView meetingTypeTextView = (TextView) rootView.findViewById(R.id.txtMeetingType);
    // Only priority 6 shows the eMeeting label. Every other value clears the text.
    if (meetingType != 6) {
      meetingTypeTextView.setText("");
    } else {
      meetingTypeTextView.setText(getString(R.string.res_eMeeting));
    }

    TextView meetingNote = (TextView) rootView.findViewById(R.id.txtCalendarMeetingNote);
    meetingNote.setText(meeting.getDescription());

    TextView calmeetingLocation = (TextView) rootView.findViewById(R.id.txtCalendarMeetingLocation);
    calmeetingLocation.setText(meeting.getEmail());

    attendeesToggle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A tap on the unchecked toggle switches to attendees and rebuilds the list adapter from
        // meeting.getSteps() each time. A tap on the already-checked toggle unchecks it, and the
        // else branch turns it back on, so it behaves like a tab.
        if (attendeesToggle.isChecked()) {
          // Show attendees view - hide details view
          webMeetingDetails.setVisibility(View.GONE);
          calendarDetails.setVisibility(View.GONE);
          attendeesLayout.setVisibility(View.VISIBLE);
          detailsToggle.setChecked(false);
          ListView lstAttendees = (ListView) rootView.findViewById(R.id.lstDetAttendees);
          lstAttendees.setAdapter(new MyConnectionAdapter(getContext(), R.layout.myconnection_template, meeting.getSteps(), true, false));
        } else {
          // Set toggle back on
          detailsToggle.setChecked(false);
          attendeesToggle.setChecked(true);
        }
      }
    });

    detailsToggle.setOnClickListener(v -> {
      // Restores only the panel that matches the meeting type, so the other panel stays hidden.
      if (detailsToggle.isChecked()) {
        // Show details view - hide attendees view
        if (isWebMeeting) {
          webMeetingDetails.setVisibility(View.VISIBLE);
        } else {
          calendarDetails.setVisibility(View.VISIBLE);
        }
        attendeesLayout.setVisibility(View.GONE);
        attendeesToggle.setChecked(false);
      } else {
        // Set toggle back on
        detailsToggle.setChecked(true);
        attendeesToggle.setChecked(false);
      }
    });

    Button joinMeetingButton = (Button) rootView.findViewById(R.id.btnJoinMeeting);
    Button leadMeetingButton = (Button) rootView.findViewById(R.id.btnLeadMeeting);
    Button presentMeetingButton = (Button) rootView.findViewById(R.id.btnPresentMeeting);

    // Check what type of meeting this is so we can enable the proper controls
    int protocolType = meeting.getCount();
    // The buttons appear only for web meetings: count 4 shows Lead, 2 shows Present, and 1 shows
    // Join or Access. Any other count, or any calendar meeting, hides all three buttons.
    if (protocolType == Integer.parseInt("4") && isWebMeeting) {
      // Lead
      joinMeetingButton.setVisibility(View.GONE);
      presentMeetingButton.setVisibility(View.GONE);
      leadMeetingButton.setVisibility(View.VISIBLE);
    } else if (protocolType == Integer.parseInt("2") && isWebMeeting) {
      // Present
      joinMeetingButton.setVisibility(View.GONE);
      presentMeetingButton.setVisibility(View.VISIBLE);
      leadMeetingButton.setVisibility(View.GONE);
    } else if (protocolType == Integer.parseInt("1") && isWebMeeting) {
      // Join or access
      if (meeting.isVerified()) {
        joinMeetingButton.setTag("ACCESS");
        joinMeetingButton.setText(AppResources.getResources().getText(R.string.res_access));
      } else {
        joinMeetingButton.setTag("JOIN");
        joinMeetingButton.setText(AppResources.getResources().getText(R.string.res_join));
      }
      joinMeetingButton.setVisibility(View.VISIBLE);
      leadMeetingButton.setVisibility(View.GONE);
      presentMeetingButton.setVisibility(View.GONE);
    } else {
      // hide all buttons
      joinMeetingButton.setVisibility(View.GONE);
      leadMeetingButton.setVisibility(View.GONE);
      presentMeetingButton.setVisibility(View.GONE);
    }

    joinMeetingButton.setOnClickListener(v -> {
      // JOIN launches the meeting client with the mobile URL. The progress dialog is shown and
      // hidden around a synchronous call, so it closes as soon as launchMeeting returns or the
      // fallback message is shown.
      if (v.getTag() != null && v.getTag().equals("JOIN")) {

        showProgressDialog(AppResources.getResources().getString(R.string.res_startingMeetingPleaseWait));
        if (AppshellConfiguration.getInstance().isMeetingClientAvailable()) {
          AppshellConfiguration.getInstance().launchMeeting(meeting.getMobile());
        } else {
          showMessage(AppResources.getResources().getString(R.string.res_noSabaMeeting));
        }

        hideProgressDialog();
      } else if (v.getTag() != null && v.getTag().equals("ACCESS")) {
        if (getActivity() != null) {
          // ACCESS opens the registration detail for meeting.getToken() instead of launching the
          // client, and only while the fragment is attached.
          ClassDetailFragment frg = ClassDetailFragment.Companion.newInstanceForRegistration(meeting.getToken(),
              false, null, false, false);
          FragmentUtilsKt.addFragmentToContainer(getActivity().getSupportFragmentManager(), frg);
        }
      }
    });


    // Lead and Present do the same thing as JOIN. Only which button is visible differs.
    leadMeetingButton.setOnClickListener(v -> {
      showProgressDialog(AppResources.getResources().getString(R.string.res_startingMeetingPleaseWait));
      if (AppshellConfiguration.getInstance().isMeetingClientAvailable()) {
        AppshellConfiguration.getInstance().launchMeeting(meeting.getMobile());
      } else {
        showMessage(AppResources.getResources().getString(R.string.res_noSabaMeeting));
      }
      hideProgressDialog();
    });

    presentMeetingButton.setOnClickListener(v -> {
      showProgressDialog(AppResources.getResources().getString(R.string.res_startingMeetingPleaseWait));
      if (AppshellConfiguration.getInstance().isMeetingClientAvailable()) {
        AppshellConfiguration.getInstance().launchMeeting(meeting.getMobile());
      } else {
        showMessage(AppResources.getResources().getString(R.string.res_noSabaMeeting));
      }
      hideProgressDialog();
    });
  }

  /**
   * Copies the conference fields into the shared meeting before handleMessage refills the view.
   * Each read is a strict getString or getBoolean inside a single try, so a missing key stops the
   * copy part way through.
   */
  private void applyConferenceInfo(JSONObject result) {
    if (meeting == null) {
      return;
    }

    try {
      if (result.has("confExt")) {
        JSONObject confExt = result.getJSONObject("confExt");
        // If confCallAltNum is missing, source and status are already updated, but summary, target
        // and the event flag keep their old values.
        meeting.setSource(confExt.getString("confCallHostCode"));
        meeting.setStatus(confExt.getString("confCallNum"));
        meeting.setSummary(confExt.getString("confCallAltNum"));
        meeting.setTarget(confExt.getString("confCallInstructions"));
      }

      if (result.has("event")) {
        JSONObject event = result.getJSONObject("event");
        meeting.setClosed(event.getBoolean("uninvitedAttendEnabled"));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Worked example: a gap of 93,784,000 ms gives 93,784 s, then 4 s, 1,563 min, 3 min, 26 h, 2 h
   * and 1 day, for the result "1 d, 2 h, 3 m". Seconds are computed but never shown.
   */
  private String formatDuration(long startMillis, long endMillis) {
    Date fromDate = new Date(startMillis);
    Date toDate = new Date(endMillis);
    long deltaSeconds = (toDate.getTime() - fromDate.getTime()) / 1000;

    // days, hours, minutes, seconds
    long[] durations = new long[4];
    // For non-negative values each ternary gives the same result as the remainder alone, because
    // values below the base are their own remainder.
    durations[3] = deltaSeconds >= 60 ? deltaSeconds % 60 : deltaSeconds;
    deltaSeconds /= 60;
    durations[2] = deltaSeconds >= 60 ? deltaSeconds % 60 : deltaSeconds;
    deltaSeconds /= 60;
    durations[1] = deltaSeconds >= 24 ? deltaSeconds % 24 : deltaSeconds;
    deltaSeconds /= 24;
    durations[0] = deltaSeconds;

    StringBuffer text = new StringBuffer();
    // The day part appears only when it is positive, so a 45-minute gap gives "0 h, 45 m".
    if (durations[0] > 0) {
      text.append(String.format("%d d, ", durations[0]));
    }
    text.append(String.format("%d h, %d m", durations[1], durations[2]));
    return text.toString();
  }

  private String buildMeetingUrl(UserProfile meeting, boolean guestUrl) {
    String rawUrl = meeting.getMobile();
    if (rawUrl == null) {
      return null;
    }
    UrlParser url = new UrlParser(rawUrl);
    StringBuffer urlStr = new StringBuffer(url.getScheme()).append("://").append(url.getHost())
        .append(':').append(url.getPort());

    if (guestUrl)
      urlStr.append("/GA/main/");
    else
      urlStr.append("/GP/main/");
    urlStr.append(url.getQueryParameter("s_id"));
    return urlStr.toString();
  }
}
