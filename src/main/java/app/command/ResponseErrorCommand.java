/*
 * Classifies a login error response and notifies the callback. The message starts as code 73. It
 * becomes 74 when the response is JSON with a non-null errorMessage, which is passed as the
 * object, or when the response is not valid JSON. A null or empty response stays 73.
 */
package app.command;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.spc.model.JsonUtils;
import com.garrinix.util.AppshellConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseErrorCommand extends ResponseHandler {
	private String userName;
	public ResponseErrorCommand(String userName, Handler.Callback callback) {
		super(callback);
		this.userName = userName;
	}
	
	@Override
	public void onResult(Object strArg) {
		 Message msg = new Message();
		 msg.what = 73;
		 msg.arg1 = 73;
		 String strResponse = "";
		 try {
			 if (strArg != null) {
				 strResponse = strArg.toString();
				 if (strResponse != null && !strResponse.equals("")) {
					 JSONObject jsonObject = new JSONObject(strResponse);					 
					 if (!jsonObject.isNull("errorMessage")) {
						 msg.arg1 = 74;
						 msg.what = 74;
						 msg.obj = JsonUtils.getStringValue("errorMessage",jsonObject);
					 }
				 }
			 }
		 } catch (JSONException e) {
			 e.printStackTrace();
			 msg.what = 74;
			 msg.arg1 = 74;
		 } finally {
			 // Only code 73 saves the user name to the configuration. With no callback, it records
			 // an analytics event instead of sending a message.
			 if (msg.arg1 == 73) {
				 AppshellConfiguration config = AppshellConfiguration.getInstance();
				 config.setUserName(userName);
				 config.saveUserName(userName);
				 if (this.callback == null) {
					 AnalyticsUtil.INSTANCE.trackEvent("syslv000000000003824");
				 }
			 }
			 if (this.callback != null) {
				this.callback.handleMessage(msg);
			 }	
		 }
	}
}
