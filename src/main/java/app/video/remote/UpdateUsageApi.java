/*
 * Sends a video's watch usage to the server. updateVideoUsage builds the JSON body with
 * buildUpdateBody, posts it through the inherited executeRequest inside a NetworkBoundResource,
 * and exposes the response text or failure as LiveData of ApiResponse. buildUpdateBody is public,
 * so the same body can be built without sending it. sneakyThrow turns its JSONException into an
 * undeclared throw.
 */
package app.video.remote;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.ResponseCallback;

import com.garrinix.util.DebugLog;

import kotlin.jvm.internal.Ref;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Update Usage of a Video
 */

public final class UpdateUsageApi extends MobileRequest {
    private final AppExecutors executors;
    private final String path = "/Saba/api/common/videocontentplayer/mobile/updateVideoContentUsage";

    public UpdateUsageApi(AppExecutors executors) {
        this.executors = executors;
    }

    /**
     * Returns the request path
     *
     * @return path
     */
    public final String getServerUrl() {
        return path;
    }

    /**
     * Update Usage of a Video
     *
     * @param action             action eg UPDATE
     * @param videoContentId     videoContentId
     * @param resourceId         resourceId of video
     * @param videoContentMetaId videoContentMetaId
     * @param duration           duration
     * @param completionStatus   completionStatus
     * @param id                 id for update action
     * @return LiveData<ApiResponse < String>>
     */
    public final LiveData<ApiResponse<String>> updateVideoUsage(final String action,
                                                                final String videoContentId,
                                                                final String resourceId,
                                                                final String videoContentMetaId, final String duration, final int completionStatus, final String id) {
        LiveData<ApiResponse<String>> data =
                new NetworkBoundResource<ApiResponse<String>>(executors) {

                    @Override
                    protected ApiResponse<String> loadFromDisk() {
                        // Ref.ObjectRef is a mutable holder the callback can write to. The
                        // placeholder error is what the LiveData gets if neither callback has run
                        // when executeRequest returns.
                        final Ref.ObjectRef<ApiResponse<String>> result = new Ref.ObjectRef<>();
                        result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                        // The body is built here, inside loadFromDisk, so a JSONException from
                        // buildUpdateBody is thrown from this method rather than from
                        // updateVideoUsage.
                        executeRequest(getServerUrl(), "POST", UpdateUsageApi.this.buildUpdateBody(action,
                                videoContentId, resourceId,
                                videoContentMetaId, duration, completionStatus, id),
                                null, null,
                                null,
                                "application/json",
                                true, null,
                                null, false, true, new ResponseCallback() {
                            @Override
                            public void showMessage(final String response) {
                                result.element = ApiResponse.Companion.success(response);
                            }

                            @Override
                            public void showError(Throwable t) {
                                result.element = ApiResponse.Companion.error(t);
                            }
                        });

                        // Logs the ApiResponse that is about to be returned, including the
                        // placeholder if no callback replaced it.
                        DebugLog.logLong("result--------------", result.element.toString());
                        return result.element;
                    }
                }.asLiveData();
        return data;
    }

    /**
     * Builds Update Body
     *
     * @param action             action eg UPDATE
     * @param videoContentId     videoContentId
     * @param resourceId         resourceId of video
     * @param videoContentMetaId videoContentMetaId
     * @param duration           duration
     * @param completionStatus   completionStatus
     * @param id                 id for update action
     * @return updateBody
     */

    public final String buildUpdateBody(String action, String videoContentId, String resourceId, String videoContentMetaId, String duration, int completionStatus, String id) {
        try {
            JSONObject json = new JSONObject();
            // The @type tag marks the body as a java.util.Map. duration is sent as a JSON string
            // while completionStatus goes out as a number, for example "watch_duration":"30" and
            // "video_completion_status":1.
            json.put("@type", "java.util.Map");
            // JSONObject.put with a null value removes the key, so a null id argument leaves its
            // field out of the body rather than sending null.
            json.put("videocontent_id", videoContentId);
            json.put("source_id", resourceId);
            json.put("videocontentmeta_id", videoContentMetaId);
            json.put("watch_duration", duration);
            json.put("video_completion_status", completionStatus);
            json.put("action", action);
            // The check is case-sensitive and does not fail on a null action. For action UPDATE
            // and id 42 the body gains "id":"42"; for update, null or any other action, id is left
            // out even when one is passed.
            if ("UPDATE".equals(action)) {
                json.put("id", id);
            }

            DebugLog.logLong("UpdateKalturaContentUsageRequest", json.toString());
            return json.toString();
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows a checked exception without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Rethrows the exception unchecked; the RuntimeException return type lets the caller write
        // throw sneakyThrow(e) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
