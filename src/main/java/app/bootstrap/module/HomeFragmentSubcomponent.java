/*
 * Dagger subcomponent whose injector sets the @Inject fields of a HomeFragment seeded through its
 * Builder.
 */
package app.bootstrap.module;

import app.pageinfo.workspace.HomeFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<HomeFragment> {

	}
}
