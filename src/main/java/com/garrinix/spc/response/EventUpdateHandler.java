/*
 * Reacts to a reply holding an event and a meeting JSON object. It overwrites their name,
 * attendance flag and time fields with values from the shared SessionInfo, then sends the edited
 * object in a new EmeetingCreateRequest with this handler passed along. A reply equal to
 * "API_Failed_Error" instead shows a general failure message on the current activity and stops.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import app.meeting.create.CreateMeetingFragment;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.SessionInfo;
import com.garrinix.spc.request.EmeetingCreateRequest;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class EventUpdateHandler extends ResponseHandler {

    public EventUpdateHandler(Handler.Callback callback) {
        super(callback);
    }

    /**
     * Sends what 5 only when the callback is a CreateMeetingFragment; any other callback gets
     * nothing.
     */
    public void sendRefreshMessage() {
        if(callback instanceof CreateMeetingFragment) {
            Message msg = new Message();
            msg.what = 5;
            callback.handleMessage(msg);
        }
    }
    
    @Override
    public void onResult(Object resultField){
        String result = (String) resultField;
        if((result != null) && (result.equals("API_Failed_Error"))) {
            SPCActivity spcActivity = AppshellConfiguration.getInstance().getActivity();
            spcActivity.showMessage(spcActivity.getResources().getString(R.string.res_generalFailure));
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(result);

            JSONObject jsonEvent = jsonObj.getJSONObject("event");
            SessionInfo sessionInfo = AppshellConfiguration.getInstance().getSessionInfo();
            // The reply's own values are replaced, so the request carries what SessionInfo holds
            // at this moment rather than what the server returned.
            jsonEvent.put("name", sessionInfo.getTitle());

            if(sessionInfo.isEnabled()) {
                jsonEvent.put("uninvitedAttendEnabled", true); 
            } else {
                jsonEvent.put("uninvitedAttendEnabled", false);
            }

            JSONObject jsonMeeting = jsonObj.getJSONObject("meeting");
            jsonMeeting.put("timeZone", sessionInfo.getSubtitle());
            jsonMeeting.put("startTime", sessionInfo.getStartTime());
            jsonMeeting.put("stopTime", sessionInfo.getEndTime());
            jsonMeeting.put("startTimeString", sessionInfo.getCategory());
            jsonMeeting.put("stopTimeString", sessionInfo.getStatus());
            
            new EmeetingCreateRequest(jsonObj.toString(), this);
        } catch (JSONException e) {
            // On a parse error nothing is sent and the callback is not notified.
            e.printStackTrace();
        }
    }
}
