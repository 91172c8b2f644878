/*
 * Loads one slice of a page's additional info and hands it to a caller-supplied Callback. Both
 * loadPageInfo overloads build the URL with buildUrl, run the request through encodeHeaderValue,
 * and pass the result to callBack.onResult within the same call, so no LiveData or executor is
 * involved here. encodeHeaderValue issues a GET through the inherited executeRequest and parses
 * the body with the injected parser, mapping a null result to empty.
 */
package app.social.api;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.Callback;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;
import app.search.highlight.PagedList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

public final class PageInfoLoader extends MobileRequest implements Parser<PagedList> {
    private final Parser<PagedList> parser;
    private final String pageInfoUrlFormat;

    public PageInfoLoader(Parser<PagedList> parser) {
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.parser = parser;
        // The four %s slots are filled in order by buildUrl: selection, pageId, begin index,
        // limit.
        this.pageInfoUrlFormat = "/Saba/api/sabasocial/page/%s/additionalinfo/%s?expand=socialdata&preferences=beginindex:%s,limit:%s";
    }

    public final void loadPageInfo(int beginIndex, int limit, Callback<ApiResponse<PagedList>> callBack, String pageId, String selection) {
        Intrinsics.checkParameterIsNotNull(callBack, "callBack");
        Intrinsics.checkParameterIsNotNull(pageId, "pageId");
        Intrinsics.checkParameterIsNotNull(selection, "selection");
        // onResult receives the finished ApiResponse, not an asynchronous handle.
        callBack.onResult(encodeHeaderValue(buildUrl(beginIndex, limit, selection, pageId)));
    }

    public final void loadPageInfo(int limit, Callback<ApiResponse<PagedList>> callBack, String pageId, String selection) {
        Intrinsics.checkParameterIsNotNull(callBack, "callBack");
        Intrinsics.checkParameterIsNotNull(pageId, "pageId");
        Intrinsics.checkParameterIsNotNull(selection, "selection");
        // Convenience overload that always starts at index 0; it is the same as the other overload
        // called with beginIndex 0.
        callBack.onResult(encodeHeaderValue(buildUrl(0, limit, selection, pageId)));
    }

    private final String buildUrl(int beginIndex, int limit, String selection, String pageId) {
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        // Argument order matters: selection lands in the slot right after the page segment and
        // pageId in the next one. For example, buildUrl(20, 10, "s", "p") gives a path with s and
        // then p, and preferences beginindex:20,limit:10.
        String format = String.format(this.pageInfoUrlFormat, Arrays.copyOf(new Object[]{selection, pageId, Integer.valueOf(beginIndex), Integer.valueOf(limit)}, 4));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        return format;
    }

    private final ApiResponse<PagedList> encodeHeaderValue(String url) {
        ObjectRef ref = new ObjectRef();
        // Preset error, returned unless the callback replaces it before executeRequest returns.
        ref.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
        executeRequest(url, "GET", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {

            @Override
            public void showMessage(String response) {
                Intrinsics.checkParameterIsNotNull(response, "response");
                PagedList it = PageInfoLoader.this.parse(response);
                ref.element = it != null ? ApiResponse.Companion.success(it) : ApiResponse.Companion.empty();
            }

            @Override
            public void showError(Throwable t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                ref.element = ApiResponse.Companion.error(t);
            }
        });
        return (ApiResponse) ref.element;
    }

    @Override
    public PagedList parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return this.parser.parse(json);
    }
}
