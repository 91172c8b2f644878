/*
 * Dagger subcomponent whose injector sets the @Inject fields of a RecommendationFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import lxp.recommendation.ui.RecommendationFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface RecommendationFragmentSubcomponent extends AndroidInjector<RecommendationFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<RecommendationFragment> {

	}
}
