/*
 * Dagger factory that builds a NoteRepository from an AppExecutors provider.
 */
package app.checkin.note.repository;

import app.network.resource.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NoteRepositoryFactory implements Factory<NoteRepository> {
     private final Provider<AppExecutors> appExecutorsProvider;

    public static NoteRepositoryFactory create(Provider<AppExecutors> provider) {
        return new NoteRepositoryFactory(provider);
    }

    /**
     * Each call resolves the provider and constructs a separate repository, and nothing is cached
     * here.
     */
    public static NoteRepository newInstance(Provider<AppExecutors> provider) {
        return new NoteRepository(provider.get());
    }

    public NoteRepositoryFactory(Provider<AppExecutors> appExecutorsProvider) {
        this.appExecutorsProvider = appExecutorsProvider;
    }

    @Override
    public NoteRepository get() {
        return newInstance(this.appExecutorsProvider);
    }

}
