/*
 * Declares a Dagger subcomponent that injects CheckInAgendaFragment through AndroidInjector;
 * Dagger generates its empty Builder.
 */
package app.bootstrap.module;

import app.checkin.ui.CheckInAgendaFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface CheckInAgendaFragmentSubcomponent extends AndroidInjector<CheckInAgendaFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CheckInAgendaFragment> {
    }
}
