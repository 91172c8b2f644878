/*
 * View click listener that closes the one AlertDialog it was built with.
 */
package com.garrinix.screens.learning.class_detail

import android.app.AlertDialog
import android.view.View

internal class DismissOnClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
