/*
 * Shows a list of class offerings with pull-to-refresh, a search bar, a filter sheet and, in
 * two-pane mode, a kept selection. All list state lives in an OfferingsViewModel shared with the
 * parent fragment. The fragment observes the searched list, the empty state, the search-bar flag,
 * the filters and one-shot item updates, and writes back the query, selection, position, filters
 * and refresh requests. onCreateView inflates the binding, then onActivityCreated wires the
 * adapter, refresh, observers and listeners through initViews. The filter sheet returns its
 * choices through onActivityResult under request code 329.
 */
package app.classlist.ui

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.Injectable
import app.attendance.InstructorClassDetailFragment
import app.registration.status.RegistrationStatusHelper
import app.instructor.classlist.Offering
import app.filter.ui.GenericFilterSheet
import app.network.resource.AppExecutors
import app.network.resource.GridSpacingDecoration
import app.network.resource.OneShotEvent
import app.network.resource.Resource
import app.network.resource.Status
import app.network.resource.binding.FragmentDataBindingComponent
import app.network.resource.hideSoftKeyBoard
import app.network.resource.showSuccessSnack
import app.ui.fragment.BaseFragment
import com.garrinix.analytics.AnalyticsUtil
import com.garrinix.screens.filter.beans.FilterBeanRight
import com.garrinix.spc.binding.ListScreenBinding
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.addFragment
import com.garrinix.util.replaceInContainerWithBackStack

/**
 * Fragment listing the instructor's classes, with search, filtering and pull-to-refresh.
 */
class InstructorClassListFragment : BaseFragment(), Injectable, View.OnKeyListener,
    TextView.OnEditorActionListener {
    // region Members
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Simple class name, used as the prefix of the lifecycle and filter log lines.
     */
    private val tag = javaClass.simpleName

    /** Whether the screen is shown as two pane. */
    private val twoPaneLazy: Boolean by lazy {
        // Read once, on first use, from the arguments that newInstance fills.
        arguments?.getBoolean(CLASS_ARG_TWO_PANE) as Boolean
    }

    /** View model shared with the parent fragment. */
    private val viewModelLazy: OfferingsViewModel by lazy {
        // Scoped to the parent fragment, so the parent and any other fragment that gets the model
        // from it share one instance. parentFragment must be non-null and viewModelFactory
        // assigned before the first access.
        ViewModelProviders.of(
            parentFragment!!, viewModelFactory
        ).get(OfferingsViewModel::class.java)
    }

    /** Set when the list is reloaded, so that the next result resets the search hint and selection. */
    private var reloadPending = false
    /**
     * Assigned in onCreateView; every setup step in initViews reads it, so initViews must run
     * after the view is created.
     */
    private lateinit var binding: ListScreenBinding
    /**
     * Created in setupRecyclerView; setupListeners and listObserver use it, which is why
     * setupRecyclerView runs first in initViews.
     */
    private lateinit var instructorClassListAdapter: ClassListAdapter
    private lateinit var smoothScroller: LinearSmoothScroller
    private lateinit var recyclerViewObserver: RecyclerView.AdapterDataObserver
    lateinit var appExecutors: AppExecutors
    /**
     * One component is passed both to the layout inflation and to the list adapter.
     */
    private val dataBindingComponent =
        FragmentDataBindingComponent(this)

    //endregion
    private val itemUpdateObserver =
        Observer<OneShotEvent<Triple<Int, String, String?>>> { data ->
            data?.getContentIfNotHandled()?.let { pair ->
                viewModel.selectedOffering.value?.run {
                    // Only an update for the currently selected class is applied; the triple's
                    // third value carries the class id, the second and first the new values copied
                    // into the item's last two fields.
                    if (this.classId == pair.third) {
                        // Copies the selected offering and keeps every field except the last two,
                        // which take the event's second and first values.
                        val item = copy(classId, startDate, endDate, classNo, name, location, pair.second, pair.first)
                        // A status of 500 takes the class out of both the full and the filtered
                        // list; any other status replaces it in place. Each list is searched by
                        // equality with the old selected object, and a missing entry (index -1) is
                        // skipped.
                        if (item.statusNumValue == 500) {
                            viewModel.offeringsLiveData.value?.data?.indexOf(this)?.let {
                                if (it >= 0) {
                                    viewModel.offeringsLiveData.value?.data?.removeAt(it)
                                }
                            }
                            viewModel.filteredOfferings.value?.data?.indexOf(this)
                                ?.let { filteredIndex ->
                                    if (filteredIndex >= 0) {
                                        viewModel.filteredOfferings.value?.data?.removeAt(
                                            filteredIndex
                                        )
                                    }
                                }
                        } else {
                            viewModel.offeringsLiveData.value?.data?.indexOf(this)?.let {
                                if (it >= 0) {
                                    viewModel.offeringsLiveData.value?.data?.set(it, item)
                                }

                            }
                            viewModel.filteredOfferings.value?.data?.indexOf(this)
                                ?.let { filteredIndex ->
                                    if (filteredIndex >= 0) {
                                        viewModel.filteredOfferings.value?.data?.set(
                                            filteredIndex, item
                                        )
                                    }
                                }
                        }
                        // Only the two-pane layout keeps a selection visible, so only there must a
                        // vanishing item hand the selection on.
                        if (isTwoPane()) {
                            // If the updated item drops out of the list, select the previous item, else the next one, else none.
                            if (item.statusNumValue == 500 || (viewModel.filters.value?.get(
                                    1
                                ) != 900 && viewModel.filters.value?.get(
                                    1
                                ) != item.statusNumValue)
                            ) {
                                // First tries the stored position. It is used only if it is inside
                                // the searched list and holds the same class; otherwise the class
                                // is searched for by id below.
                                var currentSelectedItemPosition = viewModel.position
                                val currentItem =
                                    if ((viewModel.searchedOfferingsLiveData.value?.data?.size
                                            ?: 0) > currentSelectedItemPosition
                                    )
                                        viewModel.searchedOfferingsLiveData.value?.data?.get(
                                            currentSelectedItemPosition
                                        )
                                    else null
                                if (currentItem != null && currentItem.classId == this.classId) {
                                    // Example: the class at position 3 of 5 moves the selection to
                                    // index 2 and stores position 2. At position 0, the next item
                                    // is chosen when at least 2 items exist (0 + 2 <= size); with
                                    // a single item the selection is cleared.
                                    if (currentSelectedItemPosition - 1 >= 0) {
                                        viewModel.selectOffering(
                                            viewModel.searchedOfferingsLiveData.value?.data?.get(
                                                currentSelectedItemPosition - 1
                                            )
                                        )
                                        viewModel.setPosition(--currentSelectedItemPosition)
                                    } else {
                                        if (currentSelectedItemPosition + 2 <= (viewModel.searchedOfferingsLiveData.value?.data?.size
                                                ?: 0)
                                        ) {
                                            viewModel.selectOffering(
                                                viewModel.searchedOfferingsLiveData.value?.data?.get(
                                                    ++currentSelectedItemPosition
                                                )
                                            )
                                        } else {
                                            viewModel.selectOffering(null)
                                        }
                                    }
                                } else {
                                    // Fallback when the stored position is stale: scans the
                                    // searched list for the updated class id and applies the same
                                    // previous, then next, then none rule, stopping at the first
                                    // match.
                                    val currentList = viewModel.searchedOfferingsLiveData.value

                                    currentList?.data!!.let {
                                        for (index in 0 until it.size) {
                                            if (it[index].classId == pair.third) {
                                                if (index - 1 >= 0) {
                                                    viewModel.selectOffering(it[index - 1])
                                                    viewModel.setPosition(index - 1)
                                                    break
                                                } else {
                                                    if (index + 2 <= it.size) {
                                                        viewModel.selectOffering(it[index + 1])
                                                    } else {
                                                        viewModel.selectOffering(null)
                                                    }
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }

                    }
                }
                // Assigning the map to itself makes the LiveData notify again, so observers of
                // filters, such as the filter-icon observer in setupListeners, run once more after
                // the lists were edited in place.
                viewModel.filters.value = viewModel.filters.value
            }
        }
    /**
     * Drives the list, the search hint, the refresh spinner and the empty text from each Resource
     * that the searched-offerings LiveData emits.
     */
    private val listObserver = Observer<Resource<ArrayList<Offering>>> { y ->
        y?.let {
            when (it.status) {
                Status.SUCCESS -> {
                    // An empty or null result fills the empty view; its text depends on the empty
                    // state and on whether search is open (see showEmptyView).
                    if (it.data.isNullOrEmpty()) {
                        showEmptyView()
                    }
                    // The hint counts the classes listed, also when a class's new status took one
                    // off: with 3 results it is the plural class-search text for 3. After a reload
                    // or pull-to-refresh, the selection is reset once, to item 0.
                    binding.searchEdit.hint =
                        if (it.data.isNullOrEmpty()) getString(R.string.res_search) else AppResources.getResources().getQuantityString(
                            R.plurals.res_class_search, it.data!!.size, it.data!!.size
                        )
                    // The first item is selected only after a reload or a swipe refresh, so an
                    // ordinary list change keeps the user's selection. The flag is cleared here so
                    // the reset happens once.
                    if (reloadPending || binding.refreshContainer.isRefreshing) {
                        reloadPending = false
                        // Set selected item
                        viewModel.selectOffering(if (it.data.isNullOrEmpty()) null else it.data!![0])
                        viewModel.setPosition(0)
                    }
                    // Set items to adapter
                    instructorClassListAdapter.submitList((it.data))
                    // Stops the spinner that the LOADING branch or the swipe gesture started.
                    binding.refreshContainer.isRefreshing = false
                }
                Status.ERROR -> {
                    binding.refreshContainer.isRefreshing = false
                    // On error the message is shown in the empty view, and the previous list stays
                    // in the adapter.
                    binding.root.findViewById<TextView>(com.garrinix.spc.R.id.emptyView).text = it.message
                }
                Status.LOADING -> {
                    // The check avoids setting the spinner again while it already runs, for
                    // example during a swipe refresh.
                    if (!binding.refreshContainer.isRefreshing) {
                        binding.refreshContainer.isRefreshing = true
                    }
                }
                else -> { // Do nothing
                }
            }
        }
    }
    /**
     * Shows the search area only while emptyStateLiveData holds true.
     */
    private val searchVisibilityObserver = Observer<Boolean> {
        binding.search.visibility = if (it) VISIBLE else GONE
    }

    /**
     * Runs when the search flag turns false and restores the header with the text, the filter icon
     * and the divider.
     */
    private fun hideSearchBar() {
        // With a query still set, the adapter is emptied and reloadPending is set, so the list
        // reloaded for the cleared query starts at item 0. Without a query, an already empty
        // result only needs its empty text redrawn, since search is no longer shown.
        viewModel.searchQuery.value.let {
            if (!it.isNullOrBlank()) {
                reloadPending = true
                instructorClassListAdapter.submitList(null)
                viewModel.searchQuery.value = null
            } else {
                if (viewModel.searchedOfferingsLiveData.value != null && viewModel.searchedOfferingsLiveData.value!!.data != null && viewModel.searchedOfferingsLiveData.value!!.data!!.isEmpty()) {
                    showEmptyView()
                }
            }
        }
            binding.filterCross.visibility = VISIBLE
            binding.overlay.visibility = GONE
            binding.searchEdit.visibility = GONE
            binding.searchBack.visibility = GONE
            binding.searchText.visibility = VISIBLE
            // The icon marks whether non-default filters are applied; it was replaced by the
            // cancel icon while search was open.
            binding.filterCross.setImageResource(
                if (viewModel.hasDefaultFilters()) R.drawable.ic_filter_generic_gray else R.drawable.ic_filter_generic_gray_applied
            )
            binding.view6.visibility = VISIBLE
            binding.root.hideSoftKeyBoard()
    }

    private fun setupRecyclerView() {
        // The layout gets the searched list directly, besides the adapter filled by listObserver.
        binding.items = viewModel.searchedOfferingsLiveData
        binding.classList.addItemDecoration(
            GridSpacingDecoration(
                resources.getDimension(R.dimen.list_padding).toInt(),
                0, true
            )
        )
        // The click callback needs a network connection; offline, only a snackbar appears and
        // neither position nor selection changes.
        instructorClassListAdapter = ClassListAdapter(
            dataBindingComponent, appExecutors, { bean, position ->
                if (AppshellConfiguration.getInstance().isNetworkConnectedActivity) {
                    // Position and selection are stored in the shared view model first, so
                    // two-pane mode just highlights the row while single-pane mode also opens the
                    // detail screen.
                    viewModel.setPosition(position)
                    bean.run {
                        viewModel.selectOffering(this)
                        if (!isTwoPane()) {
                            // In single-pane mode the detail screen replaces the current container
                            // and joins the back stack, with the parent fragment as its target
                            // under request code 1.
                            val fragment = InstructorClassDetailFragment.newInstance(
                                isTwoPane(), classId
                            )
                            fragment.setTargetFragment(
                                parentFragment, 1
                            )
                            activity!!.supportFragmentManager.replaceInContainerWithBackStack(
                                fragment
                            )
                        }
                    }
                } else {
                    binding.root.showSuccessSnack(
                        getString(R.string.res_offlineMessage), -1, false
                    )
                }
            },
            viewModel.searchQuery,
                this,
                viewModel.selectedOffering,
                isTwoPane()
        )
        binding.classList.adapter = instructorClassListAdapter
        // Snaps the target row to the top edge, not just into view.
        smoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        // A full data-set change scrolls the list back to its first row.
        recyclerViewObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                smoothScrollTo(0)
            }
        }
    }

    /**
     * Wires header clicks and observers; it must run after setupRecyclerView, since it registers
     * recyclerViewObserver on the adapter created there.
     */
    private fun setupListeners() {
        binding.title = viewModel.searchQuery
        binding.viewModel = viewModel
        // While search is open the icon is the cancel button, so filter changes only repaint it
        // when search is closed.
        viewModel.filters.observe(this,
            Observer<HashMap<Int, Int>> {
                if (viewModel.dialogVisibleLiveData.value != true) {
                    binding.filterCross.setImageResource(
                        if (viewModel.hasDefaultFilters()) R.drawable.ic_filter_generic_gray else R.drawable.ic_filter_generic_gray_applied
                )
                }
            })
        // Each value of the search flag switches the header; writes go to dialogVisible, while
        // reads and this observer use dialogVisibleLiveData.
        viewModel.dialogVisibleLiveData.observe(this, Observer {
            if (it) showSearchBar() else hideSearchBar()
        })
        // The same button clears the query while searching and opens the filter sheet otherwise.
        binding.filterCross.setOnClickListener {
            if (viewModel.dialogVisibleLiveData.value == true) {
                viewModel.searchQuery.value = null
            } else showFilterDialog()
        }
        binding.searchText.setOnClickListener {
            if (viewModel.dialogVisibleLiveData.value != true) {
                viewModel.dialogVisible.value = true
            }
        }
        binding.searchBack.setOnClickListener {
            viewModel.dialogVisible.value = false
        }
      // While searching with a blank query, the clear button is hidden and the overlay covers the
      // list; once text is typed the overlay goes and the button returns.
      viewModel.searchQuery.observe(this, Observer<String?> {
        if ( viewModel.dialogVisibleLiveData.value == true&& it.isNullOrBlank()) {
            binding.filterCross.visibility = INVISIBLE
            binding.overlay.visibility = View.VISIBLE
        } else {
            binding.filterCross.visibility = VISIBLE
            binding.overlay.visibility = GONE
        }
      })
        // Both listeners only hide the keyboard (see onKey and onEditorAction).
        binding.searchEdit.setOnKeyListener(this)
        binding.searchEdit.setOnEditorActionListener(this)
        instructorClassListAdapter.registerAdapterDataObserver(recyclerViewObserver)
    }

    private fun setupSwipeRefresh() {
        // Lets the pull gesture start from either the list or the empty view.
        binding.refreshContainer.setSwipeableChildren(R.id.classList, R.id.emptyView)
        binding.refreshContainer.setOnRefreshListener {
            // Passes true only when emptyStateLiveData holds false; true or an unset value passes
            // false.
            viewModel.setRefreshing(viewModel.emptyStateLiveData.value == false)
        }
    }

    private fun isTwoPane(): Boolean {
        return twoPaneLazy
    }

    private val viewModel: OfferingsViewModel
        get() {
            return viewModelLazy
        }

    /**
     * Opens the filter sheet preset with the current choices: key 2 holds the status label and key
     * 3 the sort label.
     */
    private fun showFilterDialog() {
        val dialog = GenericFilterSheet.newInstance()
        val hm: HashMap<Int, FilterBeanRight> = HashMap()

        //Keys required to make FilterValue and FilterKey correspondence
        val labels = RegistrationStatusHelper.instance.codeLabels

        // filters[1] holds a status code mapped to its label resource; an unset filter or a code
        // without a label falls back to res_all.
        val filterSelectedValue = getString(
            labels[viewModel.filters.value?.get(
                1
            )] ?: R.string.res_all
        )
        // filters[2] holds the string resource id of the sort order itself, defaulting to start
        // date descending.
        val position = viewModel.filters.value?.get(
            2
        ) ?: R.string.res_startDateDesc
        val sortByValue = getString(position)
        val data: FilterBeanRight = FilterBeanRight()
        data.name = filterSelectedValue
        hm[2] = data
        val data1: FilterBeanRight = FilterBeanRight()
        data1.name = sortByValue
        hm[3] = data1
        val bundle = Bundle()
        bundle.putString("key", "MODULE_INSTRUCTOR")
        bundle.putSerializable("SELECTED_FILTER_MAP", hm)
        bundle.putBoolean("IS_SEARCH_LOCAL", false)
        dialog.arguments = bundle
        // Request code 329 routes the sheet's result back to onActivityResult here.
        dialog.setTargetFragment(this, 329)
        // The list sits in its host's child fragment manager, whose view holds the list container.
        addFragment(R.id.instructor_class_list_container, fragmentManager!!, dialog, "dialog")
    }


    /**
     * Shows the search input in place of the list header.
     */
    private fun showSearchBar() {
        // Clearing the query while the search flag is already true makes the searchQuery observer
        // hide the clear button and show the overlay.
        viewModel.searchQuery.value = null
        binding.searchText.visibility = GONE
        binding.filterCross.setImageResource(R.drawable.ic_baseline_cancel_24px)
        binding.view6.visibility = GONE
        binding.searchEdit.visibility = VISIBLE
        binding.searchBack.visibility = VISIBLE
        binding.searchEdit.requestFocus()
        baseActivity.showKeyboard(
            binding.searchEdit
        )
    }

    /**
     * Order matters: the adapter and scroll observer must exist before the list observer and
     * setupListeners use them. The final setRefreshing(true) asks the view model for the first
     * load.
     */
    private fun initViews() {
        setupRecyclerView()
        setupSwipeRefresh()
        viewModel.searchedOfferingsLiveData.observe(this, listObserver)
        viewModel.emptyStateLiveData.observe(this, searchVisibilityObserver)
        setupListeners()
        // One-shot status updates for a class are handled by itemUpdateObserver.
        viewModel.pickerOptions.observe(
            this, itemUpdateObserver
        )
        viewModel.setRefreshing(true)
    }

    /**
     * Chooses the empty text: the no-class text when emptyStateLiveData is false, a search message
     * while search is open, and the plain no-data text otherwise.
     */
    private fun showEmptyView() {

        if (viewModel.emptyStateLiveData.value == false) {

            binding.root.findViewById<TextView>(com.garrinix.spc.R.id.emptyView).text =
                getString(R.string.no_class)
            binding.root.findViewById<TextView>(com.garrinix.spc.R.id.emptyView).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_empty_class, 0, 0)

        } else if (viewModel.dialogVisibleLiveData.value == true) {

            val query = viewModel.searchQuery.value

            // The query is HTML-escaped before it is wrapped in the font tag. For example, "A&B"
            // becomes "A&amp;B", so Html.fromHtml shows it literally inside the res_search_result
            // format.
            val text = if (query.isNullOrBlank()) getString(R.string.res_no_search_result) else {
                val searchResult = getString(R.string.res_search_result)
                Html.fromHtml(
                    String.format(
                        searchResult, String.format(
                            "<font color='#000000'>%s</font>",
                            TextUtils.htmlEncode(query)
                        )
                    )
                )
            }

            binding.root.findViewById<TextView>(com.garrinix.spc.R.id.emptyView).text =
                text
            binding.root.findViewById<TextView>(com.garrinix.spc.R.id.emptyView)
                .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_group_2490, 0, 0)

        } else {

            binding.root.findViewById<TextView>(com.garrinix.spc.R.id.emptyView).text =
                getString(R.string.res_noData)
            binding.root.findViewById<TextView>(com.garrinix.spc.R.id.emptyView).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_empty_class, 0, 0)
        }
    }

    /**
     * Does nothing when the list has no layout manager yet.
     */
    private fun smoothScrollTo(position: Int) {
        smoothScroller.targetPosition = position
        binding.classList.layoutManager?.startSmoothScroll(smoothScroller)
    }

    // region Constants
    companion object Factory {
        const val CLASS_ARG_TWO_PANE = "TWO_PANE"

        /**
         * Stores the two-pane flag in the arguments, so it also survives the fragment being
         * recreated from its arguments.
         */
        fun newInstance(twoPane: Boolean): InstructorClassListFragment {
            val fragment = InstructorClassListFragment()
            val args = Bundle().apply { putBoolean(CLASS_ARG_TWO_PANE, twoPane) }
            fragment.arguments = args
            return fragment
        }
    }

    // endregion
    override fun onDestroy() {
        super.onDestroy()
        // The adapter is created only when initViews ran, which the destroyed check in
        // onActivityCreated can skip.
        if (::instructorClassListAdapter.isInitialized) {
            instructorClassListAdapter.unregisterAdapterDataObserver(
                recyclerViewObserver
            )
        }
    }

    override fun onEditorAction(
        view: TextView?, actionId: Int, event: KeyEvent?
    ): Boolean {
        // The search action only closes the keyboard; returning true consumes it.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            binding.root.hideSoftKeyBoard()
            return true
        }
        return false
    }

    override fun onKey(
        view: View?, keyCode: Int, event: KeyEvent?
    ): Boolean {
        // Only the key-down of Enter is consumed, so the matching key-up still passes to the view.
        if (KeyEvent.KEYCODE_ENTER == keyCode && event != null && event.action == KeyEvent.ACTION_DOWN) {
            binding.root.hideSoftKeyBoard()
            return true
        }
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        DebugLog.logLong("$tag lifecycle------------", "onActivityCreated")
        // Wiring is skipped once the fragment is marked destroyed, so no observers or listeners
        // are attached then.
        if (!destroyed) {
            initViews()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsUtil.trackModule(
            "syslv000000000003797"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        DebugLog.logLong("$tag lifecycle------------", "onCreateView")
        if (!destroyed) {
            binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_instructot_class_list, container, false,
                dataBindingComponent
            )
            // Lets the layout's LiveData bindings follow this fragment's lifecycle.
            binding.lifecycleOwner = this
        }
        // Back from a class: the kept view still lies in the parent's old container.
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        return binding.root
    }

    /**
     * Maps the label shown in the sheet back to its string resource id by comparing it with each
     * localized sort label. For example, a name equal to the res_ZtoA text gives
     * R.string.res_ZtoA; an unknown label gives start date descending.
     */
    private fun sortResId(right: FilterBeanRight): Int {
        val text = when (right.name) {
            AppResources.getResources().getString(R.string.res_AtoZ),
            -> R.string.res_AtoZ
            AppResources.getResources().getString(R.string.res_ZtoA),
            -> R.string.res_ZtoA
            AppResources.getResources()
                .getString(R.string.res_startDateAsc),
            -> R.string.res_startDateAsc
            AppResources.getResources()
                .getString(R.string.res_startDateDesc),
            -> R.string.res_startDateDesc
            AppResources.getResources()
                .getString(R.string.res_endDateAsc),
            -> R.string.res_endDateAsc
            AppResources.getResources()
                .getString(R.string.res_endDateDesc),
            -> R.string.res_endDateDesc
            else -> R.string.res_startDateDesc
        }
        return text
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the filter sheet's request code is handled; other results only reach the base
        // class.
        if (requestCode == 329) {
            val filterList =
                data?.extras?.getSerializable("SELECTED_FILTER_MAP") as HashMap<Int, FilterBeanRight>
            DebugLog.logLong(
                tag, "selectedFilterMap = $filterList"
            )
        // Starts from the current filters, so a result map without key 2 or key 3 keeps that
        // setting. A status label with no known code resets the status to 900.
        var filterStatus = viewModel.filters.value?.get(
                        1
                    ) ?: 900
            var sortBy =
                viewModel.filters.value?.get(2) ?: R.string.res_startDateDesc
            filterList.entries.onEach {
                when (it.key) {
                    2 -> {
                        filterStatus = RegistrationStatusHelper.instance.labelCodes[it.value.name]
                            ?: 900
                    }
                    3 -> sortBy = sortResId(it.value)
                }
            }
            // The adapter is emptied and reloadPending set before the new filters are applied, so
            // the refiltered list arrives fresh and the selection resets to item 0.
            reloadPending = true
            instructorClassListAdapter.submitList(null)
            viewModel.setFilterValues(filterStatus, sortBy)
        }
    }
}
