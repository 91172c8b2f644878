/*
 * Sends an impression acknowledgement as a POST to a fixed performance API path, using a JSON body
 * assembled as text. Failures are reported to an Android callback when one is present. The nested
 * builder supplies the path and body. The two-argument constructor passes the built body to the
 * one-argument constructor, which hands it to MobileRequest with no response handler.
 */
package app.impression;

import android.os.Handler;
import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AcknowledgeRequest extends MobileRequest {
    private Handler.Callback callback;

    public static final class AcknowledgeBuilder {
        public static final AcknowledgeBuilder instance = new AcknowledgeBuilder();

        private AcknowledgeBuilder() {
        }

        public final String getUrl() {
            return "/Saba/api/performance/person/profile/impression/acknowledge";
        }

        public final String buildBody(String impressionId, String comments) {
            Intrinsics.checkParameterIsNotNull(impressionId, "impressionId");
            Intrinsics.checkParameterIsNotNull(comments, "comments");
            // Backslashes are doubled before quotes are escaped, so the backslash added in front
            // of each quote is not doubled a second time. For example, say "hi" becomes say
            // \"hi\". Line breaks then become the two characters \n, which keeps the message
            // inside one JSON string.
            String escapedComments = comments.replace("\\", "\\\\").replace("\"", "\\\"");
            return "{\n  \"@type\": \"com.garrinix.rest.service.impression.ImpressionAcknowledgeDetail\"," + "\n   \"ackMessage\": \"" + escapedComments.replace("\n", "\\n") + "\"," + "\n   \"impressionId\": \"" + impressionId + "\"," + "\n   \"submittedOn\": null," + "\n   " + "\"factoryName\": \"com.garrinix.rest.service.impression.ImpressionAcknowledgeDetail\"\n}";
        }
    }

    public AcknowledgeRequest(String postBody) {
        super(AcknowledgeBuilder.instance.getUrl(), "POST", postBody, true, null, false);
    }

    @Override
    protected void onError(String errorMessage, Exception exc, ResponseHandler responseHandler) {
        // A failure goes out as a message with what set to 1 and an Exception in obj. A bare error
        // text is wrapped in a new Exception, so obj is never null.
        Message message = new Message();
        message.what = 1;
        if (exc == null) {
            exc = new Exception(errorMessage);
        }
        message.obj = exc;
        Handler.Callback callback = this.callback;
        if (callback != null) {
            callback.handleMessage(message);
        }
    }

    public AcknowledgeRequest(String impressionId, String comments) {
        this(AcknowledgeBuilder.instance.buildBody(impressionId, comments));
    }
}
