package app.bootstrap.module;

import app.profile.about.detail.BusinessContactFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Subcomponent whose injector fills the injected members of BusinessContactFragment, the profile section
 * in the slot that the component copies call ProfileDetailFragment2.
 */
@Subcomponent
public interface ProfileDetailFragment2Subcomponent extends AndroidInjector<BusinessContactFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<BusinessContactFragment> {

	}
}
