/*
 * Turns a user id passed to setUserId into an observable dashboard load. switchMap maps each id in
 * userIdInput to the repository's dashboard LiveData, and userState exposes whichever source is
 * current. refresh sends the stored id through again to reload.
 */
package app.user.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.dashboard.data.DashboardBean;
import app.dashboard.data.DashboardRepository;
import app.network.resource.ApiLiveData;
import app.network.resource.Resource;
import androidx.arch.core.util.Function;
import kotlin.jvm.internal.Intrinsics;

public final class UserViewModel extends ViewModel {
    private final DashboardRepository repository;
    private final MutableLiveData<String> userIdInput;
    private final LiveData<Resource<DashboardBean>> userState;

    public final LiveData<Resource<DashboardBean>> getUserState() {
        return this.userState;
    }

    public UserViewModel(DashboardRepository repository) {
        super();

        // Throws at once if no repository is given, before any field is set.
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        this.repository = repository;
        this.userIdInput = new MutableLiveData<>();

        // switchMap observes the returned source only while userState has observers, and drops the
        // previous source when a new id arrives, so a slower earlier load no longer reaches
        // userState.
        LiveData liveData = Transformations.switchMap(userIdInput, new Function() {
            @Override
            public Object apply(Object input) {
                return this.loadUserDashboard((java.lang.String) input);
            }

            public final LiveData<Resource<DashboardBean>> loadUserDashboard(String userId) {
                // A null id skips the repository and returns the result of
                // ApiLiveData.Companion.create() instead.
                return (userId == null) ? (LiveData) ApiLiveData.Companion.create() : getRepository(UserViewModel.this).loadDashboard(userId);
            }
        });


        Intrinsics.checkExpressionValueIsNotNull(liveData, "Transformations.switchMa\u2026ard(userId)\n            }");

        this.userState = liveData;
    }

    /**
     * Static accessor that lets the anonymous function reach the private repository of the
     * enclosing view model.
     */
    public static final DashboardRepository getRepository(UserViewModel viewModel) {
        return viewModel.repository;
    }

    public final void setUserId(String userId) {
        // setValue must be called on the main thread; postValue would be needed from a background
        // thread.
        this.userIdInput.setValue(userId);
    }

    public final void refresh() {
        // The value is null until setUserId has run, so calling refresh before the first id does
        // nothing.
        String userId = this.userIdInput.getValue();
        // Re-emit the current id so the switchMap loads the dashboard again.
        if (userId != null) {
            this.userIdInput.setValue(userId);
        }

    }


}
