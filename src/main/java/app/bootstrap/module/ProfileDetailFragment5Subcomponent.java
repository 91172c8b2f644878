package app.bootstrap.module;

import app.profile.detail.ProfileDetailFragment5;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Subcomponent whose injector fills the injected members of ProfileDetailFragment5.
 */
@Subcomponent
public interface ProfileDetailFragment5Subcomponent extends AndroidInjector<ProfileDetailFragment5> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<ProfileDetailFragment5> {

	}
}
