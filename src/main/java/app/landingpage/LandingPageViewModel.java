package app.landingpage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.y;

import app.network.resource.Resource;

import i.z.d.Intrinsics;

/**
 * Thin layer over LandingPageRepository that holds no state besides the repository.
 */
public final class LandingPageViewModel extends y {
    private final LandingPageRepository repository;

    public LandingPageViewModel(LandingPageRepository landingPageRepo) {
        super();
        Intrinsics.b(landingPageRepo, "repository");
        repository = landingPageRepo;
    }

    /**
     * Each call builds a new request and returns new LiveData.
     */
    public final LiveData<Resource<String>> getLandingPage(String empId, String landingPageId) {
        Intrinsics.b(empId, "empId");
        Intrinsics.b(landingPageId, "landingPageId");
        return repository.loadLandingPage(empId, landingPageId);
    }
}
