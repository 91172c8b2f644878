/*
 * Dagger subcomponent whose injector sets the @Inject fields of a ShareWithPeopleFragment seeded
 * through its Builder.
 */
package app.bootstrap.module;

import app.share.people.ShareWithPeopleFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ShareWithPeopleFragmentSubcomponent extends AndroidInjector<ShareWithPeopleFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<ShareWithPeopleFragment> {

	}
}
