/*
 * Page-keyed paging source for the assessment history children of one user and skill, backed by a
 * PastAssessmentPager and an executor. loadInitial marks both state LiveData as loading and queues
 * LoadAfterRunnable; loadAfter marks only the initial state loading and queues
 * LoadInitialRunnable. The callbacks of those runnables post the final states and either clear or
 * set retryAction, which retry() consumes once and runs on the executor. Loading pages before the
 * first one is not supported.
 */
package competency.paging;

import androidx.lifecycle.MutableLiveData;

import app.assessment.AssessmentHistoryChildren;

import app.network.resource.paging.NetworkState;

import competency.assessment.PastAssessmentPager;

import androidx.paging.PageKeyedDataSource;

import java.util.concurrent.Executor;

public final class SkillDataSource extends PageKeyedDataSource<String, AssessmentHistoryChildren> {


    private final String userId, skillId;

    private final Executor executor;
    /**
     * Holds at most one pending retry; the load callbacks set it on error and clear it on success,
     * and retry() clears it when taking it.
     */
    private kotlin.jvm.functions.Function0<? extends Object> retryAction;

    private final PastAssessmentPager api;

    private final MutableLiveData<NetworkState> initialState;
    private final MutableLiveData<NetworkState> afterState;

    public final PastAssessmentPager getApi() {
        return this.api;
    }

    public SkillDataSource(PastAssessmentPager mApi, Executor mExecutor, String userId, String skillId) {
        this.api = mApi;
        this.executor = mExecutor;
        this.userId = userId;
        this.skillId = skillId;
        this.initialState = new MutableLiveData<>();
        this.afterState = new MutableLiveData<>();
    }

    public final MutableLiveData<NetworkState> getInitialState() {
        return this.initialState;
    }

    public final MutableLiveData<NetworkState> getAfterState() {
        return this.afterState;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getSkillId() {
        return this.skillId;
    }


    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<String> params, PageKeyedDataSource.LoadCallback<String, AssessmentHistoryChildren> callback) {
        // postValue can be called from any thread; this method reports through the initial state
        // LiveData rather than afterState.
        this.initialState.postValue(NetworkState.factory.loading());

        this.executor.execute(new LoadInitialRunnable(this, params, callback));
    }

    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<String> params, PageKeyedDataSource.LoadInitialCallback<String, AssessmentHistoryChildren> callback) {
        this.initialState.postValue(NetworkState.factory.loading());
        this.afterState.postValue(NetworkState.factory.loading());
        this.executor.execute(new LoadAfterRunnable(this, callback, params));
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<String> params, PageKeyedDataSource.LoadCallback<String, AssessmentHistoryChildren> callback) {
        // ignored
    }

    public final void retry() {
        kotlin.jvm.functions.Function0<? extends Object> action = this.retryAction;
        // Cleared before running, so repeated retry() calls queue the action only once; a retry
        // that fails again installs a fresh action.
        this.retryAction = null;
        if (action != null) {
            this.executor.execute(new RetryRunnable(action));
        }
    }

    public final void setRetryAction(kotlin.jvm.functions.Function0<? extends Object> retryAction1) {
        this.retryAction = retryAction1;
    }
}
