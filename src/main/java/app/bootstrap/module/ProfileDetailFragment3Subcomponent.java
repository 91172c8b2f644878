package app.bootstrap.module;

import app.profile.detail.ProfileDetailFragment3;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that injects ProfileDetailFragment3; Dagger implements the empty Builder.
 */
@dagger.Subcomponent
public interface ProfileDetailFragment3Subcomponent extends AndroidInjector<ProfileDetailFragment3> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProfileDetailFragment3> {
    }
}
