package app.listing.paging;

import androidx.lifecycle.r;

import app.search.highlight.WorkspaceBean;

import app.social.api.WorkspaceInfoLoader;

import e.h.d_2;

import java.util.concurrent.Executor;

/**
 * Each call to a() builds a new QueryPageSource with the same loader, executor, selection, sort
 * and query.
 */
public final class QuerySourceFactory extends d_2.a<Integer, WorkspaceBean> {
    private final r<QueryPageSource> sourceLiveData;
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
        this.sourceLiveData = new r<>();
    }

    @Override
    public d_2<Integer, WorkspaceBean> a() {
        QueryPageSource source = new QueryPageSource(this.api, this.executor, this.selection, this.sort, this.query);
        // sourceLiveData is given every new source, so getSourceLiveData gives access to the
        // newest source's retry() and state holders.
        sourceLiveData.a(source);
        return source;
    }

    public final r<QueryPageSource> getSourceLiveData() {
        return this.sourceLiveData;
    }
}
