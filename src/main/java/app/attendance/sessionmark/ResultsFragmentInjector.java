/*
 * Field injection helper that writes the given view model factory into a
 * CancelRegistrationFragment.
 */
package app.attendance.sessionmark;

import androidx.lifecycle.ViewModelProvider;

public final class ResultsFragmentInjector {
  public static void injectViewModelFactory(
      CancelRegistrationFragment fragment, ViewModelProvider.Factory viewModelFactory
  ) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
