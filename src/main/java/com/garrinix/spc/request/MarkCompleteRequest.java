/*
 * Marks an assignment action complete with a PUT whose JSON body names one evaluator. On success
 * it shows the given message and sends a fixed string to the callback. It then shows a wait
 * indicator and starts an AssignmentDetailRequest for the same action with the same callback.
 */
package com.garrinix.spc.request;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkCompleteRequest extends MobileRequest {
	String actionId;
	String message;

	public MarkCompleteRequest( String firstStr, ResponseHandler callback, String secondStr, String thirdStr, String aMsg) {
		super("/Saba/api/learning/enrollments/assignments/action/" + firstStr + "?action=markComplete", "PUT", encodeHeaderValue(secondStr), false, callback,false);
		actionId = firstStr;
		message = aMsg;
	}

	@Override
	protected void logError(String errorMessage) {
		try {
			JSONObject jsonO=new JSONObject(errorMessage);
			String msg=jsonO.getString("errorMessage");
			// Only a JSON body with an "errorMessage" string produces a dialog. Anything else is
			// printed.
			AppshellConfiguration.getInstance().getCurrentActivity().showMessageDialog(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onSuccess(String response, ResponseHandler callback) {
		BaseActivity activity = AppshellConfiguration.getInstance().getCurrentActivity();
		activity.showMessageDialog(message);
		// The callback must not be null here.
		callback.onResult("syslv000000000003827");
		activity.showProgress(activity.getString(R.string.res_pleaseWait));

		// Starts after the fixed result is sent, so the callback sees that string first.
		new AssignmentDetailRequest(actionId, callback, false);
	}

	private static String encodeHeaderValue(String id) {
		// Builds the body, not a header. For example, id "e1" gives {"@type":
		// "com.garrinix.learning.services.activities.RegistrationModuleActionInfo","evaluatorIds":
		// ["list", ["e1" ]]}.
		return new StringBuilder()
				.append("{\"@type\": \"com.garrinix.learning.services.activities.RegistrationModuleActionInfo\",")
				.append("\"evaluatorIds\": [\"list\", [\"")
				.append(id)
				.append("\" ]]}")
				.toString();
	}
}
