/*
 * Fetches the goal configuration for one id and exposes it as LiveData of ApiResponse.
 * loadGoalConfig builds a NetworkBoundResource on the given executors; its loadFromDisk fills the
 * id into the path template and runs a GET through the inherited executeRequest. A callback maps
 * the outcome: a parsed config becomes success, an unparseable body becomes empty and a request
 * error becomes error. The callback and loadFromDisk share one holder, which starts as an error,
 * so some ApiResponse is returned even if no callback has run by the time loadFromDisk returns.
 */
package goal.repository;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import goal.model.GoalConfig;
import goal.parser.GoalConfigParser;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

public final class GoalConfigRepository extends MobileRequest implements Parser<GoalConfig> {

    private final GoalConfigParser parser;

    private final AppExecutors appExecutors;

    /**
     * Holds a single %s, which loadFromDisk fills with the id.
     */
    private final String path;

    public GoalConfigRepository(AppExecutors appExecutors, GoalConfigParser parser) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.parser = parser;
        this.appExecutors = appExecutors;
        this.path = "/Nimbus/api/performance/goals/%s/getGoalConfigPolicies";
    }

    /**
     * Rejects a null id and then returns the resource's LiveData; when loadFromDisk runs is
     * decided by NetworkBoundResource.
     */
    public final LiveData<ApiResponse<GoalConfig>> loadGoalConfig(final String dId) {
        Intrinsics.checkParameterIsNotNull(dId, "dId");
        NetworkBoundResource<ApiResponse<GoalConfig>> networkBoundResource = new NetworkBoundResource<ApiResponse<GoalConfig>>(appExecutors) {
            @Override
            protected ApiResponse<GoalConfig> loadFromDisk() {
                // ObjectRef gives the anonymous callback a mutable slot that loadFromDisk can read
                // back, because locals captured by inner classes must be effectively final.
                final ObjectRef valueRef = new ObjectRef();
                valueRef.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                GoalConfigRepository repository = GoalConfigRepository.this;
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                // For dId "42" this gives
                // "/Nimbus/api/performance/goals/42/getGoalConfigPolicies"; Arrays.copyOf only
                // builds the one-element argument array.
                String format = String.format(repository.path, Arrays.copyOf(new Object[]{dId}, 1));
                Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                final ResponseCallback callback = new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        GoalConfig config = GoalConfigRepository.this.parse(response);
                        // A null from the parser means the body did not have the expected shape,
                        // and that is reported as empty rather than as error.
                        valueRef.element = config != null ? ApiResponse.Companion.success(config) : ApiResponse.Companion.empty();
                    }

                    @Override
                    public void showError(Throwable e) {
                        Intrinsics.checkParameterIsNotNull(e, "t");
                        valueRef.element = ApiResponse.Companion.error(e);
                    }
                };
                // Sends a GET with no body and a JSON content type; the result arrives only
                // through the callback.
                repository.executeRequest(format, "GET", null, null, null, null, "application/json", true, null, null, false, true, callback);
                // Returns whatever the holder contains at this moment: the callback's result if it
                // has run, otherwise the initial error.
                return (ApiResponse) valueRef.element;
            }
        };
        LiveData<ApiResponse<GoalConfig>> asLiveData = networkBoundResource.asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(asLiveData, "object : ComputableLiveD…     }\n        }.liveData");
        return asLiveData;
    }

    @Override
    public GoalConfig parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        // Delegates to the injected parser, so a null result here means parsing failed.
        return parser.parse(json);
    }
}
