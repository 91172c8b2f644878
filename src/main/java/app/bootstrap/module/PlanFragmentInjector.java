/*
 * Declares a Dagger subcomponent that injects SearchFragment through AndroidInjector; Dagger
 * generates its empty Builder.
 */
package app.bootstrap.module;

import app.search.ui.SearchFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface PlanFragmentInjector extends AndroidInjector<SearchFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SearchFragment> {
    }
}
