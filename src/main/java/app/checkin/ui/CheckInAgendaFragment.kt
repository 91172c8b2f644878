/*
 * Shows the check-in agenda for one person and lets the user sort it, add notes or tasks, delete
 * notes and, with manager access, start or end a check-in. All state lives in a
 * CheckInListViewModel scoped to the parent fragment. onCreate reads the arguments, and
 * onCreateView inflates the view once and reuses it. onActivityCreated registers the observers and
 * only then sets conversationId, so every result reaches a listener. LiveData then drives the UI:
 * conversationsLiveData sets the spinner and empty state, checkInItems updates the adapter,
 * selectedConversation fills the header, and conversationResult reports start/stop actions.
 */
package app.checkin.ui

import android.animation.Animator
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupMenu
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.garrinix.analytics.AnalyticsUtil
import com.garrinix.spc.R as SpcR
import com.garrinix.spc.model.Lesson as Person
import com.garrinix.spcvems.R
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.PersistentStorage
import com.garrinix.util.ResourceUtil
import com.garrinix.util.StickyHeaderDecoration
import com.garrinix.util.addFragment
import com.garrinix.util.addFragmentWithTag
import com.garrinix.util.replaceInContainerWithBackStack
import app.assessment.CheckInConversationBean
import app.assessment.CheckInsHolder
import app.bootstrap.Injectable
import app.checkin.note.detail.NoteEditFragment
import app.checkin.note.ui.NoteBottomSheet
import app.checkin.note.ui.TaskAddFragment
import app.network.resource.Callback2
import app.network.resource.Resource
import app.network.resource.SnackbarHelper
import app.network.resource.Status.ERROR
import app.network.resource.Status.LOADING
import app.network.resource.Status.SUCCESS
import app.network.resource.showSnack
import app.profile.ProfileFragment
import app.ui.fragment.BaseFragment
import app.checkin.ui.CheckInsAdapter.CheckInsClickHandler
import javax.inject.Inject
import kotlinx.android.synthetic.main.checkins_agenda.view.*

class CheckInAgendaFragment : BaseFragment(), Injectable, CheckInsClickHandler,
    Callback2<String> {

    // Inflated only on the first onCreateView and returned again afterwards, so listeners and
    // observers set on its children stay attached when the fragment view is recreated.
    private lateinit var rootView: View
    // Injected through Injectable and used in setupViews to build the view model, so injection
    // must happen before onActivityCreated.
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    // Obtained from parentFragment rather than this fragment, so it is shared with the parent and
    // its other children. It is assigned in setupViews, and any use before onActivityCreated
    // throws.
    private lateinit var checkInsViewModel: CheckInListViewModel
    private lateinit var checkInsAgendaAdapter: CheckInsAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var person: Person
    // When true, the header shows the agenda person, the start/stop button is wired and the empty
    // state uses the manager message; otherwise the header shows the person's manager from the
    // selected conversation.
    private var managerAccess = false
    // Replaced by a new circular reveal on every bindCheckIn call.
    private lateinit var animator: Animator

    companion object {
        /**
         * The person is stored as its toString() text and rebuilt with Gson in onCreate, so this
         * relies on Person.toString() producing JSON that Gson can parse back into a Person.
         */
        fun newInstance(person: Person, managerAccess: Boolean) = CheckInAgendaFragment().apply {
            arguments = Bundle().apply {
                putString("employee", person.toString())
                putBoolean("managerAccess", managerAccess)
            }
        }
    }

    // When true, this hides the list, top bar and start/stop button and shows the empty layout,
    // whose button opens the note editor. When false, it restores the list and top bar but leaves
    // the start/stop button as it is.
    private fun setEmptyStateVisible(visible: Boolean) {
        when (visible) {
            true -> {
                rootView.rcyViewCheckIns.visibility = View.GONE
                rootView.lytCheckInsTopBar.visibility = View.GONE
                rootView.lytNoAgenda.visibility = View.VISIBLE
                if (managerAccess) {
                    rootView.lytNoAgenda.txtEmptyStateLabel.text = getString(R.string.res_checkins_empty_state_msg_manager)
                } else {
                    rootView.lytNoAgenda.txtEmptyStateLabel.text = getString(R.string.res_checkins_empty_state_msg)
                }

                rootView.btnLeaveCheckInEmpty.setOnClickListener {
                    openNoteEditor()
                }
                rootView.btnCheckInStartStop.visibility = View.GONE
            }
            else -> {
                // Uses the recyclerView field, which is the same view as rcyViewCheckIns once
                // setupViews has run.
                recyclerView.visibility = View.VISIBLE
                rootView.lytCheckInsTopBar.visibility = View.VISIBLE
                rootView.lytNoAgenda.visibility = View.GONE
            }
        }
    }

    private fun observeErrorMessages() {
        // Each event carries a pair of a string resource id and a success flag.
        // contentIfNotHandled yields the pair only while it is unhandled, so a new subscription
        // does not show the same snackbar twice.
        checkInsViewModel.positionEvents.observe(this, Observer { event ->
            event.contentIfNotHandled?.let {
                // The view is null once it has been destroyed, and the message is dropped in that
                // case.
                view?.let { parent ->
                    parent.showSnack(getString(it.first), success = it.second)
                }
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        DebugLog.logLong(CheckInAgendaFragment::class.toString() + " lifecycle------------", "onActivityCreated")
        // Skips all setup when the base class reports the fragment as destroyed, so no observers
        // or views are touched.
        if (destroyed) {
            return
        }
        setupViews()
        observeErrorMessages()
        // Shows the spinner before the first LOADING result arrives. handleAgendaResult clears it
        // on success or error.
        rootView.swReCheckInsAgenda.isRefreshing = true
        if (arguments != null) {
            // Handing the person id to the shared view model comes after setupViews, so the
            // conversationsLiveData and checkInItems observers are already registered when results
            // arrive.
            checkInsViewModel.conversationId.value = person.id
        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        DebugLog.logLong(CheckInAgendaFragment::class.toString() + " lifecycle------------", "onCreateView")
        // Returns the existing view on later calls, which keeps the state built in setupViews.
        if (!::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.checkins_agenda, container, false)

        }
        return rootView
    }

    // 329 sorts by date, 328 by type
    private fun setSortLabel(sortType: Int) {
        // Builds the bold sort label from the view model's sort code. Any other code yields empty
        // text.
        val withStream = when (sortType) {
            329 -> {

                // The two-argument Html.fromHtml exists only from API N; older devices take the
                // single-argument form.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    // The sort-by placeholder string is formatted with the label wrapped in <B>
                    // tags, so only the chosen sort name is bold.
                    Html.fromHtml(String.format(getString(R.string.res_sort_by_place_holder), "<B>${getString(R.string.res_by_date)}</B>"), android.text.Html.FROM_HTML_MODE_LEGACY)

                } else {

                    Html.fromHtml(String.format(getString(R.string.res_sort_by_place_holder), "<B>${getString(R.string.res_by_date)}</B>"))

                }

            }

            328 -> {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    Html.fromHtml(String.format(getString(R.string.res_sort_by_place_holder), "<B>${getString(R.string.res_by_type)}</B>"), android.text.Html.FROM_HTML_MODE_LEGACY)

                } else {
                    Html.fromHtml(String.format(getString(R.string.res_sort_by_place_holder), "<B>${getString(R.string.res_by_type)}</B>"))

                }

            }
            else -> Html.fromHtml("")
        }

        rootView.txtCheckInAgendaSortBy.text = withStream
        // Re-attaches the add-note click listener each time the label changes, which replaces the
        // previous listener.
        rootView.txtCheckInsAddNote.setOnClickListener {
            onAddNoteClicked()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = arguments
        person = Gson().fromJson(arguments?.getString("employee"), Person::class.java)
        // Falls back to false when the fragment has no arguments.
        managerAccess = arguments?.getBoolean("managerAccess") ?: false
    }

    override fun onItemClicked(position: Int) {
        // When offline, this only adds a snackbar; the selection is still passed to the view model
        // below.
        if (AppshellConfiguration.getInstance().isNetworkConnectedActivity.not()) {
            SnackbarHelper.INSTANCE.showSnackbar(0, ResourceUtil.getResources().getString(R.string.res_launchUrlOffline), rootView)
        }
        checkInsViewModel.setSelectedIndex(position)
    }

    private fun setupSortMenu() {
        // One popup is created per setup. Its menu is cleared and rebuilt on each click, so the
        // items never pile up.
        val popup = PopupMenu(context, rootView.txtCheckInAgendaSortBy)
        rootView.txtCheckInAgendaSortBy.setOnClickListener {
            popup.menu.clear()
            // Each item id equals the sort code that the click listener below compares against
            // requestCode.
            popup.menu.add(328, 329, 1, getString(R.string.res_by_date))
            popup.menu.add(328, 328, 2, getString(R.string.res_by_type))
            popup.show()
        }

        popup.setOnMenuItemClickListener { item ->

            if (rootView.swReCheckInsAgenda.isRefreshing.not()) {
                when (item.itemId) {
                    328 -> {
                        // Choosing the sort that is already active falls through and returns
                        // false, so nothing reloads.
                        if (checkInsViewModel.requestCode != 328) {
                            // scrollPosition carries the new sort code to its observer below,
                            // which relabels the header. updateRequestCode switches the view
                            // model's sort.
                            checkInsViewModel.scrollPosition.value = 328
                            checkInsViewModel.updateRequestCode(328)

                            return@setOnMenuItemClickListener true
                        }

                    }
                    329 -> {
                        if (checkInsViewModel.requestCode != 329) {
                            checkInsViewModel.scrollPosition.value = 329
                            checkInsViewModel.updateRequestCode(329)
                            return@setOnMenuItemClickListener true
                        }
                    }
                }

            } else {
                baseActivity.showSnackbar(0, getString(R.string.res_pleaseWaitToCompleteLoading), rootView.corLytCheckInAgendaParent)

            }
            false
        }
        // Sets the initial label from the sort already held by the shared view model, for example
        // after the view is recreated.
        setSortLabel(checkInsViewModel.requestCode)

        checkInsViewModel.scrollPosition.observe(this, Observer<Int> {
            setSortLabel(it)
        })
    }

    private fun setupViews() {
        // parentFragment!! requires this fragment to be hosted as a child fragment; otherwise
        // setup crashes here.
        checkInsViewModel = ViewModelProviders.of(parentFragment!!, viewModelFactory).get(CheckInListViewModel::class.java)

        rootView.swReCheckInsAgenda.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light)
        rootView.swReCheckInsAgenda.setProgressBackgroundColorSchemeColor(ResourceUtil.getResources().getColor(R.color.drop_class_grey_dark_color))

        // Pull-to-refresh keeps the spinner on and asks the view model to reload; the spinner
        // clears in handleAgendaResult.
        rootView.swReCheckInsAgenda.setOnRefreshListener {
            rootView.swReCheckInsAgenda.isRefreshing = true
            checkInsViewModel.refreshSearch()
        }

        val checkInItems = checkInsViewModel.checkInItems
        // The adapter reads directly from the view model's checkInItems holder, and the observer
        // below only tells it what changed.
        checkInsAgendaAdapter = CheckInsAdapter(this@CheckInAgendaFragment, checkInItems)

        val layoutManager = LinearLayoutManager(context)
        recyclerView = rootView.rcyViewCheckIns
        rootView.rcyViewCheckIns.let {
            it.layoutManager = layoutManager
            it.adapter = checkInsAgendaAdapter
            // Sticky headers are drawn by a decoration that reads from the same adapter.
            it.addItemDecoration(StickyHeaderDecoration(it, checkInsAgendaAdapter))
        }

        checkInsViewModel.conversationsLiveData.observe(this, Observer<Resource<CheckInsHolder>> { resource ->
            handleAgendaResult(resource)
        })

        checkInsViewModel.selectedConversation.observe(this, createCheckInObserver())
        checkInsViewModel.checkInItems.observe(this, Observer { holder ->
            if (holder != null) {
                // A null change type triggers a full rebind, a jump to the top and a replay of the
                // layout animation. holder.notifyAdapter runs in both cases.
                if (holder.getChangeType() == null) {
                    checkInsAgendaAdapter.notifyDataSetChanged()
                    rootView.rcyViewCheckIns.scrollToPosition(0)
                    recyclerView.startLayoutAnimation()
                }
                holder.notifyAdapter(checkInsAgendaAdapter)
            }
        })

        checkInsViewModel.selectedIndex.observe(this, Observer {
            // Row highlighting by selection is updated only in single-pane layouts.
            if (AppshellConfiguration.getInstance().isTwoPane.not()) {
                // Passes the adapter's current selection and the new index. It then refreshes
                // whichever rows the adapter reports as selected and highlighted, and scrolls to
                // the selection.
                checkInsAgendaAdapter.setIndices(checkInsAgendaAdapter.selectedIndex, it)
                checkInsAgendaAdapter.selectedIndex?.let { checkInsAgendaAdapter.notifyItemChanged(it) }
                checkInsAgendaAdapter.highlightedIndex?.let { checkInsAgendaAdapter.notifyItemChanged(it) }
                checkInsAgendaAdapter.selectedIndex?.let { recyclerView.scrollToPosition(it) }
            }

        })
        setupSortMenu()
        // Managers see the agenda person's code and image in the header; non-managers get their
        // header from createCheckInObserver instead.
        if (managerAccess) {
            rootView.checkInAgendaUserName.text = person.code
            AppshellConfiguration.getInstance().loadImage(rootView.checkInAgendaUserProfile, person.slug)
            rootView.txtCheckInAgendaCheckInPrepare.text = getString(R.string.res_check_in_with)
            setupStartStopButton()
        }
    }

    private fun createCheckInObserver() = Observer<CheckInConversationBean?> { checkInAgendaBean ->
        if (checkInAgendaBean != null) {
            // Stores the bean on the view model, where the start/stop click handler later reads
            // its conversationId.
            checkInsViewModel.checkInConversationBean = checkInAgendaBean
            checkInsViewModel.conversationType.value = checkInAgendaBean.conversationId
            checkInsAgendaAdapter.setConversationBean(checkInAgendaBean)
            rootView.checkInAgendaUserProfile.visibility = View.VISIBLE
            if (managerAccess) {
                // INVISIBLE keeps the button's space. bindCheckIn makes it visible only when the
                // agenda has items.
                rootView.btnCheckInStartStop.visibility = View.INVISIBLE
                if (checkInsViewModel.checkInItems.size() > 0) {
                    bindCheckIn(checkInAgendaBean)
                    checkInsAgendaAdapter.notifyDataSetChanged()
                }
            } else {
                rootView.txtCheckInAgendaCheckInPrepare.text = getString(R.string.res_prepare_checkin_with)
                // Uses the manager's code unless it is empty or "--", in which case the generic
                // manager label is shown.
                rootView.checkInAgendaUserName.text = if (checkInAgendaBean.checkInPersonManager.code.isNotEmpty() && checkInAgendaBean.checkInPersonManager.code != "--") checkInAgendaBean.checkInPersonManager.code else getString(R.string.res_manager)
                if (checkInAgendaBean.checkInPersonManager.slug != "") {
                    AppshellConfiguration.getInstance().loadImage(rootView.checkInAgendaUserProfile, checkInAgendaBean.checkInPersonManager.slug)
                }
                rootView.btnCheckInStartStop.visibility = View.GONE
            }
        }
    }

    // canStartCheckIn wins when both flags are true. If neither is set, the text and isLoaded stay
    // as they were, but the reveal still plays. isLoaded selects what the next button click does.
    private fun bindCheckIn(checkInAgendaBean: CheckInConversationBean) {
        rootView.btnCheckInStartStop.visibility = View.VISIBLE

        when {
            checkInAgendaBean.canStartCheckIn -> {
                checkInsViewModel.isLoaded = false
                rootView.btnCheckInStartStop.text = getString(R.string.res_start_check_in)
                rootView.btnCheckInStartStop.background = resources.getDrawable(R.drawable.start_check_ins_button_background, null)
                rootView.btnCheckInStartStop.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_start, 0, 0, 0)

            }
            checkInAgendaBean.canEndCheckIn -> {
                checkInsViewModel.isLoaded = true
                rootView.btnCheckInStartStop.text = getString(R.string.res_stop_check_in)
                rootView.btnCheckInStartStop.background = resources.getDrawable(R.drawable.end_check_ins_button_background, null)
                rootView.btnCheckInStartStop.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_stop, 0, 0, 0)

            }
        }
        // The reveal grows from the button's centre. For a 200×60 button, cx is 100 and cy is 30,
        // so the radius ends at 100 × 1.2 = 120.
        val cx = rootView.btnCheckInStartStop.width / 2
        val cy = rootView.btnCheckInStartStop.height / 2

        val finalRadius = Math.max(cx, cy) * 1.2f

        // create the animator for this view
        animator = ViewAnimationUtils.createCircularReveal(rootView.btnCheckInStartStop, cx, cy, 0f, finalRadius)

        // start the animation
        animator.duration = 500L
        animator.start()
    }

    private fun setupStartStopButton() {
        rootView.btnCheckInStartStop.setOnClickListener {
            // Clicks are rejected while the agenda is refreshing, as in the sort menu.
            if(rootView.swReCheckInsAgenda.isRefreshing){
                baseActivity.showSnackbar(0, getString(R.string.res_pleaseWaitToCompleteLoading), rootView.corLytCheckInAgendaParent)
            } else if (checkInsViewModel.isLoaded) {
                // When a check-in is running, this fetches a fresh copy of the conversation. Each
                // click registers a new observer on the returned LiveData, bound to this
                // fragment's lifecycle.
                checkInsViewModel.fetchConversation(checkInsViewModel.checkInConversationBean.conversationId).observe(this, object : Observer<Resource<CheckInConversationBean>> {
                    override fun onChanged(it: Resource<CheckInConversationBean>?) {
                        if (it != null) {
                            when (it.status) {
                                SUCCESS -> {
                                    // The size defaults to 1 when data or its item list is null,
                                    // so only a conversation with two or more items opens the
                                    // summary.
                                    val itemsSize = it.data?.let { t -> if (t.checkInItems != null) t.checkInItems.size else 1 } ?: 1
                                    if (itemsSize > 1) {
                                        baseActivity.dismissProgress()
                                        val fragment = PastCheckInsSummaryFragment.Companion(null).newInstance(managerAccess, it.data, true)
                                        // Results of the summary screen go to the parent fragment
                                        // under request code 341.
                                        fragment.setTargetFragment(parentFragment, 341)
                                        // Two-pane layouts replace the content container;
                                        // single-pane layouts reveal the full-screen frame and add
                                        // the summary on top.
                                        if(AppshellConfiguration.getInstance().isTwoPane){
                                            activity?.supportFragmentManager!!.replaceInContainerWithBackStack(fragment)
                                        } else {
                                            activity?.findViewById<FrameLayout>(SpcR.id.fullScreen)?.visibility = View.VISIBLE
                                            addFragment(R.id.fullScreen, activity?.supportFragmentManager!!, fragment)

                                        }
                                    } else {
                                        // With one item or fewer, the summary is skipped, and the
                                        // view model is signalled through loadTrigger set to
                                        // false.
                                        checkInsViewModel.loadTrigger.value = false
                                    }
                                }
                                ERROR -> {
                                    baseActivity.dismissProgress()
                                }
                                LOADING -> baseActivity.showProgress(getString(R.string.please_wait))
                            }
                        }
                    }
                })

            } else {
                // When no check-in is running, setting loadTrigger to true asks the view model to
                // start one. The result arrives on conversationResult.
                checkInsViewModel.loadTrigger.value = true
            }
        }

        // Registered only for managers, since setupStartStopButton is called only under
        // managerAccess.
        checkInsViewModel.conversationResult.observe(this, createActionObserver())
    }

    private fun createActionObserver() = Observer<Resource<CheckInConversationBean>> { resource ->
        if (resource != null) {
            when (resource.status) {
                LOADING -> {
                    baseActivity.showProgress(getString(R.string.please_wait))
                }
                SUCCESS -> {
                    // A successful start or stop clears the list selection.
                    checkInsViewModel.setSelectedIndex(null)
                    baseActivity.dismissProgress()

                }
                ERROR -> {
                    baseActivity.dismissProgress()
                    // Error text depends on connectivity: a no-connection message when offline, a
                    // generic failure message otherwise.
                    if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity) {
                        baseActivity.showSnackbar(0, getString(R.string.res_noConnectionAvailable), rootView.corLytCheckInAgendaParent)
                    } else {
                        baseActivity.showSnackbar(0, getString(R.string.res_something_went_wrong), rootView.corLytCheckInAgendaParent)

                    }
                }
            }

        }
    }

    override fun onLinkClicked(person: Person) {
        // The profile opens with its flag set to true only when the clicked person is the agenda's
        // own person.
        if (person.id == this.person.id) {
            activity?.supportFragmentManager?.replaceInContainerWithBackStack(ProfileFragment.newInstance(person.id, true))
        } else {
            activity?.supportFragmentManager?.replaceInContainerWithBackStack(ProfileFragment.newInstance(person.id, false))
        }
    }


    override fun onDestroyView() {
        DebugLog.logLong(CheckInAgendaFragment::class.toString() + " lifecycle------------", "onDestroyView")

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // If a refresh was in progress, the flag is turned off and on again so the spinner is set
        // once more after resuming.
        if (rootView.swReCheckInsAgenda.isRefreshing) {
            rootView.swReCheckInsAgenda.isRefreshing = false
            rootView.swReCheckInsAgenda.isRefreshing = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 341: result of the past check-ins summary screen
        if(requestCode == 341){
            // Clears the selection and re-sets conversationId to reload the agenda. If the result
            // carries a conversation as JSON, it is pushed into selectedConversation to rebuild
            // the header.
            checkInsViewModel.setSelectedIndex(null)
            AnalyticsUtil.trackModuleBasic("syslv000000000003826")
            checkInsViewModel.conversationId.value = person.id
            data?.let {
                checkInsViewModel.selectedConversation.setValue(Gson().fromJson(it.extras?.getString("CheckInConversationBean"), CheckInConversationBean::class.java))
            }
        }
    }

    override fun onPause() {
        DebugLog.logLong(CheckInAgendaFragment::class.toString() + " lifecycle------------", "onPause")
        super.onPause()
    }

    // Asks for confirmation first. Only the yes button shows progress and starts the delete; no
    // just closes the dialog.
    override fun onNoteDeleteClicked(position: Int, noteId: String) {
        val alertDialog = AlertDialog.Builder(activity).create()
        alertDialog.setTitle(getString(R.string.spcAppNameWithSaba))
        alertDialog.setMessage(getString(R.string.res_checkin_deleteNote))
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.res_yes)) { dialog, _ ->
            dialog.dismiss()
            baseActivity.showProgress(getString(R.string.res_pleaseWait))
            observeDeleteNote(position, noteId)
        }
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.res_no)) { dialog, _ ->
            dialog.dismiss()
        }
        alertDialog.show()


    }


    private fun observeDeleteNote(noteIndex: Int, noteId: String) {
        // Observes the LiveData returned for this note id. On success, the view model is told the
        // deleted position, the selection is cleared and a success snackbar appears.
        checkInsViewModel.fetchCheckInStatus(noteId).observe(this, Observer { it ->

            when (it?.status) {
                SUCCESS -> {
                    checkInsViewModel.selectPosition(noteIndex)
                    checkInsViewModel.setSelectedIndex(null)
                    rootView.showSnack(getString(R.string.res_note_delete_success), success = true)
                    baseActivity.dismissProgress()
                }
                ERROR -> {
                    baseActivity.dismissProgress()
                    // A null error message shows an empty snackbar.
                    rootView.showSnack(it.message ?: "")
                }
                else -> {}
            }
        })
    }


    private fun openNoteEditor() {
        // conversationId must already hold a value, which onActivityCreated sets; otherwise the !!
        // throws. The second argument is true only in single-pane layouts.
        val noteFragment = NoteEditFragment.newInstance(null, !AppshellConfiguration.getInstance().isTwoPane, checkInsViewModel.conversationId.value!!)
        // The editor reports back to the parent fragment with request code 1.
        noteFragment.setTargetFragment(parentFragment, 1)
        if (AppshellConfiguration.getInstance().isTwoPane) {
            activity!!.supportFragmentManager.replaceInContainerWithBackStack(noteFragment)

        } else {
            activity!!.supportFragmentManager.addFragmentWithTag(noteFragment, NoteEditFragment::class.java.simpleName)

        }
    }

    // Matches the chosen title against the two menu strings. The popup passes titles here, and the
    // bottom sheet calls it through its callback. Any other text is ignored.
    override fun accept(item: String) {

        if (item == getString(R.string.res_checkinAddNoteSmall)) {
            openNoteEditor()
        } else if (item == getString(R.string.res_checkInAddNote_small)) {
            openAddTask()
        }
    }

    private fun openAddTask() {
        // The creator id comes from persistent storage under "userId", and the task screen
        // receives it as is.
        val createdById = PersistentStorage.getInstance().getString("userId")

        val param1 = createdById
        val param2 = checkInsViewModel.conversationId.value!!

        val noteAddFragment = TaskAddFragment.newInstance(param1, param2)
        // Task results go to the parent fragment under request code 8.
        noteAddFragment.setTargetFragment(parentFragment, 8)
        activity!!.supportFragmentManager.addFragmentWithTag(noteAddFragment, TaskAddFragment::class.java.simpleName)

    }

    private fun showAddNoteTask() {
        // Used only in two-pane layouts. The bottom sheet calls back into accept on this fragment.
        val addNoteTaskBottomSheet: NoteBottomSheet = NoteBottomSheet.companion.newInstance()
        addNoteTaskBottomSheet.setCallback(this)
        val fragmentManager: FragmentManager? = this.fragmentManager
        // fragmentManager is null when the fragment is detached, and the sheet is simply not shown
        // then.
        if (fragmentManager != null) {
            addNoteTaskBottomSheet.show(fragmentManager, "add_note_task_fragment")
        }

    }

    private fun showAddNoteMenu(view: View) {
        val popup = PopupMenu(context, view)
        popup.menu.add(ResourceUtil.getResources().getString(R.string.res_checkinAddNoteSmall))
        popup.menu.add(ResourceUtil.getResources().getString(R.string.res_checkInAddNote_small))
        popup.setOnMenuItemClickListener { item ->
            popup.dismiss()
            accept(item.getTitle().toString())
            // Returns false after handling, since accept has already done the work.
            false
        }
        popup.show()
    }

    private fun onAddNoteClicked() {
        if (AppshellConfiguration.getInstance().isTwoPane) {
            showAddNoteTask()
        } else {
            showAddNoteMenu(rootView.txtCheckInsAddNote)
        }
    }

    private fun handleAgendaResult(resource: Resource<CheckInsHolder>) {
        when (resource.status) {
            SUCCESS -> {
                // A null holder and an empty agendaList both count as having no agenda and switch
                // to the empty state.
                val hasAgenda = resource.data != null && resource.data!!.agendaList.isNotEmpty()
                rootView.swReCheckInsAgenda.isRefreshing = false
                setEmptyStateVisible(!hasAgenda)
                // Each successful load scrolls back to the top and dismisses any progress dialog
                // still open.
                rootView.rcyViewCheckIns.scrollToPosition(0)
                baseActivity.dismissProgress()
            }
            LOADING -> {
                rootView.swReCheckInsAgenda.isRefreshing = true
            }
            else -> {
                // The else branch covers ERROR and any other status: it stops the spinner, shows a
                // connectivity-dependent snackbar and switches to the empty state.
                rootView.swReCheckInsAgenda.isRefreshing = false
                if (AppshellConfiguration.getInstance().isNetworkConnectedActivity) {
                    baseActivity.showSnackbar(0, getString(R.string.res_something_went_wrong), null)
                } else {
                    baseActivity.showSnackbar(0, getString(R.string.res_noConnectionAvailable), null)

                }
                setEmptyStateVisible(true)
            }
        }
    }

}
