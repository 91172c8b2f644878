/*
 * Loads one learning event with its children for a given learner and delivers it as a LiveData
 * ApiResponse. fetchLearningEvent fills the path template with the two ids and issues a GET
 * through the inherited executeRequest inside a NetworkBoundResource. It hands the reply to the
 * injected parser, which this class also exposes as its own Parser implementation.
 */
package app.learning.model;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import com.garrinix.spc.model.EnrollmentSummary;

import java.util.Arrays;

import kotlin.jvm.internal.Ref;

public final class LearningEventFetcher extends MobileRequest implements Parser<EnrollmentSummary> {
    private final Parser<EnrollmentSummary> parser;
    private final AppExecutors appExecutors;
    private final String eventPathFormat;

    public LearningEventFetcher(AppExecutors appExecutors, Parser<EnrollmentSummary> parser) {
        super();
        this.parser = parser;
        this.appExecutors = appExecutors;
        this.eventPathFormat = "/Saba/api/learning/learningevents/%s?learnerId=%s&populateChildren=true";
    }

    /**
     * Returns the template with two %s slots, not a ready URL; callers must format it with the
     * event id first and the learner id second.
     */
    public final String getServerUrl() {
        return this.eventPathFormat;
    }

    public final LiveData<ApiResponse<EnrollmentSummary>> fetchLearningEvent(String certId, String empId) {
        LiveData<ApiResponse<EnrollmentSummary>> asLiveData = new NetworkBoundResource<ApiResponse<EnrollmentSummary>>(this.appExecutors) {
            @Override
            protected ApiResponse<EnrollmentSummary> loadFromDisk() {
                // Starts as an error so a request that never answers still yields a result
                Ref.ObjectRef<ApiResponse<EnrollmentSummary>> result = new Ref.ObjectRef<>();
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                LearningEventFetcher fetcher = LearningEventFetcher.this;
                // For certId "c1" and empId "e9" this yields
                // /Saba/api/learning/learningevents/c1?learnerId=e9&populateChildren=true.
                String url = String.format(fetcher.getServerUrl(), Arrays.copyOf(new Object[]{certId, empId}, 2));
                fetcher.executeRequest(url, "GET", null, null, null, null, "application/json", true, null, null, false, true,
                        new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        EnrollmentSummary summary = LearningEventFetcher.this.parse(response);
                        // A null parse result becomes an empty response rather than an error, so
                        // callers can tell an unusable reply apart from a failed request.
                        result.element = summary != null ? ApiResponse.Companion.success(summary) : ApiResponse.Companion.empty();
                    }

                    @Override
                    public void showError(Throwable t) {
                        result.element = ApiResponse.Companion.error(t);
                    }
                });
                // Holds the callback's outcome if one ran before executeRequest returned,
                // otherwise the initial error.
                return result.element;
            }
        }.asLiveData();
        return asLiveData;
    }

    @Override
    public EnrollmentSummary parse(String json) {
        return this.parser.parse(json);
    }
}
