/*
 * Sends an employee's chosen landing page to the server as a preference and exposes the outcome as
 * LiveData.
 */
package app.landingpage;

import androidx.lifecycle.LiveData;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkResource;
import app.network.resource.Resource;

import com.garrinix.spc.request.PreferenceRepository;

import kotlin.jvm.internal.Intrinsics;

public final class LandingPageRepository {
    private final AppExecutors appExecutors;

    public LandingPageRepository(AppExecutors appExecutors) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        this.appExecutors = appExecutors;
    }

    /**
     * Builds a one-off NetworkResource whose network call is a PreferenceRepository setPreference
     * request with the employee id and the landing page id, then returns that resource's result
     * LiveData; null arguments fail before any call is made.
     */
    public final LiveData<Resource<String>> loadLandingPage(final String empId, final String landingPageId) {
        Intrinsics.checkParameterIsNotNull(empId, "empId");
        Intrinsics.checkParameterIsNotNull(landingPageId, "landingPageId");
        return new NetworkResource<String>() {
            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                PreferenceRepository preferenceRepo = new PreferenceRepository(LandingPageRepository.this.appExecutors);
                return preferenceRepo.setPreference(empId, landingPageId);
            }
        }.getResult();
    }
}
