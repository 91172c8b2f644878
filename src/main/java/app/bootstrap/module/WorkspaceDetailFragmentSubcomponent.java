/*
 * Dagger subcomponent whose injector sets the @Inject fields of a WorkspaceDetailFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.pageinfo.workspace.WorkspaceDetailFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface WorkspaceDetailFragmentSubcomponent extends AndroidInjector<WorkspaceDetailFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<WorkspaceDetailFragment> {

	}
}
