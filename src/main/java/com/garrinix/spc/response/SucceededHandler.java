/*
 * Reports only the API_Succeeded_Error string by sending arg1 106 with the constructor's flag,
 * boxed, as obj. Any other response sends nothing.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

public class SucceededHandler extends ResponseHandler {

	private boolean flag;

	public SucceededHandler(Handler.Callback callback, boolean flag) {
		super(callback);
		this.flag = flag;
	}

	@Override
	public void onResult(Object obj) {
		String resultObj = (String) obj;
				
		if(resultObj.equals("API_Succeeded_Error")) {
			Message msg = new Message();
			msg.arg1 = 106;
			msg.obj = flag;
			callback.handleMessage(msg);
		}
	}

}
