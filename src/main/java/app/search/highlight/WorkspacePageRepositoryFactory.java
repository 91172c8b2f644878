package app.search.highlight;

import app.network.resource.AppExecutors;

/**
 * get() builds a new WorkspacePageRepository on every call and reads the provider each time.
 * Nothing is cached here.
 */
public final class WorkspacePageRepositoryFactory implements g.a.c<app.search.highlight.WorkspacePageRepository> {

    private final h.a.a<AppExecutors> provider;

    public WorkspacePageRepositoryFactory(h.a.a<AppExecutors> provider) {
        this.provider = provider;
    }

    public static app.search.highlight.WorkspacePageRepositoryFactory create(h.a.a<AppExecutors> provider) {
        return new app.search.highlight.WorkspacePageRepositoryFactory(provider);
    }

    public static app.search.highlight.WorkspacePageRepository newInstance(h.a.a<AppExecutors> appExecutorsProvider) {
        return new WorkspacePageRepository((AppExecutors) appExecutorsProvider.get());
    }

    @Override
    public WorkspacePageRepository get() {
        return newInstance(this.provider);
    }

}
