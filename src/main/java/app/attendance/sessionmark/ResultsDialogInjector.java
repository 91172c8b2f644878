/*
 * Field injection helper that writes the given view model factory into a
 * MarkResultLearnerDetailFragment.
 */
package app.attendance.sessionmark;

import androidx.lifecycle.ViewModelProvider;

public final class ResultsDialogInjector {
  public static void injectViewModelFactory(
      MarkResultLearnerDetailFragment fragment, ViewModelProvider.Factory viewModelFactory
  ) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
