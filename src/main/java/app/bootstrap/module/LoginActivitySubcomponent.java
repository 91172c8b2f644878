/*
 * Dagger subcomponent whose injector sets the @Inject fields of a LoginActivity seeded through its
 * Builder.
 */
package app.bootstrap.module;

import com.garrinix.screens.login.LoginActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<LoginActivity> {

	}
}
