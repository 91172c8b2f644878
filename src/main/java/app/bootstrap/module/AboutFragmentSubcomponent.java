/*
 * Dagger subcomponent whose injector sets the @Inject fields of an AboutFragment instance.
 */
package app.bootstrap.module;

import app.profile.about.AboutFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AboutFragmentSubcomponent extends AndroidInjector<AboutFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<AboutFragment> {

	}
}
