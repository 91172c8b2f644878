/*
 * A Dagger factory that builds a new PastCheckInsSummaryViewModel on each get(). It takes the
 * repository from the provider at that moment, so a scoped provider decides whether models share
 * one repository.
 */
package app.checkin.ui;

import app.assessment.CheckinRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckInsBasedFactory implements Factory<PastCheckInsSummaryViewModel> {

    private final Provider<CheckinRepository> repositoryProvider;

    public CheckInsBasedFactory(Provider<CheckinRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static CheckInsBasedFactory create(Provider<CheckinRepository> repositoryProvider) {
        return new CheckInsBasedFactory(repositoryProvider);
    }

    /**
     * Can be called without a factory instance; it calls the provider once for each model it
     * builds.
     */
    public static PastCheckInsSummaryViewModel provide(Provider<CheckinRepository> repositoryProvider) {
        return new PastCheckInsSummaryViewModel(repositoryProvider.get());
    }

    @Override
    public PastCheckInsSummaryViewModel get() {
        return provide(repositoryProvider);
    }
}
