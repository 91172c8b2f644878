/*
 * Wraps a RecyclerView item view; bind accepts a position but leaves the view unchanged.
 */
package app.checkin.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class CheckInViewHolder extends RecyclerView.ViewHolder {

    public final void bind( int position) {
        // Nothing to bind.
    }

    public CheckInViewHolder( View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "view");
    }
}
