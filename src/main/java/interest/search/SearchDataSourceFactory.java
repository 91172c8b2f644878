package interest.search;

import androidx.lifecycle.r;

import app.metime.interest.model.MeTimeInterest;
import app.metime.interest.model.PopularTagsRepository;

import e.h.d_2;

import java.util.concurrent.Executor;

/**
 * Builds a new SearchPageDataSource on each call of a() and hands it to sourceLiveData, where the
 * retry and refresh actions later read it.
 */
public final class SearchDataSourceFactory extends d_2.a<Integer,MeTimeInterest> {
    private final PopularTagsRepository api;
    private final Executor executor;

    public SearchDataSourceFactory(PopularTagsRepository mApi, Executor mExecutor) {
        api = mApi;
        executor = mExecutor;
        sourceLiveData = new r<>();
    }

    public r<SearchPageDataSource> getSourceLiveData() {
        return sourceLiveData;
    }

    private final r<SearchPageDataSource> sourceLiveData;

    @Override
    public d_2<Integer, MeTimeInterest> a() {
        SearchPageDataSource source = new SearchPageDataSource(api,executor);
        sourceLiveData.a(source);
        return source;
    }
}
