/*
 * Declares a Dagger subcomponent that injects TaskDetailFragment through AndroidInjector; Dagger
 * generates its empty Builder.
 */
package app.bootstrap.module;

import app.checkin.taskdetail.TaskDetailFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface TaskDetailFragmentSubcomponent extends AndroidInjector<TaskDetailFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TaskDetailFragment> {
    }
}
