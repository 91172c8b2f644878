/*
 * Dagger factory that builds a CheckInNoteViewModel from a CheckinRepository provider.
 */
package app.checkin.note.ui;

import app.assessment.CheckinRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CheckInNoteViewModelFactory implements Factory<CheckInNoteViewModel> {
    private final Provider<CheckinRepository> checkInsRepositoryProvider;

    public static CheckInNoteViewModelFactory create(Provider<CheckinRepository> provider) {
        return new CheckInNoteViewModelFactory(provider);
    }

    /**
     * Resolves the provider once per call, and get delegates here with the stored provider.
     */
    public static CheckInNoteViewModel newInstance(Provider<CheckinRepository> provider) {
        return new CheckInNoteViewModel(provider.get());
    }

    public CheckInNoteViewModelFactory(Provider<CheckinRepository> provider) {
        this.checkInsRepositoryProvider = provider;
    }

    @Override
    public CheckInNoteViewModel get() {
        return newInstance(this.checkInsRepositoryProvider);
    }
}
