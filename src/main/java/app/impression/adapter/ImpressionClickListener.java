/*
 * Click handler attached to an impression row on each bind; it holds the row's position, the
 * selection as it stood at bind time, the listener and the bean, and forwards a tap to
 * onItemSelected.
 */
package app.impression.adapter;

import android.view.View;

import app.impression.bean.ImpressionBean;

final class ImpressionClickListener implements View.OnClickListener {
    final int position;
    /**
     * A copy of the adapter's selectedPosition taken at bind time; it is not updated when the
     * selection changes until the row is rebound.
     */
    final int selectedPosition;
    final ImpressionListAdapter.ImpressionListener listener;
    final ImpressionBean impressionBean;

    // Only a tap on an item other than the selected one is reported.
    @Override
    public final void onClick(View view) {
        if (this.position != this.selectedPosition) {
            this.listener.onItemSelected(this.position, this.impressionBean);
        }
    }

    ImpressionClickListener(int position, int selectedPosition, ImpressionListAdapter.ImpressionListener listener, ImpressionBean impressionBean) {
        this.position = position;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
        this.impressionBean = impressionBean;
    }
}
