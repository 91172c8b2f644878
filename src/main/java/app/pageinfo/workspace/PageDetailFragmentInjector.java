/*
 * Static setters that assign a WorkspaceDetailFragment's fields: the executors go into its
 * injectedHelper field and the factory into viewModelFactory, with no checks on either value.
 */
package app.pageinfo.workspace;

import androidx.lifecycle.ViewModelProvider;

import app.network.resource.AppExecutors;

public final class PageDetailFragmentInjector {

  /** Sets the app executors. */
  public static void setAppExecutors(WorkspaceDetailFragment instance, AppExecutors appExecutors) {
    instance.injectedHelper = appExecutors;
  }

  /** Sets the ViewModel factory. */
  public static void setViewModelFactory(
      WorkspaceDetailFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
