/*
 * Dagger subcomponent whose injector sets the @Inject fields of the imported player fragment
 * seeded through its Builder.
 */
package app.bootstrap.module;

import app.kaltura.KalturaPlayerFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface KalturaPlayerFragmentSubcomponent extends AndroidInjector<KalturaPlayerFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<KalturaPlayerFragment> {

	}
}
