/*
 * Dagger factory that builds an AttendanceViewModel from a provider of InstructorClassRepository.
 * get and newInstance each take one repository from the provider and return a new view model for
 * each call.
 */
package app.attendance;

import app.instructor.classlist.InstructorClassRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttendanceViewModelFactory implements Factory<AttendanceViewModel> {
    private final Provider<InstructorClassRepository> repositoryProvider;

    @Override
    public AttendanceViewModel get() {
        return newInstance(this.repositoryProvider);
    }

    public AttendanceViewModelFactory(Provider<InstructorClassRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static AttendanceViewModelFactory create(Provider<InstructorClassRepository> repositoryProvider) {
        return new AttendanceViewModelFactory(repositoryProvider);
    }

    /**
     * Calls the provider once per view model, so the provider's scope decides whether repositories
     * are shared.
     */
    public static AttendanceViewModel newInstance(Provider<InstructorClassRepository> repositoryProvider) {
        return new AttendanceViewModel(repositoryProvider.get());
    }
}
