/*
 * Declares a Dagger subcomponent that injects WorkspaceInfoFragment through AndroidInjector;
 * Dagger generates the implementation of its empty Builder.
 */
package app.bootstrap.module;

import app.pageinfo.workspace.WorkspaceInfoFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface WorkspaceInfoFragmentSubcomponent extends AndroidInjector<WorkspaceInfoFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<WorkspaceInfoFragment> {
    }
}
