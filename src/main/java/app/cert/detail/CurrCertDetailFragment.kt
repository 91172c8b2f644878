/*
 * Shows the detail screen for one curriculum or certification and lets the learner pick a learning
 * path, set it as the default, register, add the item to a plan or open its modules. Online,
 * refreshData fetches the summary through detailObserver, which then fetches the offering through
 * certObserver, and bindDetails fills the body and calls bindPathSpinner. The path spinner's
 * selection then requests the path's registrations through registrationsObserver, which caches all
 * three parts and lists the path's modules. Offline, loadOffline reads the same three parts from
 * that cache. The observers and binders share state through detailBean, certItem, registrations,
 * currentPathId, defaultPath, defPathPosition and regId, so they only work in that order.
 */
package app.cert.detail

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.garrinix.spc.model.AssignmentGroup
import com.garrinix.spc.model.EnrollmentBean
import com.garrinix.spc.model.EnrollmentSummary
import com.garrinix.spc.model.GroupedItems
import com.garrinix.spc.model.ReviewSection
import com.garrinix.spc.model.LocalizedDate
import com.garrinix.spc.model.OfferingDetail
import com.garrinix.spc.model.AssignmentRecord
import com.garrinix.spc.request.CourseDetailCacheRequest
import com.garrinix.spcvems.R
import com.garrinix.util.PersistentStorage
import com.garrinix.util.ResourceUtil
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.CircleImageView
import com.garrinix.util.DebugLog
import com.garrinix.util.EnrollmentUtils
import com.garrinix.util.ExpandableLayout
import com.garrinix.analytics.AnalyticsUtil
import app.alnevio.ConnectedGoalAdapter
import app.alnevio.ConnectedGoalBean
import app.goal.detail.binding.GoalDetailFragment
import app.checklist.GenericWebViewFragment
import learn.app.feature.course.detail.CourseDetailFragment
import app.course.json2.HeldLearningEventRepository.RequestType
import app.learning.status.LearningStatus
import app.certificate.registration.CongratsFragment
import app.certificate.registration.RegistrationFragment
import app.learning.model.OrderDetailResponse
import app.bootstrap.Injectable
import app.network.resource.ApiEmptyResponse
import app.network.resource.ApiErrorResponse
import app.network.resource.ApiResponse
import app.network.resource.ApiSuccessResponse
import app.network.resource.Callback2
import app.network.resource.Resource
import app.network.resource.Status
import app.checklist.SabaMessage
import app.ui.fragment.BaseFragment
import com.garrinix.screens.learning.class_detail.ClassDetailFragment
import com.garrinix.util.replaceInContainerWithBackStack
import org.json.JSONException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * Implements InterventionListener so the module list built in openModules can report row taps
 * through onItemClick, and Injectable so viewModelFactory is filled before onActivityCreated
 * builds the view model.
 */
class CurrCertDetailFragment : BaseFragment(), InterventionAdapter.InterventionListener, Injectable {
    private val TAG = "CurrCertDetailFragment"
    /**
     * Key for the detail, path, add-to-plan and cache calls and for the refresh broadcast; it
     * stays empty when the argument is missing.
     */
    internal var certId: String = ""
    /**
     * Every detail fetch is skipped while this is null, because getCertMessage and getCertBasic
     * need a non-null value.
     */
    private var empId: String? = null
    /**
     * Path the offering reports as current, taken from certItem.code or, when that is null, from
     * the first section's id in bindDetails; compared with defaultPath to decide whether "set
     * default" is offered.
     */
    private var currentPathId: String? = null
    /**
     * Id of the path chosen in the spinner; it goes into the set-default request body and picks
     * the path whose registrations loadDetail requests.
     */
    private var defaultPath: String? = null
    /**
     * Copied from certItem.label in bindDetails and never cleared afterwards; when set, path
     * detail is requested by this id instead of certId, and set-default posts to it.
     */
    private var regId: String? = null
    /**
     * Index into detailBean.sections, not into the spinner, of the selected path;
     * registrationsObserver and the offline branches open that section's module groups.
     */
    private var defPathPosition: Int = 0
    /**
     * Snapshot of defPathPosition taken when a module is opened, so that after returning offline
     * the same path's modules are shown again.
     */
    private var lastPathPosition: Int = 0
    private var detailBean: EnrollmentSummary? = null
    private var certItem: OfferingDetail? = null
    /**
     * Registrations of the selected path; openModules builds no adapter without it, and
     * findRegistration searches it to open a course by its registration.
     */
    private var registrations: GroupedItems? = null
    private var progressBar: ProgressBar? = null
    /**
     * Set on the first onResume and never reset; bindPathSpinner uses it offline to reopen
     * lastPathPosition instead of defPathPosition.
     */
    private var resumed: Boolean = false
    private var isCurriculum: Boolean = false
    /**
     * Parsed from the JSON argument in onCreate; supplies the item id for registration and the
     * expiry fields, and stays null when no JSON was passed.
     */
    private var enrollment: EnrollmentBean? = null
    private var goals: ArrayList<ConnectedGoalBean>? = null
    /**
     * When true the screen title is left alone and result targets are set on the parent fragment
     * instead of this one.
     */
    private var fromMasterDetail: Boolean = false
    private var offline: Boolean = false
    /**
     * Built once on the first non-empty goal list; later bindGoals calls attach the same adapter
     * again rather than building a new one.
     */
    private var goalsAdapter: ConnectedGoalAdapter? = null
    /**
     * Inflated once in onCreateView and kept across view recreation, so every binder can look up
     * views on it directly.
     */
    private lateinit var rootView: View
    private lateinit var currCertDetailViewModel: CertDetailViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * First step of the online load: a summary result is stored, the header is bound and the
     * offering is requested, so certObserver always runs after detailBean is set. Any other
     * payload is shown as a message, an error goes to the activity's error handler, an empty
     * response does nothing and any other response, including null, throws.
     */
    private val detailObserver = object : Observer<ApiResponse<Message>> {
        override fun onChanged(response: ApiResponse<Message>?) {
            if (response is ApiSuccessResponse) {
                val message: Message = response.body
                val data: Any? = message.obj
                if (data is EnrollmentSummary) {
                    detailBean = data
                    bindHeader()
                    val reg = certId
                    val emp = empId
                    if (emp != null) currCertDetailViewModel.getCertBasic(reg, emp).observe(this@CurrCertDetailFragment, certObserver)
                } else {
                    baseActivity.showMessageDialog(message.obj.toString())
                }
            } else if (response is ApiErrorResponse) {
                baseActivity.handleApiError(response.errorMessage, null)
            } else if (response is ApiEmptyResponse) {
            } else {
                throw NoWhenBranchMatchedException()
            }
        }
    }
    /**
     * Stores the offering and binds the body; bindDetails needs detailBean, which detailObserver
     * has already set before this request is made.
     */
    private val certObserver = object : Observer<ApiResponse<OfferingDetail>> {
        override fun onChanged(response: ApiResponse<OfferingDetail>?) {
            if (response is ApiSuccessResponse) {
                certItem = response.body
                bindDetails()
            } else if (response is ApiErrorResponse) {
                baseActivity.handleApiError(response.errorMessage, null)
            } else if (response is ApiEmptyResponse) {
            }
        }
    }
    /**
     * The list body is cast to ArrayList before it is stored; on error the goals section is
     * hidden, and on an empty response the section keeps its current state.
     */
    private val goalsObserver = object : Observer<ApiResponse<List<ConnectedGoalBean>>> {
        override fun onChanged(response: ApiResponse<List<ConnectedGoalBean>>?) {
            if (response is ApiSuccessResponse) {
                goals = response.body as ArrayList<ConnectedGoalBean>
                bindGoals(false)
            } else if (response is ApiErrorResponse) {
                bindGoals(true)
            } else if (response is ApiEmptyResponse) {

            }
        }
    }
    /**
     * Handles the add-to-plan request started from the date dialog. When arg1 is 17, a refresh
     * broadcast is sent for certId and the whole detail chain is fetched again, and bindDetails
     * dismisses the progress at its end. When arg1 is 18, or the request fails, the progress is
     * dismissed and a failure dialog is shown. Any other arg1 value does nothing.
     */
    private val addToPlanObserver = object : Observer<ApiResponse<SabaMessage>> {
        override fun onChanged(response: ApiResponse<SabaMessage>?) {
            if (response is ApiSuccessResponse) {
                val msg: SabaMessage = response.body
                if (msg.arg1 == 17) {
                    DebugLog.logLong("CCDR", "handleMessage SabaRequestConstants.ADDTOPLAN_SUCCESSFUL")
                    activity?.let { act ->
                        LearningStatus.sendRefreshBroadcast(act, certId)
                    }
                    val emp = empId
                    if (emp != null) currCertDetailViewModel.getCertMessage(certId, emp).observe(this@CurrCertDetailFragment, detailObserver)
                } else if (msg.arg1 == 18) {
                    baseActivity.dismissProgress()
                    baseActivity.showMessageDialog(resources.getString(R.string.res_addToPlanFailure))
                }
            } else if (response is ApiErrorResponse) {
                baseActivity.dismissProgress()
                baseActivity.showMessageDialog(resources.getString(R.string.res_addToPlanFailure))
            } else if (response is ApiEmptyResponse) {
            }
        }
    }

    /**
     * Stores the path's registrations, then saves the cache, which needs all three parts, and
     * lists the modules of the section at defPathPosition; the size check skips the list when the
     * position is past the end of the sections.
     */
    private val registrationsObserver = object : Observer<ApiResponse<GroupedItems>> {
        override fun onChanged(response: ApiResponse<GroupedItems>?) {
            if (response is ApiSuccessResponse) {
                registrations = response.body
                persistState()
                baseActivity.dismissProgress()
                val list = detailBean?.sections
                if (list != null && list.size > defPathPosition) openModules(list[defPathPosition].groups)
            } else if (response is ApiErrorResponse) {
                baseActivity.dismissProgress()
                baseActivity.handleApiError(response.errorMessage, null)
            } else if (response is ApiEmptyResponse) {
            }
        }
    }
    /**
     * After the default path is posted, the detail chain is fetched again so currentPathId and the
     * spinner reflect the new default; on error the progress is dismissed here because no rebind
     * will follow.
     */
    private val setDefaultObserver = object : Observer<ApiResponse<String>> {
        override fun onChanged(response: ApiResponse<String>?) {
            if (response is ApiSuccessResponse) {
                baseActivity.showToast("Selected path is set as default", false)
                val emp = empId
                if (emp != null) currCertDetailViewModel.getCertMessage(certId, emp).observe(this@CurrCertDetailFragment, detailObserver)
            } else if (response is ApiErrorResponse) {
                baseActivity.dismissProgress()
                baseActivity.handleApiError(response.errorMessage, null)
            } else if (response is ApiEmptyResponse) {

            }
        }
    }


    companion object {

        /**
         * Packs the arguments that onCreate reads back under the same keys; enrollmentBean is a
         * JSON string and is left out when null, which leaves enrollment null.
         */
        fun newInstance(certId: String, empId: String, offline: Boolean, isCurriculum: Boolean, enrollmentBean: String?
                        , isFromMasterDetail: Boolean): CurrCertDetailFragment {
            val args = Bundle()
            args.putString("certId", certId)
            args.putString("empId", empId)
            args.putBoolean("offline", offline)
            args.putBoolean("isCurriculum", isCurriculum)
            if (enrollmentBean != null) args.putString("enrollmentBean", enrollmentBean)
            args.putBoolean("isFromMasterDetail", isFromMasterDetail)
            val fragment = CurrCertDetailFragment()
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Offline path: the cached summary, offering and registrations are read for certId and each
     * part that is present is bound. bindDetails goes on to bindPathSpinner, whose offline
     * branches open modules from the cached sections. Goals are always hidden here, and any
     * exception dismisses the progress and shows a generic snackbar.
     */
    private fun loadOffline() {
        try {
            baseActivity.showProgress(resources.getString(R.string.res_loading))
            val cached = currCertDetailViewModel.getCachedCertDetail(certId)
            detailBean = cached?.curriculumDetail
            certItem = cached?.basicDetail
            registrations = cached?.registrationDetail
            if (detailBean != null) bindHeader()
            if (certItem != null) bindDetails()
            bindGoals(true)
            baseActivity.dismissProgress()
        } catch (e: JSONException) {
            e.printStackTrace()
            baseActivity.dismissProgress()
            baseActivity.showSnackbar(-2, getString(R.string.res_something_went_wrong), null)
        } catch (e: Exception) {
            e.printStackTrace()
            baseActivity.dismissProgress()
            baseActivity.showSnackbar(-2, getString(R.string.res_something_went_wrong), null)
        }
    }

    /**
     * Reads the arguments. A missing certId leaves the empty default, and a missing empId leaves
     * null, which blocks every later detail fetch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            if (args.getString("certId") != null) args.getString("certId")
            offline = args.getBoolean("offline")
            if (args.getString("certId") != null) certId = args.getString("certId") ?: ""
            if (args.getString("empId") != null) empId = args.getString("empId")
            isCurriculum = args.getBoolean("isCurriculum")
            if (args.getString("enrollmentBean") != null) enrollment = Gson().fromJson(args.getString("enrollmentBean"), EnrollmentBean::class.java)
            fromMasterDetail = args.getBoolean("isFromMasterDetail")

        }
        //analytics
        if (isCurriculum)
            // The module id passed to analytics is chosen by the curriculum flag only.
            AnalyticsUtil.trackModule("syslv000000000003808")
        else
            AnalyticsUtil.trackModule("syslv000000000003807")
        DebugLog.logLong("CCDR", "CurrCertDetailFragment :: certID = $certId -- empId = $empId")

    }

    /**
     * Opens the registration screen for this item with the enrollment's item id, or an empty one,
     * and the currently chosen path. Its result goes to the parent fragment in master-detail mode,
     * otherwise to this fragment, under request code 350, and onActivityResult then refreshes.
     */
    private fun showPathPicker() {
        val fragmentManager = activity?.supportFragmentManager
        if (fragmentManager != null) {
            val fragment = RegistrationFragment.newInstance(certId, enrollment?.itemId ?: "", defaultPath, isCurriculum)
            fragment.setTargetFragment(if (fromMasterDetail) parentFragment else this, 350)
            replaceInContainerWithBackStack(fragmentManager, fragment)
        }
    }

    /**
     * The view model is only created here, so no observer or click handler may touch
     * currCertDetailViewModel before this point; then the screen loads from the cache or the
     * network depending on the offline argument.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!isDestroyed) {
            currCertDetailViewModel = ViewModelProviders.of(this, viewModelFactory).get(CertDetailViewModel::class.java)
            if (offline) loadOffline() else refreshData()
        }
    }

    /**
     * rootView is inflated only once, and it is detached from any previous parent before it is
     * returned, since Android throws when a view that still has a parent is added to a container
     * again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.curr_cert_detail, container, false)
        }
        (rootView.parent as? ViewGroup)?.removeView(rootView)
        return rootView
    }

    private val setDefaultClickListener: View.OnClickListener = View.OnClickListener {
        val config = AppshellConfiguration.getInstance()
        if (config.isOnline) {
            baseActivity.showProgress(resources.getString(R.string.res_pleaseWait))
            val postData = "{\"@type\": \"java.util.Map\",\"defaultPath\": \"$defaultPath\" }"
            val reg = regId
            if (reg != null) currCertDetailViewModel.postHeldCurriculum(reg, postData).observe(this, setDefaultObserver)
            DebugLog.logLong("CCDR", "postData = $postData")
        } else {
            baseActivity.showMessageDialog(resources.getString(R.string.res_offlineMessage))
        }
    }

    /**
     * Register button handler. When the learner has not passed, it goes straight to the path
     * picker. When they have passed, the existing order is looked up first, and a clean order
     * leads either to the path picker, if e-commerce is on and the second price amount is
     * positive, or to a congratulations dialog whose completion refreshes the screen.
     */
    private val registerClickListener: View.OnClickListener = View.OnClickListener {
        val config = AppshellConfiguration.getInstance()
        if (config.isOnline) {
            if (detailBean?.passed == true) {
                val userId = PersistentStorage.getInstance().getString("userId")
                currCertDetailViewModel.getLearningDetail(userId, certId).observe(this@CurrCertDetailFragment, object : Observer<Resource<OrderDetailResponse>> {
                    // Each Resource state comes through here in turn; LOADING shows a spinner, and
                    // SUCCESS and ERROR both hide it before choosing the next screen.
                    override fun onChanged(resource: Resource<OrderDetailResponse>) {
                        when (resource.status) {
                            Status.LOADING -> { // Loading state
                                showLoading()
                            }
                            Status.SUCCESS -> { // Success state
                                hideLoading()
                                val response = resource.data
                                // Counts as a clean order only when an order id exists and there
                                // are no errors or warnings; any other success result falls
                                // through to the path picker below.
                                if (response?.orderId != null && response.errors.isNullOrEmpty() && response.warnings.isNullOrEmpty()) {
                                    val ecommerceConfig = AppshellConfiguration.getInstance().ecommerceConfigBean
                                    if (ecommerceConfig.isEnabled) {
                                        // a positive price goes straight to the registration screen
                                        val prices = response.orderDetail?.price?.amount
                                        // Only the second amount is checked. Amounts of [0.0,
                                        // 25.0] open the path picker, while [10.0, 0.0], a single
                                        // amount, or e-commerce turned off lead to the
                                        // congratulations dialog.
                                        if (prices is List<*> && prices.size > 1 && (prices[1] as Double) > 0.0) {
                                            showPathPicker()
                                            return
                                        }
                                    }
                                    activity?.supportFragmentManager?.let { fragmentManager ->
                                        CongratsFragment.newInstance(enrollment?.itemId ?: "",
                                                isCurriculum,
                                                response.orderDetail?.orderNumber ?: "",
                                                response.orderDetail?.billedTo?.displayName ?: "",
                                                response.orderDetail?.totalDiscount?.amountString ?: "",
                                                response.orderDetail?.totalPrice?.amountString ?: "",
                                                object : CongratsFragment.Companion.Listener {
                                                    override fun onComplete() {
                                                        refreshData()
                                                    }
                                                }).show(fragmentManager, "dialog")
                                    }
                                    // Returns so that the path picker below is not opened on top
                                    // of the congratulations dialog.
                                    return
                                }
                                showPathPicker()
                            }
                            Status.ERROR -> { // Error state
                                hideLoading()
                                // A failed order lookup is not reported; the learner goes on to
                                // the path picker as if no order existed.
                                showPathPicker()
                            }
                        }
                    }
                })
            } else {
                showPathPicker()
            }
        } else {
            baseActivity.showMessageDialog(resources.getString(R.string.res_offlineMessage))
        }
    }

    /**
     * Reacts to the path spinner: it works out which section was chosen, decides whether "set
     * default" is offered, and loads that path's modules.
     */
    private val pathSelectedListener = object : AdapterView.OnItemSelectedListener {
        // Linear search of the sections by display name; the first match wins, and -100 is
        // returned when no section has that name or the sections are null.
        private fun findPathIndex(pathName: String): Int {
            val list = detailBean?.sections
            if (list != null) {
                for (index in list.indices) if (list[index].name == pathName) return index
            }
            return -100
        }

        override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
            // In the enabled state, and for any certification, the spinner holds a filtered list,
            // so the picked position is turned back into a pathList index by name. For a
            // curriculum otherwise the position already is the index.
            val isR = certItem?.let { EnrollmentUtils.isEnabledCode(it.capacity) }!!
            // Passed to loadDetail as the cache flag; it is switched off whenever the chosen path
            // differs from the known current path, so that path is fetched fresh.
            var switchEnabled = true
            if (isR || !isCurriculum) {
                defPathPosition = findPathIndex(parent.getItemAtPosition(pos).toString())
                defaultPath = detailBean?.sections?.get(defPathPosition)?.id

            } else {
                defPathPosition = pos
                defaultPath = detailBean?.sections?.get(pos)?.id
            }
            DebugLog.logLong("CCDR", "onItemSelected ::parent.getItemAtPosition(pos) = ${parent.getItemAtPosition(pos)} -- selectedPath = $defaultPath")
            // Without the enabled capacity code and with a registration label, "set default" is
            // shown only when the chosen path differs from currentPathId. For example, with
            // current A and a pick of B it becomes visible and the cache is skipped. With a null
            // currentPathId it stays hidden but the cache is still skipped.
            if (!isR) {
                if (certItem?.label != null) {
                    if (currentPathId != null) {
                        if (defaultPath == currentPathId) {
                            rootView.findViewById<AppCompatTextView>(R.id.textViewSetDefault).visibility = View.GONE
                        } else {
                            rootView.findViewById<AppCompatTextView>(R.id.textViewSetDefault).visibility = View.VISIBLE
                            switchEnabled = false
                        }
                    } else {
                        switchEnabled = false
                    }
                } else {
                    rootView.findViewById<AppCompatTextView>(R.id.textViewSetDefault).visibility = View.GONE
                }
            } else {
                // With the enabled capacity code "set default" is never offered.
                rootView.findViewById<AppCompatTextView>(R.id.textViewSetDefault).visibility = View.GONE
            }
            loadDetail(switchEnabled)
        }

        override fun onNothingSelected(parent: AdapterView<*>) {}
    }

    /**
     * Binds the body of the screen from detailBean and certItem, and does nothing until detailBean
     * exists. It ends by building the path spinner and dismissing the progress, which closes the
     * progress opened by refreshData, setDefaultClickListener or the add-to-plan flow.
     */
    private fun bindDetails() {
        detailBean?.let {
            rootView.findViewById<ExpandableLayout>(R.id.summaryCurrExpandableLayout).setOnExpansionUpdateListener(object : ExpandableLayout.OnExpansionUpdateListener {
                override fun onExpansionUpdate(expansionFraction: Float, state: Int) {
                    // The arrow turns with the expansion, so a half-open summary at fraction 0.5
                    // shows the arrow turned 90 degrees.
                    rootView.findViewById<AppCompatImageView>(R.id.imageViewCurrSummary).rotation = expansionFraction * 180
                }
            })

            rootView.findViewById<AppCompatImageView>(R.id.imageViewCurrSummary).setOnClickListener {
                rootView.findViewById<ExpandableLayout>(R.id.summaryCurrExpandableLayout).toggle()
            }
            // Tapping the title is routed through the arrow's click, so both toggle the same
            // layout.
            rootView.findViewById<AppCompatTextView>(R.id.textViewSummary).setOnClickListener {
                rootView.findViewById<AppCompatImageView>(R.id.imageViewCurrSummary).performClick()
            }
            val assignedDate: LocalizedDate?
            val complDate: LocalizedDate?
            var reg: AppCompatTextView?
            if (certItem?.endInfo != null) {
                assignedDate = certItem?.endInfo
                if (assignedDate != null) {
                    val date: String? = assignedDate.date
                    reg = rootView.findViewById(R.id.textViewCurrAssignedOn)
                    if (reg != null) {
                        val txtStr = date
                        reg.text = txtStr
                    }
                }
            } else {
                rootView.findViewById<AppCompatTextView>(R.id.textViewCurrAssignedOn).text = resources.getString(R.string.res_NA)
            }

            val dueOnStr: String = ResourceUtil.getResources().getString(R.string.res_dueOn)
            val dueDate: String
            // The due date fills the %%D%% placeholder of the due-on string; without startInfo the
            // field is made invisible but still takes its space.
            if (certItem?.startInfo != null) {
                complDate = certItem?.startInfo
                if (complDate != null) {
                    val formatted: String? = complDate.date
                    dueDate = formatted.toString()
                    val str = dueOnStr.replace("%%D%%", dueDate)
                    reg = rootView.findViewById(R.id.textViewCurrDueDate)
                    reg?.visibility = View.VISIBLE
                    reg?.text = str
                }
            } else {
                rootView.findViewById<AppCompatTextView>(R.id.textViewCurrDueDate).visibility = View.INVISIBLE
            }
            val statusStr: String?
            if (certItem?.location != null) {
                if (certItem?.location == "") {
                    statusStr = resources.getString(R.string.res_NA)
                } else {
                    statusStr = certItem?.location
                }
            } else {
                statusStr = resources.getString(R.string.res_coursePendingReg)
            }
            // For a pending or assigned status the offering's image url is set to "400" before it
            // is passed to getButtonStyle below.
            if (statusStr == resources.getString(R.string.res_coursePendingReg) || statusStr == resources.getString(R.string.res_Assigned)) {
                certItem?.setImageUrl("400")
            }
            val status = "CERTIFICATION"
            val styleCode: String = if (isCurriculum) "CURRICULUM" else status

            // The first value of the pair is the badge background drawable and the second is the
            // text colour.
            val style: Pair<Int, Int> = LearningStatus.getButtonStyle(styleCode, certItem?.imageUrl)
            rootView.findViewById<AppCompatTextView>(R.id.textViewCurrStatus).text = statusStr
            (rootView.findViewById<AppCompatTextView>(R.id.textViewCurrStatus)).background = ResourceUtil.getResources().getDrawable(style.first, null)
            (rootView.findViewById<AppCompatTextView>(R.id.textViewCurrStatus)).setTextColor(ResourceUtil.getResources().getColor(style.second))
            if (enrollment == null) {
                DebugLog.logLong(TAG, "expire, null enrollmentbean")
            }
            // Expiry fields start hidden and are shown only when the enrollment's completion
            // status equals the expired code and an expiry date is present.
            rootView.findViewById<AppCompatTextView>(R.id.textViewCurrExpiryTitle).visibility = View.GONE
            rootView.findViewById<AppCompatTextView>(R.id.textViewCurrExpiry).visibility = View.GONE
            enrollment?.let {
                DebugLog.logLong(TAG, "expire cert out " + it.expiredOnDate)
                if (it.completionStatus == EnrollmentUtils.expiredCode) {
                    if (it.expiredOnDate != null) {
                        val exipry = it.expiredOnDate?.date
                        rootView.findViewById<AppCompatTextView>(R.id.textViewCurrExpiry).text = exipry
                        rootView.findViewById<AppCompatTextView>(R.id.textViewCurrExpiryTitle).visibility = View.VISIBLE
                        rootView.findViewById<AppCompatTextView>(R.id.textViewCurrExpiry).visibility = View.VISIBLE
                        DebugLog.logLong(TAG, "expire cert in " + it.expiredOnDate)
                    }
                }
            }
            // Add to plan starts hidden and is shown, in place of the progress text, only when the
            // summary offers the CERT_CURRICULUM_ASSIGN action.
            rootView.findViewById<MaterialButton>(R.id.buttonCurrAddToPlan).visibility = View.GONE
            certItem?.let {
                progressBar?.progress = it.count
                detailBean?.let { enrollBean ->
                    if (enrollBean.hasItem("CERT_CURRICULUM_ASSIGN")) {
                        (rootView.findViewById<AppCompatTextView>(R.id.textViewCurrProgress)).visibility = View.GONE
                        rootView.findViewById<MaterialButton>(R.id.buttonCurrAddToPlan).visibility = View.VISIBLE
                        rootView.findViewById<MaterialButton>(R.id.buttonCurrAddToPlan).setOnClickListener { showDatePicker() }
                    }
                    if (enrollBean.hasItem("CERT_CURRICULUM_REGISTERPATH") || enrollBean.hasItem("CERT_CURRICULUM_BEGIN_REGISTERPATH")) {
                        val regButton = rootView.findViewById<MaterialButton>(R.id.buttonRegister)
                        // The register button needs one of the two register actions and is still
                        // hidden when an external registration URL is configured.
                        regButton.visibility = if (TextUtils.isEmpty(AppshellConfiguration.getInstance().externalRegistrationUrl)) View.VISIBLE else View.GONE
                        regButton.setOnClickListener(registerClickListener)
                    } else {
                        rootView.findViewById<MaterialButton>(R.id.buttonRegister).visibility = View.GONE
                    }
                    val pathId = it.code
                    // When the offering has no path code, the first section counts as the current
                    // path; with no sections currentPathId becomes null.
                    currentPathId = if (pathId == null && enrollBean.sections != null && enrollBean.sections?.size!! > 0 && enrollBean.sections?.get(0) != null) {
                        enrollBean.sections?.get(0)?.id
                    } else {
                        pathId
                    }
                }

                // "Assigned by" shows the first item's code when that code is not blank after
                // trimming; otherwise the not-applicable text is shown.
                var isAssignedBy = false
                val learner = it.items
                if (learner != null) {
                    if (learner.isNotEmpty()) {
                        learner[0]?.code?.let {
                            if (learner[0]?.code?.trim { it <= ' ' } != "") {
                                isAssignedBy = true
                                val assignBy = certItem?.items?.get(0)?.code
                                rootView.findViewById<AppCompatTextView>(R.id.textViewCurrAssignedBy).text = assignBy
                            }
                        }
                    }
                }
                if (!isAssignedBy) {
                    rootView.findViewById<AppCompatTextView>(R.id.textViewCurrAssignedBy).text = resources.getString(R.string.res_notApplicable)
                }
                // "Assigned to" rows are shown only when the first item has a label, and an empty
                // item list hides them.
                val selectedLearner = certItem?.items?.firstOrNull()
                val assignedTo = selectedLearner?.label
                if (assignedTo != null) {
                    rootView.findViewById<AppCompatTextView>(R.id.textViewCurrAssignedToTitle).visibility = View.VISIBLE
                    rootView.findViewById<AppCompatTextView>(R.id.textViewCurrAssignedTo).visibility = View.VISIBLE
                    rootView.findViewById<AppCompatTextView>(R.id.textViewCurrAssignedTo).text = assignedTo
                } else {
                    rootView.findViewById<AppCompatTextView>(R.id.textViewCurrAssignedToTitle).visibility = View.GONE
                    rootView.findViewById<AppCompatTextView>(R.id.textViewCurrAssignedTo).visibility = View.GONE
                }
            }
            (rootView.findViewById<AppCompatTextView>(R.id.textViewCurrProgress)).text = certItem?.count.toString() + "%" + " " + ResourceUtil.getResources().getString(R.string.res_completed)
            rootView.findViewById<AppCompatTextView>(R.id.textViewCurrStatus).text = statusStr
            rootView.findViewById<AppCompatTextView>(R.id.textViewCurrStatus).visibility = View.VISIBLE
            // regId is only ever set here; without a label the set-default link is hidden and
            // regId keeps any earlier value.
            if (certItem?.label != null) {
                regId = certItem?.label
            } else {
                rootView.findViewById<AppCompatTextView>(R.id.textViewSetDefault).visibility = View.GONE
            }


            // The spinner is built only after currentPathId and regId are set above, because
            // bindPathSpinner uses both to choose the start position and the request.
            bindPathSpinner()
            baseActivity.dismissProgress()
        }
    }

    /**
     * Starts the online load. Offline, or with no context, it does nothing, so offline data only
     * comes from loadOffline. bindGoals(false) first shows whatever goals are already held, which
     * hides the section on the first load because goals are still null.
     */
    private fun refreshData() {
        if (context != null) {
            val config = AppshellConfiguration.getInstance()
            if (config.isOnline) {
                baseActivity.showProgress(resources.getString(R.string.res_pleaseWait))
                bindGoals(false)
                val emp = empId
                if (emp != null) currCertDetailViewModel.getCertMessage(certId, emp).observe(this, detailObserver)
                val funcBean = AppshellConfiguration.getInstance().funcBean
                if (funcBean.isGoalsEnabled) {
                    currCertDetailViewModel.getCourseItems(certId).observe(this, goalsObserver)
                } else {
                    bindGoals(true)
                }
            }
        }
    }

    /**
     * With hide set, only the header text and arrow are hidden and the separator is left as it is.
     * Otherwise the section is wired to expand and shown only for a non-empty goal list.
     */
    private fun bindGoals(hide: Boolean) {
        if (hide) {
            rootView.findViewById<AppCompatTextView>(R.id.textViewCurrRelatedGoals).visibility = View.GONE
            rootView.findViewById<AppCompatImageView>(R.id.imageViewCurrRelatedGoals).visibility = View.GONE
        } else {
            rootView.findViewById<ExpandableLayout>(R.id.relatedGoalsCurrExpandableLayout).setOnExpansionUpdateListener(object : ExpandableLayout.OnExpansionUpdateListener {
                override fun onExpansionUpdate(expansionFraction: Float, state: Int) {
                    rootView.findViewById<AppCompatImageView>(R.id.imageViewCurrRelatedGoals).rotation = expansionFraction * 180
                }
            })

            rootView.findViewById<AppCompatImageView>(R.id.imageViewCurrRelatedGoals).setOnClickListener {
                rootView.findViewById<ExpandableLayout>(R.id.relatedGoalsCurrExpandableLayout).toggle()
            }
            rootView.findViewById<AppCompatTextView>(R.id.textViewCurrRelatedGoals).setOnClickListener {
                rootView.findViewById<AppCompatImageView>(R.id.imageViewCurrRelatedGoals).performClick()
            }
            if (goals == null) {
                rootView.findViewById<AppCompatTextView>(R.id.textViewCurrRelatedGoals).visibility = View.GONE
                rootView.findViewById<AppCompatImageView>(R.id.imageViewCurrRelatedGoals).visibility = View.GONE
                rootView.findViewById<View>(R.id.viewSeparatorGoal).visibility = View.GONE
            } else if (goals!!.size == 0) {
                rootView.findViewById<AppCompatTextView>(R.id.textViewCurrRelatedGoals).visibility = View.GONE
                rootView.findViewById<AppCompatImageView>(R.id.imageViewCurrRelatedGoals).visibility = View.GONE
                rootView.findViewById<View>(R.id.viewSeparatorGoal).visibility = View.GONE

            } else {
                rootView.findViewById<View>(R.id.viewSeparatorGoal).visibility = View.VISIBLE
                rootView.findViewById<AppCompatTextView>(R.id.textViewCurrRelatedGoals).visibility = View.VISIBLE
                rootView.findViewById<AppCompatImageView>(R.id.imageViewCurrRelatedGoals).visibility = View.VISIBLE
                if (goalsAdapter == null) {
                    // Tapping a goal opens its detail screen with the goal's item id under GoalId.
                    goalsAdapter = ConnectedGoalAdapter(goals!!, object : Callback2<ConnectedGoalBean> {
                        override fun accept(item: ConnectedGoalBean) {
                            val args = Bundle(1)
                            args.putString("GoalId", item.itemId)
                            val fragment = GoalDetailFragment().apply { arguments = args }
                            replaceInContainerWithBackStack(activity!!.supportFragmentManager, fragment)

                        }
                    })
                }
                rootView.findViewById<RecyclerView>(R.id.recycleViewCurrRelatedGoals).adapter = goalsAdapter
            }
        }
    }

    /**
     * The cache is written only when summary, offering and registrations are all present, so a
     * partial load never overwrites it.
     */
    private fun persistState() {
        val groupedItems = registrations
        val summary = detailBean
        val offering = certItem
        if (groupedItems != null && summary != null && offering != null) currCertDetailViewModel.saveCertDetailCache(groupedItems, summary, offering, certId)
    }

    /**
     * Called by the module list when a row is tapped.
     */
    override fun onItemClick(position: Int, learningInterventions: AssignmentRecord) {
        openIntervention(learningInterventions)
    }

    /**
     * Any result, whatever its request code, refreshes the screen, because the registration and
     * course screens opened from here may have changed the enrollment; when detached it returns
     * before the super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (context == null) return
        super.onActivityResult(requestCode, resultCode, data)
        refreshData()
    }

    /**
     * The title is set again on each resume because a screen pushed on top may have replaced it.
     */
    override fun onResume() {
        super.onResume()
        DebugLog.logLong("CCDR", "onResume :: certID = $certId -- empId = $empId")
        resumed = true
        if (!fromMasterDetail) {
            if (isCurriculum) {
                showActivityMessage(ResourceUtil.getResources().getString(R.string.res_curriculumDetail), true)
            } else {
                showActivityMessage(ResourceUtil.getResources().getString(R.string.res_certificationDetail), true)
            }
        }
        DebugLog.logLong("CCDR", "onResume :: offline ")
    }

    /**
     * Loads the registrations of the chosen path online, or opens its modules from detailBean
     * offline. The chosen id always equals defaultPath, since the else branch only runs when both
     * ids are equal; for example, with current A and chosen B it requests B. With no regId the
     * request is keyed by certId and empId, otherwise by regId and a null employee.
     */
    private fun loadDetail(useCache: Boolean) {
        CourseDetailCacheRequest.setCacheEnabled(useCache)
        val appshellConfiguration = AppshellConfiguration.getInstance()
        if (appshellConfiguration.isOnline) {
            baseActivity.showProgress(resources.getString(R.string.res_loading))
            if (regId == null) {
                val pathId = if (defaultPath != currentPathId) defaultPath else currentPathId
                if (pathId != null) currCertDetailViewModel.getPathDetail(certId, pathId, empId).observe(this, registrationsObserver)
            } else {
                val pathId = if (defaultPath != currentPathId) defaultPath else currentPathId
                val reg = regId
                if (reg != null && pathId != null) currCertDetailViewModel.getPathDetail(reg, pathId, null).observe(this, registrationsObserver)
            }
        } else {
            baseActivity.dismissProgress()
            // Offline the modules come from the section at defPathPosition, with registrations as
            // they are held, which may be the cached ones.
            detailBean?.sections?.get(defPathPosition)?.groups?.let {
                openModules(it)
            }
        }
    }

    /**
     * Builds the path spinner from detailBean.sections and picks the starting path. An empty list
     * shows the no-path text and stops, while a null list continues. The spinner reports its
     * initial selection to pathSelectedListener, which triggers loadDetail, so every route below
     * either ends at the spinner or requests or opens the modules itself.
     */
    private fun bindPathSpinner() {
        try {
            //setting the spinner
            val pathList = detailBean?.sections
            rootView.findViewById<AppCompatTextView>(R.id.textViewSetDefault).visibility = View.GONE //need to be enabled according to default
            rootView.findViewById<AppCompatSpinner>(R.id.spinnerPath).visibility = View.GONE //need to be enabled according to default
            rootView.findViewById<AppCompatTextView>(R.id.textViewError).visibility = View.GONE
            // The set-default link, spinner and error text were all hidden above, and only the
            // steps below turn them on again.
            if (pathList != null && pathList.isEmpty()) {
                rootView.findViewById<AppCompatTextView>(R.id.textViewError).apply {
                    visibility = View.VISIBLE
                    text = ResourceUtil.getResources().getString(R.string.there_is_no_path)
                }
                return
            }
            CourseDetailCacheRequest.setCacheEnabled(true)

            var isSpinnerNeed = false
            var regST: String = ""
            var items: Array<String>? = null
            if (isCurriculum) {
                // A curriculum with the assigned path status gets no spinner. defPathPosition is
                // set to the current path's index and that path's registrations are loaded
                // directly; offline its modules are opened from the sections, using
                // lastPathPosition after a resume.
                if (certItem?.capacity == EnrollmentUtils.assignedPathStatus) {
                    val selectedPath = currentPathId

                    pathList?.forEachIndexed { index, item ->
                        if (item.id == selectedPath) {
                            defPathPosition = index
                        }
                    }
                    if (AppshellConfiguration.getInstance().isOnline) {
                        if (regId == null) {
                            val pathId = currentPathId
                            if (pathId != null) currCertDetailViewModel.getPathDetail(certId, pathId, empId).observe(this, registrationsObserver)
                        } else {
                            val reg = regId
                            val pathId = currentPathId
                            if (reg != null && pathId != null) currCertDetailViewModel.getPathDetail(reg, pathId, null).observe(this, registrationsObserver)
                        }
                    } else {
                        if (resumed) {
                            detailBean?.sections?.get(lastPathPosition)?.groups?.let { openModules(it) }
                        } else {
                            detailBean?.sections?.get(defPathPosition)?.groups?.let { openModules(it) }
                        }
                        baseActivity.dismissProgress()
                    }
                    // Returns early so the spinner set up below stays hidden for this case.
                    return
                }
                if (pathList != null) {
                    for (index in pathList.indices) {
                        // Names are joined with "||" and split again. Sections named A and B give
                        // "A||B||", which splits to A, B and an empty string that dropLastWhile
                        // removes. The positions then match section indices, which onItemSelected
                        // relies on for a curriculum.
                        regST += pathList[index].name + "||"
                        if (pathList[index].id == currentPathId)
                            defPathPosition = index
                    }
                    items = regST.split("\\|\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                }
                isSpinnerNeed = true
            } else {
                val isR = certItem?.let { EnrollmentUtils.isEnabledCode(it.capacity) } ?: false
                val recertRequired = certItem?.isRequired ?: false
                // A certification that requires recertification shows the notice, and its sections
                // are narrowed to recertification tracks. The clear and addAll act on detailBean's
                // own list, so later index lookups see only those tracks.
                view!!.findViewById<AppCompatTextView>(R.id.textViewReCertificationRequired).visibility = if (recertRequired) View.VISIBLE else View.GONE
                if (recertRequired) {
                    val recertPaths = ArrayList<ReviewSection>()
                    pathList?.forEach {
                        if (it.isRecertificationTrack) {
                            recertPaths.add(it)
                        }
                    }
                    pathList?.clear()
                    pathList?.addAll(recertPaths)
                }

                if (pathList != null) {
                    // With the enabled capacity code a spinner is needed only when at least one
                    // recertification track exists; without it the spinner is always shown.
                    if (isR) {
                        var recertNames = ""
                        for (index in pathList.indices) {
                            if (pathList[index].isRecertificationTrack) {
                                recertNames += pathList[index].name + "||"
                            }
                            if (pathList[index].id == currentPathId)
                                defPathPosition = index
                        }
                        val recertItems = recertNames.split("\\|\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        isSpinnerNeed = recertNames != "" && recertItems.isNotEmpty()
                    } else {
                        isSpinnerNeed = true
                    }
                    // Without the enabled code the spinner lists only non-recertification paths.
                    // With it, the current path comes first and each recertification track is
                    // added when its name is not already a substring of the joined text. For
                    // example, a current path Base and a track Re1 give Base and Re1.
                    for (index in pathList.indices) {
                        if (!isR) {
                            if (!pathList[index].isRecertificationTrack) {
                                regST += pathList[index].name + "||"
                            }
                        } else {
                            if (pathList[index].id == currentPathId) {
                                regST += pathList[index].name + "||"
                            }
                            if (pathList[index].isRecertificationTrack) {
                                val name = pathList[index].name
                                if (!regST.contains(name)) {
                                    regST += pathList[index].name + "||"
                                }
                            }
                        }
                        if (pathList[index].id == currentPathId)
                            defPathPosition = index
                    }
                    items = regST.split("\\|\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                } else {
                    // With no sections the spinner is still marked as needed, but the block below
                    // is skipped because the list is null.
                    isSpinnerNeed = true
                }
            }
            if (pathList != null) {
                // No adapter is built when no names were collected.
                val myCustomAdapter: ArrayAdapter<String>? = if (items != null) ArrayAdapter(activity!!, android.R.layout.simple_spinner_item, items) else null
                myCustomAdapter?.setDropDownViewResource(R.layout.spinner_layout_item)

                if (isSpinnerNeed) {
                    rootView.findViewById<AppCompatSpinner>(R.id.spinnerPath).visibility = View.VISIBLE
                } else {
                    rootView.findViewById<AppCompatSpinner>(R.id.spinnerPath).visibility = View.GONE
                    rootView.findViewById<AppCompatTextView>(R.id.textViewError).apply {
                        visibility = View.VISIBLE
                        text = ResourceUtil.getResources().getString(R.string.there_is_no_path)
                    }
                }
                rootView.findViewById<AppCompatSpinner>(R.id.spinnerPath).apply {
                    isEnabled = true
                    adapter = myCustomAdapter
                    onItemSelectedListener = pathSelectedListener
                    // For a certification the spinner list is filtered, so the section at
                    // defPathPosition is found by name. With sections Base and Re1, where only
                    // Base is listed and the current path is Re1, indexOf gives -1 and the spinner
                    // falls back to position 0.
                    val spinnerPos = if (isCurriculum) defPathPosition else items?.indexOf(pathList.getOrNull(defPathPosition)?.name) ?: -1
                    if (spinnerPos in 0 until count && getItemAtPosition(spinnerPos) != null) {
                        setSelection(spinnerPos)
                    } else {
                        setSelection(0)
                    }
                    val config = AppshellConfiguration.getInstance()
                    if (!config.isOnline) {
                        // Offline the spinner is shown but cannot be changed, since a new path
                        // could not be fetched.
                        isEnabled = false
                    }
                }

                rootView.findViewById<AppCompatTextView>(R.id.textViewSetDefault).setOnClickListener(setDefaultClickListener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the add-to-plan dialog with an optional due date that starts at today. The due date is
     * sent only while its section is visible, otherwise a null date goes to the request. The
     * request always uses the CURRICULUM type.
     */
    internal fun showDatePicker() {
        val addToPlanDialog = Dialog(activity!!)
        addToPlanDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        addToPlanDialog.setContentView(R.layout.addtoplan_date_picker)
        val datePicker = addToPlanDialog.findViewById<DatePicker>(R.id.addToPlanDatePicker)
        val calendar = Calendar.getInstance()
        datePicker.updateDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        val btnDueDate = addToPlanDialog.findViewById<Button>(R.id.addToPlanShowDueDate)
        val dueDateLyt = addToPlanDialog.findViewById<LinearLayout>(R.id.addToPlanDatePickerLyt)
        val btnYes = addToPlanDialog.findViewById<Button>(R.id.addToPlanAdd)
        btnYes.setOnClickListener(View.OnClickListener {
            var date: Date? = null
            if (dueDateLyt.visibility == View.VISIBLE) {
                // The date is built at local midnight, with the year offset by 1900 as the Date
                // constructor expects. Picking today gives midnight, which is earlier than the
                // current time and is rejected, so the earliest date accepted is tomorrow.
                date = Date(datePicker.year - 1900, datePicker.month, datePicker.dayOfMonth)
                date.hours = 0
                date.minutes = 0
                date.seconds = 0
                val today = System.currentTimeMillis()
                if (date.time < today) {
                    baseActivity.showMessageDialog(resources.getString(R.string.res_addToPlanDateInPast))
                    return@OnClickListener
                }
            }
            // The dialog closes and the progress starts only after the date passes the check;
            // addToPlanObserver or the detail rebind dismisses that progress.
            addToPlanDialog.dismiss()
            baseActivity.showProgress(resources.getString(R.string.res_addingToPlan))
            currCertDetailViewModel.getRequestResult(certId, date, RequestType.CURRICULUM).observe(this, addToPlanObserver)
        })
        val btnCancel = addToPlanDialog.findViewById<Button>(R.id.addToPlanCancel)
        btnCancel.setOnClickListener { addToPlanDialog.dismiss() }
        // The button toggles the due-date section and swaps its label between add and clear.
        btnDueDate.setOnClickListener {
            if (dueDateLyt.visibility == View.GONE) {
                dueDateLyt.visibility = View.VISIBLE
                btnDueDate.text = resources.getString(R.string.res_clearDueDate)
            } else {
                dueDateLyt.visibility = View.GONE
                btnDueDate.text = resources.getString(R.string.res_addDueDate)
            }
        }
        addToPlanDialog.show()
    }

    /**
     * Opens the item behind a module row. A curriculum or certification opens another instance of
     * this screen, online always and offline only when storage holds its code. A course opens its
     * class through a known registration, or else its course detail online. The current path index
     * is saved first so the same path can be reopened offline.
     */
    private fun openIntervention(learningInterventions: AssignmentRecord) {
        val iid = learningInterventions.code
        val itype = learningInterventions.type
        val lastPath = defPathPosition
        lastPathPosition = lastPath
        if (itype != null && (itype == "CURRICULUM" || itype == "CERTIFICATION")) { // Cert
            DebugLog.logLong("CCDR", "It is an cert/curr.....")
            val appshellConfiguration = AppshellConfiguration.getInstance()
            var newFragment: Fragment? = null
            if (appshellConfiguration.isOnline) {
                if (itype == "CURRICULUM") newFragment = empId?.let { newInstance(learningInterventions.code, it, false, true, null, false) }
                else newFragment = empId?.let { newInstance(learningInterventions.code, it, false, false, null, false) }
                replaceInContainerWithBackStack(activity!!.supportFragmentManager, newFragment!!)

            } else {
                val storage = PersistentStorage.getInstance()
                if (storage.contains(learningInterventions.code)) {
                    if (itype == "CURRICULUM") newFragment = empId?.let { newInstance(learningInterventions.code, it, false, true, null, false) }
                    else newFragment = empId?.let { newInstance(learningInterventions.code, it, false, false, null, false) }
                    replaceInContainerWithBackStack(activity!!.supportFragmentManager, newFragment!!)
                } else {
                    baseActivity.showMessageDialog(resources.getString(R.string.res_launchUrlOffline))
                }
            }
            return
        }
        //course
        DebugLog.logLong("CCDR", "It is course.....courseId = $iid")
        // A registration found for the course opens the class screen with that registration id. A
        // result such as R1||T gives R1, while an empty code gives an empty id and falls through
        // to the course detail.
        val str = findRegistration(iid)
        if (str != null) {
            val regID = str.split("\\|\\|".toRegex())[0]
            if (regID != "") {
                val newFragment: Fragment = ClassDetailFragment.newInstanceForRegistration(regID, false, null, false, true)
                // Results from the opened screen come back under request code 332, to the parent
                // fragment in master-detail mode; onActivityResult then refreshes.
                newFragment.setTargetFragment(if (fromMasterDetail) parentFragment else this, 332)
                replaceInContainerWithBackStack(activity!!.supportFragmentManager, newFragment)
                return
            }
        }
        val config = AppshellConfiguration.getInstance()
        if (config.isOnline) {
            val newFragment = CourseDetailFragment.newInstance(iid, false, isFromMasterDetail = false)
            newFragment.setTargetFragment(if (fromMasterDetail) parentFragment else this, 332)
            replaceInContainerWithBackStack(activity!!.supportFragmentManager, newFragment)
        } else {
            baseActivity.showMessageDialog(resources.getString(R.string.res_launchUrlOffline))
        }
    }

    /**
     * Looks a course up by label, first in the primary items and then in the secondary ones, and
     * returns the match's code and tag joined by "||". It returns null when nothing matches or no
     * registrations are loaded.
     */
    private fun findRegistration(selectedCourseID: String): String? {
        val groupedItems = registrations ?: return null
        val enrolled = groupedItems.primaryItems
        for (index in enrolled.indices) {
            if (enrolled[index].label == selectedCourseID) {
                val regID = enrolled[index].code + "||" + enrolled[index].tag
                DebugLog.logLong("CCDR", "getEnrollmentBean :: found reg ID in completed " + regID)
                return regID
            }
        }

        val IPList = groupedItems.secondaryItems
        for (index in IPList.indices) {
            if (IPList[index].label == selectedCourseID) {
                val regID = IPList[index].code + "||" + IPList[index].tag
                DebugLog.logLong("CCDR", "getEnrollmentBean :: found reg ID in inprogress " + regID)
                return regID
            }
        }
        return null
    }

    /**
     * Binds the header from detailBean: title, the label in parentheses, the optional rating, the
     * icon and the description.
     */
    private fun bindHeader() {
        if (!fromMasterDetail) {
            if (isCurriculum) {
                showActivityMessage(ResourceUtil.getResources().getString(R.string.res_curriculumDetail), true)
            } else {
                showActivityMessage(ResourceUtil.getResources().getString(R.string.res_certificationDetail), true)
            }
        }
        rootView.findViewById<AppCompatTextView>(R.id.textViewCurrClassName).text = detailBean?.title
        rootView.findViewById<AppCompatTextView>(R.id.textViewCurrClassId).text = "(" + detailBean?.label + ")"
        var isAvg: Boolean = false
        // The rating shows only when the SHOW_WEB_2_ACTIONS flag is stored and ratings are
        // enabled. A sequence of 4 with a score of 1 reads "4.0 • 1" followed by the singular
        // review string, and any other score uses the plural.
        if (PersistentStorage.getInstance().getBoolean("SHOW_WEB_2_ACTIONS")) {
            val funcBean = AppshellConfiguration.getInstance().funcBean
            if (funcBean.isRatingsEnabled) {
                val f3: Float? = detailBean?.sequence?.toFloat()
                rootView.findViewById<AppCompatTextView>(R.id.textViewCurrRating).visibility = View.VISIBLE
                var reviews: String
                if (detailBean?.score == 1) {
                    reviews = " • " + detailBean?.score + " " + ResourceUtil.getResources().getString(R.string.res_review)
                } else {
                    reviews = " • " + detailBean?.score + " " + ResourceUtil.getResources().getString(R.string.res_reviews)
                }
                rootView.findViewById<AppCompatTextView>(R.id.textViewCurrRating).text = f3.toString() + reviews
                isAvg = true
            }
        }

        if (!isAvg) {
            rootView.findViewById<AppCompatTextView>(R.id.textViewCurrRating).visibility = View.GONE
        }
        if (isCurriculum) {
            rootView.findViewById<CircleImageView>(R.id.imageViewCurr).setBackgroundResource(R.drawable.ic_curriculum_selected)
        } else {
            rootView.findViewById<CircleImageView>(R.id.imageViewCurr).setBackgroundResource(R.drawable.ic_certification_selected)
        }

        // When name is non-empty it is passed to loadImage for the icon, replacing the curriculum
        // or certification background set just above.
        if (detailBean?.name != null && detailBean?.name?.isNotEmpty() == true) { //url is not empty
            val config: AppshellConfiguration = AppshellConfiguration.getInstance()
            config.loadImage(rootView.findViewById<CircleImageView>(R.id.imageViewCurr), detailBean?.name)
        }

        if (detailBean?.description != null && detailBean?.description?.isNotEmpty() == true) { //description is not empty
            rootView.findViewById<AppCompatTextView>(R.id.textViewCurrDescription).visibility = View.VISIBLE
            rootView.findViewById<AppCompatTextView>(R.id.buttonCurrFullDescription).visibility = View.VISIBLE
            // The HTML is converted for the text view. If the result is blank, a prompt to open
            // the full description is shown instead, and the button still opens the raw HTML in a
            // web view.
            var description: CharSequence = AppshellConfiguration.getInstance().formatHTMLforTextView(detailBean?.description)
            if (description.isBlank()) {
                description = ResourceUtil.getResources().getString(R.string.access_full_description)
            }

            //description is valid
            if (description.isNotEmpty()) {
                rootView.findViewById<AppCompatTextView>(R.id.textViewCurrDescription).visibility = View.VISIBLE
                rootView.findViewById<AppCompatTextView>(R.id.textViewCurrDescription).text = description
                rootView.findViewById<AppCompatTextView>(R.id.buttonCurrFullDescription).visibility = View.VISIBLE
                rootView.findViewById<AppCompatTextView>(R.id.buttonCurrFullDescription).setOnClickListener(View.OnClickListener {
                    val obj = GenericWebViewFragment()
                    val bundleYes = Bundle()
                    bundleYes.putString("data_webview", detailBean?.description)
                    obj.arguments = bundleYes
                    activity?.supportFragmentManager?.let {
                        replaceInContainerWithBackStack(it, obj)
                    }
                })
            } else {
                rootView.findViewById<AppCompatTextView>(R.id.textViewCurrDescription).visibility = View.GONE
                rootView.findViewById<AppCompatTextView>(R.id.buttonCurrFullDescription).visibility = View.GONE
            }
        } else {
            rootView.findViewById<AppCompatTextView>(R.id.textViewCurrDescription).visibility = View.GONE
            rootView.findViewById<AppCompatTextView>(R.id.buttonCurrFullDescription).visibility = View.GONE
        }
    }

    /**
     * The adapter is built only when registrations are loaded, otherwise the module list gets a
     * null adapter and shows nothing. The groups passed in come from the section at the chosen
     * index.
     */
    private fun openModules(module: List<AssignmentGroup>) {
        val moduleAdapter = registrations?.let { ModuleAdapter(module, it, this) }

        rootView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycleViewModule).adapter = moduleAdapter
    }
}
