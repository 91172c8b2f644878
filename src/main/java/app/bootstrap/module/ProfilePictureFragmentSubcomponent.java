/*
 * Dagger subcomponent whose injector sets the @Inject fields of a ProfilePictureFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.profile.detail.ProfilePictureFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ProfilePictureFragmentSubcomponent extends AndroidInjector<ProfilePictureFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<ProfilePictureFragment> {

	}
}
