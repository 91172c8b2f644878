/*
 * Turns a download URL response into a downloaded and saved content item, then notifies the
 * callback. A FALLBACK response asks for a URL again through CdnLaunchRequest, using a command
 * forced to treat the next reply as the URL itself. Otherwise the URL is either used directly or
 * extracted from JSON by resolveDownloadUrl, which also records the launch URL and session cookie
 * in PlayerSession. After the download, a shared device logs it in preferences. Success sends code
 * 11, either at once if the download is already complete, or after completeLessons. Failures send
 * 12.
 */
package app.command;

import android.os.Handler;
import android.os.Message;
import android.webkit.CookieManager;

import app.api.request.CdnLaunchRequest;
import app.content.download.ContentLaunchTask;
import app.content.download.ContentManager;
import app.content.download.PlayerSession;
import app.format.ResponseHandler;

import com.garrinix.spc.model.ContentInfo;
import com.garrinix.spc.model.CourseItem;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentDownloadCommand extends ResponseHandler {
    private CourseItem content;
    /**
     * When true, the response string is taken as the URL with no JSON parsing. Only the FALLBACK
     * path creates a command with this set.
     */
    private boolean forceDirect;

    public ContentDownloadCommand(Handler.Callback callback, CourseItem content, boolean forceDirect) {
        super(callback);
        this.content = content;
        this.forceDirect = forceDirect;
    }

    @Override
    public void onResult(Object arg) {
        String dataStr = (String) arg;
        // A null response returns without sending any message.
        if (dataStr == null) return;
        DebugLog.logLong("ContentDownloadCommand", "DataStr = " + dataStr);
        if (dataStr.equals("FALLBACK")) {
            String downloadUrl = "/Saba/api/content/service/downloadurl/context/" + content.getContentContextId() + "/subscription/" + content.getSubscriptionId();
            new CdnLaunchRequest(downloadUrl, content, new ContentDownloadCommand(callback, content, true), true);
            return;
        }

        String downloadUrl;
        Message msg = new Message();
        boolean showPlayer = true;
        try {
            // In direct mode the response is the URL. Otherwise resolveDownloadUrl returns null on
            // bad JSON, and the null check below turns that into the failure message.
            if (AppshellConfiguration.getInstance().isDirectDownload() || forceDirect) {
                downloadUrl = dataStr;
            } else {
                downloadUrl = resolveDownloadUrl(dataStr);
            }
            if (downloadUrl == null)
                throw new Exception("Download URL is null");

            ContentManager cm = new ContentManager();
            ContentInfo contentInfo = content.getContentInfo();
            String file_name;

            // Content format 3 keeps its own file extension; for example, "pdf" gives
            // "content_encr.pdf" when encrypted, or "content.pdf" when not. All other formats use
            // a .zip name.
            if (AppshellConfiguration.getInstance().isEncryptionEnabled()) {
                file_name = "content_encr.zip";
                if (contentInfo.getContentFormat() == 3)
                    file_name = "content_encr." + contentInfo.getFileExtension();
            } else {
                file_name = "content.zip";
                if (contentInfo.getContentFormat() == 3)
                    file_name = "content." + contentInfo.getFileExtension();
            }
            AppPreferences.getInstance().putString("file_name", file_name);
            cm.downloadFile(downloadUrl, contentInfo.getContentFormat(), file_name,
                    content.getId(), content, true);

            cm.saveContent(content);

            // Only when shared_device is "true" is each download appended to a JSON list of id and
            // timestamp entries. Downloading the same id again adds another entry rather than
            // replacing the old one.
            if (AppPreferences.getInstance().getString("shared_device") != null && AppPreferences.getInstance().getString("shared_device").equalsIgnoreCase("true")) {
                JSONObject downloadJsonObject;
                if (AppPreferences.getInstance().getString("shared_device_downloaded_content") != null) {
                    downloadJsonObject = new JSONObject(AppPreferences.getInstance().getString("shared_device_downloaded_content"));
                    JSONArray jsonArray = downloadJsonObject.getJSONArray("list");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", content.getId());
                    jsonObject.put("date_of_download", System.currentTimeMillis());
                    jsonArray.put(jsonObject);
                    downloadJsonObject.put("list", jsonArray);
                } else {
                    downloadJsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", content.getId());
                    jsonObject.put("date_of_download", System.currentTimeMillis());
                    jsonArray.put(jsonObject);
                    downloadJsonObject.put("list", jsonArray);
                }
                AppPreferences.getInstance().putString("shared_device_downloaded_content", downloadJsonObject.toString());
                DebugLog.logLong("ContentDownloadCommand", downloadJsonObject.toString());
            }
            msg.arg1 = 11;

            // A complete download is reported at once with code 11 and skips the lesson-completion
            // step below.
            if (content.isDownloadComplete()) {
                this.callback.handleMessage(msg);
                showPlayer = false;
            }
        } catch (Exception e) {
            DebugLog.logLong("Download", "Download Failed");
            msg.arg1 = 12;
            callback.handleMessage(msg);
            showPlayer = false;
            e.printStackTrace();
        }
        if (!showPlayer) return;
        try {
            List<CourseItem> contents = new ArrayList<CourseItem>();
            contents.add(content);
            // Errors from completeLessons are only printed, so the success message below is still
            // sent.
            new ContentLaunchTask(null).completeLessons(contents, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Content format 8 sends no success message on this path.
        if(this.content.getContentInfo().getContentFormat() != 8)
            this.callback.handleMessage(msg);
    }

    /**
     * Reads launchURL and stores it in PlayerSession. It then builds a session cookie from
     * cookieMap, using the cookie name csessionid in direct mode or the response's cookieName
     * otherwise. Without cookieMap, or outside direct mode without cookieName, the session key is
     * cleared and the URL is returned with no cookie. A JSONException, including a missing cookie
     * entry in cookieMap, returns null.
     */
    private String resolveDownloadUrl(String dataStr) {
        String downloadUrl = null, contentCookieKey = null, contentCookieVal = null, contentCookie;
        String appPrefCookieName = "csessionid";
        try {
            JSONObject dataJsonObj = new JSONObject(dataStr);
            downloadUrl = dataJsonObj.getString("launchURL");
            PlayerSession.getInstance().setLaunchUrl(downloadUrl);

            if (dataJsonObj.isNull("cookieMap")) {
                PlayerSession.getInstance().setSessionKey(null);
                return downloadUrl;
            }

            JSONObject cookieHeaderObject = dataJsonObj.getJSONObject("cookieMap");
            if (AppshellConfiguration.getInstance().isDirectDownload())
                contentCookieVal = cookieHeaderObject.getString(appPrefCookieName);
            else if (dataJsonObj.has("cookieName") && !dataJsonObj.isNull("cookieName")) {
                appPrefCookieName = dataJsonObj.getString("cookieName");
                contentCookieVal = cookieHeaderObject.getString(appPrefCookieName);
            } else {
                appPrefCookieName = null;
                PlayerSession.getInstance().setSessionKey(null);
                return downloadUrl;
            }
            contentCookieKey = appPrefCookieName;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        try {
            // The cookie is scoped to the host of the stored server preference with path "/", and
            // is set in both PlayerSession and the WebView CookieManager. A failure here is only
            // printed, and the URL is still returned.
            contentCookie = contentCookieKey + "=" + contentCookieVal + "; domain=" + new URI(AppPreferences.getInstance().getString("server")).getHost() + "; path=/";

            DebugLog.logLong("ContentDownloadCommand", "contentCookie = " + contentCookie);
            PlayerSession.getInstance().setSessionKey(contentCookie);
            CookieManager.getInstance().setCookie(AppPreferences.getInstance().getString("server"), contentCookie);
            CookieManager.getInstance().flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadUrl;
    }

}
