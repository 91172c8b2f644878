/*
 * Dagger subcomponent whose injector sets the @Inject fields of a DashBoardFragment seeded through
 * its Builder.
 */
package app.bootstrap.module;

import app.user.viewmodel.DashBoardFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface DashBoardFragmentSubcomponent extends AndroidInjector<DashBoardFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<DashBoardFragment> {

	}
}
