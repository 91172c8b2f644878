/*
 * Loads the check-in summary for one id with a GET request and delivers it as LiveData of
 * ApiResponse<O>. The injected parser converts the body: a non-null result becomes success, null
 * becomes empty, and a request failure becomes an error carrying the cause. The class also
 * implements Parser by forwarding to that parser, and the callback reaches it through
 * CheckInSummaryLoader.this.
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

public final class CheckInSummaryLoader<O> extends MobileRequest implements Parser<O> {
    private final String path;
    private final Parser parser;
    private final AppExecutors executors;

    public CheckInSummaryLoader(AppExecutors appExecutors, Parser<O> parser) {
        super();
        this.path = "/Saba/api/performance/conversation/getCheckInSummary/%s";
        this.parser = parser;
        this.executors = appExecutors;
    }

    /**
     * id fills the %s at the end of the getCheckInSummary path.
     */
    public final LiveData<ApiResponse<O>> encodeHeaderValue(String id) {
        return new NetworkBoundResource<ApiResponse<O>>(executors) {

            @Override
            protected ApiResponse loadFromDisk() {
                ObjectRef<ApiResponse> result = new ObjectRef<>();
                // This preset error stays the result unless a callback assigns one before
                // executeRequest returns.
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                executeRequest(String.format(getServerUrl(), id), "GET", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        O checkInSummaryBean = CheckInSummaryLoader.this.parse(response);
                        // An unparseable or empty body that the parser maps to null surfaces as
                        // empty, not as an error.
                        result.element = (checkInSummaryBean != null ? ApiResponse.Companion.success(checkInSummaryBean) : ApiResponse.Companion.empty());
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
        // The stored parser is raw, so the cast to O is unchecked and a mismatched parser fails
        // only where the value is used.
        return (O) parser.parse(jsonResponse);
    }
}
