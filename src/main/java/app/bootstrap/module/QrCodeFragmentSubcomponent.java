/*
 * Dagger subcomponent whose injector sets the @Inject fields of a QrCodeFragment seeded through
 * its Builder.
 */
package app.bootstrap.module;

import app.profile.detail.QrCodeFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface QrCodeFragmentSubcomponent extends AndroidInjector<QrCodeFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<QrCodeFragment> {

	}
}
