/*
 * Fetches a launch URL with GET, stores it statically for getServerUrl and in PlayerSession, and
 * builds a session cookie for the configured server from the response's optional cookieMap. The
 * cookie name is "csessionid" when that mode is enabled and otherwise the response's "cookieName".
 * The resulting cookie string becomes the PlayerSession session key and is written to the WebView
 * CookieManager. Without a cookieMap or a usable name, the session key is set to null.
 */
package app.api.request;

import android.webkit.CookieManager;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import app.content.download.PlayerSession;
import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLaunchUrlRequest extends MobileRequest {
    private static String launchUrl ;

    public GetLaunchUrlRequest(String url, ResponseHandler responseHandler) {
        super( url, "GET", true, responseHandler, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler)
    {
        try {
            JSONObject jobject = new JSONObject(response);
            // A missing "launchURL" throws JSONException, which skips all cookie handling and
            // leaves the session key unchanged.
            launchUrl = jobject.getString( "launchURL");
            PlayerSession.getInstance().setLaunchUrl(launchUrl);
            if (!jobject.isNull("cookieMap"))
            {
                JSONObject cookieMap = jobject.getJSONObject("cookieMap");
                String cookieName = null;
                String cookieValue = null;
                if (AppshellConfiguration.getInstance().isCsessionIdEnabled())
                {
                    cookieName = "csessionid";
                    // getString throws if the map lacks the chosen name, and that also lands in
                    // the outer catch.
                    cookieValue = cookieMap.getString(cookieName);
                }
                else if (jobject.has("cookieName") && !jobject.isNull("cookieName"))
                {
                    cookieName = jobject.getString("cookieName");
                    cookieValue = cookieMap.getString(cookieName);
                }
                else
                {
                    // No cookie name: as without a cookieMap, the session key is cleared.
                    PlayerSession.getInstance().setSessionKey(null);
                    return;
                }

                try {
                    // The "server" preference must parse as a URI, and only its host part scopes
                    // the cookie.
                    URI sabaServer = new URI(AppPreferences.getInstance().getString("server"));
                    String domain = sabaServer.getHost();

                    // For example, name "csessionid", value "abc" and host "h" give
                    // "csessionid=abc; domain=h; path=/".
                    String contentCookie = cookieName + "=" + cookieValue + "; domain=" + domain + "; path=/";
                    DebugLog.logLong ("GetLaunchUrlDeployedSCORM", "contentCookie set: " + cookieName + "; domain=" + domain);
                    PlayerSession.getInstance().setSessionKey(contentCookie);

                    // The cookie is set against the full server preference string, not just the
                    // host.
                    CookieManager.getInstance().setCookie(AppPreferences.getInstance().getString("server"), contentCookie);

                    // flush writes the cookie store to persistent storage, so the cookie survives
                    // beyond memory.
                    CookieManager.getInstance().flush();
                } catch (Exception e) {
                    // If the URI cannot be parsed, this catch is reached before setSessionKey
                    // runs, so the previous session key stays.
                    e.printStackTrace();
                }


            } else {
                PlayerSession.getInstance().setSessionKey(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void logError(String message)
    {
        SPCActivity activity = AppshellConfiguration.getInstance().getActivity();
        // Any failure shows a fixed localized message, and the error body is ignored.
        activity.showMessage(activity.getResources().getString(R.string.res_getLaunchUrlFailed));
    }

    /**
     * Returns null until a response has been handled.
     */
    public static String getServerUrl() {
        return launchUrl;
    }
}
