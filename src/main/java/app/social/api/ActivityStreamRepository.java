/*
 * Fetches one page's activity stream and exposes it as LiveData of an ApiResponse.
 * encodeHeaderValue wraps a NetworkBoundResource whose loadFromDisk puts the page id into the
 * request path, issues a GET through the inherited executeRequest, and turns the callback into a
 * success, empty or error response. parse delegates to the injected PageSocialParser, and the
 * callback uses it so that a null parse result becomes an empty response rather than a success.
 */
package app.social.api;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;
import app.search.highlight.PageSocial;
import app.search.highlight.PageSocialParser;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

public final class ActivityStreamRepository extends MobileRequest implements Parser<PageSocial> {

    private final PageSocialParser parser;
    private final AppExecutors appExecutors;

    public ActivityStreamRepository(AppExecutors appExecutors, PageSocialParser parser) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.parser = parser;
        this.appExecutors = appExecutors;
    }

    public final LiveData<ApiResponse<PageSocial>> encodeHeaderValue(final String pageId) {
        Intrinsics.checkParameterIsNotNull(pageId, "pageId");
        return (new NetworkBoundResource<ApiResponse<PageSocial>>(this.appExecutors) {

            @Override
            protected ApiResponse<PageSocial> loadFromDisk() {
                // ObjectRef gives the anonymous callback a mutable slot it can write from inside.
                // It is preset to an error so that if neither callback method has run by the time
                // executeRequest returns, the caller still gets an error response.
                ObjectRef ref = new ObjectRef();
                ref.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                ActivityStreamRepository repository = ActivityStreamRepository.this;
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                // The page id fills the only %s; the query part is the same for every call.
                String format = String.format("/Saba/api/activitystream/resource/%s?preferences=commentslimit:-50,restorewithsecurity:true", Arrays.copyOf(new Object[]{pageId}, 1));
                Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                repository.executeRequest(format, "GET", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {

                    @Override
                    public void showMessage(String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        PageSocial it = ActivityStreamRepository.this.parse(response);
                        // A null parse result maps to empty, not to success or error.
                        ref.element = it != null ? ApiResponse.Companion.success(it) : ApiResponse.Companion.empty();
                    }

                    @Override
                    public void showError(Throwable t) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        ref.element = ApiResponse.Companion.error(t);
                    }
                });
                // Read only after executeRequest returns, so this holds whatever the callback last
                // wrote, or the preset error.
                return (ApiResponse) ref.element;
            }
        }).asLiveData();
    }

    @Override
    public PageSocial parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return this.parser.parse(json);
    }
}
