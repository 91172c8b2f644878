/*
 * Binds one CircleTile from the item list to a CircularLabelView marker, setting its upper-cased
 * status text, its name text, colour state, fill and icon. setData must run before itemCount or
 * bindMarker, because items is lateinit and type starts at 0, a value bindMarker ignores. With
 * type 5 the raw itemStatus code picks one of three fixed icon setups. With type 6 the itemType
 * picks which LearningUtil lookups and which icon map give the colour, fill and icon.
 */
package com.garrinix.screens.dashboard.lgDashboard.customviews.d

import app.learning.status.LearningStatus.INSTANCE as LearningUtil
import app.dashboard.data.DashboardBean.CircleTile
import com.garrinix.screens.dashboard.lgDashboard.customviews.CircularLabelView
import com.garrinix.spcvems.R
import java.util.Locale

class LearningItemMarker : MarkerBase() {

    /**
     * Selects the branch in bindMarker; only 5 and 6 produce any binding, and any other value
     * leaves the marker as it was.
     */
    private var type: Int = 0
    /**
     * below variable is used to compute UI change in variation for each module
     */
    var variant: Int = 0
        private set
    /**
     * Reading itemCount or calling bindMarker before setData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var items: List<CircleTile>
    override val itemCount: Int
        get() = items.size

    /**
     * All three values are replaced together, so the list is always read with the type and variant
     * passed alongside it.
     */
    fun setData(list: List<CircleTile>, type: Int, variant: Int) {
        this.items = list
        this.type = type
        this.variant = variant
    }

    /**
     * position must lie in 0 until itemCount, or indexing items throws IndexOutOfBoundsException.
     */
    override fun bindMarker(position: Int, marker: CircularLabelView) {
        when (type) {

            5 -> {
                // With variant 3 nothing at all is bound for this type.
                if (variant != 3) {
                    val circleTile = items[position]
                    marker.setPrimaryText(circleTile.itemDisplayStatus.uppercase(Locale.getDefault()))
                    marker.setSecondaryText(circleTile.itemName)
                    // Both texts are already set, so an itemStatus matching none of the three
                    // codes changes only the texts and leaves colour, fill and icon as they were.
                    when (circleTile.itemStatus) {
                        "gstts000000000001000" -> { //green
                            // Only this code passes true to applyColorState; the other two pass
                            // false.
                            marker.applyColorState(null, true)
                            marker.setFilled(false)
                            marker.setIconResId(R.drawable.ic_goals_green)
                        }
                        "gstts000000000001001" -> {
                            marker.applyColorState(null, false)
                            marker.setFilled(false)
                            marker.setIconResId(R.drawable.ic_goals_orange)
                        }
                        "GOALS_ACTIVE_DUE" -> {
                            // Only this status draws a filled marker, with the white icon on top.
                            marker.applyColorState(null, false)
                            marker.setFilled(true)
                            marker.setIconResId(R.drawable.ic_goals_white)
                        }
                    } // end of switch
                }
            } /*[TYPE_GOALS]*/

            6 -> {
                if (variant != 2) {
                    // With variant 2, or an itemType outside the three below, nothing is bound.
                    when (items[position].itemType) {
                        "COURSE" -> {
                            // Courses are looked up by itemStatusKey; an empty label falls back to
                            // itemDisplayStatus, so an item keyed to no label still shows text.
                            val status = LearningUtil.getStatusLabel(items[position].itemStatusKey)
                            if (status.isEmpty()) {
                                marker.setPrimaryText(items[position].itemDisplayStatus.uppercase(Locale.getDefault()))
                            } else {
                                marker.setPrimaryText(status.uppercase(Locale.getDefault()))
                            }
                            marker.setSecondaryText(items[position].itemName)
                            val statusColor= LearningUtil.getCourseStatusColor(items[position].itemStatusKey)
                            val alert=LearningUtil.isCourseCompletedUnsuccessfully(items[position].itemStatusKey)
                            // The colour state is true only when the looked-up colour equals
                            // R.color.successful.
                            marker.applyColorState(null, R.color.successful==statusColor)
                            marker.setFilled(alert)
                            // An alert marker is filled, so its icon is fetched under the
                            // R.color.white key; otherwise the status colour is the key. The !!
                            // throws NullPointerException if courseIcons has no entry for that
                            // key.
                            marker.setIconResId(LearningUtil.courseIcons[if (alert) R.color.white else statusColor]!!)
                        }
                        "CURRICULUM" -> {
                            marker.setPrimaryText(items[position].itemDisplayStatus.uppercase(Locale.getDefault()))
                            marker.setSecondaryText(items[position].itemName)
                            // Curricula and certifications use itemStatus rather than
                            // itemStatusKey and decide the alert case with isAlertStatus.
                            val statusColor= LearningUtil.getStatusColor(items[position].itemStatus)
                            val alert=LearningUtil.isAlertStatus(items[position].itemStatus)
                            marker.applyColorState(null, R.color.successful==statusColor)
                            marker.setFilled(alert)
                            marker.setIconResId(LearningUtil.curriculumIcons[if (alert) R.color.white else statusColor]!!)
                        }
                        "CERTIFICATION" -> {
                            marker.setPrimaryText(items[position].itemDisplayStatus.uppercase(Locale.getDefault()))
                            marker.setSecondaryText(items[position].itemName)
                            val statusColor= LearningUtil.getStatusColor(items[position].itemStatus)
                            val alert=LearningUtil.isAlertStatus(items[position].itemStatus)
                            marker.applyColorState(null, R.color.successful==statusColor)
                            marker.setFilled(alert)
                            marker.setIconResId(LearningUtil.certificateIcons[if (alert) R.color.white else statusColor]!!)
                        }
                    }
                }
            } /* [TYPE_LEARNING] */

        } /*[when(type)]*/

    } /*[bindMarker]*/
}
