/*
 * Loads one later page of the interest search on the data source's executor, keyed by params.key,
 * and passes the items and next key to the paging callback. Progress and errors are posted to the
 * data source's initialLoadState, the same LiveData the first page uses; paginationState is not
 * touched. An ApiEmptyResponse leaves the callback uncalled and posts no state.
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

final class LoadRangeTask implements Runnable {
    final   SearchPageDataSource                                            dataSource;
    final   PageKeyedDataSource.LoadParams<Integer>                                                params;
    final   PageKeyedDataSource.LoadCallback<Integer,MeTimeInterest>                                   callback;

    @Override
    public void run() {
        {
            // The key is sent as the page number with a fixed size of 100. loadAfter has already
            // filtered out the -1 end marker.
            final ApiResponse response = dataSource.getApi().fetchPage((params.key ), 100);
            if (response instanceof ApiSuccessResponse) {
                PagedList body = (PagedList)((ApiSuccessResponse)response).getBody();
                ArrayList items = body.getItems();
                int total = body.getTotal();
                dataSource.setRetryAction(null);
                // Uses the same key rule as the first page: total 40 with more pages gives next
                // key 41; otherwise -1 ends paging.
                if (body.isHasMore()) {
                   callback.onResult(items, total + 1);
                } else {
                    callback.onResult(items, -1);
                }

                if (items.isEmpty()) {
                    dataSource.getInitialLoadState().postValue(NetworkState.Companion.empty());
                } else {
                   dataSource.getInitialLoadState().postValue(NetworkState.Companion.loaded());
                }
            } else if (response instanceof ApiErrorResponse) {
               // The failed request is wrapped so that retry calls loadAfter again with the same
               // params and callback. Until then the callback stays uncalled.
               dataSource.setRetryAction(new RetryRangeAction(this));
                StringBuilder messageBuilder = (new StringBuilder()).append("error code: ");
                ApiErrorResponse errorReponse = (ApiErrorResponse)response;
                dataSource.getInitialLoadState().postValue(NetworkState.Companion.error(messageBuilder.append(errorReponse.getErrorMessage()).toString()));
            } else if (response instanceof ApiEmptyResponse) {
                //NA
            }

        }
    }

    LoadRangeTask(SearchPageDataSource dataSource, PageKeyedDataSource.LoadParams params, PageKeyedDataSource.LoadCallback callback) {
        this.dataSource = dataSource;
        this.params = params;
        this.callback = callback;
    }
}
