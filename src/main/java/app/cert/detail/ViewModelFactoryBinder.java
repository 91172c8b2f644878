/*
 * Writes the given factory straight into the fragment's viewModelFactory field, replacing any
 * value it held.
 */
package app.cert.detail;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryBinder {
  public static void setViewModelFactory(CurrCertDetailFragment fragment, ViewModelProvider.Factory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
