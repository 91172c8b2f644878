/*
 * Dagger subcomponent whose injector sets the @Inject fields of a WorkspaceListFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.workspace.filter.WorkspaceListFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface WorkspaceListFragmentSubcomponent extends AndroidInjector<WorkspaceListFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<WorkspaceListFragment> {

	}
}
