/*
 * Asks the enrollments endpoint whether learner-results processing for a class is running, and
 * publishes the answer as a Boolean in LiveData. The ComputableLiveData computation formats the
 * class id into the URL, issues a GET, and lets a LearnerResultsStatusCallback decode the reply
 * into the shared result holder.
 */
package app.course.json;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;

import java.util.Arrays;

import kotlin.jvm.internal.Ref;

public final class LearnerResultsStatusApi extends MobileRequest {

    /**
     * The %s receives the class id.
     */
    private final String urlTemplate = "/Portal/api/learning/enrollments/%s/learnerresultsstatus";

    private final AppExecutors executors;

    public LearnerResultsStatusApi(AppExecutors executors) {
        this.executors = executors;
    }

    public final String getServerUrl() {
        return urlTemplate;
    }

    public final LiveData<ApiResponse<Boolean>> getLearnerResultsStatus(String classId) {
        return new ComputableLiveData<ApiResponse<Boolean>>(executors) {
            @Override
            protected ApiResponse<Boolean> loadFromDisk() {
                Ref.ObjectRef<ApiResponse<Boolean>> result = new Ref.ObjectRef<>();
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                // The callback receives the same holder that is returned below, so whatever it
                // stores becomes the LiveData value.
                final LearnerResultsStatusCallback callback = new LearnerResultsStatusCallback(result);
                String format = String.format(getServerUrl(), Arrays.copyOf(new Object[]{classId}, 1));
                executeRequest(format, "GET", null, null, null, null, "application/json", true, null, null, false, true, callback);
                // If the callback left the holder untouched, the preset error is returned.
                return (ApiResponse) result.element;
            }
        }.getLiveData();
    }
}
