/*
 * Dagger subcomponent whose injector sets the @Inject fields of a MarkResultsFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.attendance.sessionmark.MarkResultsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MarkResultsFragmentSubcomponent extends AndroidInjector<MarkResultsFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<MarkResultsFragment> {

	}
}
