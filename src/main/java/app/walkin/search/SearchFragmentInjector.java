/*
 * Assigns SearchFragment's public viewModelFactory and gson fields from outside; the fragment
 * reads them later and does not set them itself.
 */
package app.walkin.search;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

public final class SearchFragmentInjector {
    public static void injectViewModelFactory(SearchFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void injectGson(SearchFragment fragment, Gson gson) {
        fragment.gson = gson;
    }
}
