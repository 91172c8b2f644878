/*
 * Dagger subcomponent whose injector sets the @Inject fields of a CommentFragment seeded through
 * its Builder.
 */
package app.bootstrap.module;

import app.workspace.comment.CommentFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CommentFragmentSubcomponent extends AndroidInjector<CommentFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<CommentFragment> {

	}
}
