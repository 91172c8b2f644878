/*
 * Dagger factory for WorkspaceViewModel. Each get call asks the provider for a repository and
 * builds a new view model, so nothing is shared or cached here.
 */
package app.pageinfo.workspace;

import app.search.highlight.WorkspacePageRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WorkspaceViewModelFactory implements Factory<WorkspaceViewModel> {
    private final Provider<WorkspacePageRepository> provider;

    public WorkspaceViewModelFactory(Provider<WorkspacePageRepository> provider) {
        this.provider = provider;
    }

    public static WorkspaceViewModelFactory create(Provider<WorkspacePageRepository> provider) {
        return new WorkspaceViewModelFactory(provider);
    }

    /**
     * The provider is resolved on every call, so scoping is left to the provider.
     */
    public static WorkspaceViewModel newInstance(Provider<WorkspacePageRepository> workspaceRepositoryProvider) {
        return new WorkspaceViewModel(workspaceRepositoryProvider.get());
    }

    @Override
    public WorkspaceViewModel get() {
        return newInstance(this.provider);
    }
}
