package app.impression.parse;

import android.os.Handler;
import android.os.Message;

import app.cookies.MobileRequest;
import app.format.RelativeTimeFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class GetImpressionRequest extends MobileRequest {

    public static final class ImpressionUrls {
        public static final ImpressionUrls INSTANCE = new ImpressionUrls();

        private ImpressionUrls() {
        }

        /**
         * The id is appended as-is after the slash, e.g. "42" gives
         * "/Saba/api/performance/mobile/impression/42".
         */
        public final String buildUrl(String impressionId) {
            Intrinsics.checkParameterIsNotNull(impressionId, "impressionId");
            StringBuilder sb = new StringBuilder();
            sb.append("/Saba/api/performance/mobile/impression/");
            sb.append(impressionId);
            return sb.toString();
        }
    }

    public GetImpressionRequest(String url, RelativeTimeFormatter queueCommand) {
        super(url, "GET", true, queueCommand, false);
    }

    public GetImpressionRequest(Handler.Callback callback, String impressionId, RelativeTimeFormatter queueCommand) {
        this(ImpressionUrls.INSTANCE.buildUrl(impressionId), queueCommand);
    }

    @Override
    protected void onError(String errMsg, Exception ex, RelativeTimeFormatter queueCommand) {
        Message msg = new Message();
        msg.what = 1;
        if (ex == null) {
            ex = new Exception(errMsg);
        }
        msg.obj = ex;
        if (queueCommand != null) {
            queueCommand.onResult(msg);
        }
    }

    @Override
    protected void onSuccess(String processResponse, RelativeTimeFormatter queueCommand) {
        if (queueCommand != null) {
            queueCommand.onResult(processResponse);
        }
    }
}
