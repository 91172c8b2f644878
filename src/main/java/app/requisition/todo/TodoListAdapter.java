/*
 * Builds one row per interview entry for the to-do list, in two modes: the normal mode names the
 * candidate and shows the candidate's photo, while the isFromCanView mode hides the title and
 * shows the first interviewer's name and photo. The interview type picks the icon and a tappable
 * info line: a dial screen for a phone number, a map search for a location, or a meeting link that
 * AttendMeetingRequest resolves and opens in a browser. Rows may be reused, so the info line's
 * text and click handler are cleared before each bind.
 */
package app.requisition.todo;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.InterviewerInfo;
import com.garrinix.spc.model.ReviewResponse;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppContext;
import com.garrinix.util.AppResources;
import com.garrinix.util.CircleImageView;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import java.util.List;

/**
 * Adapter class to generate view for each interview candidate listed in todo page.
 *
 */
public class TodoListAdapter extends ArrayAdapter<ReviewResponse> {

    /**
     * The same list handed to ArrayAdapter; bindView reads each row's entry from it by position.
     */
    private List<ReviewResponse> todoItems;
    /**
     * Used to inflate rows, look up strings, start intents, and show progress and message dialogs.
     */
    private SPCActivity activity = null;

    public TodoListAdapter(SPCActivity activity,
                              List<ReviewResponse> todoItems) {
        super(activity, R.layout.todo_template, todoItems);
        this.activity = activity;
        this.todoItems = todoItems;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Plain list use always binds in the candidate mode.
        return bindView(position, view, parent, false);
    }

    public View bindView(int position, View view, ViewGroup parent, boolean isFromCanView) {

        LayoutInflater inflater = activity.getLayoutInflater();
        // A view passed in is reused; only a null one is inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.todo_template, null);
        }
        ImageView todoIcon = (ImageView) view.findViewById(R.id.todo_icon);
        ReviewResponse todo = todoItems.get(position);
        // The phone icon is the default; the in-person and meeting branches replace it.
        todoIcon.setImageResource(R.drawable.phone);

        TextView todoTitle = (TextView) view.findViewById(R.id.todoTitle);
        TextView personName = (TextView) view.findViewById(R.id.personName);
        TextView interviewTime = (TextView) view.findViewById(R.id.todoTime);
        TextView interviewModeInfo = (TextView) view.findViewById(R.id.interview_mode_info);
        // Clears text and a click handler that a reused row may still carry from another
        // interview.
        interviewModeInfo.setText("");
        interviewModeInfo.setOnClickListener(null);
        String imageUrl = "";

        if (!isFromCanView) {
            todoTitle.setVisibility(View.VISIBLE);
            todoTitle.setText(activity.getResources().getString(R.string.res_interview));
        } else {
            todoTitle.setText("");
            todoTitle.setVisibility(View.GONE);
        }

        List<InterviewerInfo> interviewers = null;
        InterviewerInfo reviewerInfo = null;
        String interviewerName = "";

        if (!isFromCanView) {
            // Interviewee's Name
            personName.setText(todo.getCandidate().getCode());
        } else {
            // With no interviewers, a null first entry or a null name, the name shown is "".
            interviewers = todo.getInterviewers();
            if (interviewers != null) {
                if (!interviewers.isEmpty()) {
                    reviewerInfo = interviewers.get(0);

                    if (reviewerInfo != null) {
                        interviewerName = reviewerInfo.getName();
                    }
                }
            }

            if (interviewerName == null) {
                interviewerName = "";
            }
            personName.setText(interviewerName);
        }

        interviewTime.setText(todo.getSchedule().getDateTime());

        if (todo.getInterviewType().equalsIgnoreCase("Telephonic")) {
            String phoneNumber;
            // The main number wins; the alternate is used only when the main one is null or empty,
            // and with both empty the line keeps its cleared text.
            if (!TextUtils.isEmpty(todo.getPhoneNumber())) {
                phoneNumber = todo.getPhoneNumber();
            } else {
                phoneNumber = todo.getAlternatePhoneNumber();
            }
            final String number = phoneNumber;
            if (!TextUtils.isEmpty(number)) {
                interviewModeInfo.setVisibility(View.VISIBLE);
                interviewModeInfo.setText(underlineText(number));
                // The number is always shown underlined, but tapping opens the dialer only when
                // the device reports it can make calls.
                if (AppContext.getInstance().canMakePhoneCalls()) {
                    interviewModeInfo.setOnClickListener(v -> {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
                        activity.startActivity(callIntent);
                    });
                }
            }
        } else if (todo.getInterviewType().equalsIgnoreCase("In-Person")) {
            final String location = todo.getLocation();
            if (!TextUtils.isEmpty(location)) {
                interviewModeInfo.setVisibility(View.VISIBLE);
                todoIcon.setImageResource(R.drawable.in_person);
                interviewModeInfo.setText(underlineText(location));
                interviewModeInfo.setOnClickListener(clicked -> {
                    // "geo:0,0?q=" asks a maps app to search for the encoded location text rather
                    // than go to fixed coordinates.
                    Uri mapLocation = Uri.parse("geo:0,0?q=" + Uri.encode(location));
                    Intent openMap = new Intent(Intent.ACTION_VIEW, mapLocation);
                    activity.startActivity(openMap);
                });
            }
        } else if (todo.getInterviewType().equalsIgnoreCase("Centra")) {
            final String eventId = todo.getEventId();
            if (!TextUtils.isEmpty(eventId)) {
                interviewModeInfo.setVisibility(View.VISIBLE);
                todoIcon.setImageResource(R.drawable.ic_video_camera_selected);
                SpannableStringBuilder sb = new SpannableStringBuilder();
                String joinMeeting = activity.getString(R.string.res_sabaMeetingJoinNow);
                SpannableString ss1 = new SpannableString(joinMeeting);
                sb.append(ss1);

                // The join text gets two styles: characters 0 to 13 in dark grey, and from index
                // 15 to the end underlined in the primary color.
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 14,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new UnderlineSpan(), 15, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(AppResources.getResources().getColor(R.color.colorPrimary)),
                        15, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                interviewModeInfo.setText(sb);
                interviewModeInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress stays up until AttendMeetingRequest's onSuccess dismisses
                        // it.
                        activity.showProgress(activity.getResources().getString(R.string.res_launchingSabaMeeting));
                        new AttendMeetingRequest(eventId);
                    }
                });
            }
        }

        CircleImageView profileImage = (CircleImageView) view.findViewById(R.id.imgToDoCandidate);

        // The candidate photo is the default; in isFromCanView mode it becomes the first
        // interviewer's image, or "" when there is no interviewer.
        imageUrl = todo.getCandidate().getPhotoUrl();
        if (isFromCanView) {
            if (reviewerInfo != null) {
                imageUrl = todo.getImageUrl(reviewerInfo.getImageId());
            } else {
                imageUrl = "";
            }
        }

        if (imageUrl == null) {
            imageUrl = "";
        }

        // In isFromCanView mode the image is loaded only when an interviewer was found.
        if (!isFromCanView) {
            AppContext.getInstance().loadProfileImage(profileImage, imageUrl,
                    false);
        } else if (reviewerInfo != null) {
            AppContext.getInstance().loadProfileImage(profileImage, imageUrl,
                    false);
        }

        return view;
    }

    /**
     * Underlines the whole text to mark the info line as tappable.
     */
    private SpannableString underlineText(CharSequence sequence) {
        SpannableString hyperlink = new SpannableString(sequence);
        hyperlink.setSpan(new UnderlineSpan(), 0, hyperlink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return hyperlink;
    }

    /**
     * Asks the server for the join URL of the meeting with the given event id; no callback is
     * passed, so the result is used only in onSuccess.
     */
    class AttendMeetingRequest extends MobileRequest {
        AttendMeetingRequest(String eventId) {
            super(String.format("/Saba/api/recruiting/requisition/centra-event/%s/attend-url?_dc=1391594124644", eventId),
                    "GET", false, null, false);
        }

        @Override
        protected void onSuccess(String response, ResponseHandler callback) {

            // The response body itself is the URL to open; an empty body opens nothing.
            if (!TextUtils.isEmpty(response)) {
                // The browser opens only when the meeting feature is enabled and the device is
                // online; otherwise a message dialog names the check that failed.
                if (!AppContext
                        .getInstance().isSabaMeetingEnabled()) {
                    activity.showMessageDialog(activity.getResources().getString(R.string.res_noSabaMeeting));
                } else {
                    if (!AppContext.getInstance().isOnline()) {
                        activity.showMessageDialog(activity.getResources().getString(R.string.res_launchVCOffline));
                    } else {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(response));
                        activity.startActivity(browserIntent);
                        AnalyticsUtil.INSTANCE.trackModuleBasic("syslv000000000003836");
                    }
                }
            }
            // Runs for every successful response, closing the progress shown when the link was
            // tapped.
            activity.dismissProgress();
        }

        @Override
        protected void logError(String errorMsg) {

        }
    }
}
