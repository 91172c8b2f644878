/*
 * Fetches a content launch URL and prepares the player session from it. The URL goes to
 * PlayerSession. A content cookie is then built from the response's cookieMap and set for the
 * server in the WebView cookie store, so that web content can load.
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

public class LaunchUrlRequest extends MobileRequest
{
	/**
	 * Static, so every instance shares it. getServerUrl returns whatever the most recent
	 * successful response held.
	 */
	private static String launchUrl;

	public LaunchUrlRequest(boolean shouldCdnLaunch, String contentUrl, ResponseHandler responseHandler)
	{
		super(appendCdnPath(shouldCdnLaunch, contentUrl), "GET",true,responseHandler, false);
	}

	/**
	 * "/cdn/true" is added only when the caller's flag and the SHOW_CDN_LAUNCH preference are both
	 * true.
	 */
	private static String appendCdnPath(boolean isCdnContentFlag, String url) {
		boolean shouldCdnLaunch = Boolean.valueOf(prefs.getString("SHOW_CDN_LAUNCH"));
		return isCdnContentFlag && shouldCdnLaunch ? url + "/cdn/true" : url;
	}

	@Override
	protected void logError(String errorMessage) {
		SPCActivity activity = AppshellConfiguration.getInstance().getActivity();
		activity.showMessage(activity.getResources().getString(R.string.res_getLaunchUrlFailed));		
	}

	@Override
	protected void onSuccess(String response, ResponseHandler responseHandler) {

		try {
			JSONObject responseObj = new JSONObject(response);
			// If launchURL is missing, getString throws and nothing in the session is updated.
			launchUrl = responseObj.getString("launchURL");
			PlayerSession.getInstance().setLaunchUrl(launchUrl);

			String contentCookieKey = null;
			String contentCookieValue = null;
			// Without a cookie map, any errorMsg is stored through setXmlUrl and the session key
			// is cleared, so no stale cookie is used.
			if(responseObj.isNull("cookieMap"))
			{
				//Get the errorMsg
				if(!responseObj.isNull("errorMsg"))
				{
					String errorMessage = responseObj.getString("errorMsg");
					PlayerSession.getInstance().setXmlUrl(errorMessage);
				}
				PlayerSession.getInstance().setSessionKey((String)null);
			}
			else
			{
				JSONObject cookieObject = responseObj.getJSONObject("cookieMap");
				// With csession enabled the cookie name is always csessionid. Otherwise the name
				// comes from the response's cookieName field.
				if(AppshellConfiguration.getInstance().isCsessionEnabled())
				{
					contentCookieValue = cookieObject.getString("csessionid");
					contentCookieKey = "csessionid";
				}
				else
				{
					if(responseObj.has("cookieName") && !responseObj.isNull("cookieName"))
					{
						contentCookieKey = responseObj.getString("cookieName");
						contentCookieValue = cookieObject.getString(contentCookieKey);
					}
					else
					{
						// With no cookie name, the cookie cannot be built. The session key is
						// cleared and no cookie is set.
						PlayerSession.getInstance().setSessionKey((String)null);
						return;
					}
				}
				try {
					String cookieDomain = new URI(AppPreferences.getInstance().getString("server")).getHost();
					// The cookie is scoped to the host of the "server" preference and to every
					// path, for example "name=value; domain=host; path=/".
					String contentCookie = contentCookieKey+"="+contentCookieValue+ "; domain=" + cookieDomain + "; path=/";;
					DebugLog.logLong("GetLaunchURL","contentCookie set for domain = "+cookieDomain);
					PlayerSession.getInstance().setSessionKey(contentCookie);
					CookieManager.getInstance().setCookie(AppPreferences.getInstance().getString("server"), contentCookie);
					// Flushing writes the cookie to persistent storage so the WebView sees it at
					// once.
					CookieManager.getInstance().flush();

				} catch (Exception e) {
					// If the server preference is not a valid URI, this is reached before
					// setSessionKey, so the session key keeps its earlier value.
					e.printStackTrace();
				}

			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}
	
	// Returns the last launch URL received.
	public static String getServerUrl()
	{
		return launchUrl;
	}
}
