/*
 * Hosts the past check-ins screen: a fragment whose layout has a list holder, a detail holder and
 * a guideline. newInstance packs the Person (as its string form), manager access and a
 * bottom-navigation flag into arguments. onCreate unpacks them, and onActivityCreated then puts a
 * PastCheckInsFragment built from them into the list holder. The root view is inflated once and
 * kept, so when destroyed is set onCreateView hands back the same root. Result codes 328 and 327
 * move the guideline when the app is not in master-detail mode.
 */
package app.checkin.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Guideline
import app.ui.fragment.BaseFragment
import com.google.gson.Gson
import com.garrinix.spc.SPCActivity
import com.garrinix.spc.model.Lesson as Person
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DensityScale
import com.garrinix.util.replaceFragment
import app.checkin.ui.PastCheckInsFragment.Companion as PastCheckInsFragmentCompanion

class PastCheckInsHostFragment : BaseFragment() {

    companion object {
        fun newInstance(
            person: Person,
            managerAccess: Boolean,
            isOnBottomNavigation: Boolean
        ): PastCheckInsHostFragment {
            return PastCheckInsHostFragment().apply {
                arguments = Bundle().apply {
                    // onCreate reads this back with Gson, so the Person's toString must give JSON
                    // that Gson can turn into a Person again.
                    putString("employee", person.toString())
                    putBoolean("managerAccess", managerAccess)
                    putBoolean("isOnBottomNavigation", isOnBottomNavigation)
                }
            }
        }
    }

    private lateinit var rootView: View
    private lateinit var person: Person
    private var managerAccess = false
    private var isOnBottomNavigation = false

    override fun onPause() {
        super.onPause()

        // Shows the bottom bar again on leaving, but only for hosts made with
        // isOnBottomNavigation; the cast needs the host activity to be an SPCActivity.
        if (isOnBottomNavigation) {
            (activity as SPCActivity).showBottomNavigation()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!destroyed)
            rootView = inflater.inflate(R.layout.checkins_host, container, false)
        else {
            // Back to the kept view: the panes still hold the views that the children had when this
            // host left the screen, and the children put their views in them again.
            rootView.findViewById<ViewGroup>(R.id.lytCheckInsListHolder).removeAllViews()
            rootView.findViewById<ViewGroup>(R.id.lytCheckInsDetailHolder).removeAllViews()
        }
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs on every pass, including a return to the kept root: it sets the title message and
        // clears the cache directory before any child is added.
        showActivityMessage(getString(R.string.res_past_checkins), true)
        (activity as SPCActivity).clearCacheDirectory()

        // The list child goes in only when destroyed is unset, so a return to the kept root does
        // not put a second one into the list holder.
        if (!destroyed) {
            replaceFragment(
                R.id.lytCheckInsListHolder,
                childFragmentManager,
                PastCheckInsFragmentCompanion.newInstance(person, managerAccess)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        // Without arguments, both flags fall back to false.
        managerAccess = bundle?.getBoolean("managerAccess") ?: false
        person = Gson().fromJson(bundle?.getString("employee"), Person::class.java)
        isOnBottomNavigation = bundle?.getBoolean("isOnBottomNavigation") ?: false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only result codes 328 and 327 change the layout, and only when isMasterDetail is false;
        // any other code does nothing here.
        if (resultCode == 328) {
            if (AppshellConfiguration.getInstance().isMasterDetail == false) {
                val guideCheckIn = rootView.findViewById<Guideline>(R.id.gdLineCheckInHost)
                // The guideline starts at the integer resource default_master_detail_margin,
                // scaled for the screen density by DensityScale.
                guideCheckIn.setGuidelineBegin(
                    DensityScale.scaleForDensity(
                        context,
                        AppResources.getResources()
                            .getInteger(R.integer.default_master_detail_margin)
                    )
                )
            }
        } else if (resultCode == 327) {
            if (AppshellConfiguration.getInstance().isMasterDetail == false) {
                val guideCheckIn = rootView.findViewById<Guideline>(R.id.gdLineCheckInHost)
                // Puts the guideline at the full screen width, measured from its start.
                guideCheckIn.setGuidelineBegin(mBaseActivity.screenWidth)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
