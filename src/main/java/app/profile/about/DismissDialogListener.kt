/*
 * Dialog button listener whose click does nothing; the dialog's own button handling closes it.
 */
package app.profile.about

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener
{
    override fun onClick(di: DialogInterface?, i: Int)
    {

    }
}
