/*
 * Dagger factory for CertDetailViewModel: each get() pulls a LearningRepository from the provider
 * and builds a new view model around it. create and provideInstance are the static forms of the
 * same steps.
 */
package app.cert.detail;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RepositoryBoundFactory implements Factory<CertDetailViewModel> {
  private final Provider<LearningRepository> repositoryProvider;

  public RepositoryBoundFactory(Provider<LearningRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static RepositoryBoundFactory create(Provider<LearningRepository> repositoryProvider) {
    return new RepositoryBoundFactory(repositoryProvider);
  }

  public static CertDetailViewModel provideInstance(Provider<LearningRepository> repositoryProvider) {
    return new CertDetailViewModel(repositoryProvider.get());
  }

  @Override
  public CertDetailViewModel get() {
    return provideInstance(repositoryProvider);
  }
}
