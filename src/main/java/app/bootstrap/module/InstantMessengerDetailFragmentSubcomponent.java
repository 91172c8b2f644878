/*
 * Dagger subcomponent whose injector sets the @Inject fields of an InstantMessengerDetailFragment,
 * the instance its Builder is seeded with.
 */
package app.bootstrap.module;

import app.profile.detail.InstantMessengerDetailFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface InstantMessengerDetailFragmentSubcomponent extends AndroidInjector<InstantMessengerDetailFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<InstantMessengerDetailFragment> {

	}
}
