/*
 * Loads the comment list for one activity-stream resource and returns the outcome as LiveData of
 * ApiResponse. load fills the stored URL template with the task id and sends a JSON GET through
 * the inherited executeRequest. The response body goes through parse, which forwards to the
 * injected CommentParser. A parsed list becomes success, a null parse result becomes empty, and a
 * request error becomes error.
 */
package app.social.comment;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import com.garrinix.spc.model.Section;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;
import java.util.List;

public final class CommentListLoader extends MobileRequest implements Parser<List<? extends Section>> {

    /**
     * URL template with a single %s slot that load fills with the task id; it is set once in the
     * constructor.
     */
    private final String url;
    private final CommentParser parser;
    private final AppExecutors executors;


    public final String getServerUrl() {
        return url;
    }

    /**
     * Delegates to the injected parser, which returns null when the JSON has no comments or fails
     * to parse; load maps that null to an empty response.
     */
    @Override
    public List<Section> parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return parser.parse(json);
    }

    /**
     * Each call builds a new NetworkBoundResource, so nothing is shared between calls; the
     * LiveData from asLiveData is cast to the declared Section-list type at the end.
     */
    public final LiveData<ApiResponse<List<Section>>> load(final String taskId) {
        Intrinsics.checkParameterIsNotNull(taskId, "taskid");
        LiveData liveData = (new NetworkBoundResource<ApiResponse<List<? extends Section>>>(executors) {
            @Override
            protected ApiResponse<List<? extends Section>> loadFromDisk() {
                // The holder lets the callbacks replace the result, and it starts as an error, so
                // the caller gets an error unless a callback runs before executeRequest returns.
                final Ref.ObjectRef<ApiResponse<List<? extends Section>>> resource = new Ref.ObjectRef<>();
                resource.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                Object[] objArr = {taskId};
                // For taskId "42" this yields
                // /Nimbus/api/activitystream/resource/42?preferences=commentslimit:-50,allcomments:true.
                String format = String.format(getServerUrl(), Arrays.copyOf(objArr, objArr.length));
                Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                executeRequest(format, "GET", null, null,
                        null, null, "application/json", true, null,
                        null, false, true, new ResponseCallback() {
                            @Override
                            public void showMessage(String response) {
                                Intrinsics.checkParameterIsNotNull(response, "response");
                                List<Section> model = CommentListLoader.this.parse(response);
                                resource.element = (model != null) ? ApiResponse.Companion.success(model) : ApiResponse.Companion.empty();

                            }

                            @Override
                            public void showError(Throwable throwable) {
                                Intrinsics.checkParameterIsNotNull(throwable, "t");
                                resource.element = ApiResponse.Companion.error(throwable);
                            }
                        });
                // Returns whatever value the callbacks last stored in the holder.
                return resource.element;
            }
        }).asLiveData();
        return (LiveData<ApiResponse<List<Section>>>) (liveData);
    }

    public CommentListLoader(AppExecutors executors, CommentParser parser) {
        super();
        Intrinsics.checkParameterIsNotNull(executors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");

        this.parser = parser;
        this.executors = executors;
        url = "/Nimbus/api/activitystream/resource/%s?preferences=commentslimit:-50,allcomments:true";
    }
}
