/*
 * Issues a GET for one impression by id and forwards the outcome to the supplied ResponseHandler.
 * On success it passes the raw response string; on error it passes a Message whose what is 1 and
 * whose obj is an Exception. With a null ResponseHandler, both outcomes are dropped.
 */
package app.impression.parse;

import android.os.Handler;
import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import kotlin.jvm.internal.Intrinsics;

public final class GetImpressionRequest extends MobileRequest {

    public static final class ImpressionUrls {
        public static final ImpressionUrls INSTANCE = new ImpressionUrls();

        private ImpressionUrls() {
        }

        /**
         * Appends the id to the impression path without encoding, so an id of 42 gives that path
         * ending in /42.
         */
        public final String buildUrl(String impressionId) {
            Intrinsics.checkParameterIsNotNull(impressionId, "impressionId");
            StringBuilder sb = new StringBuilder();
            sb.append("/Saba/api/performance/mobile/impression/");
            sb.append(impressionId);
            return sb.toString();
        }
    }

    public GetImpressionRequest(String url, ResponseHandler queueCommand) {
        super(url, "GET", true, queueCommand, false);
    }

    public GetImpressionRequest(Handler.Callback callback, String impressionId, ResponseHandler queueCommand) {
        this(ImpressionUrls.INSTANCE.buildUrl(impressionId), queueCommand);
    }

    @Override
    protected void onError(String errMsg, Exception ex, ResponseHandler queueCommand) {
        Message msg = new Message();
        msg.what = 1;
        // Ensures msg.obj is always an Exception, building one from errMsg when the failure
        // arrived without one.
        if (ex == null) {
            ex = new Exception(errMsg);
        }
        msg.obj = ex;
        if (queueCommand != null) {
            queueCommand.onResult(msg);
        }
    }

    @Override
    protected void onSuccess(String processResponse, ResponseHandler queueCommand) {
        if (queueCommand != null) {
            queueCommand.onResult(processResponse);
        }
    }
}
