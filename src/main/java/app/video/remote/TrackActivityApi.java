/*
 * Reports a user action on a video resource to the activity-tracking endpoint. trackActivity
 * builds the JSON body with buildTrackBody and posts it through the inherited executeRequest
 * inside a NetworkBoundResource. The outcome is stored through setResult in a field of that
 * resource and handed back as LiveData. sneakyThrow lets the body builder surface JSONException
 * without declaring it.
 */
package app.video.remote;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.ResponseCallback;

import com.garrinix.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * To Track User Activity on Video Content
 */
public final class TrackActivityApi extends MobileRequest {
    private final AppExecutors executors;
    private final String path = "/Saba/api/content/lrsws/trackActivity";

    public TrackActivityApi(AppExecutors executors) {
        this.executors = executors;
    }

    /**
     * Build Track Body
     *
     * @param resourceId resourceId of video
     * @param activity activity of user
     * @return trackBody
     */
    private String buildTrackBody(String resourceId, String activity) {
        // Only resourceId and action vary, while the type tag and the lrsResource and lrst values
        // are fixed. For resource r1 and action play, the body holds resourceId r1, action play,
        // lrsResource iflrs and lrst videocontent. Because JSONObject.put drops a key whose value
        // is null, a null resourceId or activity leaves that field out.
        try {
            JSONObject json = new JSONObject();
            json.put("@type", "com.garrinix.social.service.LrsFeedMetaData");
            json.put("resourceId", resourceId);
            json.put("lrsResource", "iflrs");
            json.put("lrst", "videocontent");
            json.put("action", activity);
            DebugLog.logLong("KalturaTrackActivityRequest", json.toString());
            return json.toString();
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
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
     * Track Activity of User
     *
     * @param resourceId resourceId of video
     * @param activity activity of user
     * @return LiveData<ApiResponse<String>>
     */
    public final LiveData<ApiResponse<String>> trackActivity(String resourceId, String activity) {

        LiveData<ApiResponse<String>> data = new NetworkBoundResource<ApiResponse<String>>(executors) {
            // Each trackActivity call creates its own resource object, so each has its own field.
            // It holds a placeholder error until a callback calls setResult, and loadFromDisk
            // returns whatever it holds when executeRequest returns.
            private ApiResponse<String> result3 = ApiResponse.Companion.error(new Throwable("errorMessage"));

            public final void setResult(ApiResponse<String> result) {
                result3 = result;
            }

            @Override
            protected ApiResponse<String> loadFromDisk() {
                executeRequest(getServerUrl(), "POST", buildTrackBody(resourceId, activity), null,
                        null, null,
                        "application/json", true,
                        null, null, false,
                        true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        DebugLog.logLong("KalturaTrackActivityRequest", "success");
                        setResult(ApiResponse.Companion.success(response));
                    }

                    @Override
                    public void showError(Throwable t) {
                        DebugLog.logLong("KalturaTrackActivityRequest", "failure");
                        setResult(ApiResponse.Companion.error(t));
                    }
                });
                return result3;
            }
        }.asLiveData();
        return data;
    }

    /**
     * Rethrows a checked exception without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declared to return RuntimeException so callers can write throw sneakyThrow(e) and the
        // compiler sees that branch end. T is inferred as unchecked at the call site, so the
        // checked JSONException propagates without a throws clause.
        throw (T) thrown;
    }
}
