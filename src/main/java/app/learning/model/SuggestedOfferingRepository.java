/*
 * Fetches the suggested offerings for a learner on a given path and exposes the result as LiveData
 * of an ApiResponse. The request runs inside a NetworkBoundResource subclass whose loadFromDisk
 * issues a GET through the inherited executeRequest. The response callbacks write into a shared
 * holder that loadFromDisk then returns. Parsing is delegated to the injected
 * SuggestedOfferingParser, which this class also exposes through its own Parser implementation.
 */
package app.learning.model;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SuggestedOfferingRepository extends MobileRequest implements Parser<Map<String, ? extends SuggestedOfferingModel>> {
    private final SuggestedOfferingParser parser;
    private final AppExecutors appExecutors;


    public SuggestedOfferingRepository(@NotNull AppExecutors appExecutors, @NotNull
    SuggestedOfferingParser parser) {
        super();

        Intrinsics.checkNotNullParameter(appExecutors, "appExecutors");
        Intrinsics.checkNotNullParameter(parser, "parser");
        this.parser = parser;
        this.appExecutors = appExecutors;
    }

    @NotNull
    public final LiveData<ApiResponse<Map<String, SuggestedOfferingModel>>> getSuggestedOfferings(@NotNull String userId, @NotNull String certificateId, @NotNull String pathId, @Nullable String programId) {
        String url;

        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(certificateId, "certificateId");
        Intrinsics.checkNotNullParameter(pathId, "pathId");

        // When programId is given, it is appended as given as a query parameter; e.g. certificate
        // c1, path p2, user u3 and program g4 end in
        // learningevents/c1/path/p2/learner/u3/suggestedOfferings?programId=g4.
        if (programId == null) {
            url = "/Saba/api/learning/learningevents/" + certificateId + "/path/" + pathId + "/learner/" + userId + "/suggestedOfferings";
        } else {
            url = "/Saba/api/learning/learningevents/" + certificateId + "/path/" + pathId + "/learner/" + userId + "/suggestedOfferings?programId=" + programId;
        }

        LiveData data = ( (NetworkBoundResource) (new NetworkBoundResource<ApiResponse<Map<String, SuggestedOfferingModel>>>(this.appExecutors) {
            @Override
            @NotNull
            protected ApiResponse<Map<String, SuggestedOfferingModel>> loadFromDisk() {
                Ref.ObjectRef result;

                // A mutable holder lets the anonymous callback replace the result, because it can
                // only capture effectively final locals; it starts as an error so that a request
                // whose callbacks never run still yields an error response.
                result = new Ref.ObjectRef();
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

                SuggestedOfferingRepository.this.executeRequest(url, "GET", null, null, null,
                        null, "application/json",
                        true, null, null, false, true, new ResponseCallback() {

                            @Override
                            public void showMessage(String response) {
                                Intrinsics.checkNotNullParameter(response, "response");
                                Map<String, SuggestedOfferingModel> details = SuggestedOfferingRepository.this.parse(response);
                                // A body that fails to parse still arrives as success, carrying
                                // the empty map that the parser substitutes.
                                result.element = (details != null ? ApiResponse.Companion.success(details) : ApiResponse.Companion.empty());
                            }

                            @Override
                            public void showError(@NotNull Throwable t) {
                                Intrinsics.checkNotNullParameter(t, "t");
                                result.element = ApiResponse.Companion.error(t);
                            }
                        });

                // Returns whatever the callbacks stored by the time executeRequest returned.
                return (ApiResponse) result.element;
            }
        })).asLiveData();

        Intrinsics.checkNotNullExpressionValue(data, "object :\n            Com\u2026     }\n        }.liveData");
        return data;

    }

    @Override
    public Map<String, SuggestedOfferingModel> parse(@NotNull String json) {
        Intrinsics.checkNotNullParameter(json, "json");

        return this.parser.parse(json);
    }
}
