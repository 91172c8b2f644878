/*
 * Dagger subcomponent whose injector sets the @Inject fields of an EducationDetailFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.profile.detail.EducationDetailFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface EducationDetailFragmentSubcomponent extends AndroidInjector<EducationDetailFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<EducationDetailFragment> {

	}
}
