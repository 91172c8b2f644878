/*
 * Dagger subcomponent whose injector sets the @Inject fields of a FullScreenImageActivity seeded
 * through its Builder.
 */
package app.bootstrap.module;

import com.garrinix.spc.FullScreenImageActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FullScreenImageActivitySubcomponent extends AndroidInjector<FullScreenImageActivity> {

	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<FullScreenImageActivity> {
	}
}
