package app.api.request;

import java.util.HashMap;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class JsonPutRequest extends MobileRequest {
    public JsonPutRequest(String url,
                          String requestBody, ResponseHandler responseHandler , HashMap<String, String> headers) {

        // Built through the no-arg constructor so the JSON content type and the caller's headers
        // can be passed to executeRequest.
        super();

        executeRequest(url,"PUT",requestBody,null,null,responseHandler,"application/json",false,null,headers,false,false,null);
    }

    @Override
    protected void onError(String message, Exception e,    ResponseHandler responseHandler) {

        super.onError( message, e, responseHandler);
        // Errors reach the same callback as successes, so responseHandler must be non-null and must tell the
        // two apart itself.
        responseHandler.onResult( message );
    }
    @Override
    protected void logError(String message) {

    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        responseHandler.onResult(response);
    }

}
