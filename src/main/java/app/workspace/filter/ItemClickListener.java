/*
 * Click listener that ties one workspace item to a callback, so tapping a row reports that row's
 * item.
 */
package app.workspace.filter;

import android.view.View;

import app.search.highlight.WorkspaceBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class ItemClickListener implements View.OnClickListener {
    final Function1 callback;

    final WorkspaceBean item;

    @Override
    public final void onClick(View it) {
        // The clicked view is ignored; the item captured at construction is what gets passed on.
        this.callback.invoke(this.item);
    }

    ItemClickListener(Function1<? super WorkspaceBean, Unit> function1, WorkspaceBean workspaceBean) {
        this.callback = function1;
        this.item = workspaceBean;
    }
}
