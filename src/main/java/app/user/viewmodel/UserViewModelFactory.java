/*
 * Dagger factory that builds a new UserViewModel on each get call. It reads the
 * DashboardRepository from the provider at that moment, and create and the public constructor both
 * just wrap the provider.
 */
package app.user.viewmodel;

import app.dashboard.data.DashboardRepository;
import javax.inject.Provider;

public final class UserViewModelFactory implements dagger.internal.Factory<UserViewModel> {
    private final Provider<DashboardRepository> repositoryProvider;

    public static UserViewModelFactory create(Provider<DashboardRepository> repositoryProvider) {
        return new UserViewModelFactory(repositoryProvider);
    }

    public static UserViewModel newInstance(Provider<DashboardRepository> repositoryProvider) {
        // The provider is queried on every call, so each view model receives whatever repository
        // the provider returns then.
        return new UserViewModel(repositoryProvider.get());
    }

    @Override
    public UserViewModel get() {
        return newInstance(repositoryProvider);
    }

    public UserViewModelFactory(Provider<DashboardRepository> repositoryProvider) {
        super();
        this.repositoryProvider = repositoryProvider;
    }

}
