/*
 * Dagger factory that creates a CreateGoalViewModel from providers for GoalsRepository and
 * CreateGoalRepository. Each get() reads both providers and builds a new ViewModel.
 */
package app.customvalue.ui;

import app.goal.list.GoalsRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CreateGoalViewModelFactory implements Factory<CreateGoalViewModel> {
  private final Provider<CreateGoalRepository> createGoalRepositoryProvider;
  private final Provider<GoalsRepository> repositoryProvider;

  /**
   * Provider order matches the CreateGoalViewModel constructor, with GoalsRepository first.
   */
  public CreateGoalViewModelFactory(Provider<GoalsRepository> repositoryProvider, Provider<CreateGoalRepository> createGoalRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.createGoalRepositoryProvider = createGoalRepositoryProvider;
  }

  public static CreateGoalViewModelFactory create(Provider<GoalsRepository> repositoryProvider, Provider<CreateGoalRepository> createGoalRepositoryProvider) {
    return new CreateGoalViewModelFactory(repositoryProvider, createGoalRepositoryProvider);
  }

  /**
   * Reads both providers at call time, taking one instance from each for the new ViewModel.
   */
  public static CreateGoalViewModel newInstance(Provider<GoalsRepository> repositoryProvider, Provider<CreateGoalRepository> createGoalRepositoryProvider) {
    return new CreateGoalViewModel(repositoryProvider.get(), createGoalRepositoryProvider.get());
  }

  @Override
  public CreateGoalViewModel get() {
    return newInstance(repositoryProvider, createGoalRepositoryProvider);
  }
}
