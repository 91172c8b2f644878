/*
 * Dagger factory that builds a new ImageRepository from the provider's AppExecutors on every get
 * call. Nothing is cached, so each call returns a separate repository.
 */
package app.opengraph;

import app.network.resource.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory class for image repository
 */
public final class ImageRepositoryFactory implements Factory<ImageRepository> {

    private final Provider<AppExecutors> provider;

    public ImageRepositoryFactory(Provider<AppExecutors> provider) {
        this.provider = provider;
    }

    public static ImageRepositoryFactory create(Provider<AppExecutors> provider) {
        return new ImageRepositoryFactory(provider);
    }
    /**
     * Static entry point that get delegates to. It calls provider.get each time.
     */
    public static ImageRepository provideImageRepository(Provider<AppExecutors> provider) {
        return new ImageRepository(provider.get());
    }

    @Override
    public ImageRepository get() {
        return provideImageRepository(provider);
    }
}
