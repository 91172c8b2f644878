/*
 * Static setters that assign a HomeFragment's fields: the executors go into baseHelper and the
 * factory into viewModelFactory, with no checks on either value.
 */
package app.pageinfo.workspace;

import androidx.lifecycle.ViewModelProvider;

import app.network.resource.AppExecutors;

public final class WorkspaceFragmentInjector {

  /** Sets the app executors. */
  public static void setAppExecutors(HomeFragment instance, AppExecutors appExecutors) {
    instance.baseHelper = appExecutors;
  }

  /** Sets the ViewModel factory. */
  public static void setViewModelFactory(HomeFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
