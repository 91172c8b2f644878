/*
 * Dagger factory that builds a WorkspacePageRepository from a provider of AppExecutors. get() goes
 * through newInstance, which calls provider.get() every time, so each get() returns a new
 * repository rather than a shared one.
 */
package app.search.highlight;

import app.network.resource.AppExecutors;

public final class WorkspacePageRepositoryFactory implements dagger.internal.Factory<app.search.highlight.WorkspacePageRepository> {

    private final javax.inject.Provider<AppExecutors> provider;

    public WorkspacePageRepositoryFactory(javax.inject.Provider<AppExecutors> provider) {
        this.provider = provider;
    }

    /**
     * Static creator used in place of the constructor; it only wraps the provider.
     */
    public static app.search.highlight.WorkspacePageRepositoryFactory create(javax.inject.Provider<AppExecutors> provider) {
        return new app.search.highlight.WorkspacePageRepositoryFactory(provider);
    }

    public static app.search.highlight.WorkspacePageRepository newInstance(javax.inject.Provider<AppExecutors> appExecutorsProvider) {
        return new WorkspacePageRepository(appExecutorsProvider.get());
    }

    @Override
    public WorkspacePageRepository get() {
        return newInstance(this.provider);
    }

}
