/*
 * Dagger factory that hands out a brand-new WorkspaceFilterSource on every get or create call;
 * only the factory itself is a shared singleton.
 */
package app.workspace.filter;

import dagger.internal.Factory;

public final class WorkspaceFilterSourceFactory implements Factory<WorkspaceFilterSource> {
    private static final WorkspaceFilterSourceFactory INSTANCE = new WorkspaceFilterSourceFactory();

    public static WorkspaceFilterSourceFactory getInstance() {
        return INSTANCE;
    }

    public static WorkspaceFilterSource create() {
        return new WorkspaceFilterSource();
    }

    @Override
    public WorkspaceFilterSource get() {
        return create();
    }
}
