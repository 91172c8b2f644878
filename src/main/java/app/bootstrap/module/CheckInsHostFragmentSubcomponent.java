/*
 * Declares a Dagger subcomponent that injects CheckInsHostFragment through AndroidInjector; Dagger
 * generates its empty Builder.
 */
package app.bootstrap.module;

import app.checkin.ui.CheckInsHostFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface CheckInsHostFragmentSubcomponent extends AndroidInjector<CheckInsHostFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CheckInsHostFragment> {
    }
}
