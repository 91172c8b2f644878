/*
 * Dagger factory for RibbonViewModel. Each get() goes through newInstance, which asks the provider
 * for a ContentRepository at that moment and builds a new view model, so no instance is shared
 * between calls.
 */
package lxp.recommendation.ui;

import app.lxp.content.repo.ContentRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RibbonViewModel_Factory implements Factory<RibbonViewModel> {
    private final Provider<ContentRepository> provider;

    public RibbonViewModel_Factory(Provider<ContentRepository> provider) {
        this.provider = provider;
    }

    @Override
    public RibbonViewModel get() {
        return newInstance(this.provider);
    }

    public static RibbonViewModel_Factory create(Provider<ContentRepository> provider) {
        return new RibbonViewModel_Factory(provider);
    }

    public static RibbonViewModel newInstance(Provider<ContentRepository> provider) {
        return new RibbonViewModel(provider.get());
    }
}
