/*
 * Shows the About tab of a person's profile: a header with picture, name and score above a column
 * of summary cards, each filled from one ProfileModel and each opening its own detail screen. Data
 * arrives through LiveData on a ProfileViewModel, which is shared with the parent fragment when
 * there is one. profileObserver builds the cards, posts the picture URL that a second observer
 * loads with Picasso, and posts a ProfileBindingModel for the header. A privacy observer hides
 * cards the viewer may not see, and a follow observer styles the follow button, while a call
 * counter keeps one progress dialog up until each counted observer has answered. Buttons compose a
 * message, leave an impression, follow, or start a chain of three requests that opens an instant
 * meeting.
 */
package app.profile.about

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.bootstrap.Injectable
import com.garrinix.screens.impression.ui.LeaveImpressionFragment
import app.message.compose.ComposeMessageFragment
import app.network.resource.ApiEmptyResponse
import app.network.resource.ApiErrorResponse
import app.network.resource.ApiResponse
import app.network.resource.ApiSuccessResponse
import app.profile.ProfileFragment
import app.profile.ProfileViewModel
import app.profile.about.detail.BusinessContactFragment
import app.profile.detail.CareerInterestsFragment
import app.profile.detail.CurrentJobFragment
import app.profile.detail.EducationDetailFragment
import app.profile.detail.InstantMessengerDetailFragment
import app.profile.detail.LanguageFragment
import app.profile.detail.MeetingDetailFragment
import app.profile.detail.PersonalInfoFragment
import app.profile.detail.ProfessionalInterestFragment
import app.profile.detail.ProfileDetailFragment
import app.profile.detail.ProfilePictureFragment
import app.profile.detail.SecondaryAddressFragment
import app.profile.detail.SocialProfilesFragment
import app.profile.detail.WorkHistoryFragment
import app.profile.data.ProfileModel
import app.ui.fragment.BaseFragment
import com.garrinix.analytics.AnalyticsUtil
import com.garrinix.spc.binding.CardsBinding
import com.garrinix.spc.model.Lesson
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.ResourceUtil
import com.garrinix.util.SummaryViews
import com.garrinix.util.addFragment
import com.garrinix.util.replaceInContainerWithBackStack
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/**
 * destroyed is cleared in onCreate and set in onDestroyView. While it is set, onCreateView hands
 * back the existing binding root and onActivityCreated does nothing, so a view rebuilt for the
 * same fragment instance keeps the cards already built, the listeners already wired and the
 * observers already attached.
 */
class AboutFragment : BaseFragment(), Injectable {

    /**
     * Must be assigned before onActivityCreated, which passes it to ViewModelProviders to build or
     * fetch the ProfileViewModel, whether that is scoped to the parent fragment or to this
     * fragment.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Either the parent fragment's instance or this fragment's own. Every observer here reads from
     * it, every request in the meet-now chain goes through it, and the layout receives it as its
     * item.
     */
    lateinit var viewModel: ProfileViewModel
    /**
     * Assigned only while destroyed is false and reused after that, so the views added to its
     * cards outlive a rebuilt fragment view.
     */
    private lateinit var binding: CardsBinding
    /**
     * Set only by profileObserver on a successful answer. Every click handler that reads the
     * person checks isInitialized first, so taps made before the profile arrives do nothing.
     */
    lateinit var profileModel: ProfileModel
    /**
     * Number of counted observers still waiting for their answer. incrementApiCounter raises it
     * during setup, and decrementApiCounter lowers it once per answer and closes the progress
     * dialog when it reaches zero or less.
     */
    private var apiCallCount = 0
    /**
     * Passed to ProfilePictureFragment when the picture is tapped. It stays true unless
     * privacySettingsObserver reads false under the picLargeUrl key.
     */
    private var isSelfProfile = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated only while destroyed is false. The returned root comes from the
        // same binding field, taken off the pager that held it before.
        if (!destroyed) {
            // attachToRoot is false because the fragment manager attaches the returned root to the
            // container itself.
            binding = DataBindingUtil.inflate(inflater, R.layout.about_fragment, container, false)
            // Lets bound LiveData expressions in the layout follow this fragment's lifecycle.
            binding.setLifecycleOwner(this)
        }
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        return binding.root

    }


    /**
     * Marks the view as gone but keeps the binding. The next onCreateView then returns the same
     * root, and the setup in onActivityCreated is not run a second time.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        destroyed = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new fragment instance always inflates its layout and runs the setup in
        // onActivityCreated exactly once.
        destroyed = false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The observers below use the fragment, not its view, as lifecycle owner, so they stay
        // attached across view rebuilds. Running this block again would call incrementApiCounter
        // three more times with no new answer guaranteed, and the progress dialog could stay up.
        if (!destroyed) {
            // With parentFragment present, the ProfileViewModel is scoped to parentFragment. This fragment then shares
            // parentFragment's user id and profile data.
            if (parentFragment != null)
                parentFragment?.let {
                    viewModel = ViewModelProviders.of(it, viewModelFactory).get(ProfileViewModel::class.java)
                }
            else {
                // Without parentFragment, the ViewModel belongs to this fragment alone, and its user id is
                // set here before any resource is observed.
                viewModel = ViewModelProviders.of(this, viewModelFactory).get(ProfileViewModel::class.java)
                viewModel.getUserId().postValue("")
            }

            // Hands the view model to the layout before any data arrives, so bound expressions can
            // read its LiveData from the start.
            binding.setItem(viewModel)

            // Each observer that calls decrementApiCounter is paired with one incrementApiCounter
            // call. The profile is always counted; privacy settings and follow status are counted
            // only in a network-connected activity. With that flag set, the counter goes 1, 2, 3
            // and the dialog closes after the third answer.
            viewModel.getProfileResource().observe(this, profileObserver)
            incrementApiCounter()


            // Without this flag the privacy and follow observers are never attached. Every card
            // then stays visible and the follow button keeps its layout text.
            if (AppshellConfiguration.getInstance().isNetworkConnectedActivity) {
                viewModel.getProfileMetaData().observe(this, privacySettingsObserver)
                incrementApiCounter()
                viewModel.getActionStatus().observe(this, followStatusObserver)
                incrementApiCounter()

            }
            // Listeners are wired before any data has arrived. Each one that needs the profile
            // returns early until profileObserver has stored it.
            setupClickListeners()

            // Runs after the listeners are wired, so the action buttons already show their final
            // visibility when the first answers come in.
            applyFeatureVisibility()

            // The score is not counted by apiCallCount. Any answer other than success, whether
            // empty or error, fills the format with 0.
            viewModel.getPqScore().observe(this, Observer { pqScore ->
                if (pqScore is ApiSuccessResponse) {
                    binding.pqScoreTextView.text = String.format(getString(R.string.profile_quotient), pqScore.getBody())
                } else {
                    binding.pqScoreTextView.text = String.format(getString(R.string.profile_quotient), 0)
                }
            })

            // Fires when profileObserver posts the picture URL. Taps on the picture are blocked
            // until Picasso reports back. For a person without a picture (a null URL) Picasso
            // only shows the placeholder and reports nothing, so taps stay open (to add one).
            viewModel.getUploadMessage().observe(this, Observer<String> { imageUrl ->
                viewModel.loadingState.postValue(imageUrl != null)
                binding.profilePicture.isClickable = imageUrl == null
                val requestCreator = Picasso.get().load(imageUrl)
                // The same round drawable serves as the placeholder during the load and as the
                // image after a failed load.
                requestCreator.placeholder(R.drawable.profile_round)
                requestCreator.error(R.drawable.profile_round)
                requestCreator.into(binding.profilePicture, object : Callback {
                    override fun onSuccess() {
                        viewModel.loadingState.postValue(false)
                        binding.profilePicture.isClickable = true
                    }

                    override fun onError(e: Exception?) {
                        viewModel.loadingState.postValue(false)
                        binding.profilePicture.isClickable = true
                        // Only a failed load shows a toast. The image view still shows the error
                        // drawable set above.
                        showToast(getString(R.string.error_fetching_profile_picture), true)

                    }
                })


            })
        }

    }

    /**
     * Applies per-card privacy flags. A card is hidden only when its key maps to false; a missing
     * key counts as true and leaves the card as it is. This observer only ever sets cards to GONE,
     * never back to visible, so a later emission cannot reveal a card an earlier one hid. For
     * example, a map holding only EducationOnUserProfile=false hides the education card and
     * nothing else.
     */
    private val privacySettingsObserver: Observer<ApiResponse<Map<String, Boolean>>> = Observer { response ->
        if (response is ApiSuccessResponse) {
            // A successful answer must carry a body; a null one throws here.
            val mapOfSettings = response.getBody()!!
            if (!(mapOfSettings["BioOnUserProfile"] ?: true)) {
                binding.cardViewBiography.visibility = View.GONE
            }
            if (!(mapOfSettings["LanguagesOnUserProfile"] ?: true)) {
                binding.cardViewLanguage.visibility = View.GONE
            }
            if (!(mapOfSettings["CurrentJobOnUserProfile"] ?: true)) {
                binding.cardViewCurrentJob.visibility = View.GONE
            }
            if (!(mapOfSettings["ProfileBusinessContact"] ?: true)) {
                binding.cardViewBusinessContact.visibility = View.GONE
            }
            if (!(mapOfSettings["ImInfoOnUserProfile"] ?: true)) {
                binding.cardViewInstantMessenger.visibility = View.GONE
            }
            if (!(mapOfSettings["OnlineProfileOnUserProfile"] ?: true)) {
                binding.cardViewSocialProfile.visibility = View.GONE
            }
            if (!(mapOfSettings["SecondaryContactOnUserProfile"] ?: true)) {
                binding.cardViewSecondaryAddress.visibility = View.GONE
            }
            if (!(mapOfSettings["WorkHistoryOnUserProfile"] ?: true)) {
                binding.cardViewWorkHistory.visibility = View.GONE
            }
            if (!(mapOfSettings["EducationOnUserProfile"] ?: true)) {
                binding.cardViewEducation.visibility = View.GONE
            }
            if (!(mapOfSettings["MeetingDetailsOnUserProfile"] ?: true)) {
                binding.cardViewMeetingDetails.visibility = View.GONE
            }
            if (!(mapOfSettings["ProfessionalInterestsOnUserProfile"] ?: true)) {
                binding.cardViewProfessionalInterest.visibility = View.GONE
            }
            if (!(mapOfSettings["ProfileOptionalInformation"] ?: true)) {
                binding.cardViewPersonalInformation.visibility = View.GONE
            }
            if (!(mapOfSettings["CareerInterestOnUserProfile"] ?: true)) {
                binding.cardViewCareerInterest.visibility = View.GONE
            }
            // The picLargeUrl entry, or true when it is absent, decides whether the picture screen
            // opens in self mode.
            isSelfProfile = mapOfSettings["picLargeUrl"] ?: true
        } else {
            // Any answer other than success clears the header binding model. It also replaces the
            // whole card column with a single empty-state view, but only while a context is
            // available.
            viewModel.getBindingModel().postValue(null)
            context?.also {
                binding.linearLayout.removeAllViews()
                binding.linearLayout.addView(SummaryViews.createEmptyStateView(it))
            }
        }
        // Reached on every branch, so each answer from this LiveData lowers the counter exactly
        // once.
        decrementApiCounter()
    }

    /**
     * Sets the action buttons from the application's feature configuration. It is called only from
     * the setup in onActivityCreated, so it reflects the flags as they stand then.
     */
    private fun applyFeatureVisibility() {
        val funcBean = AppshellConfiguration.getInstance().funcbean

        // Meet Now needs both the meeting feature and the CAN_CREATE_MEETING preference; if either
        // is false, it is hidden.
        if (funcBean.isMeetingEnabled() && AppPreferences.getInstance().getBoolean("CAN_CREATE_MEETING")) {
            binding.textViewMeetNow.visibility = View.VISIBLE
        } else {
            binding.textViewMeetNow.visibility = View.GONE
        }

        if (funcBean.isImpressionEnabled()) {
            binding.textViewImpression.visibility = View.VISIBLE
        } else {
            binding.textViewImpression.visibility = View.GONE
        }
        if (funcBean.isPrivateMessageWithSocial()) {
            binding.textViewMessage.visibility = View.VISIBLE
        } else
            binding.textViewMessage.visibility = View.GONE
        if (funcBean.isSocial()) {
            binding.textViewFollow.visibility = View.VISIBLE
        } else
            binding.textViewFollow.visibility = View.GONE
        // The score line is only ever hidden here. When the flag is on, it keeps whatever
        // visibility the layout gives it.
        if (!funcBean.isPqScoreWithSocial()) {
            binding.pqScoreTextView.visibility = View.GONE
        }

    }

    /**
     * Third step of the meet-now chain. The successful body goes to submitProfileResponse, whose
     * answer goes to meetingObserver. A failure here ends the chain, closing the dialog opened in
     * sendPostMessage and showing the general failure alert.
     */
    private val lookupObserver : Observer<ApiResponse<String>> = Observer { response ->
        if (response is ApiSuccessResponse<String>) {
            val liveData = viewModel.submitProfileResponse(response.getBody()!!)
            liveData.observe(this, meetingObserver)
        } else {
            hideProgressDialog()
            showAlertMessage(getString(R.string.res_generalFailure))
        }
    }

    /**
     * Last step of the chain; the progress dialog is closed first on every branch. On success the
     * installed meeting app is opened at the configured meeting URL and the event is tracked under
     * a fixed module id. If the app is missing, an alert says so, and a failed answer shows the
     * general failure alert.
     */
    private val meetingObserver: Observer<ApiResponse<Boolean>> = Observer { response ->
        hideProgressDialog()
        if (response is ApiSuccessResponse) {
            if (AppshellConfiguration.getInstance().isSabaMeetingInstalled) {
                AppshellConfiguration.getInstance().openSabaMeeting(AppshellConfiguration.getInstance().getSabaMeetingUrl())
                AnalyticsUtil.trackModuleBasic("syslv000000000003837")
            } else {
                showAlertMessage(ResourceUtil.getResources().getString(R.string.res_noSabaMeeting))
            }

        } else {
            showAlertMessage(getString(R.string.res_generalFailure))
        }
    }

    /**
     * Styles the follow button from a Boolean. True shows the stop-follow text, the accent colour
     * and the follow icon; false shows the follow text, dark text and the unfollow icon. Error and
     * empty answers leave the button unchanged but still lower the counter.
     */
    private val followStatusObserver: Observer<ApiResponse<Boolean>> = Observer { result ->
        when (result) {
            is ApiSuccessResponse<Boolean> -> {
                // A successful answer must carry a body; a null one throws here.
                if (result.getBody()!!) {
                        binding.textViewFollow.text = getString(R.string.res_stopFollow)
                        binding.textViewFollow.setTextColor(Color.parseColor("#4DBFEA"))
                        binding.textViewFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_follow, 0, 0)
                } else {
                    binding.textViewFollow.text = getString(R.string.res_follow)
                    binding.textViewFollow.setTextColor(Color.parseColor("#393C3C"))
                    binding.textViewFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_unfollow, 0, 0)
                }
            }
        }
        decrementApiCounter()
    }

    /**
     * Pre-decrements before comparing: with apiCallCount at 1, the value becomes 0 and the dialog
     * is dismissed. The comparison is <= so that counts pushed below zero by repeated emissions
     * still reach the dismiss call.
     */
    private fun decrementApiCounter() {
        if (--apiCallCount <= 0)
            mBaseActivity.dismissProgress()
        DebugLog.logLong("APICounter", apiCallCount.toString())
    }

    /**
     * Raises the count and opens the loading dialog only when it is not already showing. Three
     * increments in a row therefore open one dialog, and the count is logged each time.
     */
    private fun incrementApiCounter() {
        ++apiCallCount
        if (!mBaseActivity.mProgressDialog.isShowing)
            mBaseActivity.showProgress(ResourceUtil.getResources().getString(R.string.res_loading))

        DebugLog.logLong("APICounter", apiCallCount.toString())
    }

    /**
     * Wires every tap target once per fragment instance. Card taps open a detail screen in the
     * parent fragment's fragment manager with a back stack entry. Social icons open the URL held
     * in their view tag, and the follow button hands its tap to FollowButtonClickListener only
     * once the profile has loaded.
     */
    private fun setupClickListeners() {
        /* Profile Image click Listener*/
        binding.profilePicture.setOnClickListener {
            if (!::profileModel.isInitialized) return@setOnClickListener
            // Does nothing until a person with an id has loaded and parentFragment has a fragment manager.
            val person = profileModel.getPerson()
            person?.let { localPerson ->
                localPerson.getId()?.let { id ->
                    parentFragment?.fragmentManager?.let {
                        // isSelfProfile is read at tap time, so it reflects the latest
                        // privacy-settings answer rather than the value at setup.
                        val fragment = ProfilePictureFragment.companion.newInstance(id, isSelfProfile)
                        // parentFragment is the target fragment, so the picture screen reports back to parentFragment
                        // rather than to this fragment.
                        fragment.setTargetFragment(this.parentFragment, 0)
                        replaceInContainerWithBackStack(it, fragment)
                    }


                }

            }
        }


        // The view tag must hold a person id as a String, because the cast is unchecked. That id
        // opens a new ProfileFragment, with false as its second argument, in the parent fragment's
        // fragment manager.
        binding.textTwo.setOnClickListener {
            val personId = it.tag as String
            parentFragment?.fragmentManager?.let { fragmentManager ->
                replaceInContainerWithBackStack(fragmentManager, ProfileFragment.newInstance(personId, false))
            }
        }

        /*Follow unfollow listener*/
        binding.textViewFollow.setOnClickListener { if (::profileModel.isInitialized) FollowButtonClickListener(this).onClick(it) }


        /*Give impressions listener*/
        binding.textViewImpression.setOnClickListener {
            if (!::profileModel.isInitialized) return@setOnClickListener
            // Both branches below build the same impression screen from the person's id, full name
            // and picture. The regular picture URL is used, with the full-size one as fallback
            // when it is null.
            val fm = parentFragment?.fragmentManager
            fm?.let {
                // With impressions enabled, the screen replaces the content and joins the back
                // stack. Otherwise the activity's fullScreen container is made visible and the
                // screen is added into it on top of the current content.
                if (AppshellConfiguration.getInstance().isImpressionsEnabled) {
                    replaceInContainerWithBackStack(it,
                            LeaveImpressionFragment.createFromStrings(true, profileModel.getPerson()?.getId(),
                                    profileModel.getPerson()?.getFullName(),
                                    if (profileModel.getPerson()?.getPictureUrl() != null)
                                        profileModel.getPerson()?.getPictureUrl()
                                    else
                                        profileModel.getPerson()?.getFullPictureUrl()))
                } else {
                    mBaseActivity.findViewById<View>(R.id.fullScreen).visibility = View.VISIBLE
                    addFragment(
                            R.id.fullScreen,
                            it,
                            LeaveImpressionFragment.createFromStrings(true, profileModel.getPerson()?.getId(),
                            profileModel.getPerson()?.getFullName(),
                            if (profileModel.getPerson()?.getPictureUrl() != null)
                                profileModel.getPerson()?.getPictureUrl()
                            else
                                profileModel.getPerson()?.getFullPictureUrl()))
                }
            }
        }

        /*Meeting click listener*/
        binding.textViewMeetNow.setOnClickListener {
            if (!::profileModel.isInitialized) return@setOnClickListener
            // Asks for confirmation with the person's full name formatted into the message. The No
            // button gets NoOpClickListener, so declining does nothing further.
            it?.context?.also { context ->
                val alertDialog = AlertDialog.Builder(
                        context, R.style.SCAlertDialogTheme)
                alertDialog.setTitle(ResourceUtil.getResources().getString(R.string.res_confirm))
                var message = ResourceUtil.getResources().getString(R.string.meetingConfirmationMessage)
                message = String.format(message, profileModel.getPerson()?.getFullName())
                alertDialog.setMessage(message)
                // Yes starts the meet-now chain: sendPostMessage, then actionObserver,
                // lookupObserver and meetingObserver, each passing its successful result on to the
                // next request.
                alertDialog.setPositiveButton(R.string.res_yes, DialogInterface.OnClickListener { dialog, which ->
                    profileModel.getPerson()?.also {
                        // The request object is a Lesson carrying the person's id, first name,
                        // last name, full name and email in its id, duration, description, code
                        // and url fields. No Lesson is sent when there is no person.
                        val lesson = Lesson()
                        lesson.id = it.getId()
                        lesson.duration = it.getFirstName()
                        lesson.description = it.getLastName()
                        lesson.code = it.getFullName()
                        lesson.url = it.getEmail()
                        sendPostMessage(lesson)
                    }
                })

                alertDialog.setNegativeButton(R.string.res_no, NoOpClickListener)
                val alert = alertDialog.create()
                alert.show()
            }
        }

        /*Message click listener*/
        binding.textViewMessage.setOnClickListener {
            if (!::profileModel.isInitialized) return@setOnClickListener
            // Uses the activity's fragment manager, unlike the card clicks, which go through parentFragment.
            val fragmentManager = activity!!.supportFragmentManager
            // The compose screen gets a Lesson with the person's guid as title, id as id and full
            // name as code. With no person, all three are null.
            val lesson = Lesson()

            lesson.setTitle(profileModel.getPerson()?.getGuid())
            lesson.setId(profileModel.getPerson()?.getId())
            lesson.code = profileModel.getPerson()?.getFullName()
            replaceInContainerWithBackStack(fragmentManager, ComposeMessageFragment.newInstance(lesson))
        }

        /*Learner Info View Profile Click Listeners*/
        binding.cardViewBiography.setOnClickListener {
            if (!::profileModel.isInitialized) return@setOnClickListener
            // Each detail card needs a loaded person with an id. The detail screen gets parentFragment as its
            // target, so its results go to parentFragment.
            profileModel.getPerson()?.also { person ->
                person.getId()?.also { id ->
                    parentFragment?.fragmentManager?.also {
                        val fragment = ProfileDetailFragment.FACTORY.create(id)
                        fragment.setTargetFragment(this.parentFragment, 0)
                        replaceInContainerWithBackStack(it, fragment)
                    }
                }
            }
        }
        binding.cardViewLanguage.setOnClickListener {
            if (!::profileModel.isInitialized) return@setOnClickListener
            profileModel.getPerson()?.also { person ->
                person.getId()?.also { id ->
                    parentFragment?.fragmentManager?.also {
                        // Same gate as the biography card: the person, the id and the parent
                        // fragment manager must all be present, and the parent fragment becomes
                        // the target of the detail screen.
                        val fragment = LanguageFragment.FACTORY.newInstance(id)
                        fragment.setTargetFragment(this.parentFragment, 0)
                        replaceInContainerWithBackStack(it, fragment)
                    }
                }
            }
        }
        binding.cardViewCurrentJob.setOnClickListener {
            if (!::profileModel.isInitialized) return@setOnClickListener
            profileModel.getPerson()?.also { person ->
                person.getId()?.also { id ->
                    parentFragment?.fragmentManager?.also {
                        val fragment = CurrentJobFragment.Companion(null).newInstance(id)
                        fragment.setTargetFragment(this.parentFragment, 0)
                        replaceInContainerWithBackStack(it, fragment)
                    }
                }
            }
        }
        binding.cardViewBusinessContact.setOnClickListener {
            if (!::profileModel.isInitialized) return@setOnClickListener
            profileModel.getPerson()?.also { person ->
                person.getId()?.also { id ->
                    parentFragment?.fragmentManager?.also {
                        val fragment = BusinessContactFragment.newInstance(id)
                        fragment.setTargetFragment(this.parentFragment, 0)
                        replaceInContainerWithBackStack(it, fragment)
                    }
                }
            }
        }
        binding.cardViewInstantMessenger.setOnClickListener {
            if (!::profileModel.isInitialized) return@setOnClickListener
            profileModel.getPerson()?.also { person ->
                person.getId()?.also { id ->
                    parentFragment?.fragmentManager?.also {
                        val fragment = InstantMessengerDetailFragment.FACTORY.newInstance(id)
                        fragment.setTargetFragment(this.parentFragment, 0)
                        replaceInContainerWithBackStack(it, fragment)
                    }
                }
            }
        }
        binding.cardViewSocialProfile.setOnClickListener {
            if (!::profileModel.isInitialized) return@setOnClickListener
            profileModel.getPerson()?.also { person ->
                person.getId()?.also { id ->
                    parentFragment?.fragmentManager?.also {
                        val fragment = SocialProfilesFragment.newInstance(id)
                        fragment.setTargetFragment(this.parentFragment, 0)
                        replaceInContainerWithBackStack(it, fragment)
                    }
                }
            }
        }
        binding.cardViewWorkHistory.setOnClickListener {
            if (!::profileModel.isInitialized) return@setOnClickListener
            profileModel.getPerson()?.also { person ->
                person.getId()?.also { id ->
                    parentFragment?.fragmentManager?.also {
                        val fragment = WorkHistoryFragment.factory.newInstance(id)
                        fragment.setTargetFragment(this.parentFragment, 0)
                        replaceInContainerWithBackStack(it, fragment)
                    }
                }
            }
        }
        binding.cardViewEducation.setOnClickListener {
            if (!::profileModel.isInitialized) return@setOnClickListener
            profileModel.getPerson()?.also { person ->
                person.getId()?.also { id ->
                    parentFragment?.fragmentManager?.also {
                        val fragment = EducationDetailFragment.FACTORY.newInstance(id)
                        fragment.setTargetFragment(this.parentFragment, 0)
                        replaceInContainerWithBackStack(it, fragment)
                    }
                }
            }
        }
        binding.cardViewMeetingDetails.setOnClickListener {
            if (!::profileModel.isInitialized) return@setOnClickListener
            profileModel.getPerson()?.also { person ->
                person.getId()?.also { id ->
                    parentFragment?.fragmentManager?.also {
                        val fragment = MeetingDetailFragment.FACTORY.newInstance(id)
                        fragment.setTargetFragment(this.parentFragment, 0)
                        replaceInContainerWithBackStack(it, fragment)
                    }
                }
            }
        }
        binding.cardViewProfessionalInterest.setOnClickListener {
            if (!::profileModel.isInitialized) return@setOnClickListener
            profileModel.getPerson()?.also { person ->
                person.getId()?.also { id ->
                    parentFragment?.fragmentManager?.also {
                        val fragment = ProfessionalInterestFragment.Companion.newInstance(id)
                        fragment.setTargetFragment(this.parentFragment, 0)
                        replaceInContainerWithBackStack(it, fragment)
                    }
                }
            }
        }
        binding.cardViewPersonalInformation.setOnClickListener {
            if (!::profileModel.isInitialized) return@setOnClickListener
            profileModel.getPerson()?.also { person ->
                person.getId()?.also { id ->
                    parentFragment?.fragmentManager?.also {
                        val fragment = PersonalInfoFragment.Companion.newInstance(id)
                        fragment.setTargetFragment(this.parentFragment, 0)
                        replaceInContainerWithBackStack(it, fragment)
                    }
                }
            }
        }
        binding.cardViewCareerInterest.setOnClickListener {
            if (!::profileModel.isInitialized) return@setOnClickListener
            profileModel.getPerson()?.also { person ->
                person.getId()?.also { id ->
                    parentFragment?.fragmentManager?.also {
                        val fragment = CareerInterestsFragment.factory.newInstance(id)
                        fragment.setTargetFragment(this.parentFragment, 0)
                        replaceInContainerWithBackStack(it, fragment)
                    }
                }
            }
        }
        binding.cardViewSecondaryAddress.setOnClickListener {
            if (!::profileModel.isInitialized) return@setOnClickListener
            profileModel.getPerson()?.also { person ->
                person.getId()?.also { id ->
                    parentFragment?.fragmentManager?.also {
                        val fragment = SecondaryAddressFragment.factory.newInstance(id)
                        fragment.setTargetFragment(this.parentFragment, 0)
                        replaceInContainerWithBackStack(it, fragment)
                    }
                }
            }
        }

        /*Social Click Listeners*/
        binding.imageFour.setOnClickListener {
            // Each social icon holds its URL in the view tag. Any other tag type, or no tag at
            // all, makes the tap do nothing.
            val tag = it.tag
            if (tag is String) {
                launchUrl(tag)
            }
        }
        binding.imageTwo.setOnClickListener {
            val tag = it.tag
            if (tag is String) {
                launchUrl(tag)
            }
        }
        binding.imageThree.setOnClickListener {
            val tag = it.tag
            if (tag is String) {
                launchUrl(tag)
            }
        }
        binding.imageOne.setOnClickListener {
            val tag = it.tag
            if (tag is String) {
                launchUrl(tag)
            }
        }


    }

    private fun launchUrl(url: String) {

        if (url.startsWith("https://") || url.startsWith("http://")) {


            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(browserIntent)
        } else {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://$url"))
            startActivity(browserIntent)
        }

    }

    /**
     * Turns one profile answer into the whole About screen. On success it stores the model,
     * rebuilds each summary card while a context is available, sets the name, and posts the
     * picture URL and the header binding model. Error and empty answers show the empty state, and
     * the call counter is lowered whatever the answer.
     */
    private val profileObserver: Observer<ApiResponse<ProfileModel>> = Observer { response ->
        if (response is ApiSuccessResponse<ProfileModel>) {
            // Stored before the context check, so the click handlers can read the person even when
            // context returns null and no card is built.
            this.profileModel = response.getBody()!!
            // Cards are built only while the fragment has a context. The steps after this block
            // run either way.
            context?.also { context ->
                val profileModel = response.getBody()!!

                // Biography; each summary card below shows at most two filled fields

                if (binding.cardViewBiography.childCount > 0) {
                    // Clearing first means a second answer replaces the card's content instead of
                    // stacking a second layout under the first. Every card below repeats this
                    // step.
                    binding.cardViewBiography.removeAllViews()
                }
                val verticalLayout = SummaryViews.createVerticalLayout(context)
                verticalLayout.addView(SummaryViews.createChevronRow(context, ResourceUtil.getResources().getString(R.string.biography)))
                verticalLayout.addView(SummaryViews.createDivider(context))


                // The biography text is the person's objective. Null or blank shows the no-info
                // line.
                val bio = profileModel.getPerson()?.getObjective()

                if (bio == null || bio.isBlank())
                //bio is blank
                    verticalLayout.addView(SummaryViews.createNoInfoText(context))
                else {
                    val label = SummaryViews.createLabel(context, bio, R.font.roboto)
                    // Long biographies are cut at four lines with a trailing ellipsis.
                    label.maxLines = 4
                    label.ellipsize = TextUtils.TruncateAt.END
                    label.setPadding(
                            SummaryViews.dpToPx(20),
                            SummaryViews.dpToPx(12),
                            SummaryViews.dpToPx(20),
                            SummaryViews.dpToPx(12)
                    )

                    verticalLayout.addView(label)
                }


                binding.cardViewBiography.addView(verticalLayout)

                // Spoken languages

                if (binding.cardViewLanguage.childCount > 0) {
                    binding.cardViewLanguage.removeAllViews()
                }
                val verticalLayout2 = SummaryViews.createVerticalLayout(context)
                verticalLayout2.addView(SummaryViews.createChevronRow(context, ResourceUtil.getResources().getString(R.string.spoken_languages)))
                verticalLayout2.addView(SummaryViews.createDivider(context))
                val languageList = profileModel.getLanguageList()
                // Only the first two languages are listed. With three, the third does not appear
                // on this card.
                if (languageList == null || languageList.isEmpty()) {
                    //languageList is empty

                    verticalLayout2.addView(SummaryViews.createNoInfoText(context))
                } else {
                    var dummyLabel = SummaryViews.createLabel(context, "\u2022 "+languageList[0].getLanguage())

                    dummyLabel.setPadding(
                            SummaryViews.dpToPx(20),
                            SummaryViews.dpToPx(12),
                            SummaryViews.dpToPx(20),
                            SummaryViews.dpToPx(12)
                    )
                    verticalLayout2.addView(dummyLabel)
                    if (languageList.size > 1) {
                        dummyLabel = SummaryViews.createLabel(context, "\u2022 "+languageList[1].getLanguage())

                        dummyLabel.setPadding(
                                SummaryViews.dpToPx(20),
                                SummaryViews.dpToPx(12),
                                SummaryViews.dpToPx(20),
                                SummaryViews.dpToPx(12)
                        )

                        verticalLayout2.addView(dummyLabel)
                    }
                }
                binding.cardViewLanguage.addView(verticalLayout2)

                // Current job

                if (binding.cardViewCurrentJob.childCount > 0) {
                    binding.cardViewCurrentJob.removeAllViews()
                }
                val verticalLayoutForCardThree = SummaryViews.createVerticalLayout(context)
                verticalLayoutForCardThree.addView(SummaryViews.createChevronRow(context, ResourceUtil.getResources().getString(R.string.current_job)))
                verticalLayoutForCardThree.addView(SummaryViews.createDivider(context))
                val jobInfo = profileModel.getJobInfo()

                // Fields are tried in a fixed order, and the first two non-blank ones are shown:
                // company, organization, job level, business card title, job, manager, alternate
                // reports, direct reports. For example, a blank company with organization and job
                // title type set shows organization and job level and skips the rest.
                var count = 0
                if (!(jobInfo?.getCompany().isNullOrBlank())) {
                    verticalLayoutForCardThree.addView(SummaryViews.createBodyText(context, getString(R.string.res_company)))
                    // The !! holds because isNullOrBlank returned false just above; the same holds
                    // for every label below that follows such a check.
                    verticalLayoutForCardThree.addView(SummaryViews.createLabel(context, jobInfo?.getCompany()!!))
                    ++count
                }
                if (count < 2 && !(profileModel.getPerson()?.getOrganization().isNullOrBlank())) {
                    verticalLayoutForCardThree.addView(SummaryViews.createBodyText(context, getString(R.string.res_organization)))
                    verticalLayoutForCardThree.addView(SummaryViews.createLabel(context, profileModel.getPerson()?.getOrganization()!!))
                    ++count
                }
                if (count < 2 && !(jobInfo?.getJobTitleType().isNullOrBlank())) {
                    verticalLayoutForCardThree.addView(SummaryViews.createBodyText(context, getString(R.string.job_level)))
                    verticalLayoutForCardThree.addView(SummaryViews.createLabel(context, jobInfo?.getJobTitleType()!!))
                    ++count
                }
                if (count < 2 && !(profileModel.getPerson()?.getBusinessCardTitle().isNullOrBlank())) {
                    verticalLayoutForCardThree.addView(SummaryViews.createBodyText(context, getString(R.string.business_card_title)))
                    verticalLayoutForCardThree.addView(SummaryViews.createLabel(context, profileModel.getPerson()?.getBusinessCardTitle()!!))
                    ++count
                }
                if (count < 2 && !(jobInfo?.getJob().isNullOrBlank())) {
                    verticalLayoutForCardThree.addView(SummaryViews.createBodyText(context, getString(R.string.job)))
                    verticalLayoutForCardThree.addView(SummaryViews.createLabel(context, jobInfo?.getJob()!!))
                    ++count
                }
                if (count < 2 && !(profileModel.getPerson()?.getManagerName().isNullOrBlank())) {
                    verticalLayoutForCardThree.addView(SummaryViews.createBodyText(context, getString(R.string.res_manager)))
                    verticalLayoutForCardThree.addView(SummaryViews.createLabel(context, profileModel.getPerson()?.getManagerName()!!))
                    ++count
                }
                // Entries are joined by display name with comma-space separators, and the entry
                // whose position equals the list size gets none. Null entries add nothing but
                // still advance index.
                if (count < 2 && profileModel.getTeam()?.getAlternateReports() != null) {
                    val alternateReports = profileModel.getTeam()?.getAlternateReports()
                    val stringBuilder = StringBuilder()
                    var index = 0
                    alternateReports?.forEach {
                        ++index
                        it?.let {
                            if (alternateReports.size == index)
                                stringBuilder.append(it.getDisplayName())
                            else
                                stringBuilder.append("${it.getDisplayName()}, ")
                        }
                    }


                    // The row is added only if some name was written, but count rises whenever the
                    // list is non-null. A non-null empty list therefore still fills one of the two
                    // slots.
                    if (stringBuilder.toString().isNotEmpty()) {
                        verticalLayoutForCardThree.addView(SummaryViews.createBodyText(context, getString(R.string.alternate_reports)))
                        verticalLayoutForCardThree.addView(SummaryViews.createLabel(context, stringBuilder.toString()))
                    }
                    ++count
                }

                if (count < 2 && profileModel.getTeam()?.getDirectReports() != null) {
                    val directReports = profileModel.getTeam()?.getDirectReports()
                    val stringBuilder = StringBuilder()
                    var index = 0
                    directReports?.forEach {
                        ++index
                        it?.let {
                            if (directReports.size == index)
                                stringBuilder.append(it.getDisplayName())
                            else
                                stringBuilder.append("${it.getDisplayName()}, ")
                        }
                    }


                    if (stringBuilder.toString().isNotEmpty()) {
                        verticalLayoutForCardThree.addView(SummaryViews.createBodyText(context, getString(R.string.direct_reports)))
                        verticalLayoutForCardThree.addView(SummaryViews.createLabel(context, stringBuilder.toString()))
                    }
                    ++count
                }

                // The no-info text appears only when count is still zero after every check above.
                if (count == 0)
                    verticalLayoutForCardThree.addView(SummaryViews.createNoInfoText(context))  //no job field shown

                binding.cardViewCurrentJob.addView(verticalLayoutForCardThree)

                //Business Contact

                if (binding.cardViewBusinessContact.childCount > 0) {
                    binding.cardViewBusinessContact.removeAllViews()
                }

                val verticalBusinessTwoLayout = SummaryViews.createVerticalLayout(context)
                verticalBusinessTwoLayout.addView(SummaryViews.createChevronRow(context,
                        ResourceUtil.getResources().getString(R.string.business_contact)
                ))
                verticalBusinessTwoLayout.addView(SummaryViews.createDivider(context))


                var businessDetailCount = 0
                if (!(profileModel.getPerson()?.getBusinessAddress()?.getAddress1().isNullOrBlank())) {
                    verticalBusinessTwoLayout.addView(SummaryViews.createBodyText(context, getString(R.string.address_1)))
                    verticalBusinessTwoLayout.addView(SummaryViews.createLabel(context, profileModel.getPerson()?.getBusinessAddress()?.getAddress1()!!))
                    ++businessDetailCount
                }
                if (businessDetailCount < 2 && !(profileModel.getPerson()?.getBusinessAddress()?.getAddress2().isNullOrBlank())) {
                    verticalBusinessTwoLayout.addView(SummaryViews.createBodyText(context, getString(R.string.address_2)))
                    verticalBusinessTwoLayout.addView(SummaryViews.createLabel(context, profileModel.getPerson()?.getBusinessAddress()?.getAddress2()!!))
                    ++businessDetailCount
                }
                if (businessDetailCount < 2 && !(profileModel.getPerson()?.getBusinessAddress()?.getAddress3().isNullOrBlank())) {
                    verticalBusinessTwoLayout.addView(SummaryViews.createBodyText(context, getString(R.string.address_3)))
                    verticalBusinessTwoLayout.addView(SummaryViews.createLabel(context, profileModel.getPerson()?.getBusinessAddress()?.getAddress3()!!))
                    ++businessDetailCount
                }
                if (businessDetailCount < 2 && !(profileModel.getPerson()?.getBusinessAddress()?.getCity().isNullOrBlank())) {
                    verticalBusinessTwoLayout.addView(SummaryViews.createBodyText(context, getString(R.string.res_cityWithoutColon)))
                    verticalBusinessTwoLayout.addView(SummaryViews.createLabel(context, profileModel.getPerson()?.getBusinessAddress()?.getCity()!!))
                    ++businessDetailCount
                }
                if (businessDetailCount < 2 && !(profileModel.getPerson()?.getBusinessAddress()?.getState().isNullOrBlank())) {
                    verticalBusinessTwoLayout.addView(SummaryViews.createBodyText(context, getString(R.string.state_province)))
                    verticalBusinessTwoLayout.addView(SummaryViews.createLabel(context, profileModel.getPerson()?.getBusinessAddress()?.getState()!!))
                    ++businessDetailCount
                }
                if (businessDetailCount < 2 && !(profileModel.getPerson()?.getBusinessAddress()?.getZip().isNullOrBlank())) {
                    verticalBusinessTwoLayout.addView(SummaryViews.createBodyText(context, getString(R.string.zip_postal_code)))
                    verticalBusinessTwoLayout.addView(SummaryViews.createLabel(context, profileModel.getPerson()?.getBusinessAddress()?.getZip()!!))
                    ++businessDetailCount
                }
                if (businessDetailCount < 2 && !(profileModel.getPerson()?.getBusinessAddress()?.getCountry().isNullOrBlank())) {
                    verticalBusinessTwoLayout.addView(SummaryViews.createBodyText(context, getString(R.string.country_region)))
                    verticalBusinessTwoLayout.addView(SummaryViews.createLabel(context, profileModel.getPerson()?.getBusinessAddress()?.getCountry()!!))
                    ++businessDetailCount
                }
                if (businessDetailCount < 2 && !(profileModel.getPerson()?.getLocation().isNullOrBlank())) {
                    verticalBusinessTwoLayout.addView(SummaryViews.createBodyText(context, getString(R.string.res_locationWOColon)))
                    verticalBusinessTwoLayout.addView(SummaryViews.createLabel(context, profileModel.getPerson()?.getLocation()!!))
                    ++businessDetailCount
                }
                if (businessDetailCount < 2 && !(profileModel.getPerson()?.getTimezone().isNullOrBlank())) {
                    verticalBusinessTwoLayout.addView(SummaryViews.createBodyText(context, getString(R.string.res_timeZone)))
                    verticalBusinessTwoLayout.addView(SummaryViews.createLabel(context, profileModel.getPerson()?.getTimezone()!!))
                    ++businessDetailCount
                }
                // Besides null and blank, an email equal to the text null is also treated as
                // missing.
                if (businessDetailCount < 2 && !(profileModel.getPerson()?.getEmail().isNullOrBlank() || profileModel.getPerson()?.getEmail().equals("null"))) {
                    verticalBusinessTwoLayout.addView(SummaryViews.createBodyText(context, getString(R.string.res_emailNoColon)))
                    val emailLabel = SummaryViews.createLabel(context, profileModel.getPerson()?.getEmail()!!)
                    // Values that can be acted on are drawn in the link colour. The email copies
                    // its text on tap, and work phone, home phone and fax each get their own
                    // open-link listener.
                    emailLabel.setTextColor(Color.parseColor("#4DBFEA"))
                    emailLabel.setOnClickListener(CopyTextClickListener(emailLabel))

                    verticalBusinessTwoLayout.addView(emailLabel)
                    ++businessDetailCount
                }
                if (businessDetailCount < 2 && !(profileModel.getPerson()?.getWorkPhone().isNullOrBlank())) {
                    verticalBusinessTwoLayout.addView(SummaryViews.createBodyText(context, getString(R.string.res_workPhoneNoColon)))
                    val workPhoneLabel = SummaryViews.createLabel(context, profileModel.getPerson()?.getWorkPhone()!!)
                    workPhoneLabel.setTextColor(Color.parseColor("#4DBFEA"))
                    workPhoneLabel.setOnClickListener(OpenLinkClickListener(workPhoneLabel))

                    verticalBusinessTwoLayout.addView(workPhoneLabel)
                    ++businessDetailCount
                }
                if (businessDetailCount < 2 && !(profileModel.getPerson()?.getHomePhone().isNullOrBlank())) {
                    verticalBusinessTwoLayout.addView(SummaryViews.createBodyText(context, getString(R.string.res_homePhoneNoColon)))
                    val homePhoneLabel = SummaryViews.createLabel(context, profileModel.getPerson()?.getHomePhone()!!)
                    homePhoneLabel.setTextColor(Color.parseColor("#4DBFEA"))
                    homePhoneLabel.setOnClickListener(OpenLinkClickListener2(homePhoneLabel))

                    verticalBusinessTwoLayout.addView(homePhoneLabel)
                    ++businessDetailCount
                }
                if (businessDetailCount < 2 && !(profileModel.getPerson()?.getWorkFax().isNullOrBlank())) {
                    verticalBusinessTwoLayout.addView(SummaryViews.createBodyText(context, getString(R.string.fax)))
                    val faxHomePhoneLabel = SummaryViews.createLabel(context, profileModel.getPerson()?.getWorkFax()!!)
                    faxHomePhoneLabel.setTextColor(Color.parseColor("#4DBFEA"))
                    faxHomePhoneLabel.setOnClickListener(OpenLinkClickListener3(faxHomePhoneLabel))

                    verticalBusinessTwoLayout.addView(faxHomePhoneLabel)
                    ++businessDetailCount
                }
                // The no-info text appears only when none of the thirteen business-contact fields
                // qualified.
                if (businessDetailCount == 0) {
                    verticalBusinessTwoLayout.addView(SummaryViews.createNoInfoText(context))
                }

                binding.cardViewBusinessContact.addView(verticalBusinessTwoLayout)

                // Instant messenger
                if (binding.cardViewInstantMessenger.childCount > 0) {
                    binding.cardViewInstantMessenger.removeAllViews()
                }

                val verticalLayoutSix = SummaryViews.createVerticalLayout(context)
                verticalLayoutSix.addView(SummaryViews.createChevronRow(context, ResourceUtil.getResources().getString(R.string.instant_messenger)))

                verticalLayoutSix.addView(SummaryViews.createDivider(context))
                val imDetails = profileModel.getInstantMessageList()
                // Only the first instant-messenger entry is shown: its type name as a heading,
                // then a row with its alias and a preferred tag. A null name or alias shows as
                // empty text.
                if (imDetails == null || imDetails.isEmpty()) {
                    //imDetails is empty

                    verticalLayoutSix.addView(SummaryViews.createNoInfoText(context))
                } else {
                    verticalLayoutSix.addView(SummaryViews.createBodyText(context, imDetails[0].getImTypeName() ?: ""))

                    // Made with createVerticalLayout and then switched to horizontal, so the alias
                    // and the tag sit side by side at their own widths.
                    val horizontalLayout = SummaryViews.createVerticalLayout(context)
                    horizontalLayout.orientation = LinearLayout.HORIZONTAL
                    horizontalLayout.addView(SummaryViews.createLabel(context, imDetails[0].getImAlias()
                            ?: ""))
                    horizontalLayout.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )


                    // The tag is styled here rather than by SummaryViews: 14sp text, medium font,
                    // its own colour, and a check icon 8 dp from the text.
                    val preferredLabel = SummaryViews.createBodyText(context, getString(R.string.preferred))
                    preferredLabel.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    preferredLabel.setTextColor(Color.parseColor("#79BB43"))
                    preferredLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    preferredLabel.typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)

                    preferredLabel.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_check_color,
                            0,
                            0,
                            0
                    )

                    preferredLabel.compoundDrawablePadding = SummaryViews.dpToPx(8)

                    horizontalLayout.addView(preferredLabel)
                    verticalLayoutSix.addView(horizontalLayout)
                }
                binding.cardViewInstantMessenger.addView(verticalLayoutSix)


                // Secondary contact

                if (binding.cardViewSecondaryAddress.childCount > 0) {
                    binding.cardViewSecondaryAddress.removeAllViews()
                }
                val secondaryContactVerticalLayout = SummaryViews.createVerticalLayout(context)
                secondaryContactVerticalLayout.addView(SummaryViews.createChevronRow(context, ResourceUtil.getResources().getString(R.string.secondary_contact)))
                secondaryContactVerticalLayout.addView(SummaryViews.createDivider(context))
                var secondaryContactCounter = 0
                val secondaryContact = profileModel.getSecondaryAddress()

                if (!secondaryContact?.getAddress1().isNullOrBlank()) {
                    secondaryContactVerticalLayout.addView(SummaryViews.createBodyText(context, getString(R.string.address_1)))
                    secondaryContactVerticalLayout.addView(SummaryViews.createLabel(context, secondaryContact?.getAddress1()!!))
                    ++secondaryContactCounter
                }
                if (secondaryContactCounter < 2 && !(secondaryContact?.getAddress2().isNullOrBlank())) {
                    secondaryContactVerticalLayout.addView(SummaryViews.createBodyText(context, getString(R.string.address_2)))
                    secondaryContactVerticalLayout.addView(SummaryViews.createLabel(context, secondaryContact?.getAddress2()!!))
                    ++secondaryContactCounter
                }
                if (secondaryContactCounter < 2 && !(secondaryContact?.getAddress3().isNullOrBlank())) {
                    secondaryContactVerticalLayout.addView(SummaryViews.createBodyText(context, getString(R.string.address_3)))
                    secondaryContactVerticalLayout.addView(SummaryViews.createLabel(context, secondaryContact?.getAddress3()!!))
                    ++secondaryContactCounter
                }
                if (secondaryContactCounter < 2 && !(secondaryContact?.getCity().isNullOrBlank())) {
                    secondaryContactVerticalLayout.addView(SummaryViews.createBodyText(context, getString(R.string.res_cityWithoutColon)))
                    secondaryContactVerticalLayout.addView(SummaryViews.createLabel(context, secondaryContact?.getCity()!!))
                    ++secondaryContactCounter
                }
                if (secondaryContactCounter < 2 && !(secondaryContact?.getState().isNullOrBlank())) {
                    secondaryContactVerticalLayout.addView(SummaryViews.createBodyText(context, getString(R.string.state_province)))
                    secondaryContactVerticalLayout.addView(SummaryViews.createLabel(context, secondaryContact?.getState()!!))
                    ++secondaryContactCounter
                }
                if (secondaryContactCounter < 2 && !(secondaryContact?.getZip().isNullOrBlank())) {
                    secondaryContactVerticalLayout.addView(SummaryViews.createBodyText(context, getString(R.string.zip_postal_code)))
                    secondaryContactVerticalLayout.addView(SummaryViews.createLabel(context, secondaryContact?.getZip()!!))
                    ++secondaryContactCounter
                }
                if (secondaryContactCounter < 2 && !(secondaryContact?.getCountry().isNullOrBlank())) {
                    secondaryContactVerticalLayout.addView(SummaryViews.createBodyText(context, getString(R.string.country_region)))
                    secondaryContactVerticalLayout.addView(SummaryViews.createLabel(context, secondaryContact?.getCountry()!!))
                    ++secondaryContactCounter
                }

                if (secondaryContactCounter == 0)
                    secondaryContactVerticalLayout.addView(SummaryViews.createNoInfoText(context))

                binding.cardViewSecondaryAddress.addView(secondaryContactVerticalLayout)

                // Meeting details

                if (binding.cardViewMeetingDetails.childCount > 0) {
                    binding.cardViewMeetingDetails.removeAllViews()
                }

                val meetingDetailVerticalLayout = SummaryViews.createVerticalLayout(context)
                meetingDetailVerticalLayout.addView(SummaryViews.createChevronRow(context,
                        ResourceUtil.getResources().getString(R.string.meeting_details)
                ))
                meetingDetailVerticalLayout.addView(SummaryViews.createDivider(context))
                // Meeting details use the two-slot rule over display name, capacity, two
                // conference numbers, access code, host code and call instructions. Only the
                // conference numbers get open-link listeners.
                var meetingDetailCounter = 0
                val meetingDetail = profileModel.getCentraMeeting()

                if (!meetingDetail?.getDisplayName().isNullOrBlank()) {
                    meetingDetailVerticalLayout.addView(SummaryViews.createBodyText(context, getString(R.string.display_name)))
                    meetingDetailVerticalLayout.addView(SummaryViews.createLabel(context, meetingDetail?.getDisplayName()!!))
                    ++meetingDetailCounter
                }
                if (meetingDetailCounter < 2 && !(meetingDetail?.getMeetingCapacity().isNullOrBlank())) {
                    meetingDetailVerticalLayout.addView(SummaryViews.createBodyText(context, getString(R.string.meeting_capacity)))
                    meetingDetailVerticalLayout.addView(SummaryViews.createLabel(context, meetingDetail?.getMeetingCapacity()!!))
                    ++meetingDetailCounter
                }
                if (meetingDetailCounter < 2 && !(meetingDetail?.getConfCallNumber1().isNullOrBlank())) {
                    meetingDetailVerticalLayout.addView(SummaryViews.createBodyText(context, getString(R.string.conference_number_1)))
                    val conferenceNumber1Label = SummaryViews.createLabel(context, meetingDetail?.getConfCallNumber1()!!)
                    conferenceNumber1Label.setOnClickListener(OpenLinkClickListener4(conferenceNumber1Label))
                    meetingDetailVerticalLayout.addView(conferenceNumber1Label)
                    ++meetingDetailCounter
                }
                if (meetingDetailCounter < 2 && !(meetingDetail?.getConfCallNumber2().isNullOrBlank())) {
                    meetingDetailVerticalLayout.addView(SummaryViews.createBodyText(context, getString(R.string.conference_number_2)))
                    val conferenceNumber2Label = SummaryViews.createLabel(context, meetingDetail?.getConfCallNumber2()!!)
                    conferenceNumber2Label.setOnClickListener(OpenLinkClickListener5(conferenceNumber2Label))
                    meetingDetailVerticalLayout.addView(conferenceNumber2Label)
                    ++meetingDetailCounter
                }
                if (meetingDetailCounter < 2 && !(meetingDetail?.getAccessCode().isNullOrBlank())) {
                    meetingDetailVerticalLayout.addView(SummaryViews.createBodyText(context, getString(R.string.access_code)))
                    meetingDetailVerticalLayout.addView(SummaryViews.createLabel(context, meetingDetail?.getAccessCode()!!))
                    ++meetingDetailCounter
                }
                if (meetingDetailCounter < 2 && !(meetingDetail?.getHostCode().isNullOrBlank())) {
                    meetingDetailVerticalLayout.addView(SummaryViews.createBodyText(context, getString(R.string.host_code)))
                    meetingDetailVerticalLayout.addView(SummaryViews.createLabel(context, meetingDetail?.getHostCode()!!))
                    ++meetingDetailCounter
                }
                if (meetingDetailCounter < 2 && !(meetingDetail?.getCallInstructions().isNullOrBlank())) {
                    meetingDetailVerticalLayout.addView(SummaryViews.createBodyText(context, getString(R.string.conference_call_instructions)))
                    meetingDetailVerticalLayout.addView(SummaryViews.createLabel(context, meetingDetail?.getCallInstructions()!!))
                    ++meetingDetailCounter
                }

                if (meetingDetailCounter == 0)
                    meetingDetailVerticalLayout.addView(SummaryViews.createNoInfoText(context))

                binding.cardViewMeetingDetails.addView(meetingDetailVerticalLayout)

                // Personal information


                if (binding.cardViewPersonalInformation.childCount > 0) {
                    binding.cardViewPersonalInformation.removeAllViews()
                }

                val personalInformationVerticalLayout = SummaryViews.createVerticalLayout(context)
                personalInformationVerticalLayout.addView(SummaryViews.createChevronRow(context,
                        ResourceUtil.getResources().getString(R.string.personal_information)
                ))
                personalInformationVerticalLayout.addView(SummaryViews.createDivider(context))
                // Personal information uses the two-slot rule over gender, date of birth,
                // ethnicity, person number, legal id and religion. The person number comes from
                // the person and the rest from the HR info; only the person number is tappable.
                var personalInformationCounter = 0
                val personalInformation = profileModel.getHrInfo()

                if (!personalInformation?.getGender().isNullOrBlank()) {
                    personalInformationVerticalLayout.addView(SummaryViews.createBodyText(context, getString(R.string.gender)))
                    personalInformationVerticalLayout.addView(SummaryViews.createLabel(context, personalInformation?.getGender()!!))
                    ++personalInformationCounter
                }
                if (personalInformationCounter < 2 && !(personalInformation?.getDateOfBirth().isNullOrBlank())) {
                    personalInformationVerticalLayout.addView(SummaryViews.createBodyText(context, getString(R.string.date_of_birth)))
                    personalInformationVerticalLayout.addView(SummaryViews.createLabel(
                            context, personalInformation?.getDateOfBirth()!!

                    ))
                    ++personalInformationCounter
                }
                if (personalInformationCounter < 2 && !(personalInformation?.getEthnicity().isNullOrBlank())) {
                    personalInformationVerticalLayout.addView(SummaryViews.createBodyText(context, getString(R.string.ethnicity)))
                    personalInformationVerticalLayout.addView(SummaryViews.createLabel(context, personalInformation?.getEthnicity()!!))
                    ++personalInformationCounter
                }
                if (personalInformationCounter < 2 && !(profileModel.getPerson()?.getPersonNo().isNullOrBlank())) {
                    personalInformationVerticalLayout.addView(SummaryViews.createBodyText(context, getString(R.string.person_no)))
                    val personNoLabel = SummaryViews.createLabel(context, profileModel.getPerson()?.getPersonNo()!!)
                    personNoLabel.setOnClickListener(OpenLinkClickListener6(personNoLabel))
                    personalInformationVerticalLayout.addView(personNoLabel)
                    ++personalInformationCounter
                }
                if (personalInformationCounter < 2 && !(personalInformation?.getLegalId().isNullOrBlank())) {
                    personalInformationVerticalLayout.addView(SummaryViews.createBodyText(context, getString(R.string.legal_id)))
                    personalInformationVerticalLayout.addView(SummaryViews.createLabel(context, personalInformation?.getLegalId()!!))
                    ++personalInformationCounter
                }
                if (personalInformationCounter < 2 && !(personalInformation?.getReligion().isNullOrBlank())) {
                    personalInformationVerticalLayout.addView(SummaryViews.createBodyText(context, getString(R.string.religion)))
                    personalInformationVerticalLayout.addView(SummaryViews.createLabel(context, personalInformation?.getReligion()!!))
                    ++personalInformationCounter
                }

                if (personalInformationCounter == 0)
                    personalInformationVerticalLayout.addView(SummaryViews.createNoInfoText(context))

                binding.cardViewPersonalInformation.addView(personalInformationVerticalLayout)

            }


            // Posting the URL triggers the picture observer registered in onActivityCreated. The
            // regular picture URL wins, and the full-size one is used only when it is null, just
            // as in the impression screen.
            val uploadMessage=viewModel.getUploadMessage()
            val person = profileModel.getPerson()

            var url : String? = person?.getPictureUrl()?:person?.getFullPictureUrl()
            uploadMessage.postValue(url)
            // Education entries are sorted with ProfileItemComparator, and only the first after
            // sorting feeds the education card and the binding model.
            val elements = profileModel.getEducationList()?.sortedWith(ProfileItemComparator())

            val fetchedImageUrl = url
            // toString on a null name gives the text null, and so does the score below; the
            // binding model carries that text.
            val fetchedFullName = person?.getFullName().toString()
            // the person's name heads the profile, under the picture
            binding.root.findViewById<TextView>(R.id.textViewProfileName).text = person?.getFullName()
            val fetchedTitle = person?.getBusinessCardTitle()

            val fetchedPQScore = person?.getPqScore().toString()

            val fetchedManagerId = person?.getManagerId()
            val fetchedManagerName = person?.getManagerName()

            // singleOrNull yields a URL only when exactly one external site has the type; zero
            // matches or two of the same type both give null. For example, two entries typed BLOG
            // leave fetchedBlogUrl null.
            var fetchedFacebookUrl = person?.getExternalSites()?.singleOrNull { it?.getType() == "FACEBOOK" }?.getUrl()
            var fetchedLinkedInUrl = person?.getExternalSites()?.singleOrNull { it?.getType() == "LINKEDIN" }?.getUrl()
            var fetchedOtherUrl = person?.getExternalSites()?.singleOrNull { it?.getType() == "OTHER" }?.getUrl()
            var fetchedBlogUrl = person?.getExternalSites()?.singleOrNull { it?.getType() == "BLOG" }?.getUrl()

            val workHistory = profileModel.getWorkHistory()
            // Work history and career interests, like education, contribute only their first
            // entry; a null or empty list gives null values.
            val fetchedJobTitle = if(workHistory.isNullOrEmpty()) null else workHistory[0].getJobTitle()

            val fetchedOrganisation = if(workHistory.isNullOrEmpty()) null else workHistory[0].getCompany()

            val fetchedSchoolName = if(elements.isNullOrEmpty()) null else elements[0].getInstitute()

            val fetchedMajor = if(elements.isNullOrEmpty()) null else elements[0].getMajor()
            val objective = profileModel.getObjective()

            val fetchedShortTermAspiration = objective?.getShortTermAspirations()
            val fetchedShortTermTargetDate = objective?.getShortTermAspirationsTargetDate()
            val fetchedLongTermAspiration = objective?.getLongTermAspirations()
            val fetchedLongTermTargetDate = objective?.getLongTermAspirationsTargetDate()
            val professionalInterests = profileModel.getCareerInterestList()
            val fetchedJobTitleForAspiration= if(professionalInterests.isNullOrEmpty()) null else professionalInterests[0].getDisplayName()
            val fetchedDescriptionForAspiration= if(professionalInterests.isNullOrEmpty()) null else professionalInterests[0].getDescription()
            // The five cards these values sum up, each built as the cards above: its title row,
            // then at most two filled fields, or the no-info text.
            context?.also { context ->
                fillSummaryCard(context, binding.cardViewSocialProfile, R.string.social_profiles,
                        person?.getExternalSites().orEmpty().map { it?.getType()?.toLowerCase()?.capitalize() to it?.getUrl() })
                // The social card above labels each URL with its site type lowercased and then
                // capitalized, so BLOG becomes Blog, and a null type gives no heading row. These
                // five cards need no childCount check because fillSummaryCard always clears the
                // card first.
                fillSummaryCard(context, binding.cardViewWorkHistory, R.string.work_history,
                        listOf(getString(R.string.job_title) to fetchedJobTitle, getString(R.string.res_organization) to fetchedOrganisation))
                fillSummaryCard(context, binding.cardViewEducation, R.string.education,
                        listOf(getString(R.string.institute) to fetchedSchoolName, getString(R.string.major) to fetchedMajor))
                // Professional interest shows the short-term and long-term aspirations; their
                // target dates go only into the binding model.
                fillSummaryCard(context, binding.cardViewProfessionalInterest, R.string.professional_interest,
                        listOf(getString(R.string.short_term_aspirations) to fetchedShortTermAspiration,
                                getString(R.string.long_term_aspirations) to fetchedLongTermAspiration))
                fillSummaryCard(context, binding.cardViewCareerInterest, R.string.career_interests,
                        listOf(getString(R.string.job) to fetchedJobTitleForAspiration, getString(R.string.job_description) to fetchedDescriptionForAspiration))
            }
             // Arguments are positional, so each value must stay at its place in
             // ProfileBindingModel's constructor. The runs of null fill slots this screen does not
             // supply.
             val profileBindingModel = ProfileViewModel.ProfileBindingModel(
                    fetchedImageUrl,
                    fetchedFullName,
                    fetchedTitle,
                    fetchedPQScore,
                    fetchedManagerId,
                    fetchedManagerName,
                    null,null,null,null,null,null,null,null,null,null,null,
                    fetchedFacebookUrl,fetchedLinkedInUrl,fetchedOtherUrl,fetchedBlogUrl,
                    fetchedJobTitle,fetchedOrganisation,fetchedSchoolName,fetchedMajor,null,null,
                    fetchedShortTermAspiration,fetchedShortTermTargetDate,fetchedLongTermAspiration,fetchedLongTermTargetDate,null,null,
                    fetchedJobTitleForAspiration,fetchedDescriptionForAspiration
                    )
                    // postValue delivers the model later on the main thread, not during this call,
                    // and replaces any value not yet delivered.
                    viewModel.getBindingModel().postValue(profileBindingModel)
        } else if (response is ApiErrorResponse<ProfileModel>) {
            // Error and empty answers are handled like a failed privacy answer: the header model
            // is cleared, and while a context exists the card column is replaced by one
            // empty-state view.
            viewModel.getBindingModel().postValue(null)
            context?.also {
                binding.linearLayout.removeAllViews()
                binding.linearLayout.addView(SummaryViews.createEmptyStateView(it))
            }
        } else if (response is ApiEmptyResponse<ProfileModel>) {
            viewModel.getBindingModel().postValue(null)
            context?.also {
                binding.linearLayout.removeAllViews()
                binding.linearLayout.addView(SummaryViews.createEmptyStateView(it))
            }
        }
        // Any answer, including one matching none of the branches above, lowers the counter once.
        decrementApiCounter()
    }

    /** Replaces the card's content with its title row, a divider and the first two filled fields (label to value), or the no-info text. */
    private fun fillSummaryCard(context: Context, card: ViewGroup, title: Int, fields: List<Pair<String?, String?>>) {
        // Clears the card without checking childCount, so each profile answer replaces what the
        // previous one built.
        card.removeAllViews()
        val layout = SummaryViews.createVerticalLayout(context)
        layout.addView(SummaryViews.createChevronRow(context, getString(title)))
        layout.addView(SummaryViews.createDivider(context))
        // Null and blank values are dropped before take(2), so the value!! below never sees null.
        // For example, values of blank, A and B show A and B with their labels.
        val filled = fields.filter { !it.second.isNullOrBlank() }.take(2)
        filled.forEach { (label, value) ->
            label?.also { layout.addView(SummaryViews.createBodyText(context, it)) }
            // A null label shows only the value, with no heading row above it.
            layout.addView(SummaryViews.createLabel(context, value!!))
        }
        // The no-info text appears only when no field had a value.
        if (filled.isEmpty()) layout.addView(SummaryViews.createNoInfoText(context))
        card.addView(layout)
    }

    /** Shows the progress dialog while a follow or unfollow request runs. */
    internal fun refresh() = showLoading()

    /**
     * First step of the meet-now chain. It opens the progress dialog without touching
     * apiCallCount, then submits the lesson and sends the answer to actionObserver.
     */
    private fun sendPostMessage(lesson: Lesson) {
        showLoading()
        val meetingAttendees = viewModel.submitPersonProfile(lesson)
        meetingAttendees.observe(this, actionObserver)
    }


    /**
     * Second step: a successful body is parsed by the view model and the result goes to
     * lookupObserver. A failure closes the dialog and shows the general failure alert.
     */
    private val actionObserver : Observer<ApiResponse<String>> = Observer { response ->
        if (response is ApiSuccessResponse<String>) {
            // A successful answer must carry a body; a null one throws here.
            val user = viewModel.parseProfileResponse(response.getBody()!!)
            user.observe(this,lookupObserver)

        } else {
            hideProgressDialog()
            showAlertMessage(getString(R.string.res_generalFailure))
        }
    }

    companion object {
        /**
         * Takes no arguments. The profile shown comes from parentFragment's ViewModel when parentFragment is present.
         */
        fun newInstance(): AboutFragment {
            return AboutFragment()
        }
    }

}
