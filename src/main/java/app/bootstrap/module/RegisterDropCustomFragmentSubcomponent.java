/*
 * Declares a Dagger subcomponent that injects RegisterDropCustomFragment through AndroidInjector;
 * Dagger generates the implementation of its empty Builder class.
 */
package app.bootstrap.module;

import app.learning.enrollment.RegisterDropCustomFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface RegisterDropCustomFragmentSubcomponent extends AndroidInjector<RegisterDropCustomFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RegisterDropCustomFragment> {
    }
}
