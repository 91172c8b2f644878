/*
 * Dagger factory that builds a DeviceRepository from AppExecutors obtained from the provider. It
 * does no caching: each get call creates a new repository.
 */
package app.devices.data;

import app.network.resource.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

public  final class DeviceRepositoryFactory implements Factory<DeviceRepository> {
    private final Provider<AppExecutors> provider;

    @Override
    public DeviceRepository get() {
        return provideInstance(provider);
    }

    public static DeviceRepositoryFactory create(Provider<AppExecutors> provider) {
        return new DeviceRepositoryFactory(provider);
    }

    public static DeviceRepository provideInstance(Provider<AppExecutors> provider) {
        // The provider is queried again on each call instead of once at construction.
        return new DeviceRepository(provider.get());
    }

    public DeviceRepositoryFactory(Provider<AppExecutors> provider) {
        this.provider = provider;
    }
}
