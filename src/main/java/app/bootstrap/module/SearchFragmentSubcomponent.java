/*
 * Dagger subcomponent whose injector sets the @Inject fields of a SearchFragment seeded through
 * its Builder.
 */
package app.bootstrap.module;

import app.walkin.search.SearchFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<SearchFragment> {

	}
}
