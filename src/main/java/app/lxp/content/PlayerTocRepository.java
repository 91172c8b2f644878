/*
 * Fetches the table of contents for a context and subscription pair and exposes it as LiveData of
 * ApiResponse. loadToc fills both ids into the path and builds a NetworkBoundResource on the
 * shared executors; its loadFromDisk sends a GET through the inherited executeRequest, runs the
 * response through parse, which delegates to the injected parser, and wraps the outcome as
 * success, empty or error.
 */
package app.lxp.content;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Ref;

import java.util.Arrays;

public final class PlayerTocRepository<O> extends MobileRequest implements Parser<O> {
    /**
     * Stored raw; parse casts its output to O without a check, so the caller must supply a parser
     * that produces O.
     */
    private final Parser parser;
    private final AppExecutors appExecutors;
    private String path;

    public PlayerTocRepository(AppExecutors appExecutors, Parser<O> parser) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.parser = parser;
        this.appExecutors = appExecutors;
        this.path = "/Saba/api/content/player/toc/context/%s/subscription/%s";
    }

    /**
     * Each call creates a separate NetworkBoundResource and its own LiveData.
     */
    public final LiveData<ApiResponse<O>> loadToc(String contextId, String subscriptionId) {
        Intrinsics.checkParameterIsNotNull(contextId, "contextId");
        Intrinsics.checkParameterIsNotNull(subscriptionId, "subscriptionId");
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        // contextId fills the first %s and subscriptionId the second; both are inserted as given,
        // and the result is the request path.
        String format = String.format(this.path, Arrays.copyOf(new Object[]{contextId, subscriptionId}, 2));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        LiveData asLiveData = new NetworkBoundResource<ApiResponse<O>>(this.appExecutors) {
            @Override
            protected ApiResponse<O> loadFromDisk() {
                // Stays an error unless the callback stores another result.
                Ref.ObjectRef result = new Ref.ObjectRef<>();
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                // Passes true in the slot PlayerLaunchRepository fills from its authenticate
                // argument; loadFromDisk then returns whatever result holds at the moment
                // executeRequest returns.
                PlayerTocRepository.this.executeRequest(format, "GET", null, null, null, null,
                        "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        O parsed = PlayerTocRepository.this.parse(response);
                        // A null parse result becomes an empty response, so observers can tell no
                        // data apart from a failure.
                        result.element = parsed != null ? ApiResponse.Companion.success(parsed) : ApiResponse.Companion.empty();
                    }

                    @Override
                    public void showError(Throwable t) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        // The real failure replaces the default error.
                        result.element = ApiResponse.Companion.error(t);
                    }
                });
                return (ApiResponse<O>) result.element;
            }
        }.asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(asLiveData, "object : ComputableLiveD\u2026    }\n\n        }.liveData");
        return asLiveData;
    }

    @Override
    public O parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        // Delegates to the injected parser; any exception it throws propagates to showMessage's
        // caller.
        return (O) this.parser.parse(json);
    }
}
