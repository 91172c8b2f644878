/*
 * Fetches one task's details and exposes them as LiveData of ApiResponse carrying a SearchResult.
 * load creates a NetworkBoundResource whose loadFromDisk puts the task id into the getdetail path,
 * runs a GET through the inherited executeRequest with an inline callback, and returns the value
 * that callback leaves in a shared ObjectRef. parse delegates to the injected TaskDetailParser,
 * and the callback parses through it. A null parse becomes an empty response, a request failure
 * becomes an error, and a parsed result becomes a success.
 */
package app.social.comment;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import com.garrinix.spc.model.SearchResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.Arrays;

public final class GetTaskDetail extends MobileRequest implements Parser<SearchResult> {

    /**
     * Used only through parse; returns null for any reply missing a required key.
     */
    private final TaskDetailParser parser;

    private final AppExecutors executors;

    /**
     * The %s takes the task id, e.g. "7" gives "/Saba/api/performance/brilalor/task/7/getdetail".
     * Unlike the attachment paths, "task" comes before the id here.
     */
    private final String path = "/Saba/api/performance/brilalor/task/%s/getdetail";

    public GetTaskDetail(AppExecutors appExecutors, TaskDetailParser parser) {
        super();
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.parser = parser;
        this.executors = appExecutors;
    }

    public final LiveData<ApiResponse<SearchResult>> load(String taskid) {
        Intrinsics.checkParameterIsNotNull(taskid, "taskid");
        LiveData<ApiResponse<SearchResult>> apiResponse = ((new NetworkBoundResource<ApiResponse<SearchResult>>(this.executors) {
            @Override
            protected ApiResponse<SearchResult> loadFromDisk() {
                final ObjectRef holder = new ObjectRef();
                // Preset error result, read back at the end if the callback has not replaced it.
                holder.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                GetTaskDetail group = GetTaskDetail.this;
                StringCompanionObject stringCompObj = StringCompanionObject.INSTANCE;
                String url = String.format(group.getServerUrl(), Arrays.copyOf(new Object[]{taskid}, 1));
                Intrinsics.checkExpressionValueIsNotNull(url, "java.lang.String.format(format, *args)");
                ResponseCallback responseCallback = new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        // TaskDetailParser returns null on any JSONException, e.g. for a body
                        // without "RestBrilalorTaskDTO", which the next line maps to empty().
                        SearchResult detail = group.parse(response);
                        holder.element = detail != null ? ApiResponse.Companion.success(detail) :  ApiResponse.Companion.empty();
                    }

                    @Override
                    public void showError(Throwable t) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        Throwable failure = t;
                        holder.element = ApiResponse.Companion.error(failure);
                    }
                };
                group.executeRequest(url,"GET",null,null,null,null,"application/json",true,null,null,false,true,responseCallback);
                // Reads the holder only after executeRequest returns, so it reflects the callback
                // only if that ran first.
                return (ApiResponse) holder.element;
            }
        }).asLiveData());
        Intrinsics.checkExpressionValueIsNotNull(apiResponse, "object : ComputableLiveD\u2026     }\n        }.liveData");
        return apiResponse;
    }

    /**
     * Template only; load fills the %s.
     */
    public final String getServerUrl() {
        return this.path;
    }

    @Override
    public SearchResult parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return this.parser.parse(json);
    }
}
