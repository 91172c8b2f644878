package app.results.di;

import app.learner.remote.LearnerRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for ResultsViewModel that resolves the LearnerRepository provider again for each
 * view model it builds.
 */
public final class ResultsViewModelFactory implements Factory<app.results.di.ResultsViewModel> {
  private final Provider<LearnerRepository> provider;

  public ResultsViewModelFactory(Provider<LearnerRepository> provider) {
    this.provider = provider;
  }

  @Override
  public app.results.di.ResultsViewModel get() {
    return newInstance(provider);
  }

  public static ResultsViewModelFactory create(Provider<LearnerRepository> provider) {
    return new ResultsViewModelFactory(provider);
  }

  public static app.results.di.ResultsViewModel newInstance(Provider<LearnerRepository> learnerRepositoryProvider) {
    return new app.results.di.ResultsViewModel(learnerRepositoryProvider.get());
  }
}
