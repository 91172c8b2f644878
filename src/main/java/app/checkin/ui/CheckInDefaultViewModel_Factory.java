/*
 * Builds CheckInDefaultViewModel instances for dependency injection, asking the repository
 * provider for a repository on every get call.
 */
package app.checkin.ui;

import app.assessment.CheckinRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckInDefaultViewModel_Factory implements Factory<CheckInDefaultViewModel> {
    private final Provider<CheckinRepository> repositoryProvider;

    public CheckInDefaultViewModel_Factory(Provider<CheckinRepository> repository) {
        this.repositoryProvider = repository;
    }

    @Override
    public CheckInDefaultViewModel get() {
        return newInstance(repositoryProvider);
    }

    public static CheckInDefaultViewModel_Factory create(Provider<CheckinRepository> repository) {
        return new CheckInDefaultViewModel_Factory(repository);
    }

    /**
     * Nothing is cached: each call constructs a new view model with whatever repository the
     * provider returns.
     */
    public static CheckInDefaultViewModel newInstance(Provider<CheckinRepository> repository) {
        return new CheckInDefaultViewModel(repository.get());
    }
}
