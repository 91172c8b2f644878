/*
 * Pages WorkspaceBean items from a WorkspaceInfoLoader for a fixed selection, sort and query,
 * keyed by Integer page numbers. loadInitial puts both LiveData states at loading and queues a
 * QueryRangeLoadTask; its handler reports the first list to both states and to the initial
 * callback. loadAfter puts rangeState at loading and queues a QueryInitialLoadTask for params.key,
 * whose handler appends the page and updates rangeState. A failure stores a closure that calls the
 * same load method again with the same params and callback, and retry() runs it once on the
 * executor.
 */
package app.listing.paging;

import androidx.lifecycle.MutableLiveData;

import app.network.resource.ApiEmptyResponse;
import app.network.resource.ApiErrorResponse;
import app.network.resource.ApiResponse;
import app.network.resource.ApiSuccessResponse;
import app.network.resource.Callback;
import app.network.resource.paging.NetworkState;

import app.search.highlight.PagedChildren;
import app.search.highlight.WorkspaceBean;

import app.social.api.WorkspaceInfoLoader;

import androidx.paging.PageKeyedDataSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;
import java.util.concurrent.Executor;

public final class QueryPageSource extends PageKeyedDataSource<Integer, WorkspaceBean> {
    /**
     * Written only by loadInitial and the first-page handler; appended pages never post here.
     */
    private final MutableLiveData<NetworkState> initialState;
    /**
     * Posted on every load path and exposed as getNetworkState: loading when queued, then loaded,
     * empty or an error.
     */
    private final MutableLiveData<NetworkState> rangeState;
    private final WorkspaceInfoLoader api;
    private final Executor executor;
    private final String selection;
    private final String sort;
    private final String query;
    /**
     * Holds the latest failure's retry closure; any success sets it back to null, and retry
     * consumes it.
     */
    private Function0<? extends Object> retryAction;

    public QueryPageSource(WorkspaceInfoLoader mApi, Executor mExecutor,
                           String selection, String sort, String query) {
        this.api = mApi;
        this.executor = mExecutor;
        this.selection = selection;
        this.sort = sort;
        this.query = query;
        this.initialState = new MutableLiveData<>();
        this.rangeState = new MutableLiveData<>();
    }

    /**
     * Static accessors the nested task classes use to read this source's loader and query fields.
     */
    public static final WorkspaceInfoLoader getApi(QueryPageSource source) {
        return source.api;
    }

    public static final String getQuery(QueryPageSource source) {
        return source.query;
    }

    public static final String getSelection(QueryPageSource source) {
        return source.selection;
    }

    public static final String getSort(QueryPageSource source) {
        return source.sort;
    }

    /**
     * Returns rangeState, so observers see the state of the first load and of each appended page.
     */
    public final MutableLiveData<NetworkState> getNetworkState() {
        return this.rangeState;
    }

    public final MutableLiveData<NetworkState> getInitialLoad() {
        return this.initialState;
    }

    /**
     * The action is taken and cleared first, so repeated calls run it at most once until another
     * failure sets a new one; it then runs on the executor.
     */
    public final void retry() {
        Function0<? extends Object> tmp = this.retryAction;
        this.retryAction = null;
        if (tmp != null)
            this.executor.execute(new QueryPageSource.QueryRetryTask(tmp));
    }

    /**
     * Called from the response handlers; null clears a pending retry.
     */
    public static final void setRetryAction(QueryPageSource source, Function0 retryAction) {
        source.retryAction = retryAction;
    }

    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, WorkspaceBean> callback) {
        // rangeState reads loading before the task is queued.
        this.rangeState.postValue(NetworkState.Companion.loading());
        // QueryInitialLoadTask requests the page numbered params.key; this method is also what its
        // retry closure calls.
        this.executor.execute(new QueryPageSource.QueryInitialLoadTask(this, params, callback));
    }

    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, WorkspaceBean> callback) {
        // Both states are set to loading because the first-page handler posts its outcome to both.
        this.initialState.postValue(NetworkState.Companion.loading());
        this.rangeState.postValue(NetworkState.Companion.loading());
        this.executor.execute(new QueryPageSource.QueryRangeLoadTask(this, callback, params));
    }

    /**
     * Never calls the callback, so nothing is ever prepended before the first page.
     */
    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, WorkspaceBean> callback) {
    }

    /**
     * Runnable that fetches one following page on the executor, using the key and callback passed
     * by loadAfter.
     */
    final static class QueryInitialLoadTask implements Runnable {
        @Override
        public final void run() {
            // The key comes from the previous response's next page; 30 is a fixed page size, and
            // selection, sort and query are passed in that order after the handler.
            QueryPageSource.getApi(this.queryPageSource).loadWorkspaceInfo(((Number) this.params.key).intValue(), 30, new QueryInitialLoadTask.QueryInitialResponseHandler(this), QueryPageSource.getSelection(this.queryPageSource), QueryPageSource.getSort(this.queryPageSource), QueryPageSource.getQuery(this.queryPageSource));
        }

        public QueryInitialLoadTask(QueryPageSource queryPageSource, PageKeyedDataSource.LoadParams params, PageKeyedDataSource.LoadCallback callback) {
            this.queryPageSource = queryPageSource;
            this.params = params;
            this.callback = callback;
        }

        final QueryPageSource queryPageSource;
        final PageKeyedDataSource.LoadParams params;
        final PageKeyedDataSource.LoadCallback callback;

        /**
         * Turns one appended-page response into a callback call and a rangeState update.
         */
        final static class QueryInitialResponseHandler implements Callback<ApiResponse<PagedChildren>> {
            @Override
            public void onResult(ApiResponse<PagedChildren> response) {
                if(response instanceof ApiSuccessResponse) {
                    PagedChildren pagedChildren = (PagedChildren)((ApiSuccessResponse)response).getBody();
                    // getNextPage becomes the key of the next loadAfter; a null key ends appending
                    // in the paging library.
                    List<WorkspaceBean> children = pagedChildren.getChildren();
                    // Any success drops the pending retry, even one left by a different failed
                    // load.
                    QueryPageSource.setRetryAction(this.loadTask.queryPageSource, null);
                    // Results reach the callback before the state changes. An empty later page
                    // leaves the items already shown, so the state is loaded, not empty.
                    this.loadTask.callback.onResult(children,  pagedChildren.getNextPage());
                    this.loadTask.queryPageSource.getNetworkState().postValue(NetworkState.Companion.loaded());
                } else if(response instanceof ApiErrorResponse){
                    QueryPageSource.setRetryAction(this.loadTask.queryPageSource, new QueryInitialRetryAction(this));
                    // Only rangeState gets the error; for a message of timeout the state text is
                    // error code: timeout, without quotes.
                    this.loadTask.queryPageSource.getNetworkState().postValue(NetworkState.Companion.error("error code: " + ((ApiErrorResponse)response).getErrorMessage()));
                } else if(response instanceof ApiEmptyResponse) {
                    // an empty response changes nothing
                }
            }

            public QueryInitialResponseHandler(QueryInitialLoadTask loadTask) {
                this.loadTask = loadTask;
            }

            /**
             * Gives the handler the task's source, params and callback for the result and for a
             * retry.
             */
            final QueryInitialLoadTask loadTask;

            /**
             * Retry closure for a failed appended page; invoke returns Unit to fit the Function0
             * field.
             */
            final class QueryInitialRetryAction extends Lambda<Object> implements Function0<Object> {
                public QueryInitialRetryAction(QueryInitialResponseHandler responseHandler) {
                    super(0);
                    this.responseHandler = responseHandler;
                }

                final QueryInitialResponseHandler responseHandler;

                @Override
                public Object invoke() {
                    queryInitialRetryAction();
                    return Unit.INSTANCE;
                }


                public final void queryInitialRetryAction() {
                    // Re-enters loadAfter with the failed page's key and callback, so rangeState
                    // goes back to loading and a new QueryInitialLoadTask asks for the same page.
                    this.responseHandler.loadTask.queryPageSource.loadAfter(this.responseHandler.loadTask.params, this.responseHandler.loadTask.callback);
                }
            }
        }
    }

    /**
     * Runnable that fetches the first page; queued by loadInitial, including a loadInitial call
     * made by a retry closure.
     */
    final static class QueryRangeLoadTask implements Runnable {
        @Override
        public final void run() {
            // Only the size 30 is given, with no page number, so the starting page is up to
            // loadWorkspaceInfo; the response's next page seeds the first loadAfter.
            QueryPageSource.getApi(this.queryPageSource).loadWorkspaceInfo(30, new QueryRangeLoadTask.QueryRangeResponseHandler(this), QueryPageSource.getSelection(this.queryPageSource), QueryPageSource.getSort(this.queryPageSource), QueryPageSource.getQuery(this.queryPageSource));
        }

        public QueryRangeLoadTask(QueryPageSource queryPageSource, LoadInitialCallback callback, LoadInitialParams params) {
            this.queryPageSource = queryPageSource;
            this.callback = callback;
            this.params = params;
        }

        final QueryPageSource queryPageSource;
        final LoadInitialCallback callback;
        final LoadInitialParams params;

        /**
         * Turns the first-page response into updates of both states and a call to the initial
         * callback.
         */
        final static class QueryRangeResponseHandler implements Callback<ApiResponse<PagedChildren>> {
            @Override
            public void onResult(ApiResponse<PagedChildren> response) {
                if(response instanceof ApiSuccessResponse) {
                    PagedChildren pagedChildren = (PagedChildren)((ApiSuccessResponse)response).getBody();
                    List<WorkspaceBean> children = pagedChildren.getChildren();
                    QueryPageSource.setRetryAction(this.loadTask.queryPageSource, null);
                    // An empty first page posts empty to both states; this is the only path that
                    // posts empty, since an empty appended page counts as loaded.
                    if(children.isEmpty()) {
                        this.loadTask.queryPageSource.getInitialLoad().postValue(NetworkState.Companion.empty());
                        this.loadTask.queryPageSource.getNetworkState().postValue(NetworkState.Companion.empty());
                    } else {
                        this.loadTask.queryPageSource.getInitialLoad().postValue(NetworkState.Companion.loaded());
                        this.loadTask.queryPageSource.getNetworkState().postValue(NetworkState.Companion.loaded());
                    }

                    // The states are posted before the callback runs. The 0 is the previous-page
                    // key, which loadBefore never acts on.
                    this.loadTask.callback.onResult(children, 0, pagedChildren.getNextPage());
                } else if(response instanceof ApiErrorResponse) {
                    // The retry reruns loadInitial, resetting both states to loading and queueing
                    // a new QueryRangeLoadTask with the same params and callback.
                    QueryPageSource.setRetryAction(this.loadTask.queryPageSource, new QueryRangeResponseHandler.QueryRangeRetryAction(this));
                    // The quote characters are kept in the text: a message of timeout gives "error
                    // code: timeout" with quotes, posted to both states.
                    NetworkState state = NetworkState.Companion.error("\"error code: " + ((ApiErrorResponse)response).getErrorMessage() + "\"");
                    this.loadTask.queryPageSource.getInitialLoad().postValue(state);
                    this.loadTask.queryPageSource.getNetworkState().postValue(state);
                } else if(response instanceof ApiEmptyResponse) {
                    // an empty response changes nothing
                }
            }

            public QueryRangeResponseHandler(QueryRangeLoadTask loadTask) {
                this.loadTask = loadTask;
            }

            final QueryRangeLoadTask loadTask;

            /**
             * Retry closure for a failed first page; invoke calls loadInitial with the failed
             * load's params and callback.
             */
            final class QueryRangeRetryAction extends Lambda<Object> implements Function0<Object> {
                public QueryRangeRetryAction(QueryRangeResponseHandler responseHandler) {
                    super(0);
                    this.responseHandler = responseHandler;
                }

                final QueryRangeResponseHandler responseHandler;

                @Override
                public Object invoke() {
                    this.responseHandler.loadTask.queryPageSource.loadInitial(this.responseHandler.loadTask.params, this.responseHandler.loadTask.callback);
                    return Unit.INSTANCE;
                }
            }
        }
    }

    /**
     * Wraps a retry closure so retry() can run it on the executor; the Unit result is ignored.
     */
    final static class QueryRetryTask implements Runnable {
        @Override
        public final void run() {
            this.retryAction.invoke();
        }

        public QueryRetryTask(Function0 retryAction) {
            this.retryAction = retryAction;
        }

        final Function0 retryAction;
    }
}
