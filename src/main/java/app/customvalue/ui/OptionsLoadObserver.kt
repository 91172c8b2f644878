/*
 * Reacts to each state of a choice request: errors go to the activity's error handler, loading
 * shows progress, and success builds the option dialog. The label list and choiceSparseArray share
 * indices, with a None entry at 0. The same label list goes to OptionClickListener, so a tapped
 * index maps back to both.
 */
package app.customvalue.ui

import android.util.SparseArray
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.resource.Resource
import app.network.resource.Status
import app.customvalue.ui.CustomValueModel.Attribute
import com.garrinix.spcvems.R

/**
 * Observes the choice list request and shows the loaded choices in a single-choice dialog.
 *
 */
class OptionsLoadObserver internal constructor(
    val handler: GoalOptionClickHandler,
    val attribute: Attribute,
    val position: Int
) :
    Observer<Resource<ChoiceList?>?> {

    override fun onChanged(resource: Resource<ChoiceList?>?) {
        val fragment = handler.fragment
        // resource must not be null, because the !! throws otherwise.
        when (resource!!.status) {
            Status.ERROR -> {
                fragment.baseActivity
                    .handleApiError(resource.message, null)
            }
            Status.LOADING -> {
                fragment.baseActivity.showProgress(
                    fragment.getString(com.garrinix.spcvems.R.string.res_loading)
                )
            }
            Status.SUCCESS -> {
                fragment.baseActivity.dismissProgress()
                // A null or empty result closes the progress but opens no dialog.
                if (resource.data != null && resource.data!!.isNotEmpty()) {
                    val builder =
                        AlertDialog.Builder(
                            ContextThemeWrapper(
                                fragment.context,
                                R.style.SCAlertDialogWrapTheme
                            )
                        )
                    val choices = ArrayList<String>()
                    val choiceHolder =
                        SparseArray<String?>(
                            resource.data!!.size
                        )
                    // The None row at index 0 maps to an empty name, so picking it clears the
                    // value.
                    choices.add(fragment.resources.getString(R.string.none))
                    choiceHolder.put(0, "")
                    var i = 1
                    // Each ChoiceList entry splits into a display name and a name; entries (High,
                    // H) and (Low, L) give labels [None, High, Low] and names {0: empty, 1: H, 2:
                    // L}. A missing label shows as empty text.
                    for ((displayName, name) in resource.data!!) {
                        choices.add(displayName ?: "")
                        choiceHolder.put(i, name)
                        i++
                    }

                    attribute.choiceSparseArray = choiceHolder
                    builder.setTitle(attribute.displayName)
                    // -1 leaves every row unchecked when the dialog opens, so the current value
                    // isn't highlighted.
                    builder.setSingleChoiceItems(
                        choices.toTypedArray(), -1,
                        OptionClickListener(
                            this,
                            choices
                        )
                    )
                    builder.setNegativeButton(
                        fragment.getString(com.garrinix.spcvems.R.string.res_dismiss),
                        DismissOnClickListener.INSTANCE
                    )
                    builder.create().show()
                }
            }
            else -> {
            }
        }
    }

}
