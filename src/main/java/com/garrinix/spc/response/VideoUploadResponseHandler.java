/*
 * Forwards an upload response unchanged to the callback with arg1 7 and the constructor's data
 * value in arg2. Then, if a progress callback was given, it reports 100 with the localized
 * upload-complete text.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spcvems.R;
import com.garrinix.util.ActionHandlerStub;
import com.garrinix.util.AppshellConfiguration;

import app.format.ResponseHandler;

public class VideoUploadResponseHandler extends ResponseHandler {
	private int extraData=0;
	private ActionHandlerStub progressCallback;
	public VideoUploadResponseHandler(Handler.Callback callback,int data,ActionHandlerStub progressCallback) {
		super(callback);
		extraData = data;
		this.progressCallback=progressCallback;
	}

	@Override
	
	public void onResult(Object response) {
				Message msg = new Message();
				msg.obj = response;
				msg.arg1 = 7;
				msg.arg2 = extraData;
				callback.handleMessage(msg);
				// The progress callback is optional; a null one skips only the completion report.
				if(progressCallback!=null)
				{
					progressCallback.handle(100,AppshellConfiguration.getInstance().getActivity().getString(R.string.res_videoUploadComplete) ,false);
				}
			}
}
