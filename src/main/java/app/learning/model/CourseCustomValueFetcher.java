/*
 * Sends registration custom values for a set of course assignments to a fixed POST endpoint and
 * reports whether the server answered with a true. updateCustomValues wraps the work in a
 * NetworkBoundResource. Its loadFromDisk builds the JSON body from the map and issues the request
 * through the inherited executeRequest. It then turns the callback outcome into an ApiResponse
 * that the LiveData delivers.
 */
package app.learning.model;

import androidx.lifecycle.LiveData;

import com.garrinix.spc.model.AssignmentRecord;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.ResponseCallback;

import java.util.Map;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import org.json.JSONArray;

public final class CourseCustomValueFetcher extends MobileRequest {
    private final AppExecutors appExecutors;
    private final String courseCustomValPath;

    public CourseCustomValueFetcher(AppExecutors appExecutors) {
        super();
        this.appExecutors = appExecutors;
        this.courseCustomValPath = "/Saba/api/learning/course/getcourseregcustomval";
    }

    /**
     * Builds a two-element array: the marker "list" followed by an array with one value per map
     * entry, in keySet order. For {"A"→record with checkpoint offering "X", "B"→record without
     * checkpoint} it returns ["list",["X","B"]]; an empty map gives ["list",[]].
     */
    private final String buildCustomValueBody(Map<String, ? extends AssignmentRecord> map) {
        JSONArray requestBody = new JSONArray();
        requestBody.put("list");
        JSONArray values = new JSONArray();
        for (String key : map.keySet()) {
            AssignmentRecord assignmentRecord = map.get(key);
            String value = null;
            // Records with a checkpoint send its id; all others send their key
            if ((assignmentRecord != null ? assignmentRecord.getCheckpoint() : null) != null) {
                AssignmentRecord assignmentRecord2 = map.get(key);
                if (assignmentRecord2 != null) {
                    SuggestedOfferingModel checkpoint = assignmentRecord2.getCheckpoint();
                    if (checkpoint != null) {
                        value = checkpoint.getOfferingId();
                    }
                }
                values.put(value);
                continue;
            }
            values.put(key);
        }
        requestBody.put(values);
        return requestBody.toString();
    }

    /**
     * This is a case-sensitive substring test, so a reply such as ["list",[true]] yields true and
     * ["list",[false]] yields false.
     */
    private final boolean responseContainsTrue(String response) {
        return StringsKt.contains(response, "true", false);
    }

    public final LiveData<ApiResponse<Boolean>> updateCustomValues(Map<String, ? extends AssignmentRecord> data) {
        LiveData<ApiResponse<Boolean>> asLiveData = new NetworkBoundResource<ApiResponse<Boolean>>(this.appExecutors) {
            @Override
            protected ApiResponse<Boolean> loadFromDisk() {
                // Starts as an error so a request that never answers still yields a result
                Ref.ObjectRef<ApiResponse<Boolean>> result = new Ref.ObjectRef<>();
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                CourseCustomValueFetcher fetcher = CourseCustomValueFetcher.this;
                fetcher.executeRequest(fetcher.courseCustomValPath, "POST", CourseCustomValueFetcher.this.buildCustomValueBody(data), null, null, null, "application/json", true, null, null,
                        false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        boolean success = CourseCustomValueFetcher.this.responseContainsTrue(response);
                        // Any reply that reaches this callback becomes a success response, even
                        // when it holds no true; the boolean carries the actual outcome.
                        result.element = ApiResponse.Companion.success(Boolean.valueOf(success));
                    }

                    @Override
                    public void showError(Throwable t) {
                        result.element = ApiResponse.Companion.error(t);
                    }
                });
                // Returns whatever a callback stored by the time executeRequest returns; if
                // neither callback has run, the initial error is returned.
                return result.element;
            }
        }.asLiveData();
        return asLiveData;
    }
}
