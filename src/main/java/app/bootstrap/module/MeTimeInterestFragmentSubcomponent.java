/*
 * Dagger subcomponent whose injector sets the @Inject fields of a MeTimeInterestFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.metime.interest.MeTimeInterestFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MeTimeInterestFragmentSubcomponent extends AndroidInjector<MeTimeInterestFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<MeTimeInterestFragment> {

	}
}
