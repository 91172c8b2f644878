/*
 * Declares a Dagger subcomponent that injects LandingPageFragment through AndroidInjector; Dagger
 * generates its empty Builder.
 */
package app.bootstrap.module;

import app.landingpage.LandingPageFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface LandingPageFragmentSubcomponent extends AndroidInjector<LandingPageFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LandingPageFragment> {
    }
}
