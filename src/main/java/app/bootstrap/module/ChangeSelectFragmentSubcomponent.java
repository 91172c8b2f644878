/*
 * Declares a Dagger subcomponent that injects ChangeSelectFragment through AndroidInjector; Dagger
 * generates the implementation of its empty Builder.
 */
package app.bootstrap.module;

import app.certificate.registration.ChangeSelectFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface ChangeSelectFragmentSubcomponent extends AndroidInjector<ChangeSelectFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChangeSelectFragment> {
    }
}
