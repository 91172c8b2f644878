/*
 * Clicking calls toggle on the binding's expandable layout, whatever view the listener is attached
 * to.
 */
package app.course.detail

import android.view.View
import com.garrinix.spc.binding.AttendanceBindingBase

class RelatedGoalsToggleListener(private val binding: AttendanceBindingBase) : View.OnClickListener {

    override fun onClick(view: View) {
        binding.expandableLayout.toggle()
    }
}
