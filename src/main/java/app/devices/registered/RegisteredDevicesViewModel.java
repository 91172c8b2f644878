/*
 * Thin view model that forwards each call to the injected DeviceRepository and returns the
 * repository's LiveData unchanged. It keeps no state of its own besides the repository.
 */
package app.devices.registered;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.devices.data.DeviceRepository;
import app.devices.data.RegisteredDevice;
import app.network.resource.Resource;

import java.util.ArrayList;

/**
 * lists, registers and deregisters devices
 */
public final class RegisteredDevicesViewModel extends ViewModel
{

	private final DeviceRepository repository;

	public RegisteredDevicesViewModel(DeviceRepository repository)
	{
		this.repository = repository;
	}

	public final LiveData<Resource<ArrayList<RegisteredDevice>>> getDevices()
	{
		return repository.fetchDevices();
	}

	public final LiveData<Resource<Object>> deregisterDevice(String id)
	{
		return repository.deregisterDevice(id);
	}

	/**
	 * postBody is the JSON text built by the fragment, passed through as it is.
	 */
	public final LiveData<Resource<Object>> registerDevice(String postBody)
	{
		return repository.registerDevice(postBody);
	}
}
