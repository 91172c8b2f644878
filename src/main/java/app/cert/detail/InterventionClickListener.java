/*
 * Holds one row's position and record, captured when InterventionAdapter binds the row, and on
 * click passes both unchanged to the adapter's InterventionListener.
 */
package app.cert.detail;

import android.view.View;

import com.garrinix.spc.model.AssignmentRecord;

final class InterventionClickListener implements View.OnClickListener {
    final InterventionAdapter.InterventionListener listener;
    final int position;
    final AssignmentRecord record;

    @Override
    public final void onClick(View view) {
        listener.onItemClick(position, record);
    }

    InterventionClickListener(InterventionAdapter.InterventionListener interventionListener, int i, AssignmentRecord assignmentRecord) {
        this.listener = interventionListener;
        this.position = i;
        this.record = assignmentRecord;
    }
}
