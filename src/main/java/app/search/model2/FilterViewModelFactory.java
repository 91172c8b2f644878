/*
 * Dagger factory for SearchFilterViewModel: each get call takes a FilterRepository from the
 * provider and wraps it in a new view model, so every call yields a separate instance.
 */
package app.search.model2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterViewModelFactory implements Factory<SearchFilterViewModel> {
    private final Provider<FilterRepository> repositoryProvider;

    public FilterViewModelFactory(Provider<FilterRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static FilterViewModelFactory create(Provider<FilterRepository> repositoryProvider) {
        return new FilterViewModelFactory(repositoryProvider);
    }

    public static SearchFilterViewModel newInstance(Provider<FilterRepository> repositoryProvider) {
        return new SearchFilterViewModel(repositoryProvider.get());
    }

    @Override
    public SearchFilterViewModel get() {
        return newInstance(repositoryProvider);
    }
}
