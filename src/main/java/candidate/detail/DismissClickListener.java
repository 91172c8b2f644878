/*
 * Click listener that dismisses the alert dialog it was built with, whichever view was clicked.
 */
package candidate.detail;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AlertDialog alert;

    DismissClickListener(CandidateDetailFragment parent, AlertDialog alertDialog) {
        this.alert = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.alert.dismiss();
    }
}
