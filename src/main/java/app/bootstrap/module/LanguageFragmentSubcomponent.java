/*
 * Declares a Dagger subcomponent that injects LanguageFragment through AndroidInjector; Dagger
 * generates its empty Builder implementation.
 */
package app.bootstrap.module;

import app.profile.detail.LanguageFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface LanguageFragmentSubcomponent extends AndroidInjector<LanguageFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LanguageFragment> {
    }
}
