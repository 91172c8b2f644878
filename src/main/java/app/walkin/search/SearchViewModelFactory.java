/*
 * Dagger factory for SearchViewModel. Each get() goes through newInstance, which asks the provider
 * for a repository afresh, so every view model built here makes its own provider call.
 */
package app.walkin.search;

import app.search.model.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModelFactory implements Factory<SearchViewModel> {
    private final Provider<SearchRepository> provider;

    public static SearchViewModelFactory create(Provider<SearchRepository> repository) {
        return new SearchViewModelFactory(repository);
    }

    public static SearchViewModel newInstance(Provider<SearchRepository> repository) {
        return new SearchViewModel(repository.get());
    }

    @Override
    public SearchViewModel get() {
        return newInstance(this.provider);
    }

    public SearchViewModelFactory(Provider<SearchRepository> provider) {
        this.provider = provider;
    }

}
