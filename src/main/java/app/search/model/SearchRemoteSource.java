/*
 * Searches the server for people whose name matches a query and exposes the outcome as LiveData
 * holding an ApiResponse. encodeHeaderValue wraps the work in a ComputableLiveData that runs on
 * the given AppExecutors. Its loadFromDisk posts a JSON body from buildSearchQuery to the fixed
 * searchPath through the inherited executeRequest. The response callback then replaces a default
 * error result with success, empty or error. Parsing goes through this class's own parse, which
 * hands the text to the injected parser, so the response format is decided by that parser.
 */
package app.search.model;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SearchRemoteSource extends MobileRequest implements Parser<SearchPersonApiModel> {

    private final AppExecutors appExecutors;
    private final Parser<SearchPersonApiModel> parser;
    /**
     * Fixed request path: the first page of up to 100 results, sorted ascending by
     * resource_type_sort, limited by f to the listed fields; the query text never changes it.
     */
    private final String searchPath = "/Saba/api/social/search?startPage=1&count=100" +
        "&sort_asc=resource_type_sort" +
        "&f=(name,description,owner,resource_type,id,owner_name,profile_guid)";


    public SearchRemoteSource(AppExecutors appExecutors,
                              Parser<SearchPersonApiModel> parser) {
        this.appExecutors = appExecutors;
        this.parser = parser;
    }

    /**
     * Returns the LiveData of a ComputableLiveData whose value comes from loadFromDisk below;
     * query must be non-null or the Kotlin check throws before anything is built.
     */
    public final LiveData<ApiResponse<SearchPersonApiModel>> encodeHeaderValue(final String query) {
        Intrinsics.checkParameterIsNotNull(query, "query");


        return new ComputableLiveData<ApiResponse<SearchPersonApiModel>>(appExecutors) {
            @Override
            protected ApiResponse<SearchPersonApiModel> loadFromDisk() {
                // A Ref.ObjectRef is used because the anonymous callback cannot assign a local
                // variable, so both callbacks write into this shared holder and loadFromDisk reads
                // it back.
                final Ref.ObjectRef result = new Ref.ObjectRef();
                String errorMessage = "errorMessage";
                // Default result: if neither callback has written by the time executeRequest
                // returns, the method returns this error with the message "errorMessage".
                result.element = ApiResponse.Companion.error(new Throwable(errorMessage));
                String serverUrl = getServerUrl();
                // Sends a POST with the JSON body from buildSearchQuery and content type
                // application/json to the path returned by getServerUrl.
                executeRequest(serverUrl, "POST", buildSearchQuery(query), null, null,
                    null, "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        // A parse exception sets the result to an error that carries the
                        // exception as its cause.
                        try {
                            SearchPersonApiModel model = SearchRemoteSource.this.parse(response);
                            // A parser result of null becomes an empty response rather than an
                            // error.
                            result.element = model!=null ? ApiResponse.Companion.success(model) : ApiResponse.Companion.empty();
                        } catch (Exception e) {
                            result.element = ApiResponse.Companion.error(e);
                        }

                    }

                    @Override
                    public void showError(Throwable t) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        // Failures reported by the request layer are passed through unchanged as
                        // the error's throwable.
                        result.element = ApiResponse.Companion.error(t);
                    }

                });

                // The holder is untyped, so the cast restores the ApiResponse type; the value is
                // whatever the callbacks last wrote before executeRequest returned.
                return (ApiResponse<SearchPersonApiModel>) result.element;
            }
        }.getLiveData();
    }

    /**
     * Returns only the fixed searchPath, with nothing from the query added.
     */
    public final String getServerUrl() {
        return searchPath;

    }

    /**
     * Backslashes must be escaped before quotes: for a"b the result is a\"b, but escaping in the
     * other order would double the added backslash into a\\"b and close the string early.
     */
    private String buildSearchQuery(String query) {
        // Escape the query so it stays a single JSON string value
        String escapedQuery = query.replace("\\", "\\\\").replace("\"", "\\\"");
        // The body has two required conditions, name_sort equal to the query and resource_type
        // equal to PERSON; the list is written as a pair of a type name and the array of items.
        return "{\"@type\":\"com.saba.rest.find.SearchQuery\"," +
            "\"logicalOperator\":\";\"," +
            "\"conditions\":[\"java.util.ArrayList\",[{\"@type\":\"com.saba.rest.find.SearchQuery\"," +
            "\"name\":\"name_sort\"," +
            "\"datatype\":\"String\"," +
            "\"operator\":\"==\"," +
            "\"value\":\"" + escapedQuery + "\"," +
            "\"weight\":\"1.0\"," +
            "\"required\":true}," +
            "{\"@type\":\"com.saba.rest.find.SearchQuery\"," +
            "\"name\":\"resource_type\"," +
            "\"datatype\":\"String\"," +
            "\"operator\":\"==\"," +
            "\"weight\":\"1.0\"," +
            "\"value\":\"PERSON\",\"required\":true}]]}";
    }

    @Override
    public SearchPersonApiModel parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return parser.parse(json);
    }


}
