/*
 * Despite its name, this Dagger subcomponent injects an AuthenticateFragment, setting the @Inject
 * fields of the instance seeded through its Builder.
 */
package app.bootstrap.module;

import com.garrinix.screens.smartLock.ui.AuthenticateFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SmartLockActivitySubcomponent extends AndroidInjector<AuthenticateFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<AuthenticateFragment> {

	}
}
