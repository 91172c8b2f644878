/*
 * Dagger subcomponent whose injector sets the @Inject fields of a TaskEditFragment seeded through
 * its Builder.
 */
package app.bootstrap.module;

import app.checkin.taskdetail.TaskEditFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TaskEditFragmentSubcomponent extends AndroidInjector<TaskEditFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<TaskEditFragment> {

	}
}
