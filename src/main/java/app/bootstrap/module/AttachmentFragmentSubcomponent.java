/*
 * Declares a Dagger subcomponent that injects AttachmentFragment through AndroidInjector; Dagger
 * generates the implementation of its empty Builder.
 */
package app.bootstrap.module;

import app.workspace.comment.AttachmentFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface AttachmentFragmentSubcomponent extends AndroidInjector<AttachmentFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AttachmentFragment> {
    }
}
