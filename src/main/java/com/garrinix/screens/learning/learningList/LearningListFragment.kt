/*
 * Shows one user's enrollments and keeps the full list and the shown list apart. Every load or
 * filter change ends in showList, which rebuilds the view model's displayed items from allItems
 * and the four filter fields, then refreshes the adapter built once over those items. The initial
 * filter comes from the arguments, and later filters come back from the sheet through
 * onActivityResult into applyFilterMap. Action keys are fetched only after a successful load and
 * are written onto the matching items in place. A broadcast receiver, registered in onCreate and
 * removed in onDestroy, triggers a forced reload.
 */
package com.garrinix.screens.learning.learningList

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.Injectable
import app.cookies.ApiConstants
import app.filter.ui.GenericFilterSheet
import app.network.resource.ApiEmptyResponse
import app.network.resource.ApiErrorResponse
import app.network.resource.ApiSuccessResponse
import app.network.resource.Status
import app.ui.fragment.BaseFragment
import com.garrinix.screens.filter.beans.FilterBeanRight
import com.garrinix.spc.model.EnrollmentBean
import com.garrinix.spcvems.R
import javax.inject.Inject

/**
 * The learner's enrollments inside LearningListHostFragment: loads them, filters and sorts them
 * with the learning-list filter sheet, fetches the row actions, and reports the chosen item to the
 * host as result 102 with the item under "ENROLLMENT_BEAN". A filter change is reported as 338
 * (applied) or 339 (back to the defaults).
 */
class LearningListFragment : BaseFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * isInitialized on this property guards both onActivityCreated and loadEnrollments, so a load
     * requested before the view model exists is dropped.
     */
    private lateinit var viewModel: LearningListViewModel
    /**
     * Kept across view recreation, so onCreateView inflates only once and detaches the old view
     * from its previous parent, since a view with a parent cannot be added again.
     */
    private var rootView: View? = null
    private var adapter: EnrollmentAdapter? = null
    private lateinit var userID: String
    private lateinit var username: String
    private var isMyMePage = false
    /**
     * Keys 1 to 4 are the sheet's columns: type, status, sort and compatibility. The whole map is
     * replaced by the sheet's result and handed back to the sheet on the next open.
     */
    private var selectedFilterMap = HashMap<Int, FilterBeanRight>()
    /**
     * itemType, status, sortOrder and mobileOnly are the only inputs showList passes to
     * applyFilter; itemType and status stay null when nothing or "All" is chosen.
     */
    private var itemType: String? = null
    private var status: String? = null
    /**
     * 114 is the same value applyFilterMap gives the due-date-descending sort, the column the
     * sheet starts on.
     */
    private var sortOrder = SORT_DUE_DATE_DESC
    private var mobileOnly = false

    companion object {
        private const val FILTER_REQUEST = 337
        private const val SORT_DUE_DATE_DESC = 114

        @JvmStatic
        fun newInstance(userId: String, userName: String, isMyMePage: Boolean, filter: String): LearningListFragment {
            val fragment = LearningListFragment()
            val bundle = Bundle()
            bundle.putString("USER_ID", userId)
            bundle.putString("USER_NAME", userName)
            bundle.putBoolean("IS_MY_ME_PAGE", isMyMePage)
            bundle.putString("FILTER", filter)
            fragment.arguments = bundle
            return fragment
        }
    }

    /** LearningStatus.sendRefreshBroadcast: an enrolment, a drop or a completion changed the learning. */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The extra defaults to true, so an intent without it still refreshes the list.
            if (intent.getBooleanExtra("REFRESH_STR", true)) refreshList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the application context; the matching unregister in onDestroy uses the
        // same context and receiver.
        requireContext().applicationContext.registerReceiver(refreshReceiver, IntentFilter("LEARNING_LIST_REFRESH_ACTION"))
        userID = arguments!!.getString("USER_ID")!!
        username = arguments!!.getString("USER_NAME")!!
        isMyMePage = arguments!!.getBoolean("IS_MY_ME_PAGE")
        // The dashboard opens the list on a status ("INPROGRESS", "PENDINGACTION"), the evaluation
        // deep link on "Evaluations", and everything else on "None".
        when (val filter = arguments!!.getString("FILTER")) {
            // Both fields stay null here, so the list starts unfiltered. For example, a FILTER of
            // "PENDINGACTION" sets status to "PENDINGACTION" and leaves itemType null.
            null, "None" -> {
            }
            "Evaluations" -> itemType = "EVALUATIONS"
            else -> status = filter
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.learning_list, container, false)
        }
        (rootView?.parent as? ViewGroup)?.removeView(rootView)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!this::viewModel.isInitialized) {
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(LearningListViewModel::class.java)
            // The list is built only on the first onActivityCreated. showList never gives the
            // adapter new data and only notifies it, so the rows follow whatever applyFilter
            // leaves in the list passed here.
            val list = rootView!!.findViewById<RecyclerView>(R.id.learningListRecycler)
            list.layoutManager = LinearLayoutManager(context)
            adapter = EnrollmentAdapter(viewModel.displayedItems, ActionListener())
            list.adapter = adapter
            // Online this asks the server; offline the repository reads the saved list anyway.
            loadEnrollments(true)
        }
    }

    /**
     * Loads the enrollments of the list's user; forceRefresh asks the server again instead of
     * the cached list.
     */
    fun loadEnrollments(forceRefresh: Boolean) {
        if (!this::viewModel.isInitialized) return
        activity?.showProgress(getString(R.string.res_loading))
        // This observes with the fragment as lifecycle owner, and each call observes the LiveData
        // returned by that fetch.
        viewModel.fetchLearningList(userID, forceRefresh).observe(this, Observer { response ->
            activity?.dismissProgress()
            when (response) {
                is ApiSuccessResponse -> {
                    // A success replaces allItems entirely and re-filters before loadActions runs,
                    // so the actions payload is built from the new items.
                    viewModel.allItems.clear()
                    viewModel.allItems.addAll(response.body)
                    showList()
                    loadActions()
                }
                is ApiEmptyResponse -> {
                    // An empty answer clears the old rows so they do not linger, and the empty
                    // label then shows.
                    viewModel.allItems.clear()
                    showList()
                }
                is ApiErrorResponse -> {
                    // On error, allItems keeps what it held, and showList re-filters those older
                    // items before the message appears.
                    showList()
                    showMessage(response.errorMessage)
                }
            }
        })
    }

    fun refreshList() {
        loadEnrollments(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        requireContext().applicationContext.unregisterReceiver(refreshReceiver)
    }

    private fun showList() {
        // The shown rows are always derived from allItems with the current filter fields; the
        // empty label is visible only when that leaves nothing.
        viewModel.applyFilter(itemType, status, sortOrder, mobileOnly)
        adapter?.notifyDataSetChanged()
        rootView?.findViewById<TextView>(R.id.learningListEmpty)?.visibility =
                if (viewModel.displayedItems.isEmpty()) View.VISIBLE else View.GONE
    }

    /** Asks the server which actions each shown item offers and puts them on the rows. */
    private fun loadActions() {
        // With no payload, no request is made and the rows keep their current actions.
        val payload = viewModel.buildControlPayload(userID) ?: return
        viewModel.fetchPostResult(payload).observe(this, Observer { result ->
            if (result.status == Status.SUCCESS) {
                // Each entry maps an item id to its action keys. Every item in allItems with that
                // id gets a copy of the keys, and the rows are redrawn without re-filtering.
                result.data?.forEach { (itemId, keys) ->
                    viewModel.allItems.filter { it.itemId == itemId }.forEach { it.actionKeys = arrayOf<String?>(*keys) }
                }
                adapter?.notifyDataSetChanged()
            }
        })
    }

    fun openFilterDialog() {
        val sheet = GenericFilterSheet.newInstance()
        val bundle = Bundle()
        bundle.putString("key", "syslv000000000003809")
        // The sheet reads every column's choice from the map, so each column starts at its default.
        listOf(R.string.res_all, R.string.res_all, R.string.res_dueDateDesc, R.string.res_all).forEachIndexed { i, text ->
            if (selectedFilterMap[i + 1] == null) selectedFilterMap[i + 1] = FilterBeanRight(getString(text), null)
        }
        // On the first open, the map gets 1 and 2 set to "All", 3 set to due date descending and 4
        // set to "All"; a column already chosen keeps its bean.
        bundle.putSerializable("SELECTED_FILTER_MAP", selectedFilterMap)
        sheet.arguments = bundle
        // The sheet's result comes back to this fragment's onActivityResult under FILTER_REQUEST.
        sheet.setTargetFragment(this, FILTER_REQUEST)
        // Without a fragment manager, for example once detached, the sheet is simply not shown.
        fragmentManager?.let { sheet.show(it, "dialog") }
    }

    /**
     * A null item is ignored, so the caller may pass a menu item that is not there.
     */
    fun setFilterIcon(item: MenuItem?, applied: Boolean) {
        item?.setIcon(if (applied) R.drawable.ic_filter_generic_applied else R.drawable.ic_filter_generic_white)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, other request codes, and results without a map change nothing.
        if (requestCode == FILTER_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            @Suppress("UNCHECKED_CAST")
            val map = data.getSerializableExtra("SELECTED_FILTER_MAP") as? HashMap<Int, FilterBeanRight> ?: return
            // The returned map is stored so the next openFilterDialog starts from these choices.
            selectedFilterMap = map
            applyFilterMap(map)
            // The sheet sets "338" only when the choice differs from the defaults.
            val applied = data.getBooleanExtra(338.toString(), false)
            // The parent's onActivityResult is called directly rather than through the framework,
            // with no intent.
            parentFragment?.onActivityResult(if (applied) 338 else 339, Activity.RESULT_OK, null)
        }
    }

    /**
     * Turns the names chosen in the sheet (type 1, status 2, sort 3, compatibility 4) into the
     * item type, status code, sort order and mobile flag that the view model filters by.
     */
    private fun applyFilterMap(map: HashMap<Int, FilterBeanRight>) {
        // Labels are matched against this fragment's own string resources, so a type the sheet
        // shows under any other text, including "All", maps to null.
        val typeName = map[1]?.name
        itemType = when (typeName) {
            getString(R.string.res_course) -> "COURSE"
            getString(R.string.res_certification) -> "CERTIFICATION"
            getString(R.string.res_curriculum) -> "CURRICULUM"
            getString(R.string.res_checklist) -> "CHECKLISTS"
            getString(R.string.res_typeEvaluations) -> "EVALUATIONS"
            else -> null
        }
        // statusCode needs the itemType set just above, because the same label maps to different
        // codes for different types.
        status = statusCode(itemType, map[2]?.name)
        // For example, the "Z to A" label gives 112, while an unknown or missing sort gives the
        // 114 default.
        sortOrder = when (map[3]?.name) {
            getString(R.string.res_AtoZ) -> 111
            getString(R.string.res_ZtoA) -> 112
            getString(R.string.res_dueDateAsc) -> 113
            getString(R.string.res_dueDateDesc) -> 114
            getString(R.string.res_eventStartDateAsc) -> 115
            getString(R.string.res_eventStartDateDesc) -> 116
            else -> SORT_DUE_DATE_DESC
        }
        // True only when column 4 holds exactly the mobile label; "All" or a missing column gives
        // false.
        mobileOnly = map[4]?.name == getString(R.string.res_mobile)
        // The new filter is applied to the items already loaded, without asking the server again.
        showList()
    }

    private fun statusCode(type: String?, name: String?): String? {
        // A null or "All" status returns null, which leaves the status unrestricted.
        if (name == null || name == getString(R.string.res_all)) return null
        // The code table depends on the type. For example, "In progress" gives "200" for
        // certifications and curricula but "INPROGRESS" for courses, checklists and any other
        // type.
        val codes: Map<Int, String> = when (type) {
            "CERTIFICATION", "CURRICULUM" -> mapOf(
                    R.string.res_Assigned to "400", R.string.res_inProgress to "200", R.string.res_Overdue to "600",
                    R.string.res_Acquired to "100", R.string.res_Discontinued to "500", R.string.res_Expired to "300",
                    R.string.res_certRevoked to "700", R.string.res_certRecertReq to "RECERTIFICATION")
            "CHECKLISTS" -> mapOf(
                    R.string.res_notEvaluated to "NOT_EVALUATED", R.string.res_inProgress to "INPROGRESS",
                    R.string.res_checklistNotSuccess to "UNSUCCESSFUL", R.string.res_successful to "SUCCESSFUL")
            "COURSE" -> mapOf(
                    R.string.res_inProgress to "INPROGRESS", R.string.res_registered to "REGISTERED",
                    R.string.res_completed to "COMPLETED", R.string.res_coursePendingReg to "NEW",
                    R.string.res_courseWaitlisted to "WAITLISTED", R.string.res_courseOffered to "OFFERED",
                    R.string.res_coursePendingApp to "PENDINGAPPROVAL", R.string.res_Expired to "EXPIRED",
                    R.string.res_courseReacqReq to ApiConstants.reacquisitionRecurring)
            else -> mapOf(
                    R.string.res_inProgress to "INPROGRESS", R.string.res_completed to "COMPLETED",
                    R.string.res_pendingAction to "PENDINGACTION")
        }
        // Returns the first entry whose localized label equals the name; a label missing from this
        // type's table gives null, the same as "All".
        return codes.entries.firstOrNull { getString(it.key) == name }?.value
    }

    /**
     * A row, and each of its action buttons, opens the item's detail beside the list, where the
     * item's own actions are offered.
     */
    private inner class ActionListener : EnrollmentAdapter.OnEnrollmentActionListener {
        /**
         * Each of the eight callbacks calls select in the same way, so which button was pressed
         * never reaches the host.
         */
        override fun onEvaluate(offeringPosition: Int, enrollmentBean: EnrollmentBean?) = select(offeringPosition, enrollmentBean)
        override fun onRequestEvaluation(offeringPosition: Int, enrollmentBean: EnrollmentBean?) = select(offeringPosition, enrollmentBean)
        override fun onLaunchCourse(offeringPosition: Int, enrollmentBean: EnrollmentBean?) = select(offeringPosition, enrollmentBean)
        override fun onRegister(offeringPosition: Int, bean: EnrollmentBean?) = select(offeringPosition, bean)
        override fun onLaunchItem(offeringPosition: Int, enrollmentBean: EnrollmentBean?) = select(offeringPosition, enrollmentBean)
        override fun onEnroll(offeringPosition: Int, enrollmentBean: EnrollmentBean?) = select(offeringPosition, enrollmentBean)
        override fun onRetakeAlternate(offeringPosition: Int, enrollmentBean: EnrollmentBean) = select(offeringPosition, enrollmentBean)
        override fun onRetake(offeringPosition: Int, enrollmentBean: EnrollmentBean?) = select(offeringPosition, enrollmentBean)
    }

    private fun select(position: Int, bean: EnrollmentBean?) {
        // The row is highlighted and redrawn before the parent is told.
        adapter?.setSelectedPosition(position)
        adapter?.notifyDataSetChanged()
        val intent = Intent()
        // The bean travels as its toString text; a null bean puts a null extra.
        intent.putExtra("ENROLLMENT_BEAN", bean?.toString())
        parentFragment?.onActivityResult(102, Activity.RESULT_OK, intent)
    }
}
