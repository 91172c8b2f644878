/*
 * Dagger subcomponent whose injector sets the @Inject fields of a PersonalInfoFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.profile.detail.PersonalInfoFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface PersonalInfoFragmentSubcomponent extends AndroidInjector<PersonalInfoFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<PersonalInfoFragment> {

	}
}
