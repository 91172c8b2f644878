/*
 * Dagger subcomponent whose injector sets the @Inject fields of a ChildWorkspacesFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.pageinfo.workspace.ChildWorkspacesFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ChildWorkspacesFragmentSubcomponent extends AndroidInjector<ChildWorkspacesFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<ChildWorkspacesFragment> {

	}
}
