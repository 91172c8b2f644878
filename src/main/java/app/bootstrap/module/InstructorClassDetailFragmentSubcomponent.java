/*
 * Dagger subcomponent whose injector sets the @Inject fields of an InstructorClassDetailFragment,
 * the instance its Builder is seeded with.
 */
package app.bootstrap.module;

import app.attendance.InstructorClassDetailFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface InstructorClassDetailFragmentSubcomponent extends AndroidInjector<InstructorClassDetailFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<InstructorClassDetailFragment> {

	}
}
