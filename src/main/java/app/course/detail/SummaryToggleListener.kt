/*
 * Clicking calls toggle on the binding's filter layout, whichever view was clicked.
 */
package app.course.detail

import android.view.View
import com.garrinix.spc.binding.AttendanceBindingBase

class SummaryToggleListener(private val binding: AttendanceBindingBase) : View.OnClickListener {

    override fun onClick(view: View) {
        binding.filterLayout.toggle()
    }
}
