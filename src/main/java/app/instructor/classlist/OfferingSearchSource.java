/*
 * Fetches offerings by posting a fixed JSON search query to the search path, using the request
 * code inherited from MobileRequest. The reply text goes to the injected OfferingParser. A list
 * becomes a success response, null becomes an empty response, and a request error becomes an error
 * response. The work runs inside a NetworkBoundResource built on the given executors, and the
 * caller gets its LiveData.
 */
package app.instructor.classlist;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

public final class OfferingSearchSource extends MobileRequest implements Parser<ArrayList<Offering>> {
    private final AppExecutors executors;

    private final OfferingParser parser;

    private final String serverUrl;

    /**
     *
     * @return a url string for request
     */
    @NotNull
    public final String getServerUrl() {
        return serverUrl;
    }

    /**
     *
     * @return live data holding the response of the search request
     */
    public LiveData<ApiResponse<ArrayList<Offering>>> getData()
    {
        // Each call builds a new resource, so each call to getData sends a new request.
        LiveData<ApiResponse<ArrayList<Offering>>> liveData = new NetworkBoundResource<ApiResponse<ArrayList<Offering>>>(executors){
            @Override
            protected ApiResponse<ArrayList<Offering>> loadFromDisk() {

                // A mutable holder, so the callbacks below can replace the result that
                // loadFromDisk returns.
                final Ref.ObjectRef<ApiResponse> result = new Ref.ObjectRef<>();
                // Preset error result. It is returned if neither callback has run by the time
                // executeRequest returns.
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

                // Sends POST with a JSON body whose conditions list is empty and whose content
                // type is application/json. The other arguments are passed as literals.
                executeRequest(getServerUrl(), "POST", "{\"@type\": \"com.garrinix.rest.find.SearchQuery\",\"logicalOperator\": \";\",\"conditions\": [\"java.util.ArrayList\",[]]}", null, null, null, "application/json", true, null,null, false, true, new ResponseCallback() {
                    /**
                     * @param response is a response from the server after a request has made
                     */
                    @Override
                    public void showMessage(@NotNull String response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        ArrayList<Offering> offerings = OfferingSearchSource.this.parse(response);
                        // A null from the parser, meaning the JSON failed to parse, becomes an
                        // empty response rather than an error.
                        result.element = offerings != null ? ApiResponse.Companion.success(offerings) : ApiResponse.Companion.empty();

                    }

                    /**
                     * @param t error raised by the server request
                     */
                    @Override
                    public void showError(@NotNull Throwable t) {
                        Intrinsics.checkNotNullParameter(t, "t");
                        result.element = ApiResponse.Companion.error(t);
                    }
                });

                // Returns whatever the callbacks stored before executeRequest returned.
                return result.element;
            }

        }.asLiveData();

        Intrinsics.checkNotNullExpressionValue(liveData, "object : ComputableLiveD\u2026     }\n        }.liveData");
        return liveData;

    }

    @Nullable
    @Override
    public ArrayList<Offering> parse(@NotNull String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        // Hands the work to the injected OfferingParser, so it keeps that parser's null-on-failure
        // rule.
        return parser.parse(json);

    }


    public OfferingSearchSource(@NotNull AppExecutors executors, @NotNull OfferingParser parser) {
        super();
        Intrinsics.checkNotNullParameter(executors, "executors");
        Intrinsics.checkNotNullParameter(parser, "parser");
        this.parser = parser;
        this.executors = executors;
        // Fixed relative path whose query string sets startPage=1 and count=1000 on every request.
        this.serverUrl = "/Saba/api/learning/offering/resourceOfferings/search?startPage=1&count=1000&searchContext=forMobile";
    }
}
