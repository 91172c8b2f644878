/*
 * Forwards a click on a module row's summary text to that row's icon, so it runs the icon's own
 * handler, which ModuleAdapter sets to toggle the row.
 */
package app.cert.detail;

import android.view.View;

final class ArrowClickListener implements View.OnClickListener {
    final ModuleAdapter.ModuleViewHolder holder;

    @Override
    public final void onClick(View view) {
        holder.getIconView().performClick();
    }

    ArrowClickListener(ModuleAdapter.ModuleViewHolder moduleViewHolder) {
        this.holder = moduleViewHolder;
    }
}
