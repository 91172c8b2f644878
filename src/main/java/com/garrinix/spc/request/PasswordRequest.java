/*
 * Fetches the password-policy configuration and submits password changes to the auth password
 * endpoints, each only when not offline and each on the inherited executor. The change body is
 * built by hand as a SecretQuestionAnswerDTO JSON string, with every value passed through
 * escapeJson. Both operations report to the one Handler.Callback given at construction, as a
 * Message from onSuccess or logError. Nothing in that message says which operation finished.
 */
package com.garrinix.spc.request;

import android.os.Handler;
import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.spc.model.SecurityQuestion;
import com.garrinix.spc.model.SecurityQuestionSet;
import com.garrinix.spc.model.JsonUtils;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordRequest extends MobileRequest
{
	private static  String passwordConfigPath = "/Saba/api/platform/auth/password/config?locale=";
	private static  String passwordPath = "/Saba/api/platform/auth/password?locale=";
	private static final String TAG = "x0";


	private Handler.Callback callback;

	public PasswordRequest(Handler.Callback callback){
		this.callback=callback;
	}

	/**
	 * JSONObject.quote escapes the text and wraps it in quotes, which are then stripped so the
	 * caller supplies its own: a"b becomes a\"b, and a null value becomes the text null.
	 */
	private static String escapeJson(Object value)
	{
		String quoted = JSONObject.quote(String.valueOf(value));
		return quoted.substring(1, quoted.length() - 1);
	}

	/**
	 * An empty supported locale leaves the path ending in ?locale= with no value; otherwise the
	 * locale string is appended directly.
	 */
	private static String appendLocale(String path)
	{
		String locale = AppshellConfiguration.getInstance().getSupportedLocaleStr();
		if(locale.equals("")){
			return path;
		}
		return path + locale;
	}

	public void requestPasswordConfig(boolean offlineMode)
	{
		// In offline mode nothing is sent and the callback is never called.
		if(!offlineMode)
			executor.execute(new Runnable() {
				@Override
				public void run() {
					executeRequest(appendLocale(passwordConfigPath), "GET", null, null, null, null,
							"application/json", true, null, null, true, false, null);
				}
			});
	}

	public void changePassword(boolean offlineMode, final SecurityQuestionSet mPasswordPolocyRes, final boolean isPasswordPolicyEnabled, final String userName, final String userPassword, final HashMap<String, String> questionToAnswer){

		if(!offlineMode)

			executor.execute(new Runnable() {
				@Override
				public void run() {
					// The body is built on the executor thread, so the policy, credentials and
					// answer map are read when the task runs, not when this method is called.
					final String passwordJson = buildPasswordJson(mPasswordPolocyRes, isPasswordPolicyEnabled, userName, userPassword, questionToAnswer);
					executeRequest(appendLocale(passwordPath), "PUT", passwordJson, null, null, null, "application/json", true, null, null, true, false, null);
				}
			});
	}

	/**
	 * The fuller body is used only when a policy with at least one security question is given. It
	 * takes name and email from the policy rather than the userName argument, adds the password
	 * only when the flag is set, and pairs each question with the answer found under its id.
	 */
	private String buildPasswordJson(final SecurityQuestionSet mPasswordPolocyRes, final boolean isPasswordPolicyEnabled, final String userName,
									 final String userPassword,final HashMap<String, String> questionToAnswer) {

		String userLoginDataJson;


		if(mPasswordPolocyRes != null)
		{
			final ArrayList secrectQuestArrayList = mPasswordPolocyRes.getSecurityQuestions();
			if(secrectQuestArrayList != null && secrectQuestArrayList.size()  > 0){

				userLoginDataJson =
						"{\"@type\": \"com.garrinix.rest.service.authentication.dto" +
								".SecretQuestionAnswerDTO\"," +
								"\"noOfSecurityQuestion\": "+mPasswordPolocyRes.getNoOfSecurityQuestion()+"," +
								"\"emailId\": \""+escapeJson(mPasswordPolocyRes.getEmailId())+"\"," +
								"\"userName\": \""+escapeJson(mPasswordPolocyRes.getUserName())+"\",";
				if(isPasswordPolicyEnabled){
					userLoginDataJson += "\"password\" : \""+escapeJson(userPassword)+"\",";
				}

				userLoginDataJson += "\"securityQuestionDTOList\": [\"list\",[";

				// Two questions give ["list",[{...},{...}]], with commas only between entries; the
				// closing ]] and the final brace below complete the object.
				for(int counter=0;counter < secrectQuestArrayList.size();counter++){
					if(counter > 0)
						userLoginDataJson += ",";
					userLoginDataJson += "{\"@type\": \"com.garrinix.rest.service.authentication.dto" +
							".SecurityQuestionDTO\",";
					userLoginDataJson += "\"name\": \""+escapeJson(((SecurityQuestion)secrectQuestArrayList.get(counter)).getName())+"\",";
					userLoginDataJson += "\"id\": \""+escapeJson(((SecurityQuestion)secrectQuestArrayList.get(counter)).getId())+"\",";
					userLoginDataJson += "\"displayName\": \""+escapeJson(((SecurityQuestion)secrectQuestArrayList.get(counter)).getDisplayName())+"\",";
					userLoginDataJson += "\"answer\": \""+escapeJson(questionToAnswer.get(((SecurityQuestion)secrectQuestArrayList.get(counter)).getId()))+"\"}";
				}
				userLoginDataJson += "]]";
			}else{
				userLoginDataJson =
						"{\"@type\": \"com.garrinix.rest.service.authentication.dto" +
								".SecretQuestionAnswerDTO\"," +
								"\"userName\": \""+escapeJson(userName)+"\"";
			}
		}else{
			userLoginDataJson = "{\"@type\": \"com.garrinix.rest.service.authentication.dto" +
					".SecretQuestionAnswerDTO\"," +
					"\"userName\": \""+escapeJson(userName)+"\"";

		}
		userLoginDataJson+= "}";
		return userLoginDataJson;
	}

	@Override
	protected void onSuccess(String response, ResponseHandler mDataListener) {
		DebugLog.logLong(TAG, "processResponse = " + response);
		Message  message = new Message();
		// An empty success body is flagged with arg1 169; any other body leaves arg1 at 0.
		if(response.equals(""))
			message.arg1 = 169;

		message.obj = response;
		callback.handleMessage(message);
	}

	@Override
	protected void logError(String responseData) {
		DebugLog.logLong(TAG, "errorMessage = " + responseData);
		Message  message = new Message();
		message.arg1 = 1;
		message.obj = responseData;
		try {
			final Object o = JsonUtils.getJsonValue("errorCode", new JSONObject(responseData));
			// Error code 120868 gets the same arg1 169 as an empty success; a body that is not
			// JSON keeps arg1 at 1.
			if(o != null &&	(int)o == 120868){
				message.arg1 = 169;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		callback.handleMessage(message);
	}
}
