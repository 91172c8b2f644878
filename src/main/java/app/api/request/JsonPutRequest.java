package app.api.request;

import java.util.HashMap;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class JsonPutRequest extends MobileRequest {
    public JsonPutRequest(String url,
                          String requestBody, ResponseHandler rtf , HashMap<String, String> headers) {

        // Built through the no-arg constructor so the JSON content type and the caller's headers
        // can be passed to executeRequest.
        super();

        executeRequest(url,"PUT",requestBody,null,null,rtf,"application/json",false,null,headers,false,false,null);
    }

    @Override
    protected void onError(String message, Exception e,    ResponseHandler rtf) {

        super.onError( message, e, rtf);
        // Errors reach the same callback as successes, so rtf must be non-null and must tell the
        // two apart itself.
        rtf.onResult( message );
    }
    @Override
    protected void logError(String message) {

    }

    @Override
    protected void onSuccess(String response, ResponseHandler rtf) {
        rtf.onResult(response);
    }

}
