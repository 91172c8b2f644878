/*
 * Dagger factory that builds a NoteDetailViewModel from an injected NoteRepository provider. Each
 * get() call constructs a new view model, asking the provider for a repository at that moment.
 */
package app.checkin.note.detail;

import app.checkin.note.repository.NoteRepository;

public final class NoteDetailViewModelFactory implements dagger.internal.Factory<NoteDetailViewModel> {
    private final javax.inject.Provider<NoteRepository> provider;

    public NoteDetailViewModelFactory(javax.inject.Provider<NoteRepository> provider) {
        this.provider = provider;
    }

    public static NoteDetailViewModelFactory create(javax.inject.Provider<NoteRepository> provider) {
        return new NoteDetailViewModelFactory(provider);
    }

    public static NoteDetailViewModel newInstance(javax.inject.Provider<NoteRepository> provider) {
        return new NoteDetailViewModel(provider.get());
    }

    @Override
    public NoteDetailViewModel get() {
        return newInstance(this.provider);
    }
}
