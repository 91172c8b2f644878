/*
 * Declares a Dagger subcomponent that injects ContentDetailFragment through AndroidInjector;
 * Dagger generates its empty Builder.
 */
package app.bootstrap.module;

import app.lxp.detail.ContentDetailFragment;
import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface ContentDetailFragmentSubcomponent extends AndroidInjector<ContentDetailFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ContentDetailFragment> {
    }
}
