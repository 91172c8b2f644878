/*
 * Dagger factory that creates an OrderRepository from two providers. get() and provideInstance
 * read each provider at call time and build a new repository on every call, so this factory caches
 * nothing, while newInstance only wraps the providers in a factory.
 */
package app.learning.model;

import com.google.gson.Gson;

import app.network.resource.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderRepositoryFactory implements Factory<OrderRepository> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<Gson> gsonProvider;

  public OrderRepositoryFactory(Provider<AppExecutors> appExecutorsProvider,
      Provider<Gson> gsonProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.gsonProvider = gsonProvider;
  }

  public static OrderRepositoryFactory newInstance(Provider<AppExecutors> appExecutorsProvider,
      Provider<Gson> gsonProvider) {
    return new OrderRepositoryFactory(appExecutorsProvider, gsonProvider);
  }

  public static OrderRepository provideInstance(Provider<AppExecutors> appExecutorsProvider,
      Provider<Gson> gsonProvider) {
    return new OrderRepository(appExecutorsProvider.get(), gsonProvider.get());
  }

  @Override
  public OrderRepository get() {
    return provideInstance(appExecutorsProvider, gsonProvider);
  }
}
