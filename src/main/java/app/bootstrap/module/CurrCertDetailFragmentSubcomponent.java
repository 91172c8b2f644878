/*
 * Dagger subcomponent whose injector sets the @Inject fields of a CurrCertDetailFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.cert.detail.CurrCertDetailFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CurrCertDetailFragmentSubcomponent extends AndroidInjector<CurrCertDetailFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<CurrCertDetailFragment> {

	}
}
