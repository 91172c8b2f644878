/*
 * Sends a PUT with an empty body to the logout endpoint, using access headers built with the user
 * agent and no response handler. Success and failure run the same cleanup, clearing the stored
 * certificate, the OAuth flag and the two access-token timing values in the inherited prefs. Local
 * credentials are therefore dropped even when the server call fails.
 */
package app.api.request;

import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import app.cookies.ApiConstants;
import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class LogoutRequest extends MobileRequest {

	public LogoutRequest()
	{
		super("/Saba/api/login/logout", "PUT", "", false, null, AppshellConfiguration.getInstance().buildAccessHeaders(ApiConstants.userAgent, false, "User-Agent"), false);
	}

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {

        DebugLog.logLong("LogoutRequest", "processResponse = " + response);
        prefs.putString("SabaCertificate", null);
        prefs.putBoolean("OAUTH_ENABLED", false);
        prefs.putString("ACCESS_TOKEN_VALIDITY", null);
        prefs.putString("ACCESS_TOKEN_TIME", null);
    }

    @Override
    protected void logError(String message) {

        DebugLog.logLong("LogoutRequest", "errorMessage = " + message);
        prefs.putString("SabaCertificate", null);
        prefs.putBoolean("OAUTH_ENABLED", false);
        prefs.putString("ACCESS_TOKEN_VALIDITY", null);
        prefs.putString("ACCESS_TOKEN_TIME", null);
    }
}
