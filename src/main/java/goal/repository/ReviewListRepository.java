/*
 * Loads the review rows for one reviewee and one goal definition and exposes them as LiveData of
 * ApiResponse. loadReviews builds a NetworkBoundResource whose loadFromDisk fills both ids into
 * the path template and runs a GET through the inherited executeRequest. A callback parses the
 * body through parse, which delegates to the injected ReviewListParser, and maps the outcome: a
 * parsed list becomes success, a null from parsing becomes empty and a request error becomes
 * error. The callback and loadFromDisk share a holder that starts as an error, and loadFromDisk
 * returns whatever the holder contains when it finishes.
 */
package goal.repository;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import goal.model.ReviewListBean;
import goal.parser.ReviewListParser;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.ArrayList;
import java.util.Arrays;

public final class ReviewListRepository extends MobileRequest implements Parser<ArrayList<ReviewListBean>> {

    private final ReviewListParser parser;

    private final AppExecutors appExecutors;

    private final String path;

    public ReviewListRepository(AppExecutors appExecutors, ReviewListParser parser) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.parser = parser;
        this.appExecutors = appExecutors;
        // Both placeholders are filled in order: the reviewee id goes into the path and the goal
        // definition id into the query string.
        this.path = "/Nimbus/api/performance/reviews/reviewee/%s?goalDefinitionId=%s";
    }

    /**
     * Rejects null ids before building the resource; the request itself runs later, in
     * loadFromDisk.
     */
    public final LiveData<ApiResponse<ArrayList<ReviewListBean>>> loadReviews(final String eId, final String gId) {
        Intrinsics.checkParameterIsNotNull(eId, "eId");
        Intrinsics.checkParameterIsNotNull(gId, "gId");
        NetworkBoundResource<ApiResponse<ArrayList<ReviewListBean>>> networkBoundResource = new NetworkBoundResource<ApiResponse<ArrayList<ReviewListBean>>>(appExecutors) {
            @Override
            protected ApiResponse<ArrayList<ReviewListBean>> loadFromDisk() {
                // ObjectRef lets the anonymous callback write a result that loadFromDisk can then
                // read back.
                final ObjectRef valueRef = new ObjectRef();
                valueRef.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                ReviewListRepository repository = ReviewListRepository.this;
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                // For eId "7" and gId "3" this gives
                // "/Nimbus/api/performance/reviews/reviewee/7?goalDefinitionId=3"; the values are
                // inserted as plain text.
                String format = String.format(repository.path, Arrays.copyOf(new Object[]{eId, gId}, 2));
                Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                final ResponseCallback callback = new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        ArrayList<ReviewListBean> reviews = ReviewListRepository.this.parse(response);
                        // An empty list from a response whose map has no reviews still counts as
                        // success; only a null from parsing gives empty.
                        valueRef.element = reviews != null ? ApiResponse.Companion.success(reviews) : ApiResponse.Companion.empty();
                    }

                    @Override
                    public void showError(Throwable e) {
                        Intrinsics.checkParameterIsNotNull(e, "t");
                        valueRef.element = ApiResponse.Companion.error(e);
                    }
                };
                // Sends a GET with no body and a JSON content type; the outcome reaches the holder
                // only through the callback.
                repository.executeRequest(format, "GET", null, null, null, null, "application/json", true, null, null, false, true, callback);
                // If the callback has not run by this point, the initial error is returned.
                return (ApiResponse) valueRef.element;
            }
        };
        LiveData<ApiResponse<ArrayList<ReviewListBean>>> asLiveData = networkBoundResource.asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(asLiveData, "object :\n            Com…     }\n        }.liveData");
        return asLiveData;
    }

    @Override
    public ArrayList<ReviewListBean> parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        // Returns null when the JSON does not have the expected shape, and loadFromDisk maps that
        // null to an empty response.
        return this.parser.parse(json);
    }
}
