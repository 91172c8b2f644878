package app.classlist.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.attendance.InstructorClassDetailFragment
import app.bootstrap.Injectable
import app.instructor.classlist.Offering
import app.network.resource.OneShotEvent
import app.registration.status.RegistrationStatusHelper
import app.ui.fragment.BaseFragment
import com.garrinix.spc.binding.InstructorClassBinding
import com.garrinix.spcvems.R
import javax.inject.Inject

/**
 * Instructor home (menu id 11): hosts the instructor's class list and, in two-pane mode, the
 * detail of the selected class beside it. The list and this host share one OfferingsViewModel.
 * A class detail reports a status change here with request code 1, and the host hands it on to
 * the list.
 */
class InstructorHostFragment : BaseFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val twoPane: Boolean by lazy { !(arguments?.getBoolean(SINGLE_PANE) ?: true) }
    private val homeUp: Boolean by lazy { arguments?.getBoolean(IS_HOME_UP) ?: false }
    private val viewModel: OfferingsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(OfferingsViewModel::class.java)
    }
    private lateinit var binding: InstructorClassBinding

    companion object {
        private const val SINGLE_PANE = "SINGLE_PANE"
        private const val IS_HOME_UP = "IS_HOME_UP"
        private const val DETAIL_TAG = "InstructorClassDetailFragment"

        @JvmStatic
        /** SPCActivity passes "not a tablet": a phone shows the list alone. */
        fun newInstance(singlePane: Boolean, isHomeUp: Boolean): InstructorHostFragment {
            val fragment = InstructorHostFragment()
            fragment.arguments = Bundle().apply {
                putBoolean(SINGLE_PANE, singlePane)
                putBoolean(IS_HOME_UP, isHomeUp)
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_instructor_host, container, false)
        binding.setVisible(twoPane)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showActivityMessage(getString(R.string.res_myClasses), homeUp)
        if (twoPane) {
            viewModel.selectedOffering.observe(this, Observer<Offering?> { showDetail(it) })
        }
        if (childFragmentManager.findFragmentById(R.id.instructor_class_list_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.instructor_class_list_container, InstructorClassListFragment.newInstance(twoPane))
                .commit()
        }
    }

    /**
     * The detail reports to this host as its target (request code 1), and the screens it opens in
     * the main container report here too, so it joins this host's own fragment manager: that
     * manager finds the detail pane inside this host's view.
     */
    private fun showDetail(offering: Offering?) {
        val manager = fragmentManager ?: return
        val current = manager.findFragmentByTag(DETAIL_TAG)
        if (offering == null) {
            if (current != null) manager.beginTransaction().remove(current).commit()
            return
        }
        // The detail that stood aside while this host's view was away comes back, so that a status
        // it saved meanwhile still reaches this host.
        if (current != null && current.isDetached) {
            manager.beginTransaction().attach(current).commit()
            return
        }
        val detail = InstructorClassDetailFragment.newInstance(true, offering.classId)
        detail.setTargetFragment(this, 1)
        manager.beginTransaction()
            .replace(R.id.instructor_class_detail_container, detail, DETAIL_TAG)
            .commit()
    }

    /**
     * The detail pane leaves with this host's view (a screen it opens, such as Mark delivered,
     * takes the main container) and stands aside, detached, until the view is back; it goes with
     * this host.
     */
    override fun onDestroyView() {
        val manager = fragmentManager
        val current = manager?.findFragmentByTag(DETAIL_TAG)
        if (manager != null && current != null) manager.beginTransaction().detach(current).commitAllowingStateLoss()
        super.onDestroyView()
    }

    override fun onDestroy() {
        val manager = fragmentManager
        val current = manager?.findFragmentByTag(DETAIL_TAG)
        if (manager != null && current != null) manager.beginTransaction().remove(current).commitAllowingStateLoss()
        super.onDestroy()
    }

    /**
     * Request code 1: a class detail saved a new status. The status text is mapped to its code
     * (a status that no list filter shows, such as cancelled, gives 500, which takes the class off
     * the list), and the list applies it to the class through the shared view model.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && data != null) {
            val status = data.getStringExtra("UPDATED_STATUS") ?: ""
            val classId = data.getStringExtra("CLASS_ID_FORMAT")
            val code = RegistrationStatusHelper.instance.labelCodes[status] ?: 500
            viewModel.pickerOptions.value = OneShotEvent(Triple(code, status, classId))
        }
    }
}
