/*
 * Dagger subcomponent whose injector sets the @Inject fields of an SPCActivity seeded through its
 * Builder.
 */
package app.bootstrap.module;

import com.garrinix.spc.SPCActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SPCActivitySubcomponent extends AndroidInjector<SPCActivity> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<SPCActivity> {

	}
}
