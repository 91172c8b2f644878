/*
 * Searches workspaces by name and delivers one slice of results to a caller-supplied Callback.
 * Each loadWorkspaceInfo overload builds the URL from selection, sort, begin index and limit with
 * buildUrl. fetchWorkspaceInfo then POSTs a JSON body that encodeHeaderValue builds from the query
 * text, and passes the parsed PagedChildren to callBack.onResult before returning. A null parse
 * result yields an empty response, and a request failure yields an error.
 */
package app.social.api;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.Callback;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;
import app.search.highlight.PagedChildren;

import com.garrinix.util.AppshellConfiguration;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WorkspaceInfoLoader extends MobileRequest implements app.network.resource.Parser<PagedChildren> {

    private final Parser<PagedChildren> parser;
    private final String urlFormat;

    public WorkspaceInfoLoader(Parser<PagedChildren> parser) {
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.parser = parser;
        // Slots are filled in order: selection criteria, sort order, begin index, limit. Nothing
        // from the query goes into the URL.
        this.urlFormat = "/Saba/api/sabasocial/workspace/additionalinfo?preferences=selectioncriteria:%s,sortorder:%s,beginindex:%s,limit:%s";
    }

    public final void loadWorkspaceInfo(int beginIndex, int limit, Callback<ApiResponse<PagedChildren>> callBack, String selection, String sort, String query) {
        Intrinsics.checkParameterIsNotNull(callBack, "callBack");
        Intrinsics.checkParameterIsNotNull(selection, "selection");
        Intrinsics.checkParameterIsNotNull(sort, "sort");
        Intrinsics.checkParameterIsNotNull(query, "query");
        callBack.onResult(fetchWorkspaceInfo(buildUrl(beginIndex, limit, selection, sort), query));
    }

    public final void loadWorkspaceInfo(int limit, Callback<ApiResponse<PagedChildren>> callBack, String selection, String sort, String query) {
        Intrinsics.checkParameterIsNotNull(callBack, "callBack");
        Intrinsics.checkParameterIsNotNull(selection, "selection");
        Intrinsics.checkParameterIsNotNull(sort, "sort");
        Intrinsics.checkParameterIsNotNull(query, "query");
        // Starts at index 0; otherwise the same as the overload that takes beginIndex.
        callBack.onResult(fetchWorkspaceInfo(buildUrl(0, limit, selection, sort), query));
    }

    private final String buildUrl(int beginIndex, int limit, String selection, String sort) {
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        // For example, buildUrl(40, 20, "all", "asc") yields preferences
        // selectioncriteria:all,sortorder:asc,beginindex:40,limit:20.
        String format = String.format(this.urlFormat, Arrays.copyOf(new Object[]{selection, sort, Integer.valueOf(beginIndex), Integer.valueOf(limit)}, 4));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        return format;
    }

    /**
     * Builds the POST body, not a header value: a JSON object whose conditions array holds one
     * entry with name "name", operator "LI", and the query as its value.
     */
    private final String encodeHeaderValue(String postValue) {
        try {
            // The query goes through escapeJs with false before it is stored, so the body carries
            // the escaped text rather than the raw input.
            String json = (new JSONObject()).put("conditions", (new JSONArray()).put((new JSONObject()).put("name", "name").put("operator", "LI").put("value", AppshellConfiguration.getInstance().escapeJs(postValue, false)))).toString();
            Intrinsics.checkExpressionValueIsNotNull(json, "JSONObject().put(\"condit\u2026y().put(json)).toString()");
            return json;
        } catch (Throwable thrown) {
            // JSONObject.put declares the checked JSONException, and sneakyThrow rethrows it
            // unchanged without a throws clause. The throw statement means no return is needed
            // after the call, since sneakyThrow never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    private final ApiResponse<PagedChildren> fetchWorkspaceInfo(String url, String postData) {
        ObjectRef ref = new ObjectRef();
        // Preset error, kept if the callback has not run by the time executeRequest returns.
        ref.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
        executeRequest(url, "POST", encodeHeaderValue(postData), null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {

            @Override
            public void showMessage(String response) {
                Intrinsics.checkParameterIsNotNull(response, "response");
                PagedChildren pagedChildren = WorkspaceInfoLoader.this.parse(response);
                ref.element = pagedChildren != null ? ApiResponse.Companion.success(pagedChildren) : ApiResponse.Companion.empty();
            }

            @Override
            public void showError(Throwable t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                ref.element = ApiResponse.Companion.error(t);
            }
        });
        return (ApiResponse)ref.element;
    }

    @Override
    public PagedChildren parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return parser.parse(json);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the method throw a checked throwable while T is inferred as
        // an unchecked type at the call site.
        throw (T) thrown;
    }
}
