/*
 * Declares a Dagger subcomponent that injects LearnerResultsFragment through AndroidInjector;
 * Dagger generates the implementation of its empty Builder.
 */
package app.bootstrap.module;

import app.learning.results.ui.LearnerResultsFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface LearnerResultsFragmentSubcomponent extends AndroidInjector<LearnerResultsFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LearnerResultsFragment> {
    }
}
