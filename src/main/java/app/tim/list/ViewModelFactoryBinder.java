/*
 * Lets outside code inject the view model factory that onActivityCreated requires.
 */
package app.tim.list;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryBinder {
   public static void setViewModelFactory(TimListFragment fragment, ViewModelProvider.Factory factory) {
      fragment.viewModelFactory = factory;
   }
}
