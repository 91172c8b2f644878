package app.bootstrap.module;

import app.profile.detail.SocialProfilesFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Subcomponent whose injector fills the injected members of SocialProfilesFragment.
 */
@Subcomponent
public interface SocialProfilesFragmentSubcomponent extends AndroidInjector<SocialProfilesFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<SocialProfilesFragment> {

	}
}
