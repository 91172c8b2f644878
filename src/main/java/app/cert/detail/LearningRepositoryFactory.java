/*
 * Dagger factory that builds a new LearningRepository on every get(), pulling the executors and
 * Gson from their providers at that moment. provideInstance does the same steps statically, and
 * create only wraps the two providers.
 */
package app.cert.detail;

import com.google.gson.Gson;

import app.network.resource.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LearningRepositoryFactory implements Factory<LearningRepository> {
  private final Provider<AppExecutors> appExecutorsProvider;
  private final Provider<Gson> gsonProvider;

  public LearningRepositoryFactory(Provider<AppExecutors> appExecutorsProvider, Provider<Gson> gsonProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.gsonProvider = gsonProvider;
  }

  public static LearningRepositoryFactory create(Provider<AppExecutors> appExecutorsProvider, Provider<Gson> gsonProvider) {
    return new LearningRepositoryFactory(appExecutorsProvider, gsonProvider);
  }

  public static LearningRepository provideInstance(Provider<AppExecutors> appExecutorsProvider, Provider<Gson> gsonProvider) {
    return new LearningRepository(appExecutorsProvider.get(), gsonProvider.get());
  }

  /**
   * Nothing is cached here, so each call yields a separate repository.
   */
  @Override
  public LearningRepository get() {
    return provideInstance(appExecutorsProvider, gsonProvider);
  }
}
