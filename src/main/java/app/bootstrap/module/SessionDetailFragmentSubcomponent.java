package app.bootstrap.module;

import app.filter.sort.SessionDetailFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Subcomponent whose injector fills the injected members of SessionDetailFragment.
 */
@Subcomponent
public interface SessionDetailFragmentSubcomponent extends AndroidInjector<SessionDetailFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<SessionDetailFragment> {

	}
}
