/*
 * Loads a ChoiceList from a caller-supplied URL with a GET request and exposes it as LiveData of
 * an ApiResponse. The request runs in a NetworkBoundResource's loadFromDisk. Its callback parses
 * the body with the injected parser and stores success for a non-null list, empty for null, or
 * error on failure; loadFromDisk then returns the stored value.
 */
package app.customvalue.ui;

import androidx.lifecycle.LiveData;

import org.jetbrains.annotations.NotNull;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class UrlDataSource extends MobileRequest implements Parser<ChoiceList> {

    @NotNull
    private final AppExecutors appExecutors;

    @NotNull
    private final Parser<ChoiceList> parser;

    public UrlDataSource(@NotNull AppExecutors appExecutors, @NotNull Parser<ChoiceList> parser) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.appExecutors = appExecutors;
        this.parser = parser;
    }

    /**
     * The url goes to executeRequest exactly as given, with GET and a JSON content type. Each call
     * creates a new NetworkBoundResource and its own LiveData.
     */
    @NotNull
    public final LiveData<ApiResponse<ChoiceList>> encodeHeaderValue(@NotNull final String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        LiveData<ApiResponse<ChoiceList>> liveData = (new NetworkBoundResource<ApiResponse<ChoiceList>>(this.appExecutors) {
            @NotNull
            protected ApiResponse<ChoiceList> loadFromDisk() {
                final Ref.ObjectRef result = new Ref.ObjectRef<ApiResponse<ChoiceList>>();
                // Starts as an error response, so that is the value returned if neither callback
                // method has run before executeRequest returns.
                result.element = (ApiResponse) ApiResponse.Companion.error(new Throwable("errorMessage"));
                UrlDataSource.this.executeRequest(url, "GET", null, null, null, null, "application/json", true, null, null, false, true, (ResponseCallback) (new ResponseCallback() {
                    public void showMessage(@NotNull String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        final ChoiceList choiceList = UrlDataSource.this.parse(response);
                        result.element = (choiceList != null) ? (ApiResponse) ApiResponse.Companion.success(choiceList) : (ApiResponse) ApiResponse.Companion.empty();
                    }

                    public void showError(@NotNull Throwable t) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        result.element = (ApiResponse) ApiResponse.Companion.error(t);
                    }
                }));
                return (ApiResponse) result.element;
            }
        }).asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD\u2026     }\n        }.liveData");
        return liveData;
    }

    /** {@inheritDoc} */
    @Override
    @NotNull
    public ChoiceList parse(@NotNull String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return this.parser.parse(json);
    }
}
