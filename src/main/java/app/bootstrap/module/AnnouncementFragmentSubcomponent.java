/*
 * Dagger subcomponent whose injector sets the @Inject fields of an AnnouncementFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.pageinfo.workspace.AnnouncementFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AnnouncementFragmentSubcomponent extends AndroidInjector<AnnouncementFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<AnnouncementFragment> {

	}
}
