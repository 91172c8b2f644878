/*
 * Declares a Dagger subcomponent that injects PageLikeFragment through AndroidInjector; Dagger
 * generates its public empty Builder.
 */
package app.bootstrap.module;

import app.workspace.comment.PageLikeFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface PageLikeFragmentSubcomponent extends AndroidInjector<PageLikeFragment> {
    @dagger.Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<PageLikeFragment> {
    }
}
