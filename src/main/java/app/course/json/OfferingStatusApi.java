/*
 * Sends a PUT that changes a class offering's status with learner marking switched on, and
 * publishes the outcome through LiveData. The ComputableLiveData computation formats the class id
 * into the URL, issues the request without a body, and lets an OfferingStatusCallback write the
 * result into a shared holder.
 */
package app.course.json;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;

import java.util.Arrays;

import kotlin.jvm.internal.Ref;

public final class OfferingStatusApi extends MobileRequest {
    private final String urlTemplate;
    private final AppExecutors executors;

    public OfferingStatusApi(AppExecutors executors) {
        // The query parameter marklearners=true is always part of the URL, and the %s receives the
        // class id.
        this.urlTemplate = "/Portal/api/learning/offering/%s/changestatus?marklearners=true";
        this.executors = executors;
    }

    public final LiveData<ApiResponse<Object>> markLearners(String classId) {
        return new ComputableLiveData<ApiResponse<Object>>(this.executors) {
            @Override
            protected ApiResponse<Object> loadFromDisk() {
                Ref.ObjectRef<ApiResponse<Object>> result = new Ref.ObjectRef<>();
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                // The callback writes into this same holder, which becomes the returned value.
                final OfferingStatusCallback callback = new OfferingStatusCallback(result);
                String format = String.format(getServerUrl(), Arrays.copyOf(new Object[]{classId}, 1));
                // The PUT carries no body, so the class id in the path and the query flag are all
                // the server receives.
                executeRequest(format, "PUT", null, null, null, null, "application/json", true, null, null, false, true, callback);
                return (ApiResponse) result.element;
            }
        }.getLiveData();
    }

    public final String getServerUrl() {
        return this.urlTemplate;
    }
}
