package com.garrinix.screens.learning.class_detail;

import android.content.DialogInterface;

import i.z.c.Function2;
import i.z.d.Intrinsics;

/**
 * Forwards each click, with the dialog and the button index, to listener; its result is discarded.
 */
final class DialogClickListener implements DialogInterface.OnClickListener {

    private final Function2 listener;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.a(listener.invoke(dialog, which), "invoke(...)");
    }

    DialogClickListener(Function2 listener) {
        this.listener = listener;
    }
}
