/*
 * Builds a task result from JSON through EnrollmentAssignment's constructor and then runs its
 * parseDetails; a JSONException there is printed and the object is kept.
 */
package com.garrinix.spc.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewTaskResult extends EnrollmentAssignment{

	public ReviewTaskResult(JSONObject data) {
		super(data);
		try {
			parseDetails(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
