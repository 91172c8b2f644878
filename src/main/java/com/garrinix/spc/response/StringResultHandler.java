/*
 * Turns an Integer status into a callback message: 1 sends arg1 1, -1 sends arg1 -1 with the label
 * given at construction as obj, and any other value sends nothing.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

public class StringResultHandler extends ResponseHandler {

	private String label = null;
	
	public StringResultHandler(Handler.Callback aCallback, String name){
		super(aCallback);
		this.label = name;		
	}

	@Override
	public void onResult(Object result) {
		int status = (Integer) result;
		Message message = new Message();
		switch (status) {
		case 1:
			message.arg1 = 1;
			callback.handleMessage(message);
			break;
		case -1:
			// handle error
			message.arg1 = -1;
			message.obj = label;
			callback.handleMessage(message);
			break;
		}
	}

}
