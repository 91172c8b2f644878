/*
 * Dagger subcomponent whose injector sets the @Inject fields of a GenericFilterSheet seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.filter.ui.GenericFilterSheet;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GenericFilterSheetSubcomponent extends AndroidInjector<GenericFilterSheet> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<GenericFilterSheet> {

	}
}
