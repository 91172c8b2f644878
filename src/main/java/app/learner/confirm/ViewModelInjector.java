/*
 * Static setters that write Gson and the view model factory straight into a QrScanFragment's
 * fields, for use during injection.
 */
package app.learner.confirm;

import androidx.lifecycle.ViewModelProvider;
import com.google.gson.Gson;

public final class ViewModelInjector {
    public static void setGson(QrScanFragment fragment, Gson gson) {
        fragment.gson = gson;
    }

    public static void setViewModelFactory(QrScanFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
