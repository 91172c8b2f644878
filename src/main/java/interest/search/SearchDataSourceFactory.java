/*
 * Creates a new SearchPageDataSource for each paging generation, all sharing one API helper and
 * executor. It publishes the newest source through sourceLiveData so the state mappers, retry and
 * invalidate can reach it.
 */
package interest.search;

import androidx.lifecycle.MutableLiveData;

import app.metime.interest.model.MeTimeInterest;
import app.metime.interest.model.PopularTagsRepository;

import androidx.paging.DataSource;

import java.util.concurrent.Executor;

public final class SearchDataSourceFactory extends DataSource.Factory<Integer,MeTimeInterest> {
    private final PopularTagsRepository api;
    private final Executor executor;

    public SearchDataSourceFactory(PopularTagsRepository mApi, Executor mExecutor) {
        api = mApi;
        executor = mExecutor;
        sourceLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<SearchPageDataSource> getSourceLiveData() {
        return sourceLiveData;
    }

    private final MutableLiveData<SearchPageDataSource> sourceLiveData;

    @Override
    public DataSource<Integer, MeTimeInterest> create() {
        SearchPageDataSource source = new SearchPageDataSource(api,executor);
        // postValue delivers on the main thread later, so for a short time getValue can still
        // return the previous source or null.
        sourceLiveData.postValue(source);
        return source;
    }
}
