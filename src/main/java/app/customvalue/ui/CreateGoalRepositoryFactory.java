/*
 * Dagger factory that builds a new CreateGoalRepository from an AppExecutors provider on each
 * get().
 */
package app.customvalue.ui;

import app.network.resource.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CreateGoalRepositoryFactory implements Factory<CreateGoalRepository> {
  private final Provider<AppExecutors> appExecutorsProvider;

  public CreateGoalRepositoryFactory(Provider<AppExecutors> appExecutorsProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static CreateGoalRepositoryFactory create(Provider<AppExecutors> appExecutorsProvider) {
    return new CreateGoalRepositoryFactory(appExecutorsProvider);
  }

  /**
   * Reads the provider at call time and keeps no repository, so every call returns a separate
   * instance.
   */
  public static CreateGoalRepository provideRepository(Provider<AppExecutors> appExecutorsProvider) {
    return new CreateGoalRepository(appExecutorsProvider.get());
  }

  @Override
  public CreateGoalRepository get() {
    return provideRepository(appExecutorsProvider);
  }
}
