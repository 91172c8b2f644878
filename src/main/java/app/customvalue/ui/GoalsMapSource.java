/*
 * Sends a POST body to the goals endpoint and exposes the result as LiveData of an ApiResponse
 * holding a string-to-string map. The request runs inside a NetworkBoundResource's loadFromDisk,
 * and its callback parses the response with GoalReferenceParser. A non-null map is wrapped as
 * success, null as empty, and a failure as error. loadFromDisk then returns whichever of these the
 * callback stored.
 */
package app.customvalue.ui;

import androidx.lifecycle.LiveData;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import goal.parser.GoalReferenceParser;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class GoalsMapSource extends MobileRequest implements Parser<Map<String, ? extends String>> {

    @NotNull
    private final AppExecutors appExecutors;

    @NotNull
    private final GoalReferenceParser parser;

    @NotNull
    private final String goalsPath;

    public GoalsMapSource(@NotNull AppExecutors appExecutors, @NotNull GoalReferenceParser parser) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.appExecutors = appExecutors;
        this.parser = parser;
        // Fixed relative path used for every request from this source.
        this.goalsPath = "/Saba/api/performance/goals";
    }

    /**
     * The body is sent unchanged as the POST payload with a JSON content type. Each call builds a
     * new NetworkBoundResource and its own LiveData.
     */
    @NotNull
    public final LiveData<ApiResponse<Map<String, String>>> encodeHeaderValue(@NotNull final String postBody) {
        Intrinsics.checkParameterIsNotNull(postBody, "postBody");
        LiveData<ApiResponse<Map<String, String>>> liveData = (
                new NetworkBoundResource<ApiResponse<Map<String, String>>>
                (this.appExecutors) {
            @NotNull
            protected ApiResponse<Map<String, String>> loadFromDisk() {
                // Starts as an error response; the returned value is whatever the callback has
                // stored by the time executeRequest returns, or this error if neither callback
                // method has run.
                final Ref.ObjectRef result = new Ref.ObjectRef<ApiResponse<Map<String, String>>>();
                result.element = (ApiResponse) ApiResponse.Companion.error(new Throwable("errorMessage"));
                GoalsMapSource.this.executeRequest(goalsPath,
                        "POST",
                        postBody,
                        null,
                        null,
                        null,
                        "application/json",
                        true,
                        null,
                        null,
                        false,
                        true, new ResponseCallback() {
                    public void showMessage(@NotNull String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        final Map<String, String> map = GoalsMapSource.this.parse(response);
                        // A null map from the parser becomes an empty response rather than an
                        // error.
                        result.element = (map != null) ? (ApiResponse) ApiResponse.Companion.success(map) : (ApiResponse) ApiResponse.Companion.empty();
                    }

                    public void showError(@NotNull Throwable t) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        result.element = (ApiResponse) ApiResponse.Companion.error(t);
                    }
                });
                return (ApiResponse) result.element;
            }
        }).asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD\u2026     }\n        }.liveData");
        return liveData;
    }

    @Override
    public Map<String, String> parse(String json) {

        Intrinsics.checkParameterIsNotNull(json, "json");

        // Unchecked cast through the raw Map type, so entry types are not verified at this point.
        return (Map)this.parser.parse(json);
    }

}
