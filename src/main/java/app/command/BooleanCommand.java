/*
 * Forwards a Boolean result with code 9. The argument is cast and unboxed first, so a null or
 * non-Boolean argument throws before any message is sent.
 */
package app.command;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

public class BooleanCommand extends ResponseHandler {
	public BooleanCommand(final Handler.Callback callback) {
		super(callback);
	}

	@Override
	public void onResult(final Object strArg) {
		boolean result = (Boolean) strArg;
		Message msg = new Message();
        msg.arg1 = 9;
        msg.obj = result;
		this.callback.handleMessage(msg);
	}
}
