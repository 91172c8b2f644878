/*
 * Declares a Dagger subcomponent that injects RegistrationFragment through AndroidInjector; Dagger
 * generates the implementation of its empty Builder.
 */
package app.bootstrap.module;

import app.certificate.registration.RegistrationFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface RegistrationFragmentSubcomponent extends AndroidInjector<RegistrationFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RegistrationFragment> {
    }
}
