/*
 * Keeps the search text in query and derives results from it with switchMap. Each new query value
 * replaces the previous search LiveData, so results only reflects the latest query. The fragment
 * observes results, and any writer of the query goes through getQuery.
 */
package app.walkin.search;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.search.model.SearchPersonApiModel;
import app.search.model.SearchRepository;
import app.network.resource.ApiLiveData;
import app.network.resource.Resource;

public final class SearchViewModel extends ViewModel {
    private final LiveData<Resource<SearchPersonApiModel>> results;
    private final MutableLiveData<String> query;
    private final SearchRepository repository;

    public final LiveData<Resource<SearchPersonApiModel>> getResults() {
        return results;
    }

    public final MutableLiveData<String> getQuery() {
        return query;
    }

    public final SearchRepository getRepository() {
        return this.repository;
    }

    public SearchViewModel(SearchRepository repository) {
        super();
        this.repository = repository;
        this.query = new MutableLiveData<>();
        this.results = Transformations.switchMap(this.query, new Function<String, LiveData<Resource<SearchPersonApiModel>>>() {

            @Override
            public LiveData<Resource<SearchPersonApiModel>> apply(String query) {
                // Only hit the repository once the query is longer than two characters
                LiveData<Resource<SearchPersonApiModel>> data = query.length() > 2 ? SearchViewModel.this.getRepository().search(query) : ApiLiveData.Companion.create();
                // A query of 0 to 2 characters gets an ApiLiveData from create() instead; for
                // example, "ab" never reaches the repository.
                return data;
            }

        });
    }

}
