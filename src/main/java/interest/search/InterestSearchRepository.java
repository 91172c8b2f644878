/*
 * Builds the interest search. searchInterests wires a PopularTagsRepository query into a paged
 * list whose data sources come from SearchDataSourceFactory. It also exposes load states plus
 * refresh and retry actions that act on the factory's latest published data source.
 * loadSelectedInterests sends the names of the chosen interests through TagUpdateRepository and
 * returns the outcome as Resource LiveData. The AppExecutors given at construction supply the
 * network executor for paging and are passed to both request helpers.
 */
package interest.search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;

import app.metime.interest.model.MeTimeInterest;
import app.metime.interest.model.MeTimeInterestListParser;
import app.metime.interest.model.PopularTagsRepository;
import app.metime.interest.model.SaveInterestParser;
import app.metime.interest.model.TagUpdateRepository;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkResource;
import app.network.resource.Resource;
import app.network.resource.paging.Listing;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public final class InterestSearchRepository {
    private final AppExecutors appExecutors;

    public InterestSearchRepository(AppExecutors appExecutors) {
        super();
        this.appExecutors = appExecutors;
    }

    public final AppExecutors getAppExecutors() {
        return this.appExecutors;
    }

    // Uses an empty search query when bit 0 of the mask is set
    public static Listing searchInterests$default(InterestSearchRepository repository, String searchQuery, int pageSize, int mask, Object marker) {
        if ((mask & 1) != 0) {
            searchQuery = "";
        }

        // Other mask bits and the marker are ignored, and pageSize is used as given. For example,
        // mask 1 with query "yoga" and pageSize 20 searches "" with page size 20.
        return repository.searchInterests(searchQuery, pageSize);
    }

    public final Listing<MeTimeInterest> searchInterests( String searchQuery,  int pageSize) {

        final PopularTagsRepository dataSource = new PopularTagsRepository(appExecutors, searchQuery, new MeTimeInterestListParser());
        Executor executor = appExecutors.networkExecutor();
        SearchDataSourceFactory searchDataSourceFactory = new SearchDataSourceFactory(dataSource,executor);
        // One network executor runs both the data source tasks and the paged list's fetches.
        // pageSize here sets the paged list's page size.
        LiveData list = new LivePagedListBuilder(searchDataSourceFactory, pageSize).setFetchExecutor(appExecutors.networkExecutor()).build();
        // switchMap re-subscribes whenever the factory posts a new data source, such as after an
        // invalidate, so both state streams follow the newest source rather than the first.
        LiveData paginationState = Transformations.switchMap(searchDataSourceFactory.getSourceLiveData(), PaginationStateMapper.INSTANCE);
        LiveData initialLoadState = Transformations.switchMap(searchDataSourceFactory.getSourceLiveData(),InitialStateMapper.INSTANCE);

        RetryLoadAction retry = new RetryLoadAction(searchDataSourceFactory);
        InvalidateAction refresh = new InvalidateAction(searchDataSourceFactory);
        return new Listing<MeTimeInterest>(list,initialLoadState,paginationState,refresh,retry);
    }

    public final LiveData<Resource<String>> loadSelectedInterests(final ArrayList<MeTimeInterest> selectedInterest) {
        return (LiveData)(new NetworkResource<String>() {
            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                // Collect the names of the selected interests
                Iterable<MeTimeInterest> interests = selectedInterest;
                // collectionSizeOrDefault uses the list's own size as the initial capacity and
                // falls back to 10 only for an iterable that is not a Collection.
                Collection<String> names = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(interests, 10)));
                Iterator iterator = interests.iterator();

                // Names keep the selection order, duplicates included, and the list is rebuilt
                // each time createCall runs.
                while(iterator.hasNext()) {
                    MeTimeInterest interest = (MeTimeInterest)iterator.next();
                    names.add(interest.getInterestName());
                }

                return new TagUpdateRepository<String>(getAppExecutors(),new SaveInterestParser()).loadTags((List)names);
            }
        }).getResult();
    }
}
