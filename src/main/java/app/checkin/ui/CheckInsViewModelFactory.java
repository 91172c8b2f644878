/*
 * A Dagger factory that returns a new CheckInsViewModel on each get(). The repository comes from
 * the provider at call time, and the static provide lets generated code build one without a
 * factory instance.
 */
package app.checkin.ui;

import app.assessment.CheckinRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckInsViewModelFactory implements Factory<CheckInsViewModel> {

    private final Provider<CheckinRepository> repositoryProvider;

    public CheckInsViewModelFactory(Provider<CheckinRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static CheckInsViewModelFactory create(Provider<CheckinRepository> repositoryProvider) {
        return new CheckInsViewModelFactory(repositoryProvider);
    }

    public static CheckInsViewModel provide(Provider<CheckinRepository> repositoryProvider) {
        return new CheckInsViewModel(repositoryProvider.get());
    }

    @Override
    public CheckInsViewModel get() {
        return provide(repositoryProvider);
    }
}
