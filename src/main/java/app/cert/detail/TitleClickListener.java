/*
 * Forwards a click on a module row's title to that row's icon, so it runs the icon's handler,
 * which ModuleAdapter sets to toggle the row.
 */
package app.cert.detail;

import android.view.View;

final class TitleClickListener implements View.OnClickListener {
    final ModuleAdapter.ModuleViewHolder holder;

    @Override
    public final void onClick(View view) {
        holder.getIconView().performClick();
    }

    TitleClickListener(ModuleAdapter.ModuleViewHolder moduleViewHolder) {
        this.holder = moduleViewHolder;
    }
}
