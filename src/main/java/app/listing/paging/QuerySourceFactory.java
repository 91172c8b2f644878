/*
 * Creates a new QueryPageSource, sharing one loader, executor, selection, sort and query, each
 * time the paging library needs a data source. It also publishes each source through a LiveData so
 * UI code can watch the current source's states and call its retry.
 */
package app.listing.paging;

import androidx.lifecycle.MutableLiveData;

import app.search.highlight.WorkspaceBean;

import app.social.api.WorkspaceInfoLoader;

import androidx.paging.DataSource;

import java.util.concurrent.Executor;

public final class QuerySourceFactory extends DataSource.Factory<Integer, WorkspaceBean> {
    private final MutableLiveData<QueryPageSource> sourceLiveData;
    private final WorkspaceInfoLoader api;
    private final Executor executor;
    private final String selection;
    private final String sort;
    private final String query;

    public QuerySourceFactory(WorkspaceInfoLoader mApi, Executor mExecutor,
                                String selection, String sort, String query) {
        this.api = mApi;
        this.executor = mExecutor;
        this.selection = selection;
        this.sort = sort;
        this.query = query;
        this.sourceLiveData = new MutableLiveData<>();
    }

    @Override
    public DataSource<Integer, WorkspaceBean> create() {
        // Each call builds a new source, so one that was invalidated is replaced, and its pending
        // retry and states are left behind with it.
        QueryPageSource source = new QueryPageSource(this.api, this.executor, this.selection, this.sort, this.query);
        // Uses postValue, so create may run on any thread; observers get the source on the main
        // thread, and only the last of several quick posts is delivered.
        sourceLiveData.postValue(source);
        return source;
    }

    public final MutableLiveData<QueryPageSource> getSourceLiveData() {
        return this.sourceLiveData;
    }
}
