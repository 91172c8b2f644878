package app.async;

import android.os.Handler;
import android.os.Message;

/**
 * Base of the repositories that send their requests on the calling thread and read the result from
 * the parser afterwards. The parsers report to a Handler.Callback; no message needs an answer
 * here, so each is left unhandled.
 */
public abstract class ErrorMessageHandler implements Handler.Callback {

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
