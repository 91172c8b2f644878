package app.bootstrap.module;

import app.filter.sort.AttendanceFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Subcomponent whose injector fills the injected members of AttendanceFragment, the session
 * roster in the slot that the component copies call SessionDetailFragment.
 */
@Subcomponent
public interface SessionDetailFragmentSubcomponent extends AndroidInjector<AttendanceFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<AttendanceFragment> {

	}
}
