package app.search.model2;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * View model factory for SearchViewModel
 *
 */
public final class SearchViewModelFactory implements Factory<SearchViewModel> {
    /**
     * The provider is queried on every get, not once at construction.
     */
    private final Provider<SearchRepository> repositoryProvider;

    /**
     * Constructor
     *
     * @param repositoryProvider Provider of the SearchRepository instance
     */
    public SearchViewModelFactory(Provider<SearchRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Method to create an instance of this class
     *
     * @param repositoryProvider Provider of the SearchRepository instance
     * @return New instance of this class
     */
    public static SearchViewModelFactory create(Provider<SearchRepository> repositoryProvider) {
        // Static entry point that is equivalent to calling the constructor.
        return new SearchViewModelFactory(repositoryProvider);
    }

    /**
     * Provides SearchViewModel instance
     *
     * @param repositoryProvider Provider of the SearchRepository instance
     * @return an instance of SearchViewModel
     */
    public static SearchViewModel provideSearchViewModel(Provider<SearchRepository> repositoryProvider) {
        // Each call asks the provider for a repository and builds a new view model. Nothing is
        // cached here.
        return new SearchViewModel(repositoryProvider.get());
    }

    /**
     * Get search view model
     *
     * @return Search view model
     */
    @Override
    public SearchViewModel get() {
        // Each call returns a fresh SearchViewModel instance.
        return provideSearchViewModel(repositoryProvider);
    }
}
