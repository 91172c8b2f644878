package app.api.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class ActionsRequest extends MobileRequest {

    public ActionsRequest(String body, ResponseHandler responseHandler) {
        super(ACTIONS_URL, "POST", body, false, responseHandler, false);
    }

    @Override
    protected void logError(String errorMessage) {

    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        // Success and failure both go to onResult, so the handler receives either the response
        // or the error text.
        responseHandler.onResult(response);
    }

    @Override
    protected void onError(String errorMessage, Exception ex, ResponseHandler responseHandler) {
        responseHandler.onResult(errorMessage);
    }

    private static String ACTIONS_URL = "/Saba/api/common/actions/actions";
}
