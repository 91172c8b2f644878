/*
 * Shows a paged, filterable list of one person's goals and keeps it in step with a shared
 * GoalHostViewModel, which on non-phone layouts receives the id of the selected row. onCreate
 * applies the filter passed to newInstance. onActivityCreated wires the RecyclerView, the swipe
 * refresh and the observers, and each value of the active-year flag from GoalsViewModel triggers
 * fetchGoals. Later reloads from swipe refresh, scrolling to the end, the filter sheet result and
 * goal creation only call setFilters; the single goals observer registered by the first fetch
 * rebuilds goalList, the empty states and the filter icon. Filter choices live in fields and are
 * also saved in PersistentStorage under GOALS_* keys unless a fixed status was requested, and host
 * observers remove or update the selected row and then click a neighbouring row after a delay.
 */
package app.goal.list

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bootstrap.Injectable
import app.filter.ui.GenericFilterSheet
import app.goal.GoalHostViewModel
import app.customvalue.ui.CreateGoalFragment
import app.goal.detail.binding.GoalDetailFragment
import app.goal.detail.model.GoalDetailData
import app.network.resource.ApiEmptyResponse
import app.network.resource.ApiErrorResponse
import app.network.resource.ApiResponse
import app.network.resource.ApiSuccessResponse
import app.ui.fragment.BaseFragment
import com.garrinix.analytics.AnalyticsUtil
import com.garrinix.screens.filter.beans.FilterBeanRight
import com.garrinix.spc.SPCActivity
import com.garrinix.spc.model.ItemList
import com.garrinix.spcvems.R
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.PersistentStorage
import com.garrinix.util.ResourceUtil
import com.garrinix.util.addFragmentWithTag
import com.garrinix.util.popBackStack
import com.garrinix.util.replaceInContainerWithBackStack
import javax.inject.Inject
import kotlinx.android.synthetic.main.goal_detail_list.*
import kotlinx.android.synthetic.main.goal_detail_list.view.*

class GoalListFragment : BaseFragment(), Injectable, GoalListAdapter.OnGoalClickListener {
    // Builds instances whose arguments onCreate reads back under the same keys.
    companion object Factory {

        /**
         * The filter is handled by applyFilter: "ACTIVE", "ONHOLD" and "COMPLETED" fix the status,
         * "None" restores the saved filters, and any other value leaves the defaults in place.
         */
        fun newInstance(filter: String, personId: String): GoalListFragment {
            val fragment = GoalListFragment()
            val bundle = Bundle(1)
            bundle.putString("FILTER", filter)
            bundle.putString("PERSON_ID", personId)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Set only in onCreate, and only when arguments exist; a missing PERSON_ID becomes "".
    private lateinit var personId: String
    // True when the fragment was opened with a fixed status. While it is set, filter choices are
    // not written to PersistentStorage, and fetchGoals uses due-date-ascending sorting and no
    // category instead of sortBy and categoryFilter.
    private var statusFiltered = false
    private var filterMenuItem: MenuItem? = null
    // Copy of the row last selected, taken at selection time. FilterResultObserver compares the
    // updated status against this copy's statusId, not against the row it has just modified.
    private var selectedGoal: app.goal.list.GoalListBean.GoalListResult? = null
    private var selectedPosition: Int? = null


    // Inflated once and reused, so the list, adapter and scroll state survive when the fragment's
    // view is recreated.
    private lateinit var rootView: View

    // Supplies both GoalHostViewModel and GoalsViewModel in onActivityCreated.
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var goalListViewModel: GoalsViewModel
    private lateinit var goalListAdapter: GoalListAdapter
    private lateinit var goalHostVM: GoalHostViewModel
    // While true, the goals observer appends the response to goalList instead of replacing it and
    // does not move the selection to the first row. Set by ScrollListener, cleared by every fresh
    // load.
    private var isAppending: Boolean = false
    private lateinit var linearLayoutManager: LinearLayoutManager
    // Holds the latest successful response; ScrollListener reads hasMoreResult from it to decide
    // whether another page may be requested.
    private lateinit var goalBean: GoalListBean
    // Makes loadCategories register its observer at most once until onActivityResult clears the
    // flag for request codes 329 or 357.
    private var categoriesRequested = false
    // Same list instance the adapter renders, so every change here must be followed by a notify
    // call on goalListAdapter.
    private val goalList = arrayListOf<GoalListBean.GoalListResult>()
    // Starts at 1 and is reset to 1 on refresh, filter result and goal creation; each page
    // requested from ScrollListener adds 10, giving 1, 11, 21 and so on.
    private var pageNumber = 1
    // Latest value of goalsActiveYear; chooses the default year label when no year filter is
    // stored.
    private var activeYear = true

    // Holds either a display label or, once persistStatusFilter has converted it, the matching
    // status code. toStatusLabel and persistStatusFilter both accept either form.
    private var statusFilter: String = ResourceUtil.getResources().getString(R.string.res_all) //gstts000000000001000 - active, gstts000000000001001 - onhold, gstts000000000001002 - completed
    // Together with an empty status and an empty category, this default counts as "no filter
    // applied" for the filter icon and the empty state.
    private var sortBy: String = ResourceUtil.getResources().getString(R.string.res_dueDateAsc)
    // Id of the selected category; "" means all categories.
    private var categoryFilter: String = ""
    // One shared instance, so the goals observer can clear its loadingMore flag after a page
    // arrives.
    private val scrollListener = ScrollListener()
    private val tag = "GoalListFragment"
    // Year filter label sent to the view model; restored from GOALS_FILTER or derived from
    // activeYear.
    private var filterText: String = ""

    // Registered on goalHostVM.flag in onActivityCreated.
    private val observer = ItemRefreshObserver()

    // Pull-to-refresh reloads from the first page with the current filters and replaces the list.
    // The goals observer stops the spinner when the response arrives.
    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        pageNumber = 1
        isAppending = false
        // The spinner is switched on through post, so the change runs from the view's message
        // queue.
        goalDetailSwipeRefresh.post { goalDetailSwipeRefresh.isRefreshing = true }
        goalListViewModel.setFilters(personId, pageNumber, filterText, sortBy, persistStatusFilter(statusFilter), categoryFilter)
    }

    // Sends the current filters to the view model, and on its first call also registers the
    // observer that handles every later response. persistStatusFilter is called for its returned
    // code and may also rewrite statusFilter and the stored status.
    private fun fetchGoals() {
        var status = persistStatusFilter(statusFilter)
        if (statusFiltered) {
            goalListViewModel.setFilters(personId, pageNumber, filterText, ResourceUtil.getResources().getString(R.string.res_dueDateAsc), status, "")
        } else {
            goalListViewModel.setFilters(personId, pageNumber, filterText, sortBy, status, categoryFilter)
        }

        // One observer handles the replies of every fetch, so it is registered by the first fetch
        // only.
        if (goalListViewModel.goals?.hasObservers() == true) return
        // Observed with this fragment as lifecycle owner. Every reload path feeds this one
        // handler, which also dismisses any progress dialog shown by onActivityResult.
        goalListViewModel.goals?.observe(this, Observer { d ->
            mBaseActivity.dismissProgress()
            when (d) {
                is ApiSuccessResponse -> {
                    updateFilterIcon()
                    // A fresh load replaces the list; a next page is added after the rows already
                    // shown.
                    if (!isAppending)
                        goalList.clear()
                    goalBean = d.body!!
                    goalList.addAll(goalBean.goalListResultList)

                    // Empty result: the empty state with its add-goal link appears only when every
                    // filter is at its default. For example, on a tablet with filterText equal to
                    // the active-year label, due date ascending, no status and no category,
                    // lytEmptyState is shown; change any one of them and txtNoFilteredData is
                    // shown instead. On other layouts the default year label is the all-goals one.
                    if (goalList.size == 0) {
                        if ((AppshellConfiguration.getInstance().isTabletLayout() && filterText == ResourceUtil.getResources().getString(R.string.res_activeYear)) || (!AppshellConfiguration.getInstance().isTabletLayout() && filterText == ResourceUtil.getResources().getString(R.string.res_allGoals))) {
                            if (sortBy == ResourceUtil.getResources().getString(R.string.res_dueDateAsc) && persistStatusFilter(statusFilter) == "" && categoryFilter == "") {
                                txtNoFilteredData.setVisibility(View.GONE)
                                lytEmptyState.setVisibility(View.VISIBLE)
                                goalDetailSwipeRefresh.setVisibility(View.GONE)
                                lytEmptyState!!.findViewById<TextView>(R.id.txt_add_goal_empty).setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View) {
                                        showCreateGoal()
                                    }
                                })
                            } else {
                                lytEmptyState.setVisibility(View.GONE)
                                goalDetailSwipeRefresh.setVisibility(View.GONE)
                                txtNoFilteredData.setVisibility(View.VISIBLE)
                            }

                        } else {
                            lytEmptyState.setVisibility(View.GONE)
                            goalDetailSwipeRefresh.setVisibility(View.GONE)
                            txtNoFilteredData.setVisibility(View.VISIBLE)
                        }
                        // On non-phone layouts a fresh empty load sends "" as the selected id to
                        // the host.
                        if (!AppshellConfiguration.getInstance().isPhoneLayout() && !isAppending) {
                            goalHostVM.message.value = ""
                        }
                    } else {
                        lytEmptyState.setVisibility(View.GONE)
                        goalDetailSwipeRefresh.setVisibility(View.VISIBLE)
                        // On non-phone layouts a fresh load selects the first row, scrolls to it,
                        // publishes its id to the host and remembers it, so later host updates and
                        // ItemRefreshObserver act on this row.
                        if (!AppshellConfiguration.getInstance().isPhoneLayout() && !isAppending) {
                            goalHostVM.message.value = goalList[0].itemId
                            goalListAdapter.setSelectedIndex(0)
                            rootView.rcViewGoalDetailList.scrollToPosition(0)
                            selectedGoal = goalList[0].copy()
                            selectedPosition = 0
                        }
                        // The spinner and the loadingMore flag are reset here and in the error
                        // branch; the empty-result branch leaves them unchanged.
                        goalListAdapter.notifyDataSetChanged()
                        goalDetailSwipeRefresh.isRefreshing = false
                        scrollListener.setLoadingMore(false)
                    }

                }
                is ApiErrorResponse -> {
                    // Stops the spinner and allows paging again, so scrolling can retry the
                    // request.
                    goalDetailSwipeRefresh.isRefreshing = false
                    scrollListener.setLoadingMore(false)
                    showToast(d.errorMessage, false)
                }
                is ApiEmptyResponse -> {

                }
            }
        })
    }

    // On the first call registers an observer whose emissions open the filter sheet, with the
    // loaded categories on success and with null on error. Later calls register nothing until
    // categoriesRequested is cleared.
    private fun loadCategories() {
        if (!categoriesRequested) {
            categoriesRequested = true
            goalListViewModel.categories.observe(this, Observer { data: ApiResponse<ItemList> ->
                when (data) {
                    is ApiSuccessResponse -> {
                        val categories = data.body
                        showFilterDialog(categories)
                    }
                    is ApiErrorResponse -> {
                        showFilterDialog(null)
                    }
                }
            })
        }

    }

    // Each call registers a new observer on goalWeightRule, and each value it emits opens a
    // CreateGoalFragment. On phones it replaces the container with a back-stack entry and targets
    // this fragment; elsewhere it is added by tag and targets the parent fragment.
    private fun showCreateGoal() {
        goalListViewModel.goalWeightRule.observe(this, Observer<Boolean> {
            val createGoalFragment = CreateGoalFragment.newInstance(false)
            if (AppshellConfiguration.getInstance().isPhoneLayout()) {
                createGoalFragment.setTargetFragment(this@GoalListFragment, 98)
                activity?.let {
                    replaceInContainerWithBackStack(it.supportFragmentManager, createGoalFragment)
                }
            } else {
                createGoalFragment.setTargetFragment(parentFragment, 98)
                activity?.let {
                    addFragmentWithTag(it.supportFragmentManager, createGoalFragment, "createGoalFragment")
                }
            }
        })

    }

    // Uses the same default test as the empty state in fetchGoals. Before onCreateOptionsMenu
    // runs, filterMenuItem is null and nothing changes.
    private fun updateFilterIcon() {
        if ((AppshellConfiguration.getInstance().isTabletLayout() && filterText == ResourceUtil.getResources().getString(R.string.res_activeYear)) || (!AppshellConfiguration.getInstance().isTabletLayout() && filterText == ResourceUtil.getResources().getString(R.string.res_allGoals))) {
            if (sortBy == ResourceUtil.getResources().getString(R.string.res_dueDateAsc) && persistStatusFilter(statusFilter) == "" && categoryFilter == "") {
                filterMenuItem?.icon = ResourceUtil.getResources().getDrawable(R.drawable.ic_filter_generic_white)
            } else {
                filterMenuItem?.icon = ResourceUtil.getResources().getDrawable(R.drawable.ic_filter_generic_applied)
            }
        } else {
            filterMenuItem?.icon = ResourceUtil.getResources().getDrawable(R.drawable.ic_filter_generic_applied)
        }
    }

    // Sets the inherited destroyed flag. onActivityCreated skips all wiring while it is set, and a
    // 319 result clears it.
    override fun onDestroyView() {
        super.onDestroyView()
        destroyed = true
    }

    // On phones it pops the activity's back stack and reports the press as handled; other layouts
    // defer to BaseFragment.
    override fun handleBackPressed(): Boolean {
        if (AppshellConfiguration.getInstance().isPhoneLayout()) {
            popBackStack(mBaseActivity.supportFragmentManager)
            return true
        } else {
            return super.handleBackPressed()
        }
    }

    /*Returns status labels for display*/
    private fun toStatusLabel(currentStatus: String) = when (currentStatus) {
        "gstts000000000001000" -> ResourceUtil.getResources().getString(R.string.res_active)
        "gstts000000000001001" -> ResourceUtil.getResources().getString(R.string.res_onHold)
        "gstts000000000001002" -> ResourceUtil.getResources().getString(R.string.res_completed)
        else -> ResourceUtil.getResources().getString(R.string.res_all)
    }

    // Inverse of toStatusLabel. Any text that matches no label, such as a status code, is returned
    // unchanged. FilterResultObserver uses it on the status text from goal details.
    private fun resolveStatusCode(currentStatus: String): String {
        return if (currentStatus == ResourceUtil.getResources().getString(R.string.res_active)) {
            "gstts000000000001000"
        } else if (currentStatus == ResourceUtil.getResources().getString(R.string.res_onHold)) {
            "gstts000000000001001"
        } else if (currentStatus == ResourceUtil.getResources().getString(R.string.res_completed)) {
            "gstts000000000001002"
        } else
            currentStatus
    }

    // Fixed statuses set only the status label and statusFiltered. "None" restores each of the
    // four saved values, but only those that are non-null. Runs from onCreate before any fetch.
    private fun applyFilter(filter: String) {
        DebugLog.logLong(tag, "renderWithFilter = " + filter)
        when (filter) {
            "ACTIVE" -> {
                statusFiltered = true
                statusFilter = ResourceUtil.getResources().getString(R.string.res_active)
            }
            "ONHOLD" -> {
                statusFiltered = true
                statusFilter = ResourceUtil.getResources().getString(R.string.res_onHold)

            }
            "COMPLETED" -> {
                statusFiltered = true
                statusFilter = ResourceUtil.getResources().getString(R.string.res_completed)

            }
            "None" -> {
                statusFiltered = false
                val goalsStatus = PersistentStorage.getInstance().get("GOALS_STATUS")
                if (goalsStatus != null) {
                    statusFilter = goalsStatus
                }
                val goalsFilter = PersistentStorage.getInstance().get("GOALS_FILTER")
                if (goalsFilter != null) {
                    filterText = goalsFilter
                }
                val goalsSort = PersistentStorage.getInstance().get("GOALS_SORT")
                if (goalsSort != null) {
                    sortBy = goalsSort
                }
                val goalsCategory = PersistentStorage.getInstance().get("GOALS_CATEGORY")
                if (goalsCategory != null) {
                    categoryFilter = goalsCategory
                }
            }
        }

    }

    // Converts a status label to the code sent to the server. All maps to "" and clears the stored
    // status even when statusFiltered is set; the other labels are stored only when statusFiltered
    // is false, and they also replace statusFilter with the code. Example: the active label
    // returns its code and leaves the code in statusFilter; a later call with that code matches no
    // label, falls to the else branch and returns it unchanged without storing anything.
    private fun persistStatusFilter(currentStatus: String): String {
        return if (currentStatus == ResourceUtil.getResources().getString(R.string.res_all)) {
            PersistentStorage.getInstance().putString("GOALS_STATUS", "")
            ""
        } else if (currentStatus == ResourceUtil.getResources().getString(R.string.res_active)) {
            statusFilter = "gstts000000000001000"
            if (!statusFiltered) {
                PersistentStorage.getInstance().putString("GOALS_STATUS", currentStatus)
            }
            "gstts000000000001000"
        } else if (currentStatus == ResourceUtil.getResources().getString(R.string.res_onHold)) {
            statusFilter = "gstts000000000001001"
            if (!statusFiltered) {
                PersistentStorage.getInstance().putString("GOALS_STATUS", currentStatus)
            }
            "gstts000000000001001"
        } else if (currentStatus == ResourceUtil.getResources().getString(R.string.res_completed)) {
            statusFilter = "gstts000000000001002"
            if (!statusFiltered) {
                PersistentStorage.getInstance().putString("GOALS_STATUS", currentStatus)
            }
            "gstts000000000001002"
        } else {
            currentStatus
        }
    }

    // Registers the analytics module and the options menu, then reads the arguments written by
    // newInstance.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsUtil.trackModule("syslv000000000003810")
        setHasOptionsMenu(true)
        if (arguments != null) {
            personId = arguments?.getString("PERSON_ID") ?: ""
            val filter = arguments?.getString("FILTER")!!
            applyFilter(filter)
        }
    }

    // The adapter, the layout manager and the listeners must exist before the observers are
    // attached, because the observers use them. The host view model comes from the parent
    // fragment, and a target fragment, when present, replaces it.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as SPCActivity?)?.setToolbarTitle(ResourceUtil.getResources().getString(R.string.res_titleMyGoals), true)
        goalDetailSwipeRefresh.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light)

        goalDetailSwipeRefresh.setProgressBackgroundColorSchemeColor(ResourceUtil.getResources().getColor(R.color.drop_class_grey_dark_color))

        // Skipped entirely while destroyed is set.
        if (!destroyed) {
            goalListAdapter = GoalListAdapter(goalList, this)
            linearLayoutManager = LinearLayoutManager(activity!!.applicationContext)
            rootView.rcViewGoalDetailList.apply {
                adapter = goalListAdapter
                layoutManager = linearLayoutManager
            }
            rootView.rcViewGoalDetailList.addOnScrollListener(scrollListener)
            rootView.goalDetailSwipeRefresh.setOnRefreshListener(refreshListener)
            if (parentFragment != null) {
                goalHostVM = ViewModelProviders.of(parentFragment!!, viewModelFactory).get(GoalHostViewModel::class.java)
            }
            if (targetFragment != null) {
                goalHostVM = ViewModelProviders.of(targetFragment!!, viewModelFactory).get(GoalHostViewModel::class.java)
            }

            // Receives updated goal details; see FilterResultObserver.
            goalHostVM.result.observe(this, FilterResultObserver())

            goalListViewModel = ViewModelProviders.of(this, viewModelFactory).get(GoalsViewModel::class.java)
            goalListViewModel.setUserId(personId)
            // Each value of goalsActiveYear picks the year filter and fetches. A stored non-empty
            // GOALS_FILTER takes precedence over the active-year default.
            goalListViewModel.goalsActiveYear.observe(this, Observer<Boolean> { d ->
                activeYear = d
                filterText = if (PersistentStorage.getInstance().get("GOALS_FILTER") != null && PersistentStorage.getInstance().get("GOALS_FILTER") != "") {
                    PersistentStorage.getInstance().get("GOALS_FILTER")
                } else {
                    if (activeYear) {
                        ResourceUtil.getResources().getString(R.string.res_activeYear)
                    } else {
                        ResourceUtil.getResources().getString(R.string.res_allGoals)
                    }
                }
                fetchGoals()
            })

            goalListViewModel.goalWeightRule.let {

            }
            // Each flag value triggers ItemRefreshObserver.
            goalHostVM.flag.observe(this, observer)
        }
    }

    // Inflates only when rootView is unset, so the same view and its state are returned after view
    // recreation.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.goal_detail_list, container, false)
        }
        return rootView
    }

    // Keeps the filter item so that updateFilterIcon can change its icon after each load.
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_goals_list, menu)
        filterMenuItem = menu.findItem(R.id.topBarGoalListFilter)
        updateFilterIcon()
    }

    // The filter item starts the category load, which opens the filter sheet from its observer,
    // and then falls through to the base implementation. The add item opens goal creation and
    // reports the item as handled.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.topBarGoalListFilter -> {
                loadCategories()
            }

            R.id.topBarGoalList -> {
                showCreateGoal()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // Builds the current selection as a map keyed 1 for year, 2 for status, 3 for sort and 5 for
    // category, and hands it to GenericFilterSheet under SELECTED_FILTER_MAP. onActivityResult
    // reads the chosen values back with the same keys. The categories are passed as their
    // toString() text under key "13".
    private fun showFilterDialog(categories: ItemList?) {
        val filterSheet = GenericFilterSheet.newInstance()
        val bundle = Bundle()
        bundle.putString("key", "syslv000000000003810")
        bundle.putString(13.toString(), categories.toString())
        val map = HashMap<Int, FilterBeanRight>()

        val statusFacet = FilterBeanRight()
        statusFacet.name = toStatusLabel(statusFilter)
        map[2] = statusFacet

        val sortFacet = FilterBeanRight()
        sortFacet.name = sortBy
        map[3] = sortFacet

        // With no filterText, the year facet shows the default derived from activeYear.
        if (filterText == "") {
            val yearFacet = FilterBeanRight()
            if (activeYear) {
                yearFacet.name = ResourceUtil.getResources().getString(R.string.res_activeYear)
            } else {
                yearFacet.name = ResourceUtil.getResources().getString(R.string.res_allGoals)
            }
            map[1] = yearFacet
        } else {
            val yearFacet = FilterBeanRight()
            yearFacet.name = filterText
            map[1] = yearFacet
        }

        // An empty categoryFilter shows as All. Otherwise the facet carries the id and the display
        // name found in the loaded categories, or "" when the id is not found.
        if (categoryFilter == "") {
            val categoryFacet = FilterBeanRight()
            categoryFacet.name = ResourceUtil.getResources().getString(R.string.res_all)
            map[5] = categoryFacet
        } else {
            val categoryFacet = FilterBeanRight()
            categoryFacet.id = categoryFilter
            categoryFacet.name = getCategoryDisplayName(categoryFilter, categories)
            map[5] = categoryFacet
        }

        bundle.putSerializable("SELECTED_FILTER_MAP", map)
        bundle.putBoolean("IS_SEARCH_LOCAL", false)
        filterSheet.arguments = bundle
        // 329: filter request code
        if (AppshellConfiguration.getInstance().isPhoneLayout()) {
            filterSheet.setTargetFragment(this, 329)
        } else {
            filterSheet.setTargetFragment(parentFragment, 329)
        }
        mBaseActivity?.supportFragmentManager?.let { addFragmentWithTag(it, filterSheet, "dialog") }
    }

    // Remembers a copy of the row and its position for the host observers. On non-phone layouts it
    // highlights the row and posts its id to the host; on phones it opens GoalDetailFragment with
    // GoalId as a back-stack entry.
    override fun onGoalClick(goalItem: GoalListBean.GoalListResult, position: Int) {
        selectedGoal = goalItem.copy()
        selectedPosition = position
        if (!AppshellConfiguration.getInstance().isPhoneLayout()) {
            isAppending = false
            goalListAdapter.setSelectedIndex(position)
            goalListAdapter.notifyDataSetChanged()
            goalHostVM.message.postValue(goalItem.itemId)
        } else {
            val bundle = Bundle(1)
            bundle.putString("GoalId", goalItem.itemId)
            val goalDetailFragment = GoalDetailFragment()
            if (AppshellConfiguration.getInstance().isPhoneLayout())
                goalDetailFragment.setTargetFragment(targetFragment, 98)
            else
                goalDetailFragment.setTargetFragment(parentFragment, 98)
            goalDetailFragment.arguments = bundle
            activity?.let {
                replaceInContainerWithBackStack(it.supportFragmentManager, goalDetailFragment)
            }
        }
    }

    // Dispatches on request code; unknown codes do nothing beyond the base call.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 329: filter sheet result, 319: goal created, 357: goal detail closed
        if (requestCode == 329) {
            // Cleared so the next filter tap registers a category observer again.
            categoriesRequested = false  //to refetch categories latest
            // Dismissed by the goals observer when the reload answers.
            mBaseActivity.showProgress(ResourceUtil.getResources().getString(R.string.res_loading))
            @Suppress("UNCHECKED_CAST")
            val selectedFilterMap = data?.extras?.getSerializable("SELECTED_FILTER_MAP") as HashMap<Int, FilterBeanRight>
            DebugLog.logLong(tag, "selectedFilterMap = " + selectedFilterMap.get(1))
            val sortByFilter = selectedFilterMap[3]
            val statusFilters = selectedFilterMap[2]
            val year = selectedFilterMap[1]
            val category = selectedFilterMap[5]
            // Each facet present in the returned map overwrites its field, and sort, category and
            // year are saved unless statusFiltered is set. The status is converted and saved by
            // persistStatusFilter just below.
            if (statusFilters != null) {
                statusFilter = statusFilters.name
            }
            if (sortByFilter != null) {
                sortBy = sortByFilter.name
                if (!statusFiltered) {
                    PersistentStorage.getInstance().putString("GOALS_SORT", sortBy)
                }
            }
            if (category != null) {
                categoryFilter = category.id
                if (!statusFiltered) {
                    PersistentStorage.getInstance().putString("GOALS_CATEGORY", category.id)
                }
            }
            DebugLog.logLong(tag, "sortBy = " + sortByFilter + "}  Status:: " + statusFilters + " && Filter:: " + year)
            if (year != null) {
                filterText = year.name
                if (!statusFiltered) {
                    PersistentStorage.getInstance().putString("GOALS_FILTER", filterText)
                }
            }
            // The reload starts from the first page and replaces the list.
            pageNumber = 1
            isAppending = false
            // A reload is sent only when the sort, status and year facets are all present and the
            // sort and status names are non-null; otherwise only the fields change.
            if (sortByFilter != null) {
                val sortByFilterVal = sortByFilter.name
                if (sortByFilterVal != null) {
                    if (statusFilters != null) {
                        val statusFiltersVal = statusFilters.name
                        if (statusFiltersVal != null) {
                            val status = persistStatusFilter(statusFiltersVal)
                            if (status != null) {
                                if (year != null) {
                                    goalListViewModel.setFilters(personId, pageNumber, filterText,
                                            sortByFilterVal, status, categoryFilter)
                                }
                            }
                        }

                    }

                }
            }
        }
        // After a goal is created, the list is reloaded from the first page with the current
        // filters.
        if (requestCode == 319) {
            DebugLog.logLong(tag, "Goal created")
            // Reloads from the first page with the current filters after a goal is created.
            destroyed = false
            mBaseActivity.dismissProgress()
            pageNumber = 1
            isAppending = false
            goalListViewModel.setFilters(personId, pageNumber, filterText, sortBy, persistStatusFilter(statusFilter), categoryFilter)
        }
        // Makes the next filter tap reload the categories.
        if (requestCode == 357) {
            categoriesRequested = false
        }

    }

    // Linear scan over the options; if several share the id, the last match wins. Returns "" when
    // categories or options are null or nothing matches.
    private fun getCategoryDisplayName(category: String, categories: ItemList?): String {
        var categoryName = ""
        if (categories != null) {
            categories.options?.forEach {
                if (category == it.id) {
                    categoryName = it.displayName
                }
            }
        }
        return categoryName
    }

    // Requests the next page when the end of the list becomes visible. Its loadingMore flag blocks
    // repeat requests until the goals observer clears it after a success or an error.
    inner class ScrollListener : RecyclerView.OnScrollListener() {

        private var loadingMore: Boolean = false

        fun setLoadingMore(isLoadingMore: Boolean) {
            loadingMore = isLoadingMore
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // visibleItemCount holds the adapter's item count and totalItemCount the number of
            // attached child views, so the test below checks whether the last row is on screen.
            // Example: 20 items, first visible row 12 and 8 children gives 12 + 8 >= 20, which
            // triggers a load.
            val firstVisibleItem = linearLayoutManager!!.findFirstVisibleItemPosition()
            val visibleItemCount = linearLayoutManager!!.itemCount
            val totalItemCount = linearLayoutManager!!.childCount

            if (!loadingMore) {
                // No further page is requested once the last response reports hasMoreResult false.
                if (goalBean.hasMoreResult) {
                    if (firstVisibleItem + totalItemCount >= visibleItemCount && totalItemCount >= 0) {
                        // Marks the request as in flight and makes the goals observer append
                        // rather than replace.
                        loadingMore = true
                        isAppending = true
                        pageNumber += 10
                        // Lays out the swipe layout's second child at a fixed position before the
                        // spinner is started.
                        val view = goalDetailSwipeRefresh.getChildAt(1)
                        centerView(view)
                        goalListViewModel.setFilters(personId, pageNumber, filterText, sortBy, persistStatusFilter(statusFilter), categoryFilter)
                        goalDetailSwipeRefresh.post { goalDetailSwipeRefresh.isRefreshing = true }
                    }
                }
            }
        }

        /**
         * Centers the view horizontally within the swipe layout and places its top at a fraction
         * of the screen height read from a string resource. Example: a fraction of 0.5 and a 1920
         * px screen put the top at 960. The horizontal bounds use the view's measured width, held
         * in height.
         */
        private fun centerView(view: View) {
            val pos = ResourceUtil.getResources().getString(R.string.swipeRefreshPositionImpressionList).toFloat() * mBaseActivity.screenHeight
            val offset = pos.toInt()
            val mWrapper = goalDetailSwipeRefresh
            val width = mWrapper.measuredWidth
            val height = view.measuredWidth
            val childHeight = view.measuredHeight
            val l = width / 2 - height / 2
            val r = width / 2 + height / 2
            val t = offset
            val b = offset + childHeight
            view.layout(l, t, r, b)

        }
    }

    // On each flag value it removes the selected row if it is still in range. Non-phone layouts
    // then click a neighbouring row after one second; phones refetch with the current filters. It
    // always dismisses the progress dialog.
    inner class ItemRefreshObserver : Observer<Boolean> {

        override fun onChanged(d: Boolean?) {
            if (selectedPosition != null) {
                val position = selectedPosition!!
                // The position may be stale if the list was reloaded since the selection, so only
                // an index within range is removed.
                if (goalList.size > position) {
                    goalList.removeAt(position)
                    goalListAdapter.notifyDataSetChanged()
                }

                if (!AppshellConfiguration.getInstance().isPhoneLayout()) {
                    // The one-second delay gives the RecyclerView time to lay out the changed list
                    // before a view holder is looked up.
                    val handler = Handler()
                    handler.postDelayed(ClickPositionRunnable(position), 1000)
                } else {
                    fetchGoals()
                }
            }
            mBaseActivity?.dismissProgress()
        }

        /**
         * Chooses the row to select after a removal. Position 0 clicks the new first row, or
         * refetches if the list is now empty. A position equal to the new size means the last row
         * was removed, so the row before it is clicked: 5 rows with index 4 removed leaves size 4
         * and clicks index 3. Any other position clicks the row that moved into the same index.
         * Nothing is clicked when that row has no view holder.
         */
        inner class ClickPositionRunnable(private val position: Int) : Runnable {
            override fun run() {
                when (position) {
                    0 -> {
                        if (goalList.isNotEmpty()) {
                            val holder = rootView.rcViewGoalDetailList.findViewHolderForAdapterPosition(0)
                            if (holder != null) {
                                holder.itemView.findViewById<View>(R.id.materialCardView)?.performClick()
                            }
                        } else {
                            fetchGoals()
                        }
                    }

                    goalList.size -> {
                        val holder = rootView.rcViewGoalDetailList.findViewHolderForAdapterPosition(position - 1)
                        if (holder != null) {
                            holder.itemView.findViewById<View>(R.id.materialCardView)?.performClick()
                        }
                    }

                    else -> {
                        val holder = rootView.rcViewGoalDetailList.findViewHolderForAdapterPosition(position)
                        if (holder != null) {
                            holder.itemView.findViewById<View>(R.id.materialCardView)?.performClick()
                        }
                    }
                }

            }
        }
    }

    // Applies updated goal details to the selected row. The row is removed if a status filter is
    // stored and the new status differs from the status at selection time. If no status filter is
    // stored but a year filter other than all goals is stored, the row is removed when the
    // archived attribute is not true. Otherwise only that row is redrawn.
    inner class FilterResultObserver : Observer<GoalDetailData> {

        override fun onChanged(d: GoalDetailData) {
            if (selectedGoal != null) {
                if (selectedPosition != null) {
                    val position = selectedPosition!!
                    val goalListResult = goalList[position]
                    val status = d.goalBasic?.lookupAttribute("goalStatus")?.second!!
                    // A missing progress attribute gives 0 percent.
                    goalListResult.percentage = d.goalBasic!!.lookupAttribute("goalProgress")?.second?.toInt() ?: 0
                    goalListResult.itemDisplayStatus = status
                    goalListResult.statusId = resolveStatusCode(status)
                    val statusFilter = PersistentStorage.getInstance().get("GOALS_STATUS")
                    if (statusFilter.isNotBlank() && resolveStatusCode(d.goalBasic?.lookupAttribute("goalStatus")?.second!!) != selectedGoal?.statusId) {
                        goalList.removeAt(position)
                        goalListAdapter.notifyDataSetChanged()
                    } else if (PersistentStorage.getInstance().get("GOALS_FILTER") != null && !PersistentStorage.getInstance().get("GOALS_FILTER").isBlank() && PersistentStorage.getInstance().get("GOALS_FILTER") != ResourceUtil.getResources().getString(R.string.res_allGoals)) {
                        if (!d.goalBasic?.lookupAttribute("archived")?.second!!.toBoolean()) {
                            goalList.removeAt(position)
                            goalListAdapter.notifyDataSetChanged()
                        }
                    } else {
                        goalListAdapter.notifyItemChanged(position)
                    }
                    // On non-phone layouts a neighbouring row is clicked after one second, so the
                    // host shows a goal that is still in the list.
                    if (!AppshellConfiguration.getInstance().isPhoneLayout()) {
                        val handler = Handler()
                        handler.postDelayed(FilterResultRunnable(position, d), 1000)
                    }
                }
            }
        }

        /**
         * Selects a row with the same rules as ClickPositionRunnable: first row or refetch at
         * position 0, previous row when the removed row was last, otherwise the same index.
         */
        inner class FilterResultRunnable(private val position: Int, detail: GoalDetailData) : Runnable {

            override fun run() {

                when (position) {
                    0 -> {
                        if (goalList.isNotEmpty()) {
                            val holder = rootView.rcViewGoalDetailList.findViewHolderForAdapterPosition(0)
                            if (holder != null) {
                                holder.itemView.findViewById<View>(R.id.materialCardView)?.performClick()
                            }
                        } else {
                            fetchGoals()
                        }
                    }

                    goalList.size -> {
                        val holder = rootView.rcViewGoalDetailList.findViewHolderForAdapterPosition(position - 1)
                        if (holder != null) {
                            holder.itemView.findViewById<View>(R.id.materialCardView)?.performClick()
                        }
                    }

                    else -> {
                        val holder = rootView.rcViewGoalDetailList.findViewHolderForAdapterPosition(position)
                        if (holder != null) {
                            holder.itemView.findViewById<View>(R.id.materialCardView)?.performClick()
                        }
                    }
                }
            }
        }

    }
}
