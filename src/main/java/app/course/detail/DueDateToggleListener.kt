/*
 * Shows or hides the date picker container on each click, and relabels the toggle button from
 * string resources to match the new state.
 */
package app.course.detail

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources

class DueDateToggleListener(
    private val datePickerParent: LinearLayout,
    private val buttonToggle: Button
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only GONE counts as hidden here; an INVISIBLE container falls to the else branch and
        // becomes GONE.
        if (datePickerParent.visibility == View.GONE) {
            datePickerParent.visibility = View.VISIBLE
            buttonToggle.text = AppResources.getResources().getString(R.string.res_clearDueDate)
        } else {
            datePickerParent.visibility = View.GONE
            buttonToggle.text = AppResources.getResources().getString(R.string.res_addDueDate)
        }
    }
}
