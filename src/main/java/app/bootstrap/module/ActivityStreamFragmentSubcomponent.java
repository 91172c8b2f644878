/*
 * Dagger subcomponent whose injector sets the @Inject fields of an ActivityStreamFragment once
 * seeded through its Builder.
 */
package app.bootstrap.module;

import app.activitystream.ActivityStreamFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ActivityStreamFragmentSubcomponent extends AndroidInjector<ActivityStreamFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<ActivityStreamFragment> {

	}
}
