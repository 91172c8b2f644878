package app.video.remote;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.ResponseCallback;

import org.json.JSONObject;

/**
 * Create View Api
 */
public final class CreateViewApi extends MobileRequest {

    private final AppExecutors executors;
    private final String path = "/Saba/api/common/videouser/createview";

    public CreateViewApi(AppExecutors executors) {
        this.executors = executors;
    }

    /**
     * Creates a view for a video content
     *
     * @param videoContentId videoContentID
     * @return LiveData
     */
    public final LiveData<ApiResponse<String>> encodeHeaderValue(String videoContentId) {

        // Nothing is sent until NetworkBoundResource calls loadFromDisk.
        LiveData<ApiResponse<String>> data = new NetworkBoundResource<ApiResponse<String>>(executors) {
            // This placeholder error is returned if neither callback has run by the time
            // loadFromDisk returns.
            private ApiResponse<String> result2 = ApiResponse.Companion.error(new Throwable("errorMessage"));

            public final void setResult(ApiResponse<String> result) {
                result2 = result;
            }

            @Override
            protected ApiResponse<String> loadFromDisk() {
                // JSONObject.quote escapes the id into a JSON string literal, so quotes in it
                // cannot break the body. For id abc the body is {
                // "@type":"com.garrinix.common.DashBoardSearch", "videoContentId":"abc"  }.
                executeRequest(getServerUrl(), "POST", "{ \"@type\":\"com.garrinix.common.DashBoardSearch\", \"videoContentId\":" + JSONObject.quote(videoContentId) + "  }", null,
                        null, null,
                        "application/json", true, null, null,
                        false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        setResult(ApiResponse.Companion.success(response));
                    }

                    @Override
                    public void showError(Throwable t) {
                        setResult(ApiResponse.Companion.error(t));
                    }
                });
                // This is whatever a callback stored before executeRequest came back, or the
                // placeholder if none ran.
                return result2;
            }
        }.asLiveData();
        return data;
    }

    /**
     * Returns the request path
     *
     * @return path
     */
    public final String getServerUrl() {
        return path;
    }
}
