/*
 * Dagger factory that builds a GoalReviewViewModel from a Gson provider.
 */
package app.goals;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GoalReviewViewModelFactory implements Factory<GoalReviewViewModel> {

  private final Provider<Gson> gsonProvider;

  public GoalReviewViewModelFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static GoalReviewViewModelFactory create(Provider<Gson> gsonProvider) {
    return new GoalReviewViewModelFactory(gsonProvider);
  }

  /**
   * Reads the provider once per call, and each call returns a separate ViewModel instance.
   */
  public static GoalReviewViewModel provideViewModel(Provider<Gson> gsonProvider) {
    return new GoalReviewViewModel(gsonProvider.get());
  }

  @Override public GoalReviewViewModel get() {
    return provideViewModel(gsonProvider);
  }
}
