/*
 * Dagger subcomponent whose injector sets the @Inject fields of a SmartLockFragment, the instance
 * that its Builder is seeded with.
 */
package app.bootstrap.module;

import com.garrinix.screens.smartLock.ui.SmartLockFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SmartLockFragmentSubcomponent extends AndroidInjector<SmartLockFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<SmartLockFragment> {

	}
}
