/*
 * Dagger subcomponent whose injector sets the @Inject fields of an InstructorClassListFragment,
 * the instance its Builder is seeded with.
 */
package app.bootstrap.module;

import app.classlist.ui.InstructorClassListFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface InstructorClassListFragmentSubcomponent extends AndroidInjector<InstructorClassListFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<InstructorClassListFragment> {

	}
}
