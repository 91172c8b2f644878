/*
 * Runs a form for leaving an impression: the user picks recipients as chips in a search field,
 * writes the text, and may attach a badge, reward points and a visibility choice before posting.
 * onCreate turns the arguments into an optional preselected person. onActivityCreated gets the
 * view model and calls observeViewModel, which runs each section's setup in a fixed order.
 * Listeners write into the view model's selectedImpressions, selectedPerson, score, visibility and
 * subject id, and observers redraw the form from those values. The badge, reward and privacy
 * screens open either by back-stack replacement (legacy layout) or inside the R.id.fullScreen
 * container. Posting goes through isInputValid, then either the NPS screen or the view model, and
 * the postResult observer handles progress, closing the form and errors.
 */
package com.garrinix.screens.impression.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.hootsuite.nachos.NachoTextView
import com.garrinix.analytics.AnalyticsUtil
import app.ui.fragment.BaseFragment
import app.async.Result
import app.impression.ImpressionViewModelFactory
import app.impression.bean.SuggestedImpressionsBean
import app.impression.adapter.ImpressionBadgeFragment
import app.impression.adapter.ImpressionsFragment
import app.impression.adapter.ImpressionNpsFragment
import app.impression.adapter.ImpressionPrivacyFragment
import app.impression.adapter.ImpressionRewardFragment
import app.impression.adapter.PersonSearchAdapter
import app.impression.adapter.SuggestedImpressionsAdapter
import app.impression.viewmodel.ImpressionPostViewModel as LeaveImpressionViewModel
import com.garrinix.spc.SPCActivity
import com.garrinix.spc.model.Lesson as Person
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.ResourceUtil
import com.garrinix.util.addFragment
import com.garrinix.util.replaceInContainerWithBackStack
import kotlinx.android.synthetic.main.leave_impression.view.*
import java.io.File

class LeaveImpressionFragment : BaseFragment(), SuggestedImpressionsAdapter.SuggestedImpressionListener {
    /**
     * Inflated in onCreateView; every setup method reaches its views through it, so none of them
     * may run before onCreateView.
     */
    private lateinit var rootView: View
    /**
     * Assigned in onActivityCreated just before observeViewModel; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var leaveImpressionViewModel: LeaveImpressionViewModel
    /**
     * Read once when the fragment is constructed. It decides whether child screens replace this
     * one on the back stack or are added into R.id.fullScreen, and whether setupLayout runs.
     */
    private val isLegacyLayout = AppshellConfiguration.getInstance().isLegacyLayout
    /**
     * Used only as the alpha for the reward controls while rewards can't be given; the sheet sizes
     * in toggleSuggestions use their own literals.
     */
    private val sheetRatio = 0.4f
    /**
     * One instance each for the fragment's lifetime, so the same child object is opened every
     * time; setup methods make this form their target fragment.
     */
    private val badgeFragment = ImpressionBadgeFragment()
    private val rewardFragment = ImpressionRewardFragment()
    private val privacyFragment = ImpressionPrivacyFragment()
    /**
     * Written in onActivityCreated and read in onResume, both only under the legacy layout, so the
     * two conditions must stay matched.
     */
    private lateinit var previousScreenTopBarTitle: String
    /**
     * Set only by toggleSuggestions; the touch handlers read it to decide whether to collapse the
     * sheet.
     */
    private var isSuggestionsVisible = false
    /**
     * Created in setupSuggestions; collapseSuggestions and toggleSuggestions need that setup to
     * have run.
     */
    private lateinit var suggestedImpressionsBottomSheetBehavior: BottomSheetBehavior<RelativeLayout>
    private var isDirectFlow: Boolean = false // Whether the screen was opened through the direct flow.
    /**
     * Built in onCreate only when a PERSON_ID argument exists; setupPersonSearch turns it into a
     * preselected chip.
     */
    private var person: Person? = null
    /**
     * Set in setupLayout as the card width, and stays 0 under the legacy layout. toggleSuggestions
     * takes 40% of it as the non-legacy peek height: a 1080 px wide phone gives 648 here and a
     * peek of 259.
     */
    private var sheetPeekHeight = 0

    companion object {
        /**
         * The slug is stored under PERSON_IMAGE_URL. A null person stores a null id, so onCreate
         * leaves person null.
         */
        @JvmStatic
        fun newInstance(isDirectFlow: Boolean,
                        person: Person?): LeaveImpressionFragment = LeaveImpressionFragment().apply {
            arguments = Bundle().apply {
                putBoolean("is_direct_flow", isDirectFlow)
                putString("PERSON_ID", person?.id)
                putString("PERSON_NAME", person?.name)
                putString("PERSON_IMAGE_URL", person?.slug)
            }
        }

        /**
         * Uses the same keys as newInstance, so onCreate reads both builders the same way.
         */
        fun createFromStrings(isDirectFlow: Boolean, id: String?, name: String?, imageUrl: String?): LeaveImpressionFragment = LeaveImpressionFragment().apply {
            arguments = Bundle().apply {
                putBoolean("is_direct_flow", isDirectFlow)
                putString("PERSON_ID", id)
                putString("PERSON_NAME", name)
                putString("PERSON_IMAGE_URL", imageUrl)
            }
        }
    }

    /**
     * Set on the full-screen container in setupLayout. Giving the container a click listener makes
     * it consume taps around the card instead of passing them to views beneath.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            //Do nothing
        }
    }

    /**
     * Zero peek plus the hidden state puts the sheet out of sight; the sheet callback then turns
     * hidden into collapsed with zero peek. isSuggestionsVisible is left unchanged here.
     */
    private fun collapseSuggestions() {
        suggestedImpressionsBottomSheetBehavior.peekHeight = 0
        suggestedImpressionsBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * importPicassoLibraries is called before each child screen or sheet opens, as in giveReward,
     * setupVisibility and toggleSuggestions.
     */
    private fun openFullScreenFragment(){
        AppshellConfiguration.getInstance().importPicassoLibraries(mBaseActivity)
        if(isLegacyLayout){
            replaceInContainerWithBackStack(activity!!.supportFragmentManager,
                badgeFragment)
        }else {
            addFragment(R.id.fullScreen,activity!!.supportFragmentManager, badgeFragment)
        }
    }

    private fun giveReward() {
        // The check is size <= 1, so the reward screen also opens when no recipient has been
        // chosen yet.
        if (leaveImpressionViewModel.selectedImpressions.size <= 1) {// Rewards can only be given to a single person
            AppshellConfiguration.getInstance().importPicassoLibraries(mBaseActivity)
            if(isLegacyLayout){
                replaceInContainerWithBackStack(activity!!.supportFragmentManager,
                    rewardFragment)
            }else {
                addFragment(R.id.fullScreen,activity!!.supportFragmentManager, rewardFragment)
            }
        } else {
            mBaseActivity.hideKeyboard()
            mBaseActivity.showSnackbar(Snackbar.LENGTH_LONG,
                    ResourceUtil.getResources().getString(R.string.res_cannot_give_reward), null)
        }
    }

    /**
     * With the NPS preference on and a single recipient, nothing is posted here; the NPS screen
     * opens instead. With several recipients, or with the preference off, the view model posts at
     * once.
     */
    private fun postImpression() {
        if (isInputValid()) {
            if(AppPreferences.getInstance().getBoolean("NPS")){
                if (leaveImpressionViewModel.selectedImpressions.size <= 1)
                {
                    mBaseActivity.hideKeyboard()
                    // The list can't be empty here, since isInputValid returns false for zero
                    // recipients.
                    val name: String = leaveImpressionViewModel.selectedImpressions.get(0).name
                    openPersonScreen(name)
                }
                else
                    leaveImpressionViewModel.postImpression()
            }else
                leaveImpressionViewModel.postImpression()
        } else
            mBaseActivity.hideKeyboard()

    }

    /**
     * The image, label and button all open the same badge picker. Focus is cleared first so
     * neither text field stays focused under the picker.
     */
    private fun setupBadgeViews() {
        badgeFragment.setTargetFragment(this, 0)
        rootView.imgImpBadge.setOnClickListener {
            rootView.searchForPerson.clearFocus()
            rootView.impEditText.clearFocus()
            openFullScreenFragment()
        }
        rootView.txtImpBadge.setOnClickListener {
            rootView.searchForPerson.clearFocus()
            rootView.impEditText.clearFocus()
            openFullScreenFragment()
        }
        rootView.btnImpBadge.setOnClickListener {
            rootView.searchForPerson.clearFocus()
            rootView.impEditText.clearFocus()
            openFullScreenFragment()
        }
        // Clearing selectedPerson to null makes the observer below hide all three badge views.
        rootView.imgImpBadgeRemove.setOnClickListener {
            leaveImpressionViewModel.unselectMatchingPersons()
            leaveImpressionViewModel.selectedPerson.value = null
        }
        // The badge is shown only when it is non-null and isEnabled is true; null or disabled
        // hides all three views. The 100 ms fade is scoped to cnsLytImp.
        leaveImpressionViewModel.selectedPerson.observe(this, Observer { badge ->
            val transitionSet = TransitionSet().apply {
                addTransition(Fade())
                duration = 100
            }
            TransitionManager.beginDelayedTransition(rootView.cnsLytImp, transitionSet)
            if (badge?.isEnabled == true) {
                rootView.txtImpBadge.visibility = View.VISIBLE
                rootView.imgImpBadge.visibility = View.VISIBLE
                rootView.imgImpBadgeRemove.visibility = View.VISIBLE
                rootView.txtImpBadge.text = badge.subtitle
                // Name of the locally cached copy of the badge image
                val data = org.apache.commons.io.FilenameUtils.getName(badge.footer)

                val file =  File(AppshellConfiguration.getInstance().imageDir, data)
                if(file.exists()){
                    AppshellConfiguration.getInstance().loadImageFile(rootView.imgImpBadge, file, R.drawable.impressions)
                }else{
                    AppshellConfiguration.getInstance().loadImageWithPlaceholder(rootView.imgImpBadge, badge.footer, R.drawable.impressions)
                }
            } else {
                rootView.txtImpBadge.visibility = View.GONE
                rootView.imgImpBadge.visibility = View.GONE
                rootView.imgImpBadgeRemove.visibility = View.GONE
            }
        })
    }

    /**
     * Runs only outside the legacy layout, and before the other setup methods.
     */
    private fun setupLayout() {
        rootView.imgImpTabClose.setOnClickListener {
            activity?.onBackPressed()
        }
        rootView.imgImpTabPostImpr.setOnClickListener {
            postImpression()
        }
        mBaseActivity.findViewById<FrameLayout>(R.id.fullScreen).setOnClickListener(NoOpClickListener)
        // Example: a 1200 px wide "androidXLarge" screen gives a 600 px card, and a 1080 px phone
        // gives 648 px.
        sheetPeekHeight = if(AppshellConfiguration.getInstance().screenSize == "androidXLarge") {
            (mBaseActivity.screenWidth * 0.5).toInt()
        } else {
            (mBaseActivity.screenWidth * 0.6).toInt()
        }
        // The card's height is a share of the container that holds the form: the full-screen
        // container, or the main one when a profile opens the form there.
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                sheetPeekHeight,
                (mBaseActivity.findViewById<View>(id).height * 0.9).toInt())
        // The margins are raw pixels, not dp.
        params.setMargins(10, 10, 10, 10)
        rootView.lytImpParent.layoutParams = params
        rootView.lytImpParent.background = ContextCompat.getDrawable(mBaseActivity, R.drawable.rounded_border_material)
    }

    private fun setupEditText() {
        // Captured by the watcher below, so it keeps its value across text changes for the
        // lifetime of the listener.
        var isLimitExceeded = false
        rootView.impEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Do Nothing
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Do Nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The check reads isLimitExceeded before it is updated, so the snackbar appears
                // on the change that first reaches 2000.
                if (s.length >= 2000 && !isLimitExceeded) {
                    mBaseActivity.hideKeyboard()
                    mBaseActivity.showSnackbar(Snackbar.LENGTH_LONG,
                            ResourceUtil.getResources().getString(R.string.res_maximum_text_limit), null)
                }
                // Recomputed on every change, so going back below 2000 re-arms the warning:
                // 1999→2000 warns, 2000→2001 stays quiet, and 2001→1999→2000 warns again.
                isLimitExceeded = s.length >= 2000
                val transitionSet = TransitionSet().apply {
                    addTransition(Fade())
                    addTransition(Slide(Gravity.START))
                }
                // A fade-and-slide transition starts on each change, so the indicator animates
                // when it appears or disappears.
                TransitionManager.beginDelayedTransition(rootView.cnsLytImp, transitionSet)
                // The suggestions indicator shows only while the text is empty; the else-if avoids
                // setting GONE again on every keystroke.
                if (s.isEmpty()) {
                    rootView.imgImpSuggestedImpIndicator.visibility = View.VISIBLE
                } else if (rootView.imgImpSuggestedImpIndicator.visibility != View.GONE) {
                    rootView.imgImpSuggestedImpIndicator.visibility = View.GONE
                }

                // The text reaches the view model here, and isInputValid reads it back through
                // getSubjectId.
                leaveImpressionViewModel.setSubjectId(s.toString())

                // Past five lines the scroll container moves to the edit text's bottom edge.
                if(rootView.impEditText.lineCount > 5){
                    rootView.scrollImp.scrollTo(0, rootView.impEditText.bottom)
                }

            }
        })
        // Returning false lets the normal touch handling, such as focus and cursor placement, go
        // on after the sheet collapses.
        rootView.impEditText.setOnTouchListener {v, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                if (isSuggestionsVisible) {
                    collapseSuggestions()
                }
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Opens the privacy screen the same way badges open, and labels the current visibility.
     */
    private fun setupVisibility() {
        privacyFragment.setTargetFragment(this,0)
        rootView.txtImpVisibility.setOnClickListener {
            AppshellConfiguration.getInstance().importPicassoLibraries(mBaseActivity)
            if(isLegacyLayout){
                replaceInContainerWithBackStack(activity!!.supportFragmentManager,
                    privacyFragment)
            }else {
                addFragment(R.id.fullScreen,activity!!.supportFragmentManager, privacyFragment)
            }
        }
        // A null value leaves the label as it is. Any value other than publicVisibility shows the
        // receivers-and-managers text.
        leaveImpressionViewModel.visibility.observe(this, Observer { s ->
            if (s != null) {
                if (s == leaveImpressionViewModel.publicVisibility) {
                    rootView.txtImpVisibility.text = String.format(ResourceUtil.getResources().getString(R.string.res_visibile_to), ResourceUtil.getResources().getString(R.string.res_everyone_organization))
                } else {
                    rootView.txtImpVisibility.text = String.format(ResourceUtil.getResources().getString(R.string.res_visibile_to), ResourceUtil.getResources().getString(R.string.res_receivers_and_managers))
                }
            }
        })
    }

    private fun setupRewards() {
        // Both the configuration flag and the isImpressionReward preference must be true.
        // Otherwise only the points button is hidden, and no reward listeners or observers are
        // registered.
        if (AppshellConfiguration.getInstance().funcBean.isRewardEnabled && AppPreferences.getInstance().getBoolean("isImpressionReward")) {
            rewardFragment.setTargetFragment(this, 0)
            rootView.txtImpRewardGiven.setOnClickListener {
                rootView.searchForPerson.clearFocus()
                rootView.impEditText.clearFocus()
                giveReward()
            }
            rootView.txtImpReward.setOnClickListener {
                rootView.searchForPerson.clearFocus()
                rootView.impEditText.clearFocus()
                giveReward()
            }
            rootView.btnImpRewardPoints.setOnClickListener {
                rootView.searchForPerson.clearFocus()
                rootView.impEditText.clearFocus()
                giveReward()
            }
            // This runs apart from the chip listeners, so reconnecting restores the button even
            // when several recipients are selected; giveReward then rejects the tap with a
            // snackbar. Offline, the button is dimmed to 0.4 and its click listener removed.
            AppshellConfiguration.getInstance().networkBroadcastReceiver.connectionLiveData.observe(this, Observer {
                if (it != null && it) {
                    rootView.btnImpRewardPoints.setOnClickListener {
                        rootView.searchForPerson.clearFocus()
                        rootView.impEditText.clearFocus()
                        giveReward()
                    }
                    rootView.btnImpRewardPoints.animate().alpha(1f)
                } else {
                    rootView.btnImpRewardPoints.animate().alpha(sheetRatio)
                    rootView.btnImpRewardPoints.setOnClickListener(null)
                }
            })

            // Setting the score to null makes the observer below hide the reward views.
            rootView.imgImpPointsRemove.setOnClickListener {
                leaveImpressionViewModel.score.value = null
            }
            // A non-null score shows the three reward views and writes the score through toString;
            // null hides them, with a 500 ms fade.
            leaveImpressionViewModel.score.observe(this, Observer {
                val transitionSet = TransitionSet().apply {
                    addTransition(Fade())
                    duration = 500
                }
                TransitionManager.beginDelayedTransition(rootView.cnsLytImp, transitionSet)
                if (it != null) {
                    rootView.txtImpReward.visibility = View.VISIBLE
                    rootView.txtImpRewardGiven.visibility = View.VISIBLE
                    rootView.imgImpPointsRemove.visibility = View.VISIBLE
                    rootView.txtImpRewardGiven.text = it.toString()
                } else {
                    rootView.txtImpReward.visibility = View.GONE
                    rootView.txtImpRewardGiven.visibility = View.GONE
                    rootView.imgImpPointsRemove.visibility = View.GONE
                }
            })
        } else {
            rootView.btnImpRewardPoints.visibility = View.GONE
        }
    }

    private fun setupPersonSearch() {
        // Starts empty and is handed to the adapter. The adapter is null when the fragment has no
        // context.
        val resultItems: ArrayList<Person> = ArrayList()
        val adapter: PersonSearchAdapter? = context?.let { PersonSearchAdapter(leaveImpressionViewModel, it, resultItems) }
        rootView.searchForPerson.setAdapter(adapter)

        // Called with each chip's icon URL and hands the loading to loadChipIcon.
        val chipTokenizationHandler = com.hootsuite.nachos.chip.ChipSpan.IconLoader { url, chip ->
            AppshellConfiguration.getInstance().loadChipIcon(chip, url, rootView.searchForPerson)
        }

        // Casts obj to Person. The slug becomes the chip's icon URL and the Person itself becomes
        // the chip data, which the add and remove listeners read back through chip.data.
        val tokenBuilder = object : com.hootsuite.nachos.chip.ChipCreator<com.hootsuite.nachos.chip.ChipSpan> {
            override fun createChip(context: Context, text: CharSequence, obj: Any?): com.hootsuite.nachos.chip.ChipSpan {
                return com.hootsuite.nachos.chip.ChipSpan(context, text, ContextCompat.getDrawable(mBaseActivity, R.drawable.profile_thumbnail),
                        (obj as Person).slug,
                        obj,
                        chipTokenizationHandler)
            }
        }

        rootView.searchForPerson.setChipTokenizer(com.hootsuite.nachos.tokenizer.SpanChipTokenizer(mBaseActivity, tokenBuilder, com.hootsuite.nachos.chip.ChipSpan::class.java))

        // The chip-add listener is registered further down, so this chip is added to
        // selectedImpressions directly. The id check stops a duplicate when the view model already
        // holds this person.
        if (person != null) {
            rootView.searchForPerson.addChip(person!!.name, person!!)
            if (leaveImpressionViewModel.selectedImpressions.none { it.id == person!!.id }) {
                leaveImpressionViewModel.selectedImpressions.add(person!!)
            }
        }

        rootView.searchForPerson.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each change in the search field scrolls to the edit text's bottom.
                rootView.scrollImp.scrollTo(0, rootView.impEditText.bottom)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Marks a press that started while the search field had no focus.
        var isTouchedFirstTime = false

        rootView.searchForPerson.setOnTouchListener { v, event ->

            if (event?.action == MotionEvent.ACTION_DOWN) {

                if (isSuggestionsVisible) {
                    collapseSuggestions()
                }
            }

            if (!v!!.isFocused && event?.action == MotionEvent.ACTION_DOWN) {
                isTouchedFirstTime = true
            }

            // On the matching release, the event is passed to the field by hand and the cursor is
            // moved to the end. Returning true keeps the framework from running its own touch
            // handling a second time, which could move the cursor again.
            if(isTouchedFirstTime && event?.action == MotionEvent.ACTION_UP) {
                rootView.searchForPerson.onTouchEvent(event)

                rootView.searchForPerson.setSelection(rootView.searchForPerson.text.length)

                isTouchedFirstTime = false

                // Past four lines, the scroll also passes the bottom button row so the field stays
                // in view.
                if(rootView.searchForPerson.lineCount > 4){
                    rootView.scrollImp.scrollTo(0, rootView.impEditText.bottom + rootView.cnsImpBottomButtonParents.height)
                }
                return@setOnTouchListener true
            }

            return@setOnTouchListener false
        }

        rootView.searchForPerson.setOnChipRemoveListener(object : NachoTextView.OnChipRemoveListener {
            override fun onChipRemoved(chip: com.hootsuite.nachos.chip.Chip?) {
                // Removes only the first entry whose id matches the chip's Person.
                for (i in 0 until leaveImpressionViewModel.selectedImpressions.size) {
                    if (leaveImpressionViewModel.selectedImpressions[i].id == (chip!!.data as Person).id) {
                        leaveImpressionViewModel.selectedImpressions.removeAt(i)
                        break
                    }
                }
                // Reward controls are restored only when exactly one recipient remains; going down
                // to zero leaves them as they are.
                if (leaveImpressionViewModel.selectedImpressions.size == 1) {
                    rootView.btnImpRewardPoints.animate().alpha(1f)
                    rootView.txtImpRewardGiven.animate().alpha(1f)
                    rootView.txtImpReward.animate().alpha(1f)

                    rootView.btnImpRewardPoints.setOnClickListener {
                        rootView.searchForPerson.clearFocus()
                        rootView.impEditText.clearFocus()
                        giveReward()
                    }
                }
            }
        })

        rootView.searchForPerson.setOnChipAddListener(object : NachoTextView.OnChipAddListener {
            override fun onChipAdded(chip: com.hootsuite.nachos.chip.Chip?) {
                // Appended without a duplicate check. With two or more recipients the reward
                // controls dim and the button loses its listener, but the reward labels keep
                // theirs, and giveReward still guards that case.
                leaveImpressionViewModel.selectedImpressions.add(chip!!.data as Person)

                if (leaveImpressionViewModel.selectedImpressions.size > 1) {
                    rootView.btnImpRewardPoints.animate().alpha(sheetRatio)
                    rootView.txtImpRewardGiven.animate().alpha(sheetRatio)
                    rootView.txtImpReward.animate().alpha(sheetRatio)

                    rootView.btnImpRewardPoints.setOnClickListener(null)
                }
            }
        })
    }

    /**
     * Loads seven fixed suggestion strings; this fragment is the adapter's listener, so taps
     * arrive in onSuggestedClicked.
     */
    private fun setupSuggestions() {
        val suggestedImpressions = ArrayList<SuggestedImpressionsBean>()

        suggestedImpressions.add(SuggestedImpressionsBean(ResourceUtil.getResources().getString(R.string.res_suggestion_good_job)))
        suggestedImpressions.add(SuggestedImpressionsBean(ResourceUtil.getResources().getString(R.string.res_suggestion_presentation)))
        suggestedImpressions.add(SuggestedImpressionsBean(ResourceUtil.getResources().getString(R.string.res_suggestion_thank_for_work)))
        suggestedImpressions.add(SuggestedImpressionsBean(ResourceUtil.getResources().getString(R.string.res_suggestion_communication)))
        suggestedImpressions.add(SuggestedImpressionsBean(ResourceUtil.getResources().getString(R.string.res_suggestion_excellent_job)))
        suggestedImpressions.add(SuggestedImpressionsBean(ResourceUtil.getResources().getString(R.string.res_suggestion_nice_work)))
        suggestedImpressions.add(SuggestedImpressionsBean(ResourceUtil.getResources().getString(R.string.res_suggestion_nailed_it)))

        val suggestionsAdapter = SuggestedImpressionsAdapter(suggestedImpressions,this)
        rootView.rcyImpSuggestedImpressions.layoutManager = LinearLayoutManager(context)
        rootView.rcyImpSuggestedImpressions.adapter = suggestionsAdapter

        rootView.imgImpSuggestedImpIndicator.setOnClickListener {
            toggleSuggestions()
        }

        rootView.btnImpSuggestedImpressions.setOnClickListener {
            toggleSuggestions()
        }

        // BottomSheetBehavior.from throws IllegalArgumentException when the sheet view has no
        // bottom-sheet behavior in a CoordinatorLayout.
        suggestedImpressionsBottomSheetBehavior = BottomSheetBehavior.from(rootView.bottomSheetImpSuggestedImpressions)
        suggestedImpressionsBottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                //Do Nothing
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if(newState == BottomSheetBehavior.STATE_HIDDEN){ // the sheet can be hidden by a swipe; bring it back collapsed with no peek height
                    suggestedImpressionsBottomSheetBehavior.peekHeight = 0
                    suggestedImpressionsBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        })
    }

    /**
     * setupPersonSearch runs before setupRewards, so the connectivity observer registered later
     * can reset the points button's listener and alpha after the chip listeners have set them.
     */
    private fun observeViewModel() {
        if(!isLegacyLayout){
            setupLayout()
        }
        setupPersonSearch()
        setupVisibility()
        setupEditText()
        setupSuggestions()
        setupBadgeViews()
        setupRewards()
        rootView.cnsLytImp.setOnClickListener {
            rootView.impEditText.requestFocus()
            // The connectivity call's result is not used here.
            AppshellConfiguration.getInstance().isNetworkConnected(mBaseActivity)
            if(isSuggestionsVisible){
                collapseSuggestions()
            }
        }
        // Loading shows the progress dialog, and both Success and Error dismiss it.
        leaveImpressionViewModel.postResult.observe(this, Observer<Result<String>> { posted ->
            // Error and Loading are Results of no element type, so the state is matched as Result<*>.
            val result: Result<*> = posted
            when (result) {
                is Result.Success<*> -> {
                    mBaseActivity.dismissProgress()
                    mBaseActivity.hideKeyboard()

                    // The impressions list that opened this screen (its target) is refreshed only
                    // when connected.
                    if(AppshellConfiguration.getInstance().isNetworkConnectedActivity && targetFragment is ImpressionsFragment){
                        (targetFragment as ImpressionsFragment).refreshImpressionList()
                    }
                    // The analytics event fires only when the returned text equals the localized
                    // res_impression_sent string.
                    if((result.data as String) == getString(R.string.res_impression_sent)){
                        AnalyticsUtil.trackModuleBasic("syslv000000000003831")
                    }

                    // The form is closed first, then the returned message is shown as a styled
                    // snackbar on the activity.
                    activity?.onBackPressed()
                    mBaseActivity.showStyledSnackbar(Snackbar.LENGTH_LONG, (result.data as String), null)
                }
                is Result.Loading -> {
                    mBaseActivity.showProgress(ResourceUtil.getResources().getString(R.string.res_loading))
                }
                is Result.Error -> {
                    mBaseActivity.dismissProgress()
                    mBaseActivity.hideKeyboard()
                    mBaseActivity.showSnackbar(Snackbar.LENGTH_LONG, ResourceUtil.getResources().getString(R.string.res_something_went_wrong), null)
                }
            }
        })
    }

    /**
     * Whether the sheet is open is judged by comparing its current peek with the target: 60% of
     * screen width under the legacy layout, 40% of the card width otherwise. A legacy screen 1080
     * px wide gives 648. Since collapsing sets the peek to 0, the next toggle after any collapse
     * opens the sheet.
     */
    private fun toggleSuggestions(){
        val sheetPeekHeightTemp = if(isLegacyLayout){
            (mBaseActivity.screenWidth * 0.6).toInt()
        }else{
            (sheetPeekHeight * 0.4).toInt()
        }
        if(suggestedImpressionsBottomSheetBehavior.peekHeight == sheetPeekHeightTemp){
            collapseSuggestions()
            isSuggestionsVisible = false
        }else{
            AppshellConfiguration.getInstance().importPicassoLibraries(mBaseActivity)
            suggestedImpressionsBottomSheetBehavior.peekHeight = sheetPeekHeightTemp
            isSuggestionsVisible = true
        }
    }

    /**
     * Checks recipients first, so only the first failure is shown. A null subject id and
     * whitespace-only text are both rejected.
     */
    private fun isInputValid(): Boolean {
        return if (leaveImpressionViewModel.selectedImpressions.size == 0) {
            mBaseActivity.showSnackbar(Snackbar.LENGTH_LONG,
                    ResourceUtil.getResources().getString(R.string.res_choose_from_list), null)
            false
        } else if (leaveImpressionViewModel.getSubjectId()?.trim().isNullOrEmpty()) {
            mBaseActivity.showSnackbar(Snackbar.LENGTH_LONG,
                    ResourceUtil.getResources().getString(R.string.res_impression_should_not_empty), null)
            false
        } else {
            true
        }
    }

    /**
     * The full-screen container is made visible before the fragment is added to it.
     */
    private fun openPersonScreen(commanderId: String) {
        // Unlike the badge, reward and privacy screens, this one is always added into fullScreen,
        // even under the legacy layout. postImpression passes the single recipient's name as the
        // argument.
        val sendNotificationFragment = ImpressionNpsFragment.newInstance(commanderId)
        sendNotificationFragment.setTargetFragment(this, 0)
        mBaseActivity.findViewById<FrameLayout>(R.id.fullScreen).visibility = View.VISIBLE
        addFragment(R.id.fullScreen, activity!!.supportFragmentManager, sendNotificationFragment)
    }

    /**
     * Posts through the view model without isInputValid or the NPS branch; the outcome still
     * arrives through the postResult observer.
     */
    fun resetImpression(){
        leaveImpressionViewModel.postImpression()
    }

    override fun onResume() {
        super.onResume()
        // Switches to adjust-pan on each resume, replacing the adjust-resize mode that
        // onActivityCreated sets under the legacy layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        if(isLegacyLayout){
            // Restores the toolbar title saved in onActivityCreated.
            showMessage(previousScreenTopBarTitle)
            if(activity is SPCActivity){
                (activity as SPCActivity).showBottomNavigation()
            }
        }
        // Outside legacy layouts a form in the full-screen container keeps it visible while it is
        // resumed; onDestroyView hides it again. A form in the main container hides it, as it would
        // cover the form.
        mBaseActivity.findViewById<FrameLayout>(R.id.fullScreen).visibility = if (isLegacyLayout || id != R.id.fullScreen) View.GONE else View.VISIBLE
        mBaseActivity.hideKeyboard()
        parentFragment?.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the full-screen container that onActivityCreated or onResume may have shown.
        mBaseActivity.findViewById<FrameLayout>(R.id.fullScreen).visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!destroyed) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.leave_impression, container, false)
        }
        return rootView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Only the legacy layout gets the post menu; the other layout posts through
        // imgImpTabPostImpr in setupLayout.
        if(AppshellConfiguration.getInstance().isLegacyLayout){
            inflater.inflate(R.menu.menu_impression_acknowledge, menu)
        } else {
            super.onCreateOptionsMenu(menu, inflater)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The post item triggers postImpression, but the method still returns the superclass
        // result.
        if(item.itemId == R.id.action_post_impression_acknowledge) {
            postImpression()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Under the legacy layout the toolbar title is saved before it is replaced, so onResume
        // can restore it. Otherwise the full-screen container is shown for the form.
        if(isLegacyLayout){
            mBaseActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            if(activity is SPCActivity) {
                (activity as SPCActivity).clearCacheDirectory()
            }
            previousScreenTopBarTitle = mBaseActivity.findViewById<AppCompatTextView>(R.id.toolbarTitle).text.toString()
            showActivityMessage(ResourceUtil.getResources().getString(R.string.res_leaveImpression), true)
        }else{
            mBaseActivity.findViewById<FrameLayout>(R.id.fullScreen).visibility = View.VISIBLE
        }

        if (!destroyed) {
            // The view model is scoped to this fragment and built by the shared factory;
            // observeViewModel needs it to be set first.
            leaveImpressionViewModel = ViewModelProviders.of(this, ImpressionViewModelFactory.getInstance()).get(LeaveImpressionViewModel::class.java)
            observeViewModel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsUtil.trackModule("syslv000000000003798")
        setHasOptionsMenu(true)
        // A person is built only when PERSON_ID is non-null; its name and slug may still be null.
        if (arguments != null) {
            isDirectFlow = arguments!!.getBoolean("is_direct_flow")
            if(arguments!!.getString("PERSON_ID") != null){
                person = Person()
                person!!.id = arguments!!.getString("PERSON_ID")
                person!!.name = arguments!!.getString("PERSON_NAME")
                person!!.slug = arguments!!.getString("PERSON_IMAGE_URL")
            }
        }
    }

    /**
     * Appends the text plus a trailing space, so two picks give "A B ". The text watcher then
     * hides the indicator and updates the subject id. toggleSuggestions closes the sheet, since
     * its peek already matches the target.
     */
    override fun onSuggestedClicked(position: Int, suggestedImpressionsBean: SuggestedImpressionsBean) {
        rootView.impEditText.append("${suggestedImpressionsBean.suggestedImpressionText} ")
        toggleSuggestions()
    }
}
