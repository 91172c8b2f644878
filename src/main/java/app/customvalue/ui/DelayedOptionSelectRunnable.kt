/*
 * Applies a choice picked in the option dialog to the observed attribute, then refreshes that row
 * and closes the dialog. Index 0 is the None entry that OptionsLoadObserver puts first, so picking
 * it clears the attribute.
 */
package app.customvalue.ui

import android.content.DialogInterface

internal class DelayedOptionSelectRunnable(
    private val clickListener: OptionClickListener,
    private val position: Int,
    private val dialog: DialogInterface
) : Runnable {

    override fun run() {
        val attribute = clickListener.observer.attribute
        if (position != 0) { //(option clear)
            // choices holds the shown labels, so both fields get the label, while choiceKey keeps
            // the index, which also keys choiceSparseArray.
            attribute.uiStringValue = clickListener.choices[position]
            attribute.defaultApiValue = clickListener.choices[position]
            attribute.choiceKey = position
        } else {
            attribute.uiStringValue = ""
            attribute.defaultApiValue = ""
            attribute.choiceKey = -1
        }

        // Only the row at the observer's position is notified, with the attribute as payload.
        clickListener.observer.handler.fragment.customValueAdapter.notifyItemChanged(
            clickListener.observer.position,
            clickListener.observer.attribute
        )
        dialog.dismiss()
    }
}
