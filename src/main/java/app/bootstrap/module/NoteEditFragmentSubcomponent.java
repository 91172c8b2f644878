/*
 * Dagger subcomponent whose injector sets the @Inject fields of a NoteEditFragment seeded through
 * its Builder.
 */
package app.bootstrap.module;

import app.checkin.note.detail.NoteEditFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface NoteEditFragmentSubcomponent extends AndroidInjector<NoteEditFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<NoteEditFragment> {

	}
}
