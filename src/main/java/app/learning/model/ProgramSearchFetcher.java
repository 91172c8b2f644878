/*
 * Finds the blended programs whose ownerId equals a given id and delivers them as a LiveData
 * ApiResponse of BlendedProgramModel items. loadProgramList posts a find-criteria body to a fixed
 * search path through the inherited executeRequest inside a NetworkBoundResource. parseList then
 * flattens the typed-list reply before Gson reads it using ProgramListTypeToken.
 */
package app.learning.model;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.ResponseCallback;

import java.util.List;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class ProgramSearchFetcher extends MobileRequest {
    private final AppExecutors appExecutors;
    private final String searchPath;

    public ProgramSearchFetcher(AppExecutors appExecutors) {
        super();
        this.appExecutors = appExecutors;
        // Only the first page of at most 50 programs is requested; no later pages are fetched.
        this.searchPath = "/Saba/api/platform/programs/search?pageNum=1&pageSize=50";
    }

    private final String buildSearchBody(String ownerId) {
        // JSONObject.quote escapes the id and wraps it in quotes, so the value lands as a JSON
        // string inside the single EQ condition.
        return "{\n  \"@type\": \"com.garrinix.rest.find.FindCriteria\",\n  \"sortCriteria\": null,\n  \"findCondition\": {\n    \"@type\": \"com.garrinix.rest.find.FindCondition\",\n    \"attributeName\": \"ownerId\",\n    \"operator\": \"EQ\",\n    \"value\": " + JSONObject.quote(ownerId) + ",\n    \"conditionList\": null\n  }\n}";
    }

    public final LiveData<ApiResponse<List<BlendedProgramModel>>> loadProgramList(String pathId) {
        LiveData<ApiResponse<List<BlendedProgramModel>>> asLiveData = new NetworkBoundResource<ApiResponse<List<BlendedProgramModel>>>(this.appExecutors) {
            @Override
            protected ApiResponse<List<BlendedProgramModel>> loadFromDisk() {
                // Starts as an error so a request that never answers still yields a result
                Ref.ObjectRef<ApiResponse<List<BlendedProgramModel>>> result = new Ref.ObjectRef<>();
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                ProgramSearchFetcher fetcher = ProgramSearchFetcher.this;
                fetcher.executeRequest(fetcher.searchPath, "POST", ProgramSearchFetcher.this.buildSearchBody(pathId), null, null, null, "application/json", true, null, null,
                        false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        List<BlendedProgramModel> list = ProgramSearchFetcher.this.parseList(response);
                        // Unlike the other fetchers, any reply reaching this callback is reported
                        // as success, even when parsing yields null.
                        result.element = ApiResponse.Companion.success(list);
                    }

                    @Override
                    public void showError(Throwable t) {
                        result.element = ApiResponse.Companion.error(t);
                    }
                });
                return result.element;
            }
        }.asLiveData();
        return asLiveData;
    }

    private final List<BlendedProgramModel> parseList(String response) {
        // Flattens the typed list wrappers so the payload maps onto plain JSON
        String normalized = StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(response, "\"list\",", "", false), "[[", "[", false), "]]", "]", false), "\"@type\":\"map\",", "", false);
        // Gson returns null for an empty reply, so the returned list may be null.
        Object parsed = new Gson().fromJson(normalized, new ProgramListTypeToken().getType());
        return (List) parsed;
    }
}
