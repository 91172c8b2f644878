package app.bootstrap.module;

import app.profile.detail.MeetingDetailFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Subcomponent whose injector fills the injected members of MeetingDetailFragment, the profile section
 * in the slot that the component copies call ProfileDetailFragment6.
 */
@Subcomponent
public interface ProfileDetailFragment6Subcomponent extends AndroidInjector<MeetingDetailFragment> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<MeetingDetailFragment> {

	}
}
