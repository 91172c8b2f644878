package app.api.request;

import app.cookies.MobileRequest;
import app.format.RelativeTimeFormatter;

public class ActionsRequest extends MobileRequest {

    public ActionsRequest(String body, RelativeTimeFormatter formatter) {
        super(ACTIONS_URL, "POST", body, false, formatter, false);
    }

    @Override
    protected void logError(String errorMessage) {

    }

    @Override
    protected void onSuccess(String response, RelativeTimeFormatter pageFormatter) {
        // Success and failure both go to onResult, so the formatter receives either the response
        // or the error text.
        pageFormatter.onResult(response);
    }

    @Override
    protected void onError(String errorMessage, Exception ex, RelativeTimeFormatter pageFormatter) {
        pageFormatter.onResult(errorMessage);
    }

    private static String ACTIONS_URL = "/Saba/api/common/actions/actions";
}
