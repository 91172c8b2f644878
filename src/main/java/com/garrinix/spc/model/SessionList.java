/*
 * Builds an enrollment assignment's list of AssignmentSession objects from its JSON, beside the
 * superclass's own parse of the same details. Each constructor may first add one
 * AssignmentSession, chosen either by the integer type field or from an explicit session object.
 * It then passes JSON to parseDetails: the whole details when isTerminateEnrollmentPending is set
 * or the type is 400, and otherwise each entry, or one indexed entry, from the second element of
 * the sessions array. getSessions returns the live list.
 */
package com.garrinix.spc.model;

import com.garrinix.util.AppshellConfiguration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * EnrollmentAssignment details together with the sessions found in them. Parse failures are printed, and
 * the list keeps whatever was added before the error.
 */
public class SessionList extends EnrollmentAssignment {
	/**
	 * Never null. getSessions hands out this same list, so changes a caller makes show up here.
	 */
	private ArrayList<AssignmentSession> sessions = new ArrayList<AssignmentSession>();

	public SessionList(JSONObject details) {
		super(details);
		try {
			Object obj = JsonUtils.getJsonValue("type", details);
			// Only an Integer type is considered; a type sent as a Long or a String adds no
			// session here.
			if (obj != null && obj instanceof Integer) {
				int type = ((Integer) obj).intValue();
				// For types 0, 300 and 400 the details themselves become the first session, read
				// by the configuration-dependent constructor; any other type adds nothing at this
				// step.
				if (type == 0 || type == 300 
						|| type == 400) {
					sessions.add(new AssignmentSession(details));
				}
			}
			// Runs for every type, after the possible add above.
			addAllSessions(details);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works like addAllSessions but passes on only the entry at sessionIndex; an index at or
	 * beyond the array length passes nothing.
	 */
	private void addSessionAt(JSONObject details, int sessionIndex)
			throws JSONException {
		if(AppshellConfiguration.getInstance().isTerminateEnrollmentPending()){
			parseDetails(details);
		}else{
		Object obj = JsonUtils.getJsonValue("type", details);
		if (obj != null && obj instanceof Integer){
			int type = ((Integer) obj).intValue();
			if (type == 400) {
				parseDetails(details);
				return;
			}
		}
		Object sessionsObj = JsonUtils.getJsonValue("sessions", details);
		if (sessionsObj != null) {
			// The entries sit in element 1 of the sessions array. If that element is missing,
			// JSONException is thrown and handled by the calling constructor's catch.
			JSONArray jsonsessions = ((JSONArray) sessionsObj)
					.getJSONArray(1);
			if (jsonsessions.length() > sessionIndex) {
				JSONObject jsonSession = jsonsessions
						.getJSONObject(sessionIndex);
				parseDetails(jsonSession);
				return;
			}
		}
		}
	}

	private void addAllSessions(JSONObject details) throws JSONException {
		if(AppshellConfiguration.getInstance().isTerminateEnrollmentPending()){
			parseDetails(details);
		}else{
		// type 400 details are parsed as a whole instead of per session
		Object obj = JsonUtils.getJsonValue("type", details);
		if (obj != null && obj instanceof Integer){
			int type = ((Integer) obj).intValue();
			if (type == 400) {
				parseDetails(details);
				return;
			}
		}
			Object sessionsObj = JsonUtils.getJsonValue("sessions", details);
			if (sessionsObj != null) {
				JSONArray jsonsessions = ((JSONArray) sessionsObj)
						.getJSONArray(1);
				for (int i = 0; i < jsonsessions.length(); i++) {
					JSONObject jsonSession = jsonsessions
							.getJSONObject(i);
					parseDetails(jsonSession);
				}
			}
		}
	}

	public ArrayList<AssignmentSession> getSessions() {
		return sessions;
	}

	public SessionList(JSONObject details, JSONObject sessionDetail,
			int sessionIndex) {
		super(details);
		// If either argument is null, all session handling is skipped and the list stays empty,
		// although super has already received details.
		if (details == null || sessionDetail == null)
			return;
		// sessionDetail becomes the single session added to the list before addSessionAt runs.
		sessions.add(new AssignmentSession(sessionDetail));
		try {
			addSessionAt(details, sessionIndex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public SessionList(JSONObject details, boolean eventDetails) {
		super(details);
		if (details != null) {
			try {
				Object obj = JsonUtils.getJsonValue("type", details);
				if (obj != null && obj instanceof Integer) {
					int type = ((Integer) obj).intValue();
					// Unlike the first constructor, type 0 adds nothing here. The session is read
					// by the two-argument AssignmentSession constructor, whose keys do not depend
					// on configuration.
					if(type == 300 || type == 400) {
						sessions.add(new AssignmentSession(details, eventDetails));
					}
				}
				addAllSessions(details);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
