/*
 * Hosts the screen where the user picks interests: a paged default list and a search overlay share
 * one draft selection held by InterestViewModel, and the options-menu Save sends it to the view
 * model. Arguments from newInstance seed the draft. The hasMore flag, flipped only by
 * updateSearchMode, switches between the two modes and controls which inputs react. LiveData
 * observers keep the count label, the Clear colour, the spinners and the menu in step with the
 * view model. A successful save notifies the target fragment and goes back, unless it was the
 * automatic save started when CAN_USER_SELECT_INTEREST is set.
 */
package app.metime.interest

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson
import com.garrinix.spc.SPCActivity
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.DensityScale
import com.garrinix.util.clearBackStack
import com.garrinix.util.popBackStack

import kotlinx.android.synthetic.main.tim2_me_time_interests.view.*

import app.bootstrap.Injectable
import app.network.resource.Status
import app.network.resource.showSuccessSnack
import app.network.resource.state.NetworkStatus
import app.metime.interest.model.MeTimeInterest
import app.ui.fragment.BaseFragment

class MeTimeInterestFragment : BaseFragment(), InterestAdapter.OnInterestClickListener, Injectable {
    /**
     * Preselected interests decoded from the arguments; it stays null when newInstance got no
     * list, and it is only read once, to seed the view model's draft in setupInterestList.
     */
    private var selectedInterests: java.util.HashSet<MeTimeInterest>? = null

    companion object {

        /**
         * Packs the flags and the optional list into the arguments as JSON via Gson; onCreate
         * decodes the JSON back into an array, so the two sides must agree on the MeTimeInterest
         * shape.
         */
        fun newInstance(isEdit: Boolean, isUpNavigation: Boolean, list: ArrayList<MeTimeInterest>?): MeTimeInterestFragment {
            val bundle = Bundle()
            bundle.putBoolean("isEdit", isEdit)
            bundle.putBoolean("isUpNavigation", isUpNavigation)
            if (list != null) bundle.putString("tim20InterestList", Gson().toJson(list))
            val meTimeInterestFragment = MeTimeInterestFragment()
            meTimeInterestFragment.arguments = bundle
            return meTimeInterestFragment
        }
    }

    /**
     * Must be assigned before onCreateView runs, because the view model is built from it there.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: InterestViewModel

    private lateinit var interestAdapter: InterestAdapter
    private lateinit var searchInterestAdapter: InterestAdapter

    private lateinit var interestListManager: FlexboxLayoutManager
    private lateinit var searchListManager: FlexboxLayoutManager

    /**
     * Defaults to true but is overwritten from the arguments in onCreate; it chooses both the
     * title and the description text.
     */
    private var isEdit = true
    private var title: String = ""

    private lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        // The layout is inflated and the view model obtained only on the first call, so when the
        // view is created again the same rootView, with its listeners and observers already
        // attached, is returned.
        if (!::viewModel.isInitialized) {
            rootView = inflater.inflate(R.layout.tim2_me_time_interests, container, false)

            viewModel = ViewModelProviders.of(this, viewModelFactory).get(InterestViewModel::class.java)
        }
        return rootView
    }

    private var isUpNavigation = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // With no arguments, isEdit stays true, the title stays empty and no preselection is made.
        arguments?.let {
            isEdit = it.getBoolean("isEdit")
            title = if (isEdit) getString(R.string.res_edit_interests)
            else getString(R.string.res_add_interests)

            isUpNavigation = it.getBoolean("isUpNavigation")

            val interestList = it.getString("tim20InterestList")
            interestList?.let { json ->
                val arr = Gson().fromJson(json, Array<MeTimeInterest>::class.java)
                // Duplicates in the decoded array collapse here, as set membership follows
                // MeTimeInterest equality.
                selectedInterests = HashSet(arr.toList())
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Under up navigation, the activity loader is hidden while this screen is visible, and
        // prepareActivity() runs again when it stops. The toolbar stays, as it holds the title, Up
        // and the Save of the chosen interests.
        if(isUpNavigation) {
            hideActivityLoader()
            (activity as? SPCActivity)?.showToolbar()
        }
    }

    /**
     * Mirrors onStart, so prepareActivity only runs for instances that hid the loader.
     */
    override fun onStop() {
        super.onStop()
        if(isUpNavigation) {
            prepareActivity()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // When the app shell is not configured, any items already added are removed before this
        // screen decides whether to add its own.
        if (!AppshellConfiguration.getInstance().isConfigured) menu.clear()
        // Elvis binds tighter than the comparison, so a null selection counts as size 0 and gives
        // false.
        val hasSelect = viewModel.selectedInterests.value?.size ?: 0 > 0
        // Save is offered only outside search mode and with at least one selected interest;
        // invalidateOptionsMenu calls elsewhere re-run this check.
        if (!viewModel.hasMore && hasSelect) {
            inflater.inflate(R.menu.menu_tim_interest, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Save only starts the request; progress, success and error are handled by the
            // saveResult observer in onActivityCreated.
            R.id.action_save_interest -> {
                viewModel.save()
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Both adapters report clicks here, so a tap in either list toggles the same selection.
     */
    override fun onInterestClick(interest: MeTimeInterest?) {
        interest?.let {
            viewModel.toggleSelection(interest)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showActivityMessage(title, isUpNavigation)
        // Guards the view work below against a fragment that has already been destroyed.
        if (!isDestroyed()) {
            rootView.txtMeTimeInterestSearchDescription.text = getString(if (isEdit) R.string.res_add_remove_interest_description
            else R.string.res_me_time_interest_search_description)
            setupInterestList()
            setupSearchList()

            // Every change to the draft set redraws the count with the plural resource (for
            // example, 3 gives the "3 interests" form), colours Clear as enabled only when the set
            // is not empty, and rebinds the main list so the selection marks update.
            viewModel.draftSelection.observe(this, Observer { t ->
                rootView.txtMeTimeInterestCount.visibility = View.VISIBLE
                rootView.txtMeTimeInterestCount.text = resources.getQuantityString(R.plurals.numberOfInterests, t.size, t.size)
                if (t.size > 0) rootView.txtMeTimeInterestClear.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
                else rootView.txtMeTimeInterestClear.setTextColor(ContextCompat.getColor(context!!, R.color.disableColor))
                interestAdapter.notifyDataSetChanged()

            })

            viewModel.saveResult.observe(this, Observer { res ->
                when (res.status) {
                    Status.LOADING -> mBaseActivity.showProgress(getString(R.string.please_wait))
                    Status.SUCCESS -> {
                        // When the preference is false this is a user save: show the snack, reset,
                        // notify the target fragment and leave. When it is true, this success
                        // comes from the automatic save at the end of this method, so the flag is
                        // only cleared and the screen stays.
                        if (!AppPreferences.getInstance().getBoolean("CAN_USER_SELECT_INTEREST")) {
                            rootView.showSuccessSnack(getString(R.string.res_interest_save_success), persistOnOrientation = true)
                            viewModel.resetSelectedInterests()
                            activity?.invalidateOptionsMenu()
                            // Tells the target fragment with these fixed request and result codes,
                            // with no data Intent.
                            targetFragment?.onActivityResult(2305, 2306, null)
                            activity?.onBackPressed()
                        } else AppPreferences.getInstance().putBoolean("CAN_USER_SELECT_INTEREST", false)
                        // Progress is dismissed on both success paths, after the back press has
                        // been issued on the first one.
                        mBaseActivity.dismissProgress()
                    }
                    Status.ERROR -> {
                        mBaseActivity.dismissProgress()
                    }
                }
            })

            // Loading starts only after every observer above is attached, so the first states are
            // not missed.
            viewModel.refresh()
            // With the preference set, the draft seeded from the arguments is saved straight away
            // without the user pressing Save.
            if (AppPreferences.getInstance().getBoolean("CAN_USER_SELECT_INTEREST")) viewModel.save()
        }
    }

    override fun handleBackPressed(): Boolean {
        // Back first closes search mode if it is open; the discard check below still runs in the
        // same press.
        if (viewModel.hasMore) updateSearchMode()
        val hasSelect = viewModel.selectedInterests.value?.size ?: 0 > 0
        // Returning false while the dialog is up keeps this press from leaving the screen. OK
        // clears the selection and issues a new back press, and Cancel only closes the dialog.
        if (hasSelect) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(AppResources.getResources().getString(R.string.res_discard_interests))
            builder.setMessage(getString(R.string.res_discard_interests_sub_text))

            builder.setPositiveButton(AppResources.getResources().getString(R.string.res_ok)
            ) { di, _ ->
                di.dismiss()
                viewModel.clearSelectedInterests()
                activity?.onBackPressed()
            }

            builder.setNegativeButton(AppResources.getResources().getString(R.string.res_cancel), DismissClickListener)

            builder.show()
            return false
        }
        return super.handleBackPressed()
    }

    /**
     * A single stateless listener, shared by every dialog this fragment shows.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {

        override fun onClick(di: DialogInterface, whichButton: Int) {
            di.dismiss()
        }

    }

    private fun setupInterestList() {
        // The draft must be seeded before the adapters are built, because both take the current
        // draftSelection value when they are created.
        selectedInterests?.let{viewModel.setDraftSelection(it)}
        interestListManager = FlexboxLayoutManager(context)
        interestListManager.flexDirection = FlexDirection.ROW
        interestListManager.flexWrap = FlexWrap.WRAP
        // Chips wrap onto new rows and each row is centred.
        interestListManager.justifyContent = JustifyContent.CENTER
        // The search adapter is created here rather than in setupSearchList, so setupSearchList
        // has to run after this method.
        searchInterestAdapter = InterestAdapter(this, viewModel.draftSelection.value)
        interestAdapter = InterestAdapter(this, viewModel.draftSelection.value)
        rootView.rcyInterestList.adapter = interestAdapter
        rootView.rcyInterestList.layoutManager = interestListManager

        rootView.swrTim2Interest.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light)

        rootView.swrTim2Interest.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context!!, R.color.drop_class_grey_dark_color))

        // Pull to refresh is enabled only on the main list; it asks the view model to retry the
        // default load.
        rootView.swrTim2Interest.setOnRefreshListener {
            viewModel.retry()
        }

        viewModel.defaultPagedList.observe(this, Observer<PagedList<MeTimeInterest>> {
            interestAdapter.submitList(it)

        })

        viewModel.defaultNetworkState.observe(this, Observer {
            when (it.status) {
                NetworkStatus.RUNNING -> {
                    // The first RUNNING state only clears initialLoad and keeps the default
                    // spinner position. Later ones move the spinner to the set height first.
                    if (!viewModel.initialLoad) {
                        positionRefreshView(rootView.swrTim2Interest, rootView.swrTim2Interest.getChildAt(1))
                    } else {
                        viewModel.initialLoad = false
                    }
                    rootView.swrTim2Interest.isRefreshing = true
                }
                NetworkStatus.FAILED -> {
                    rootView.swrTim2Interest.isRefreshing = false
                }
                NetworkStatus.SUCCESS_LOADED -> {
                    rootView.swrTim2Interest.isRefreshing = false
                }
                NetworkStatus.SUCCESS_EMPTY -> rootView.swrTim2Interest.isRefreshing = false
            }
        })

        // The menu is rebuilt on each selection change, so the Save item appears or disappears
        // with it.
        viewModel.selectedInterests.observe(this, Observer {
            activity?.invalidateOptionsMenu()
        })
    }

    // Runs the search a moment after the user stops typing
    private val handler = Handler(Handler.Callback {
        // The query is read when the delayed message arrives, so it is the text as it stands once
        // typing has paused, and nothing is sent unless search mode is on.
        if (viewModel.hasMore) {
            val query =  rootView.search_edit.text.toString()
            DebugLog.logLong("MeTIME", "Search this: $query")
            viewModel.search(query)
        }
        true
    })

    private fun setupSearchList() {
        searchListManager = FlexboxLayoutManager(context)
        searchListManager.flexDirection = FlexDirection.ROW
        searchListManager.flexWrap = FlexWrap.WRAP
        searchListManager.justifyContent = JustifyContent.CENTER
        rootView.rcySearchInterestList.adapter = searchInterestAdapter
        rootView.rcySearchInterestList.layoutManager = searchListManager

        rootView.swrTim2SearchInterest.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light)

        rootView.swrTim2SearchInterest.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context!!, R.color.drop_class_grey_dark_color))

        // The search SwipeRefreshLayout is kept disabled so it cannot be pulled; it only shows the
        // spinner set by the observer below.
        rootView.swrTim2SearchInterest.isEnabled = false

        // A tap on the overlay around the results leaves search mode.
        rootView.lytTim2InterestSearchParent.setOnClickListener {
            if (viewModel.hasMore) updateSearchMode()
        }

        setupSearchListeners()

        viewModel.searchPagedList.observe(this, Observer<PagedList<MeTimeInterest>> {
            searchInterestAdapter.submitList(it)
        })

        viewModel.searchNetworkState.observe(this, Observer {
            when (it.status) {
                NetworkStatus.RUNNING -> {
                    // canLoadMore separates a following page, which shows the small bottom loader,
                    // from a fresh query, which shows the repositioned swipe spinner. FAILED,
                    // SUCCESS_LOADED and SUCCESS_EMPTY each hide whichever was shown, and the
                    // three that run the canLoadMore branch reset it to false.
                    if (viewModel.canLoadMore) {
                        rootView.tim2MeInterestSearchLoading.visibility = View.VISIBLE
                    } else {
                        rootView.swrTim2SearchInterest.isEnabled = false
                        positionRefreshView(rootView.swrTim2SearchInterest, rootView.swrTim2SearchInterest.getChildAt(1))
                        rootView.swrTim2SearchInterest.isRefreshing = true
                    }
                }
                NetworkStatus.FAILED -> {
                    if (viewModel.canLoadMore) {
                        rootView.tim2MeInterestSearchLoading.visibility = View.GONE
                        viewModel.canLoadMore = false
                    } else {
                        rootView.swrTim2SearchInterest.isRefreshing = false
                        rootView.swrTim2SearchInterest.isEnabled = false
                    }
                }
                NetworkStatus.SUCCESS_LOADED -> {
                    rootView.lytNoSearchResult.visibility = View.GONE
                    rootView.rcySearchInterestList.visibility = View.VISIBLE
                    // Results replace the dimmed overlay with an opaque white background.
                    rootView.lytTim2InterestSearchParent.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    rootView.txtMeTimeInterestCount.visibility = View.VISIBLE
                    if (viewModel.canLoadMore) {
                        rootView.tim2MeInterestSearchLoading.visibility = View.GONE
                        viewModel.canLoadMore = false
                    } else {
                        rootView.swrTim2SearchInterest.isRefreshing = false
                        rootView.swrTim2SearchInterest.isEnabled = false
                    }
                }
                // No results hides the count and the list and shows the empty-result layout,
                // whichever loader was running.
                NetworkStatus.SUCCESS_EMPTY -> {
                    if (viewModel.canLoadMore) {
                        rootView.tim2MeInterestSearchLoading.visibility = View.GONE
                        viewModel.canLoadMore = false
                    }
                    rootView.txtMeTimeInterestCount.visibility = View.GONE
                    rootView.lytNoSearchResult.visibility = View.VISIBLE
                    rootView.rcySearchInterestList.visibility = View.GONE
                }
            }
        })
    }

    private fun setupSearchListeners() {
        // Touching the field outside search mode opens it. Returning false lets the EditText still
        // handle the touch, so focus and the keyboard behave normally.
        rootView.search_edit.setOnTouchListener { _, event ->
            if (MotionEvent.ACTION_UP == event.action && !viewModel.hasMore) {
                updateSearchMode()
            }
            false
        }

        rootView.search_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // no-op
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke cancels the pending search, so one search runs only after a full
                // second with no changes.
                handler.removeMessages(0)
                // Emptied text hides the results, dims the overlay with a translucent black and
                // turns the icon back into the search glyph.
                if (s!= null && s.length == 0) {
                    rootView.txtMeTimeInterestCount.visibility = View.GONE
                    rootView.rcySearchInterestList.visibility = View.GONE
                    rootView.lytTim2InterestSearchParent.setBackgroundColor(Color.parseColor("#80000000"))
                    rootView.lytNoSearchResult.visibility = View.GONE
                    rootView.search_clear.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_search_grey))
                    rootView.search_edit.setOnClickListener(null)
                } else {
                    handler.sendEmptyMessageDelayed(0, 1000)
                    // While there is text, the icon becomes a close button that empties the field,
                    // which then goes through the empty branch above.
                    rootView.search_clear.setOnClickListener { rootView.search_edit.setText("") }
                    rootView.search_clear.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_close_screen_black))
                }
            }
        })

        rootView.search_back.setOnClickListener {
            if (viewModel.hasMore) updateSearchMode()
        }

        rootView.txtMeTimeInterestClear.setOnClickListener {
            // Acts only when the draft is not empty; the search list is refreshed as well only
            // while it is shown.
            if ((viewModel.draftSelection.value?.size ?: 0) > 0) {
                viewModel.mergeSelection()
                interestAdapter.notifyDataSetChanged()
                if (viewModel.hasMore)
                    searchInterestAdapter.notifyDataSetChanged()
            }

        }
    }


    /**
     * Toggles between the two modes and then flips hasMore, so the branch taken depends on the
     * flag before the flip: true leaves search, false enters it. The AutoTransition animates the
     * margin, radius and visibility changes over 100 ms.
     */
    private fun updateSearchMode() {
        val set = AutoTransition()
        set.duration = 100

        TransitionManager.beginDelayedTransition(rootView as ViewGroup, set)

        if (viewModel.hasMore) {
            // Leaving search restores the inset card (rounded by 20, with 8 dp top and 16 dp side
            // margins scaled for density), hides the overlay and empties the field, which cancels
            // any pending search through the text watcher.
            clearBackStack(activity?.supportFragmentManager!!)
            rootView.txtMeTimeInterestSearchDescription.visibility = View.VISIBLE
            rootView.cardMeTimeInterestSearch.radius = 20f
            val params = rootView.cardMeTimeInterestSearch.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = DensityScale.scaleForDensity(context, 8)
            params.bottomMargin = 0
            params.leftMargin = DensityScale.scaleForDensity(context, 16)
            params.rightMargin = DensityScale.scaleForDensity(context, 16)
            rootView.cardMeTimeInterestSearch.layoutParams = params
            rootView.lytTim2InterestSearchParent.visibility = View.GONE
            rootView.search_edit.setText("")
            rootView.search_back.visibility = View.GONE
            rootView.txtMeTimeInterestClear.visibility = View.VISIBLE
            rootView.txtMeTimeInterestCount.visibility = View.VISIBLE
            Handler().postDelayed({
                activity?.let { AppshellConfiguration.getInstance().getPicassoFor(it) }
            }, 10)
        } else {
            // Entering search makes the card flush with the edges and square, shows the overlay
            // and the back arrow, and hides Clear and the count.
            popBackStack(activity?.supportFragmentManager!!)
            rootView.txtMeTimeInterestSearchDescription.visibility = View.GONE
            rootView.cardMeTimeInterestSearch.radius = 0f
            val params = rootView.cardMeTimeInterestSearch.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = 0
            params.bottomMargin = 0
            params.leftMargin = 0
            params.rightMargin = 0
            rootView.cardMeTimeInterestSearch.layoutParams = params
            rootView.lytTim2InterestSearchParent.visibility = View.VISIBLE
            rootView.search_back.visibility = View.VISIBLE

            rootView.txtMeTimeInterestClear.visibility = View.GONE
            rootView.txtMeTimeInterestCount.visibility = View.GONE
        }

        viewModel.hasMore = !viewModel.hasMore

        // The Save item depends on hasMore, so the menu is rebuilt after the flip.
        activity?.invalidateOptionsMenu()
    }

    /**
     * Places the spinner view by hand at a height that is a fraction of the screen, read from a
     * string resource. With a fraction of 0.3 and a 2000 px screen, its top is at 600. It is
     * centred horizontally: a 1080 px layout and a 100 px spinner give left 490 and right 590.
     */
    private fun positionRefreshView(swipeRefreshLayout: SwipeRefreshLayout, refreshView: View) {
        val r = AppResources.getResources()
        val height = (r.getString(R.string.swipeRefreshPositionImpressionList).toFloat() * mBaseActivity.screenHeight).toInt()

        // It uses measured sizes, so both views must have been measured already, or the result is
        // 0 wide.
        val width1 = swipeRefreshLayout.measuredWidth
        val width2 = refreshView.measuredWidth
        val height2 = refreshView.measuredHeight

        val left = width1 / 2 - width2 / 2
        refreshView.layout(left, height, width1 / 2 + width2 / 2, height + height2)
    }
}
