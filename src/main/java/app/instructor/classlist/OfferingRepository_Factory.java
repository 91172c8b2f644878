/*
 * Dagger factory that builds InstructorClassRepository instances, taking the AppExecutors from the
 * provider it is given.
 */
package app.instructor.classlist;

import app.network.resource.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfferingRepository_Factory implements Factory<InstructorClassRepository> {
  private final Provider<AppExecutors> executorsProvider;

  public OfferingRepository_Factory(Provider<AppExecutors> executorsProvider) {
    this.executorsProvider = executorsProvider;
  }

  @Override
  public InstructorClassRepository get() {
    // Each call builds a new repository with executors taken from the provider at that moment.
    return new InstructorClassRepository(executorsProvider.get());
  }

  public static OfferingRepository_Factory create(
      Provider<AppExecutors> executorsProvider) {
    return new OfferingRepository_Factory(executorsProvider);
  }

  /**
   * Static helper that does the same construction without needing a factory instance.
   */
  public static InstructorClassRepository newOfferingRepository(Provider<AppExecutors> executorsProvider) {
    return new InstructorClassRepository(executorsProvider.get());
  }
}
