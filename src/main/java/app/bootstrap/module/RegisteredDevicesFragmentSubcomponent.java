/*
 * Declares a Dagger subcomponent that injects RegisteredDevicesFragment through AndroidInjector;
 * Dagger generates the implementation of its empty Builder.
 */
package app.bootstrap.module;

import app.devices.registered.RegisteredDevicesFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface RegisteredDevicesFragmentSubcomponent extends AndroidInjector<RegisteredDevicesFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RegisteredDevicesFragment> {
    }
}
