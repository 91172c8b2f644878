/*
 * Forwards a header click to the edit image, so it runs that image's click handler.
 */
package app.course.detail

import android.view.View
import com.garrinix.spc.binding.AttendanceBindingBase

class SummaryHeaderClickListener(private val binding: AttendanceBindingBase) : View.OnClickListener {

    override fun onClick(view: View) {
        binding.editImage.performClick()
    }
}
