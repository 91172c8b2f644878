/*
 * Static setters that assign an AnnouncementFragment's fields: the executors go into baseHelper
 * and the factory into viewModelFactory, with no checks on either value.
 */
package app.pageinfo.workspace;

import androidx.lifecycle.ViewModelProvider;

import app.network.resource.AppExecutors;

public final class PageListFragmentInjector {

  /** Sets the app executors. */
  public static void setAppExecutors(AnnouncementFragment instance, AppExecutors appExecutors) {
    instance.baseHelper = appExecutors;
  }

  /** Sets the ViewModel factory. */
  public static void setViewModelFactory(AnnouncementFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
