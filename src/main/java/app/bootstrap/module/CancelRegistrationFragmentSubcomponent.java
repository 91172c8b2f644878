/*
 * Dagger subcomponent whose injector sets the @Inject fields of a CancelRegistrationFragment, the
 * instance its Builder is seeded with.
 */
package app.bootstrap.module;

import app.attendance.sessionmark.CancelRegistrationFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CancelRegistrationFragmentSubcomponent extends AndroidInjector<CancelRegistrationFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<CancelRegistrationFragment> {

	}
}
