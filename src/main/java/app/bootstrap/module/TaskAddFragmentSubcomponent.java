/*
 * Dagger subcomponent whose injector sets the @Inject fields of a TaskAddFragment seeded through
 * its Builder.
 */
package app.bootstrap.module;

import app.checkin.note.ui.TaskAddFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TaskAddFragmentSubcomponent extends AndroidInjector<TaskAddFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<TaskAddFragment> {

	}
}
