package com.garrinix.screens.dashboard.lgDashboard.customviews.d

import com.garrinix.screens.dashboard.lgDashboard.customviews.CircularLabelView

/** Supplies the markers of a CircularView: how many there are and what each shows. */
abstract class MarkerBase {
    abstract val itemCount: Int

    abstract fun bindMarker(position: Int, marker: CircularLabelView)
}
