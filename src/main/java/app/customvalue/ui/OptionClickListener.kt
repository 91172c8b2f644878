/*
 * Passes a tapped dialog row to DelayedOptionSelectRunnable, together with the shown labels and
 * the observer that owns the attribute.
 */
package app.customvalue.ui

import android.content.DialogInterface
import android.os.Handler

class OptionClickListener(
    val observer: OptionsLoadObserver,
    val choices: List<String>
) :
    DialogInterface.OnClickListener {

    // applies the chosen option after a short delay
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Handler() uses the calling thread's looper, which is the main one for dialog clicks;
        // which is the row index, with 0 meaning None.
        Handler().postDelayed(
            DelayedOptionSelectRunnable(this, which, dialog),
            500
        )
    }
}
