/*
 * Declares a Dagger subcomponent that injects CareerInterestsFragment through AndroidInjector;
 * Dagger generates the implementation of its empty Builder.
 */
package app.bootstrap.module;

import app.profile.detail.CareerInterestsFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface CareerInterestsFragmentSubcomponent extends AndroidInjector<CareerInterestsFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CareerInterestsFragment> {
    }
}
