/*
 * Builds a fresh ListingPageSource, with the same loader, executor, pageId and selection, each
 * time the paging library asks for a data source. It also publishes that source through a LiveData
 * so UI code can reach the current source's states and retry.
 */
package app.listing.paging;

import androidx.lifecycle.MutableLiveData;

import app.search.highlight.WorkspacePage;

import app.social.api.PageInfoLoader;

import androidx.paging.DataSource;

import java.util.concurrent.Executor;

public final class ListingSourceFactory extends DataSource.Factory<Integer, WorkspacePage> {
    private final MutableLiveData<ListingPageSource> sourceLiveData;
    private final PageInfoLoader api;
    private final Executor executor;
    private final String pageId;
    private final String selection;

    public ListingSourceFactory(PageInfoLoader mApi, Executor mExecutor,
                                String pageId, String selection) {
        this.api = mApi;
        this.executor = mExecutor;
        this.pageId = pageId;
        this.selection = selection;
        this.sourceLiveData = new MutableLiveData<>();
    }

    @Override
    public DataSource<Integer, WorkspacePage> create() {
        // A new source is built on every call, so an invalidated source is replaced rather than
        // reused, and its retryAction and states stay with it.
        ListingPageSource source = new ListingPageSource(this.api, this.executor, this.pageId, this.selection);
        // Uses postValue, so create may run off the main thread; observers get the source later on
        // the main thread, and if two are posted before delivery only the last is seen.
        sourceLiveData.postValue(source);
        return source;
    }

    public final MutableLiveData<ListingPageSource> getSourceLiveData() {
        return this.sourceLiveData;
    }
}
