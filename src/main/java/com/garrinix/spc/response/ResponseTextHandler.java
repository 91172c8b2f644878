package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.spc.model.OrderSummary;

public class ResponseTextHandler extends ResponseHandler {

	public ResponseTextHandler(Handler.Callback callback) {
		super(callback);
	}

	@Override
	public void onResult(Object obj) {
		String data = (String) obj;
		// The exact string ErrorMessage yields arg1 116 with no payload. Any other non-null text
		// is parsed and posted with arg1 117, or arg1 116 with no payload if parsing fails.
		if (data != null && data.equals("ErrorMessage")) {
			Message msg = new Message();
			msg.arg1 = 116;
			msg.obj = null;
			callback.handleMessage(msg);
			return;
		}
		if (data != null) {
			try {
				Message msg = new Message();
				msg.arg1 = 117;
				msg.obj = createValue(data);
				callback.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.arg1 = 116;
				msg.obj = null;
				callback.handleMessage(msg);
			}
		}
	}
	private OrderSummary createValue(String str){
		OrderSummary summary = new OrderSummary();
		summary.parseOrderSummary(str);
		return summary;
	}

}
