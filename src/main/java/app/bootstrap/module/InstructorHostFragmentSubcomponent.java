/*
 * Dagger subcomponent whose injector sets the @Inject fields of an InstructorHostFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.classlist.ui.InstructorHostFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface InstructorHostFragmentSubcomponent extends AndroidInjector<InstructorHostFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<InstructorHostFragment> {

	}
}
