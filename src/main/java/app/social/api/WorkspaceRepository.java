/*
 * Fetches one workspace's full detail and exposes it as LiveData of an ApiResponse.
 * encodeHeaderValue wraps a NetworkBoundResource whose loadFromDisk puts the workspace id into the
 * template returned by getServerUrl and issues a GET through the inherited executeRequest. The
 * callback turns the reply into a success, empty or error response via parse, which delegates to
 * the injected WorkspaceDetailParser. The result is written to the debug log before it is
 * returned.
 */
package app.social.api;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;
import app.search.highlight.WorkspaceDetailBean;
import app.search.highlight.WorkspaceDetailParser;

import com.garrinix.util.DebugLog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.Arrays;

public final class WorkspaceRepository extends MobileRequest implements Parser<WorkspaceDetailBean> {

    private final WorkspaceDetailParser parser;
    private final AppExecutors appExecutors;
    private final String urlFormat;

    public WorkspaceRepository(AppExecutors executors, WorkspaceDetailParser parser) {
        Intrinsics.checkParameterIsNotNull(executors, "executors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.parser = parser;
        this.appExecutors = executors;
        // Holds one %s for the workspace id; the fixed query asks for begin index 0 and limit 50
        // on every request.
        this.urlFormat = "/Saba/api/sabasocial/workspace/%s?expand=ALL&preferences=beginIndex:0,limit:50";
    }

    public final LiveData<ApiResponse<WorkspaceDetailBean>> encodeHeaderValue(final String workspaceId) {
        Intrinsics.checkParameterIsNotNull(workspaceId, "workspaceId");
        return (new NetworkBoundResource<ApiResponse<WorkspaceDetailBean>>(this.appExecutors) {

            @Override
            protected ApiResponse<WorkspaceDetailBean> loadFromDisk() {
                ObjectRef ref = new ObjectRef();
                // Preset error, returned when the callback has not written a result before
                // executeRequest returns.
                ref.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                WorkspaceRepository repository = WorkspaceRepository.this;
                // getServerUrl returns urlFormat, not a host address, so this produces only the
                // path and query with the id filled in.
                String format = String.format(repository.getServerUrl(), Arrays.copyOf(new Object[]{workspaceId}, 1));
                Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(this, *args)");
                repository.executeRequest(format, "GET", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {

                    @Override
                    public void showMessage(String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        WorkspaceDetailBean it = WorkspaceRepository.this.parse(response);
                        ref.element = it != null ? ApiResponse.Companion.success(it) : ApiResponse.Companion.empty();
                    }

                    @Override
                    public void showError(Throwable t) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        ref.element = ApiResponse.Companion.error(t);
                    }
                });
                // Logs the whole response's toString on every call, error responses included.
                DebugLog.logLong("result--------------", ((ApiResponse) ref.element).toString());
                return (ApiResponse) ref.element;
            }
        }).asLiveData();
    }

    /**
     * Returns the unformatted template; callers must fill in the workspace id with String.format
     * themselves.
     */
    public final String getServerUrl() {
        return this.urlFormat;
    }

    @Override
    public WorkspaceDetailBean parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return this.parser.parse(json);
    }
}
