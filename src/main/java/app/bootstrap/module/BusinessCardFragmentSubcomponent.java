/*
 * Dagger subcomponent whose injector sets the @Inject fields of a BusinessCardFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.checklist.BusinessCardFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface BusinessCardFragmentSubcomponent extends AndroidInjector<BusinessCardFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<BusinessCardFragment> {

	}
}
