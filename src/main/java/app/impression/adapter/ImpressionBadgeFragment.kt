/*
 * Shows a list of badges in a RecyclerView and hands each tap to the shared
 * ImpressionPostViewModel. onActivityCreated first captures the current toolbar title, then
 * resolves the model from the target fragment and builds the adapter from its list. Outside
 * app-shell mode, it also sizes the list as a card through setupBadgeLayout. onResume re-runs the
 * parent fragment's onStart and, in app-shell mode, shows the captured title again.
 */
package app.impression.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.impression.BadgeAdapter
import app.impression.ImpressionViewModelFactory
import app.impression.viewmodel.ImpressionPostViewModel
import app.ui.fragment.BaseFragment

import com.garrinix.spc.model.Badge
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration

/**
 * Lists selectable badges taken from the target fragment's ImpressionPostViewModel and writes the
 * chosen one back to that shared model.
 */
class ImpressionBadgeFragment : BaseFragment(), BadgeAdapter.BadgeClickListener {

    /**
     * Stays null when no target fragment is set, so the list lookup in onActivityCreated depends
     * on the caller having set one.
     */
    private var badgeViewModel: ImpressionPostViewModel? = null
    private lateinit var badgeAdapter: BadgeAdapter
    private lateinit var rootView: View
    /**
     * Assigned only in app-shell mode, and read only under the same condition in onResume, which
     * comes after onActivityCreated.
     */
    private lateinit var previousScreenTopBarTitle: String

    private fun setupBadgeLayout(){
        rootView.findViewById<ImageView>(R.id.imgImpBadgeTabBack).setOnClickListener { activity?.onBackPressed() }
        // Uses the same proportions as the acknowledge card; for example, a 1200 x 2000 px screen
        // gives 600 x 1800 on androidXLarge and 720 x 1800 otherwise.
        val screenWidth = if (AppshellConfiguration.getInstance()
                .getScreenSizeName() == "androidXLarge") (mBaseActivity.screenWidth * 0.50).toInt() else (mBaseActivity.screenWidth * 0.60).toInt()
        val screenHeight = (mBaseActivity.screenHeight * 0.90).toInt()
        val params = LinearLayout.LayoutParams(
            screenWidth,
            screenHeight
        ) // Width , height
        params.setMargins(10, 10, 10, 10)
        rootView.findViewById<ConstraintLayout>(R.id.cnsImpBadgeParent)
            .setLayoutParams(params)
        rootView.findViewById<ConstraintLayout>(R.id.cnsImpBadgeParent)
            .background = ContextCompat.getDrawable(mBaseActivity, R.drawable.rounded_border_material)
    }

    override fun onResume() {
        super.onResume()
        // Calls the parent's onStart directly on every resume, so whatever that method sets up
        // runs again.
        parentFragment?.onStart()
        if(AppshellConfiguration.getInstance().isAppShell){
            showActivityMessage(previousScreenTopBarTitle, true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.impression_badge, container, false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if(AppshellConfiguration.getInstance().isAppShell){
            // Read before the next line replaces the title with the badge-selection text.
            previousScreenTopBarTitle = mBaseActivity.findViewById<AppCompatTextView>(R.id.toolbarTitle).text.toString()
            showActivityMessage(AppResources.getResources().getString(R.string.res_select_badge), true)
        }
        // Scoped to the leave-impression screen that set itself as this screen's target, so the
        // selection is shared with it.
        if (targetFragment != null) {
            badgeViewModel = ViewModelProviders.of(
                targetFragment as BaseFragment,
                ImpressionViewModelFactory.getInstance()
            ).get(ImpressionPostViewModel::class.java)
        }
        // The target's getPersons list supplies the badges, so a target fragment holding an
        // ImpressionPostViewModel is required here.
        badgeAdapter = BadgeAdapter(badgeViewModel?.getPersons()!!, this)
        rootView.findViewById<RecyclerView>(R.id.rcyImpBadgeList).adapter = badgeAdapter
        rootView.findViewById<RecyclerView>(R.id.rcyImpBadgeList).layoutManager = LinearLayoutManager(context)
        if(!AppshellConfiguration.getInstance().isAppShell)
            setupBadgeLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onBadgeClick(position: Int, badgesBean: Badge) {
        // The adapter updates its own selection state first; the Badge is then posted to the
        // target's selected value, where the leave-impression screen can observe it.
        badgeAdapter.toggleSelection(position)
        badgeViewModel?.getSelectedPerson()?.setValue(badgesBean)
    }

    /**
     * Adds nothing to the base teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
