/*
 * Dagger subcomponent whose injector sets the @Inject fields of a VideoListFragment seeded through
 * its Builder.
 */
package app.bootstrap.module;

import app.opengraph.VideoListFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface VideoListFragmentSubcomponent extends AndroidInjector<VideoListFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<VideoListFragment> {

	}
}
