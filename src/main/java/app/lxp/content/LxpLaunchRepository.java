/*
 * Fetches launch data for one content inventory item and exposes it as LiveData of ApiResponse.
 * encodeHeaderValue fills the id into the path and builds a NetworkBoundResource on the shared
 * executors whose loadFromDisk runs a GET through the inherited executeRequest; the response text
 * goes through this class's own parse, which hands it to the injected parser, and the outcome is
 * wrapped as success, empty or error.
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

public final class LxpLaunchRepository<O> extends MobileRequest implements Parser<O> {
    /**
     * Held as a raw type, so the cast to O in parse is unchecked and the parser passed in must
     * really produce O.
     */
    private final Parser parser;
    private final AppExecutors appExecutors;
    private String path;

    public LxpLaunchRepository(AppExecutors appExecutors, Parser<O> parser) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.parser = parser;
        this.appExecutors = appExecutors;
        this.path = "/Saba/api/content/contentinventory/lxpLaunch?contentInvId=%s";
    }

    public final LiveData<ApiResponse<O>> encodeHeaderValue(String contentInventoryId) {
        Intrinsics.checkParameterIsNotNull(contentInventoryId, "contentInventoryId");
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        // The id is inserted into the URL as given; path stays the template for later loads.
        String format = String.format(this.path, Arrays.copyOf(new Object[]{contentInventoryId}, 1));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        LiveData asLiveData = new NetworkBoundResource<ApiResponse<O>>(this.appExecutors) {
            @Override
            protected ApiResponse<O> loadFromDisk() {
                // Stays an error unless the callback stores another result.
                Ref.ObjectRef result = new Ref.ObjectRef<>();
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                // loadFromDisk returns whatever result holds once executeRequest returns, so only
                // a callback that has already run by then changes the value; one that runs later
                // leaves the error in place.
                LxpLaunchRepository.this.executeRequest(format, "GET", null, null, null, null,
                        "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        O parsed = LxpLaunchRepository.this.parse(response);
                        // A parser that returns null gives an empty response, not an error.
                        result.element = parsed != null ? ApiResponse.Companion.success(parsed) : ApiResponse.Companion.empty();
                    }

                    @Override
                    public void showError(Throwable t) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        // The failure's own Throwable replaces the default one.
                        result.element = ApiResponse.Companion.error(t);
                    }
                });
                return (ApiResponse<O>) result.element;
            }
        }.asLiveData();
        // Throws if asLiveData yielded null; the message text is only a label.
        Intrinsics.checkExpressionValueIsNotNull(asLiveData, "object : ComputableLiveD\u2026    }\n\n        }.liveData");
        return asLiveData;
    }

    @Override
    public O parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return (O) this.parser.parse(json);
    }
}
