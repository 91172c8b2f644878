/*
 * Turns the module row's icon in step with its section's expansion, at 180 degrees per unit of
 * fraction, so a fraction of 0.5 gives 90 degrees and 1 gives a half turn.
 */
package app.cert.detail;

import com.garrinix.util.ExpandableLayout;

final class ExpansionListener implements ExpandableLayout.ExpansionUpdateListener {
    final ModuleAdapter.ModuleViewHolder holder;

    @Override
    public final void onExpansionUpdate(float expansionFraction, int state) {
        holder.getIconView().setRotation(expansionFraction * 180);
    }

    ExpansionListener(ModuleAdapter.ModuleViewHolder moduleViewHolder) {
        this.holder = moduleViewHolder;
    }
}
