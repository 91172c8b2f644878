/*
 * Opens or closes a module row's expandable section on each click; ModuleAdapter attaches it to
 * the row's icon, and the other row parts forward clicks to it.
 */
package app.cert.detail;

import android.view.View;

final class ExpandToggleListener implements View.OnClickListener {
    final ModuleAdapter.ModuleViewHolder holder;

    @Override
    public final void onClick(View view) {
        holder.getExpandableLayout().toggle();
    }

    ExpandToggleListener(ModuleAdapter.ModuleViewHolder moduleViewHolder) {
        this.holder = moduleViewHolder;
    }
}
