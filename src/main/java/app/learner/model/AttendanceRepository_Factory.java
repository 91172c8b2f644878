/*
 * Dagger factory that builds AttendanceRepository from providers of AppExecutors and Gson. create
 * only stores the two providers. Each get call asks both providers for a value and constructs a
 * new repository, so whether instances are shared depends on how the component scopes them.
 */
package app.learner.model;

import com.google.gson.Gson;

import app.network.resource.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AttendanceRepository_Factory implements Factory<AttendanceRepository> {
   private final Provider<AppExecutors> appExecutorsProvider;
   private final Provider<Gson> gsonProvider;

   public AttendanceRepository_Factory(Provider<AppExecutors> appExecutorsProvider, Provider<Gson> gsonProvider) {
      this.appExecutorsProvider = appExecutorsProvider;
      this.gsonProvider = gsonProvider;
   }

   @Override
   public AttendanceRepository get() {
      return newInstance(this.appExecutorsProvider, this.gsonProvider);
   }

   public static AttendanceRepository_Factory create(Provider<AppExecutors> appExecutorsProvider, Provider<Gson> gsonProvider) {
      return new AttendanceRepository_Factory(appExecutorsProvider, gsonProvider);
   }

   public static AttendanceRepository newInstance(Provider<AppExecutors> appExecutorsProvider, Provider<Gson> gsonProvider) {
      return new AttendanceRepository(appExecutorsProvider.get(), gsonProvider.get());
   }
}
