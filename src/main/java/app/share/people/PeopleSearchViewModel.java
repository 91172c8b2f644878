/*
 * Holds people search state for a screen: callers post text into query, and results follows it
 * through switchMap, starting a repository search for each long enough value. share sends data
 * through the same repository and returns its own LiveData, separate from the search stream.
 */
package app.share.people;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.alviNo.PersonRepository;
import app.alviNo.AlviNoApiModel;
import app.network.resource.ApiLiveData;
import app.network.resource.Resource;
import kotlin.jvm.internal.Intrinsics;

public final class PeopleSearchViewModel extends ViewModel {
    private final MutableLiveData<String> query;
    private final LiveData<Resource<AlviNoApiModel>> results;
    private final PersonRepository repository;
    public final LiveData<Resource<String>> share(String data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        return this.repository.alviNo(data);
    }


    public final LiveData<Resource<AlviNoApiModel>> getResults() {
        return this.results;
    }

    public final MutableLiveData<String> getQuery() {
        return this.query;
    }

    public final PersonRepository getRepository() {
        return this.repository;
    }

    public PeopleSearchViewModel(PersonRepository repository) {
        super();
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        this.repository = repository;
        // query starts with no value, so results emits nothing until text is posted.
        this.query = new MutableLiveData();
        // switchMap drops the previous source whenever query changes, so only the latest query's
        // search reaches observers; it also runs only while results has an active observer.
        LiveData searchResults = Transformations.switchMap((LiveData) this.query, (Function) (new Function<String, LiveData<Resource<AlviNoApiModel>>>() {
            @Override
            public LiveData<Resource<AlviNoApiModel>> apply(String query) {
                LiveData<Resource<AlviNoApiModel>> data;
                // Search only once more than two characters are typed.
                if (query.length() > 2) {
                    PersonRepository personRepository = PeopleSearchViewModel.this.getRepository();
                    Intrinsics.checkExpressionValueIsNotNull(query, "query");
                    data = personRepository.searchPeople(query);
                } else {
                    // Example: "ab" has length 2 and gets this placeholder instead of a search,
                    // while "abc" searches.
                    data = ApiLiveData.Companion.create();
                }
                return data;
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(searchResults, "Transformations.switchMa\u2026)\n            }\n        }");
        this.results = searchResults;
    }
}
