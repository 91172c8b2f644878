/*
 * Static setters that write the two public injected fields of a ChildWorkspacesFragment. Each
 * simply assigns its argument, so the factory must be set before the fragment first builds its
 * view model.
 */
package app.pageinfo.workspace;

import androidx.lifecycle.ViewModelProvider;

import app.network.resource.AppExecutors;

public final class ChildWorkspacesFragmentInjector {

  /** Sets the app executors. */
  public static void setAppExecutors(ChildWorkspacesFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /** Sets the ViewModel factory. */
  public static void setViewModelFactory(
      ChildWorkspacesFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
