package app.attendance

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.garrinix.spc.binding.ExpandableDetailsBinding
import com.garrinix.spcvems.R
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.ResourceUtil
import com.garrinix.util.SummaryViews
import com.garrinix.util.replaceInContainerWithBackStack
import app.ui.fragment.BaseFragment
import app.network.resource.Action
import app.network.resource.AppExecutors
import app.network.resource.GridSpacingDecoration
import app.network.resource.Status
import app.network.resource.binding.FragmentDataBindingComponent
import app.network.resource.showSnack
import app.bootstrap.Injectable
import app.filter.sort.AttendanceFragment
import app.course.json.BookingSlot
import app.course.json.ClassDetails
import app.learning.results.ui.LearnerResultsFragment
import javax.inject.Inject

/**
 * Fragment presented to allow an educator to drill down on a scheduled class.
 *
 */
class InstructorClassDetailFragment : BaseFragment(), Injectable {

    private val tag = javaClass.simpleName

    /**
     * View model for this fragment. Provides the class details and the sessions of this class.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[AttendanceViewModel::class.java]
    }

    /**
     * Two-pane navigation flag, needed so we have an idea of the referencing context for this
     * fragment.
     */
    private val twoPane by lazy {
        // The arguments must come from newInstance. A missing bundle makes the cast of null throw
        // on first access.
        arguments?.getBoolean(TWO_PANE) as Boolean
    }

    /**
     * Class ID that will be used to retrieve the [ClassDetails] backing this
     * fragment's visual widgets.
     */
    private val classId by lazy {
        // Same precondition as twoPane: a missing bundle or key makes the cast throw.
        arguments?.getString(CLASS_ID) as String
    }

    /** Binding component provided to this class to instantiate binding adapters with. */
    private val dataBindingComponent: DataBindingComponent = FragmentDataBindingComponent(this)

    /** App executors handed to the session list adapter. */
    @Inject lateinit var appExecutors: AppExecutors

    /** Factory used to obtain the [viewModel]. */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /** Binding to backing view for this fragment (inflation-time initialized). */
    private lateinit var binding: ExpandableDetailsBinding

    /** Adapter for the session list views. */
    private lateinit var instructorSessionListAdapter: SessionListAdapter

    /**
     * Inflates the class detail layout and sets up its binding, unless [isDestroyed] is set.
     *
     * @param inflater Inflater for this fragment's view.
     * @param container Container for this fragment's view.
     * @param savedInstanceState Bundled values for use by this fragment.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
      ): View {
        DebugLog.logLong("$tag lifecycle------------", "onCreateView")

        // When isDestroyed is set, inflation is skipped. setupViews is guarded by the same flag in
        // onActivityCreated.
        if (!isDestroyed) {
            // create layout binding (session, view model, and lifecycle owner)
            binding = DataBindingUtil.inflate(
                    inflater,
                    R.layout.fragment_instructot_class_detail,
                    container,
                    false,
                    dataBindingComponent
              )
            binding.lifecycleOwner = this
            binding.position = ContextCompat.getColor(context!!, R.color.grey2)
            binding.retryAction = object : Action {
                override fun execute() {
                    viewModel.refreshClassId()
                }
            }
            // The overlay swallows taps so views beneath it can't be used while loading.
            binding.loading.root.setOnClickListener(NoOpClickListener)
        }

        return binding.root
    }

    /**
     * Once created, perform any operations required to initialize state for layout from the
     * given [savedInstanceState].
     *
     * @param savedInstanceState Bundled values from instance restoration.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        DebugLog.logLong("$tag lifecycle------------", "onActivityCreated")

        // don't display the message bar if we're in a 2-pane layout
        if (!twoPane) {
            // The message bar is shown only in single-pane mode.
            showActivityMessage(getString(R.string.res_classDetails), true)
        }

        if (!isDestroyed) {
            setupViews()
        }
    }

    /**
     * Show the individual means of tracking attendance from a drill down of this session.
     * Respects two pane layouts.
     */
    private fun showAttendance() {
        if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
            val fragment = MarkActionsFragment.newInstance(twoPane, classId)
            if (twoPane) {
                // In two-pane mode the new fragment reports to this fragment's own target, so
                // results skip this screen and go to whoever opened it. In single-pane mode this
                // fragment receives them.
                fragment.setTargetFragment(targetFragment, 0)
                replaceInContainerWithBackStack(
                        activity?.supportFragmentManager!!,
                        fragment
                  )
            } else {
                fragment.setTargetFragment(this, 0)
                replaceInContainerWithBackStack(
                        fragmentManager!!,
                        fragment
                  )
            }
        } else {
            binding.root.showSnack(getString(R.string.res_offlineMessage))
        }
    }

    /**
     * Set up the list of session views for this class. Each element of this list summarizes the
     * drill-down detail from the session to which it refers.
     *
     * When an element in this list is clicked, the drill-down detail for that session will be
     * shown.
     *
     * Also assigns data binding dependencies to that list.
     */
    private fun setupSessionList() {
        // set up the recycler view list for sessions
        val spacing = resources.getDimension(R.dimen.list_padding).toInt()
        val includeEdge = true

        binding.sessionList.addItemDecoration(GridSpacingDecoration(spacing, spacing, includeEdge))
        instructorSessionListAdapter = SessionListAdapter(dataBindingComponent, appExecutors) {
            // The class is read at click time. If nothing has loaded yet, bean is null and the
            // offline message is shown.
            showAssignmentDetail(viewModel.sessionDetail.value?.data, it)
        }

        binding.sessionList.adapter = instructorSessionListAdapter

        viewModel.sessionDetail.observe(this, Observer {
            when (it.status) {
                // when successful, populate the view with the session details
                Status.SUCCESS -> {
                    instructorSessionListAdapter.submitList(it.data?.sessions)
                    populateInfo(it.data!!)

                    // once a forced save is done, dismiss the progress bar, reset the flag and
                    // report the new status back to the caller
                    if (viewModel.forceSave) {
                        // The flag is cleared before reporting, so later SUCCESS emissions for the
                        // same data don't report the status a second time.
                        viewModel.forceSave = false
                        baseActivity.dismissProgress()

                        // "CLASS_ID_FORMAT" is the same key used for the CLASS_ID argument.
                        val intent = Intent()
                                .putExtra("UPDATED_STATUS", it.data?.status)
                                .putExtra("CLASS_ID_FORMAT", it.data?.classId)
                        // The receiving fragment, the instructor's home that opened this detail
                        // as its target on either size, gets request code 1, and the class's
                        // maxSeats travels in the result-code slot. Receivers must read the seat
                        // count from resultCode, not a success flag.
                        targetFragment?.onActivityResult(
                                1,
                                it.data!!.maxSeats,
                                intent
                        )
                    }
                    if (viewModel.modified) {
                        baseActivity.dismissProgress()
                        viewModel.modified = false
                    }
                }
                // when not successful, reset the flags and dismiss the progress bar
                Status.ERROR -> {
                    // On error only the modified path dismisses progress, because progress is
                    // shown during LOADING only when modified is set.
                    if (viewModel.forceSave) {
                        viewModel.forceSave = false
                    }
                    if (viewModel.modified) {
                        viewModel.modified = false
                        baseActivity.dismissProgress()
                    }
                }

                // if we're loading, lock the UI so the user waits
                Status.LOADING -> {
                    if (viewModel.modified) {
                        // Progress is shown only for loads marked as modifications. Plain loads
                        // rely on the binding's own loading layout.
                        baseActivity.showProgress(getString(R.string.res_loading))
                    }
                } // end loading
            } // end status when
        }) // end view model observation
    }

    /**
     * Sets up the toggle button of the expandable panel and rotates its arrow while expanding.
     */
    private fun setupExpandToggle() {
        binding.expandableLayout.setOnExpansionUpdateListener { fraction, _ ->
            binding.imageView8.rotation = 180 * fraction
        }
        binding.expandToggle.setOnClickListener { binding.expandableLayout.toggle() }
    }

    /**
     * Performs setup on all views in order to bind incoming data to the summarized layout.
     */
    private fun setupViews() {
        // A two-pane layout starts with the panel expanded.
        binding.isExpanded = twoPane
        binding.evaluations = viewModel.sessionDetail

        setupSessionList()
        setupExpandToggle()

        binding.root.findViewById<View>(R.id.detail_container).setOnClickListener {
            openDetail()
        }

        binding.root.findViewById<View>(R.id.result_container).setOnClickListener {
            showAttendance()
        }
        // The class id is handed over only after the session observer is attached in
        // setupSessionList.
        viewModel.setClassId(classId)
    }

    /** Opens the detail screen for the loaded class. */
    private fun openDetail() {
        if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
            activity?.supportFragmentManager?.let { manager ->
                val fragment = LearnerResultsFragment.newInstance(viewModel.sessionDetail.value?.data ?: return)

                replaceInContainerWithBackStack(
                        manager,
                        fragment
                  )
            }
        } else {
            binding.root.showSnack(getString(R.string.res_offlineMessage))
        }
    }

    /**
     * Opens the attendance screen for the given session of the class, or shows the offline
     * message when that is not possible.
     *
     * @param bean The class the session belongs to.
     * @param slot The selected session.
     */
    private fun showAssignmentDetail(bean: ClassDetails?, slot: BookingSlot?) {
        // A missing class and a lost connection both show the offline message.
        if (bean == null || !AppshellConfiguration.getInstance().isNetworkConnectedActivity())
        {
            binding.root.showSnack(getString(R.string.res_offlineMessage))
        } else {
            val fragment = AttendanceFragment.newInstance(bean, slot)
            if (twoPane) {
                // Request code 11 is the one onActivityResult checks. In two-pane mode the result
                // goes to this fragment's target instead, so this fragment's handler only sees it
                // in single-pane mode.
                fragment.setTargetFragment(targetFragment, 11)
            } else {
                fragment.setTargetFragment(this, 11)
            }
            replaceInContainerWithBackStack(
                    activity!!.supportFragmentManager,
                    fragment
              )
        }
    }

    /**
     * Populate the summary section with some basic information about the class.
     *
     * @param bean The class detail bean from which to collect top-level metadata.
     */
    private fun populateInfo(bean: ClassDetails) {
        // SUCCESS can emit more than once, so old rows are cleared before re-adding to avoid
        // duplicates.
        binding.linearLayoutInformation.removeAllViews()
        // A linked map keeps insertion order, so rows appear in the order written below. Keys are
        // label texts, so two labels with the same text would collapse into one row.
        val itemMap = linkedMapOf<String, String>()
        itemMap[ResourceUtil.getResources().getString(R.string.res_status) ] = bean.status
        itemMap[ResourceUtil.getResources().getString(R.string.res_delivery_only) ] = bean.deliveryType
        itemMap[ResourceUtil.getResources().getString(R.string.res_startDateWithoutColon) ] = SpannableString(bean.startDate.date).toString()
        itemMap[ResourceUtil.getResources().getString(R.string.res_endDateWithoutColon) ] = SpannableString(bean.endDate.date).toString()
        // Nullable fields show the "not available" text instead of an empty value. Status and
        // delivery type are used as given.
        itemMap[ResourceUtil.getResources().getString(R.string.res_facilityWOColon) ] = bean.accessCode ?: ResourceUtil.getResources().getString(R.string.res_no_available)
        itemMap[ResourceUtil.getResources().getString(R.string.res_languageNoColon) ] = bean.language ?: ResourceUtil.getResources().getString(R.string.res_no_available)
        itemMap[ResourceUtil.getResources().getString(R.string.res_locationWOColon) ] = bean.location ?: ResourceUtil.getResources().getString(R.string.res_no_available)
        itemMap[ResourceUtil.getResources().getString(R.string.res_price_no_colon) ] = bean.description ?: getString(R.string.res_no_available)
        SummaryViews.addMapSection(binding.linearLayoutInformation, itemMap, null)

    }

    /**
     * When the attendance screen returns an updated session, that session is marked as editable.
     * When it asks for a refresh, the class is reloaded through the view model.
     *
     * @param requestCode Requesting code for the activity result.
     * @param resultCode Result code indicating whether fragment finishing was successful.
     * @param data Data coming back from the invoked activity.
     */
    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
      ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 11) {
            val gson = Gson()
            // The extra holds a BookingSlot serialized as JSON. Only its assignmentId is used, to
            // find the matching loaded session.
            if (data?.getStringExtra("learningAssignmentBean") != null) {
                val bean = gson.fromJson(
                        data.getStringExtra("learningAssignmentBean"),
                        BookingSlot::class.java
                  )
                val countryLocationList = viewModel.sessionDetail.value?.data?.sessions
                // This assumes session data is already loaded; a null session list throws here.
                // Every session whose assignmentId matches is marked editable, not just the first.
                for (i in 0 until countryLocationList!!.size) {
                    if (countryLocationList[i].assignmentId == bean.assignmentId) {
                        val classDetails = viewModel.sessionDetail.value?.data
                        val sessions = classDetails?.sessions
                        val slot = sessions?.get(i)
                        slot?.isEditable = true
                    }
                }
            }
            // This is checked independently of the bean extra, so one result can both mark a
            // session editable and force a reload.
            if (data?.getBooleanExtra("CLASS_ATTENDANCE_REFRESH", false) == true) {
                // reload the class through the view model
                viewModel.forceReload(false)
            }
        }
    }

    /**
     * Factory methods intended to encapsulate fragment construction.
     */
    companion object Factory {

        /** Name of bundled Boolean value indicating two-pane device context. */
        private const val TWO_PANE = "TWO_PANE"

        /** Name of bundled String value holding the class ID. */
        private const val CLASS_ID = "CLASS_ID_FORMAT"

        /**
         * Fragment construction. Creates a new fragment for the given context and the given
         * intended class ID.
         *
         * @param twoPane True if referencing activity uses two-pane layout.
         * @param classId Class identifier used to assign arguments to this fragment.
         */
        fun newInstance(twoPane: Boolean, classId: String) =
                InstructorClassDetailFragment().apply {
                    // The values live in the arguments bundle so they survive fragment recreation
                    // and are read lazily from there.
                    arguments = Bundle().apply {
                        putBoolean(TWO_PANE, twoPane)
                        putString(CLASS_ID, classId)
                    }
                }
    }

    /**
     * Ignores clicks on the loading overlay.
     */
    private object NoOpClickListener : View.OnClickListener {

        /**
         * Consumes the click without doing anything.
         *
         * @param view Ignored click view.
         */
        override fun onClick(view: View?) {
        }
    }
}
