/*
 * Runs one session's roster screen, from its arguments to its updates on the server. onCreate
 * turns the JSON arguments back into the class and the optional session. onActivityCreated
 * connects the view model, the adapter, the observers and the buttons, then calls load; the
 * learnerResults observer refills viewModel.learners, which the adapter, submit and the scan
 * screen all read. Screens opened with setTargetFragment report back through onActivityResult,
 * which either confirms a walk-in or reloads the roster. A successful marking and an OK result
 * from the scan or bulk screen are passed on to this fragment's own target through
 * attendanceChanged.
 */
package app.filter.sort

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.accesscode.BulkAttendanceFragment
import app.bootstrap.Injectable
import app.course.json.BookingSlot
import app.course.json.ClassDetails
import app.learner.adapter.LearnerAdapter
import app.learner.confirm.QrScanFragment
import app.learner.model.LearnerListApiModel.LearnerModel
import app.network.resource.Status
import app.network.resource.showSnack
import app.session.register.RegisterLearnerBottomSheet
import app.session.register.RegisterLearnerDialog
import app.session.walkin.WalkInBottomSheet
import app.session.walkin.WalkInDialog
import app.session.walkin.WalkinModel
import app.ui.fragment.BaseFragment
import app.walkin.scan.WalkInScanFragment
import app.walkin.search.SearchFragment
import com.garrinix.spc.binding.AttendanceSessionBinding
import com.garrinix.spcvems.R
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.replaceInContainerWithBackStack
import com.google.gson.Gson
import javax.inject.Inject

/**
 * The roster of one session of an instructor's class: its learners, searched and selected,
 * marked present or absent, or handed to the QR scan and bulk attendance screens; its menu's
 * walk-in registers a learner, found by scanning a code or by search, to the class.
 * Opened from the class detail with request code 11; a marked session goes back as
 * "learningAssignmentBean", with "CLASS_ATTENDANCE_REFRESH" whenever its attendance changed.
 */
class AttendanceFragment : BaseFragment(), Injectable, LearnerAdapter.ClickHandler {

    /**
     * Must be set before onActivityCreated builds LearnerViewModel from it; as a lateinit it
     * throws if read while unset.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in onCreateView; every listener and observer reaches the views through it, so none of
     * them may run before the view exists.
     */
    private lateinit var binding: AttendanceSessionBinding
    /**
     * Set in onActivityCreated; it holds the roster list (learners), the search query and the
     * selection flag that the adapter and the buttons share.
     */
    private lateinit var viewModel: LearnerViewModel
    /**
     * Receives the view model's searchQuery and selectionEnabled LiveData; its rows come only from
     * submitList in the sortedLearners observer.
     */
    private lateinit var adapter: LearnerAdapter
    /**
     * Required: decoded from the CLASS_DETAIL argument that newInstance always writes.
     */
    private lateinit var classDetails: ClassDetails
    /**
     * Null when the fragment was made without a slot; load, submit and the bulk button then return
     * without doing anything.
     */
    private var session: BookingSlot? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gson = Gson()
        // Gson reads back the JSON that newInstance wrote, so the fragment must be created through
        // newInstance or be given the same keys.
        classDetails = gson.fromJson(arguments?.getString("CLASS_DETAIL"), ClassDetails::class.java)
        // SESSION is optional: when the string is missing, the parse is skipped and session stays
        // null.
        session = arguments?.getString("SESSION")?.let { gson.fromJson(it, BookingSlot::class.java) }
        // Without this call, onCreateOptionsMenu is not called and the walk-in item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_walk_in, menu)
    }

    /** Walk-in: the learner is scanned or searched for, and comes back to onActivityResult. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Other items go to the default handling, which returns its own result.
        if (item.itemId != R.id.action_walk_in) return super.onOptionsItemSelected(item)
        // duration holds the class price (CourseSectionParser passes priceValue there).
        val price = classDetails.duration
        // Typed as a value, so that Kotlin reads the Java static field rather than the nested class.
        val searchFragment: SearchFragment.Companion = SearchFragment.Companion
        // Tablets get a dialog and other devices a bottom sheet; both send scan to request code 14
        // and search to 15, and onActivityResult treats the two codes alike.
        val dialog = if (AppshellConfiguration.getInstance().isTablet) {
            WalkInDialog.newInstance(object : WalkInDialog.ClickHandler {
                override fun onScanLearner() = openWalkIn(WalkInScanFragment.newInstance(price), 14)
                override fun onSearchLearner() = openWalkIn(searchFragment.newInstance(price), 15)
            })
        } else {
            WalkInBottomSheet.newInstance(object : WalkInBottomSheet.ClickHandler {
                override fun onScanLearner() = openWalkIn(WalkInScanFragment.newInstance(price), 14)
                override fun onSearchLearner() = openWalkIn(searchFragment.newInstance(price), 15)
            })
        }
        dialog.show(activity!!.supportFragmentManager, "dialog")
        return true
    }

    private fun openWalkIn(fragment: Fragment, requestCode: Int) {
        // The target lets the opened screen hand its result back to this fragment's
        // onActivityResult under the given request code.
        fragment.setTargetFragment(this, requestCode)
        replaceInContainerWithBackStack(activity!!.supportFragmentManager, fragment)
    }

    /**
     * Registers the walk-in to the class; a warning, such as a full class, is ignored once if the
     * instructor overrides capacity.
     */
    private fun registerWalkIn(learner: WalkinModel, overrideCapacity: Boolean, warningsToIgnore: List<String> = emptyList()) {
        // Each call observes a new LiveData from validateLearner, so the retry below adds its own
        // observer rather than reusing this one.
        viewModel.validateLearner(classDetails.classId, learner.id, warningsToIgnore, overrideCapacity).observe(this, Observer { result ->
            when (result.status) {
                Status.LOADING -> baseActivity.showProgress(getString(R.string.res_pleaseWait))
                Status.SUCCESS -> {
                    baseActivity.dismissProgress()
                    // Errors take precedence over warnings: the snackbar and the retry test use
                    // the first error if there is one, else the first warning.
                    val error = result.data?.errors?.firstOrNull() ?: result.data?.warnings?.firstOrNull()
                    when {
                        // Neither is present: the walk-in was accepted, and the roster is read
                        // again.
                        error == null -> load()
                        // The call is retried at most once: only when capacity is overridden, on
                        // the first attempt (nothing ignored yet), and when the response has
                        // warnings but no errors. Example: the first call with [] returns warning
                        // W1 and no errors, so it repeats with [W1's id]; that second call has a
                        // non-empty list, so any warning on it goes to the snackbar.
                        overrideCapacity && warningsToIgnore.isEmpty() && result.data?.errors.isNullOrEmpty() ->
                            registerWalkIn(learner, true, result.data!!.warnings.map { it.errWarnObj.id })
                        else -> binding.root.showSnack(error.errWarnObj.displayName)
                    }
                }
                Status.ERROR -> {
                    baseActivity.dismissProgress()
                    // A missing message falls back to the generic text, as for every request in
                    // this fragment.
                    binding.root.showSnack(result.message ?: getString(R.string.res_something_went_wrong))
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated without being attached; the container adds it.
        binding = DataBindingUtil.inflate(inflater, R.layout.session_detail_fragment, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showActivityMessage(getString(R.string.res_attendance), true)
        // Scoped to this fragment, so it outlives a configuration change of this fragment and is
        // not shared with other screens.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LearnerViewModel::class.java)
        binding.setViewModel(viewModel)
        // The session goes to the view model before the first load, and selection starts off.
        viewModel.session.value = session
        viewModel.selectionEnabled.value = false
        // The fragment is both the lifecycle owner and the ClickHandler whose onItemSelected
        // toggles a learner.
        adapter = LearnerAdapter(this, viewModel.searchQuery, viewModel.selectionEnabled, this)
        binding.recycleViewLearners.adapter = adapter

        viewModel.learnerResults.observe(this, Observer { result ->
            when (result.status) {
                Status.LOADING -> baseActivity.showProgress(getString(R.string.res_loading))
                Status.SUCCESS -> {
                    baseActivity.dismissProgress()
                    // The roster is replaced, not merged: a SUCCESS with null results leaves it
                    // empty.
                    viewModel.learners.clear()
                    result.data?.results?.let { viewModel.learners.addAll(it) }
                    // The session's count: its learners marked present.
                    viewModel.errorCode.value = viewModel.learners.count { it.hasPositiveDuration() }
                    // Recounts the selection from the new list.
                    showSelected()
                    // Called only after learners is refilled, so the sort and filter it sets apply
                    // to the current roster.
                    viewModel.updateSortAndFilter(106, 201)
                }
                Status.ERROR -> {
                    baseActivity.dismissProgress()
                    binding.root.showSnack(result.message ?: getString(R.string.res_something_went_wrong))
                }
            }
        })
        viewModel.sortedLearners.observe(this, Observer { list ->
            val query = viewModel.searchQuery.value
            // The name filter runs here, after sorting: a null or blank query shows everything;
            // otherwise the trimmed query is matched as a substring, ignoring case. Example: " ann
            // " keeps "Joanne" and drops "Mark".
            val shown = if (query.isNullOrBlank()) list else list.filter { it.fullName.contains(query.trim(), true) }
            adapter.submitList(shown)
            // The two empty views never show together: an empty roster shows the no-learners view,
            // while a non-empty roster that the query filters down to nothing shows the no-result
            // view.
            binding.linearLayoutNoLearners.visibility = if (viewModel.learners.isEmpty()) View.VISIBLE else View.GONE
            binding.linearLayoutNoResult.visibility = if (viewModel.learners.isNotEmpty() && shown.isEmpty()) View.VISIBLE else View.GONE
        })

        binding.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.searchQuery.value = s?.toString()
                // Reassigning filters to its own value makes LiveData dispatch it again, so
                // whatever observes filters runs again and can read the new searchQuery.
                viewModel.filters.value = viewModel.filters.value
            }
        })
        binding.buttonSelect.setOnClickListener {
            // A null selectionEnabled counts as off, so the first tap turns selection on.
            val selecting = viewModel.selectionEnabled.value != true
            viewModel.selectionEnabled.value = selecting
            // Leaving selection clears every check, so the next mark goes to the whole roster
            // rather than to a selection that can no longer be seen.
            if (!selecting) viewModel.learners.forEach { it.isChecked = false }
            showSelected()
            // frameLayoutAction2 is visible only while selection is on.
            binding.frameLayoutAction2.visibility = if (selecting) View.VISIBLE else View.GONE
        }
        binding.buttonMarkPresent.setOnClickListener { submit(true) }
        binding.buttonMarkAbsent.setOnClickListener { submit(false) }
        binding.buttonScanAttendance.setOnClickListener {
            // The scan screen gets the session and the current roster list; its RESULT_OK, under
            // request code 12, reloads the roster.
            val fragment = QrScanFragment.createInstance(session, viewModel.learners)
            fragment.setTargetFragment(this, 12)
            replaceInContainerWithBackStack(activity!!.supportFragmentManager, fragment)
        }
        binding.buttonBulkAttendance.setOnClickListener {
            // Without a session there is nothing to take bulk attendance for, so the tap is
            // ignored.
            val slot = session ?: return@setOnClickListener
            // maxSeats holds the class status number (CourseSectionParser passes statusNumValue there).
            val fragment = BulkAttendanceFragment.newInstance(classDetails.maxSeats, slot)
            fragment.setTargetFragment(this, 13)
            replaceInContainerWithBackStack(activity!!.supportFragmentManager, fragment)
        }
        // Runs after every observer is registered, so the first result reaches them.
        load()
    }

    private fun load() {
        val slot = session ?: return
        // A new key object is made on each call, even for the same class and assignment; it is the
        // only roster request this fragment makes, and learnerResults carries the answer.
        viewModel.assignmentKey.value = LearnerViewModel.LearnerPostBodyModel(classDetails.classId, slot.assignmentId)
    }

    /** Marks the selected learners, or all of them when none is selected, present or absent. */
    private fun submit(present: Boolean) {
        val slot = session ?: return
        // Example: of five learners, two checked gives those two, and none checked gives all five.
        // toList takes a copy of the roster as it is now.
        val selected = viewModel.learners.filter { it.isChecked }.ifEmpty { viewModel.learners.toList() }
        // Only an empty roster gets here, since the fallback above takes every learner.
        if (selected.isEmpty()) {
            binding.root.showSnack(getString(R.string.no_item_to_register))
            return
        }
        viewModel.submitSession(slot, selected, present).observe(this, Observer { result ->
            when (result.status) {
                Status.LOADING -> baseActivity.showProgress(getString(R.string.res_pleaseWait))
                Status.SUCCESS -> {
                    baseActivity.dismissProgress()
                    // Success is shown first, then the class detail is told, with the marked
                    // session as JSON, then the roster is read again to show the new marks.
                    binding.root.showSnack(getString(R.string.res_attendance_success), success = true)
                    attendanceChanged(Intent().putExtra("learningAssignmentBean", Gson().toJson(slot)))
                    load()
                }
                Status.ERROR -> {
                    baseActivity.dismissProgress()
                    binding.root.showSnack(result.message ?: getString(R.string.res_something_went_wrong))
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A walk-in, scanned (14) or searched for (15), is confirmed before it is registered.
        if ((requestCode == 14 || requestCode == 15) && resultCode == Activity.RESULT_OK) {
            // The chosen learner arrives as JSON under OBJECT; the confirm dialog decides whether
            // capacity is overridden and then calls registerWalkIn.
            val learner = Gson().fromJson(data?.getStringExtra("OBJECT"), WalkinModel::class.java)
            val dialog = if (AppshellConfiguration.getInstance().isTablet) {
                RegisterLearnerDialog.newInstance(learner, object : RegisterLearnerDialog.ClickHandler {
                    override fun onConfirm(learner: WalkinModel, overrideCapacity: Boolean) = registerWalkIn(learner, overrideCapacity)
                })
            } else {
                RegisterLearnerBottomSheet.newInstance(learner, object : RegisterLearnerBottomSheet.ClickHandler {
                    override fun onConfirm(learner: WalkinModel, overrideCapacity: Boolean) = registerWalkIn(learner, overrideCapacity)
                })
            }
            dialog.show(activity!!.supportFragmentManager, "dialog")
            // Stops here, so a walk-in result does not also reach the reload branch below; the
            // roster reloads only once registerWalkIn succeeds.
            return
        }
        // The scan and bulk screens changed the roster on the server: read it again.
        if (resultCode == Activity.RESULT_OK) {
            load()
            // Passes an empty intent on, so the class detail gets the refresh flag but no session
            // JSON.
            attendanceChanged(Intent())
        }
    }

    /** Tells the class detail that the session's attendance changed, so that it reads its counts again. */
    private fun attendanceChanged(data: Intent) {
        // Calls the target's onActivityResult directly, with the request code this fragment was
        // opened under; with no target, nothing happens.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, data.putExtra("CLASS_ATTENDANCE_REFRESH", true))
    }

    override fun onItemClicked(item: LearnerModel) {}

    override fun onItemSelected(item: LearnerModel) {
        // The check is stored on the model object itself, so it lasts until the roster is replaced
        // or selection is turned off.
        item.isChecked = !item.isChecked
        showSelected()
    }

    /** The count of the learners selected, by the Select button and in the header (the binding's selectedCount). */
    private fun showSelected() {
        // Counted again on each call from the roster, so it stays right after toggles, reloads and
        // clearing.
        val selected = viewModel.learners.count { it.isChecked }
        binding.textViewSelectedLearners.text = selected.toString()
        viewModel.progress.value = selected
    }

    companion object {
        /**
         * The only place the CLASS_DETAIL and SESSION arguments are written; a null slot writes no
         * SESSION key.
         */
        fun newInstance(bean: ClassDetails, slot: BookingSlot?): AttendanceFragment = AttendanceFragment().apply {
            arguments = Bundle().apply {
                putString("CLASS_DETAIL", Gson().toJson(bean))
                slot?.let { putString("SESSION", Gson().toJson(it)) }
            }
        }
    }
}
