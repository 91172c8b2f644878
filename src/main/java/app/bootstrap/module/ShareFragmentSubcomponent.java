/*
 * Dagger subcomponent whose injector sets the @Inject fields of a ShareFragment seeded through its
 * Builder.
 */
package app.bootstrap.module;

import app.share.people.ShareFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ShareFragmentSubcomponent extends AndroidInjector<ShareFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<ShareFragment> {

	}
}
