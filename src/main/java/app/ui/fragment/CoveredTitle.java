package app.ui.fragment;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

/** The toolbar title and Up arrow that a screen laid over another covers, kept to be put back as it closes. */
public final class CoveredTitle {
    private String title;
    private boolean up;

    /** Keeps the activity's toolbar title and Up arrow; false while the activity's layout is not set. */
    public boolean keep(Activity activity) {
        TextView beneath = activity != null ? (TextView) activity.findViewById(R.id.toolbarTitle) : null;
        if (beneath == null) {
            return false;
        }
        title = beneath.getText().toString();
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        up = bar != null && (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
        return true;
    }

    /** Puts back the kept title and Up arrow while the screen beneath is still showing. */
    public void restore(Activity activity, Fragment beneath) {
        if (title != null && activity != null && beneath != null && beneath.isResumed()) {
            ((SPCActivity) activity).setToolbarTitle(title, up);
        }
    }
}
