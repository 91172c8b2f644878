/*
 * Dagger subcomponent whose injector sets the @Inject fields of a ProfileDetailFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.profile.detail.ProfileDetailFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ProfileDetailFragmentSubcomponent extends AndroidInjector<ProfileDetailFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<ProfileDetailFragment> {

	}
}
