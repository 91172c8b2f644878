/*
 * Dagger subcomponent whose injector sets the @Inject fields of a PastCheckInsFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.checkin.ui.PastCheckInsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface PastCheckInsFragmentSubcomponent extends AndroidInjector<PastCheckInsFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<PastCheckInsFragment> {

	}
}
