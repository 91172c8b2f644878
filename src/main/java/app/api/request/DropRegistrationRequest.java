/*
 * Drops an enrollment with a POST that carries the given body and query parameters. The response
 * or the error text is sent to the handler through onResult, and errors are also written to the
 * debug log.
 */
package app.api.request;

import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import java.util.HashMap;

public class DropRegistrationRequest extends MobileRequest {
    public DropRegistrationRequest(String offeringId, String body, HashMap<String, String> queryParams, ResponseHandler responseHandler) {
        super(encodeHeaderValue(offeringId), "POST", body, false, responseHandler, queryParams, false);
    }

    private static String encodeHeaderValue(String offeringId) {
        // The offering id becomes one path segment. For example, "X1" gives
        // "/Saba/api/learning/enrollments/X1/drop". The id is not escaped.
        return String.format("/Saba/api/learning/enrollments/%s/drop", offeringId);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        responseHandler.onResult(response);
    }

    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("DropRegistrationRequest", "errorMessage-->errorMessage = " + errorMessage);
    }

    @Override
    protected void onError(String errorMessage, Exception ex, ResponseHandler responseHandler) {
        // The base handling runs first, and then the error text is passed to the handler as its
        // result.
        super.onError(errorMessage, ex, responseHandler);
        responseHandler.onResult(errorMessage);
    }


}
