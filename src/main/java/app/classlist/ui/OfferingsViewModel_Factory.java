/*
 * Dagger factory that builds OfferingsViewModel instances, taking the repository from the provider
 * it is given.
 */
package app.classlist.ui;

import app.instructor.classlist.InstructorClassRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfferingsViewModel_Factory implements Factory<OfferingsViewModel> {
  private final Provider<InstructorClassRepository> repositoryProvider;

  public OfferingsViewModel_Factory(Provider<InstructorClassRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OfferingsViewModel get() {
    // Each call makes a new view model with a repository taken from the provider at that moment.
    return new OfferingsViewModel(repositoryProvider.get());
  }

  public static OfferingsViewModel_Factory create(
      Provider<InstructorClassRepository> repositoryProvider) {
    return new OfferingsViewModel_Factory(repositoryProvider);
  }

  /**
   * Static helper that does the same construction without needing a factory instance.
   */
  public static OfferingsViewModel newOfferingsViewModel(
      Provider<InstructorClassRepository> repositoryProvider) {
    return new OfferingsViewModel(repositoryProvider.get());
  }
}
