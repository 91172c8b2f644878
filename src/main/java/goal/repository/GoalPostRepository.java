/*
 * Posts a goal body as JSON to a fixed reviews endpoint and exposes the outcome as LiveData of
 * ApiResponse<String>. encodeHeaderValue wraps the POST in a NetworkBoundResource. Inside
 * loadFromDisk a holder starts as an error, GoalPostCallback overwrites it with success or with
 * the request's error, and the holder's value at return time becomes the result.
 */
package goal.repository;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class GoalPostRepository extends MobileRequest {

    private final String path;

    private final AppExecutors appExecutors;

    public GoalPostRepository(AppExecutors appExecutors) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        this.appExecutors = appExecutors;
        // The path has no placeholders, so the request body carries all of the data.
        this.path = "/Nimbus/api/performance/reviews/goal";
    }

    /**
     * postBody must be non-null, and it is passed unchanged to executeRequest as the request body.
     */
    public final LiveData<ApiResponse<String>> encodeHeaderValue(final String postBody) {
        Intrinsics.checkParameterIsNotNull(postBody, "postBody");
        NetworkBoundResource<ApiResponse<String>> networkBoundResource = new NetworkBoundResource<ApiResponse<String>>(appExecutors) {
            @Override
            protected ApiResponse<String> loadFromDisk() {
                final ObjectRef valueRef = new ObjectRef();
                // This initial error ensures loadFromDisk always returns a non-null response, even
                // if the callback has not written one.
                valueRef.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                GoalPostRepository repository = GoalPostRepository.this;
                repository.executeRequest(repository.path, "POST", postBody, null, null, null, "application/json", true, null, null, false, true, new GoalPostCallback(valueRef));
                // The result is success only if GoalPostCallback has already received a response.
                return (ApiResponse) valueRef.element;
            }
        };
        LiveData<ApiResponse<String>> asLiveData = networkBoundResource.asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(asLiveData, "object : ComputableLiveD…     }\n        }.liveData");
        return asLiveData;
    }
}
