/*
 * Turns one request into a `LiveData`. `call()` builds a `ComputableLiveData` on the shared
 * executors, and its load step runs `executeRequest` with a JSON content type, recording the
 * outcome from the callback. Subclasses pass only the URL, method and body to `call()` and supply
 * a `read()` that converts the response text.
 */
package app.profile.data;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.ResponseCallback;

/**
 * One request of the profile screens on the app executors: the response body is turned into the
 * result by read(), and any failure, of the request or of read(), becomes an error response.
 */
abstract class ProfileCall<T> extends MobileRequest {
    private final AppExecutors appExecutors;

    ProfileCall(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
    }

    protected abstract T read(String response) throws Exception;

    final LiveData<ApiResponse<T>> call(final String url, final String method, final String body) {
        return new ComputableLiveData<ApiResponse<T>>(appExecutors) {
            @Override
            protected ApiResponse<T> loadFromDisk() {
                // Preset to an error, so the caller gets an error rather than null if neither
                // callback runs before `executeRequest` returns.
                final ApiResponse<T>[] result = new ApiResponse[]{ApiResponse.Companion.error(new Throwable("errorMessage"))};
                executeRequest(url, method, body, null, null, null, "application/json", true, null, null,
                        false, true, new ResponseCallback() {
                            @Override
                            public void showMessage(String response) {
                                try {
                                    result[0] = ApiResponse.Companion.success(read(response));
                                } catch (Exception e) {
                                    // A `read()` failure, such as a missing JSON key, goes through
                                    // `showError`, so the result becomes an error carrying that
                                    // exception.
                                    showError(e);
                                }
                            }

                            @Override
                            public void showError(Throwable t) {
                                result[0] = ApiResponse.Companion.error(t);
                            }
                        });
                // `result[0]` is read right after `executeRequest` returns, so only callbacks that
                // have run by then count. The one-element array lets the anonymous callback write
                // the value.
                return result[0];
            }
        }.getLiveData();
    }
}
