/*
 * Dialog button listener that turns off use of the local config in the shared
 * AppshellConfiguration instance and then closes the dialog.
 */
package com.garrinix.screens.learning.class_detail

import android.content.DialogInterface
import com.garrinix.util.AppshellConfiguration

internal object ResetConfigClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val configuration = AppshellConfiguration.getInstance()
        configuration.setUseLocalConfig(false)
        // The !! throws NullPointerException if onClick is called with a null dialog, after the
        // config has already been changed.
        dialog!!.dismiss()
    }
}
