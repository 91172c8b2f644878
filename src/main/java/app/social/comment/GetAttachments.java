/*
 * Fetches the attachment list of a task and exposes it as LiveData of ApiResponse. load builds a
 * NetworkBoundResource whose loadFromDisk formats the task id into the path, issues a GET through
 * the inherited executeRequest, and returns what an inline callback left in a shared ObjectRef.
 * The class also implements Parser by delegating to the injected AttachmentListParser, and the
 * callback parses through that method. A reply that parses to null becomes an empty response, a
 * failure becomes an error, and anything else becomes a success.
 */
package app.social.comment;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import com.garrinix.spc.model.ActivityDetail;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.ArrayList;
import java.util.Arrays;

public final class GetAttachments extends MobileRequest implements Parser<ArrayList<ActivityDetail>> {

    private final AppExecutors executors;
    /**
     * Does the JSON work for parse; this class adds no parsing of its own.
     */
    private final AttachmentListParser parser;

    /**
     * The %s takes the task id, e.g. "7" gives "/Saba/api/performance/brilalor/7/getAttachments".
     */
    private final String path = "/Saba/api/performance/brilalor/%s/getAttachments";

    public GetAttachments(AppExecutors appExecutors, AttachmentListParser parser) {
        super();
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.parser = parser;
        this.executors = appExecutors;
    }

    /**
     * Each call sets up its own holder and callback, so calls do not share results.
     */
    public final LiveData<ApiResponse<ArrayList<ActivityDetail>>> load(String taskid) {
        Intrinsics.checkParameterIsNotNull(taskid, "taskid");
        LiveData<ApiResponse<ArrayList<ActivityDetail>>> apiResponse = ((new NetworkBoundResource<ApiResponse<ArrayList<ActivityDetail>>>(this.executors) {
            @Override
            protected ApiResponse<ArrayList<ActivityDetail>> loadFromDisk() {
                // Shared by the callback and the return below; it starts as an error so that an
                // unset result reads as an error.
                final ObjectRef holder = new ObjectRef();
                Throwable error = (new Throwable("errorMessage"));
                holder.element = ApiResponse.Companion.error(error);
                GetAttachments group = GetAttachments.this;
                StringCompanionObject stringCompObj = StringCompanionObject.INSTANCE;
                String url = String.format(group.getServerUrl(), Arrays.copyOf(new Object[]{taskid}, 1));
                Intrinsics.checkExpressionValueIsNotNull(url, "java.lang.String.format(format, *args)");
                ResponseCallback responseCallback = new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        ArrayList<ActivityDetail> attachments = group.parse(response);
                        // An empty list is non-null and so counts as a success; only a
                        // JSONException in the parser, which then returns null, leads to empty().
                        holder.element = attachments != null ? ApiResponse.Companion.success(attachments) :  ApiResponse.Companion.empty();
                    }

                    @Override
                    public void showError(Throwable t) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        Throwable failure = t;
                        holder.element = ApiResponse.Companion.error(failure);
                    }
                };
                group.executeRequest(url,"GET",null,null,null,null,"application/json",true,null,null,false,true,responseCallback);
                return (ApiResponse) holder.element;
            }
        }).asLiveData());
        Intrinsics.checkExpressionValueIsNotNull(apiResponse, "object : ComputableLiveD\u2026     }\n        }.liveData");
        return apiResponse;
    }

    /**
     * Returns the unfilled template.
     */
    public final String getServerUrl() {
        return this.path;
    }

    @Override
    public ArrayList<ActivityDetail> parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return this.parser.parse(json);
    }
}
