/*
 * Raises a player event by POSTing a JSON body to a path built from context, subscription,
 * activity and event type. On failure, logError checks the thread-local event type: a failed
 * preLaunch event stores the server's "errorMessage" and sets the static preLaunchFailed flag. Any
 * successful event clears the flag. Both static fields are shared by all instances.
 */
package app.api.request;

import org.json.JSONObject;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class PlayerEventRequest extends MobileRequest {

	private static String eventUrlTemplate = "/Saba/api/content/playerevent/raiseevent/event/eventType/context/{context}/subscription/{subscription}/activity/{activity}";

	/**
	 * Set while building the path, for the calling thread: the request runs on that thread inside
	 * the constructor, so logError sees the event type of its own request.
	 */
	private static final ThreadLocal<String> eventType = new ThreadLocal<>();

	/**
	 * Holds the last preLaunch error message; success clears only preLaunchFailed, not this text.
	 */
	public static String errorMessage;
	public static boolean preLaunchFailed;

	public PlayerEventRequest(String context, String subscription,
			String activity, String eventType, String jsonbody,
			ResponseHandler responseHandler) {

		super(buildEventPath(context, subscription, activity, eventType),
				"POST", jsonbody, true, responseHandler, false);


	}

	@Override
	protected void logError(String message) {
        super.logError(message);
        try {
			// Only a preLaunch event whose error body contains "errorCode" sets the flag; other
			// failures leave it unchanged.
			if ("preLaunch".equals(eventType.get()) && message.contains("errorCode")){
				JSONObject jobj = new JSONObject(message);
				errorMessage = jobj.getString("errorMessage");
				preLaunchFailed = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
		preLaunchFailed = false;
    }

	private static String buildEventPath(String context, String subscription,
			String activity, String eventType) {
		PlayerEventRequest.eventType.set(eventType);
		String url = eventUrlTemplate;
		
		url = url.replace("{context}", context);
		url = url.replace("{subscription}", subscription);
		// This placeholder has no braces, so the literal text "eventType" in the path is replaced;
		// for example, "preLaunch" gives ".../event/preLaunch/context/...".
		url = url.replace("eventType", eventType);
		url = url.replace("{activity}", activity);
		
		return url;
	}

}
