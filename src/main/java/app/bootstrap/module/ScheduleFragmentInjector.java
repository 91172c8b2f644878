/*
 * Declares a Dagger subcomponent that injects PageDetailFragment through AndroidInjector; Dagger
 * generates its empty Builder.
 */
package app.bootstrap.module;

import app.workspace.comment.PageDetailFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface ScheduleFragmentInjector extends AndroidInjector<PageDetailFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PageDetailFragment> {
    }
}
