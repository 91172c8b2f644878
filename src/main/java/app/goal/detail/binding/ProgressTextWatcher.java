/*
 * Enables the track-progress dialog's save button only while the comment field holds text, and
 * dims it to half opacity otherwise. The dialog's save handler also checks for a non-empty
 * comment.
 */
package app.goal.detail.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.garrinix.spcvems.R;

public final class ProgressTextWatcher implements TextWatcher {

    final View trackView;

    ProgressTextWatcher(View trackView) {
        this.trackView = trackView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each edit, so clearing all the text disables Save again; the button is looked
        // up in the dialog view each time.
        if (s.length() > 0) {
            ((TextView) trackView.findViewById(R.id.btn_goal_detail_progress_save)).setAlpha(1.0f);
            ((TextView) trackView.findViewById(R.id.btn_goal_detail_progress_save)).setEnabled(true);
        } else {
            ((TextView) trackView.findViewById(R.id.btn_goal_detail_progress_save)).setAlpha(0.5f);
            ((TextView) trackView.findViewById(R.id.btn_goal_detail_progress_save)).setEnabled(false);
        }
    }
}
