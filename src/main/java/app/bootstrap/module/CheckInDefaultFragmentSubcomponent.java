/*
 * Declares a Dagger subcomponent that injects CheckInDefaultFragment through AndroidInjector;
 * Dagger generates the implementation of its empty Builder.
 */
package app.bootstrap.module;

import app.checkin.ui.CheckInDefaultFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface CheckInDefaultFragmentSubcomponent extends AndroidInjector<CheckInDefaultFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CheckInDefaultFragment> {
    }
}
