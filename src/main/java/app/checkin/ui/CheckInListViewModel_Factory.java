/*
 * Builds CheckInListViewModel instances for dependency injection, asking the provider for a
 * repository on every get call.
 */
package app.checkin.ui;

import app.assessment.CheckinRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckInListViewModel_Factory implements Factory<CheckInListViewModel> {
    private final Provider<CheckinRepository> repositoryProvider;

    public CheckInListViewModel_Factory(Provider<CheckinRepository> repository) {
        this.repositoryProvider = repository;
    }

    @Override
    public CheckInListViewModel get() {
        return newInstance(repositoryProvider);
    }

    public static CheckInListViewModel_Factory create(Provider<CheckinRepository> repository) {
        return new CheckInListViewModel_Factory(repository);
    }

    /**
     * Constructs a fresh view model each call; no instance is cached here.
     */
    public static CheckInListViewModel newInstance(Provider<CheckinRepository> repository) {
        return new CheckInListViewModel(repository.get());
    }
}
