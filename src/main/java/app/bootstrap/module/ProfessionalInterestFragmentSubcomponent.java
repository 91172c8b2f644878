/*
 * Dagger subcomponent whose injector sets the @Inject fields of a ProfessionalInterestFragment,
 * the instance its Builder is seeded with.
 */
package app.bootstrap.module;

import app.profile.detail.ProfessionalInterestFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ProfessionalInterestFragmentSubcomponent extends AndroidInjector<ProfessionalInterestFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<ProfessionalInterestFragment> {

	}
}
