/*
 * Reads a training assignment's assigned date, target date and source name from a JSON object at
 * construction, but only when AppshellConfiguration reports it is loaded; otherwise all three
 * getters return null.
 */
package com.garrinix.spc.model;

import com.garrinix.util.AppshellConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainingAssignment {
	
	private LocalizedDate assignedOn = null;
	private LocalizedDate targetDate = null;
	private String sourceName = null;

	public TrainingAssignment(JSONObject jsonObject) {
			if (AppshellConfiguration.getInstance().isLoaded())
				try {
					// Only JSONException is caught here. Fields read before a failure keep their
					// values, and a ClassCastException from populate's casts propagates out of the
					// constructor.
					populate(jsonObject);
				} catch (JSONException jsonEx) {
					jsonEx.printStackTrace();
				}
		}

	
	private void populate(JSONObject trainingRecordObject) throws JSONException {
		Object assignedOnObj= JsonUtils.getJsonValue("assignedOn", trainingRecordObject);
		// Each key is optional: when the lookup gives null the field stays null, and a present
		// value must be a JSON object.
		if(assignedOnObj != null){
			assignedOn = new LocalizedDate((JSONObject)assignedOnObj);
		}
		
		Object targetDateObj= JsonUtils.getJsonValue("targetDate", trainingRecordObject);
		if(targetDateObj != null){
			targetDate = new LocalizedDate((JSONObject)targetDateObj);
		}
		
		Object sourceObj= JsonUtils.getJsonValue("source", trainingRecordObject);
		if(sourceObj != null){
			sourceName = (String) JsonUtils.getJsonValue("displayName", (JSONObject)sourceObj);
		}
		
		Object learningEventObj = JsonUtils.getJsonValue("learningEvent", trainingRecordObject);
		if(learningEventObj != null){
			String learningEvent = (String) JsonUtils.getJsonValue("displayName", (JSONObject)learningEventObj);
		}
	}

	public LocalizedDate getTargetDate() {
		return targetDate;
	}

	public String getSourceName() {
		return sourceName;
	}

	public LocalizedDate getAssignedOn() {
		return assignedOn;
	}
	
}
