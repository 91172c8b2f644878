/*
 * Declares a Dagger subcomponent that injects CheckInManagerFragment through AndroidInjector;
 * Dagger generates the implementation of its empty Builder.
 */
package app.bootstrap.module;

import app.checkin.manager.CheckInManagerFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface CheckInManagerFragmentSubcomponent extends AndroidInjector<CheckInManagerFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CheckInManagerFragment> {
    }
}
