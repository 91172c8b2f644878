/*
 * Fetches the evaluators of a checklist task for one offering and learner. When a callback is
 * given and the task id contains "task", the raw JSON goes straight to that callback. In every
 * other case the response is parsed into two parallel arrays, one of evaluator ids and one of full
 * names, and a PostNotifyEvaluatorRequest is started with them.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChecklistEvaluatorsRequest extends MobileRequest {
	/**
	 * The constructor appends the id, "/evaluators" and three query parameters to this prefix. For
	 * example, id "a1", task "t1", offering "o1" and learner "p1" request
	 * ".../assignments/a1/evaluators?taskId=t1&offeringId=o1&learnerId=p1".
	 */
	private static String checklistPath = "/Saba/api/learning/enrollments/assignments/";
	private String taskId;

	public ChecklistEvaluatorsRequest(String id, String aTaskId, String offeringId, String learnerId, ResponseHandler callback) {
		super(checklistPath + id + "/evaluators?taskId=" + aTaskId + "&offeringId=" + offeringId + "&learnerId=" + learnerId, "GET", false, callback, false);
		// Kept for onSuccess, which tests it for the substring "task" and passes it on to the
		// notification request.
		taskId = aTaskId;
	}

	@Override
	protected void logError(String errorMessage) {}

	@Override
	protected void onSuccess(String response, ResponseHandler callback) {
		// Both conditions must hold for the pass-through, so a null callback sends even a "task"
		// id down the parsing branch.
		if (callback != null && taskId.contains("task")) {
			callback.onResult(response);
		} else {
			List<String> evaluatorUserNamesList = new ArrayList<String>();
			String[] evaluatorPersonIDsArray = null;
			String[] evaluatorFullNamesArray = null;
			String evaluatorRole = null;
			if (response != null) {
				try {
					JSONArray evaluatorInfoArray;
					evaluatorInfoArray = new JSONArray(response);
					// The body is an array whose element at index 1 holds the evaluator objects,
					// and index 0 is skipped. Each evaluator's "roles" value has the same shape
					// and is read at index 1 below.
					JSONArray evaluatorInfo = evaluatorInfoArray.getJSONArray(1);
					JSONObject oj = null;
					// Both arrays are sized to the evaluator count, so index i in each refers to
					// the same evaluator.
					evaluatorPersonIDsArray = new String[evaluatorInfo.length()];
					evaluatorFullNamesArray = new String[evaluatorInfo.length()];
					for(int i=0; i<evaluatorInfo.length(); i++){
						oj = evaluatorInfo.getJSONObject(i);
						evaluatorPersonIDsArray[i] = oj.getString("id");
						evaluatorFullNamesArray[i] = oj.getString("fullName");
						JSONArray rolesArray = oj.getJSONArray("roles").getJSONArray(1);
						for( int arrIndex = 0; arrIndex < rolesArray.length(); arrIndex++ )
						{
							evaluatorRole =  rolesArray.getString(arrIndex);
							evaluatorUserNamesList.add( evaluatorRole );
						}
						oj.isNull("requestedOn");
						oj.isNull("email");
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Clearing the ids on any parse failure keeps the notification from being sent
					// with partly filled arrays.
					evaluatorPersonIDsArray = null;
				}
			}
			// A notification goes out only when at least one evaluator was read. An empty list, a
			// null response or any parse failure sends nothing.
			if (evaluatorPersonIDsArray != null && evaluatorPersonIDsArray.length >0) {
				new PostNotifyEvaluatorRequest(taskId, evaluatorFullNamesArray, evaluatorPersonIDsArray ,null);
			}
		}
	}

	@Override
	protected void onError(String response, Exception e, ResponseHandler callback) {
		super.onError(response, e, callback);
		// Logs the error body under its own tag after the base error handling.
		DebugLog.logLong("GetChecklistEvaluatorRequest", "errorMessage = " + response);
	}

}
