package com.garrinix.spc.request;

import android.os.Handler;
import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

/**
 * Sends a brilalor task using the given HTTP method. Success reaches the callback with arg1 130,
 * and with arg2 2 only for PUT, so the caller can tell PUT apart. Errors are not reported.
 */
public class BrilalorTaskRequest extends MobileRequest
{
	private static  String taskPath = "/Saba/api/performance/brilalor/task";
	private String method;
	private Handler.Callback callback;

	public BrilalorTaskRequest(String taskData, final String requestMethod, Handler.Callback callback)
	{
		super(taskPath, requestMethod, taskData, false, null, false);
		this.callback=callback;
		method=requestMethod;

	}


	@Override
	protected void logError(String errorMessage)
	{

	}

	@Override
	protected void onSuccess(String response, ResponseHandler mDataListener) {
		Message message=new Message();
		message.arg1=130;
		if(method.equals("PUT")) {
			message.arg2 = 2;
		}
		callback.handleMessage(message);
	}
}
