/*
 * Pages WorkspacePage items from a PageInfoLoader for a fixed pageId and selection, keyed by
 * Integer page numbers. loadInitial sets both LiveData states to loading and queues a
 * RangeLoadTask on the executor; its handler posts the outcome to both states and passes the first
 * list and next-page key to the callback. loadAfter sets only rangeState to loading and queues an
 * InitialLoadTask for params.key; its handler sends the page to the callback and updates
 * rangeState. A failed load stores a closure in retryAction that re-enters the same load method
 * with the same params and callback; retry() runs it once on the executor.
 */
package app.listing.paging;

import androidx.lifecycle.MutableLiveData;

import app.network.resource.ApiEmptyResponse;
import app.network.resource.ApiErrorResponse;
import app.network.resource.ApiResponse;
import app.network.resource.ApiSuccessResponse;
import app.network.resource.Callback;
import app.network.resource.paging.NetworkState;

import app.search.highlight.PagedList;
import app.search.highlight.WorkspacePage;

import app.social.api.PageInfoLoader;

import androidx.paging.PageKeyedDataSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

public final class ListingPageSource extends PageKeyedDataSource<Integer, WorkspacePage> {
    /**
     * Only the first-page path (loadInitial and its handler) posts here; appended pages report
     * only through rangeState.
     */
    private final MutableLiveData<NetworkState> initialState;
    /**
     * Posted on every load path: loading when a load is queued, then loaded, empty or an error;
     * exposed as getNetworkState.
     */
    private final MutableLiveData<NetworkState> rangeState;
    private final PageInfoLoader api;
    private final Executor executor;
    private final String pageId;
    private final String selection;
    /**
     * Set to a closure by a failed load and cleared to null by any successful one, so it holds the
     * latest failure's retry unless a later success dropped it.
     */
    private Function0<? extends Object> retryAction;

    public ListingPageSource(PageInfoLoader mApi, Executor mExecutor,
                             String pageId, String selection) {
        this.api = mApi;
        this.executor = mExecutor;
        this.pageId = pageId;
        this.selection = selection;
        this.initialState = new MutableLiveData<>();
        this.rangeState = new MutableLiveData<>();
    }

    /**
     * Static accessors the nested task classes use to read this source's fields when they build a
     * request.
     */
    public static final PageInfoLoader getApi(ListingPageSource source) {
        return source.api;
    }

    public static final String getPageId(ListingPageSource source) {
        return source.pageId;
    }

    public static final String getSelection(ListingPageSource source) {
        return source.selection;
    }

    /**
     * Returns rangeState, not initialState, so an observer of this sees both the first load and
     * every appended page.
     */
    public final MutableLiveData<NetworkState> getNetworkState() {
        return this.rangeState;
    }

    public final MutableLiveData<NetworkState> getInitialLoad() {
        return this.initialState;
    }

    /**
     * The action is read and cleared before it is queued, so a second call before the next failure
     * finds null and does nothing; the retry itself runs on the executor, not the caller's thread.
     */
    public final void retry() {
        Function0<? extends Object> tmp = this.retryAction;
        this.retryAction = null;
        if (tmp != null)
            this.executor.execute(new RetryTask(tmp));
    }

    /**
     * Called from the response handlers; passing null drops any pending retry.
     */
    public static final void setRetryAction(ListingPageSource source, Function0 retryAction) {
        source.retryAction = retryAction;
    }

    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, WorkspacePage> callback) {
        // rangeState reads loading before the request is queued, so it is already loading while
        // the executor is busy.
        this.rangeState.postValue(NetworkState.Companion.loading());
        // InitialLoadTask fetches the page numbered params.key; this is its only caller apart from
        // the retry closure that calls back into loadAfter.
        this.executor.execute(new InitialLoadTask(this, params, callback));
    }

    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, WorkspacePage> callback) {
        // Both states go to loading because the RangeLoadTask handler reports the first page to
        // both of them.
        this.initialState.postValue(NetworkState.Companion.loading());
        this.rangeState.postValue(NetworkState.Companion.loading());
        this.executor.execute(new RangeLoadTask(this, callback, params));
    }

    /**
     * The callback is never called here, so no page is ever loaded ahead of the first one.
     */
    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, WorkspacePage> callback) {
    }

    /**
     * Runnable that requests one following page on the executor thread, carrying the key and
     * callback it got from loadAfter.
     */
    final static class InitialLoadTask implements Runnable {
        @Override
        public final void run() {
            // params.key is the next-page number returned by the previous response; 30 is a fixed
            // page size, and pageId and selection pass through unchanged.
            ListingPageSource.getApi(this.listingPageSource).loadPageInfo(((Number) this.params.key).intValue(), 30, new InitialLoadTask.InitialResponseHandler(this), ListingPageSource.getPageId(this.listingPageSource), ListingPageSource.getSelection(this.listingPageSource));
        }

        public InitialLoadTask(ListingPageSource listingPageSource, PageKeyedDataSource.LoadParams params, PageKeyedDataSource.LoadCallback callback) {
            this.listingPageSource = listingPageSource;
            this.params = params;
            this.callback = callback;
        }

        final ListingPageSource listingPageSource;
        final PageKeyedDataSource.LoadParams params;
        final PageKeyedDataSource.LoadCallback callback;

        /**
         * Turns the response for one appended page into a callback call and a rangeState update.
         */
        final static class InitialResponseHandler implements Callback<ApiResponse<PagedList>> {
            @Override
            public void onResult(ApiResponse<PagedList> response) {
                if(response instanceof ApiSuccessResponse) {
                    PagedList pagedList = (PagedList)((ApiSuccessResponse)response).getBody();
                    // getNextPage becomes the key of the following loadAfter; a null key tells the
                    // paging library there are no more pages to append.
                    List<WorkspacePage> children = pagedList.getChildren();
                    // A success drops any pending retry, including one left by an earlier failed
                    // load.
                    ListingPageSource.setRetryAction(this.loadTask.listingPageSource, null);
                    // Results reach the callback before rangeState changes. An empty later page
                    // leaves the items already shown, so the state is loaded, not empty.
                    this.loadTask.callback.onResult(children,  pagedList.getNextPage());
                    this.loadTask.listingPageSource.getNetworkState().postValue(NetworkState.Companion.loaded());
                } else if(response instanceof ApiErrorResponse){
                    // The action keeps this handler, and through it the task's params and
                    // callback. Running it calls a(params, callback) again, which resets
                    // rangeState to loading and queues a new InitialLoadTask.
                    ListingPageSource.setRetryAction(this.loadTask.listingPageSource, new InitialTaskRetryAction(this));
                    // The message is prefixed but not quoted: an error message of timeout gives
                    // the state text error code: timeout. initialState is not touched.
                    this.loadTask.listingPageSource.getNetworkState().postValue(NetworkState.Companion.error("error code: " + ((ApiErrorResponse)response).getErrorMessage()));
                } else if(response instanceof ApiEmptyResponse) {
                    // an empty response changes nothing
                }
            }

            public InitialResponseHandler(InitialLoadTask loadTask) {
                this.loadTask = loadTask;
            }

            /**
             * Gives the handler the task's source, params and callback, which both the result path
             * and the retry closure need.
             */
            final InitialLoadTask loadTask;

            /**
             * Retry closure for a failed appended page; invoke returns Unit so it fits the
             * Function0 type that retryAction holds.
             */
            final class InitialTaskRetryAction extends Lambda<Object> implements Function0<Object> {
                public InitialTaskRetryAction(InitialResponseHandler responseHandler) {
                    super(0);
                    this.responseHandler = responseHandler;
                }

                final InitialResponseHandler responseHandler;

                @Override
                public Object invoke() {
                    initialTaskRetryAction();
                    return Unit.INSTANCE;
                }


                public final void initialTaskRetryAction() {
                    this.responseHandler.loadTask.listingPageSource.loadAfter(this.responseHandler.loadTask.params, this.responseHandler.loadTask.callback);
                }
            }
        }
    }

    /**
     * Runnable that fetches the first page; queued by loadInitial, including when a retry closure
     * calls loadInitial again.
     */
    final static class RangeLoadTask implements Runnable {
        @Override
        public final void run() {
            // Only the size 30 is passed, with no page number, so which page comes back is decided
            // by loadPageInfo; the response's next page seeds the first loadAfter.
            ListingPageSource.getApi(this.listingPageSource).loadPageInfo(30, new RangeLoadTask.RangeResponseHandler(this), ListingPageSource.getPageId(this.listingPageSource), ListingPageSource.getSelection(this.listingPageSource));
        }

        public RangeLoadTask(ListingPageSource listingPageSource, LoadInitialCallback callback, LoadInitialParams params) {
            this.listingPageSource = listingPageSource;
            this.callback = callback;
            this.params = params;
        }

        final ListingPageSource listingPageSource;
        final LoadInitialCallback callback;
        final LoadInitialParams params;

        /**
         * Turns the first-page response into updates of both LiveData states and a call to the
         * initial callback.
         */
        final static class RangeResponseHandler implements Callback<ApiResponse<PagedList>> {
            @Override
            public void onResult(ApiResponse<PagedList> response) {
                if(response instanceof ApiSuccessResponse) {
                    try {
                        // makes the IOException handler below acceptable to the compiler; never runs
                        if (false) {
                            throw (IOException) null;
                        }
                        PagedList pagedList = (PagedList)((ApiSuccessResponse)response).getBody();
                        List<WorkspacePage> children = pagedList.getChildren();
                        ListingPageSource.setRetryAction(this.loadTask.listingPageSource, null);
                        // This is the only place that posts empty: an empty first page marks both
                        // states empty, while an empty appended page is reported as loaded.
                        if(children.isEmpty()) {
                            this.loadTask.listingPageSource.getInitialLoad().postValue(NetworkState.Companion.empty());
                            this.loadTask.listingPageSource.getNetworkState().postValue(NetworkState.Companion.empty());
                        } else {
                            this.loadTask.listingPageSource.getInitialLoad().postValue(NetworkState.Companion.loaded());
                            this.loadTask.listingPageSource.getNetworkState().postValue(NetworkState.Companion.loaded());
                        }
                        // States are posted before onResult here, the reverse of the appended-page
                        // handler. The 0 is the previous-page key; since loadBefore does nothing,
                        // it never yields a page.
                        this.loadTask.callback.onResult(children, 0, pagedList.getNextPage());
                    } catch (IOException e) {
                        ListingPageSource.setRetryAction(this.loadTask.listingPageSource, new ListingPageSource.RangeLoadTask.RangeResponseHandler.RangeRetryAction(this));
                        NetworkState.Companion loadStateFactory = NetworkState.Companion;
                        String message = e.getMessage();
                        if(message == null) {
                            message = "unknown error";
                        }

                        NetworkState state = loadStateFactory.error(message);
                        this.loadTask.listingPageSource.getInitialLoad().postValue(state);
                        this.loadTask.listingPageSource.getNetworkState().postValue(state);
                    }
                } else if(response instanceof ApiErrorResponse) {
                    // Unlike an appended-page error, this one reaches both LiveData. Its retry
                    // calls loadInitial, which resets both states to loading and queues a fresh
                    // RangeLoadTask.
                    ListingPageSource.setRetryAction(this.loadTask.listingPageSource, new RangeResponseHandler.RangeRetryCallback(this));
                    // The quote characters are part of the text: a message of timeout gives "error
                    // code: timeout" with the surrounding quotes.
                    NetworkState state = NetworkState.Companion.error("\"error code: " + ((ApiErrorResponse)response).getErrorMessage() + "\"");
                    this.loadTask.listingPageSource.getInitialLoad().postValue(state);
                    this.loadTask.listingPageSource.getNetworkState().postValue(state);
                } else if(response instanceof ApiEmptyResponse) {
                    // an empty response changes nothing
                }
            }

            public RangeResponseHandler(RangeLoadTask loadTask) {
                this.loadTask = loadTask;
            }

            /**
             * Gives the handler the task's source, callback and params for the result and for
             * building a retry.
             */
            final RangeLoadTask loadTask;

            final class RangeRetryAction extends Lambda<Object> implements Function0<Object> {
                public RangeRetryAction(RangeResponseHandler responseHandler) {
                    super(0);
                    this.responseHandler = responseHandler;
                }

                final RangeResponseHandler responseHandler;

                @Override
                public Object invoke() {
                    this.responseHandler.loadTask.listingPageSource.loadInitial(this.responseHandler.loadTask.params, this.responseHandler.loadTask.callback);
                    return Unit.INSTANCE;
                }
            }

            /**
             * Retry closure installed on an error response; invoke reruns loadInitial with the
             * params and callback of the failed first load.
             */
            final class RangeRetryCallback extends Lambda<Object> implements Function0<Object> {
                public RangeRetryCallback(RangeResponseHandler responseHandler) {
                    super(0);
                    this.responseHandler = responseHandler;
                }

                final RangeResponseHandler responseHandler;

                @Override
                public Object invoke() {
                    this.responseHandler.loadTask.listingPageSource.loadInitial(this.responseHandler.loadTask.params, this.responseHandler.loadTask.callback);
                    return Unit.INSTANCE;
                }
            }
        }
    }

    /**
     * Wraps a retry closure so retry() can hand it to the executor; the closure's Unit result is
     * discarded.
     */
    final static class RetryTask implements Runnable {
        @Override
        public final void run() {
            this.retryAction.invoke();
        }

        public RetryTask(Function0 retryAction) {
            this.retryAction = retryAction;
        }

        final Function0 retryAction;
    }
}
