/*
 * Declares a Dagger subcomponent that injects RecommendationsFragment through AndroidInjector;
 * Dagger generates the implementation of its empty Builder.
 */
package app.bootstrap.module;

import app.lxp.recommendations.RecommendationsFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface RecommendationsFragmentSubcomponent extends AndroidInjector<RecommendationsFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RecommendationsFragment> {
    }
}
