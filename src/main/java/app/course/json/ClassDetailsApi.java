/*
 * Loads one class's details from a portal endpoint and publishes the outcome as LiveData.
 * getClassDetails builds a ComputableLiveData on the given executors. Its computation formats the
 * class id into the URL template and runs a GET through the inherited executeRequest. It turns the
 * response body into ClassDetails with parse, which hands the work to the injected
 * CourseSectionParser.
 */
package app.course.json;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import java.util.Arrays;

import kotlin.jvm.internal.Ref;

public final class ClassDetailsApi extends MobileRequest implements Parser<ClassDetails> {
    private final String urlTemplate;
    private final CourseSectionParser parser;
    private final AppExecutors executors;

    public ClassDetailsApi(AppExecutors executors, CourseSectionParser parser) {
        // The single %s is replaced by the class id, and the rest of the path is sent unchanged.
        this.urlTemplate = "/Portal/api/learning/offering/mobileGet/%s/sections:learningassignments,accesscode";
        this.parser = parser;
        this.executors = executors;
    }

    public final LiveData<ApiResponse<ClassDetails>> getClassDetails(String classId) {
        return new ComputableLiveData<ApiResponse<ClassDetails>>(executors) {
            @Override
            protected ApiResponse<ClassDetails> loadFromDisk() {
                Ref.ObjectRef<ApiResponse<ClassDetails>> result = new Ref.ObjectRef<>();
                // This preset error is what the LiveData gets if neither callback method writes a
                // result.
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                // Wrapping classId in a one-element array only supplies the format argument. For
                // example, id "abc" yields
                // "/Portal/api/learning/offering/mobileGet/abc/sections:learningassignments,accesscode".
                String format = String.format(ClassDetailsApi.this.getServerUrl(), Arrays.copyOf(new Object[]{classId}, 1));
                executeRequest(format, "GET", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        ClassDetails nullable = ClassDetailsApi.this.parse(response);
                        Ref.ObjectRef objectRef = result;
                        ApiResponse.Companion companion = ApiResponse.Companion;
                        Object item = null;
                        // A body the parser turns into null gives an empty response, not an error.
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
                // Returns whatever the callback stored by the time executeRequest returned, or the
                // preset error if nothing was stored.
                return (ApiResponse) result.element;
            }
        }.getLiveData();
    }

    public final String getServerUrl() {
        return this.urlTemplate;
    }

    @Override
    public ClassDetails parse(String json) {
        return this.parser.parse(json);
    }
}
