/*
 * Closes the dialog it was built with when the view is clicked.
 */
package app.cert.detail

import android.app.Dialog
import android.view.View

class DismissClickListener internal constructor(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
