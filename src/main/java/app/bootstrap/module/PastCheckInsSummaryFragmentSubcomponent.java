/*
 * Dagger subcomponent whose injector sets the @Inject fields of a PastCheckInsSummaryFragment, the
 * instance its Builder is seeded with.
 */
package app.bootstrap.module;

import app.checkin.ui.PastCheckInsSummaryFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface PastCheckInsSummaryFragmentSubcomponent extends AndroidInjector<PastCheckInsSummaryFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<PastCheckInsSummaryFragment> {

	}
}
