/*
 * Static setter that writes an AppExecutors directly into the appExecutors field of a
 * PageLikeFragment.
 */
package app.workspace.comment;

import app.network.resource.AppExecutors;

public final class FactoryFieldInjector {

    public static void setAppExecutors(PageLikeFragment instance,
                                       AppExecutors appExecutors) {
        instance.appExecutors = appExecutors;
    }
}
