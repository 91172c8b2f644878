/*
 * Single shared dialog button listener that dismisses whichever dialog was clicked.
 */
package com.garrinix.screens.learning.class_detail

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }
}
