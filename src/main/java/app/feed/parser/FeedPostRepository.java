/*
 * Posts a JSON body to a fixed feed-save path and exposes the outcome as LiveData of ApiResponse.
 * The value comes from loadFromDisk of a ComputableLiveData built on the supplied executors. The
 * request callback writes into a shared holder, and the method returns whatever that holder
 * contains once executeRequest returns.
 */
package app.feed.parser;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Ref;

public final class FeedPostRepository extends MobileRequest {

    private final String path;

    private final AppExecutors executors;

    public FeedPostRepository(AppExecutors appExecutors) {
        this.executors = appExecutors;
        this.path = "/Portal/api/content/lrsws/save/feed";
    }

    /**
     * The postBody is sent unchanged as the request body. A new LiveData is created on every call.
     */
    public final LiveData<ApiResponse<String>> saveFeed(final String postBody) {

        return new ComputableLiveData<ApiResponse<String>>(executors) {

            @Override
            protected ApiResponse<String> loadFromDisk() {

                final Ref.ObjectRef<ApiResponse<String>> result = new Ref.ObjectRef<>();
                // This preset error is the result if neither callback runs before executeRequest
                // returns.
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

                executeRequest(path, "POST", postBody, null, null, null, "application/json", true, null, null, false, true,
                        new ResponseCallback() {

                    @Override
                    public void showMessage(String response) {

                        // The raw response text is returned as the success value, without any
                        // parsing.
                        result.element = ApiResponse.Companion.success(response);
                    }

                    @Override
                    public void showError(Throwable t) {

                        result.element = ApiResponse.Companion.error(t);
                    }
                });

                // The returned value is whatever the holder contains when executeRequest returns.
                return result.element;
            }
        }.getLiveData();
    }
}
