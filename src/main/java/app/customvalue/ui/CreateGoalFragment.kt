/*
 * Runs a form for creating a goal: on phones it is sized as a centred dialog with Save and Cancel
 * buttons, and on tablets it is titled through the toolbar and submitted from a menu item.
 * onActivityCreated seeds both dates to today and observes view-model streams for the goal
 * definition (visibility options), the category list, the custom attributes and the running weight
 * total. The category and visibility pickers share one bottom-sheet list and swap adapters on each
 * click. Submission runs validateForm, then submitGoal, which concatenates the request JSON, then
 * postGoal, which sends it. A success either fetches reviews to offer adding the goal to one or
 * closes with a result, while runningWeightTotal and submittedWeight are shared by the weight
 * watcher, submitGoal and the error path.
 */
package app.customvalue.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.garrinix.analytics.AnalyticsUtil
import com.garrinix.spc.SPCActivity
import com.garrinix.spc.model.ItemList
import com.garrinix.spc.model.LocalizedDate
import com.garrinix.spc.model.Option
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DatePickerFragment
import com.garrinix.util.DebugLog
import com.garrinix.util.PersistentStorage
import com.garrinix.util.addFragmentWithTag
import com.garrinix.util.popBackStack
import com.garrinix.util.replaceInContainerWithBackStack

import app.bootstrap.Injectable
import app.user.viewmodel.DashBoardFragment
import goal.model.GoalConfig
import goal.model.ReviewListBean
import app.network.resource.Resource
import app.network.resource.Status
import app.network.resource.hideErrorMessage
import app.network.resource.showErrorMessage
import app.network.resource.showRequired
import app.network.resource.showSnack

import kotlinx.android.synthetic.main.goal_create.*
import kotlinx.android.synthetic.main.goal_create.view.*

import org.json.JSONObject

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

/**
 * The fragment listens for its own category picks and due-date picks; start-date picks go to the
 * separate startDateDialog object, so the two dates can share the DatePickerFragment callback
 * interface.
 */
class CreateGoalFragment : DialogFragment(), Injectable, GoalCategoryAdapter.OnSuggestedImpressionClickListener, DatePickerFragment.DateSelectionListener {

    /**
     * Set only on tablets in onCreateOptionsMenu and null on phones, so the ?. calls in
     * onOptionsItemSelected and postGoal do nothing there. It is disabled while a request runs and
     * re-enabled on success or error.
     */
    private var createMenuItem: MenuItem? = null
    /**
     * Created in onActivityCreated; validateForm, buildCustomValuesJson and submitGoal read its
     * currentList, so none of them may run before that.
     */
    internal lateinit var customValueAdapter: CustomValueAdapter
    /**
     * Copied from configuration in onActivityCreated; it decides whether the weight field shows
     * and whether submitGoal adds a weight to the request.
     */
    private var weightEnabled = false
    /**
     * Filled by injection through Injectable before onActivityCreated asks the provider for
     * CreateGoalViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var gson: Gson
    /**
     * Tracks whether the selected category carries a weight. WeightTextWatcher parses the text
     * only while this is true, so the N/A text that updateWeightField puts into a disabled field
     * is never read as a number.
     */
    private var weightFieldEnabled = true

    /**
     * Handles start-date picks: it stores the date, shows it in the fragment's date pattern and
     * re-checks that the due date is not earlier.
     */
    private val startDateDialog: DatePickerFragment.DateSelectionListener = object : DatePickerFragment.DateSelectionListener {
        override fun onDateChanged(date: LocalizedDate) {
            startDate = date
            rootView.txtStartDate.setText(SimpleDateFormat(LocalizedDate.getDatePattern(), Locale.getDefault()).format(Date(date.timestamp)))
            validateDates()
        }
    }

    /**
     * Filled when the category stream succeeds; onSuggestedImpressionClick indexes its options
     * with the adapter position.
     */
    private lateinit var categoriesBean: ItemList

    /**
     * Both ids come from the success response of the goal submission, with quotes stripped, and
     * showAddToReviewDialog needs both to be non-null.
     */
    private var goalDefinitionId: String? = null
    private var goalAssignmentId: String? = null

    /**
     * Receives the review list that is fetched after a goal is created with review inclusion on. A
     * null or empty list shows the created message and closes the form; a non-empty list opens the
     * add-to-review screen instead.
     */
    private val visibleToObserver = object : Observer<Resource<ArrayList<ReviewListBean>>> {
        override fun onChanged(resource: Resource<ArrayList<ReviewListBean>>?) {
            when (resource?.status) {
                app.network.resource.Status.SUCCESS -> {
                    baseActivity.dismissProgress()
                    val reviewList = resource?.data
                    if (reviewList == null || reviewList.size == 0) {
                        showGoalCreatedMessage()
                        dismissWithResult()
                    } else {
                        showAddToReviewDialog(reviewList)
                    }
                }

                // The goal already exists at this point, so a failed review lookup still closes
                // the form after showing the message.
                app.network.resource.Status.ERROR -> {
                    baseActivity.dismissProgress()
                    baseActivity.showMessage(resource?.message)
                    dismissWithResult()
                }
                else -> {}
            }
        }
    }

    /**
     * Inflated once and reused, so a second onCreateView returns the same view with its entered
     * values; synthetic view lookups go through it.
     */
    private lateinit var rootView: View

    /**
     * Fetched again each time a picker is built. Both pickers drive the same bottomSheetImp and
     * rcyImpCategory, so every click must attach its own adapter before the sheet opens.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>

    /**
     * Both dates are set to the current time in onActivityCreated before any picker can open,
     * which validateDates relies on.
     */
    private var startDate: LocalizedDate? = null
    private var dueDate: LocalizedDate? = null
    /**
     * Stays null until the definition loads or the user picks an entry; validateForm rejects the
     * form while it is null.
     */
    private var goalVisibility: String? = null
    /**
     * Preset to the first category when the list loads; submitGoal reads its id and its
     * isHasWeight flag.
     */
    private var selectedCategory: Option? = null

    internal lateinit var createGoalViewModel: CreateGoalViewModel

    /**
     * Holds the unfiltered visibility policies from the goal definition; the default is picked
     * from it by index.
     */
    private var visibleToList: ArrayList<GoalConfig.VisibilityPolicy> = ArrayList()

    /**
     * Set in onDestroyView; onActivityCreated then skips all view wiring and observers.
     */
    private var viewDestroyed: Boolean = false
    /**
     * Assigned by casting the host activity in onActivityCreated, so the fragment may only be
     * hosted by an SPCActivity.
     */
    internal lateinit var baseActivity: SPCActivity

    // Running Total
    private var runningWeightTotal = 0
    /**
     * Amount that submitGoal adds to runningWeightTotal for the current request; the error path
     * subtracts it again and resets it. For example, a total of 60 with 25 submitted becomes 85,
     * and a failed request takes it back to 60.
     */
    private var submittedWeight = 0

    companion object {
        /**
         * Stores the flag under the "is_benchmark" key, which onActivityCreated reads back from
         * the arguments.
         */
        fun newInstance(isBenchmarkGoal: Boolean) = CreateGoalFragment().apply {
            arguments = Bundle(1).apply {
                putBoolean("is_benchmark", isBenchmarkGoal)
            }
        }
    }

    /**
     * Builds the category adapter once. It is attached only on click because the visibility picker
     * uses the same RecyclerView.
     */
    private fun setupCategoryPicker(categoriesBean: ItemList) {
        val suggestedImpressionsAdapter2 = GoalCategoryAdapter(categoriesBean, this@CreateGoalFragment)
        rootView.rcyImpCategory.layoutManager = LinearLayoutManager(this@CreateGoalFragment.context)
        rootView.spinGoalCategory.setOnClickListener {
            rootView.rcyImpCategory.adapter = suggestedImpressionsAdapter2
            toggleBottomSheet()
        }
        setupBottomSheet()
    }

    /**
     * Keeps only the enabled policies. When acting for a team member, the entry with that one id
     * is also dropped, so its position never reaches the click handler.
     */
    private fun buildVisibleToPicker(visibilityPoliciesList: ArrayList<GoalConfig.VisibilityPolicy>) {
        val visibleToTempList: ArrayList<GoalConfig.VisibilityPolicy> = ArrayList()
        visibilityPoliciesList.forEach {
            if (it.gVizEnable) {
                visibleToTempList.add(it)
            }
            // This check runs after the add for the same item, so the entry is removed whether or
            // not it was enabled; remove on a list that lacks it changes nothing.
            if (it.gVizId == "gvizr000000000001001" && !AppshellConfiguration.getInstance().personIdOfTeamMember.isNullOrEmpty()) {
                visibleToTempList.remove(it)
            }
        }
        // Positions index visibleToTempList, the filtered list the rows were built from, not the
        // unfiltered input. For example, with three enabled policies and one of them removed,
        // positions 0 and 1 map to the two rows shown.
        val suggestedImpressionsAdapter = SuggestedImpressionsAdapter(visibleToTempList, object : SuggestedImpressionsAdapter.OnImpressionClickListener {
            override fun onItemClick(position: Int) {
                rootView.textInputLayout7.hideErrorMessage()
                rootView.spinVisibleTo.setText(visibleToTempList[position].gVizName)
                goalVisibility = visibleToTempList[position].gVizId
                hideBottomSheet()
            }
        })
        rootView.rcyImpCategory.layoutManager = LinearLayoutManager(this@CreateGoalFragment.context)
        rootView.spinVisibleTo.setOnClickListener {
            rootView.rcyImpCategory.adapter = suggestedImpressionsAdapter
            toggleBottomSheet()
        }
        setupBottomSheet()
    }

    /**
     * Called by GoalCategoryAdapter with an index into goalCategoryList.
     */
    override fun onSuggestedImpressionClick(index: Int) {
        // The index is an adapter position and therefore a position in categoriesBean.options, the
        // same list the adapter was built from.
        spinGoalCategory.setText(categoriesBean.options[index].displayName)
        selectedCategory = categoriesBean.options[index]

        // updateWeightField clears or replaces the weight text, so switching category discards any
        // weight already typed.
        updateWeightField(categoriesBean.options[index].isHasWeight)
        hideBottomSheet()
    }

    /**
     * A peek height of 0 is what toggleBottomSheet reads as closed; the callback from
     * setupBottomSheet then moves the hidden sheet to collapsed at zero height.
     */
    private fun hideBottomSheet() {
        bottomSheetBehavior.peekHeight = 0
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Enables the options menu so that tablets get the create item.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        // The view is inflated only on the first call; later calls keep the same instance and
        // everything bound to it.
        if (!this::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.goal_create, container, false)
        }

        return rootView
    }

    /**
     * Only tablets inflate the create item; phones submit through btnSaveCreateGoal instead.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (AppshellConfiguration.getInstance().isTablet) {
            inflater.inflate(R.menu.menu_create_goal, menu)
            createMenuItem = menu.findItem(R.id.btnCreateGoal)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every other item goes to the default handling; the create item is always reported as
        // handled, whether or not the form passes validation.
        if (item.itemId != R.id.btnCreateGoal) return super.onOptionsItemSelected(item)
        if (validateForm()) {
            // Disabled until postGoal reports success or error, which blocks a second submission
            // while the first is in flight.
            createMenuItem?.isEnabled = false
            submitGoal()
        }
        return true
    }

    /**
     * Opens the picker at the current due date, or at today if there is none, and uses this
     * fragment as the listener so the result lands in onDateChanged.
     */
    private fun showDueDatePicker() {
        val dueDateDialog =
                DatePickerFragment(this@CreateGoalFragment, rootView.findViewById<TextView>(R.id.txtDueDate), false)
        val bundle = Bundle()
        val calendar = Calendar.getInstance()
        if (dueDate != null) {
            calendar.time = Date(dueDate!!.timestamp)
        }
        bundle.putInt("day", calendar.get(Calendar.DAY_OF_MONTH))
        // Calendar months start at 0, so 1 is added: a due date in March gives 2, which is stored
        // as 3.
        bundle.putInt("month", calendar.get(Calendar.MONTH) + 1)
        bundle.putInt("year", calendar.get(Calendar.YEAR))

        dueDateDialog.arguments = bundle
        dueDateDialog.show(baseActivity.fragmentManager, "datePicker")
    }

    private fun showStartDatePicker() {
        // A local variable is not in scope in its own initializer, so this argument is the
        // listener field, not the new picker.
        val startDateDialog =
                DatePickerFragment(startDateDialog, rootView.findViewById<TextView>(R.id.txtStartDate), false)
        val bundle = Bundle()
        val calendar = Calendar.getInstance()
        if (startDate != null) {
            calendar.time = Date(startDate!!.timestamp)
        }
        bundle.putInt("day", calendar.get(Calendar.DAY_OF_MONTH))
        bundle.putInt("month", calendar.get(Calendar.MONTH) + 1)
        bundle.putInt("year", calendar.get(Calendar.YEAR))

        startDateDialog.arguments = bundle
        startDateDialog.show(baseActivity.fragmentManager, "datePicker")
    }

    /**
     * Due-date callback from DatePickerFragment: it stores the date, shows it formatted and
     * re-checks the order of the two dates.
     */
    override fun onDateChanged(date: LocalizedDate) {
        dueDate = date
        rootView.txtDueDate
                .setText(SimpleDateFormat(LocalizedDate.getDatePattern(), Locale.getDefault()).format(Date(date.timestamp)))
        validateDates()
    }

    /**
     * Flags an error only when the due date is strictly earlier and the two displayed texts
     * differ. For example, a start of today 15:00 and a due date of today 09:00 both display as
     * the same day, so the check passes.
     */
    private fun validateDates(): Boolean {
        // Both dates are dereferenced with !!, so this check must not run before onActivityCreated
        // has seeded them.
        if (Date(dueDate!!.timestamp).before(Date(startDate!!.timestamp)) &&
                rootView.txtDueDate.text.toString() != rootView.txtStartDate.text.toString()) {
            rootView.textInputLayout4.showRequired()
            rootView.textInputLayout4.showErrorMessage(getString(R.string.res_due_date_error))
            return false
        } else {
            rootView.textInputLayout4.hideErrorMessage()
            return true
        }
    }

    /**
     * Marks every invalid field instead of stopping at the first one. The title check sets
     * isValid, and each later check can only clear it.
     */
    private fun validateForm(): Boolean {
        var isValid = false
        baseActivity.hideKeyboard()
        // Without a network the form is rejected with no field marked.
        if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity) {
            return false
        }

        val weightEnabled = AppshellConfiguration.getInstance().isWeightEnabled
        val goalTitle: EditText = rootView.findViewById(R.id.edtGoalTitle)
        val goalWeight: EditText? = if (weightEnabled) rootView.findViewById(R.id.edtGoalWeight) else null
        // The title counts as empty when it is blank after trimming characters up to the space
        // character.
        if (goalTitle.text.toString().trim { it <= ' ' } == "") {
            goalTitle.error = AppResources.getResources().getString(R.string.res_errorGoalTitle)
            isValid = false
        } else {
            goalTitle.error = null
            isValid = true
        }

        if (goalWeight != null) {
            // A disabled weight field holds N/A for an unweighted category and passes, even though
            // its text is not a number.
            if (goalWeight.text.toString().trim { it <= ' ' } == "" && goalWeight.isEnabled) {
                goalWeight.error = AppResources.getResources().getString(R.string.res_errorGoalWeight)
                isValid = false
            } else {
                goalWeight.error = null
                // Keeps the result of the title check instead of overwriting it.
                isValid = true && isValid
            }
        }

        // The category message appears as a snackbar because the category field has no error slot.
        if (selectedCategory == null) {
            val message: String = getString(R.string.res_please_select_goal_category)
            showSnack(rootView, message)
            isValid = false
            AppshellConfiguration.getInstance().hideSoftKeyboard(activity)
        }

        // The visibility message shows on textInputLayout7, which the visibility picker hides
        // again once an entry is chosen.
        if (goalVisibility == null) {
            rootView.textInputLayout7.showErrorMessage(getString(R.string.res_please_select_visible_to))
            isValid = false
            AppshellConfiguration.getInstance().hideSoftKeyboard(activity)
        }
        // Error rows are redrawn through notifyItemChanged with the attribute as payload, so each
        // one shows its errorString.
        for ((i, attribute) in customValueAdapter.currentList.withIndex()) {
            // Copies every row's typed text into its API value, valid or not, before the required
            // check.
            attribute.defaultApiValue = attribute.uiStringValue
            // Booleans are never reported as missing because a switch always has a value.
            if (attribute.isRequired == true &&
                    attribute.type != "boolean" && attribute.uiStringValue.isNullOrBlank()) {
                attribute.errorString = getString(R.string.required_text)
                isValid = false
                customValueAdapter.notifyItemChanged(i, attribute)
                DebugLog.logLong("CreateGoalFrag", "notifyItemChanged: $i - $attribute")
            }
        }
        // Checked last so that its error appears along with all the others.
        if (!validateDates()) {
            isValid = false
        }
        return isValid
    }

    /**
     * Snackbar shown when the goal is created and the form is about to close.
     */
    private fun showGoalCreatedMessage() {
        baseActivity.showStyledSnackbar(0, AppResources.getResources().getString(R.string.res_goalCreatedSuccess), null)
    }

    /**
     * Tells the target fragment that a goal was created, then closes this form. As a dialog it
     * dismisses itself; when added as a screen it pops the back stack.
     */
    private fun dismissWithResult() {
        // The dialog path passes the result to the DashBoardFragment directly, or otherwise to the
        // first child of the target's child fragment manager.
        if (dialog != null) {
            val returnIntent = Intent()
            returnIntent.putExtra("GOAL_MARKCOMPLETE", true)
            val targetFragment = targetFragment
            if (targetFragment != null) {
                if (targetFragment is DashBoardFragment) {
                    targetFragment.onActivityResult(319, Activity.RESULT_OK, returnIntent)
                } else if (targetFragment.childFragmentManager.fragments.size > 0) {
                    targetFragment.childFragmentManager.fragments[0].onActivityResult(319, Activity.RESULT_OK, returnIntent)
                }
            } else {
                // Progress is dismissed here only when there is no target; the receiver of the
                // result is left to handle it otherwise.
                baseActivity.dismissProgress()
            }
            dialog?.dismiss()
        } else {
            // As a screen, the target itself receives the same request code and extras.
            if (targetFragment != null) {
                val returnIntent = Intent()
                returnIntent.putExtra("GOAL_MARKCOMPLETE", true)
                targetFragment!!.onActivityResult(319, Activity.RESULT_OK, returnIntent)
            } else {
                baseActivity.dismissProgress()
            }
            // A detached fragment has no activity, so the pop is skipped.
            val activity = activity ?: return
            popBackStack(activity.supportFragmentManager)
        }
    }

    /**
     * A peek height of 0 is read as closed and the sheet expands; any other peek height collapses
     * it.
     */
    private fun toggleBottomSheet() {
        if (bottomSheetBehavior.peekHeight == 0) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Registers a callback that turns a hidden sheet into a collapsed one with zero peek, so it
     * stays out of view yet can be expanded again later.
     */
    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(rootView.bottomSheetImp)
        // Each picker build installs a new callback on the same sheet; the behaviour keeps only
        // the latest one.
        bottomSheetBehavior.setBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        bottomSheetBehavior.peekHeight = 0
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /**
     * All view wiring runs here instead of in onCreateView because it needs baseActivity, the
     * injected factory and the synthetic view references.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val bundle = arguments
        val isBenchmarkGoal = bundle?.getBoolean("is_benchmark")
        weightEnabled = AppshellConfiguration.getInstance()
                .isWeightEnabled
        // Everything below uses baseActivity for progress, messages and the fragment manager.
        baseActivity = activity as SPCActivity
        // Only the phone layout keeps the dialog buttons; the tablet branch hides them.
        if (!AppshellConfiguration.getInstance().isTablet) {
            val displayMetrics = DisplayMetrics()
            baseActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            // Shown as a dialog, the window is sized from the screen. For example, 1080x1920 px
            // gives a 648x1728 window. Added to the container (as its callers add it), it has none.
            dialog?.window?.let { window ->
                val windowParams = window.attributes
                windowParams.gravity = Gravity.CENTER
                windowParams.width = (displayMetrics.widthPixels * 0.6).toInt()
                windowParams.height = (displayMetrics.heightPixels * 0.9).toInt()
                window.attributes = windowParams
                window.setBackgroundDrawableResource(R.drawable.rounded_border_material)
            }

            btnSaveCreateGoal.setOnClickListener {
                if (validateForm()) {
                    // Re-enabled by postGoal once the request reports success or error.
                    btnSaveCreateGoal.isEnabled = false
                    submitGoal()
                }
            }

            // Cancel closes the form without sending any result to the target fragment.
            btnCancelCreateGoal.setOnClickListener {
                if (this@CreateGoalFragment.dialog != null) {
                    this@CreateGoalFragment.dialog?.dismiss()
                } else {
                    activity?.let { popBackStack(it.supportFragmentManager) }
                }
            }
        } else {
            // On tablets the screen is titled through the toolbar, and submission comes from the
            // menu item in onCreateOptionsMenu instead of the dialog buttons, which don't show.
            baseActivity.setToolbarTitle(AppResources.getResources().getString(R.string.res_addNewGoal), true)
            // Hidden because tablets submit through the menu item instead.
            btnSaveCreateGoal.visibility = View.GONE
            btnCancelCreateGoal.visibility = View.GONE
        }

        // Skipped once the view has been destroyed, so no listeners or observers are attached to a
        // stale view.
        if (!viewDestroyed) {
            // The watcher keeps the weight in range and previews the running total as the user
            // types.
            edtGoalWeight.addTextChangedListener(WeightTextWatcher())

            // Both date fields show the same pattern that the date pickers use.
            val dateFormat = LocalizedDate.createFormatter(LocalizedDate.getDatePattern())
            val now = Date()

            // Both dates start at the current moment, which makes validateDates pass until the
            // user changes one of them.
            startDate = LocalizedDate()
            startDate!!.timestamp = now.time
            rootView.txtStartDate.setText(dateFormat.format(now))
            dueDate = LocalizedDate()
            dueDate!!.timestamp = now.time
            rootView.txtDueDate.setText(dateFormat.format(now))

            // Each tap opens a fresh picker seeded with the date stored at that moment.
            rootView.txtStartDate.setOnClickListener {
                showStartDatePicker()
            }

            rootView.txtDueDate.setOnClickListener {
                showDueDatePicker()
            }
            // Defaults to including the goal in a review, which sets pullInReview to true and
            // triggers the review lookup after a successful submit.
            rootView.exclude_no.isChecked = true

            // The view model is scoped to this fragment, so its streams live as long as the
            // fragment does.
            createGoalViewModel = ViewModelProviders.of(this, viewModelFactory).get(CreateGoalViewModel::class.java)
            // The stored security domain is sent as text; toString turns a null value into the
            // text "null".
            val securityDomain = PersistentStorage.getInstance().getString("securityDomain").toString()
            // Loads the goal definition: it hides the description fields when the definition turns
            // them off, then presets and builds the visibility picker.
            createGoalViewModel.getGoalDefinition(securityDomain).observe(this,
                    Observer { resource ->
                        when (resource?.status) {
                            app.network.resource.Status.SUCCESS -> {
                                resource.data?.let { config ->
                                    if (!config.description) {
                                        // Hides both the description input and its label when the
                                        // definition has no description.
                                        textInputLayout2.visibility = View.GONE
                                        textView6.visibility = View.GONE
                                    }
                                    visibleToList = config.goalVisibilityPoliciesList
                                    // defaultVisibilitySeq indexes the unfiltered policy list, not
                                    // the filtered picker list.
                                    rootView.spinVisibleTo.setText(visibleToList[config.defaultVisibilitySeq].gVizName)
                                    goalVisibility = visibleToList[config.defaultVisibilitySeq].gVizId
                                    // this visibility is not offered for a team member's goal
                                    if (!AppshellConfiguration.getInstance().personIdOfTeamMember.isNullOrEmpty() &&
                                            goalVisibility == "gvizr000000000001001") {
                                        rootView.spinVisibleTo.text?.clear()
                                        goalVisibility = null
                                    }
                                    // The picker is built from the full list and filters it
                                    // itself, so the preset above may name an entry that the
                                    // picker does not offer.
                                    buildVisibleToPicker(config.goalVisibilityPoliciesList)
                                }
                                // Progress is dismissed even when the data is null.
                                baseActivity.dismissProgress()
                            }
                            app.network.resource.Status.ERROR -> {
                                baseActivity.showMessage(resource.message)
                                baseActivity.dismissProgress()
                            }
                            app.network.resource.Status.LOADING -> {
                                baseActivity.showProgress(getString(R.string.res_loading))
                            }
                            else -> {}
                        }
                    }
            )

            // This stream delivers the category list; the first option is preselected and its
            // weight flag applied, and an error response leaves the picker unset.
            createGoalViewModel.getPersonList().observe(this,
                    Observer { apiResponse ->
                        if (apiResponse is app.network.resource.ApiSuccessResponse) {
                            // The body is dereferenced with !!, so a successful response must
                            // carry a body.
                            categoriesBean = apiResponse.body!!
                            // The text, weight field and selectedCategory are all set from option
                            // 0, so validateForm already sees a category.
                            spinGoalCategory.setText(categoriesBean.options[0].displayName)
                            updateWeightField(categoriesBean.options[0].isHasWeight)
                            selectedCategory = categoriesBean.options[0]
                            setupCategoryPicker(categoriesBean)
                        } else if (apiResponse is app.network.resource.ApiErrorResponse) {
                        }
                    }
            )

            // Tablets list custom attributes in one column, phones in a two-column grid; nested
            // scrolling is off so the list scrolls with the form.
            val goalOptionClickHandler = GoalOptionClickHandler(this@CreateGoalFragment)
            customValueAdapter = CustomValueAdapter(baseActivity, goalOptionClickHandler)
            recycleViewCustomValues.layoutManager = if (AppshellConfiguration.getInstance().isTablet)
                LinearLayoutManager(context) else GridLayoutManager(context, 2)
            // With nested scrolling off, the list scrolls with the form instead of on its own.
            recycleViewCustomValues.isNestedScrollingEnabled = false
            recycleViewCustomValues.adapter = customValueAdapter
            // This stream delivers the custom attributes that validateForm checks and
            // buildCustomValuesJson sends.
            createGoalViewModel.getPeople().observe(this, Observer {
                when (it.status) {
                    Status.LOADING -> {
                        baseActivity.showProgress(getString(R.string.res_loading))
                    }
                    Status.ERROR -> {
                        baseActivity.dismissProgress()
                    }
                    Status.SUCCESS -> {
                        baseActivity.dismissProgress()
                        // submitList diffs the new list off the main thread, so the rows may not
                        // be bound yet when this call returns.
                        customValueAdapter.submitList(it.data?.attributes)
                        // A full rebind one second later redraws every row after the asynchronous
                        // diff.
                        Handler().postDelayed(
                                {
                                    customValueAdapter.notifyDataSetChanged()
                                }, 1000)
                    }
                }
            })

            // The field follows the global weight switch; updateWeightField only enables or
            // disables it for the category.
            if (weightEnabled) {
                edtGoalWeight.visibility = View.VISIBLE
            } else {
                edtGoalWeight.visibility = View.GONE
            }

            // The running total belongs to the team member being acted for, or to the signed-in
            // user otherwise.
            if (AppshellConfiguration.getInstance().isRunningTotalEnabled) {
                val personId = if (!AppshellConfiguration.getInstance().personIdOfTeamMember.isNullOrEmpty())
                    AppshellConfiguration.getInstance().personIdOfTeamMember
                else PersistentStorage.getInstance().getString("userId")
                // The running total is only shown when weights are enabled.
                if (weightEnabled) {
                    lytTotalRunningWeight.visibility = View.VISIBLE
                    lytWeightNote.visibility = View.VISIBLE
                } else {
                    lytTotalRunningWeight.visibility = View.GONE
                    lytWeightNote.visibility = View.GONE
                }
                // The count fetched here is the base that the watcher and submitGoal add to.
                createGoalViewModel.getCount(personId).observe(this,
                        Observer { apiResponse ->
                            if (apiResponse is app.network.resource.ApiSuccessResponse) {
                                // The body is dereferenced with !! and becomes the stored base
                                // total, which updateRunningTotal then displays.
                                runningWeightTotal = apiResponse.body!!
                                updateRunningTotal()
                            }
                        })
            } else {
                lytTotalRunningWeight.visibility = View.GONE
                lytWeightNote.visibility = View.GONE
            }
        }
    }

    /**
     * Switches the weight field between an enabled empty field and a dimmed, disabled N/A field,
     * and shows the running total only for weighted categories.
     */
    private fun updateWeightField(isWeighted: Boolean) {
        // Set before setText below, because setText fires WeightTextWatcher, which must already
        // know whether to parse the text.
        weightFieldEnabled = isWeighted
        if (isWeighted) {
            edtGoalWeight.isEnabled = true
            edtGoalWeight.alpha = 1.0f
            // Clearing the text makes the watcher show the base total without the old weight.
            edtGoalWeight.setText("")
            if (AppshellConfiguration.getInstance().isRunningTotalEnabled) {
                rootView.lytTotalRunningWeight.visibility = View.VISIBLE
                rootView.lytWeightNote.visibility = View.VISIBLE
            }
        } else {
            edtGoalWeight.isEnabled = false
            edtGoalWeight.alpha = 0.5f
            // Any running-total layout for an unweighted category is hidden, whatever the
            // running-total setting.
            edtGoalWeight.setText(AppResources.getResources().getString(R.string.res_NA))
            rootView.lytTotalRunningWeight.visibility = View.GONE
            rootView.lytWeightNote.visibility = View.GONE
        }
    }

    /**
     * Builds the custom-value part of the request as a raw JSON text that ends in a comma, for
     * submitGoal to splice between the weight and the trailing fields. For example, it yields
     * "definitionCustomValues":["list",[ ...objects... ]], with the array holding one object per
     * attribute row.
     */
    private fun buildCustomValuesJson(): String {
        // serializeNulls makes a blank attribute send an explicit null value instead of leaving
        // the key out.
        val gson = GsonBuilder().apply { serializeNulls() }.create()
        val definitionCustomValues = ArrayList<DefinitionCustomValue>()
        // Each row is mapped by its type to a DataType id and a value shape; an unknown type is
        // sent as plain text, the same way as a string.
        customValueAdapter.currentList.forEach {
            when (it.type) {
                "boolean" -> {
                    // Booleans always send the switch state, never null.
                    definitionCustomValues.add(DefinitionCustomValue(
                            dataType = DefinitionCustomValue.DataType(id = 9),
                            value = it.uiBooleanValue,
                            name = it.name))
                }
                "date" -> {
                    var dateString: String? = null
                    if (it.uiStringValue?.isNotBlank() == true) {
                        // Re-parses the displayed date with the picker pattern and re-formats it
                        // as yyyy-MM-dd. Text that does not match the pattern makes parse throw.
                        val date = SimpleDateFormat(LocalizedDate.getDatePattern(), Locale.ENGLISH).parse(it.uiStringValue)
                        dateString = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date)
                    }
                    // A blank date sends a null value; otherwise it sends a date map that uses the
                    // same text for both time and date.
                    val dateMap: Map<String, String>? = if (it.uiStringValue?.isNotBlank() == true) mapOf("@type" to "date", "time" to dateString!!, "date" to dateString) else null
                    definitionCustomValues.add(DefinitionCustomValue(
                            dataType = DefinitionCustomValue.DataType(id = 10),
                            value = dateMap,
                            name = it.name))
                }
                "time" -> {
                    val timeMap: Map<String, String>? = if (it.uiStringValue?.isNotBlank() == true)
                        // A non-blank time entry sends a date map of a fixed date whose time is the
                        // picked time. A blank entry sends null.
                        mapOf("@type" to "date", "time" to it.uiStringValue!!, "date" to "1988-05-05") else null
                    // Time rows share DataType id 10 with dates.
                    definitionCustomValues.add(DefinitionCustomValue(
                            dataType = DefinitionCustomValue.DataType(id = 10),
                            value = timeMap,
                            name = it.name))
                }
                "real" -> {
                    // A real value is sent as a two-element array of the type name and the number;
                    // for example, "2.5" gives ["java.math.BigDecimal", 2.5].
                    val realArray: Array<Any?>? = if (it.uiStringValue?.isNotBlank() == true) arrayOf("java.math.BigDecimal", it.uiStringValue?.toDouble()) else null
                    definitionCustomValues.add(DefinitionCustomValue(
                            dataType = DefinitionCustomValue.DataType(id = 2),
                            value = realArray,
                            name = it.name))
                }
                "integer" -> {
                    // A blank integer sends null; otherwise the text must parse as an Int, or
                    // toInt throws.
                    val value: Int? = if (it.uiStringValue.isNullOrBlank()) null else it.uiStringValue?.toInt()
                    definitionCustomValues.add(DefinitionCustomValue(
                            dataType = DefinitionCustomValue.DataType(id = 1),
                            value = value,
                            name = it.name))
                }
                "string" -> {
                    // Free text is sent as typed; a choice row sends the value stored under the
                    // chosen key, using key 0 when none was picked.
                    if (it.choices == null) {
                        definitionCustomValues.add(DefinitionCustomValue(
                                dataType = DefinitionCustomValue.DataType(id = 18),
                                value = it.uiStringValue,
                                name = it.name))
                    } else {
                        definitionCustomValues.add(DefinitionCustomValue(
                                dataType = DefinitionCustomValue.DataType(id = 18),
                                value = it.choiceSparseArray?.get(it.choiceKey ?: 0),
                                name = it.name))
                    }
                }
                else -> {
                    definitionCustomValues.add(DefinitionCustomValue(
                            dataType = DefinitionCustomValue.DataType(id = 18),
                            value = it.uiStringValue,
                            name = it.name))
                }
            }
        }

        // Wraps the array in a two-element list whose first element is "list", then adds the
        // trailing comma that submitGoal expects.
        val diffJson = "\"definitionCustomValues\":[\"list\"," + gson.toJson(definitionCustomValues) + "],"

        return diffJson
    }

    /**
     * Shows the stored base total without any typed weight; for example, a total of 40 shows the
     * running-total label followed by 40%.
     */
    private fun updateRunningTotal() {
        if (AppshellConfiguration.getInstance().isRunningTotalEnabled) {
            txtTotalRunningWeight.text = AppResources.getResources().getText(R.string.res_runningTotal).toString() + " " + runningWeightTotal + '%'
        }
    }

    /**
     * Sends the goal and reacts to each state of the request. LOADING shows progress, SUCCESS
     * either looks up reviews or closes the form, and ERROR undoes the weight added to the running
     * total and reports the error.
     */
    private fun postGoal(newGoal: String) {
        createGoalViewModel.submitReview(newGoal).observe(this, object : Observer<Resource<Map<String, String>>> {
            override fun onChanged(resource: Resource<Map<String, String>>?) {
                when (resource?.status) {
                    app.network.resource.Status.LOADING -> {
                        baseActivity.showProgress(getString(R.string.res_loading))
                    }

                    app.network.resource.Status.SUCCESS -> {
                        // Re-enables whichever submit control this layout uses.
                        if (AppshellConfiguration.getInstance().isTablet) {
                            createMenuItem?.isEnabled = true
                        } else {
                            btnSaveCreateGoal.isEnabled = true
                        }
                        // Logs an analytics event for every successful creation, before the review
                        // branch is chosen.
                        AnalyticsUtil.trackModuleBasic("syslv000000000003821")
                        // The review lookup only runs when inclusion was left on and goal creation
                        // is enabled in the configuration; otherwise the form closes right away.
                        if (rgExcludeFromReview.checkedRadioButtonId == exclude_no.id && AppshellConfiguration.getInstance().funcBean.isGoalCreationEnabled) {
                            val personIdForPullInList: String?
                            if (!AppshellConfiguration.getInstance().personIdOfTeamMember.isNullOrEmpty()) {
                                personIdForPullInList = AppshellConfiguration.getInstance().personIdOfTeamMember
                            } else {
                                personIdForPullInList = PersistentStorage.getInstance().getString("userId")
                            }
                            // The ids may arrive quoted; for example, "\"abc\"" becomes abc. Both
                            // must be present, because the lookup and showAddToReviewDialog use
                            // !!.
                            goalDefinitionId = resource?.data!!["goalDefinitionId"]?.replace("\"", "")?.trim()
                            goalAssignmentId = resource?.data!!["goalAssignmentId"]?.replace("\"", "")?.trim()
                            // The lookup result goes to visibleToObserver, which opens the review
                            // screen or closes the form.
                            createGoalViewModel.getGoals(personIdForPullInList!!, goalDefinitionId!!).observe(this@CreateGoalFragment, visibleToObserver)
                        } else {
                            // Here progress is dismissed after dismissWithResult, which itself
                            // dismisses it only when there is no target.
                            showGoalCreatedMessage()
                            dismissWithResult()
                            baseActivity.dismissProgress()
                        }
                    }

                    app.network.resource.Status.ERROR -> {
                        baseActivity.dismissProgress()
                        // Undoes the optimistic addition from submitGoal, so a later attempt
                        // starts from the fetched total.
                        runningWeightTotal -= submittedWeight
                        submittedWeight = 0
                        if (AppshellConfiguration.getInstance().isTablet) {
                            createMenuItem?.isEnabled = true
                        } else {
                            btnSaveCreateGoal.isEnabled = true
                        }
                        try {
                            // The error message is parsed as JSON to extract a
                            // constraint-violation text.
                            val errorResponse: ErrorMessageModel = Gson().fromJson(resource?.message, ErrorMessageModel::class.java)
                            baseActivity.handleApiError(resource?.message, errorResponse.constraintViolationException?.errorMessage)
                        } catch (e: Exception) {
                            // A message that is not JSON of this shape is still passed on, without
                            // extracted text.
                            baseActivity.handleApiError(resource?.message, null)
                        }
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Keeps typed weights within 1 to 100 and previews the running total plus the typed weight
     * without storing it. The real total only changes in submitGoal.
     */
    inner class WeightTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            // Empty text shows the stored base total with no weight added.
            editable?.let {
                if (it.isNotEmpty()) {
                    // Skipped for unweighted categories, whose field holds N/A.
                    if (weightFieldEnabled) {
                        val weight = it.toString().toInt()
                        // Values outside 1 to 100 drop their last digit; for example, typing 150
                        // becomes 15, and 1005 becomes 100.
                        if (1 > weight || 100 < weight) {
                            if (weight != 0) {
                                // Integer division by 10 removes the last digit typed.
                                val newWeight = weight / 10
                                // setText runs this watcher again with the shortened value, which
                                // is now in range, and the cursor is moved back to the end.
                                edtGoalWeight.setText(newWeight.toString())
                                edtGoalWeight
                                        .setSelection(newWeight.toString().length)
                                // Update running total
                                if (AppshellConfiguration.getInstance().isRunningTotalEnabled) {
                                    // Previews the total with the shortened weight; for example, a
                                    // base of 60 with 15 shows 75%.
                                    txtTotalRunningWeight.text = AppResources.getResources().getText(R.string.res_runningTotal).toString() + " " + (runningWeightTotal + newWeight) + "%"
                                }
                                edtGoalWeight.error = AppResources.getResources().getString(R.string.res_errorGoalWeight)
                            } else {
                                // A lone 0 is cleared rather than shortened, since 0 divided by 10
                                // would still be 0.
                                edtGoalWeight.setText("")
                            }
                        } else {
                            // Update running total
                            if (AppshellConfiguration.getInstance().isRunningTotalEnabled) {
                                txtTotalRunningWeight.text = AppResources.getResources().getText(R.string.res_runningTotal).toString() + " " + (runningWeightTotal + weight) + "%"
                            }
                        }
                    }
                } else {
                    // Update running total
                    if (AppshellConfiguration.getInstance().isRunningTotalEnabled) {
                        // Empty input reverts the display to the stored base total.
                        txtTotalRunningWeight.text = AppResources.getResources().getText(R.string.res_runningTotal).toString() + " " + runningWeightTotal + '%'
                    }
                }
            }
        }
    }

    /**
     * Assembles the create-goal request as one JSON string and hands it to postGoal. The assignee
     * is the team member being acted for, or the signed-in user otherwise, and the owner and
     * source are always the signed-in user.
     */
    private fun submitGoal() {
        val goalTitle: EditText = rootView.findViewById(R.id.edtGoalTitle)
        val goalWeight: EditText = rootView.findViewById(R.id.edtGoalWeight)
        val goalDescription: EditText = rootView.findViewById(R.id.edtGoalDescription)
        // The signed-in user is recorded as the source and owner of the goal.
        val defaultAuthId = PersistentStorage.getInstance().getString("userId")
        val personIdForPullInList: String?
        if (!AppshellConfiguration.getInstance().personIdOfTeamMember.isNullOrEmpty()) {
            personIdForPullInList = AppshellConfiguration.getInstance().personIdOfTeamMember
        } else {
            personIdForPullInList = PersistentStorage.getInstance().getString("userId")
        }
        // Chooses one of two reference class names for the assignee, owner and source, depending
        // on whether the assignee id contains "persn".
        val partyClass: String = if (personIdForPullInList != null && personIdForPullInList.contains("persn")) {
            "com.garrinix.party.person.entity.ClientReference"
        } else {
            "com.garrinix.party.person.entity.EmployeeReference"
        }
        // Request dates use yyyy-MM-dd with the device's default locale.
        var dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

        var now: Date = Date()
        // Falls back to now if a date was never set, so the string below always has both dates.
        if (startDate == null) {
            startDate = LocalizedDate()
            startDate!!.timestamp = now.time
        }
        // A raw Long timestamp is accepted because DateFormat formats a Number as milliseconds.
        var startDateStr: String = dateFormat.format(startDate!!.timestamp)

        if (dueDate == null) {
            dueDate = LocalizedDate()
            dueDate!!.timestamp = now.time
        }
        var dueDateStr: String = dateFormat.format(Date(dueDate!!.timestamp))
        var title: String = goalTitle.text.toString()
        var desc: String = goalDescription.text.toString()

        var weight: String = ""
        // Reset for each submission, so an attempt with no weight undoes nothing on error.
        submittedWeight = 0
        // A weight is only sent when weights are enabled and the selected category carries one.
        if (weightEnabled && selectedCategory!!.isHasWeight) {
            if (AppshellConfiguration.getInstance().isRunningTotalEnabled &&
                    goalWeight.text.toString().isNotBlank()) {
                // The submitted weight is added to the running total here, when the request is
                // built, before any server response. A failed request takes it off again.
                submittedWeight = goalWeight.text.toString().toInt()
                runningWeightTotal += submittedWeight
            }
            // The weight goes into the request as a quoted string followed by a comma.
            weight = "\"weight\":\"" + goalWeight.text.toString() + "\","
        }

        // selectedCategory is dereferenced with !!; validateForm has already rejected the form
        // when it was null.
        var category: String = selectedCategory!!.id
        // True only when the "no" button of the exclude-from-review group is checked.
        var needsReview = if (rgExcludeFromReview.checkedRadioButtonId == exclude_no.id) true else false
        // Only the title and description are escaped with JSONObject.quote; all other values are
        // inserted as they are. The start and due dates fill both the assignment dates and the
        // fixed dates of the definition.
        var newGoal: String = "{\"@type\":\"com.garrinix.rest.service.goal.SabaGoalRestDetail\"," +
                "\"goalAssignmentDetail\":{\"assignmentId\":null," +
                "\"@type\":\"com.garrinix.rest.service.goal.RestGoalAssignmentDetail\"," +
                "\"locked\":false," +
                "\"assignee\":{\"@type\":\"" + partyClass + "\",\"id\":\"" + personIdForPullInList + "\"}," +
                "\"goalDefinition\":null," +
                "\"goalAssignmentStatus\":{\"@type\":\"com.saba.goal.entity.GoalStatusReference\",\"statusValue\":\"gstts000000000001000\",\"id\":\"gstts000000000001000\"}," +
                "\"assignmentMetadata\":{\"@type\":\"com.saba.ejb.UpdateMetadata\",\"timestamp\":null,\"locale\":{\"@type\":\"com.saba.i18n.entity.LocaleReference\",\"id\":null,\"displayName\":null},\"primaryKey\":{\"@type\":\"com.saba.persist.JsonObjectId\",\"id\":null}},\"archived\":false," +
                "\"source\":{\"@type\":\"" + partyClass + "\",\"id\":\"" + defaultAuthId + "\"}," +
                "\"startDate\":{\"@type\":\"date\",\"time\":\"" + startDateStr + "\",\"date\":\"" + startDateStr + "\"}," +
                "\"dueDate\":{\"@type\":\"date\",\"time\":\"" + dueDateStr + "\",\"date\":\"" + dueDateStr + "\"}}," +
                "\"goalDefinitionDetail\":{\"@type\":\"com.saba.rest.service.goal.RestGoalDefinitionDetail\",\"owner\":{\"@type\":\"" + partyClass + "\",\"id\":\"" + defaultAuthId + "\",\"displayName\":null}," +
                "\"id\":null,\"required\":null,\"duration\":null,\"pullInReview\":" + needsReview + ",\"smartGoal\":null,\"fixedStartDate\":{\"@type\":\"date\",\"time\":\"" + startDateStr + "\",\"date\":\"" + startDateStr + "\"},\"fixedEndDate\":{\"@type\":\"date\",\"time\":\"" + dueDateStr + "\",\"date\":\"" + dueDateStr + "\"},\"description\":" + JSONObject.quote(desc) + ",\"title\":" + JSONObject.quote(title) + ","

        // Appends the weight that was built above under the same two conditions.
        if (weightEnabled) {
            if (selectedCategory!!.isHasWeight) {
                newGoal = newGoal + weight
            }
        }

        // The custom-value fragment is added only when the adapter has rows.
        if (customValueAdapter.currentList.isNotEmpty()) {
            newGoal += buildCustomValuesJson()
        }
        // Closes goalDefinitionDetail and the outer object; goalVisibility is inserted as a quoted
        // string, which validateForm ensures is set.
        newGoal += "\"initialValue\":null," +
                "\"targetValue\":null," +
                "\"goalVisibility\":\"" + goalVisibility + "\"," +
                "\"goalCategory\":{\"@type\":\"com.saba.goal.entity.GoalCategoryReference\",\"id\":\"" + category + "\"},\"goalDefinitionStatus\":{\"@type\":\"com.saba.rest.service.goal.RestGoalDefinitionStatus\",\"listId\":\"sysli000000000006003\",\"key\":\"Active\"},\"shared\":false,\"template\":false,\"pushed\":null,\"goalMetric\":null,\"goalAction\":null,\"goalUnit\":null}}"
        // From here postGoal owns the request state and the re-enabling of the submit controls.
        postGoal(newGoal)
    }

    /**
     * Opens the add-to-review screen with this fragment as target under request code 98. Tablets
     * replace the container with a back-stack entry; phones add it under a tag.
     */
    private fun showAddToReviewDialog(reviewList: ArrayList<ReviewListBean>) {
        val fragment = AddGoalToReviewFragment.create(reviewList, goalDefinitionId!!, goalAssignmentId!!)
        // onActivityResult closes this form when request code 98 comes back.
        fragment.setTargetFragment(this@CreateGoalFragment, 98)
        if (AppshellConfiguration.getInstance().isTablet) {
            activity?.let { it.supportFragmentManager.replaceInContainerWithBackStack(fragment) }
        } else {
            activity?.let { it.supportFragmentManager.addFragmentWithTag(fragment, "addGoalToReviewFragment") }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result for request code 98 closes the form whatever the result code, so a cancelled
        // review choice still closes it.
        if (requestCode == 98) {
            dismissWithResult()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Gson target for a failed submission's message; its private setters leave filling the fields
     * to Gson.
     */
    class ErrorMessageModel {
        @SerializedName("apiErrorCode") private var apiErrorCode: Int? = null
        /**
         * Only the constraint-violation message is read, and postGoal passes it to handleApiError.
         */
        @SerializedName("ConstraintViolationException") var constraintViolationException: ConstraintViolationException? = null
            private set

        /**
         * Two instances are equal when both fields match, with nulls equal to each other.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ErrorMessageModel) return false

            if (apiErrorCode != other.apiErrorCode) return false
            if (constraintViolationException != other.constraintViolationException) return false

            return true
        }

        /**
         * Combines both fields with the usual factor of 31, hashing a null as 0.
         */
        override fun hashCode(): Int {
            var result = apiErrorCode?.hashCode() ?: 0
            result = 31 * result + (constraintViolationException?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ErrorMessageModel(" +
                    "apiErrorCode=$apiErrorCode, " +
                    "constraintViolationException=$constraintViolationException" +
                    ")"
        }

        /**
         * Nested error object whose errorMessage becomes the text that postGoal reports.
         */
        class ConstraintViolationException {
            @SerializedName("errorCode") private var errorCode: Int? = null
            /**
             * Stays null when the error JSON lacks the key.
             */
            @SerializedName("errorMessage") var errorMessage: String? = null
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ConstraintViolationException) return false

                if (errorCode != other.errorCode) return false
                if (errorMessage != other.errorMessage) return false

                return true
            }

            override fun hashCode(): Int {
                var result = errorCode?.hashCode() ?: 0
                result = 31 * result + (errorMessage?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "ConstraintViolationException(" +
                        "errorCode=$errorCode, " +
                        "errorMessage=$errorMessage" +
                        ")"
            }
        }
    }

    override fun onDestroyView() {
        // Set before the base call so that a later onActivityCreated skips rewiring the destroyed
        // view.
        viewDestroyed = true
        super.onDestroyView()
    }
}
