/*
 * Asks the server whether a VIEW metric event may be recorded, by sending a GET to a fixed path
 * whose query already carries Event=VIEW. getServerUrl builds a NetworkBoundResource and exposes
 * it as LiveData. Its loadFromDisk sends the request through the inherited executeRequest and
 * returns either the response body wrapped as a success or the failure wrapped as an error.
 * processResponse2 supplies the request path.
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

/**
 * isMetricEventAllowed Api For Video Content
 */
public final class MetricEventApi extends MobileRequest {
    private final AppExecutors executors;
    /**
     * The query string is part of the path, so nothing is appended when the request is made.
     */
    private final String path = "/Saba/api/content/marketplace/videovendor/isMetricEventAllowed?Event=VIEW";

    public MetricEventApi(AppExecutors executors) {
        this.executors = executors;
    }
    /**
     * Returns the request path
     *
     * @return path
     */
    public final String processResponse2() {
        return path;
    }

    /**
     * Checks whether the view metric event is allowed
     *
     * @return LiveData
     */
    public final LiveData<ApiResponse<String>> getServerUrl() {
        LiveData<ApiResponse<String>> data = new NetworkBoundResource<ApiResponse<String>>(executors) {
            @Override
            protected ApiResponse<String> loadFromDisk() {
                // Ref.ObjectRef gives the anonymous callback a slot it can assign, since a
                // captured local must be effectively final. The placeholder error stays the result
                // if neither callback has run by the time executeRequest returns.
                final Ref.ObjectRef<ApiResponse<String>> result = new Ref.ObjectRef<>();
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                executeRequest(processResponse2(), "GET", null, null,
                        null, null,
                        "application/json", true,
                        null, null, false,
                        true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        result.element = ApiResponse.Companion.success(response);
                    }

                    @Override
                    public void showError(Throwable t) {
                        result.element = ApiResponse.Companion.error(t);
                    }
                });
                DebugLog.logLong("result--------------", result.element.toString());
                return result.element;
            }
        }.asLiveData();
        return data;
    }
}
