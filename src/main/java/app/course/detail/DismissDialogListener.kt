/*
 * Closes the given dialog whenever the view it is attached to is clicked.
 */
package app.course.detail

import android.app.Dialog
import android.view.View

class DismissDialogListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
