/*
 * Declares a Dagger subcomponent that injects LxpContentPlayerFragment through AndroidInjector;
 * Dagger generates the implementation of its empty Builder.
 */
package app.bootstrap.module;

import app.lxp.player.LxpContentPlayerFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface LxpContentPlayerFragmentSubcomponent extends AndroidInjector<LxpContentPlayerFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LxpContentPlayerFragment> {
    }
}
