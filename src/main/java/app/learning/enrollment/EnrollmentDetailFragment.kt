/*
 * Runs enrollment work behind a blank layout: it registers the learner for a class, places the
 * order and opens or launches the class's content, depending on the split mode and enrollment JSON
 * passed in the arguments. onActivityCreated picks the entry path. Registration replies then pass
 * through courseRegistrationObserver, the order steps (registrationObserver) and optionally
 * enrollmentObserver and contentListObserver, before ending in handleContentLaunch and
 * loadContent. These steps share offeringId, registrationId, enrBean, currentContent and
 * contentLaunched, so each step relies on fields set by the one before. Most paths end by popping
 * this fragment and opening the class detail screen for the registration.
 */
package app.learning.enrollment

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.garrinix.analytics.AnalyticsUtil
import com.garrinix.screens.learning.class_detail.ClassDetailFragment
import com.garrinix.spc.model.EnrollmentBean
import com.garrinix.spc.model.JsonItem
import com.garrinix.spc.model.OfferingList
import com.garrinix.spc.model.OrderMetaBean
import com.garrinix.spc.model.ReviewTaskResult
import com.garrinix.spc.model.EnrollmentAssignment
import com.garrinix.spc.model.CourseItem
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.ESignatureUtil
import com.garrinix.util.EnrollmentUtils
import com.garrinix.util.ResourceUtil
import com.garrinix.util.popBackStack
import com.garrinix.util.replaceInContainerWithBackStack
import com.garrinix.util.addFragment
import com.garrinix.util.replaceFragmentWithTag
import app.content.download.ContentLaunchTask
import app.content.download.ContentManager
import app.learning.status.LearningStatus
import app.checklist.SabaMessage
import app.checklist.detail.ChecklistDetailFragment
import app.content.player.ContentPlayerFragment
import app.course.detail.CourseDetailViewModel
import app.evaluation.TaskDetailFragment
import app.network.resource.ApiEmptyResponse
import app.network.resource.ApiErrorResponse
import app.network.resource.ApiResponse
import app.network.resource.ApiSuccessResponse
import app.ui.fragment.BaseFragment
import app.bootstrap.Injectable
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Also serves as the e-signature listener: onCancel, onDone and sendSignature are called back by
 * the ESignatureUtil that launchEsignFlow creates.
 */
class EnrollmentDetailFragment : BaseFragment(), Injectable, ESignatureUtil.ESignatureListener {

    private val logTag = "LearningActionsUtil"
    /**
     * Read from the arguments in onActivityCreated to choose the entry branch; 355 and 358 are
     * also checked after a successful order, where they stop content from auto-launching.
     */
    private var splitMode: Short = 0
    /**
     * Parsed from the argument JSON and replaced by enrollmentObserver when a fresh enrollment
     * arrives; reading it before assignment throws, which is why registerMetaApi checks
     * isInitialized.
     */
    private lateinit var enrBean: EnrollmentBean
    private lateinit var rootView: View
    private lateinit var viewModel: CourseDetailViewModel
    /**
     * Assigned in loadContent after the player is shown; onViewReady, onDone and sendSignature
     * read it, and onDone needs it non-null because of the !! on its regId.
     */
    private var currentContent: CourseItem? = null      // current content being launched
    /**
     * Set to true in loadContent and cleared once the e-signature flow starts, so the
     * read-and-understood dialog in launchEsignFlow is shown at most once per launch.
     */
    private var contentLaunched: Boolean = false         //whether content is launched or not
    /**
     * Null unless the order has custom fields; the safe call in registrationObserver lets the
     * forceLandscapeIfNeeded call be skipped when no popup was added.
     */
    private var orderPopup: RegisterDropCustomFragment? = null
    /**
     * Stays null until launchEsignFlow runs, so the audit-reason submit in onViewReady is skipped
     * before that.
     */
    private var signatureUtil: ESignatureUtil? = null
    /**
     * Taken from the successful registration message; showOrderCustomPopup places an order only
     * when it is non-null.
     */
    private var registrationId: String? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Set from the bean for modes 352 and 355, or from the first offering for 351 and 358; mode
     * 354 never sets it, so registerCourse must not run on that path.
     */
    private lateinit var offeringId: String

    /**
     * Static method to create fragment instance
     * */
    companion object Factory {

        /**
         * The bean string must be JSON that Gson can map onto EnrollmentBean, and the two keys
         * must match the ones read back in onActivityCreated.
         */
        fun newInstance(splitMode: Short, bean: String): EnrollmentDetailFragment {
            val fragment = EnrollmentDetailFragment()
            val args = Bundle()
            args.putShort("fragment_split_mode", splitMode)
            args.putString("ENROLLMENT_BEAN", bean)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        DebugLog.logLong(logTag, "onActivityCreated------>")
        // The view model is scoped to this fragment, and every LiveData below is observed with
        // this fragment as lifecycle owner, so replies stop arriving once it is destroyed.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CourseDetailViewModel::class.java)

        // When the base fragment's destroyed flag is set, no arguments are parsed and no request
        // is made.
        if (destroyed) return

        val args = arguments
        if (args != null) {
            splitMode = args.getShort("fragment_split_mode")
            enrBean = Gson().fromJson(args.getString("ENROLLMENT_BEAN"), EnrollmentBean::class.java)

            // viewModel.title carries a registration id here: onActivityResult with code 348 posts
            // the id, and this observer pops this fragment, then opens class detail for that id
            // after a 200 ms delay, but only when the manager's state was not already saved when
            // the delay was scheduled.
            viewModel.title.observe(this, Observer { regId ->
                DebugLog.logLong(logTag, "inside regId observe ---> $regId")
                val fragmentManager = activity?.supportFragmentManager
                if (fragmentManager != null) {
                    val fragment = ClassDetailFragment.newInstanceForRegistration(regId, false, null, false, true)
                    popBackStack(fragmentManager)
                    val fm = activity?.supportFragmentManager
                    if (fm != null && !fm.isStateSaved) {
                        Handler().postDelayed({ replaceInContainerWithBackStack(fm, fragment) }, 200L)
                    }
                }

            })
            when (splitMode) {
                352.toShort(), 355.toShort() -> {
                    offeringId = enrBean.offeringId!!
                    // The status is compared with the string form of three codes; a match on any
                    // of them asks first whether to retake, and any other status registers at once
                    // behind a loading view.
                    if (enrBean.itemStatus == EnrollmentUtils.codeFinished.toString() ||
                            enrBean.itemStatus == EnrollmentUtils.codeEnroll.toString() ||
                            enrBean.itemStatus == EnrollmentUtils.codeOpen.toString()) {
                        showRetakeRegistrationDialog()
                    } else {
                        showLoading()
                        registerCourse()
                    }
                }
                351.toShort(), 358.toShort() -> {
                    showLoading()
                    val courseId = enrBean.courseId!!
                    // Registers for the first offering of the course summary. Example: a count of
                    // 3 uses offering 0, and a count of 0 hides progress and goes back without
                    // registering.
                    viewModel.loadCourseSummary(courseId, 1.toShort()).observe(this, Observer { resource ->
                        when (resource) {
                            is ApiSuccessResponse -> {
                                val offeringList = (resource as ApiSuccessResponse<OfferingList>).body

                                DebugLog.logLong(logTag, "course has " + offeringList!!.count + " class")
                                if (offeringList.count > 0) {
                                    val offering = offeringList.getOffering(0)
                                    offeringId = offering.id
                                    registerCourse()
                                } else {
                                    hideProgressDialog()
                                    activity?.onBackPressed()
                                }
                            }
                            is ApiEmptyResponse<*> -> {
                                hideProgressDialog()
                                activity?.onBackPressed()
                            }
                            is ApiErrorResponse<*> -> {
                                hideProgressDialog()
                                // The error message is forwarded with no fallback text, and the
                                // fragment is left either way.
                                forwardToActivity(resource.errorMessage, null)
                                activity?.onBackPressed()
                            }
                        }
                    })
                }
                354.toShort() -> {
                    // Online, the schedule is fetched and goes through contentListObserver with
                    // downloadedContentOnly set to true.
                    if (AppshellConfiguration.getInstance().isNetworkConnected(context)) {
                        showLoading()
                        viewModel.loadSchedule(enrBean.itemId).observe(this, contentListObserver)
                    } else {
                        val enrollmentItemDetail = AppshellConfiguration.getInstance().getEnrollmentById(enrBean.itemId)
                        if (enrollmentItemDetail != null) {
                            // Offline, the cached enrollment is scanned with downloadedContentOnly
                            // false. In that mode a course item can launch only if it has format 7
                            // and is already held by ContentManager; any other course item returns
                            // the download message.
                            val pair = getLaunchableContent(enrollmentItemDetail.items, false)
                            DebugLog.logLong(logTag, "onLaunchContent--> pair = $pair")
                            handleContentLaunch(enrollmentItemDetail.items, pair)

                        } else {
                            // Without a cached enrollment, offline launch is impossible, so an
                            // alert is shown and the fragment leaves.
                            showAlertMessage(ResourceUtil.getResources().getString(R.string.res_scormLaunchOffline))
                            activity?.onBackPressed()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        DebugLog.logLong(logTag, "onCreateView------>")
        // Inflation is skipped once destroyed, which leaves rootView as it was.
        if (!destroyed) {
            rootView = inflater.inflate(R.layout.class_reg_util_layout, container, false)
        }

        return rootView
    }

    /**
     * Signature flow cancelled: the progress dialog opened before starting the flow is dismissed
     * and this fragment is popped.
     */
    override fun onCancel() {
        DebugLog.logLong(logTag, "dismissDialog------>")
        mBaseActivity.dismissProgress()
        val fragmentManager = activity?.supportFragmentManager
        if (fragmentManager != null) {
            popBackStack(fragmentManager)
        }
    }

    /**
     * Signature flow finished: goes to class detail for the registration of the content that was
     * launched.
     */
    override fun onDone() {
        DebugLog.logLong(logTag, "resume------>")
        val regId = currentContent?.regId!!
        launchClassDetailFragment(regId)
    }

    /**
     * The order matters: this fragment is popped before class detail is pushed, so back navigation
     * skips it. A refresh broadcast for the registration follows, so other screens reload its
     * status.
     */
    private fun launchClassDetailFragment(regId: String) {
        DebugLog.logLong(logTag, "launchClassDetailFragment------>")
        val fragment = ClassDetailFragment.newInstanceForRegistration(regId, false, null, false, true)
        (activity as FragmentActivity?)?.supportFragmentManager?.let {
            popBackStack(it)
            replaceInContainerWithBackStack(it, fragment)
        }
        activity?.let { act -> LearningStatus.sendRefreshBroadcast(act, regId, true, false) }

    }

    /**
     * Called when request to register for a course
     */
    private fun registerCourse() {
        DebugLog.logLong(logTag, "registerCourse------>")
        // First attempt, with no warning codes (fifth argument null);
        // handleCourseRegistrationWarning repeats the same call with codes once the user confirms.
        viewModel.requestEnrollment(null, false, offeringId, null, null, false).observe(this, courseRegistrationObserver)
    }

    /**
     * Observes registration API response (CODE = 14, 15, 16)
     */
    private val courseRegistrationObserver: Observer<ApiResponse<SabaMessage>> = Observer { resource ->
        when (resource) {
            is ApiSuccessResponse -> {
                // The what field selects the outcome: 14 success, 15 failure, 16 warning; any
                // other value does nothing and leaves the progress dialog up.
                val response = (resource as ApiSuccessResponse<SabaMessage>).body

                when (response.what) {
                    /*Course successfully registered*/
                    14 -> handleCourseSuccessfulRegistration(response)
                    /*Registration failed, show the reasons if there are any*/
                    15 -> {
                        hideProgressDialog()
                        var messg = ResourceUtil.getResources().getString(R.string.res_registerFailure)
                        if (response.obj != null) {
                            // obj holds reason rows; index 1 of each row is the text shown and
                            // index 0 is its code.
                            val reasonCodes = response.obj as Array<Array<String>>
                            if (reasonCodes.isNotEmpty()) {
                                messg = ResourceUtil.getResources().getString(R.string.res_registerFailureWithReasons)
                                // At most three reasons are listed. Example: with five rows, rows
                                // 0, 1 and 2 are appended, and the break after j = 2 drops rows 3
                                // and 4.
                                for (j in reasonCodes.indices) {
                                    messg += "\n- " + reasonCodes[j][1]
                                    if (j >= 2)
                                        break
                                }
                            }
                        }
                        showAlertMessage(messg)
                        activity?.onBackPressed()
                    }
                    /*Warning generated during course registration*/
                    16 -> {
                        hideProgressDialog()
                        handleCourseRegistrationWarning(response)
                    }
                }
            }
            is ApiEmptyResponse<*> -> {
                hideProgressDialog()
                activity?.onBackPressed()
            }
            is ApiErrorResponse<*> -> {
                hideProgressDialog()
                // A server error shows its message, with the generic registration-failure text as
                // fallback, then leaves the fragment.
                forwardToActivity(resource.errorMessage, ResourceUtil.getResources().getString(R.string.res_registerFailure))
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Handle registration warning from server
     */
    private fun handleCourseRegistrationWarning(response: SabaMessage) {
        // Builds the warning text, then on Continue re-sends the enrollment with the warning
        // codes; Cancel leaves the fragment.
        DebugLog.logLong(logTag, "handleCourseRegistrationWarning------>")

        var reasonCodes: Array<Array<String>>? = null
        var messg: String? = ""
        if (response.obj != null) {
            reasonCodes = response.obj as Array<Array<String>>
            if (reasonCodes.isNotEmpty()) {
                // With two or more reasons, up to three are bulleted, e.g. two rows give "\n- a\n-
                // b". A single reason is shown as plain text. An empty array leaves the message
                // empty and, below, produces a zero-length code array.
                if (reasonCodes.size > 1) {
                    for (j in reasonCodes.indices) {
                        messg += "\n- " + reasonCodes[j][1]
                        if (j >= 2)
                            break
                    }
                } else {
                    messg = reasonCodes[0][1]
                }
            }
        }
        // Index 0 of every reason, not only the three shown, goes back as a code when the user
        // continues.
        val codes = if (reasonCodes != null) arrayOfNulls<String>(reasonCodes.size) else null
        if (reasonCodes != null) for (i in reasonCodes.indices) {
            codes!![i] = reasonCodes[i][0]
        }
        val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    showProgressDialog(ResourceUtil.getResources().getString(R.string.res_registering))
                    // The retry uses the same observer, so a further warning from the server shows
                    // this dialog again.
                    viewModel.requestEnrollment(null, false, offeringId, null, codes, false).observe(this, courseRegistrationObserver)
                }
                DialogInterface.BUTTON_NEGATIVE -> {
                    dialog.dismiss()
                    activity?.onBackPressed()
                }
            }
        }

        val builder = AlertDialog.Builder(activity)
        builder.setTitle(ResourceUtil.getResources().getString(R.string.res_warning))
        val cancel = ResourceUtil.getResources().getString(R.string.res_cancel)
        val checkout = ResourceUtil.getResources().getString(R.string.res_continue)
        builder.setMessage(messg)
                .setPositiveButton(checkout, dialogClickListener)
                .setNegativeButton(cancel, dialogClickListener).show()
    }

    /**
     * Handles a successful course registration
     */
    private fun handleCourseSuccessfulRegistration(response: SabaMessage) {
        DebugLog.logLong(logTag, "handleCourseSuccessfulRegistration------>")
        // On success, obj is read as the new registration id string that all later order calls
        // use.
        registrationId = response.obj as String
        val dataBundle = response.data

        // When the message has no data bundle, the price counts as 0, which takes the no-payment
        // branch.
        val price = dataBundle?.getInt("price") ?: 0

        // Marks the cached enrollment list as not loaded, so it is fetched again after this
        // registration.
        AppshellConfiguration.getInstance().setEnrollmentListLoaded(false)

        if (price > 0 && EnrollmentUtils.isRestricted()) {
            // A priced registration under the restricted setting gets a GET order request tagged
            // 145. registrationObserver acts only on replies whose arg2 is 144, so for any other
            // arg2 this ends by hiding progress.
            viewModel.loadOrder(registrationId!!, null, null, "GET", 145)
                    .observe(this, registrationObserver)
        } else {
            val appshellConfiguration = AppshellConfiguration.getInstance()
            val func = appshellConfiguration.funcBean
            val label = func.title
            // A null title in the configuration is first filled by loading status message 150.
            // registerMetaApi then runs whatever that load returns, so it is called exactly once
            // on either branch.
            if (label == null) {
                viewModel.loadStatusMessage(150.toShort()).observe(this, Observer {
                    registerMetaApi()
                })
            } else {
                registerMetaApi()
            }
        }
    }

    /**
     * Loads the registration custom fields metadata when it is enabled
     */
    private fun registerMetaApi() {
        // The configuration title is parsed with Boolean.valueOf, so only "true", in any letter
        // case, turns on custom fields; null or any other text places the order with no fields.
        DebugLog.logLong(logTag, "registerMetaAPI------>")
        try {
            val appshellConfiguration = AppshellConfiguration.getInstance()
            val func = appshellConfiguration.funcBean
            val label = func.title
            if (!::enrBean.isInitialized) {
                return
            }
            if (java.lang.Boolean.valueOf(label)) {
                // Metadata is fetched only when the enrollment asks for registration custom
                // fields; empty and error replies still continue, with no fields.
                if (!enrBean.isShowRegCustom) {
                    showOrderCustomPopup(null)
                } else {
                    viewModel.loadEnrollments().observe(this, Observer { resource ->
                        when (resource) {
                            is ApiSuccessResponse -> {
                                val metaBean = (resource as ApiSuccessResponse<OrderMetaBean>).body
                                showOrderCustomPopup(metaBean)
                            }
                            is ApiEmptyResponse<*> -> {
                                showOrderCustomPopup(null)
                            }
                            is ApiErrorResponse<*> -> {
                                showOrderCustomPopup(null)
                                forwardToActivity(resource.errorMessage, null)
                            }
                        }
                    })
                }
            } else {
                showOrderCustomPopup(null)
            }
        } catch (ex: Exception) {
            // Any exception here is only printed, so no order is placed and the progress dialog
            // stays up.
            ex.printStackTrace()
        }
    }

    /**
     * Shows the custom order fields popup, or places the order directly when there are no fields
     * @param response meta data
     */
    private fun showOrderCustomPopup(response: OrderMetaBean?) {

        DebugLog.logLong(logTag, "showOrderCustomPopup------>")
        val activity = activity

        if (activity != null) {
            // Null metadata or an empty field list places the order at once, with type 140, a
            // fixed payload holding an empty list, and tag 144, which registrationObserver treats
            // as a completed order.
            if (response == null || response.fieldConfigs.isNullOrEmpty()) {
                if (registrationId != null) {
                    viewModel.loadOrder(registrationId!!, 140, "[\"list\",[]]", null, 144)
                        .observe(this, registrationObserver)
                }
            } else {
                hideProgressDialog()
                // With fields, the popup takes over. Its result returns to onActivityResult with
                // request code 350, which sends the order it built.
                orderPopup = RegisterDropCustomFragment.newInstance(response, registrationId, 152.toShort())
                orderPopup?.setTargetFragment(this, 350)
                // The full-screen container is made visible before the popup is added into it.
                activity.findViewById<View>(R.id.fullScreen).visibility = View.VISIBLE
                val fm = activity.supportFragmentManager
                addFragment(R.id.fullScreen, fm, orderPopup!!, null)
            }
        }
    }

    /**
     * Order Observer
     */
    private val registrationObserver = Observer<ApiResponse<SabaMessage>> { resource ->
        when (resource) {
            is ApiSuccessResponse -> {
                val response = (resource as ApiSuccessResponse<SabaMessage>).body
                // Only arg2 144 counts as a finished order; obj then holds the enrollment id. Any
                // other tagged reply just hides progress.
                if (response.arg2 == 144) {
                    //Post update registration
                    val enrollmentId = response.obj.toString()

                    activity?.let { act ->
                        LearningStatus.sendRefreshBroadcast(act, enrollmentId)
                    }

                    showToast(ResourceUtil.getResources().getString(R.string.res_registerSuccess), true)
                    // Records an analytics module event for the successful registration.
                    AnalyticsUtil.trackModuleBasic("syslv000000000003823")
                    orderPopup?.forceLandscapeIfNeeded()

                    val appshellConfiguration = AppshellConfiguration.getInstance()
                    val func = appshellConfiguration.funcBean
                    val label = func.isContentAutoLaunchEnabled

                    // Auto-launch runs only when the configuration enables it and the split mode
                    // is neither 355 nor 358. Example: mode 352 with auto-launch on loads the
                    // registration; mode 355 goes straight to class detail.
                    if (label && splitMode != 355.toShort() &&
                            splitMode != 358.toShort()) {
                        viewModel.loadRegistration(enrollmentId).observe(this, enrollmentObserver)
                    } else {
                        hideProgressDialog()
                        launchClassDetailFragment(enrollmentId)
                    }
                } else {
                    // Default
                    hideProgressDialog()
                }
            }
            is ApiEmptyResponse<*> -> {
                hideProgressDialog()
                // An empty order reply is treated as a registration failure.
                showAlertMessage(ResourceUtil.getResources().getString(R.string.res_registerFailure))
                activity?.onBackPressed()
            }
            is ApiErrorResponse<*> -> {
                hideProgressDialog()
                forwardToActivity(resource.errorMessage, ResourceUtil.getResources().getString(R.string.res_registerFailure))
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Observes the enrollment loaded after the registration
     */
    private val enrollmentObserver: Observer<EnrollmentBean> = Observer { resource ->
        if (resource != null && resource.enrollmentStatusName == "INPROGRESS") {
            // An in-progress enrollment replaces enrBean, so later steps use its item id and name,
            // and its schedule is loaded to launch the first content.
            enrBean = resource
            viewModel.loadSchedule(enrBean.itemId).observe(this, contentListObserver)
        } else {
            // Any other status opens class detail for the enrollment's item id. A null enrollment
            // does nothing.
            if (resource != null) {
                enrBean = resource
                hideProgressDialog()
                val regId = enrBean.itemId!!
                launchClassDetailFragment(regId)
            }
        }
    }

    /**
     * Ask user if they want to retake class
     */
    private fun showRetakeRegistrationDialog() {
        DebugLog.logLong(logTag, "showRetakeRegistrationDialog------>")
        // Offline, only a message is shown and no registration is attempted; the dialog cannot be
        // cancelled, so the user must choose OK or Cancel.
        if (AppshellConfiguration.getInstance().isNetworkConnectedActivity) {
            AlertDialog.Builder(activity).apply {
                setMessage(ResourceUtil.getResources().getString(R.string.res_retakeRegistrationMessage))
                setTitle(ResourceUtil.getResources().getString(R.string.spcAppNameWithSaba))
                setCancelable(false)
                setPositiveButton(ResourceUtil.getResources().getString(R.string.res_ok)) { dialog, _ ->
                    showLoading()
                    registerCourse()
                    dialog.dismiss()
                }
                setNegativeButton(ResourceUtil.getResources().getString(R.string.res_cancel)) { dialog, _ ->
                    activity?.onBackPressed()
                    dialog.dismiss()
                }
            }.create().show()
        } else {
            showAlertMessage(ResourceUtil.getResources().getString(R.string.res_offlineMessage))
        }
    }

    /**
     * contentListObserver that receives the content list of the enrollment
     */
    private val contentListObserver: Observer<ApiResponse<ArrayList<EnrollmentAssignment>>> = Observer { resource ->
        when (resource) {
            is ApiSuccessResponse -> {
                // Progress is hidden before the scan, because launching content or opening detail
                // replaces this screen anyway.
                hideProgressDialog()
                val assignmentList = (resource as ApiSuccessResponse<ArrayList<EnrollmentAssignment>>).body
                DebugLog.logLong(logTag, "onLaunchContent--> contentList = $assignmentList")
                val pair = getLaunchableContent(assignmentList, true)
                DebugLog.logLong(logTag, "onLaunchContent--> pair = $pair")
                handleContentLaunch(assignmentList, pair)
            }
            is ApiEmptyResponse<*> -> {
                hideProgressDialog()
                activity?.onBackPressed()
            }
            is ApiErrorResponse<*> -> {
                hideProgressDialog()
                DebugLog.logLong(logTag, "onLaunchContent-->" + resource.errorMessage)
                forwardToActivity(resource.errorMessage, null)
                activity?.onBackPressed()
            }
        }
    }

    /**
     * This method is used to get first launchable content
     * @param contents assignment list
     */
    private fun getLaunchableContent(contents: ArrayList<EnrollmentAssignment>?, downloadedContentOnly: Boolean): Triple<Int, Boolean, String> {

        // Returns (index, launchable, message). The first not-evaluated item that decides the
        // result wins. Task and review items are always launchable. A course item is skipped only
        // when the device is not allowed for it; otherwise it is returned as launchable or with
        // the download message. Without a match the result is (0, false, not-found message). The
        // list must be non-null.
        DebugLog.logLong(logTag, "getLaunchableContent------>")

        var i = 0
        // CDN launch counts as enabled only when the stored preference text parses as true.
        val cdnContentEnabled = (AppPreferences.getInstance().getString(
                "SHOW_CDN_LAUNCH")?.toBoolean() == true)

        while (i < contents!!.size) {

            val content = contents[i]
            if (content.regModuleStatus == "NOT_EVALUATED") {

                if (content is CourseItem) {
                    val assignmentItem = content
                    val contentInfo = assignmentItem.contentInfo
                    if (AppshellConfiguration.getInstance().isDeviceAllowed(contentInfo?.iosCompatibility)) {
                        val contentFormat = contentInfo!!.contentFormat

                        // In this mode, format 3 always needs content held by ContentManager.
                        // Format 7 needs it only for a CDN item when CDN launch is disabled. Every
                        // other format launches directly. Example: a non-CDN format 7 item
                        // launches without a download.
                        if (downloadedContentOnly) {

                            if (assignmentItem.isCdn) {
                                if (cdnContentEnabled) {
                                    if (contentFormat == 3) {
                                        if (ContentManager.containsContent(assignmentItem.assignmentId)) {
                                            return Triple(i, true, "")
                                        }
                                    } else {
                                        return Triple(i, true, "")
                                    }
                                } else {
                                    if (contentFormat == 3) {
                                        if (ContentManager.containsContent(assignmentItem.assignmentId)) {
                                            return Triple(i, true, "")
                                        }
                                    } else if (contentFormat == 7) {
                                        if (ContentManager.containsContent(assignmentItem.assignmentId)) {
                                            return Triple(i, true, "")
                                        }
                                    } else {
                                        return Triple(i, true, "")
                                    }
                                }
                            } else {
                                if (contentFormat == 3) {
                                    if (ContentManager.containsContent(assignmentItem.assignmentId)) {
                                        return Triple(i, true, "")
                                    }
                                } else {
                                    return Triple(i, true, "")
                                }
                            }
                        } else {
                            // Otherwise only format 7 content already held by ContentManager can
                            // launch; every other course item falls through to the download
                            // message.
                            if (contentFormat == 7) {
                                if (ContentManager.containsContent(assignmentItem.assignmentId)) {
                                    return Triple(i, true, "")
                                }
                            }
                        }
                        // The content has to be downloaded before it can be launched
                        return Triple(i, false, ResourceUtil.getResources().getString(R.string.downloadContent))
                    }
                } else if (content is JsonItem) {
                    return Triple(i, true, "")
                } else if (content is ReviewTaskResult) {
                    return Triple(i, true, "")
                }
            }
            i++
        }

        return Triple(0, false, ResourceUtil.getResources().getString(R.string.notEvaluatedNotFound))
    }

    /**
     * @param pair previously return value of getLaunchableContent()
     * function to launch the content
     */
    private fun handleContentLaunch(contentList: ArrayList<EnrollmentAssignment>?, pair: Triple<Int, Boolean, String>) {
        DebugLog.logLong(logTag, "handleContentLaunch------>")
        if (contentList != null) {
            // A launchable index is used only for a non-empty list; a null list does nothing at
            // all.
            if (pair.second && contentList.size > 0) {

                val content = contentList[pair.first]
                if (content is CourseItem) {
                    val assignmentItem = content
                    // The enrollment's item name becomes the player title and must be non-null.
                    val contentTitle = enrBean.itemName!!
                    loadContent(assignmentItem, contentTitle)
                } else if (content is ReviewTaskResult) {
                    val reviewTaskResult = content
                    var completeEnable = false
                    var reOpenEnable = false
                    var failedEnable = false
                    // Each action id that matches one of the three status codes turns on its
                    // button in the checklist screen; the actions list must be non-null.
                    for (actionInfo in reviewTaskResult.actions!!) {
                        if (actionInfo.id == LearningStatus.INSTANCE.firstCode) {
                            completeEnable = true
                        } else if (actionInfo.id == LearningStatus.INSTANCE.secondCode) {
                            reOpenEnable = true
                        } else if (actionInfo.id == LearningStatus.INSTANCE.thirdCode) {
                            failedEnable = true
                        }
                    }
                    val assignmentId = reviewTaskResult.assignmentId
                    val id = reviewTaskResult.regId


                    val checklistDetailFragment = ChecklistDetailFragment.newInstance(assignmentId, id,
                            enrBean.toString(), completeEnable, reOpenEnable, failedEnable, false)
                    // The checklist, task and player screens use request code 348, whose result
                    // makes the title observer open class detail.
                    checklistDetailFragment.setTargetFragment(this, 348)
                    activity?.supportFragmentManager?.also {
                        replaceInContainerWithBackStack(it, checklistDetailFragment)
                    }
                    activity?.let { act -> LearningStatus.sendRefreshBroadcast(act, enrBean.itemId, true, false) }
                } else if (content is JsonItem) {
                    val jsonItem = content

                    val itemId = jsonItem.regModuleId
                    val regId = jsonItem.regId
                    val assignmentId = jsonItem.assignmentId

                    val offeringId = enrBean.offeringId
                    val taskDetailFragment = TaskDetailFragment.newInstance(itemId, regId, assignmentId,
                            offeringId)
                    taskDetailFragment.setTargetFragment(this, 348)

                    activity?.supportFragmentManager?.also {
                        replaceInContainerWithBackStack(it, taskDetailFragment)
                    }
                    activity?.let { act -> LearningStatus.sendRefreshBroadcast(act, enrBean.itemId, true, false) }
                }
            } else {
                /* there isn't any content / or for some reason we were unable to download the content */
                if (pair.third != "") {
                    showAlertMessage(pair.third)
                }
                val regId = enrBean.itemId!!
                val fragment = ClassDetailFragment.newInstanceForRegistration(regId, false, null, false, true)
                val args = fragment.arguments
                // The position is added only if newInstanceForRegistration already gave the
                // fragment an arguments bundle.
                args?.putShort("CONTENT_POSITION", pair.first.toShort())
                val fm = activity?.supportFragmentManager
                if (fm != null) {
                    popBackStack(fm)
                    replaceInContainerWithBackStack(fm, fragment)
                }
                activity?.let { act -> LearningStatus.sendRefreshBroadcast(act, enrBean.itemId, true, false) }

            }
        }
    }

    /**
     * @param assignmentItem content to launch
     * @param contentTitle title of content
     * function to load the content
     */
    private fun loadContent(assignmentItem: CourseItem, contentTitle: String) {
        /*Check for pin network functionality*/

        DebugLog.logLong(logTag, "loadContent------>")

        // If a pin is required for the content, make sure there is a network connection
        if (assignmentItem.hasPin) {
            // Content that needs a PIN can only launch online; otherwise a message is shown and
            // this fragment is popped.
            if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity) {
                mBaseActivity.showMessageDialog(ResourceUtil.getResources().getString(R.string.res_pinOfflineError))
                popBackStack(activity?.supportFragmentManager!!)
                return
            }
        }

        // If there are any client side actions queued to be synced, don't launch the content
        if (mBaseActivity.pendingSyncCount > 0) {
            // Launch is refused while client-side actions are still waiting to sync.
            mBaseActivity.showMessageDialog(ResourceUtil.getResources().getString(R.string.res_syncInProgressLaunch))
            popBackStack(activity?.supportFragmentManager!!)
            return
        }

        /*store the contents ID in list of the Shared Device*/
        val appPreferences = AppPreferences.getInstance()
        // On a device marked shared, the preferences keep a JSON list of entries, each holding an
        // id and a date_of_download, for launched content.
        if (appPreferences.getString("shared_device") != null && appPreferences.getString("shared_device").equals("true", ignoreCase = true)) {
            if (appPreferences.getString("shared_device_downloaded_content") != null) {

                var sharedDeviceDownloadedContentListJsonObject: JSONObject? = null
                try {
                    // If the stored text is not valid JSON, the object stays null and nothing is
                    // written back. If it parses but lacks a list, the unchanged object is saved
                    // again.
                    sharedDeviceDownloadedContentListJsonObject = JSONObject(appPreferences.getString("shared_device_downloaded_content")!!)
                    val list = sharedDeviceDownloadedContentListJsonObject.getJSONArray("list")

                    var found = false
                    for (i in 0 until list.length()) {
                        val jsonObject = list.getJSONObject(i)
                        // An entry already in the list gets a fresh timestamp; a missing one is
                        // added after the loop.
                        if (jsonObject.getString("id") == assignmentItem.assignmentId) {
                            found = true

                            val currentTime = System.currentTimeMillis()
                            val currentDate = Date(currentTime)
                            jsonObject.put("date_of_download", currentTime)
                        }
                        sharedDeviceDownloadedContentListJsonObject.put("list", list)
                        DebugLog.logLong("EnrollmentDetailRenderer", sharedDeviceDownloadedContentListJsonObject.toString())
                    }
                    if (!found) {
                        val objNew = JSONObject()
                        objNew.put("id", assignmentItem.assignmentId)
                        objNew.put("date_of_download", System.currentTimeMillis())
                        list.put(objNew)
                        sharedDeviceDownloadedContentListJsonObject.put("list", list)
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                if (sharedDeviceDownloadedContentListJsonObject != null)
                    appPreferences
                            .putString("shared_device_downloaded_content", sharedDeviceDownloadedContentListJsonObject.toString())
            } else {
                // With no stored list yet, a new one with this single entry is created and saved.
                val sharedDeviceDownloadedContentListJsonObject = JSONObject()
                val list = JSONArray()
                val objNew = JSONObject()
                try {
                    val currentTime = System.currentTimeMillis()

                    objNew.put("id", assignmentItem.assignmentId)
                    objNew.put("date_of_download", currentTime)
                    list.put(objNew)
                    sharedDeviceDownloadedContentListJsonObject.put("list", list)


                    appPreferences
                            .putString("shared_device_downloaded_content", sharedDeviceDownloadedContentListJsonObject.toString())
                    DebugLog.logLong("EnrollmentDetailRenderer", sharedDeviceDownloadedContentListJsonObject.toString())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }


        // Set before the player opens, so the next onViewReady can offer the sign-off dialog.
        contentLaunched = true

        val regItemId = assignmentItem.regId
        // The player gets the item's string form and registration id, and returns with request
        // code 348.
        val fragment = ContentPlayerFragment.newInstance(assignmentItem.toString(), regItemId, contentTitle, false)
        fragment.setTargetFragment(this, 348)

        val fragmentManager = activity!!.supportFragmentManager
        // The player replaces the main container under the tag "CONTENT"; currentContent is stored
        // only after this, for onViewReady to inspect on return.
        replaceFragmentWithTag(R.id.container, "CONTENT", fragmentManager, fragment!!)
        currentContent = assignmentItem

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugLog.logLong(logTag, "onCreate------>")
    }

    override fun onDestroy() {
        super.onDestroy()
        DebugLog.logLong(logTag, "onDestroy------>")
    }

    /**
     * Handles the return to this fragment, for example from the player or the signature flow.
     */
    override fun onViewReady() {
        super.onViewReady()
        val appPreferences = AppPreferences.getInstance()
        DebugLog.logLong(logTag, "resumeFragment------>")
        // A pending sign-off flag is reset to "false" before submitting the audit reason, so it is
        // sent only once.
        if (appPreferences.getString("saml_signoff_basic")?.toBoolean() == true) {
            appPreferences.putString("saml_signoff_basic", "false")
            signatureUtil?.submitAuditReason()
        }

        // Content that still needs a sign-off continues with the e-signature flow
        if (currentContent?.isEvaluation != true && currentContent != null && currentContent!!.signOffRequired &&
                !currentContent!!.isSignedOff) {
            DebugLog.logLong("Resume", "Esignature flow")
            launchEsignFlow(currentContent)
            // Clearing the flag after launchEsignFlow means a later call for the same content
            // creates a new ESignatureUtil but shows no dialog.
            contentLaunched = false
            return
        }
        // Content that needs no sign-off, or is already signed off, goes back to class detail for
        // its registration.
        if (currentContent != null) {
            val regId = currentContent!!.regId
            launchClassDetailFragment(regId!!)
        }


    }

    private fun launchEsignFlow(assignmentItem: CourseItem?) {
        DebugLog.logLong(logTag, "esignFlow------>")
        // A new ESignatureUtil with flow type 111 is created on each call; sendSignature acts only
        // for that flow type.
        signatureUtil = ESignatureUtil(this, 111.toShort())
        if (contentLaunched && assignmentItem != null && !assignmentItem.isSignedOff) {

            val alertDialog: AlertDialog = AlertDialog.Builder(context).create()
            val text = ResourceUtil.getResources().getString(R.string.res_contentConfirmation)
            // The "%s" placeholder in the confirmation text is replaced with the content name as
            // plain text.
            val text1 = text.replace("%s", assignmentItem.name)
            alertDialog.setTitle(ResourceUtil.getResources().getString(R.string.res_readNUnderstood))
            alertDialog.setMessage(text1)
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, ResourceUtil.getResources().getString(R.string.res_yes)) { dialog, _ ->
                dialog.dismiss()
                // Confirming starts the signature flow only when online; offline, only a message
                // is shown.
                if (AppshellConfiguration.getInstance().isNetworkConnectedActivity) {
                    mBaseActivity.showProgress(getString(R.string.res_pleaseWait))
                    signatureUtil?.startSignatureFlow()
                } else {
                    mBaseActivity.showMessageDialog(ResourceUtil.getResources().getString(R.string.res_launchUrlOffline))
                }
            }

            // Declining skips the sign-off and returns to class detail for the registration.
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, ResourceUtil.getResources().getString(R.string.res_no)) { dialog, _ ->
                dialog.dismiss()
                val regId = assignmentItem.regId!!
                launchClassDetailFragment(regId)
            }
            alertDialog.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        DebugLog.logLong(logTag, "onActivityResult------>requestCode = $requestCode")
        // Results other than OK are ignored entirely and are not passed to the base class.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Order popup result: its extras build the order request. A missing ORDER_ID
                // throws, and a missing type or payment type falls back to 0.
                350 -> {
                    mBaseActivity.dismissProgress()
                    showLoading()
                    val orderId = data?.getStringExtra("ORDER_ID")
                    val orderType = data?.getIntExtra("ORDER_TYPE", 0)
                    val paymentType = data?.getIntExtra("PAYMENT_TYPE", 0)
                    val postData = data?.getStringExtra("POST_DATA")
                    viewModel.loadOrder(orderId!!, orderType, postData, null, paymentType!!).observe(this, registrationObserver)
                }
                // Child screen result: the registration id stored under key "105" is posted to
                // viewModel.title, and the observer set up in onActivityCreated then opens class
                // detail.
                348 -> {
                    val fManager = activity?.supportFragmentManager
                    if (fManager != null) {
                        val activity = activity
                        activity?.runOnUiThread {
                            val registrationId = data?.getStringExtra(105.toString())!!
                            viewModel.title.postValue(registrationId)
                        }
                    }
                }
                // Request 159 only pops this fragment off the back stack.
                159 -> {
                    (activity as FragmentActivity?)?.supportFragmentManager?.let { popBackStack(it) }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }


    }

    /**
     * Called after the signature is submitted, signs off the current content
     */
    override fun sendSignature(map: HashMap<String, String>, signatureUtil: ESignatureUtil) {
        DebugLog.logLong(logTag, "handle------>")
        // Only flow type 111, the one set in launchEsignFlow, signs off the launched content under
        // request code 349, behind a progress dialog.
        if (ESignatureUtil.getFlowType().toInt() == 111) {
            val contentLaunchTask = ContentLaunchTask(signatureUtil, 349)
            mBaseActivity.showProgress(getString(R.string.please_wait))
            contentLaunchTask.signOff(currentContent, map)

        }
    }
}
