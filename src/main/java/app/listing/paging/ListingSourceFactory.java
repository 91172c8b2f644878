package app.listing.paging;

import androidx.lifecycle.r;

import app.search.highlight.WorkspacePage;

import app.social.api.PageInfoLoader;

import e.h.d_2;

import java.util.concurrent.Executor;

/**
 * Each call to a() builds a new ListingPageSource with the same loader, executor, pageId and
 * selection.
 */
public final class ListingSourceFactory extends d_2.a<Integer, WorkspacePage> {
    private final r<ListingPageSource> sourceLiveData;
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
        this.sourceLiveData = new r<>();
    }

    @Override
    public d_2<Integer, WorkspacePage> a() {
        ListingPageSource source = new ListingPageSource(this.api, this.executor, this.pageId, this.selection);
        // Every new source is handed to sourceLiveData, not only the first, so getSourceLiveData
        // gives access to the latest source's states and retry().
        sourceLiveData.a(source);
        return source;
    }

    public final r<ListingPageSource> getSourceLiveData() {
        return this.sourceLiveData;
    }
}
