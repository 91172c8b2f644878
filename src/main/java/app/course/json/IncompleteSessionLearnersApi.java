/*
 * Fetches, for one class, the list of strings the enrollments endpoint returns for learners with
 * incomplete sessions, and publishes the result as LiveData. getIncompleteSessionLearners formats
 * the class id into the URL and performs a GET inside a ComputableLiveData computation. The
 * callback turns the body into a list through parse, which delegates to the injected
 * StringListParser.
 */
package app.course.json;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Ref;

public final class IncompleteSessionLearnersApi extends MobileRequest implements Parser<ArrayList<String>> {
    private final String urlTemplate;
    private final StringListParser parser;
    private final AppExecutors executors;

    public IncompleteSessionLearnersApi(AppExecutors executors, StringListParser parser) {
        // The %s in the path receives the class id.
        this.urlTemplate = "/Portal/api/learning/enrollments/getIncompleteSessionLearner/%s";
        this.parser = parser;
        this.executors = executors;
    }

    public final LiveData<ApiResponse<ArrayList<String>>> getIncompleteSessionLearners(String classId) {
        return new ComputableLiveData<ApiResponse<ArrayList<String>>>(executors) {
            @Override
            protected ApiResponse<ArrayList<String>> loadFromDisk() {
                Ref.ObjectRef<ApiResponse<ArrayList<String>>> result = new Ref.ObjectRef<>();
                // This error stays as the outcome unless a callback method replaces it.
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                // For example, id "42" yields
                // "/Portal/api/learning/enrollments/getIncompleteSessionLearner/42".
                String format = String.format(IncompleteSessionLearnersApi.this.getServerUrl(), Arrays.copyOf(new Object[]{classId}, 1));
                executeRequest(format, "GET", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        ArrayList nullable = IncompleteSessionLearnersApi.this.parse(response);
                        Ref.ObjectRef objectRef = result;
                        ApiResponse.Companion companion = ApiResponse.Companion;
                        Object item = null;
                        // If the parser returns null the response is empty, while a non-null list,
                        // even an empty one, counts as success.
                        if (nullable != null) {
                            item = companion.success(nullable);
                        } else {
                            item = companion.empty();
                        }
                        objectRef.element = item;
                    }

                    @Override
                    public void showError(Throwable t) {
                        result.element = ApiResponse.Companion.error(t);
                    }
                });
                // Hands back the callback's value, or the preset error if nothing was written
                // before executeRequest returned.
                return (ApiResponse) result.element;
            }
        }.getLiveData();
    }

    public final String getServerUrl() {
        return this.urlTemplate;
    }

    /**
     * Delegates entirely to the injected StringListParser.
     */
    @Override
    public ArrayList<String> parse(String json) {
        return this.parser.parse(json);
    }
}
