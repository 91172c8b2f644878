/*
 * Fetches a user's past check-in conversations with a GET request and exposes them as LiveData of
 * ApiResponse<O>. The request runs inside a NetworkBoundResource's loadFromDisk step. The injected
 * parser turns the body into O: a null result becomes empty and a request failure becomes an error
 * carrying the cause. The class implements Parser by forwarding to that parser, which lets the
 * callback call parse on the outer instance.
 */
package app.checkin.conversation;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class PastCheckInsLoader<O> extends MobileRequest implements Parser<O> {
    private final String path;
    private final Parser parser;
    private final AppExecutors executors;

    public PastCheckInsLoader(AppExecutors appExecutors, Parser<O> parser) {
        super();
        this.path = "/Saba/api/performance/conversation/getPastCheckIns/%s";
        this.parser = parser;
        this.executors = appExecutors;
    }

    /**
     * uid fills the single %s at the end of the getPastCheckIns path.
     */
    public final LiveData<ApiResponse<O>> encodeHeaderValue(String uid) {
        final String userId = uid;
        return new NetworkBoundResource<ApiResponse<O>>(executors) {

            @Override
            protected ApiResponse loadFromDisk() {
                ObjectRef<ApiResponse> result = new ObjectRef<>();
                // This preset error is returned unchanged if neither callback has set a result
                // when executeRequest returns.
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                executeRequest(String.format(getServerUrl(), userId), "GET", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        O checkInConversationBean = PastCheckInsLoader.this.parse(response);
                        // A non-null parse result is wrapped as success; null is reported as
                        // empty.
                        result.element = (checkInConversationBean != null ? ApiResponse.Companion.success(checkInConversationBean) : ApiResponse.Companion.empty());
                    }

                    @Override
                    public void showError(Throwable t) {
                        result.element = ApiResponse.Companion.error(t);
                    }
                });
                return result.element;
            }
        }.asLiveData();
    }

    public final String getServerUrl() {
        return path;
    }

    @Override
    public O parse(String jsonResponse) {
        // The parser field is raw, so this cast to O is unchecked and a wrong parser type fails
        // only at the point of use.
        return (O) parser.parse(jsonResponse);
    }
}
