package com.garrinix.spc.response;

import android.os.Handler;

import app.format.RelativeTimeFormatter;

public class EmptyResponseHandler extends RelativeTimeFormatter {
	public EmptyResponseHandler(Handler.Callback callback) {
		super(callback);
	}

	/**
	 * Discards every result; this handler never invokes the callback.
	 */
	@Override
	public void onResult(Object obj) {
	}
}
