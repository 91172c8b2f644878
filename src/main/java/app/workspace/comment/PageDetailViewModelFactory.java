/*
 * Dagger factory that builds a new PageDetailViewModel on each get(), taking a
 * WorkspacePageRepository from the provider at that moment.
 */
package app.workspace.comment;

import app.search.highlight.WorkspacePageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PageDetailViewModelFactory implements Factory<PageDetailViewModel> {
    private final Provider<WorkspacePageRepository> pageLikeRepositoryProvider;

    public PageDetailViewModelFactory(Provider<WorkspacePageRepository> pageLikeRepositoryProvider) {
        this.pageLikeRepositoryProvider = pageLikeRepositoryProvider;
    }

    @Override public PageDetailViewModel get() {
        // Goes through the same static helper as other callers, so every path resolves the
        // repository the same way.
        return newPageDetailViewModel(pageLikeRepositoryProvider);
    }

    public static PageDetailViewModelFactory create(
            Provider<WorkspacePageRepository> pageLikeRepositoryProvider) {
        return new PageDetailViewModelFactory(pageLikeRepositoryProvider);
    }

    /**
     * Each call asks the provider again, so whether view models share a repository depends on the
     * provider's scope.
     */
    public static PageDetailViewModel newPageDetailViewModel(Provider<WorkspacePageRepository> pageLikeRepositoryProvider) {
        return new PageDetailViewModel(pageLikeRepositoryProvider.get());
    }
}
