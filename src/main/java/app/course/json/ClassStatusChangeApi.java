/*
 * Sends a POST that changes a class's status and reports a numeric status code through LiveData.
 * changeClassStatus formats the class id into the URL, posts postData with the caller's headers
 * from inside a ComputableLiveData computation, and lets the callback fill a shared result holder.
 * On success the code is chosen from statusType alone. On failure the callback tries to pull a
 * readable errorMessage out of JSON error text.
 */
package app.course.json;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.ResponseCallback;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.jvm.internal.Ref;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClassStatusChangeApi extends MobileRequest {

    private final String urlTemplate;

    private final AppExecutors executors;

    public ClassStatusChangeApi(AppExecutors executors) {
        this.urlTemplate = "/Portal/api/learning/offering/%s/changeClassStatus";
        this.executors = executors;
    }

    public final String getServerUrl() {
        return urlTemplate;
    }

    /**
     * statusType sets the success value, postData becomes the request body, and headers are passed
     * through to executeRequest.
     */
    public final LiveData<ApiResponse<Integer>> changeClassStatus(final String statusType, String classId, final String postData, final HashMap<String, String> headers) {
        return new ComputableLiveData<ApiResponse<Integer>>(executors) {
            @Override
            protected ApiResponse<Integer> loadFromDisk() {
                Ref.ObjectRef<ApiResponse<Integer>> result = new Ref.ObjectRef<>();
                // This preset error stays in place if no callback method stores anything.
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                String format = String.format(getServerUrl(), Arrays.copyOf(new Object[]{classId}, 1));
                executeRequest(format, "POST", postData, null, null, null, "application/json", true, null, headers, false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        Ref.ObjectRef objectRef = result;
                        ApiResponse.Companion companion = ApiResponse.Companion;
                        // Maps the status type to its numeric status code; unknown types give 0
                        int hash = statusType.hashCode();
                        int statusCode = 0;
                        // The hash comparison narrows the candidates and equals confirms the exact
                        // text. "kDeliveredStatus" yields 1, "kCancelledStatus" yields 3, and any
                        // other type keeps 0 but is still reported as success.
                        if (hash != 1287265707) {
                            if (hash == 1803245752 && statusType.equals("kCancelledStatus")) {
                                statusCode = 3;
                            }
                        } else if (statusType.equals("kDeliveredStatus")) {
                            statusCode = 1;
                        }
                        // The response body is not read here, so any successful reply produces the
                        // same code for a given statusType.
                        objectRef.element = companion.success(Integer.valueOf(statusCode));
                    }

                    @Override
                    public void showError(Throwable t) {
                        try {
                            // The errorMessage is taken from JSON error text. No message, a
                            // non-JSON message or a missing key keeps the raw throwable instead.
                            if (t.getMessage() == null) {
                                result.element = ApiResponse.Companion.error(t);
                                return;
                            }
                            // Example: error text {"errorMessage":"Class full"} becomes a
                            // Throwable whose message is "Class full".
                            result.element = ApiResponse.Companion.error(new Throwable(new JSONObject(t.getMessage()).getString("errorMessage")));
                        } catch (JSONException e) {
                            result.element = ApiResponse.Companion.error(t);
                        }
                    }
                });
                // Returns the value stored by the callback, or the preset error if no callback ran
                // before executeRequest returned.
                return (ApiResponse) result.element;
            }
        }.getLiveData();
    }
}
