/*
 * Deletes a recommendation by id with an HTTP DELETE and reports the outcome as LiveData of
 * ApiResponse<Boolean>. The value comes from loadFromDisk of a ComputableLiveData built on the
 * supplied executors. The callback overwrites a preset error in a holder, and that holder's value
 * is returned after executeRequest.
 */
package app.feed.parser;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Ref;

import java.util.Arrays;

public final class RecommendationDeleter extends MobileRequest {

    private final AppExecutors executors;

    static {
        new Companion();
    }

    public RecommendationDeleter(AppExecutors appExecutors) {
        this.executors = appExecutors;
    }

    public final LiveData<ApiResponse<Boolean>> deleteRecommendation(final String id) {

        return new ComputableLiveData<ApiResponse<Boolean>>(executors) {

            @Override
            protected ApiResponse<Boolean> loadFromDisk() {

                final Ref.ObjectRef<ApiResponse<Boolean>> result = new Ref.ObjectRef<>();
                // This error stands if executeRequest returns without calling either callback.
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

                // The id becomes the last path segment without URL encoding, so an id of abc
                // produces /Portal/api/common/recommendations/abc.
                final String format = String.format("/Portal/api/common/recommendations/%s", Arrays.copyOf(new Object[]{id}, 1));
                executeRequest(format, "DELETE", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {

                    @Override
                    public void showMessage(String response) {

                        // The response body is ignored, and any response delivered to showMessage
                        // counts as a successful delete.
                        result.element = ApiResponse.Companion.success(true);
                    }

                    @Override
                    public void showError(Throwable t) {

                        // The success value is always true, so callers distinguish failure only
                        // through this error result.
                        result.element = ApiResponse.Companion.error(t);
                    }
                });

                return result.element;
            }
        }.getLiveData();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
