/*
 * Forwards a header click to the close image, so it runs that image's own click handler.
 */
package app.course.detail

import android.view.View
import com.garrinix.spc.binding.AttendanceBindingBase

class RelatedGoalsHeaderClickListener(private val binding: AttendanceBindingBase) : View.OnClickListener {

    override fun onClick(view: View) {
        binding.closeImage.performClick()
    }
}
