/*
 * Dagger factory for LearningRepository. get and the static provideInstance both take AppExecutors
 * from the provider and build a new repository on every call, so the factory holds no shared
 * instance.
 */
package app.course.json2;

import app.network.resource.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LearningRepositoryFactory implements Factory<LearningRepository> {
   private final Provider<AppExecutors> appExecutorsProvider;

   public LearningRepositoryFactory(Provider<AppExecutors> appExecutorsProvider) {
      this.appExecutorsProvider = appExecutorsProvider;
   }

   public static LearningRepositoryFactory create(Provider<AppExecutors> appExecutorsProvider) {
      return new LearningRepositoryFactory(appExecutorsProvider);
   }

   public static LearningRepository provideInstance(Provider<AppExecutors> appExecutorsProvider) {
      return new LearningRepository(appExecutorsProvider.get());
   }

   @Override
   public LearningRepository get() {
      return provideInstance(this.appExecutorsProvider);
   }
}
