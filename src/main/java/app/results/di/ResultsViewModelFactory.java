/*
 * Builds ResultsListViewModel instances for injection. The instance method get and the static
 * newInstance both end in one constructor call given a repository taken from the provider, and
 * create wraps a provider in a new factory.
 */
package app.results.di;

import app.learner.remote.LearnerRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for ResultsListViewModel that resolves the LearnerRepository provider again for each
 * view model it builds.
 */
public final class ResultsViewModelFactory implements Factory<ResultsListViewModel> {
  private final Provider<LearnerRepository> provider;

  public ResultsViewModelFactory(Provider<LearnerRepository> provider) {
    this.provider = provider;
  }

  @Override
  public ResultsListViewModel get() {
    return newInstance(provider);
  }

  public static ResultsViewModelFactory create(Provider<LearnerRepository> provider) {
    return new ResultsViewModelFactory(provider);
  }

  public static ResultsListViewModel newInstance(Provider<LearnerRepository> learnerRepositoryProvider) {
    // The repository is fetched from the provider at build time, not when the factory is
    // constructed.
    return new ResultsListViewModel(learnerRepositoryProvider.get());
  }
}
