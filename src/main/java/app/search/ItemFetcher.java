/*
 * Loads a FilterList from a URL supplied by the caller. encodeHeaderValue wraps a GET made through
 * the inherited executeRequest in a NetworkBoundResource and exposes the result as LiveData. The
 * callback stores a success when parse returns a FilterList and an error when the request fails. A
 * null parse leaves the preset error. parse delegates to the injected parser.
 */
package app.search;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;
import app.search.model2.FilterList;

import kotlin.jvm.internal.Ref;

public final class ItemFetcher extends MobileRequest implements Parser<FilterList> {
    private final AppExecutors appExecutors;
    private final Parser<FilterList> parser;

    /**
     * The url reaches executeRequest unchanged, with no prefix or encoding added here, so the
     * caller must pass it fully built.
     */
    public final LiveData<ApiResponse<FilterList>> encodeHeaderValue(final String url) {
        LiveData<ApiResponse<FilterList>> liveData = new NetworkBoundResource<ApiResponse<FilterList>>(this.appExecutors) {
            @Override
            protected ApiResponse<FilterList> loadFromDisk() {

                // Holds the outcome set by the callback; stays an error unless it is replaced
                final Ref.ObjectRef result = new Ref.ObjectRef();
                result.element= ApiResponse.Companion.error(new Throwable("errorMessage"));
                // A GET with no body; only the URL differs from the other loaders' GET calls.
                executeRequest(url,"GET",null,null, null, null,"application/json",
                        true, null,null,false,true ,new ResponseCallback(){

                    @Override
                    public void showMessage(String response) {
                        final Object obj = parse(response);
                        // A null parse keeps the preset error instead of giving an empty response.
                        if(obj!=null) {
                            result.element = ApiResponse.Companion.success(obj);
                        }

                    }

                    @Override
                    public void showError(Throwable t) {
                        result.element = ApiResponse.Companion.error(t);
                    }
                });
                // Returns the outcome stored by the callback before executeRequest returned; the
                // cast is needed because ObjectRef.element is typed Object.
                return (ApiResponse) result.element;
            }
        }.asLiveData();
        return liveData;
    }

    @Override
    public FilterList parse(final String json) {
        return this.parser.parse(json);
    }

    public ItemFetcher(final AppExecutors appExecutors, final Parser<FilterList> parser) {
        super();
        this.appExecutors = appExecutors;
        this.parser = parser;
    }
}
