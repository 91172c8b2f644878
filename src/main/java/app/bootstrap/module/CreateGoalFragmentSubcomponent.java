/*
 * Dagger subcomponent whose injector sets the @Inject fields of a CreateGoalFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.customvalue.ui.CreateGoalFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CreateGoalFragmentSubcomponent extends AndroidInjector<CreateGoalFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<CreateGoalFragment> {

	}
}
