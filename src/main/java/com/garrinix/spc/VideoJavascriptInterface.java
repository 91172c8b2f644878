/*
 * Bridge that page JavaScript calls to report video playback. videoCallback builds a JSON body
 * from the page values and starts two AsyncTasks. The ready task sends the metric check and then
 * may load an error page into the configured WebView. The post task records usage and completion
 * and, back on the main thread, sends a feed entry when sync is on. A single instance is created
 * lazily through getInstance.
 */
package com.garrinix.spc;

import android.os.AsyncTask;
import android.webkit.JavascriptInterface;

import java.math.BigDecimal;

import com.garrinix.spc.request.CheckSocialLrsRequest;
import com.garrinix.spc.request.IsMetricEventAllowedRequest;
import com.garrinix.spc.request.SaveFeedRequest;
import com.garrinix.spc.request.UpdateVideoUsageRequest;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

public class VideoJavascriptInterface {

    private static VideoJavascriptInterface instance;


    public static VideoJavascriptInterface getInstance() {
        if(instance == null){
            instance = new VideoJavascriptInterface();
        }
        return instance;
    }


    @JavascriptInterface
    public void videoCallback(String videoContentMetaId, String postBody, String videoContentId, String action, String videoId, String status, int completionStatus) {
        DebugLog.logLong("SabaJavaScriptInterface", "Action::" + action + "::" + videoContentMetaId);
        // Both tasks use AsyncTask's default serial executor, so the ready task runs before the
        // post task.
        ReadyCallbackTask task = new ReadyCallbackTask();
        task.execute();
        // Arguments shift position here: the page's postBody fills videocontent_id, and
        // videoContentId fills videocontentmeta_id. videoContentMetaId is the source_id and the
        // record key, videoId is the action checked for "UPDATE", and status becomes
        // watch_duration.
        String postBodyJson = buildPostBody(postBody, videoContentId, videoContentMetaId, videoId, status, completionStatus);
        VideoPostTask postTask = new VideoPostTask();
        // Parameters by index: 0 is stored as videoId, 1 is the action, 2 is the built JSON, 3 is
        // the raw postBody stored as metaId, and 4 is the completion status as text.
        postTask.execute(videoContentMetaId, action, postBodyJson, postBody, String.valueOf(completionStatus));
    }

    @JavascriptInterface
    public void videoReadyCallback() {
        DebugLog.logLong("SabaJavaScriptInterface", "player ready callback");
        new IsMetricEventAllowedRequest();
    }

    private String buildPostBody(String postBodyAction, String postBodyId, String contentMetaId, String action, String postBodyfeedInfoType, int completionStatus) {
        String recordId = null;
        boolean shouldUsePrimaryKey = false;
        recordId = AppshellConfiguration.getInstance().getRecordId(contentMetaId);
        // The id is added only for an exact, case-sensitive "UPDATE" with a stored record, and
        // that record id is trimmed.
        shouldUsePrimaryKey = action.equals("UPDATE") && recordId != null;

        String postBody = "";
        postBody += "{  \"@type\": \"java.util.Map\",";

        if (shouldUsePrimaryKey) {
            // updates carry the stored record id
            postBody += " \"id\": \"" + jsonEscape(recordId.trim()) + "\",";
        }

        // For example, source "m1", watch value "12.5", status 1 and action "PLAY" end the body
        // with "source_id": "m1", then "watch_duration":12.5, "video_completion_status":1,
        // "action": "PLAY"}.
        postBody += " \"videocontent_id\": \"" + jsonEscape(postBodyAction) + "\",  \"source_id\": \"" + jsonEscape(contentMetaId) + "\",  \"videocontentmeta_id\": \"" + jsonEscape(postBodyId) + "\",  \"watch_duration\":" + jsonNumber(postBodyfeedInfoType) + ",  \"video_completion_status\":" + completionStatus + ",  \"action\": \"" + jsonEscape(action) + "\"}";
        DebugLog.logLong("SabaVideoJavascriptInterface", "postBody::" + postBody);
        return postBody;
    }

    // Escapes backslashes and quotes so page-supplied values stay inside their JSON strings
    private static String jsonEscape(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are replaced first so that those added before quotes are not doubled again:
        // input a"b\ becomes a\"b\\.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    // Writes a page-supplied numeric value as a JSON number, or null when it is not a number
    private static String jsonNumber(String value) {
        if (value == null) {
            return "null";
        }
        try {
            // " 42 " becomes 42 and "1.50" stays 1.50, while "abc" falls through to null.
            return new BigDecimal(value.trim()).toString();
        } catch (NumberFormatException e) {
            return "null";
        }
    }

    private class VideoPostTask extends AsyncTask<String, Void, Void> {

        /**
         * These fields carry values from doInBackground to onPostExecute.
         */
        private String metaId;
        private String action;
        private String videoId;

        @Override
        protected Void doInBackground(String... params) {

            this.videoId = params[0];
            this.action = params[1];
            this.metaId = params[3];
            int completionStatus = Integer.valueOf(params[4]);

            // Usage is saved only for a metaId not yet stored, and a completion status of 1 marks
            // that metaId done.
            if (!AppshellConfiguration.getInstance().isMetaStored(metaId)) {

                /* Save VideoUsage Request */
                new UpdateVideoUsageRequest(params[2], this.videoId);
            }
            if(completionStatus == 1) {
                AppshellConfiguration.getInstance().markMetaDone(this.metaId);
            }

            new CheckSocialLrsRequest(this.videoId);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Runs on the main thread after the background requests have been created.
            if (AppshellConfiguration.getInstance().isSyncEnabled()) {
                /* Save Feed Info Request  */
                new SaveFeedRequest(AppshellConfiguration.getInstance().buildLrsPostBody(this.videoId, this.action));
            }
		}
    }

    private class ReadyCallbackTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // The metric-allowed request is created on the background thread.
            videoReadyCallback();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            AppshellConfiguration config = AppshellConfiguration.getInstance();
            if (config != null) {

				// Loads the wrapped error HTML on the main thread, using the stored server
				// preference as base URL, unless the tenant id is null or equals "NO_METRIC_ERROR"
				// in any letter case.
				if (null != config.getTenantId() && !config.getTenantId().equalsIgnoreCase("NO_METRIC_ERROR")) {

					config.getWebView().loadDataWithBaseURL(AppPreferences.getInstance().getString("server") ,config.wrapVideoErrorHtml(config.getTenantId()), "text/html", "UTF-8", null);
				}
			}
        }
    }
}
