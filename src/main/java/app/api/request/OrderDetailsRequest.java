/*
 * Loads a person's orders with GET, choosing the path from orderFrom, and passes the body to an
 * optional handler.
 */
package app.api.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class OrderDetailsRequest extends MobileRequest {

	public OrderDetailsRequest(String personId, short orderFrom,
			ResponseHandler responseHandler) {
		super(getUrl(personId, orderFrom), "GET", false, responseHandler, false);

	}

	private static String getUrl(String personId, short orderFrom) {

		String url = null;
		// 148 gives ".../order/{personId}" and 140 adds "?dropDetails=true". Any other value
		// leaves the URL null, which is passed to the superclass as is.
		switch (orderFrom) {
		case 148:
			url = "/Saba/api/learning/order" + "/" + personId;
			break;
		case 140:
			url = "/Saba/api/learning/order" + "/" + personId
					+ "?dropDetails=true";
			break;
		default:
			break;
		}

		return url;
	}

	@Override
	protected void onSuccess(String response, ResponseHandler responseHandler) {
		if (responseHandler != null)
			responseHandler.onResult(response);
	}

	@Override
	protected void onError(String message, Exception e,
			ResponseHandler responseHandler) {
		// Only delegates, so the handler is not called on error.
		super.onError(message, e, responseHandler);

	}

}
