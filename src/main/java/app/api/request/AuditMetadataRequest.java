package app.api.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class AuditMetadataRequest extends MobileRequest {

        public AuditMetadataRequest(String configs,  ResponseHandler formatter) {
        super(encodeHeaderValue(configs), "GET", false, formatter,false);
    }

    private static String encodeHeaderValue(String configs) {
        // configs is appended unchanged, so "a,b" gives ...metadata?componentnames=a,b.
        return "/Saba/api/components/auditandesign/metadata?componentnames=" + configs;
    }
    
    @Override
    protected void onSuccess(String response, ResponseHandler pageFormatter) {
        pageFormatter.onResult(response);
    }

    @Override
    protected void logError(String errorMessage) {

    }
}
