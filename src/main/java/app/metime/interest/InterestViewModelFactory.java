/*
 * Dagger-style factory for InterestViewModel: it keeps a repository Provider and, on each get(),
 * asks that Provider for a repository and builds a new view model with it.
 */
package app.metime.interest;

import interest.search.InterestSearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InterestViewModelFactory implements Factory<InterestViewModel> {

    private final Provider<InterestSearchRepository> factoryProvider;

    public InterestViewModelFactory(Provider<InterestSearchRepository> factory) {

        this.factoryProvider = factory;
    }

    public static InterestViewModelFactory create(Provider<InterestSearchRepository> factory) {
        return new InterestViewModelFactory(factory);
    }

    public static InterestViewModel newInstance(Provider<InterestSearchRepository> factory) {
        // A new view model is created on every call; none is cached here.
        return new InterestViewModel(factory.get());
    }

    @Override
    public InterestViewModel get() {
        return newInstance(this.factoryProvider);
    }

}
