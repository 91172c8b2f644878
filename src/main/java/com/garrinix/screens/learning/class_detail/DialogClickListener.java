/*
 * Adapts a two-argument Kotlin function to a dialog click listener, forwarding the dialog and the
 * clicked button index. The function must return non-null, or the check throws.
 */
package com.garrinix.screens.learning.class_detail;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

final class DialogClickListener implements DialogInterface.OnClickListener {

    private final Function2 listener;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkExpressionValueIsNotNull(listener.invoke(dialog, which), "invoke(...)");
    }

    DialogClickListener(Function2 listener) {
        this.listener = listener;
    }
}
