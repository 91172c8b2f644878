/*
 * Dagger subcomponent whose injector sets the @Inject fields of a ProfileFragment seeded through
 * its Builder.
 */
package app.bootstrap.module;

import app.profile.ProfileFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ProfileFragmentSubcomponent extends AndroidInjector<ProfileFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<ProfileFragment> {

	}
}
