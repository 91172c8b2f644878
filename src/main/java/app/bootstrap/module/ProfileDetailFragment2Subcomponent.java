package app.bootstrap.module;

import app.profile.detail.ProfileDetailFragment2;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Subcomponent whose injector fills the injected members of ProfileDetailFragment2.
 */
@Subcomponent
public interface ProfileDetailFragment2Subcomponent extends AndroidInjector<ProfileDetailFragment2> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<ProfileDetailFragment2> {

	}
}
