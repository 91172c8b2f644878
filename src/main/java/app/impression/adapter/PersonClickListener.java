/*
 * Click handler for a row's profile photo; it passes the person id captured at bind time to the
 * listener's onPersonClicked.
 */
package app.impression.adapter;

import android.view.View;

final class PersonClickListener implements View.OnClickListener {
    final ImpressionListAdapter.ImpressionListener listener;
    final String personId;

    @Override
    public final void onClick(View view) {
        this.listener.onPersonClicked(this.personId);
    }

    PersonClickListener(ImpressionListAdapter.ImpressionListener listener, String personId) {
        this.listener = listener;
        this.personId = personId;
    }
}
