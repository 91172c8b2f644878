/*
 * Dagger subcomponent whose injector sets the @Inject fields of a PageTabFragment seeded through
 * its Builder.
 */
package app.bootstrap.module;

import app.pageinfo.workspace.PageTabFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface PageTabFragmentSubcomponent extends AndroidInjector<PageTabFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<PageTabFragment> {

	}
}
