package app.api.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class ActionsRequest extends MobileRequest {

    public ActionsRequest(String body, ResponseHandler formatter) {
        super(ACTIONS_URL, "POST", body, false, formatter, false);
    }

    @Override
    protected void logError(String errorMessage) {

    }

    @Override
    protected void onSuccess(String response, ResponseHandler pageFormatter) {
        // Success and failure both go to onResult, so the formatter receives either the response
        // or the error text.
        pageFormatter.onResult(response);
    }

    @Override
    protected void onError(String errorMessage, Exception ex, ResponseHandler pageFormatter) {
        pageFormatter.onResult(errorMessage);
    }

    private static String ACTIONS_URL = "/Saba/api/common/actions/actions";
}
