/*
 * Shows a list of review items from which the user picks some, then posts the picked items with
 * their weights, tied to one goal definition and one goal assignment, and closes. In SPC mode it
 * runs as a full screen with a toolbar menu action; otherwise it sizes itself as a centred dialog
 * with add and skip buttons. Selection state lives in selectedCount and allSelected, which the
 * adapter callback and the select-all control update and updateSelectAllLabel shows.
 * loadGoalReview builds the body with buildRequestJson and observes the view model result, and
 * both success and error end in closeReviewScreen, which reports RESULT_OK to any target fragment.
 */
package app.customvalue.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import goal.model.ReviewListBean
import app.bootstrap.Injectable
import app.network.resource.Resource
import app.network.resource.Status
import app.network.resource.showSnack
import com.garrinix.spc.SPCActivity
import com.garrinix.spc.binding.ListBinding
import com.garrinix.spcvems.R
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.ResourceUtil
import com.garrinix.util.popBackStack
import javax.inject.Inject

/**
 * The review items and both ids come in through the constructor, so the lint check on fragment
 * constructors is suppressed. It keeps them in the arguments, so a re-created fragment reads them
 * back.
 */
@SuppressLint("ValidFragment")
class AddGoalToReviewFragment() : DialogFragment(), Injectable {

    /**
     * Stores the items and both ids in a new arguments bundle; the list goes in as a Serializable,
     * so its ReviewListBean entries must be serializable for the bundle to be saved.
     */
    constructor(reviewItems: ArrayList<ReviewListBean>, goalDefId: String, goalAssId: String) : this() {
        arguments = Bundle().apply {
            putSerializable("reviewItems", reviewItems)
            putString("goalDefId", goalDefId)
            putString("goalAssId", goalAssId)
        }
    }

    /**
     * Each of these three reads its argument on first access and keeps it; a missing argument
     * makes the cast throw, so the fragment must be built through the parameter constructor or
     * create.
     */
    val reviewItems: ArrayList<ReviewListBean> by lazy { arguments?.getSerializable("reviewItems") as ArrayList<ReviewListBean> }
    private val goalDefId: String by lazy { arguments?.getString("goalDefId") as String }
    private val goalAssId: String by lazy { arguments?.getString("goalAssId") as String }

    companion object Factory {
        /**
         * Create an instance of AddGoalToReviewFragment
         * class.
         *
         * @param list list of review items
         * @return AddGoalToReviewFragment
         */
        fun create(
            list: ArrayList<ReviewListBean>,
            goalDefId: String,
            goalAssId: String
        ): AddGoalToReviewFragment {
            return AddGoalToReviewFragment(list, goalDefId, goalAssId)
        }
    }

    /**
     * Must be injected before onActivityCreated, which passes it to ViewModelProviders to get a
     * CreateGoalViewModel scoped to this fragment.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: CreateGoalViewModel
    private lateinit var binding: ListBinding
    private lateinit var adapter: GoalWeightAdapter
    private lateinit var baseActivity: SPCActivity

    private var viewModelInitialized: Boolean = false
    /**
     * True when every item is checked; it picks which radio icon is shown and which way
     * toggleAllItems flips.
     */
    private var allSelected: Boolean = false
    /**
     * Number of checked items; adding a review needs it above zero, and the select-all label shows
     * it next to the total.
     */
    private var selectedCount: Int = 0

    /**
     * Set to true before a close in SPC mode; only then does a later onResume show the goal message
     * and close the screen.
     */
    private var goalCreated = false

    /**
     * The add-review action exists only in SPC mode; in dialog mode the layout's btnAddReview
     * button does the same job.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (AppshellConfiguration.getInstance().isSpcEnabled()) {
            inflater.inflate(R.menu.menu_add_review, menu)
            menu.findItem(R.id.btnAddReview)
        }
    }

    /**
     * The add-review action is consumed whether or not it posts: with nothing picked it only shows
     * the error snackbar.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.btnAddReview -> {
                if (selectedCount > 0) {
                    loadGoalReview()
                } else {
                    binding.root.showSnack(getString(R.string.res_add_goal_to_review_error))
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back on the dialog shows the goal message and closes with isSPC false, so no back-stack
        // pop happens.
        val dialog: Dialog = object : Dialog(context!!) {
            override fun onBackPressed() {
                notifyGoalCreated()
                closeReviewScreen(false)
            }
        }
        return dialog
    }

    override fun onResume() {
        super.onResume()
        if (AppshellConfiguration.getInstance().isSpcEnabled()) {
            // onResume runs after onActivityCreated, so on each SPC resume this back arrow and its
            // listener replace the close icon and listener that setupToolbar set.
            val toolbar = baseActivity.findViewById<Toolbar>(com.garrinix.spc.R.id.toolbar)
            toolbar?.setNavigationIcon(R.drawable.ic_backnav_arrow_white)
            baseActivity.findViewById<Toolbar>(com.garrinix.spc.R.id.toolbar)
                .setNavigationOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        baseActivity.onBackPressed()
                    }
                })
            baseActivity.showBottomNavigation()
            // Only once a close has set goalCreated does resuming in SPC mode show the goal message
            // and close the screen: the first resume leaves the picker up.
            if (goalCreated) {
                notifyGoalCreated()
                closeReviewScreen(false)
            }
        }
    }

    private fun notifyGoalCreated() {
        baseActivity.showStyledSnackbar(0, ResourceUtil.getResources().getString(R.string.res_goalCreatedSuccess), null)
    }

    /**
     * Used only in SPC mode. The close icon's click counts as finishing: it shows the goal
     * message, sets goalCreated so a later resume closes again, and pops the back stack.
     */
    private fun setupToolbar() {
        val actionBarTitle = getString(R.string.res_add_goal_to_review)
        baseActivity.clearCacheDirectory()
        baseActivity.setToolbarTitle(actionBarTitle, true)

        baseActivity.findViewById<Toolbar>(com.garrinix.spc.R.id.toolbar)
            .setNavigationIcon(R.drawable.ic_close_screen_white)
        baseActivity.findViewById<Toolbar>(com.garrinix.spc.R.id.toolbar)
            .setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    notifyGoalCreated()
                    goalCreated = true
                    closeReviewScreen(true)
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Requesting the options menu here lets onCreateOptionsMenu add the SPC action.
        this.setHasOptionsMenu(true)
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_add_goal_to_review, container, false
        )
        // Lets data-bound values in the layout follow this fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws unless the host is an SPCActivity; every later step uses baseActivity,
        // so it must be set first.
        baseActivity = activity as SPCActivity
        if (!AppshellConfiguration.getInstance().isSpcEnabled()) {
            val displaymetrics = DisplayMetrics()
            baseActivity.windowManager.defaultDisplay.getMetrics(displaymetrics)
            // The dialog takes 90% of the screen height and 60% of its width; on a 1920 by 1080
            // pixel display that is 1728 by 648.
            val height = (displaymetrics.heightPixels * 0.90).toInt()
            val width = (displaymetrics.widthPixels * 0.60).toInt()
            val window = dialog?.window
            val wlp = window!!.attributes
            wlp.gravity = Gravity.CENTER
            wlp.width = width
            wlp.height = height
            window.attributes = wlp
            window.setBackgroundDrawableResource(R.drawable.rounded_border_material)
            // Touching outside doesn't close it, so the user leaves only through add, skip or
            // back.
            dialog!!.setCanceledOnTouchOutside(false)
            binding.btnAddReview?.setOnClickListener {
                if (selectedCount > 0) {
                    loadGoalReview()
                } else {
                    baseActivity.showSnackbar(0, resources.getString(R.string.res_add_goal_to_review_error), view)
                }
            }
            binding.btnSkipReview?.setOnClickListener {
                notifyGoalCreated()
                closeReviewScreen(false)
            }
        } else {
            setupToolbar()
        }
        // Getting the view model here, after viewModelFactory is injected, lets loadGoalReview use
        // it; the list and the select-all control are wired in the same block.
        if (!viewModelInitialized) {
            viewModel = ViewModelProviders.of(
                this, viewModelFactory
            ).get(CreateGoalViewModel::class.java)

            setupRecyclerView()
            binding.radioReviewSelectAll.setOnClickListener {
                toggleAllItems()
            }
        }
    }

    /**
     * Set up the recycler view to display the
     * list of goal review items.
     */
    private fun setupRecyclerView() {
        // The value passed to the listener is added to the running count, so it acts as a change;
        // with 5 items and 4 checked, a report of 1 gives 5 and allSelected turns true.
        adapter = GoalWeightAdapter(object : OnImpressionSelectedListener {
            override fun onImpressionSelected(selectedCount: Int) {
                this@AddGoalToReviewFragment.selectedCount += selectedCount
                allSelected = this@AddGoalToReviewFragment.selectedCount == reviewItems.size
                updateSelectAllLabel()
            }

        })
        binding.reviewListRecyclerView.adapter = adapter
        // The adapter gets the same item objects, so isChecked values set by toggleAllItems show
        // once notifyDataSetChanged runs.
        adapter.submitList(reviewItems)
        updateSelectAllLabel()
    }

    /**
     * Toggle the select all flag for all review items.
     */
    private fun toggleAllItems() {
        // Flips from the current state: with only some items checked allSelected is false, so one
        // tap checks all; with all checked, a tap clears all.
        allSelected = !allSelected
        for (model in reviewItems) {
            model.isChecked = allSelected
        }
        selectedCount = if (allSelected) reviewItems.size else 0
        updateSelectAllLabel()
        // A full refresh is needed because every row's check state may have changed.
        adapter.notifyDataSetChanged()
    }

    /**
     * Pass the count of total selected items and total items
     * in list into the string and apply to the label.
     */
    private fun updateSelectAllLabel() {
        baseActivity.hideKeyboard()
        val text = ResourceUtil.getResources().getString(R.string.selectAll)
        // selectAll is a format string that takes the checked count and then the total, such as 2
        // and 5.
        binding.radioReviewSelectAll.text = String.format(text, selectedCount, reviewItems.size)

        val radioImageCheck: Drawable?
        radioImageCheck =
            if (allSelected) ResourceUtil.getResources().getDrawable(R.drawable.ic_radio_checked, null)
            else
                ResourceUtil.getResources().getDrawable(R.drawable.ic_radio_unchecked, null)

        binding.radioReviewSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
            radioImageCheck, null, null, null
        )
    }

    /**
     * Form a json string needed for goal review API request.
     *
     * @return json string to request review API
     */
    private fun buildRequestJson(): String {
        // Requires reviewItems to be non-empty, since listId comes from the first item and applies
        // to the whole request; the two ids fill both the id fields and the primaryKey objects.
        val model = StringBuilder()
        model.append("{\"@type\":\"com.garrinix.performance.services.review.ReviewItemData\"")
        model.append(",\"goalReferenceWrapper\":{")
        model.append("\"@type\":\"com.garrinix.goal.GoalReferenceWrapper\",\"goalDefinition\":{\"@type\":\"com.garrinix.goal.entity.GoalDefinitionReference")
        model.append("\",\"sourceType\":\"Goal\",\"componentName\":\"Goal Definition")
        model.append("\",\"activitySourceType\":{\"listId\":\"").append(reviewItems[0].listId)
        model.append("\",\"sourceType\":5,\"key\":\"5\",\"displayName\":\"Goal\"").append("}")
        model.append(",\"prescriptionActionType\":{\"logicClassForPrescriptionActionType\":")
        model.append("\"GoalPrescriptionPush\",\"displayName\":\"Goal\",\"name\":\"GoalDefinition\",\"key\":\"1\"").append("}")
        model.append(",\"id\":\"").append(goalDefId).append("\"")
        model.append(",\"primaryKey\":{\"@type\":\"com.saba.persist.ObjectId\",\"id\":\"").append(goalDefId)
        model.append("\",\"prefix\":\"gdefn\"}")
        model.append(",\"displayName\":null,\"locale\":{\"@type\":\"loclref\",\"id\":\"local000000000000001\"").append(",\"displayName\":\"English\"}}")
        model.append(",\"goalAssignment\":{")
        model.append("\"@type\":\"com.saba.goal.entity.GoalAssignmentReference\",\"sourceType\":\"Goal\"").append(",\"id\":\"")
            .append(goalAssId).append("\"")
        model.append(",\"primaryKey\":{\"@type\":\"com.saba.persist.ObjectId\",\"id\":\"")
            .append(goalAssId).append("\"").append(",\"prefix\":\"gasgn\"}")
        model.append(",\"displayName\":\"").append(goalAssId).append("\"")
        model.append(",\"locale\":{\"@type\":\"loclref\",\"id\":\"local000000000000001\"")
            .append(",\"displayName\":\"English\"}}")
        model.append("}")
        // Only checked items go in, each as a ReviewData object with its id and weight; the weight
        // is written unquoted, as a JSON number.
        val list = ArrayList<String>()
        for (review in reviewItems) {
            if (review.isChecked) {
                list.add(
                    "{\"@type\":\"com.garrinix.performance.services.review.ReviewData\"" +
                            ",\"reviewId\":\"" + review.id + "\"" +
                            ",\"itemWeight\":" + review.weight + "}"
                )
            }
        }
        // $list uses ArrayList.toString, which joins entries with a comma and space inside
        // brackets, so two picks give "reviewDataList":["list",[{...}, {...}]] and none gives
        // ["list",[]].
        model.append(",\"reviewDataList\":[\"list\",$list]}")
        return model.toString()
    }

    /**
     * isSPC matters only when there is no dialog; then it decides whether the host's back stack is
     * popped.
     */
    private fun closeReviewScreen(isSPC: Boolean) {
        baseActivity.dismissProgress()

        // With a dialog, any target fragment gets RESULT_OK with an empty Intent before the dialog
        // is dismissed; without one, the same result is sent, and in SPC mode the fragment is
        // popped off.
        if (dialog != null) {
            if (targetFragment != null) {
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent())
            } else {
                baseActivity.dismissProgress()
            }

            dialog?.dismiss()
        } else {
            if (targetFragment != null) {
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent())
            }
            if (isSPC) activity?.let { popBackStack(it.supportFragmentManager) }
        }
    }

    /**
     * Both success and error close the screen. In SPC mode goalCreated is set first.
     */
    private fun loadGoalReview() {
        val body: String = buildRequestJson()
        // Observing with viewLifecycleOwner stops updates once this fragment's view is destroyed.
        viewModel.submitGoalWeightPost(body).observe(viewLifecycleOwner, Observer<Resource<String>> {
            when (it.status) {
                Status.LOADING -> {
                    // The progress stays up until SUCCESS or ERROR dismisses it.
                    baseActivity.showProgress(getString(R.string.res_loading))
                }
                Status.SUCCESS -> {
                    baseActivity.dismissProgress()
                    baseActivity.showStyledSnackbar(
                        0,
                        ResourceUtil.getResources().getString(R.string.res_goal_created_success_approved_by_manager),
                        null
                    )
                    if (AppshellConfiguration.getInstance().isSpcEnabled()) {
                        goalCreated = true
                        closeReviewScreen(true)
                    } else closeReviewScreen(false)
                }
                Status.ERROR -> {
                    baseActivity.dismissProgress()
                    baseActivity.handleApiError(it.message, null)
                    // After the API error the goal message is still shown, as on skip and back.
                    notifyGoalCreated()
                    if (AppshellConfiguration.getInstance().isSpcEnabled()) {
                        goalCreated = true
                        closeReviewScreen(true)
                    } else closeReviewScreen(false)
                }
                else -> {

                }
            }
        })
    }

}
