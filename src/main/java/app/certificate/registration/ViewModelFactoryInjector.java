/*
 * Sets the fragment's public viewModelFactory field; run it before the fragment's
 * onActivityCreated fetches its view model.
 */
package app.certificate.registration;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryInjector {
   public static void injectViewModelFactory(ChangeSelectFragment fragment, ViewModelProvider.Factory viewModelFactory) {
      fragment.viewModelFactory = viewModelFactory;
   }
}
