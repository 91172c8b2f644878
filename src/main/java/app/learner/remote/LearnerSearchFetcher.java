/*
 * Posts a class-id search query to a fixed learner search path and turns the text reply into an
 * ApiResponse holding the parsed value. searchLearners builds the JSON body and runs
 * executeRequest inside NetworkBoundResource.loadFromDisk. A callback stores success, empty or
 * error in a shared holder, which loadFromDisk then returns. Parsing goes through the fetcher's
 * own parse, which delegates to the injected parser and casts the result to O.
 */
package app.learner.remote;

import androidx.lifecycle.LiveData;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;
import app.cookies.MobileRequest;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import org.json.JSONObject;

public final class LearnerSearchFetcher<O> extends MobileRequest implements Parser<O> {
    private final Parser parser;
    private final AppExecutors executors;
    private final String searchUrl;

    public LearnerSearchFetcher(AppExecutors executors, Parser<O> parser) {
        super();
        Intrinsics.checkParameterIsNotNull(executors, "executors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        // The query string fixes page 1 and a count of 3000, so any other paging needs a change
        // here.
        this.searchUrl = "/Saba/api/learning/offering/offeringLearners/search?startPage=1&count=3000&searchContext=instructorDesk";
        this.parser = (Parser) parser;
        this.executors = executors;
    }

    public final LiveData<ApiResponse<O>> searchLearners(final String classId) {
        Intrinsics.checkParameterIsNotNull(classId, "classId");
        LiveData<ApiResponse<O>> data = new NetworkBoundResource<ApiResponse<O>>(executors) {
            @Override
            protected ApiResponse<O> loadFromDisk() {
                final Ref.ObjectRef holder = new Ref.ObjectRef<Object>();
                // Starts as an error, so the caller gets an error rather than null if neither
                // callback runs before executeRequest returns. The callbacks affect the result
                // only when executeRequest invokes them before returning.
                holder.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                // JSONObject.quote wraps the id in quotes and escapes it, so an id containing a
                // quote mark cannot end the JSON string early.
                String requestBody = "{\"@type\": \"com.garrinix.rest.find.SearchQuery\", \"logicalOperator\": \";\", \"conditions\": [ \"java.util.ArrayList\", [ { \"@type\": \"com.garrinix.rest.find.SearchQuery\", \"name\": \"class_id\", \"datatype\": \"String\", \"operator\": \"==\", \"value\": " + JSONObject.quote(classId) + ", \"weight\": 1, \"required\": true } ] ] }";
                executeRequest(getServerUrl(), "POST", requestBody, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        O result = LearnerSearchFetcher.this.parse(response);
                        // A null parse result, such as JsonListParser returning null on malformed
                        // JSON, becomes an empty response rather than an error.
                        ApiResponse<O> apiResponse = result != null ? ApiResponse.Companion.success(result) : ApiResponse.Companion.empty();
                        holder.element = apiResponse;
                    }

                    @Override
                    public void showError(Throwable throwable) {
                        Intrinsics.checkParameterIsNotNull(throwable, "t");
                        holder.element = ApiResponse.Companion.error(throwable);
                    }
                });
                return (ApiResponse) holder.element;
            }
        }.asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(data, "object : ComputableLiveD\u2026     }\n        }.liveData");
        return data;
    }

    public final String getServerUrl() {
        return searchUrl;
    }

    @Override
    public O parse(String jsonString) {
        Intrinsics.checkParameterIsNotNull(jsonString, "json");
        return (O) parser.parse(jsonString);
    }
}
