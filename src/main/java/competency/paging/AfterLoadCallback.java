/*
 * Handles the network result of the first-page request started by LoadAfterRunnable, turning the
 * category response into a list of child items for the paging callback. On success it clears the
 * data source's retry action, posts empty or loaded to both the initial and after state LiveData,
 * then hands the list plus the node's description and name to the paging callback. On an error
 * response it stores a retry that reruns loadInitial and posts an error state to both LiveData
 * objects; an empty response changes nothing.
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class AfterLoadCallback implements Callback<ApiResponse<CategoryResponse>> {
    @Override
    public void onResult(ApiResponse<CategoryResponse> response) {

        if (response instanceof ApiSuccessResponse) {
            ApiSuccessResponse success = (ApiSuccessResponse) response;

            try {
                // keeps the IOException handler reachable for the compiler
                if (false) {
                    throw (IOException) null;
                }
                CategoryResponse parsedData = (CategoryResponse) success.getBody();
                CategoryNode categoryNode = parsedData.getData();
                List<AssessmentHistoryChildrenResponse> children = categoryNode.getChildren();
                // The list is presized to the children count, or 10 if that size is not known;
                // each child contributes its getData() value, so 3 children give 3 items in the
                // same order.
                ArrayList data = new ArrayList(CollectionsKt.collectionSizeOrDefault(children, 10));
                for (AssessmentHistoryChildrenResponse po : children) {
                    data.add(po.getData());
                }

                // Cleared on success so that a later retry() call finds no action and does
                // nothing.
                loadAfterRunnable.dataSource.setRetryAction(null);


                // Both LiveData objects get the same state because this one request serves as both
                // the initial and the after load.
                if (data.isEmpty()) {
                    loadAfterRunnable.dataSource.getInitialState().postValue(NetworkState.factory.empty());
                    loadAfterRunnable.dataSource.getAfterState().postValue(NetworkState.factory.empty());
                } else {
                    loadAfterRunnable.dataSource.getInitialState().postValue(NetworkState.factory.loaded());
                    loadAfterRunnable.dataSource.getAfterState().postValue(NetworkState.factory.loaded());
                }



                loadAfterRunnable.callback.onResult(data, categoryNode.getDescription(), categoryNode.getName());

            } catch (IOException error) {
                // On an IOException the retry is set to rerun loadInitial with the same params and
                // callback, and a null exception message becomes "unknown error".
                loadAfterRunnable.dataSource.setRetryAction(new RetryAfterLoadFromError(this));
                NetworkState loadStateError = NetworkState.factory.error(error.getMessage() == null ? "unknown error" : error.getMessage());
                loadAfterRunnable.dataSource.getInitialState().postValue(loadStateError);
                loadAfterRunnable.dataSource.getAfterState().postValue(loadStateError);

            }


        } else if (response instanceof ApiErrorResponse) {
            // error response
            ApiErrorResponse error = (ApiErrorResponse) response;
            loadAfterRunnable.dataSource.setRetryAction(new RetryAfterLoadFromFailure(this));
            // The message is wrapped in literal quote characters, so an error message of 404 gives
            // the text "error code: 404" including both quotes.
            NetworkState loadStateError = NetworkState.factory.error("\"error code: " + error.getErrorMessage() + '"');

            loadAfterRunnable.dataSource.getInitialState().postValue(loadStateError);
            loadAfterRunnable.dataSource.getAfterState().postValue(loadStateError);
        } else if (response instanceof ApiEmptyResponse) {
            // empty response
        }
    }

    public AfterLoadCallback(final LoadAfterRunnable loadAfterRunnable) {
        this.loadAfterRunnable = loadAfterRunnable;
    }

    final LoadAfterRunnable loadAfterRunnable;

}
