/*
 * Assigns the given ViewModel factory directly to the viewModelFactory field of an
 * AddGoalToReviewFragment.
 */
package app.customvalue.ui;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryInjector {
  public static void setFactory(AddGoalToReviewFragment fragment, ViewModelProvider.Factory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
