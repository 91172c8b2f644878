/*
 * Shows one user's skills as a searchable, filterable list inside a parent fragment, and shares a
 * SkillFilterViewModel scoped to that parent with whatever else the parent hosts. onCreateView
 * inflates the binding, and onActivityCreated then wires the adapter, the listeners and the
 * LiveData observers before passing the user id to the view model. Filtered results flow from
 * filterResultMediator into the adapter, and the first successful result after a reset selects the
 * first skill. The filter sheet sends its choices back through onActivityResult, which clears the
 * list and hands four filter values to the view model. messageLive events patch an edited skill
 * into the cached lists and, in two-pane mode, move the selection off a skill that no longer
 * matches the level filter.
 */
package app.skills.ui

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import assess.skill.ui.SkillDetailFragment
import app.bootstrap.Injectable
import app.filter.ui.GenericFilterSheet
import app.network.resource.Action
import app.network.resource.AppExecutors
import app.network.resource.GridSpacingDecoration
import app.network.resource.OneShotEvent
import app.network.resource.Resource
import app.network.resource.Status
import app.network.resource.binding.FragmentDataBindingComponent
import app.network.resource.hideSoftKeyBoard
import app.network.resource.showSuccessSnack
import app.skill.filter.SkillFilterViewModel
import app.skill.filter.SkillListAdapter
import app.skill.filter.SkillReportHelper
import app.skills.filter.SkillData
import app.skills.filter.SkillDataHolder
import app.skills.filter.SkillLevel
import app.skills.filter.SkillSummaryCount
import app.ui.fragment.BaseFragment
import com.google.android.material.snackbar.Snackbar
import com.garrinix.analytics.AnalyticsUtil
import com.garrinix.screens.filter.beans.FilterBeanRight
import com.garrinix.spc.binding.DetailScreenBinding
import com.garrinix.spcvems.R
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.replaceInContainerWithBackStack
import com.garrinix.util.showDialog

/**
 * Also acts as the key listener and editor-action listener for the search field; both callbacks
 * only hide the keyboard.
 */
class SkillListFragment :BaseFragment(), Injectable, View.OnKeyListener, TextView.OnEditorActionListener {

    val TAG: String = SkillListFragment::class.java.simpleName
    private val dataBindingComponent: DataBindingComponent = FragmentDataBindingComponent(this)
    lateinit var appExecutors: AppExecutors
    private lateinit var skillListAdapter: SkillListAdapter
    /**
     * Both lazy values cast the argument without a fallback, so the fragment must be created
     * through newInstance, which puts both keys in its arguments.
     */
    private val twoPane: Boolean by lazy {
        arguments?.getBoolean(TWO_PANE) as Boolean
    }
    private val userId: String by lazy {
        arguments?.getString(USER_ID) as String
    }

    /**
     * Consumes only the keyboard's search action. Returning false for any other action leaves it
     * to the field's default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideSoftKeyBoard(binding.root)
            return true
        }
        return false
    }

    /**
     * Reacts only to the ACTION_DOWN half of an Enter press; the matching ACTION_UP returns false.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.action == KeyEvent.ACTION_DOWN) {
            hideSoftKeyBoard(binding.root)
            return true
        }
        return false
    }

    companion object {
        /**
         * Request code for the filter sheet; onActivityResult reacts only to this code.
         */
        const val FILTER_REQUEST = 329
        const val TWO_PANE = "TWO_PANE"
        const val USER_ID = "USER_ID"
        fun newInstance(twoPane: Boolean, userId: String) = SkillListFragment().apply {
            arguments = Bundle().apply {
                putBoolean(TWO_PANE, twoPane)
                putString(USER_ID, userId)
            }
        }
    }

    /**
     * Scoped to parentFragment rather than this fragment, so any other fragment that asks the same
     * provider for that parent gets the same instance and sees the same selection. The fragment
     * must therefore be a child fragment.
     */
    private val viewModel: SkillFilterViewModel by lazy {
        ViewModelProviders.of(parentFragment!!, viewModelFactory).get(SkillFilterViewModel::class.java)
    }
    private lateinit var binding: DetailScreenBinding
    private lateinit var smoothScroller: RecyclerView.SmoothScroller
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * While true, the next SUCCESS result resets the selection to the first skill. It is set again
     * when a search is dropped in showFilterBar and after new filters arrive in onActivityResult.
     */
    private var needsReload = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsUtil.trackModule("syslv000000000003922")
    }

    /**
     * Loading and error results are ignored, so the list keeps its old items until a SUCCESS
     * result arrives.
     */
    private val skillListObserver = Observer<Resource<SkillDataHolder>> {
        if (it != null) {
            if (it.status == Status.SUCCESS) {
                if (needsReload) {
                    needsReload = false
                    // An empty or missing list selects null, but the position is still set to 0.
                    val firstSkill = if (!it.data?.skillList.isNullOrEmpty())
                        it.data!!.skillList[0]
                    else null
                    viewModel.setSelectedSkill(firstSkill)
                    viewModel.selectedPosition = 0
                }
                skillListAdapter.submitList(it.data?.skillList)
            }
        }
    }
    /**
     * Passes each summary count from skillDetailLive to the layout's filter variable.
     */
    private val filterChangeObserver = Observer<SkillSummaryCount> {
        binding.setFilter(it)
    }

    /**
     * Leaves search mode. If a query was typed, the list is emptied and the query cleared, and
     * needsReload is set so that the unfiltered results select their first skill again.
     */
    private fun showFilterBar() {
        if (!viewModel.searchQueryLive.value.isNullOrBlank()) {
            needsReload = true
            skillListAdapter.submitList(null)
            viewModel.searchQueryLive.value = null
        }
        binding.filterCross.setBackgroundColor(resources.getColor(R.color.grey2))
        binding.filterCross.visibility = View.VISIBLE
        binding.overlay.visibility = View.GONE
        binding.searchEdit.visibility = View.GONE
        binding.searchBack.visibility = View.GONE
        binding.searchText.visibility = View.VISIBLE
        binding.summary.visibility = View.VISIBLE
        // The plain icon means every filter is on its "all" value; the applied variant means at
        // least one filter narrows the list.
        binding.filterCross.setImageResource(if (viewModel.isAllFilterSelected) R.drawable.ic_filter_generic_gray else R.drawable.ic_filter_generic_gray_applied)
        binding.topDivider.setBackgroundColor(resources.getColor(R.color.zxing_transparent))
        hideSoftKeyBoard(binding.root)
    }

    /**
     * Each event carries a skill id and a new progress level. OneShotEvent hands out its content
     * only once, so a re-delivered event does nothing. Only an event for the currently selected
     * skill changes any data.
     */
    private val filterItemObserver = Observer<OneShotEvent<Pair<String, Int>>> { pair ->
        pair.contentIfNotHandled?.let { model ->
            val previousSelection = viewModel.selectedSkillLive.value
            if (previousSelection != null && previousSelection.skillId == model.first) {


                // The rating type is recomputed from the unchanged required level and the new
                // progress. The positional copy arguments must keep the SkillData constructor
                // order, with progress placed after ratingType.
                val ratingType = SkillReportHelper.getRatingType(previousSelection.requiredLevel, model.second)
                val skill = previousSelection.copy(previousSelection.name, previousSelection.isPendingApproval, previousSelection.skillId, previousSelection.sourceType,
                        previousSelection.sourceName, previousSelection.groupName, ratingType, model.second, previousSelection.requiredLevel,
                        previousSelection.maximumLevel, previousSelection.groupList, previousSelection.sourceList, previousSelection.toDoList)

                // The edited skill replaces the old one inside the existing lists of both sources,
                // and no new LiveData value is set here. indexOf compares with equals, so a list
                // that holds no element equal to the old selection is left untouched.
                viewModel.skillListLive.value?.data?.skillList?.let { list ->
                    val index = list.indexOf(previousSelection)
                    if (index >= 0) {
                        list[index] = skill
                    }
                }
                viewModel.skillListMediator.value?.data?.skillList?.let { list ->
                    val index = list.indexOf(previousSelection)
                    if (index >= 0) {
                        list[index] = skill
                    }
                }

                if (twoPane) {
                    val filterMap = viewModel.filterMapLive.value
                    // A change counts only when the level filter is neither All nor the new
                    // progress. For example, a filter of "3" and a new progress of 2 gives true. A
                    // missing map or entry also gives true, because equals on a null String
                    // returns false.
                    val filterLevelChanged = !(filterMap?.get(1).equals(SkillLevel.All.toString()) || filterMap?.get(1).equals(skill.progress.toString()))

                    // the updated skill no longer matches the level filter: select a neighbouring skill instead
                    if (filterLevelChanged) {
                        val selectedPosition = viewModel.selectedPosition
                        val skillList = viewModel.filterResultMediator.value?.data?.skillList
                        val maxIndex = skillList?.size?: 0
                        // Reads the item that now sits at the remembered position, or null when
                        // the filtered list is shorter than that position.
                        val updatedSkill: SkillData? =  if( maxIndex>selectedPosition) skillList?.get(selectedPosition) else  null
                        // If that item is not the edited skill, the skill is found by id. The
                        // neighbour rule is the same in both branches: take the previous item if
                        // there is one; otherwise take the next item, leaving selectedPosition
                        // unchanged; otherwise select null.
                        if (updatedSkill == null || updatedSkill.skillId != skill.skillId) {
                            for (i in 0 until skillList!!.size) {
                                val skillData = skillList[i]
                                if (skillData.skillId == model.first) {
                                    if (i - 1 >= 0) {
                                        viewModel.setSelectedSkill(skillList[i - 1])
                                        viewModel.selectedPosition = i - 1
                                    } else {
                                        // i + 2 <= maxIndex means a next item exists. With one
                                        // item, i = 0 gives 2 <= 1, which is false, so null is
                                        // selected.
                                        if (i + 2 <= maxIndex) {
                                            viewModel.setSelectedSkill(skillList[i + 1])
                                        } else {
                                            viewModel.setSelectedSkill(null)
                                        }
                                    }
                                    break
                                }
                            }
                        } else {
                            // The edited skill is still at the remembered position. For example,
                            // position 0 in a list of 3 has no previous item, and 2 <= 3 selects
                            // index 1.
                            val j = selectedPosition - 1
                            if (j >= 0) {
                                viewModel.setSelectedSkill(skillList?.get(j))
                                viewModel.selectedPosition = j
                            } else {
                                if (selectedPosition + 2 <= maxIndex) {
                                    viewModel.setSelectedSkill(skillList?.get(selectedPosition + 1))
                                } else {
                                    viewModel.setSelectedSkill(null)
                                }
                            }
                        }
                    }
                }

            }
            // Sets the current map again, even for events about other skills. Every filterMapLive
            // observer then runs again against the patched lists, including the icon observer in
            // bindListeners.
            val filterMap = viewModel.filterMapLive.value
            viewModel.filterMapLive.value = filterMap
        }
    }


    /**
     * After any full data-change notification, the list scrolls back to its first item.
     */
    private val recyclerViewObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()

            smoothScrollTo(0)

        }

    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        DebugLog.logLong("$TAG lifecycle------------", "onCreateView")
        if (!isDestroyed) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_skill_list, container, false, dataBindingComponent)
            binding.lifecycleOwner = this
            // The layout's position variable receives a colour int, grey2, rather than an index.
            binding.position = ContextCompat.getColor(context!!, R.color.grey2)
            // The retry action repeats the same setUserContext call that setupViews makes.
            binding.state = Action { viewModel.setUserContext(true, userId) }
            // swallow clicks on the loading view
            binding.loading.root.setOnClickListener { }

        }
        // Back from a skill on a phone: the kept view still lies in the host's old container.
        (binding.getRoot().parent as? ViewGroup)?.removeView(binding.getRoot())
        // The binding's own field "root" is a view inside the layout; the screen is the whole layout.
        return binding.getRoot()
    }

    /**
     * Must run before bindListeners, because the adapter it creates is registered there.
     */
    private fun setupRecyclerView() {
        binding.items = viewModel.filterResultMediator
        val gridPadding = resources.getDimension(R.dimen.list_padding).toInt()
        // Two-pane mode uses the wider left/right page padding; single-pane mode uses the list
        // padding on every side.
        val pagePadding = if (twoPane) resources.getDimension(R.dimen.leftRightPadding).toInt() else resources.getDimension(R.dimen.list_padding).toInt()
        binding.skillList.addItemDecoration(GridSpacingDecoration(gridPadding, pagePadding, true))
        skillListAdapter = SkillListAdapter(
                dataBindingComponent,
                appExecutors,
                { bean: SkillData, position: Int ->
                    val config = AppshellConfiguration.getInstance()
                    // While offline a tap only shows a snackbar, and neither the selection nor the
                    // screen changes.
                    if (!config.isNetworkConnectedActivity) {
                        showSuccessSnack(
                                binding.skillList,
                                getString(R.string.res_offlineMessage),
                                Snackbar.LENGTH_SHORT,
                                false)
                    } else {
                        // The position is stored before the skill is selected, so observers of the
                        // selected skill already see the matching position.
                        viewModel.selectedPosition = position

                        viewModel.setSelectedSkill(bean)

                        // In two-pane mode the shared selection alone drives the detail pane. On a
                        // phone the detail screen replaces this one and can be reached again with
                        // back.
                        if (!twoPane) {
                            SkillDetailFragment.newInstance(userId, bean.skillId, twoPane, false).apply {
                                // Results from the detail screen go to the parent fragment with
                                // request code 5, not to this list.
                                setTargetFragment(this@SkillListFragment.parentFragment, 5)
                            }.run {
                                this@SkillListFragment.activity?.supportFragmentManager?.replaceInContainerWithBackStack(this)
                            }
                        }
                    }
                },
                viewModel.searchQueryLive,
                this,
                viewModel.selectedSkillLive,
                twoPane,
                viewModel.filterMapLive)

        binding.skillList.adapter = skillListAdapter
        // Every scroll-state change turns off the adapter's seekable flag, as showSearchMode and
        // openFilterDialog also do.
        binding.skillList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                DebugLog.logLong(TAG, "indeed first scroll")
                skillListAdapter.setSeekable(false)
            }
        })
        // SNAP_TO_START places the target item at the top of the list, not just anywhere in view.
        smoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
    }

    private fun bindListeners() {
        binding.title = viewModel.searchQueryLive
        // The icon is refreshed only outside search mode, because search mode shows the close icon
        // on the same view.
        viewModel.filterMapLive.observe(this, Observer {
            if (viewModel.filterVisible.value != true) {
                binding.filterCross.setImageResource(if (viewModel.isAllFilterSelected) R.drawable.ic_filter_generic_gray else R.drawable.ic_filter_generic_gray_applied)
            }
        })
        viewModel.filterVisible.observe(this, Observer {
            if (it) {
                showSearchMode()
            } else {
                showFilterBar()
            }
        })

        // The same button clears the query in search mode and opens the filter sheet otherwise.
        binding.filterCross.setOnClickListener {
            if (viewModel.filterVisible.value == true) {
                viewModel.searchQueryLive.value = null
            } else {
                openFilterDialog()
            }
        }
        // searchText is hidden in search mode, so this click is expected only from the filter bar.
        // It switches to search mode through the shared flag.
        binding.searchText.setOnClickListener {
            if (viewModel.filterVisible.value == true) {
                throw Exception("this field should not be visible in search mode")
            }
            viewModel.filterVisibleMutable.value = true
        }
        binding.searchBack.setOnClickListener {
            viewModel.filterVisibleMutable.value = false
        }
        // In search mode with an empty query, the overlay shows and the clear button hides. A
        // non-blank query, or filter-bar mode, reverses this.
        viewModel.searchQueryLive.observe(this, Observer {
            if (viewModel.filterVisible.value == true && it.isNullOrBlank()) {
                binding.filterCross.visibility = View.GONE
                binding.overlay.visibility = View.VISIBLE
            } else {
                binding.filterCross.visibility = View.VISIBLE
                binding.overlay.visibility = View.GONE
            }
        })
        binding.searchEdit.setOnKeyListener(this)
        binding.searchEdit.setOnEditorActionListener(this)
        // Unregistered in onDestroy, so a fragment that is created again does not leave scroll
        // callbacks on an adapter it no longer shows.
        skillListAdapter.registerAdapterDataObserver(recyclerViewObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        skillListAdapter.unregisterAdapterDataObserver(recyclerViewObserver)
    }

    /**
     * The sheet's keys 1, 10, 11 and 12 mirror the filter-map keys 1 to 4. Each lookup uses !!, so
     * all four map entries must exist and must be known to the matching helper table before the
     * sheet opens.
     */
    private fun openFilterDialog() {
        skillListAdapter.setSeekable(false)
        val filterScreenDetailsDialogFragment = GenericFilterSheet.newInstance()
        val selectedFilterMap = HashMap<Int, FilterBeanRight>()

        selectedFilterMap.put(1, FilterBeanRight().apply {
            id = viewModel.filterMapLive.value?.get(1)!!
            // The level id must be the exact name of a SkillLevel constant, or valueOf throws.
            name = SkillReportHelper.typeList[SkillLevel.valueOf(id)]!!
        })
        selectedFilterMap.put(10, FilterBeanRight().apply {
            id = viewModel.filterMapLive.value?.get(2)!!
            name = SkillReportHelper.sourceList[id]!!
        })
        selectedFilterMap.put(11, FilterBeanRight().apply {
            id = viewModel.filterMapLive.value?.get(3)!!
            name = SkillReportHelper.toDoList[id]!!
        })
        selectedFilterMap.put(12, FilterBeanRight().apply {
            id = viewModel.filterMapLive.value?.get(4)!!
            name = SkillReportHelper.groupList[id]!!
        })

        val bundle = Bundle()
        bundle.putString("key", "syslv000000000003922")
        bundle.putBoolean("IS_SEARCH_LOCAL", true)
        bundle.putSerializable("SELECTED_FILTER_MAP", selectedFilterMap)
        filterScreenDetailsDialogFragment.arguments = bundle
        // Targets this fragment with FILTER_REQUEST, so the sheet's result arrives in
        // onActivityResult.
        filterScreenDetailsDialogFragment.setTargetFragment(this, FILTER_REQUEST)
        showDialog(fragmentManager!!, filterScreenDetailsDialogFragment, "dialog")
    }

    /**
     * The query is cleared on entry, so search mode always starts from an empty field and shows
     * the overlay.
     */
    private fun showSearchMode() {
        skillListAdapter.setSeekable(false)
        viewModel.searchQueryLive.value = null
        binding.searchText.visibility = View.GONE
        binding.summary.visibility = View.GONE
        binding.searchEdit.visibility = View.VISIBLE
        binding.searchBack.visibility = View.VISIBLE
        binding.filterCross.setImageResource(R.drawable.ic_close_24px)
        binding.filterCross.setBackgroundColor(resources.getColor(R.color.white))
        binding.searchEdit.requestFocus()
        binding.topDivider.setBackgroundColor(resources.getColor(R.color.white))
        baseActivity.showKeyboard(binding.searchEdit)

    }

    /**
     * Order matters. The binding needs the view model first, and the adapter must exist before
     * bindListeners registers it. Observers are attached before setUserContext so they receive its
     * results.
     */
    private fun setupViews() {
        binding.viewModel = viewModel
        setupRecyclerView()
        bindListeners()
        viewModel.filterResultMediator.observe(this, skillListObserver)
        viewModel.skillDetailLive.observe(this, filterChangeObserver)
        viewModel.messageLive.observe(this, filterItemObserver)
        viewModel.setUserContext(true, userId)
    }



    /**
     * Does nothing while the list has no layout manager.
     */
    private fun smoothScrollTo(position: Int) {
        smoothScroller.targetPosition = position
        binding.skillList.layoutManager?.startSmoothScroll(smoothScroller)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        DebugLog.logLong("$TAG lifecycle------------", "onActivityCreated")
        if (!isDestroyed) {
            setupViews()
        }
    }

    /**
     * Starts from the current filter map, using its "all" defaults where an entry is missing, then
     * overrides only the keys the sheet returned and ignores any other keys. For example, a result
     * holding only key 10 with "x" keeps the level, plan and group values and sets the source to
     * "x".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == FILTER_REQUEST) {
            val selectedFilterMap = intent?.extras?.getSerializable("SELECTED_FILTER_MAP") as HashMap<Int, FilterBeanRight>
            DebugLog.logLong(TAG, "selectedFilterMap = $selectedFilterMap")
            val filterMap = viewModel.filterMapLive.value
            var selectedStatus: String = filterMap?.get(1) ?: SkillLevel.All.toString()
            var holdStatus: String = filterMap?.get(2) ?: "allSource"
            var toDoStatus: String = filterMap?.get(3) ?: "allPlan"
            var groupStatus: String = filterMap?.get(4) ?: "allGroups"
            for (key in selectedFilterMap.keys) {
                val fieldValue = selectedFilterMap.get(key)
                when (key) {
                    1 -> {
                        selectedStatus = fieldValue!!.id
                    }
                    10 -> {
                        holdStatus = fieldValue!!.id
                    }
                    11 -> {
                        toDoStatus = fieldValue!!.id
                    }
                    12 -> {
                        groupStatus = fieldValue!!.id
                    }
                }
            }
            // The list is emptied and needsReload set before the new filters reach the view model,
            // so the next SUCCESS result selects its first skill.
            needsReload = true
            skillListAdapter.submitList(null)
            viewModel.setFilterSelection(selectedStatus, holdStatus, toDoStatus, groupStatus)
        }

    }
}
