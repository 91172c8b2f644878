/*
 * Dagger factory that builds a new GoalsViewModel on each get(), asking the provider for a
 * GoalsRepository at that moment and passing it to the constructor.
 */
package app.goal.list;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoalsViewModelFactory implements Factory<GoalsViewModel> {
    private final Provider<GoalsRepository> repository;

    public GoalsViewModelFactory(Provider<GoalsRepository> repository) {
        this.repository = repository;
    }

    @Override
    public GoalsViewModel get() {
        return newInstance(repository);
    }

    public static GoalsViewModelFactory create(Provider<GoalsRepository> repository) {
        return new GoalsViewModelFactory(repository);
    }

    public static GoalsViewModel newInstance(Provider<GoalsRepository> repository) {
        return new GoalsViewModel(repository.get());
    }
}
