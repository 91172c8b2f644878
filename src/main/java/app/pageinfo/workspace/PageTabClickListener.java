/*
 * Click listener that ignores the clicked view and passes the item it was built with, which may be
 * null, to the callback it holds.
 */
package app.pageinfo.workspace;

import android.view.View;

import app.search.highlight.WorkspacePage;

import kotlin.jvm.functions.Function1;

final class PageTabClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        this.callback.invoke(item);
    }

    PageTabClickListener(Function1 callback, WorkspacePage item) {
        this.callback = callback;
        this.item = item;
    }

    final Function1 callback;
    final WorkspacePage item;
}
