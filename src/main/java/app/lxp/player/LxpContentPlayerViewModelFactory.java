/*
 * Dagger factory for LxpContentPlayerViewModel. create wraps a repository provider once. Every
 * get() goes through newInstance, which reads the provider and constructs a new view model each
 * time, so this factory does not cache a view model itself.
 */
package app.lxp.player;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LxpContentPlayerViewModelFactory implements Factory<LxpContentPlayerViewModel> {
    private final Provider<LxpContentPlayerRepository> repositoryProvider;

    public LxpContentPlayerViewModelFactory(Provider<LxpContentPlayerRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static LxpContentPlayerViewModelFactory create(Provider<LxpContentPlayerRepository> repositoryProvider) {
        return new LxpContentPlayerViewModelFactory((Provider)repositoryProvider);
    }

    public static LxpContentPlayerViewModel newInstance(Provider<LxpContentPlayerRepository> repositoryProvider) {
        return new LxpContentPlayerViewModel(repositoryProvider.get());
    }

    @Override
    public LxpContentPlayerViewModel get() {
        return newInstance(this.repositoryProvider);
    }
}
