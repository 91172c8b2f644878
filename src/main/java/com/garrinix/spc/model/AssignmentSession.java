/*
 * Holds one session of an assignment: its id, a display date-time string with the time zone
 * appended, optional start and end dates, and selected and enabled flags that callers set later.
 * Both constructors read these values from a JSON object. The first constructor picks its keys and
 * date layout from the app-wide isTerminateEnrollmentPending setting. The second always uses the
 * assignmentId and madhocSessionInfo keys, with dates nested under DateWithLocale. A JSONException
 * stops reading at that point and is printed, so fields not yet read keep their defaults.
 */
package com.garrinix.spc.model;

import com.garrinix.util.AppshellConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentSession {
	private String assignmentId;
	private String sessionDateTime;
	private boolean selected;
	private LocalizedDate endDate;
	private LocalizedDate startDate;
	private boolean enabled;


	public LocalizedDate getEndDate() {
		return endDate;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public LocalizedDate getStartDate() {
		return startDate;
	}

	public String getAssignmentId() {
		return assignmentId;
	}

	public String getSessionDateTime() {
		return sessionDateTime;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** The session's time and its time zone, a space between, each only when the server sent it. */
	private static String joined(String time, Object zone) {
		// If both parts are missing the result is null, and a zone on its own comes back as its
		// text through String.valueOf.
		if (zone == null) {
			return time;
		}
		return time == null ? String.valueOf(zone) : time + " " + zone;
	}

	public AssignmentSession(JSONObject details) {
		// This setting is read once for each construction. True selects the assignmentId and
		// madhocSessionInfo keys with plain date objects; false selects id, sessionName and
		// totalDateTime with dates wrapped in DateWithLocale.
		final boolean isTerminateEnrollmentPending = AppshellConfiguration.getInstance().isTerminateEnrollmentPending();
		final String idKeyName = isTerminateEnrollmentPending? "assignmentId" : "id";
		try {
			assignmentId = (String) JsonUtils.getJsonValue(idKeyName, details);
			String dateKey = isTerminateEnrollmentPending? "madhocSessionInfo" : "sessionName";
			String temp = (String) JsonUtils.getJsonValue(dateKey, details);
			dateKey = isTerminateEnrollmentPending? "madhocSessionInfo" : "totalDateTime";
			// The display string comes from madhocSessionInfo or totalDateTime, depending on the
			// key chosen in the line above.
			sessionDateTime = (String) JsonUtils.getJsonValue(dateKey, details);
			dateKey = "appliedTimeZone";
			// The time zone is appended after a space, so "10:00 AM" and "PST" give "10:00 AM
			// PST"; a missing one is left out.
			sessionDateTime = joined(sessionDateTime, JsonUtils.getJsonValue(dateKey, details));
			dateKey = "startDate";
			Object startDateObj = JsonUtils.getJsonValue(dateKey, details);
			// A missing startDate leaves startDate null, so callers of getStartDate must allow for
			// null.
			if (startDateObj != null){
				if(isTerminateEnrollmentPending){
					startDate = new LocalizedDate((JSONObject) startDateObj);
				}else{
					// Here the date sits one level down under DateWithLocale. getJSONObject throws
					// JSONException when that key is absent, which skips endDate entirely.
					startDate = new LocalizedDate(
							((JSONObject) startDateObj)
									.getJSONObject("DateWithLocale"));
				}
			}
			dateKey = "endDate";
			Object endDateObj = JsonUtils.getJsonValue(dateKey, details);
			if (endDateObj != null){
				if(isTerminateEnrollmentPending){
					endDate = new LocalizedDate((JSONObject) endDateObj);
				}else{
					endDate = new LocalizedDate(
							((JSONObject) endDateObj).getJSONObject("DateWithLocale"));
				}
			}
		} catch (JSONException e) {
			// Only JSONException is caught; fields read before the failure are kept.
			e.printStackTrace();
		}
	}

	/**
	 * Only the extra parameter selects this overload, and its value is never read. Dates always
	 * come from DateWithLocale, whatever the configuration says.
	 */
	public AssignmentSession(JSONObject details, boolean mohoc) {
		try {
			assignmentId = (String) JsonUtils.getJsonValue(
			"assignmentId", details);
			String dateKey = "madhocSessionInfo";
			String temp = (String) JsonUtils.getJsonValue(dateKey, details);
			dateKey = "madhocSessionInfo";
			sessionDateTime = (String) JsonUtils.getJsonValue(dateKey, details);
			dateKey = "appliedTimeZone";
			sessionDateTime = joined(sessionDateTime, JsonUtils.getJsonValue(dateKey, details));
			dateKey = "startDate";
			Object startDateObj = JsonUtils.getJsonValue(dateKey, details);
			if (startDateObj != null){
				startDate = new LocalizedDate(
					((JSONObject) startDateObj)
						.getJSONObject("DateWithLocale"));
			}
			dateKey = "endDate";
			Object endDateObj = JsonUtils.getJsonValue(dateKey, details);
			if (endDateObj != null){
				endDate = new LocalizedDate(
				((JSONObject) endDateObj).getJSONObject("DateWithLocale"));
			}
	
		} catch (JSONException e) {
				e.printStackTrace();
		}
	}
}
