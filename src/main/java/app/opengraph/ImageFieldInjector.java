/*
 * Writes the ViewModel factory and the AppExecutors instance directly into a VideoListFragment's
 * fields. The two setters are independent and can be called in either order.
 */
package app.opengraph;

import androidx.lifecycle.ViewModelProvider;

import app.network.resource.AppExecutors;

public final class ImageFieldInjector {
    public static void setViewModelFactory(VideoListFragment videoListFragment, ViewModelProvider.Factory factory) {
        videoListFragment.viewModelFactory = factory;
    }

    public static void setResourceStore(VideoListFragment videoListFragment, AppExecutors appExecutors) {
        videoListFragment.resourceStore = appExecutors;
    }
}
