/*
 * Dagger factory for KalturaViewModel: create wraps a VideoRepository Provider, and each get
 * builds a new view model from whatever provider.get returns.
 */
package app.kaltura;

import app.video.remote.VideoRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class KalturaViewModelFactory implements Factory<KalturaViewModel> {
    private final Provider<VideoRepository> provider;

    public static KalturaViewModelFactory create(Provider<VideoRepository> provider) {
        return new KalturaViewModelFactory(provider);
    }

    /**
     * Reading the provider here means the repository is resolved only when a view model is built,
     * not when the factory is created.
     */
    public static KalturaViewModel newInstance(Provider<VideoRepository> provider) {
        return new KalturaViewModel(provider.get());
    }

    @Override
    public KalturaViewModel get() {
        // Each call builds a separate KalturaViewModel instance.
        return newInstance(this.provider);
    }

    public KalturaViewModelFactory(Provider<VideoRepository> provider) {
        super();
        this.provider = provider;
    }
}
