package app.bootstrap.module;

import app.profile.detail.ProfileDetailFragment4;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Subcomponent whose injector fills the injected members of ProfileDetailFragment4.
 */
@Subcomponent
public interface ProfileDetailFragment4Subcomponent extends AndroidInjector<ProfileDetailFragment4> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<ProfileDetailFragment4> {

	}
}
