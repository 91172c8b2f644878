package app.bootstrap.module;

import app.profile.detail.ProfileDetailFragment6;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Subcomponent whose injector fills the injected members of ProfileDetailFragment6.
 */
@Subcomponent
public interface ProfileDetailFragment6Subcomponent extends AndroidInjector<ProfileDetailFragment6> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<ProfileDetailFragment6> {

	}
}
