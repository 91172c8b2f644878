/*
 * POSTs a result report with no handler and keeps the last success body in a static field, shared
 * by all instances, that getServerUrl returns. Errors are logged through DebugLog, and logError
 * does nothing.
 */
package app.api.request;

import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class ReportResultRequest extends MobileRequest {

	private static String reportResultPath = "/Saba/api/content/service/reportResult";
	/**
	 * Starts empty, so getServerUrl returns "" until the first success.
	 */
	private static String result  = "";

	public ReportResultRequest(String post) {
		super(reportResultPath, "POST", post, true, null, false);
	}

    @Override
    protected void onError(String message, Exception e, ResponseHandler responseHandler) {
        super.onError(message, e, responseHandler);
        DebugLog.logLong("ReportResultPostRequest", "errorMessage = " + message);
    }

	public void encodeHeaderValue( String value )
	{
		ReportResultRequest.result = value;

	}

	@Override
	protected void logError(String message) {}

	@Override
	protected void onSuccess(String response, ResponseHandler responseHandler) {
		ReportResultRequest.result = response;
		// encodeHeaderValue stores the value unchanged, so this repeats the assignment above.
		encodeHeaderValue( response );
	}


    public String getServerUrl() {
        return result;
    }
}
