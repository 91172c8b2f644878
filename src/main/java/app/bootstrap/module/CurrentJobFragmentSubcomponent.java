package app.bootstrap.module;

import app.profile.detail.CurrentJobFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Subcomponent whose injector fills the injected members of CurrentJobFragment.
 */
@Subcomponent
public interface CurrentJobFragmentSubcomponent extends AndroidInjector<CurrentJobFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<CurrentJobFragment> {

	}
}
