/*
 * Posts a non-null response string unchanged as the message object, tagged with arg1 132, and
 * posts nothing for a null response.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

public class StringPayloadHandler extends ResponseHandler {
	public StringPayloadHandler(Handler.Callback callback){
		super(callback);
	}

	@Override
	public void onResult(Object obj) {
		String response= (String)obj;
		if(response!=null){
			Message msg =new Message();
			try{
				msg.obj = response;
				msg.arg1 = 132;
			}catch (Exception e) {
				msg.arg1 = 1;
				e.printStackTrace();
			}
			callback.handleMessage(msg);
		}
		
	}
}
