/*
 * Dagger subcomponent whose injector sets the @Inject fields of a TimListFragment seeded through
 * its Builder.
 */
package app.bootstrap.module;

import app.tim.list.TimListFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TimListFragmentSubcomponent extends AndroidInjector<TimListFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<TimListFragment> {

	}
}
