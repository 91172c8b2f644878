/*
 * Dagger factory that builds a NoteViewModel from an injected NoteRepository provider.
 */
package app.checkin.note.detail;

import app.checkin.note.repository.NoteRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NoteViewModelFactory implements Factory<NoteViewModel> {
    private final Provider<NoteRepository> repoProvider;
    public static NoteViewModelFactory create(Provider<NoteRepository> noteRepositoryProvider){
        return new NoteViewModelFactory(noteRepositoryProvider);
    }

    /**
     * Calls get on the provider once for each view model, and get below delegates here with the
     * stored provider.
     */
    public static NoteViewModel newInstance(Provider<NoteRepository> repoProvider){
        return new NoteViewModel(repoProvider.get());
    }

    public NoteViewModelFactory(Provider<NoteRepository> repoProvider){
        this.repoProvider = repoProvider;
    }
    @Override
    public NoteViewModel get() {
        return newInstance(repoProvider);
    }
}
