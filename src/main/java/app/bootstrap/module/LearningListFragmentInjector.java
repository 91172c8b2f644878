/*
 * Declares a Dagger subcomponent that injects LearningListFragment through AndroidInjector; Dagger
 * generates the implementation of its empty Builder.
 */
package app.bootstrap.module;

import com.garrinix.screens.learning.learningList.LearningListFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface LearningListFragmentInjector extends AndroidInjector<LearningListFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LearningListFragment> {
    }
}
