/*
 * Dagger subcomponent whose injector sets the @Inject fields of a ShareActivity seeded through its
 * Builder.
 */
package app.bootstrap.module;

import com.garrinix.screens.share.ShareActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ShareActivitySubcomponent extends AndroidInjector<ShareActivity> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<ShareActivity> {

	}
}
