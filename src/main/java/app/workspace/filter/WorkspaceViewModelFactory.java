/*
 * Dagger factory producing WorkspaceSearchViewModel instances from a repository provider. The
 * repository is fetched only when get or newInstance runs, not at construction, and every get
 * builds a new view model around whatever repository the provider returns at that moment.
 */
package app.workspace.filter;

import app.search.highlight.WorkspacePageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkspaceViewModelFactory implements Factory<WorkspaceSearchViewModel> {
    private final Provider<WorkspacePageRepository> repositoryProvider;

    public WorkspaceViewModelFactory(Provider<WorkspacePageRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public WorkspaceSearchViewModel get() {
        return newInstance(this.repositoryProvider);
    }

    public static WorkspaceViewModelFactory create(Provider<WorkspacePageRepository> repositoryProvider) {
        return new WorkspaceViewModelFactory(repositoryProvider);
    }

    public static WorkspaceSearchViewModel newInstance(Provider<WorkspacePageRepository> repositoryProvider) {
        return new WorkspaceSearchViewModel(repositoryProvider.get());
    }
}
