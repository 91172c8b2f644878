/*
 * POSTs a sync payload with no handler and stores the last success body in a static field that
 * getServerUrl returns. The field is shared by all instances and is null until the first success.
 * Errors are ignored.
 */
package app.api.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class SyncRequest extends MobileRequest {

	public static String syncPath = "/Saba/api/content/service/sync";
	private static String syncResponse;

	public SyncRequest (String post) {
		super(syncPath, "POST", post, true, null, false);

	}

	@Override
	protected void onSuccess(String response, ResponseHandler responseHandler) {

		syncResponse = response;
	}

	@Override
	protected void logError(String message) {

	}

	public static String getServerUrl() {

		return syncResponse;
	}
}
