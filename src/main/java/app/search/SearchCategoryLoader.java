/*
 * Loads the global-search category data as a FilterSelection from one fixed path. getServerUrl
 * wraps a GET, made through the inherited executeRequest, in a NetworkBoundResource and exposes
 * the outcome as LiveData. The callback maps a parsed value to success, a null parse to empty and
 * a failed request to error. parse hands the response text to the injected parser.
 */
package app.search;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;
import app.search.model2.FilterSelection;

import kotlin.jvm.internal.Ref;

public final class SearchCategoryLoader extends MobileRequest implements Parser<FilterSelection> {
    private final AppExecutors appExecutors;
    private final Parser<FilterSelection> parser;

    /**
     * Final, and read through getPath when the request is built, so every call hits the same
     * endpoint.
     */
    private final String path = "/Portal/api/platform/globalsearch/category";

    public final String getPath() {
        return this.path;
    }

    /**
     * Takes no arguments; each call creates a new resource that issues the same GET again.
     */
    public final LiveData<ApiResponse<FilterSelection>> getServerUrl() {
        LiveData<ApiResponse<FilterSelection>> liveData = new NetworkBoundResource<ApiResponse<FilterSelection>>(this.appExecutors) {
            @Override
            protected ApiResponse<FilterSelection> loadFromDisk() {

                // Holds the outcome set by the callback; stays an error unless it is replaced
                final Ref.ObjectRef result = new Ref.ObjectRef();
                result.element= ApiResponse.Companion.error(new Throwable("errorMessage"));



                // Sent with no body, using application/json as the content type.
                executeRequest(getPath(),"GET",null,null, null, null,"application/json",
                true, null,null,false,true ,new ResponseCallback(){

                    @Override
                    public void showMessage(String response) {
                        final Object obj = parse(response);
                        // A null parse becomes empty rather than error, so observers can tell "no
                        // data" apart from a failed request.
                        if(obj!=null) {

                            result.element = ApiResponse.Companion.success(obj);
                        }
                        else
                            result.element = ApiResponse.Companion.empty();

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
    public FilterSelection parse(String json) {
        return this.parser.parse(json);
    }

    /**
     * appExecutors goes to each NetworkBoundResource created in getServerUrl; parser decodes every
     * response.
     */
    public SearchCategoryLoader(final AppExecutors appExecutors, final Parser<FilterSelection> parser) {
        super();
        this.appExecutors = appExecutors;
        this.parser = parser;
    }
}
