/*
 * Dagger factory that builds RegisteredDevicesViewModel from a Provider of DeviceRepository. Both
 * get and the static newInstance call repository.get() at creation time, so each view model
 * receives whatever repository the provider supplies at that moment. create only wraps a provider
 * in a new factory.
 */
package app.devices.registered;

import app.devices.data.DeviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * class for dependency injection
 */
public final class RegisteredDevicesViewModelFactory implements Factory<RegisteredDevicesViewModel>
{

    private final Provider<DeviceRepository> repository;

    public RegisteredDevicesViewModelFactory(Provider<DeviceRepository> repository)
    {
        this.repository = repository;
    }

    @Override
    public RegisteredDevicesViewModel get()
    {
        return newInstance(repository);
    }

    public static RegisteredDevicesViewModelFactory create(Provider<DeviceRepository> repository)
    {
        return new RegisteredDevicesViewModelFactory(repository);
    }

    public static RegisteredDevicesViewModel newInstance(Provider<DeviceRepository> repository)
    {
        return new RegisteredDevicesViewModel(repository.get());
    }
}
