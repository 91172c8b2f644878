/*
 * Dagger factory for CourseDetailViewModel. create() only wraps the two providers, while get() and
 * the static newInstance resolve them when called. As a result, every get() builds a new view
 * model from whatever the providers supply at that moment.
 */
package app.course.detail;

import app.network.resource.AppExecutors;
import app.course.json2.LearningRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CourseDetailViewModelFactory implements Factory<CourseDetailViewModel> {
  private final Provider<LearningRepository> providerRepository;

  private final Provider<AppExecutors> providerExecutors;

  public CourseDetailViewModelFactory(Provider<LearningRepository> providerRepository,
      Provider<AppExecutors> providerExecutors) {
    this.providerRepository = providerRepository;
    this.providerExecutors = providerExecutors;
  }

  @Override
  public CourseDetailViewModel get() {
    return newInstance(providerRepository, providerExecutors);
  }

  public static CourseDetailViewModelFactory create(
      Provider<LearningRepository> providerRepository,
      Provider<AppExecutors> providerExecutors) {
    return new CourseDetailViewModelFactory(providerRepository, providerExecutors);
  }

  public static CourseDetailViewModel newInstance(
      Provider<LearningRepository> providerRepository,
      Provider<AppExecutors> providerExecutors) {
    // The providers are resolved in repository-then-executors order, matching the constructor's
    // parameters.
    return new CourseDetailViewModel(providerRepository.get(), providerExecutors.get());
  }
}
