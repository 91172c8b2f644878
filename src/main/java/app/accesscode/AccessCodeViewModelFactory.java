/*
 * Dagger factory that builds an AccessCodeViewModel from a provider of InstructorClassRepository.
 * get and newInstance each take one repository from the provider and return a new view model for
 * each call.
 */
package app.accesscode;

import app.instructor.classlist.InstructorClassRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessCodeViewModelFactory implements Factory<AccessCodeViewModel> {
    private final Provider<InstructorClassRepository> repositoryProvider;

    @Override
    public AccessCodeViewModel get() {
        return newInstance(this.repositoryProvider);
    }

    public AccessCodeViewModelFactory(Provider<InstructorClassRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static AccessCodeViewModelFactory create(Provider<InstructorClassRepository> repositoryProvider) {
        return new AccessCodeViewModelFactory(repositoryProvider);
    }

    /**
     * Calls the provider once per view model, so the provider's scope decides whether repositories
     * are shared.
     */
    public static AccessCodeViewModel newInstance(Provider<InstructorClassRepository> repositoryProvider) {
        return new AccessCodeViewModel(repositoryProvider.get());
    }
}
