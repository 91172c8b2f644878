/*
 * Dagger subcomponent whose injector sets the @Inject fields of a SessionAttendanceFragment, the
 * instance its Builder is seeded with.
 */
package app.bootstrap.module;

import app.attendance.sessionmark.SessionAttendanceFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SessionAttendanceFragmentSubcomponent extends AndroidInjector<SessionAttendanceFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<SessionAttendanceFragment> {

	}
}
