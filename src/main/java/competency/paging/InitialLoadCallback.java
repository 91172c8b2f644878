/*
 * Handles the result of a next-page request started by LoadInitialRunnable, mapping the category's
 * children to their data items. Success clears the retry action, passes the items and the node
 * name to the paging LoadCallback, then posts empty or loaded to the initial state only. An error
 * response stores a retry that reruns loadAfter and posts an error state; an empty response is
 * ignored.
 */
package competency.paging;

import app.assessment.AssessmentHistoryChildrenResponse;
import app.assessment.CategoryNode;
import app.assessment.CategoryResponse;

import app.network.resource.ApiEmptyResponse;
import app.network.resource.ApiErrorResponse;
import app.network.resource.ApiResponse;
import app.network.resource.ApiSuccessResponse;
import app.network.resource.Callback;

import app.network.resource.paging.NetworkState;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class InitialLoadCallback implements Callback<ApiResponse<CategoryResponse>> {
    @Override
    public void onResult(ApiResponse<CategoryResponse> response) {

        if (response instanceof ApiSuccessResponse) {



            CategoryResponse categoryResponse = (CategoryResponse) ((ApiSuccessResponse) response).getBody();
            CategoryNode categoryNode = categoryResponse.getData();

            List<AssessmentHistoryChildrenResponse> children = categoryNode.getChildren();
            // Capacity follows the children count, falling back to 10; each child yields exactly
            // one item, kept in order.
            ArrayList data = new ArrayList(CollectionsKt.collectionSizeOrDefault(children, 10));
            for (AssessmentHistoryChildrenResponse po : children) {
                data.add(po.getData());
            }

            loadInitialRunnable.dataSource.setRetryAction(null);
            // The node name goes in as the adjacent page key, so the paging library hands it back
            // as params.key for the following loadAfter request.
            loadInitialRunnable.callback.onResult(data, categoryNode.getName());

            if (data.isEmpty()) {
                loadInitialRunnable.dataSource.getInitialState().postValue(NetworkState.factory.empty());
            } else {
                loadInitialRunnable.dataSource.getInitialState().postValue(NetworkState.factory.loaded());
            }
        } else if (response instanceof ApiErrorResponse) {
            // error response
            ApiErrorResponse error = (ApiErrorResponse) response;

            loadInitialRunnable.dataSource.setRetryAction(new RetryInitialLoad(this));
            // Unlike AfterLoadCallback, this message has no surrounding quotes and only the
            // initial state is updated.
            loadInitialRunnable.dataSource.getInitialState().postValue(NetworkState.factory.error("error code: " + error.getErrorMessage()));
        } else if (response instanceof ApiEmptyResponse) {
            // empty response
        }
    }

    public InitialLoadCallback(final LoadInitialRunnable loadInitialRunnable) {
        this.loadInitialRunnable = loadInitialRunnable;
    }

    final LoadInitialRunnable loadInitialRunnable;

}
