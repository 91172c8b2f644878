/*
 * Dagger subcomponent whose injector sets the @Inject fields of a WorkHistoryFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.profile.detail.WorkHistoryFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface WorkHistoryFragmentSubcomponent extends AndroidInjector<WorkHistoryFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<WorkHistoryFragment> {

	}
}
