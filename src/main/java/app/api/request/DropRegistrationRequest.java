package app.api.request;

import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import java.util.HashMap;

public class DropRegistrationRequest extends MobileRequest {
    public DropRegistrationRequest(String offeringId, String body, HashMap<String, String> queryParams, ResponseHandler formatter) {
        super(encodeHeaderValue(offeringId), "POST", body, false, formatter, queryParams, false);
    }

    /**
     * For example, offering X1 gives /Saba/api/learning/enrollments/X1/drop. The id is inserted
     * exactly as given.
     */
    private static String encodeHeaderValue(String offeringId) {
        return String.format("/Saba/api/learning/enrollments/%s/drop", offeringId);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler pageFormatter) {
        pageFormatter.onResult(response);
    }

    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("DropRegistrationRequest", "errorMessage-->errorMessage = " + errorMessage);
    }

    @Override
    protected void onError(String errorMessage, Exception ex, ResponseHandler pageFormatter) {
        // The base handling runs first, and then the error text is passed to the formatter as its
        // result.
        super.onError(errorMessage, ex, pageFormatter);
        pageFormatter.onResult(errorMessage);
    }


}
