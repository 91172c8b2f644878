/*
 * Dialog click handler that closes the single-choice dialog and writes the chosen option into the
 * given text view, using the clicked index into the same array the dialog was built from.
 */
package app.attendance.sessionmark;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatTextView;

final class ChoiceClickListener implements DialogInterface.OnClickListener {
    final AppCompatTextView view;
    final String[] options;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        this.view.setText(this.options[which]);
    }

    ChoiceClickListener(AppCompatTextView view, String[] options) {
        this.view = view;
        this.options = options;
    }
}
