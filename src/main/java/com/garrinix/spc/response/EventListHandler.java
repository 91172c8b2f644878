/*
 * Parses a JSON array reply of events into UserProfile objects, groups consecutive events that
 * share a start date, and sends the list of groups to the callback with arg1 set to the request
 * type given at construction. onResult walks the events in reply order and hands each entry to
 * parseEvent, which maps JSON keys onto UserProfile setters and attaches the nested attendee list.
 * Only neighbours are merged, so each date forms one group only when the reply is ordered by date.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.UserProfile;

import app.format.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventListHandler  extends ResponseHandler {
    
    /**
     * Echoed back in arg1 so the callback can tell which request this reply answers.
     */
    private int requestType = -1; 
    
    public EventListHandler(Handler.Callback callback, int requestType) {
        super(callback);
        this.requestType = requestType;
    }
	
	@Override
	public void onResult(Object resultField) {
		String response = (String) resultField;
        // Sent even when the response is null or empty, so the callback then receives an empty
        // list.
        List<List> eventDataList = new ArrayList<List>();
		if((response != null) && !response.equals("")) {
			try {
				JSONArray jsonArr = new JSONArray(response);
                JSONArray eventsArray = jsonArr.getJSONArray(1);
                String eventDate = "";
                List<UserProfile> events = null;
                for (int i = 0; i < eventsArray.length(); i++) {
                    JSONObject jsonObj = eventsArray.getJSONObject(i);
                    UserProfile event = parseEvent(jsonObj);
                    // parseEvent returns null for an entry it cannot read, so that entry is
                    // skipped and the rest are still grouped.
                    if (null != event) {
                        String startDate = event.getAuthor() != null ? event.getAuthor().getDate() : null;
                        // An event joins the current group when its start date equals the group's
                        // date, or when both are null. Example: dates A, A, B, A give the groups
                        // [A, A], [B], [A].
                        if (startDate != null ? startDate.equals(eventDate) : (events != null && eventDate == null)) {
                            events.add(event);
                        } else {
                            events = new ArrayList<UserProfile>();
                            events.add(event);
                            eventDataList.add(events);
                            eventDate = startDate;
                        }
                    }
                }
				
			} catch(JSONException e) {
				e.printStackTrace();
				// Groups built before the failure are dropped, so a malformed reply yields an
				// empty list rather than a partial one.
				eventDataList.clear();
			}
		}
		Message messsage = new Message();
		messsage.arg1 = requestType;
		messsage.obj = eventDataList;
		callback.handleMessage(messsage);
	}

    /**
     * Returns null instead of throwing when a required key is missing or has the wrong type,
     * because each getX call below throws on such input and the catch covers every exception.
     */
    private static UserProfile parseEvent(JSONObject jsonObj) {
        try {
            UserProfile profile = new UserProfile();
            // sabaId is optional, and the keys read unconditionally below are required.
            if(jsonObj.has("sabaId")) {
                profile.setTitle(jsonObj.getString("sabaId"));
            }
            profile.setKey(jsonObj.getString("name"));
            profile.setLocale(jsonObj.getString("serverName"));
            profile.setDescription(jsonObj.getString("description"));
            profile.setOrder(jsonObj.getInt("status"));
            profile.setBadge(jsonObj.getString("password")); 
            profile.setPriority(jsonObj.getInt("eventType"));
            profile.setUrl(jsonObj.getString("createdBy")); 
            profile.setAlias(jsonObj.getString("guid"));  
            profile.setClosed(jsonObj.getBoolean("uninvitedAttendEnabled"));
            profile.setCategory(jsonObj.getString("alternateEventId"));
            profile.setZone(jsonObj.getString("subjectName"));
            profile.setCount(jsonObj.getInt("userRoles"));
            profile.setPhone(jsonObj.getString("guestAttendUrl"));
            profile.setRank(jsonObj.getInt("alternateEventType"));
            profile.setFlagged(jsonObj.getBoolean("autoSelectionEnabled"));
            profile.setComment(jsonObj.getString("costCenterName"));
            profile.setReason(jsonObj.getString("domainName"));
            profile.setWeight(jsonObj.getInt("enrollmentCount"));
            profile.setDepth(jsonObj.getInt("enrollmentLimit"));
            profile.setLevel(jsonObj.getInt("enrollmentType"));
            profile.setFax(jsonObj.getString("leaderName"));
            profile.setNote(jsonObj.getString("playbackUrl")); 
            profile.setRegion(jsonObj.getString("timeZoneID")); 
            profile.setMobile(jsonObj.getString("joinUrl")); 
            profile.setVerified(jsonObj.getBoolean("virtualClassRoom"));
            profile.setToken(jsonObj.getString("classId"));
            
            // Start and end dates may be JSON null and are then left unset; the start date is the
            // value onResult groups by.
            if(!jsonObj.isNull("startDate")) {
                JSONObject jasonStartDate = jsonObj.getJSONObject("startDate");
                LocalizedDate startDate = new LocalizedDate(jasonStartDate);
                profile.setAuthor(startDate);
            }
            if(!jsonObj.isNull("endDate")) {
                JSONObject jasonEndDate = jsonObj.getJSONObject("endDate");
                LocalizedDate endDate = new LocalizedDate(jasonEndDate);
                profile.setEditor(endDate);
            }
            
            // Attendees use the same nested shape as the outer reply, with the list in the second
            // element of the attendees array.
            JSONArray participantsArray = 
                    jsonObj.getJSONArray("attendees").getJSONArray(1);
            List<Lesson> participants = new ArrayList<Lesson>();
            for (int i = 0; i < participantsArray.length(); i++) {
                JSONObject jsonObject = participantsArray.getJSONObject(i);
                Lesson lesson = new Lesson();
                lesson.setId(jsonObject.getString("id"));
                lesson.setCode(jsonObject.getString("name"));
                lesson.setName(jsonObject.getString("jobTitle"));
                lesson.setSlug(jsonObject.getString("pictureURL"));
                participants.add(lesson);
            }
            profile.setSteps(participants);
            return profile;
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
