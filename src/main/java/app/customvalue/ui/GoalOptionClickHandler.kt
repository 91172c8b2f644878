/*
 * Starts loading an attribute's choices when its value is clicked, and hands each result to
 * OptionsLoadObserver, bound to the fragment's lifecycle.
 */
package app.customvalue.ui

import app.customvalue.ui.CustomValueAdapter.ValueClickListener
import app.customvalue.ui.CustomValueModel.Attribute

class GoalOptionClickHandler(val fragment: CreateGoalFragment) :
    ValueClickListener {
    override fun onValueClick(
        item: Attribute,
        position: Int
    ) {
        val choiceList = item.choices
        // An attribute with no choice list or no href does nothing on click; each click that has
        // one adds a new observer.
        if (choiceList != null) {
            val href = choiceList.href
            if (href != null) {
                fragment.createGoalViewModel.getChoices(href).observe(
                    fragment,
                    OptionsLoadObserver(
                        this, item, position
                    )
                )
            }
        }
    }
}
