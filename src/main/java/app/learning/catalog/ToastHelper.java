package app.learning.catalog;

import android.view.View;
import android.widget.Toast;

import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.google.android.material.snackbar.Snackbar;

/**
 * Short messages of the catalog screens, and the screen density they place views by.
 */
final class ToastHelper {

    private ToastHelper() {
    }

    /**
     * Shows the message on the given view as a snackbar of that duration (-2 stays until
     * dismissed), or as a long toast when there is no view.
     */
    static void show(int duration, String message, View view) {
        if (view != null) {
            Snackbar.make(view, message, duration).show();
        } else {
            Toast.makeText(AppshellConfiguration.getInstance().getAppContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    static void showToast(String message, boolean longDuration) {
        Toast.makeText(AppshellConfiguration.getInstance().getAppContext(), message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    static float getDensity() {
        return AppResources.getResources().getDisplayMetrics().density;
    }
}
