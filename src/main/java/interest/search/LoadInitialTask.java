/*
 * Runs the first page load of an interest search on the data source's executor. It calls the API
 * in the running thread, hands the items and page keys to the paging callback, records the retry
 * action and posts the initial-load state. On an error it wraps itself in a RetryInitialAction, so
 * a later retry repeats loadInitial with the same params and callback.
 */
package interest.search;

import app.metime.interest.model.MeTimeInterest;

import app.network.resource.ApiEmptyResponse;
import app.network.resource.ApiErrorResponse;
import app.network.resource.ApiResponse;
import app.network.resource.ApiSuccessResponse;
import app.network.resource.PagedList;
import app.network.resource.paging.NetworkState;

import androidx.paging.PageKeyedDataSource;

import java.util.ArrayList;

final class LoadInitialTask implements Runnable {
    final   SearchPageDataSource                                            dataSource;
    final   PageKeyedDataSource.LoadInitialCallback<Integer, MeTimeInterest>                                  callback;
    final   PageKeyedDataSource.LoadInitialParams<Integer>                                                params;

    @Override
    public void run() {
        {
            // Always asks for key 1 with 100 items. params.requestedLoadSize is not read, and
            // params is kept only for a retry.
            final ApiResponse response = dataSource.getApi().fetchPage(1, 100);
            if (response instanceof ApiSuccessResponse) {
                PagedList body = (PagedList)((ApiSuccessResponse)response).getBody();
                ArrayList items = body.getItems();
                int total = body.getTotal();
                // Clearing the retry action means a retry after a success does nothing.
                dataSource.setRetryAction(null);
                // The next key is derived from total: with total 40 and more pages, the next key
                // is 41; with no more pages it is -1, which loadAfter treats as the end. total
                // also fills the previous-key slot, which loadBefore never uses.
                if (body.isHasMore()) {
                    callback.onResult(items, total, total + 1);
                } else {
                    callback.onResult(items, total, -1);
                }

                if (items.isEmpty()) {
                    dataSource.getInitialLoadState().postValue(NetworkState.Companion.empty());
                } else {
                    dataSource.getInitialLoadState().postValue(NetworkState.Companion.loaded());
                }
            } else if (response instanceof ApiErrorResponse) {
               // The callback is left uncalled, so the load does not complete until retry runs
               // loadInitial again. The state carries "error code: " followed by the response's
               // message.
               dataSource.setRetryAction(new RetryInitialAction(this));
                StringBuilder messageBuilder = (new StringBuilder()).append("error code: ");
                ApiErrorResponse errorReponse = (ApiErrorResponse)response;
                dataSource.getInitialLoadState().postValue(NetworkState.Companion.error(messageBuilder.append(errorReponse.getErrorMessage()).toString()));
            } else if (response instanceof ApiEmptyResponse) {
                dataSource.setRetryAction(null);
                // An empty reply finishes the load with no items and null keys, so no later page
                // is requested.
                callback.onResult(new ArrayList<MeTimeInterest>(), null, null);
                dataSource.getInitialLoadState().postValue(NetworkState.Companion.empty());
            }

        }
    }

    LoadInitialTask(SearchPageDataSource dataSource, PageKeyedDataSource.LoadInitialCallback callback, PageKeyedDataSource.LoadInitialParams params) {
        super();
        this.dataSource = dataSource;
        this.callback = callback;
        this.params = params;
    }
}
