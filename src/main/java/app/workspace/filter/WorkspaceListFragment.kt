/*
 * Shows a paged, searchable list of workspaces, opens a workspace's detail screen on tap, and lets
 * the user pick a selection and sort through a filter sheet. onCreateView inflates the binding,
 * and onActivityCreated runs setupScreen, which wires the adapter, swipe refresh and listeners,
 * observes the view model's paged list and network state, and then sets an initial filter;
 * setGridMode then picks one or two columns. The view model's refreshing LiveData acts as the
 * search-mode flag: true shows the edit field and false restores the plain bar, while searchText
 * and filter decide the filter button's icon and the overlay. The filter sheet is opened as a
 * target fragment with request code 329, and its answer comes back through onActivityResult as a
 * new WorkspaceFilter.
 */
package app.workspace.filter

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import com.garrinix.analytics.AnalyticsUtil
import com.garrinix.screens.filter.beans.FilterBeanRight
import com.garrinix.spc.binding.RefreshableListBinding
import com.garrinix.spcvems.R
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.popFragment
import com.garrinix.util.replaceInContainerWithBackStack
import com.garrinix.util.showDialog
import app.bootstrap.Injectable
import app.network.resource.AppExecutors
import app.network.resource.GridSpacingDecoration
import app.network.resource.SpacingDecoration
import app.network.resource.hideSoftKeyBoard
import app.network.resource.showSuccessSnack
import app.network.resource.binding.FragmentDataBindingComponent
import app.network.resource.paging.NetworkState
import app.network.resource.state.NetworkStatus
import app.pageinfo.workspace.WorkspaceDetailFragment
import app.search.highlight.WorkspaceBean
import app.filter.ui.GenericFilterSheet
import app.ui.fragment.SensorFragment
import javax.inject.Inject

/**
 * Listens to keys and editor actions from the search field only so that Enter and the IME search
 * action hide the keyboard; the query itself is held in viewModel.searchText, which is handed to
 * the binding.
 */
class WorkspaceListFragment : SensorFragment(true), Injectable, View.OnKeyListener, TextView.OnEditorActionListener {

    private val logTag = javaClass.simpleName
    @Inject
    lateinit var helper: AppExecutors
    private lateinit var binding: RefreshableListBinding

    /**
     * Read lazily from the "IS_HOME_UP" argument written by enableSensorOrientation; it decides
     * whether onResume prepares the activity and onDestroy hides the activity loader, and it is
     * passed to showActivityMessage.
     */
    private val isHomeUp: Boolean by lazy {
        arguments?.getBoolean("IS_HOME_UP") as Boolean
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val bindingComponent: DataBindingComponent = FragmentDataBindingComponent(this)

    private lateinit var workspaceListAdapter: WorkspaceAdapter
    /**
     * Scoped to this fragment through the injected factory, so viewModelFactory must be injected
     * before the first access, which happens in setupScreen.
     */
    private val viewModel: WorkspaceSearchViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(WorkspaceSearchViewModel::class.java)
    }

    private lateinit var gridLayout: GridLayoutManager

    /**
     * Set only when handleBackPressed pops this fragment; together with backHandled it keeps the
     * home button from popping a second time.
     */
    private var navigatedUp = false
    private var backHandled = false

    /**
     * Hands each new paged list to the adapter; it touches workspaceListAdapter, so it may only be
     * observed after setupWorkspaceList has run.
     */
    private val workspacesObserver = object : Observer<PagedList<WorkspaceBean>> {
        override fun onChanged(workspacesList: PagedList<WorkspaceBean>?) {
            workspaceListAdapter.submitList(workspacesList)
        }
    }

    /**
     * Forwards every load state to the adapter. Once a load is no longer RUNNING, it reveals the
     * search bar if the bar is still hidden.
     */
    private val filterStateObserver = object : Observer<NetworkState> {
        override fun onChanged(networkState: NetworkState?) {
            workspaceListAdapter.setNetworkState(networkState!!)
            when (networkState.status) {
                NetworkStatus.RUNNING -> Unit
                else -> {
                    if (binding.search.visibility == View.GONE) {
                        binding.search.visibility = View.VISIBLE
                    }
                }
            }
            // An empty answer says so: no match for the search, or no workspaces at all.
            val empty = networkState.status == NetworkStatus.SUCCESS_EMPTY
            val searched = !viewModel.searchText.value.isNullOrBlank()
            // With SUCCESS_EMPTY and searchText "abc", no_results shows and no_workspaces hides;
            // with a null or blank query it is the other way round. Any other status hides both
            // views.
            binding.root.findViewById<View>(R.id.no_results).visibility = if (empty && searched) View.VISIBLE else View.GONE
            binding.root.findViewById<View>(R.id.no_workspaces).visibility = if (empty && !searched) View.VISIBLE else View.GONE
        }
    }

    /**
     * Leaves search mode. The query is cleared only when it is non-blank, because
     * LiveData.setValue notifies observers even when the value does not change. The filter button
     * gets back its filter icon: the plain one when isMyRecentlyCreated() is true, and the applied
     * variant otherwise.
     */
    private fun resetSearchView() {
        if (!viewModel.searchText.value.isNullOrBlank()) {
            viewModel.searchText.setValue(null)
        }
        binding.filterCross.setBackgroundColor(resources.getColor(R.color.grey2))
        binding.filterCross.visibility = View.VISIBLE
        binding.overlay.visibility = View.GONE
        binding.searchEdit.visibility = View.GONE
        binding.searchBack.visibility = View.GONE
        binding.searchText.visibility = View.VISIBLE
        binding.filterCross.setImageResource(
            if (viewModel.isMyRecentlyCreated()) {
                R.drawable.ic_filter_generic_gray
            } else {
                R.drawable.ic_filter_generic_gray_applied
            }
        )
        binding.searchBar.setBackgroundColor(resources.getColor(R.color.zxing_transparent))
        hideSoftKeyBoard(binding.root)
    }

    private fun setupWorkspaceList() {
        val fragmentActivity = activity
        // Starts with one column; setGridMode changes the span count afterwards.
        gridLayout = GridLayoutManager(fragmentActivity, 1)
        binding.workspaceList.layoutManager = gridLayout
        // The first callback retries through viewModel.refresh(). The third opens
        // WorkspaceDetailFragment with this fragment as target, but only when the app is online
        // and a bean was passed; otherwise it shows the offline snack.
        workspaceListAdapter = WorkspaceAdapter(
            { viewModel.refresh() },
            bindingComponent,
            { workspaceBean ->
                if (AppshellConfiguration.getInstance().isOnline() && null != workspaceBean) {
                    WorkspaceDetailFragment.newInstance(workspaceBean.id, true).let {
                        it.setTargetFragment(this, 0)
                        activity?.supportFragmentManager?.replaceInContainerWithBackStack(it)
                    }
                } else {
                    showSuccessSnack(binding.root, getString(R.string.res_offlineMessage), -1, false)
                }
            }
        )
        binding.workspaceList.adapter = workspaceListAdapter
    }

    private fun setupListeners() {
        binding.filterCross.setOnClickListener {
            showFilterDialog()
        }

        binding.setQuery(viewModel.searchText)

        // Updates the filter icon only outside search mode, because in search mode the same button
        // shows the close icon set by showSearchField.
        viewModel.filter.observe(this, object : Observer<WorkspaceFilter> {
            override fun onChanged(t: WorkspaceFilter?) {
                if (viewModel.refreshing.value != true) {
                    binding.filterCross.setImageResource(
                        if (viewModel.isMyRecentlyCreated()) {
                            R.drawable.ic_filter_generic_gray
                        } else {
                            R.drawable.ic_filter_generic_gray_applied
                        }
                    )
                }
            }
        })

        // The flag is true in search mode, and the observer turns each change into showSearchField
        // or resetSearchView.
        viewModel.refreshing.observe(this, object : Observer<Boolean> {
            override fun onChanged(isSearch: Boolean?) {
                if (isSearch!!) {
                    showSearchField()
                } else {
                    resetSearchView()
                }
            }
        })

        // In search mode the button shows a close icon and clears the query; in any other mode it
        // opens the filter sheet.
        binding.filterCross.setOnClickListener {
            if (viewModel.refreshing.value == true) {
                viewModel.searchText.setValue(null)
            } else {
                showFilterDialog()
            }
        }

        // Entering search mode only sets the flag; the refreshing observer does the view changes.
        binding.searchText.setOnClickListener {
            if (viewModel.refreshing.value == true) {
                throw Exception("this field should not be visible in search mode")
            }
            viewModel.refreshing.setValue(true)
        }

        binding.searchBack.setOnClickListener {
            viewModel.refreshing.setValue(false)
        }

        // Example: tapping searchText sets refreshing to true, and showSearchField then sets
        // searchText to null, so this observer hides the cross and shows the overlay. Typing "a"
        // brings the cross back so the query can be cleared.
        viewModel.searchText.observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                if ((viewModel.refreshing.value == true && t.isNullOrBlank())) {
                    binding.filterCross.visibility = View.GONE
                    binding.overlay.visibility = View.VISIBLE
                } else {
                    binding.filterCross.visibility = View.VISIBLE
                    binding.overlay.visibility = View.GONE
                }
            }
        })

        binding.searchEdit.setOnKeyListener(this)
        binding.searchEdit.setOnEditorActionListener(this)
    }

    private fun setupSwipeRefresh() {
        // Lists the empty views as swipeable children as well, so pull-to-refresh still works when
        // only a placeholder is on screen.
        binding.refreshContainer.setSwipeableChildren(R.id.workspaceList, R.id.no_results, R.id.no_workspaces)
        binding.refreshContainer.setOnRefreshListener {
            // The spinner is stopped at once, and the retry's progress is shown through the
            // network state row instead.
            binding.refreshContainer.isRefreshing = false
            viewModel.retry()
        }
    }

    /**
     * Prefills the sheet with the current choices: key 1 holds the selection (default
     * "myworkspaces") and key 3 holds the sort (default "recentlycreated"), each with a label from
     * getFilterLabel. onActivityResult reads back these same keys, and request code 329 routes the
     * result there.
     */
    private fun showFilterDialog() {
        val genericFilterSheet = GenericFilterSheet.newInstance()
        val selectedFilterMap = HashMap<Int, FilterBeanRight>()
        val filter = viewModel.filter.value
        selectedFilterMap[1] = FilterBeanRight().apply {
            id = filter?.selection ?: "myworkspaces"
            name = getFilterLabel(false, id)
        }

        selectedFilterMap[3] = FilterBeanRight().apply {
            id = filter?.sort ?: "recentlycreated"
            name = getFilterLabel(true, id)
        }

        Bundle().apply {
            putString("key", "WORKSPACE_MODULE")
            putSerializable("SELECTED_FILTER_MAP", selectedFilterMap)
            putBoolean("IS_SEARCH_LOCAL", true)
            genericFilterSheet.arguments = this
        }

        genericFilterSheet.setTargetFragment(this, 329)
        showDialog(fragmentManager!!, genericFilterSheet, "dialog")
    }

    /**
     * Clears any previous query and swaps the static label for a focused edit field, with a close
     * icon and a white bar, then opens the keyboard.
     */
    private fun showSearchField() {
        viewModel.searchText.setValue(null)
        binding.searchText.visibility = View.GONE
        binding.searchEdit.visibility = View.VISIBLE
        binding.searchBack.visibility = View.VISIBLE
        binding.filterCross.setImageResource(R.drawable.ic_close_24px)
        binding.filterCross.setBackgroundColor(resources.getColor(R.color.white))
        binding.searchEdit.requestFocus()
        binding.searchBar.setBackgroundColor(resources.getColor(R.color.white))
        baseActivity.showKeyboard(binding.searchEdit)
    }

    /**
     * The order matters: the adapter must exist before the paged-list and network-state observers
     * can fire. The initial filter is set last, after the filter observer is registered, and
     * passes sort "recentlycreated", selection "myworkspaces" and an empty third value.
     */
    private fun setupScreen() {
        binding.setPresenter(viewModel)
        setupWorkspaceList()
        setupSwipeRefresh()
        setupListeners()
        viewModel.pagedList.observe(this, workspacesObserver)
        viewModel.networkState.observe(this, filterStateObserver)
        viewModel.filter.setValue(WorkspaceFilter("recentlycreated", "myworkspaces", ""))
    }

    /**
     * Portrait, or small mode, gives one column and landscape gives two. The binding receives true
     * only for two columns.
     */
    private fun setGridMode(smallMode: Boolean) {
        val gridSpan = if (smallMode) {
            1
        } else {
            2
        }

        gridLayout.spanCount = gridSpan
        binding.setRefreshing(gridSpan == 2)
        // Workspace rows take one cell, and the network state row takes the full width, so in two
        // columns a loading row spans both cells.
        gridLayout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (workspaceListAdapter.getItemViewType(position)) {
                    R.layout.list_item_workspace -> 1
                    R.layout.network_state_item -> gridSpan
                    else -> -1
                }
            }
        }
        // Removes the decoration at index 0 before adding a new one at index 0, so repeated calls
        // on every rotation do not stack spacing.
        if (binding.workspaceList.itemDecorationCount > 0) {
            binding.workspaceList.removeItemDecorationAt(0)
        }
        if (gridSpan == 2) {
            binding.workspaceList.addItemDecoration(
                SpacingDecoration(resources.getDimension(R.dimen.list_padding).toInt(), resources.getDimension(R.dimen.list_padding).toInt()), 0
            )
        } else {
            binding.workspaceList.addItemDecoration(
                GridSpacingDecoration(resources.getDimension(R.dimen.list_padding).toInt(), resources.getDimension(R.dimen.list_padding).toInt(), true), 0
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isHomeUp) {
            hideActivityLoader()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isHomeUp) {
            prepareActivity()
        }
    }

    /**
     * Rebuilds the grid for the new orientation without recreating the list.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DebugLog.logLong(logTag, "onConfigurationChanged")
        setGridMode(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    /**
     * Consumes only the IME search action, whose one effect here is to hide the keyboard; other
     * actions return false so that default handling runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideSoftKeyBoard(binding.root)
            return true
        }
        return false
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // If the event is a key-down event on the "enter" button
        if (keyCode == KeyEvent.KEYCODE_ENTER &&
            event?.action == KeyEvent.ACTION_DOWN
        ) {
            // Only the key-down of Enter is consumed, so the matching key-up returns false.
            hideSoftKeyBoard(binding.root)
            return true
        }
        return false
    }

    /**
     * In search mode, back only leaves search. Otherwise it marks navigatedUp and pops the
     * fragment. Both paths return false.
     */
    override fun handleBackPressed(): Boolean {
        backHandled = true
        if (viewModel.refreshing.value == true) {
            viewModel.refreshing.setValue(false)
        } else {
            navigatedUp = true
            activity?.supportFragmentManager!!.popFragment()
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment

        super.onCreateView(inflater, container, savedInstanceState)
        // Inflation runs only while destroyed is false. Setting lifecycleOwner lets the layout's
        // LiveData bindings follow this fragment.
        if (!destroyed) {
            DebugLog.logLong("sensor", "workspace on create view")
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_workspace_list, container, false, bindingComponent)
            binding.lifecycleOwner = this
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        DebugLog.logLong("$logTag lifecycle------------", "onActivityCreated")
        // Shows the workspaces title first; the grid mode then follows the current orientation
        // from the app configuration.
        showActivityMessage(getString(R.string.res_workspaces_small), isHomeUp)
        if (!destroyed) {
            setupScreen()
        }
        setGridMode(AppshellConfiguration.getInstance().isPortrait())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsUtil.trackModule("syslv000000000003792")
        // Registers for the options menu so that onPrepareOptionsMenu and onOptionsItemSelected
        // are called.
        setHasOptionsMenu(true)
    }

    /**
     * A true type maps sort ids and a false type maps selection ids. Unknown or null ids fall back
     * to "recently added" or "all", so (false, "owner") gives res_i_own and (true, null) gives
     * res_recently_added.
     */
    private fun getFilterLabel(type: Boolean, innerType: String?): String {
        if (type) {
            return when (innerType) {
                "recentlyupdated" -> getString(R.string.res_Recently_Modified)
                "titleaz" -> getString(R.string.res_AtoZ)
                "titleza" -> getString(R.string.res_ZtoA)
                "mostpopular" -> getString(R.string.res_most_popular)
                "recentlycreated" -> getString(R.string.res_recently_added)
                else -> getString(R.string.res_recently_added)
            }
        } else {
            return when (innerType) {
                "groupcontributor" -> getString(R.string.res_group_contributor)
                "myworkspaces" -> getString(R.string.res_my_workspaces)
                "individualcontributor" -> getString(R.string.res_i_am_a_contributor)
                "all" -> getString(R.string.res_all)
                "owner" -> getString(R.string.res_i_own)
                else -> getString(R.string.res_all)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            android.R.id.home -> {
                // Pops only when back has been pressed without popping, which happens when back
                // closed search mode. Every item, handled or not, returns true.
                if (!navigatedUp && backHandled) {
                    activity?.supportFragmentManager!!.popFragment()
                    return true
                } else return true
            }

            else -> Unit
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Starts from the current selection and sort, or their defaults, and overwrites them from
        // keys 1 and 3 while ignoring other keys. Example: {3: "titleaz"} with selection "owner"
        // gives WorkspaceFilter("titleaz", "owner", ""). Setting the filter also refreshes the
        // icon through the filter observer.
        if (requestCode == 329) {
            val selectedFilterMap =
                data?.extras?.getSerializable("SELECTED_FILTER_MAP") as HashMap<Int, FilterBeanRight>
            DebugLog.logLong(logTag, "selectedFilterMap = $selectedFilterMap")
            var selection = viewModel.filter.value?.selection ?: "myworkspaces"
            var sort = viewModel.filter.value?.sort ?: "recentlycreated"
            for ((key, value) in selectedFilterMap) {
                when (key) {
                    1 -> selection = value.id
                    3 -> sort = value.id
                }
            }
            viewModel.filter.setValue(
                WorkspaceFilter(
                    sort,
                    selection, ""
                )
            )
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Makes the search item visible only when the menu contains it.
        menu.findItem(R.id.menu_search)?.setVisible(true)
    }

    companion object {
        @JvmStatic
        fun enableSensorOrientation(isHomeUp: Boolean): WorkspaceListFragment {
            return WorkspaceListFragment().apply {
                Bundle().apply {
                    putBoolean("IS_HOME_UP", isHomeUp)
                    arguments = this
                }
            }
        }
    }
}
