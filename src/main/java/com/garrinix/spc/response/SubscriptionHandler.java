/*
 * Reads a subscription order reply: a JSON array whose second element holds either an error entry
 * at index 0 or, nested two levels further at index 1, the matching orders. The first order's
 * subscriptionNo and paymentId go to the callback as a two-element array with code 124, and errors
 * are sent as code 123. A null response produces no message.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionHandler extends ResponseHandler{
	
	public SubscriptionHandler(Handler.Callback callback) {
		super(callback);
	}

	@Override
	public void onResult(Object resultField){
		String response = (String) resultField;
		Message msg = new Message();
		if(response != null) {
			try {
				JSONArray jsonArr = new JSONArray(response);
		        JSONArray errorData = jsonArr.getJSONArray(1);
		        // An error object at index 0 wins over any order data, and its errorMessage is
		        // sent as msg.obj with code 123.
		        if(!errorData.isNull(0)) {
	                JSONObject errorObject = errorData.getJSONObject(0);
	                if(errorObject.has("errorMessage")) {
	                    msg.arg1 = 123;
	                    msg.obj = errorObject.getString("errorMessage");
	                    callback.handleMessage(msg);
	                    return;
	                }
		        }
		        JSONArray jsonArray = errorData.getJSONArray(1).getJSONArray(1);
	            if (null != jsonArray && jsonArray.length() > 0) {
			        JSONObject jsonSource = jsonArray.getJSONObject(0);          
			        msg.arg1 =  124;
			       
			        msg.obj = parseSubscriptionIds(jsonSource);
			    } else {
			        msg.arg1 = 123;
			        AppshellConfiguration.getInstance().getActivity().showMessageDialog(
			                AppshellConfiguration.getInstance().getActivity().getString(R.string.res_noSubsOrderAvailable));
			    }
            	callback.handleMessage(msg);
			}  catch (Exception e) {
				e.printStackTrace();
				msg.arg1 =123;
			    msg.obj = AppshellConfiguration.getInstance().getActivity().getString(R.string.res_someProbOccurred); 
				callback.handleMessage(msg);
			}
		}
	}
	
	private String[] parseSubscriptionIds(JSONObject JSONSource) {
        // A slot stays null when its key is absent or null. Index 0 holds the subscription number
        // and index 1 the payment id.
        String[] idsArray = new String[2];
        try {
            if (!JSONSource.isNull("subscriptionNo")){
                idsArray[0] = JSONSource.getString("subscriptionNo");
            }
            if(!JSONSource.isNull("paymentId")){
                idsArray[1] = JSONSource.getString("paymentId");
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return idsArray;
    }
	

}
