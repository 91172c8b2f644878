/*
 * Runs a class offering search for registrations with a caller-supplied JSON body and delivers the
 * parsed result as a LiveData ApiResponse. offeringSearch posts the body to a fixed path through
 * the inherited executeRequest inside a NetworkBoundResource. It then parses the reply with the
 * injected parser, which the class also exposes as its own Parser implementation.
 */
package app.learning.model;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Ref;

public final class OfferingSearchFetcher extends MobileRequest implements Parser<ClassSearchResponse> {
    private final Parser<ClassSearchResponse> parser;
    private final AppExecutors appExecutors;
    private final String offeringSearchPath;

    public OfferingSearchFetcher(AppExecutors appExecutors, Parser<ClassSearchResponse> parser) {
        super();
        this.parser = parser;
        this.appExecutors = appExecutors;
        // The query is fixed: first page, a count of 10000, relevance order; nothing here moves to
        // a later page.
        this.offeringSearchPath = "/Saba/api/learning/offering/search?count=10000&startPage=1&f=relevance&sort_asc=relevance&searchContext=registrations";
    }

    public final LiveData<ApiResponse<ClassSearchResponse>> offeringSearch(String postBody) {
        LiveData<ApiResponse<ClassSearchResponse>> asLiveData = new NetworkBoundResource<ApiResponse<ClassSearchResponse>>(this.appExecutors) {
            @Override
            protected ApiResponse<ClassSearchResponse> loadFromDisk() {
                // Starts as an error so a request that never answers still yields a result
                Ref.ObjectRef<ApiResponse<ClassSearchResponse>> result = new Ref.ObjectRef<>();
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                OfferingSearchFetcher fetcher = OfferingSearchFetcher.this;
                // postBody is sent unchanged, so callers must pass the complete JSON search
                // criteria.
                fetcher.executeRequest(fetcher.offeringSearchPath, "POST", postBody, null, null, null, "application/json", true, null, null, false, true,
                        new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        ClassSearchResponse searchResponse = OfferingSearchFetcher.this.parse(response);
                        // A null parse becomes empty rather than error, keeping a failed request
                        // distinguishable from an unusable reply.
                        result.element = searchResponse != null ? ApiResponse.Companion.success(searchResponse) : ApiResponse.Companion.empty();
                    }

                    @Override
                    public void showError(Throwable t) {
                        result.element = ApiResponse.Companion.error(t);
                    }
                });
                // This is the callback's outcome if one ran before executeRequest returned, else
                // the initial error.
                return result.element;
            }
        }.asLiveData();
        return asLiveData;
    }

    @Override
    public ClassSearchResponse parse(String json) {
        return this.parser.parse(json);
    }
}
