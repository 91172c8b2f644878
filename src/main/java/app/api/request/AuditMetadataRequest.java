/*
 * Requests audit and design metadata for the components named in configs with a GET, and passes
 * the raw response text to the handler. Errors are not logged.
 */
package app.api.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class AuditMetadataRequest extends MobileRequest {

        public AuditMetadataRequest(String configs,  ResponseHandler responseHandler) {
        super(encodeHeaderValue(configs), "GET", false, responseHandler,false);
    }

    /**
     * configs is appended as it is, with no escaping, so the caller must pass a query value that
     * is already valid in a URL.
     */
    private static String encodeHeaderValue(String configs) {
        return "/Saba/api/components/auditandesign/metadata?componentnames=" + configs;
    }
    
    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        responseHandler.onResult(response);
    }

    @Override
    protected void logError(String errorMessage) {

    }
}
