/*
 * Shows a class's learner results as a searchable, filterable list and lets the instructor select
 * learners to mark results in bulk. ResultsListViewModel holds all state: the fetched items, the
 * filtered and searched view of them, the filter map, the selected count and the selection-mode
 * flag. Each fetch goes through resultsObserver, which refills the items, reapplies the saved
 * filters and refreshes the summary labels. Filter, mark and cancel screens are opened with this
 * fragment as target, and their outcomes come back through onActivityResult by request code. Most
 * of those outcomes leave selection mode and fetch the class details again.
 */
package app.learning.results.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.garrinix.screens.filter.beans.FilterBeanRight
import com.garrinix.spc.binding.BaseItemBinding
import com.garrinix.spcvems.R
import com.garrinix.util.ResourceUtil
import com.garrinix.util.logLong
import com.garrinix.util.replaceFragmentWithBackStack
import com.garrinix.util.replaceInContainerWithBackStack
import com.garrinix.util.showDialog
import app.attendance.sessionmark.MarkResultLearnerDetailFragment
import app.attendance.sessionmark.MarkResultsFragment
import app.bootstrap.Injectable
import app.checklist.BusinessCardFragment.Factory as BusinessCardFactory
import app.course.json.ClassDetails
import app.filter.ui.GenericFilterSheet
import app.learner.remote.ResultsList
import app.network.resource.Resource
import app.network.resource.SnackbarHelper
import app.network.resource.Status
import app.network.resource.makeClearable
import app.registration.status.RegistrationStatusHelper
import app.results.di.ResultsListViewModel
import app.ui.fragment.BaseFragment
import javax.inject.Inject

class LearnerResultsFragment : BaseFragment(), Injectable {
    /**
     * Argument key under which the factory stores the class details and onActivityCreated reads
     * them back as JSON.
     */
    private val classDetailBeanKey = "INSTRUCTOR_CLASS_DETAIL_BEAN"
    private lateinit var resultsListAdapter: LearnersResultsAdapter
    private lateinit var binding: BaseItemBinding
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var vm: ResultsListViewModel
    private val logTag = "ResultListFragment"

    /**
     * Runs on every search-text change. It pushes the current query into both the adapter and the
     * view model, redraws the list and recounts the selection so the counters follow the visible
     * rows.
     */
    val handler: Handler = Handler(Handler.Callback {
        resultsListAdapter.setQuery(binding.searchLearResListInstDesk.text.toString())
        vm.searchItems(binding.searchLearResListInstDesk.text.toString())
        resultsListAdapter.notifyDataSetChanged()
        updateSelectionSummary()
        true
    })

    /**
     * Handles each fetch state. On success it stores the whole list as selectedEntry and replaces
     * allItems in place, so the adapter's list and later filters see the new rows. If results is
     * null, nothing is refreshed.
     */
    private val resultsObserver = Observer<Resource<ResultsList>> {
        when (it.status) {
            Status.LOADING -> {
                showLoading()
            }
            Status.ERROR -> {
                hideProgressDialog()
                showAlertMessage(it.message)
            }
            Status.SUCCESS -> {
                hideProgressDialog()
                it.data?.let { resultsList ->
                    vm.selectedEntry = resultsList
                    resultsList.results?.let { resultsList ->
                        vm.allItems.clear()
                        vm.allItems.addAll(resultsList)
                        logLong(logTag, "learners list fetched size = ${vm.allItems.size}")
                        // submitState becomes true only when the fetch returned no rows.
                        vm.submitState.value = vm.allItems.size == 0
                        if (vm.allItems.size > 0) {
                            // The first row's canViewLearnerResult string decides the shared flag:
                            // "true" in any case gives true, while any other text or a null gives
                            // false.
                            RegistrationStatusHelper.instance.enabled =
                                vm.allItems[0]?.canViewLearnerResult?.toBoolean() ?: false
                        }
                        vm.updateSelectionCount()
                        // Reapplies the saved filter map so a refetch keeps the user's filters
                        // instead of showing every row.
                        applyFilterMap(vm.selectedFilterMap)
                        resultsListAdapter.notifyDataSetChanged()
                        binding.totalLearResListInstDesk.text =
                            ResourceUtil.getResources().getString(R.string.res_totalLearners) + ":  " + vm.selectedCount
                    }
                }
            }
        }
    }

    /**
     * Both callbacks share one rule. In selection mode a tap on a non-cancelled row only refreshes
     * the counters, and a tap on a cancelled row does nothing. Outside selection mode each
     * callback opens its own detail screen.
     */
    private val itemClickListener = object : LearnersResultsAdapter.ResultsItemClickListener {
        override fun onItemSelected(position: Int, result: ResultsList.Result) {
            logLong(logTag, "onProfilePicClicked-->")
            if (vm.refreshState.value == true && !result.isCancelled)
                updateSelectionSummary()
            else if (vm.refreshState.value != true) {
                // The learner and its id must be non-null here, or the !! throws.
                activity?.supportFragmentManager?.let { fragmentManager ->
                    replaceFragmentWithBackStack(
                        R.id.fullScreen,
                        fragmentManager,
                        BusinessCardFactory.newInstance(
                            result.learner?.id!!
                        )
                    )
                }
            }
        }

        override fun onItemChecked(position: Int, result: ResultsList.Result) {
            logLong(logTag, "onLearnerCellClicked-->")
            if (vm.refreshState.value == true && !result.isCancelled)
                updateSelectionSummary()
            else if (vm.refreshState.value != true) {
                // The detail screen gets only the row position and reports back through the target
                // fragment.
                activity?.supportFragmentManager?.let { fragmentManager ->
                    replaceInContainerWithBackStack(
                        fragmentManager,
                        MarkResultLearnerDetailFragment.Companion.newInstance(position).apply {
                            setTargetFragment(
                                this@LearnerResultsFragment,
                                0
                            )
                        })
                }
            }
        }
    }

    /**
     * Request code 329 ties the sheet's answer to the matching branch in onActivityResult.
     */
    private fun showFilterSheet() {
        val filterSheetFragment = GenericFilterSheet.newInstance()
        val bundle = Bundle()
        bundle.putString("key", "MODULE_INSTRUCTOR_RESULTS")
        //Here passing it to remember the earlier selection, if there
        bundle.putSerializable(
            "SELECTED_FILTER_MAP",
            vm.selectedFilterMap
        )
        filterSheetFragment.arguments = bundle
        filterSheetFragment.setTargetFragment(this@LearnerResultsFragment, 329)
        activity?.supportFragmentManager?.let {
            showDialog(it, filterSheetFragment, "dialog")
        }
    }

    /**
     * Code 600 forces the screen out of selection mode, disables the select button and shows how
     * many rows the filter left. Any other code re-enables the button with its normal label.
     */
    private fun updateSelectMode(filterCode: Int) {
        if (filterCode == 600) {
            vm.refreshState.value = false
            resetToolbarIcon()
            vm.selectedEntry?.setSelectMode(false)
            this.resultsListAdapter.setSelectable(false)
            binding.resListRVInstDesk.adapter?.notifyDataSetChanged()
            binding.selectLearResListInstDesk.isEnabled = false
            binding.selectLearResListInstDesk.text =
                ResourceUtil.getResources().getString(R.string.res_cancelledLearners) + ": " + vm.searchResults.size
        } else {
            binding.selectLearResListInstDesk.isEnabled = true
            binding.selectLearResListInstDesk.text = ResourceUtil.getResources().getString(R.string.res_select)
        }
    }

    /**
     * Counts checked rows across allItems, not just the visible ones, and compares that with
     * vm.selectedCount to keep the select-all box in step. For example, with selectedCount 5 and 5
     * rows checked, an unchecked box is ticked. With 4 checked, a ticked box is cleared.
     */
    fun updateSelectionSummary() {
        val count = vm.allItems.filterNotNull().filter { item -> item.isChecked }.size
        // The "IGNORE" tag keeps the check listener from reacting to these programmatic changes.
        if (count.toShort() == vm.selectedCount && !binding.selectedLearResListInstDesk.isChecked) {
            binding.selectedLearResListInstDesk.tag = "IGNORE"
            binding.selectedLearResListInstDesk.isChecked = true
        } else if (count.toShort() != vm.selectedCount && binding.selectedLearResListInstDesk.isChecked) {
            binding.selectedLearResListInstDesk.tag = "IGNORE"
            binding.selectedLearResListInstDesk.isChecked = false
        }
        // The format string takes the checked count and the total, in that order.
        val format = ResourceUtil.getResources().getString(R.string.res_selectedLearners)
        binding.selectedLearResListInstDesk.text = String.format(
            format,
            count, vm.selectedCount
        )
        // Marking is possible only while at least one row is checked.
        binding.markResListInstDesk.isEnabled = count > 0
    }

    /**
     * In selection mode a back press leaves that mode, unchecks every non-cancelled row and
     * restores the toolbar icon, then returns false. Outside selection mode it returns true and
     * changes nothing.
     */
    override fun handleBackPressed(): Boolean {
        if (vm.refreshState.value == true) {
            vm.refreshState.value = false
            binding.selectedLearResListInstDesk.isChecked = false
            setAllSelected(false, vm.allItems.filterNotNull())
            resetToolbarIcon()
            vm.selectedEntry?.setSelectMode(false)
            this.resultsListAdapter.setSelectable(false)
            binding.resListRVInstDesk.adapter?.notifyDataSetChanged()
            return false
        }
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showActivityMessage(ResourceUtil.getResources().getString(R.string.res_results), true)

        // The guard keeps the same view model, and with it the filter selections, when this method
        // runs again for the same fragment instance.
        if (!::vm.isInitialized) {
            vm = ViewModelProviders.of(this, viewModelFactory).get(
                ResultsListViewModel::class.java)
            vm.initSelectedFilters()
            binding.item = vm
        }

        // Restores the close icon when the view is rebuilt while still in selection mode.
        if (vm.refreshState.value == true)
            showActivityMessageRes(R.drawable.ic_close_screen_white)
        if (!isDestroyed) {
            arguments?.getString(classDetailBeanKey)?.let { jsonString ->
                vm.offeringInfo = Gson().fromJson(jsonString, ClassDetails::class.java)
            }

            // The adapter is bound to vm.searchResults, so searching and filtering change what it
            // shows without a new adapter.
            resultsListAdapter = LearnersResultsAdapter(vm.searchResults, itemClickListener)
            resultsListAdapter.setSelectable(vm.refreshState.value == true)
            binding.resListRVInstDesk.setHasFixedSize(true)
            // With no item animator, the frequent full notifyDataSetChanged calls redraw rows
            // without change animations.
            binding.resListRVInstDesk.itemAnimator = null
            binding.resListRVInstDesk.adapter = resultsListAdapter
            vm.filterEmptyState.observe(this, Observer {
                // The key-2 filter code defaults to 100 when the selected name has no code. Code 600
                // keeps the select button disabled.
                val filterCode =
                    RegistrationStatusHelper.instance.filterCodes[vm.selectedFilterMap[2]?.name]
                        ?: 100
                // An empty filter result disables both buttons.
                binding.selectLearResListInstDesk.isEnabled = !it && filterCode != 600
                // Select-all stays enabled only while the search box is empty.
                binding.selectedLearResListInstDesk.isEnabled = !it && binding.searchLearResListInstDesk.text.toString().isEmpty()
            })

            // Without a class id, nothing is fetched and the list stays empty.
            vm.offeringInfo?.classId?.let {
                vm.fetchClassDetails(it).observe(this, resultsObserver)
            }

            binding.filterLearResListInstDesk.setOnClickListener {
                showFilterSheet()
            }

            // Enter learner selection mode.
            binding.selectLearResListInstDesk.setOnClickListener {
                showActivityMessageRes(R.drawable.ic_close_screen_white)
                vm.refreshState.value = true
                updateSelectionSummary()
                vm.selectedEntry?.setSelectMode(true)
                this.resultsListAdapter.setSelectable(true)
                binding.resListRVInstDesk.adapter?.notifyDataSetChanged()
            }

            // Select-all acts only on the currently visible rows, and setAllSelected leaves
            // cancelled rows unchanged.
            binding.selectedLearResListInstDesk.setOnCheckedChangeListener { compoundButton: CompoundButton, isChecked: Boolean ->
                if (compoundButton.tag == "IGNORE") {
                    compoundButton.tag = null
                    return@setOnCheckedChangeListener
                }
                setAllSelected(isChecked, vm.searchResults)
                updateSelectionSummary()
                binding.resListRVInstDesk.adapter?.notifyDataSetChanged()
            }

            binding.markResListInstDesk.setOnClickListener {
                // Checked rows are taken from allItems, so rows hidden by search or filter still
                // count.
                val choices = vm.allItems.filterNotNull().filter { it.isChecked }
                if (choices.isEmpty()) {
                    SnackbarHelper.INSTANCE.showSnackbarWithDismiss(
                        -1,
                        ResourceUtil.getResources().getString(R.string.res_selectLearner),
                        binding.root
                    )
                    return@setOnClickListener
                } else if (choices.any { it.registrationStatus != 100 || it.orderApprovalStatus == 100 }) {
                    showAlertMessage(ResourceUtil.getResources().getString(R.string.res_resOrAttendanceCantBeUpdated))
                    return@setOnClickListener
                }
                // The chosen rows are kept on the view model so the marking screen can read them.
                // Only the two counts are passed as arguments.
                vm.selectedItems = ArrayList(choices)
                activity?.supportFragmentManager?.let { fragmentManager ->
                    replaceInContainerWithBackStack(
                        fragmentManager,
                        MarkResultsFragment.companion.newInstance(
                            vm.selectedItems.size.toShort(),
                            vm.selectedCount
                        ).apply { setTargetFragment(this@LearnerResultsFragment, 0) })
                }
            }

            binding.searchLearResListInstDesk.makeClearable(null, null)
            binding.searchLearResListInstDesk.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every keystroke posts message 0, and the handler's callback does the actual
                    // search work.
                    handler.sendEmptyMessage(0)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated only while the fragment is not destroyed. binding.root is
        // returned either way.
        if (!isDestroyed) {
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.results_list_inst_desk,
                container,
                false
            )
            binding.lifecycleOwner = this
        }
        return binding.root
    }

    /**
     * Rows with isCancelled set are never checked or unchecked here.
     */
    private fun setAllSelected(isChecked: Boolean, list: List<ResultsList.Result>) {
        for (item in list) {
            if (!item.isCancelled)
                item.isChecked = isChecked
        }
    }

    /**
     * Only RESULT_OK answers are handled. The request codes match those set on the filter sheet
     * and the child screens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {

                // filter sheet result
                329 -> {
                    data?.extras?.let {
                        // The boolean stored under key "338" decides whether the filter icon shows
                        // as applied.
                        if (it.getBoolean(338.toString(), false)) {
                            binding.filterLearResListInstDesk.background =
                                ResourceUtil.getResources().getDrawable(R.drawable.ic_filter_generic_gray_applied)
                        } else {
                            binding.filterLearResListInstDesk.background =
                                ResourceUtil.getResources().getDrawable(R.drawable.ic_filter_generic_gray)
                        }
                        // The returned map is merged into the saved filters, and its key-2 code,
                        // defaulting to 100, decides whether selection mode is still allowed.
                        val map = it.getSerializable("SELECTED_FILTER_MAP") as HashMap<Int, FilterBeanRight?>
                        applyFilterMap(map)
                        resultsListAdapter.notifyDataSetChanged()
                        val filterCode =
                            RegistrationStatusHelper.instance.filterCodes[map[2]?.name]
                                ?: 100
                        updateSelectMode(filterCode)
                        // Clearing the search text fires the text watcher, so the search is rerun
                        // against the newly filtered rows.
                        binding.searchLearResListInstDesk.setText("")
                    }
                }

                // result / attendance marked
                34 -> {
                    activity?.let {
                        // An empty or missing message under key "35" falls back to the default
                        // success text.
                        val statusMessage = data?.getStringExtra(35.toString())
                        if (statusMessage.isNullOrEmpty()) {
                            SnackbarHelper.INSTANCE.showErrorSnackbarWithDismiss(
                                0,
                                ResourceUtil.getResources().getString(R.string.res_markResultAttendanceSuccess),
                                it.findViewById(android.R.id.content)
                            )
                        } else {
                            SnackbarHelper.INSTANCE.showSnackbarWithDismiss(
                                0,
                                statusMessage,
                                it.findViewById(android.R.id.content)
                            )
                        }
                        // After marking, selection mode is left before the refetch so the reloaded
                        // list shows without checkboxes.
                        vm.refreshState.value = false
                        binding.selectedLearResListInstDesk.isChecked = false
                        resetToolbarIcon()
                        this.resultsListAdapter.setSelectable(false)

                        vm.offeringInfo?.classId?.let { classId ->
                            vm.fetchClassDetails(classId).observe(this, resultsObserver)
                        }
                    }
                }

                // registration cancelled
                73 -> {
                    activity?.let {
                        SnackbarHelper.INSTANCE.showErrorSnackbarWithDismiss(
                            0,
                            ResourceUtil.getResources().getString(R.string.res_theRegHasBeenCancelledSuccessfully),
                            it.findViewById(android.R.id.content)
                        )
                    }
                    // The list is fetched again so the cancelled registration is reflected.
                    vm.offeringInfo?.classId?.let { classId ->
                        vm.fetchClassDetails(classId).observe(this, resultsObserver)
                    }
                }

                319 -> {
                    // Code 319 needs no message, only a fresh fetch.
                    vm.offeringInfo?.classId?.let { classId ->
                        vm.fetchClassDetails(classId).observe(this, resultsObserver)
                    }
                }
            }

        }
    }

    /**
     * Copies each entry into vm.selectedFilterMap, so keys absent from map keep their old value.
     * It then turns keys 2, 3 and 10 into status codes, using defaults of 100, 2 and 100 when the
     * name has no code. A status whose key is absent stays 0. For example, a map holding only key
     * 2 with an unknown name gives orderApprovalStatus 100, entitlementStatus 0 and
     * registrationStatus 0.
     */
    private fun applyFilterMap(map: HashMap<Int, FilterBeanRight?>) {
        var registrationStatus = 0
        var orderApprovalStatus = 0
        var entitlementStatus = 0
        RegistrationStatusHelper.instance.run {
            for (item in map) {
                vm.selectedFilterMap[item.key] = item.value
                when (item.key) {
                    2 -> orderApprovalStatus =
                        filterCodes[item.value?.name] ?: 100
                    3 -> entitlementStatus =
                        filterCodes[item.value?.name] ?: 2
                    10 -> registrationStatus =
                        filterCodes[item.value?.name] ?: 100
                }
            }
        }
        vm.filterAndSort(entitlementStatus, orderApprovalStatus, registrationStatus)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Leaving selection mode puts back the toolbar's own up icon in place of the close icon.
    private fun resetToolbarIcon() {
        (activity as? AppCompatActivity)?.supportActionBar?.setHomeAsUpIndicator(null)
    }

    /**
     * Builds the fragment with the class details stored as a string under the key that
     * onActivityCreated parses with Gson into ClassDetails.
     */
    companion object Factory {
        fun newInstance(instructorClassDetailBean: ClassDetails): LearnerResultsFragment {
            val learnerResultsFragment = LearnerResultsFragment()
            val bundle = Bundle()
            bundle.putString(
                learnerResultsFragment.classDetailBeanKey,
                instructorClassDetailBean.toString()
            )
            learnerResultsFragment.arguments = bundle
            return learnerResultsFragment
        }
    }
}
