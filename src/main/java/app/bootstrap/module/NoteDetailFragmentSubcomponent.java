/*
 * Dagger subcomponent whose injector sets the @Inject fields of a NoteDetailFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.checkin.note.detail.NoteDetailFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface NoteDetailFragmentSubcomponent extends AndroidInjector<NoteDetailFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<NoteDetailFragment> {

	}
}
