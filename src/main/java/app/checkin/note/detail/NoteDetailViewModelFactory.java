package app.checkin.note.detail;

import app.checkin.note.repository.NoteRepository;

/**
 * Each get() builds a new NoteDetailViewModel and asks the provider for the repository every time.
 */
public final class NoteDetailViewModelFactory implements g.a.c<NoteDetailViewModel> {
    private final h.a.a<NoteRepository> provider;

    public NoteDetailViewModelFactory(h.a.a<NoteRepository> provider) {
        this.provider = provider;
    }

    public static NoteDetailViewModelFactory create(h.a.a<NoteRepository> provider) {
        return new NoteDetailViewModelFactory(provider);
    }

    public static NoteDetailViewModel newInstance(h.a.a<NoteRepository> provider) {
        return new NoteDetailViewModel((NoteRepository) provider.get());
    }

    @Override
    public NoteDetailViewModel get() {
        return newInstance(this.provider);
    }
}
