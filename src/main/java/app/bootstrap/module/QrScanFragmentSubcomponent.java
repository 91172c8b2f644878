/*
 * Declares a Dagger subcomponent that injects QrScanFragment through AndroidInjector; Dagger
 * generates its empty Builder.
 */
package app.bootstrap.module;

import app.learner.confirm.QrScanFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface QrScanFragmentSubcomponent extends AndroidInjector<QrScanFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<QrScanFragment> {
    }
}
