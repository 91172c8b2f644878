/*
 * Offers three device operations: register, list and deregister. Each one wraps a freshly built
 * source in a NetworkResource whose createCall returns that source's LiveData, and getResult hands
 * the caller LiveData of Resource. The AppExecutors passed in are shared by every source created
 * here. Nothing is cached, so each call starts a new request.
 */
package app.devices.data;

import androidx.lifecycle.LiveData;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkResource;
import app.network.resource.Resource;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DeviceRepository {
    private final AppExecutors appExecutors;

    public final LiveData<Resource<Object>> registerDevice(final String postBody) {
        Intrinsics.checkParameterIsNotNull(postBody, "postBody");
        return new NetworkResource<Object>() {
            @Override
            protected LiveData<ApiResponse<Object>> createCall() {
                // Builds a new DeviceRegisterSource on each call; postBody is passed through
                // unchanged.
                return new DeviceRegisterSource(getAppExecutors(DeviceRepository.this)).encodeHeaderValue(postBody);
            }
        }.getResult();
    }

    public final LiveData<Resource<ArrayList<RegisteredDevice>>> fetchDevices() {
        return new NetworkResource<ArrayList<RegisteredDevice>>() {
            @Override
            protected LiveData<ApiResponse<ArrayList<RegisteredDevice>>> createCall() {
                // Builds a new source and parser on each fetch, so no state carries over between
                // fetches.
                return new DeviceListSource(getAppExecutors(DeviceRepository.this), new DeviceJsonParser()).getServerUrl();
            }
        }.getResult();
    }

    public final LiveData<Resource<Object>> deregisterDevice(final String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        return new NetworkResource<Object>() {
            @Override
            protected LiveData<ApiResponse<Object>> createCall() {
                // The id ends up in the DELETE path built by DeviceDeleteSource.
                return new DeviceDeleteSource(getAppExecutors(DeviceRepository.this)).encodeHeaderValue(id);
            }
        }.getResult();
    }

    public DeviceRepository(AppExecutors appExecutors2) {
        Intrinsics.checkParameterIsNotNull(appExecutors2, "appExecutors");
        this.appExecutors = appExecutors2;
    }

    /**
     * Static accessor that the anonymous NetworkResource subclasses use to reach the executors.
     */
    public static final AppExecutors getAppExecutors(DeviceRepository repository) {
        return repository.appExecutors;
    }
}
