/*
 * Dagger subcomponent whose injector sets the @Inject fields of a BulkAttendanceFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.accesscode.BulkAttendanceFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface BulkAttendanceFragmentSubcomponent extends AndroidInjector<BulkAttendanceFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<BulkAttendanceFragment> {

	}
}
