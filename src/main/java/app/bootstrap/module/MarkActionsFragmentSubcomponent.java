/*
 * Dagger subcomponent whose injector sets the @Inject fields of a MarkActionsFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.attendance.MarkActionsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MarkActionsFragmentSubcomponent extends AndroidInjector<MarkActionsFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<MarkActionsFragment> {

	}
}
