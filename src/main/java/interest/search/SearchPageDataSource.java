/*
 * Page-keyed source for interest search results. loadInitial and loadAfter post a loading state
 * and queue LoadInitialTask or LoadRangeTask on the executor. Those tasks report back through the
 * state LiveData and the stored retry action. retryAction holds at most one pending retry step,
 * which the tasks set on failure and clear on success.
 */
package interest.search;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.metime.interest.model.MeTimeInterest;
import app.metime.interest.model.PopularTagsRepository;
import app.network.resource.paging.NetworkState;

import androidx.paging.PageKeyedDataSource;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.Executor;

public final class SearchPageDataSource extends PageKeyedDataSource<Integer, MeTimeInterest> {
    private final PopularTagsRepository api;
    private final Executor executor;
    private final MutableLiveData<NetworkState> paginationState = new MutableLiveData<>();
    private final MutableLiveData<NetworkState> initialLoadState = new MutableLiveData<>();
    private Function0<? extends Object> retryAction;

    public SearchPageDataSource(PopularTagsRepository mApi, Executor mExecutor) {
        super();
        api = mApi;
        executor = mExecutor;
        new MediatorLiveData<NetworkState>();
    }

    public MutableLiveData<NetworkState> getPaginationState() {
        return paginationState;
    }

    public MutableLiveData<NetworkState> getInitialLoadState() {
        return initialLoadState;
    }

    PopularTagsRepository getApi() {
        return api;
    }

    void setRetryAction(Function0<? extends Object> action) {
        retryAction = action;
    }

    public void retry() {
        Function0<? extends Object> action = retryAction;
        // The action is cleared before scheduling, so two quick calls run the stored step once.
        // The step runs on the executor, not on the caller's thread.
        retryAction = null;
        if (action != null) {
            executor.execute(new RetryRunnable(action));
        }
    }

    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, MeTimeInterest> callback) {
        Integer key = params.key;
        // A key of -1 marks that there are no further pages
        if (key == null || key != -1) {
            initialLoadState.postValue(NetworkState.Companion.loading());
            executor.execute(new LoadRangeTask(this, params, callback));
        }
    }

    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, MeTimeInterest> callback) {
        // Pages are only loaded forward
    }

    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, MeTimeInterest> callback) {
        // Both states are set to loading here, but the load tasks and loadAfter update only
        // initialLoadState.
        initialLoadState.postValue(NetworkState.Companion.loading());
        paginationState.postValue(NetworkState.Companion.loading());
        executor.execute(new LoadInitialTask(this, callback, params));
    }
}
