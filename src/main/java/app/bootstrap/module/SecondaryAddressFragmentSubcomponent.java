package app.bootstrap.module;

import app.profile.detail.SecondaryAddressFragment;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that injects SecondaryAddressFragment; Dagger implements the empty Builder.
 */
@dagger.Subcomponent
public interface SecondaryAddressFragmentSubcomponent extends AndroidInjector<SecondaryAddressFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SecondaryAddressFragment> {
    }
}
