/*
 * Dagger factory that builds a LearnerListViewModel from a provider of the attendance repository.
 */
package app.learner.confirm;

import app.learner.model.AttendanceRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LearnerListViewModelFactory implements Factory<LearnerListViewModel> {
    private final Provider<AttendanceRepository> repositoryProvider;

    public LearnerListViewModelFactory(Provider<AttendanceRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static LearnerListViewModelFactory create(Provider<AttendanceRepository> repositoryProvider) {
        return new LearnerListViewModelFactory(repositoryProvider);
    }

    /**
     * Calls repositoryProvider.get() on every invocation and wraps the result in a new view model,
     * so this factory never hands out the same instance twice.
     */
    public static LearnerListViewModel provideInstance(final Provider<AttendanceRepository> repositoryProvider) {
        return new LearnerListViewModel(repositoryProvider.get());
    }

    /**
     * Delegates to the static path so injected and direct static use build the view model the same
     * way.
     */
    @Override
    public LearnerListViewModel get() {
        return LearnerListViewModelFactory.provideInstance(this.repositoryProvider);
    }
}
