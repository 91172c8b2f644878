/*
 * Rotates the close image with expansion progress: progress 0 gives 0 degrees, 0.5 gives 90, and 1
 * gives 180.
 */
package app.course.detail

import com.garrinix.spc.binding.AttendanceBindingBase
import com.garrinix.util.ExpandableLayout

class RelatedGoalsRotationListener(private val binding: AttendanceBindingBase) : ExpandableLayout.ExpansionUpdateListener {

    override fun onExpansionUpdate(progress: Float, expansionDelta: Int) {
        binding.closeImage.rotation = progress * 180
    }
}
