/*
 * Dagger factory that builds a VideoRepository from an injected provider of AppExecutors. get
 * delegates to createRepository, which reads the provider each time, so every get returns a new
 * repository.
 */
package app.video.remote;

import app.network.resource.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<VideoRepository> {
    private final Provider<AppExecutors> provider;

    public RepositoryFactory(Provider<AppExecutors> provider) {
        this.provider = provider;
    }

    public static RepositoryFactory create(Provider<AppExecutors> appExecutorsProvider) {
        return new RepositoryFactory(appExecutorsProvider);
    }

    public static VideoRepository createRepository(Provider<AppExecutors> appExecutorsProvider) {
        return new VideoRepository(appExecutorsProvider.get());
    }

    @Override
    public VideoRepository get() {
        return createRepository(this.provider);
    }
}
