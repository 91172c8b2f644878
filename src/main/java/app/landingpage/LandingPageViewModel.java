/*
 * ViewModel for the landing page screen that forwards requests to store the chosen landing page to
 * LandingPageRepository.
 */
package app.landingpage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.network.resource.Resource;

import kotlin.jvm.internal.Intrinsics;

public final class LandingPageViewModel extends ViewModel {
    private final LandingPageRepository repository;

    public LandingPageViewModel(LandingPageRepository landingPageRepo) {
        super();
        Intrinsics.checkParameterIsNotNull(landingPageRepo, "repository");
        repository = landingPageRepo;
    }

    /**
     * Each call starts a new request and returns its own LiveData, so observers must subscribe to
     * the returned object.
     */
    public final LiveData<Resource<String>> getLandingPage(String empId, String landingPageId) {
        Intrinsics.checkParameterIsNotNull(empId, "empId");
        Intrinsics.checkParameterIsNotNull(landingPageId, "landingPageId");
        return repository.loadLandingPage(empId, landingPageId);
    }
}
