/*
 * Shows a course's details and registers the user for its offerings through CourseDetailViewModel
 * requests whose LiveData answers reach the observer fields below. Each request is followed by
 * showLoading, which raises pendingRequests, and each observer begins with decrementLoading, so
 * the progress dialog closes and the detailFields rows are drawn once the last open answer
 * arrives. The course_mode argument picks the start path in onActivityCreated. Registration runs
 * from requestEnrollment through registerResultObserver, onRegisterCourseResult,
 * fetchRegistrationState and showSubscriptionInfo to registerObserver, which opens the registered
 * class or an order screen. Flags on the AppshellConfiguration singleton steer these paths and are
 * cleared along them.
 */
package learn.app.feature.course.detail

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.garrinix.analytics.AnalyticsUtil
import com.garrinix.screens.learning.class_detail.ClassDetailFragment
import com.garrinix.spc.binding.AttendanceBindingBase
import com.garrinix.spc.model.CourseDetailBean
import com.garrinix.spc.model.CourseOffering
import com.garrinix.spc.model.EnrollmentBean
import com.garrinix.spc.model.OfferingList
import com.garrinix.spc.model.OrderMetaBean
import com.garrinix.spc.model.OrderSummary
import com.garrinix.spc.model.Product
import com.garrinix.spc.model.RequirementList
import com.garrinix.spcvems.R
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.EnrollmentUtils
import com.garrinix.util.PersistentStorage
import com.garrinix.util.ResourceUtil
import com.garrinix.util.SummaryViews
import com.garrinix.util.addFragment
import com.garrinix.util.addFragmentToContainer
import com.garrinix.util.addFragmentWithTag
import com.garrinix.util.popBackStack
import com.garrinix.util.removeFragmentsByTag
import com.garrinix.util.replaceFragmentWithTag
import com.garrinix.util.replaceInContainerWithBackStack
import app.ui.fragment.BaseFragment
import app.bootstrap.Injectable
import app.checklist.GenericWebViewFragment
import app.checklist.SabaMessage as RegistrationResult
import app.learning.enrollment.EnrollmentDetailFragment
import app.learning.enrollment.RegisterDropCustomFragment
import app.course.detail.CourseDetailViewModel
import app.course.detail.adapter.OfferingAdapter
import app.course.detail.adapter.PrerequisiteAdapter
import app.course.detail.adapter.RelatedGoalAdapter
import app.course.json2.HeldLearningEventRepository.RequestType as PlanItemType
import app.buynow.BuyNowFragment
import app.offering.detail.CourseDetailFragment as UnregisteredClassDetailFragment
import app.goal.detail.binding.GoalDetailFragment
import app.learning.status.LearningStatus.sendRefreshBroadcast
import app.alnevio.ConnectedGoalBean
import app.network.resource.ApiEmptyResponse
import app.network.resource.ApiErrorResponse
import app.network.resource.ApiResponse
import app.network.resource.ApiSuccessResponse
import com.garrinix.util.ExpandableLayout
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import javax.inject.Inject

class CourseDetailFragment : BaseFragment(), Injectable {
    /**
     * Must be set before onActivityCreated, which passes it to ViewModelProviders to obtain the
     * CourseDetailViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created in onActivityCreated. The refresh branch there checks isInitialized first because it
     * can run before the later assignment in the same call.
     */
    private lateinit var viewModel: CourseDetailViewModel
    /**
     * Kept across view re-creation: onCreateView inflates only while this has no root. A returning
     * view therefore reuses the same binding with its adapters and listeners still attached, so
     * the destroyed path in onActivityCreated can skip setupAdapters and setupListeners without
     * losing them.
     */
    private var binding: AttendanceBindingBase? = null
    /**
     * Set by classDetailFetchObserver to the item id or the registration id. onActivityResult
     * forwards it under the key "105" when this fragment's own target request code is 337.
     */
    private var resultData: String? = null
    /**
     * Course id used by loadCourseDetails and the reloads. It is set from the arguments for modes
     * other than 29, 152 and 330, and later overwritten from responses: the course, the offering
     * template and the order summary.
     */
    private var courseId: String? = null
    /**
     * Filled only in mode 29, where onActivityCreated loads the offering with this id instead of a
     * course.
     */
    private var masterCourseId: String? = null
    /**
     * Read with getShort, so a bundle without course_mode yields 0 and takes the default course
     * path.
     */
    private var courseMode: Short = 0
    /**
     * Assigned only inside the arguments branch of onCreate. updateCourseInfo reads it, so the
     * fragment needs arguments before prerequisites load. It holds either the caller's date text
     * or the not-available string.
     */
    private lateinit var expiredOnStr: String
    /**
     * When true, the assign button shows only if no team member id is set. The value is also
     * handed to OfferingAdapter and to prerequisite detail screens.
     */
    private var hideActionsForOtherUser = false
    /**
     * When true, updateClassDetailList keeps only offerings whose hasContent is true.
     */
    private var isMobileCompatible = false
    /**
     * Controls four things: whether the parent fragment becomes the target of child screens,
     * whether the title message and the sync menu item are suppressed, and how loadCourseDetails
     * closes this screen when offline.
     */
    private var isFromMasterDetail = false
    /**
     * True when the incoming id carried "/latestversion". It is passed to every loadCourse call.
     */
    private var isLatestVersion = false
    /**
     * Count of requests started but not yet answered. showLoading adds one, decrementLoading
     * removes one and onDestroyView resets it. Example: loadCourseDetails with goals enabled and
     * no deferred load starts four requests, so the progress dialog closes on the fourth answer.
     */
    private var pendingRequests: Int = 0
    /**
     * The three adapters are assigned in setupAdapters. Observers that call submitList on them
     * rely on that having run first.
     */
    private lateinit var alneVioAdapter: RelatedGoalAdapter
    private lateinit var prerequisitesAdapter: PrerequisiteAdapter
    private lateinit var classDetailAdapter: OfferingAdapter
    /**
     * Shown by showSubscriptionInfo when custom values exist. registerObserver asks it to force
     * landscape after a successful registration.
     */
    private var enrollmentFragment: RegisterDropCustomFragment? = null
    /**
     * Set from the registration result object in onRegisterCourseResult. It is later used as the
     * id for loadOrder and for the BuyNowFragment.
     */
    private var registrationCourseId: String? = null
    /**
     * The offering that the next submitRegistration registers. It is set by the offering click
     * handlers or, in modes 152 and 330, from the arguments. It is cleared after success, failure
     * or cancel.
     */
    private var offeringId: String? = null
    /**
     * Remembered so classDetailFetchObserver can open a registration view when the fetch returns
     * no data.
     */
    private var registrationId: String? = null
    /**
     * Last offering list from the course summary. Its names list is replaced by subscribed ids and
     * read by hasValidSubscription.
     */
    private var classDetailBean: OfferingList? = null
    /**
     * Latest course detail. fetchRegistrationState and the enroll handlers read its course id,
     * title and isShowRegCustom.
     */
    private var courseDetailBean: CourseDetailBean? = null
    /**
     * Maps an offering id to its product detail and is filled by offeringDetailObserver. The same
     * map instance is given to OfferingAdapter and read by openOffering.
     */
    private val offeringDetails = HashMap<String, Product>()
    /**
     * Rows for the summary section. LinkedHashMap keeps first-insertion order, so a key written
     * again keeps its place and only its value changes.
     */
    private val detailFields: MutableMap<String, String> = LinkedHashMap()

    /**
     * Handles the goal list result. Success shows the goals; empty and error both clear the list,
     * and an error also reports its message.
     */
    private val goalsObserver = Observer { d: ApiResponse<List<ConnectedGoalBean>> ->
        decrementLoading()
        when (d) {
            is ApiSuccessResponse -> updateAlneVio(d.body)
            is ApiEmptyResponse -> updateAlneVio(null)
            is ApiErrorResponse -> {
                updateAlneVio(null)
                mBaseActivity.handleApiError(d.errorMessage, null)
            }
        }
    }

    /**
     * Pre-decrements the count. The <= 0 test also covers a count driven below zero by answers
     * arriving after onDestroyView reset it. Each time the count reaches zero the section is
     * rebuilt from scratch, so removeAllViews keeps rows from stacking up.
     */
    private fun decrementLoading() {
        if (--pendingRequests <= 0) {
            mBaseActivity.dismissProgress()
            // An empty map leaves the previous content in place instead of clearing it.
            if (detailFields.isNotEmpty()) {
                binding?.contentLayout?.let {
                    it.removeAllViews()
                    SummaryViews.addMapSection(it, detailFields, null)
                }
            }
        }
    }

    /**
     * Counts every request but opens the progress dialog only if none is showing, so one dialog
     * covers a batch. A dialog opened by showProgress elsewhere, such as in
     * checkOfflineAndRegister, is left showing with its own text.
     */
    override fun showLoading() {
        pendingRequests++
        if (!mBaseActivity.mProgressDialog.isShowing) {
            mBaseActivity.showProgress(ResourceUtil.getResources().getString(R.string.res_loading))
        }
    }

    /**
     * Both null and an empty list set the loading flag to false; only a non-empty list sets it
     * true.
     */
    private fun updateAlneVio(list: List<ConnectedGoalBean>?) {
        alneVioAdapter.submitList(list)
        if (list != null && list.isNotEmpty()) {
            viewModel.loading.value = true
        } else {
            viewModel.loading.value = false
        }
    }

    /**
     * Reads the arguments and routes the incoming id by course mode. Example: mode 0 with
     * "c1/latestversion" gives courseId "c1" and isLatestVersion true. Mode 152 with "o1" gives
     * offeringId "o1" and leaves courseId null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsUtil.trackModule("syslv000000000003806")
        // Cleared here and set in onDestroyView, so onActivityCreated can tell a first creation
        // from a returning view.
        destroyed = false
        val args = arguments
        if (args != null) {
            // Missing booleans read as false.
            isMobileCompatible = args.getBoolean("is_mobile_compatible")
            courseMode = args.getShort("course_mode")
            val expiredOn = args.getString("expired_on")
            // The factories always put expired_on, but a bundle built elsewhere may lack it.
            // Either way the field ends up holding non-null text.
            if (expiredOn == null) {
                expiredOnStr = ResourceUtil.getResources().getString(R.string.res_notAvailable)
            } else {
                expiredOnStr = expiredOn
            }
            hideActionsForOtherUser = args.getBoolean("HIDE_ACTIONS_FOR_OTHER_USER")
            isFromMasterDetail = args.getBoolean("isFromMasterDetail")
            when (courseMode) {
                // Modes 152 and 330 treat the id as an offering, mode 29 as a master course, and
                // every other mode as a course id.
                152.toShort(), 330.toShort() -> offeringId = args.getString("course_id")
                29.toShort() -> masterCourseId = args.getString("course_id")
                else -> {
                    val id = args.getString("course_id")
                    courseId = id
                    // replace removes every occurrence of the suffix, not just a trailing one.
                    if (id != null && id.contains("/latestversion")) {
                        isLatestVersion = true
                        courseId = id.replace("/latestversion", "")
                    }
                }
            }
        }
        EnrollmentUtils.getInstance().updateOfflineFlag()
        val sharedPrefs = AppshellConfiguration.getInstance()
        // The options menu, and with it the sync item, exists only on phones.
        setHasOptionsMenu(sharedPrefs.isPhone)
    }

    /**
     * Runs in three parts: an optional refresh, then either a reload for a returning view or the
     * full first setup.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val sharedPrefs = AppshellConfiguration.getInstance()
        if (!isFromMasterDetail)
            showActivityMessage(ResourceUtil.getResources().getString(R.string.resCourse_details), true)
        // The refresh flag is consumed here, so a single set triggers one reload. This reload
        // skips goals.
        if (sharedPrefs.isRefresh) {
            sharedPrefs.setRefresh(false)
            // This branch can run before the viewModel assignment further down, so it creates the
            // view model itself when needed.
            if (!::viewModel.isInitialized)
                viewModel = ViewModelProviders.of(this, viewModelFactory).get(CourseDetailViewModel::class.java)
            courseId?.let {
                viewModel.loadCourse(it, isLatestVersion).observe(this, courseObserver)
                showLoading()
                viewModel.loadPrerequisites(it).observe(this, courseDataObserver)
                showLoading()
                viewModel.loadCourseSummary(it, 1000.toShort()).observe(this, classDetailObserver)
                showLoading()
            }
        }
        // A returning view keeps its adapters and listeners from the first pass and only reloads
        // the course.
        if (destroyed) {
            courseId?.let {
                loadCourseDetails(it)
            }
        } else {
            // Adapters are attached after the mode's requests start. LiveData delivers to
            // observers only once the fragment is started, so the adapters are in place by the
            // time answers arrive.
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(CourseDetailViewModel::class.java)
            binding?.viewModel = viewModel
            // Mode 29 loads one offering by id, 152 registers the offering at once and 330 asks to
            // confirm a retake first. Any other mode loads the course.
            when (courseMode) {
                29.toShort() -> masterCourseId?.let {
                    viewModel.loadOffering(it).observe(this, offeringDetailObserver)
                    showLoading()
                }
                // offeringId was set from the arguments in onCreate for this mode.
                152.toShort() -> submitRegistration()
                330.toShort() -> showRetakeDialog()
                else -> loadCourseDetails(courseId)
            }
            setupAdapters()
            setupListeners()
        }
    }

    /**
     * Inflates only once per fragment instance. setLifecycleOwner lets the layout's LiveData
     * bindings follow this fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (binding?.root == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.course_detail_fragment, container, false)
            binding?.setLifecycleOwner(this)
        }
        return binding?.root
    }

    /**
     * The sync item is only ever made visible here, never hidden. It appears outside master-detail
     * when no team member id is set.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (!isFromMasterDetail) {
            val sharedPrefs = AppshellConfiguration.getInstance()
            if (TextUtils.isEmpty(sharedPrefs.personIdOfTeamMember)) {
                menu.findItem(R.id.action_sync_learning)?.isVisible = true
            }
        }
    }

    /**
     * First relays any result to this fragment's own target when it was opened with request code
     * 337. The relayed data is replaced by an intent carrying resultData under "105", or by null
     * if resultData is unset. After that only RESULT_OK is handled; other result codes do not
     * reach super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (targetRequestCode == 337 && targetFragment != null) {
            var intent: Intent? = null
            val result = resultData
            if (result != null) {
                intent = Intent()
                intent.putExtra(105.toString(), result)
            }
            targetFragment!!.onActivityResult(requestCode, resultCode, intent)
        }
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Clears the register deep link flag.
                159 -> {
                    val sharedPrefs = AppshellConfiguration.getInstance()
                    sharedPrefs.setRegisterDeeplink(false)
                }
                // Returned by RegisterDropCustomFragment, which showSubscriptionInfo targets with
                // code 350, and its extras feed loadOrder. With null data or no ORDER_ID the !!
                // throws; absent ints default to 0.
                350 -> {
                    val orderId = data?.getStringExtra("ORDER_ID")
                    val orderType = data?.getIntExtra("ORDER_TYPE", 0)
                    val paymentType = data?.getIntExtra("PAYMENT_TYPE", 0)
                    val postData = data?.getStringExtra("POST_DATA")
                    viewModel.loadOrder(orderId!!, orderType, postData, null, paymentType!!).observe(this, registerObserver)
                    showLoading()
                }
                // Sent by the handleBackPressed of a CourseDetailFragment opened with target code
                // 332; it reloads this course.
                319 -> loadCourseDetails(courseId)
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * During deep-link registration the course is only stored, and the flow moves to
     * fetchRegistrationState; otherwise the course is drawn. Empty answers only count down.
     */
    private val courseObserver = Observer { d: ApiResponse<CourseDetailBean> ->
        decrementLoading()
        when (d) {
            is ApiSuccessResponse -> {
                if (AppshellConfiguration.getInstance().isRegisterDeeplink) {
                    courseDetailBean = d.body
                    fetchRegistrationState()
                } else {
                    updateCourseDetail(d.body)
                    // Deferred loading postpones prerequisites and offerings until the course
                    // answer supplies its courseId. The flag is cleared afterwards, so this
                    // happens once.
                    if (AppshellConfiguration.getInstance().isDeferredCourseLoad) {
                        courseId = d.body.courseId
                        courseId?.let {
                            viewModel.loadPrerequisites(it).observe(this, courseDataObserver)
                            showLoading()
                            viewModel.loadCourseSummary(it, 1000.toShort()).observe(this, classDetailObserver)
                            showLoading()
                        }
                        AppshellConfiguration.getInstance().setDeferredCourseLoad(false)
                    }
                }
            }
            is ApiErrorResponse -> mBaseActivity.handleApiError(d.errorMessage, null)
        }
    }

    /**
     * Registers the current offeringId with no warning acknowledgements. The answer goes to
     * registerResultObserver, which branches on what values 14, 15 and 16.
     */
    private fun submitRegistration() {
        val request = viewModel.requestEnrollment(null, false, offeringId, null, null, false)
        request.observe(this, registerResultObserver)
        showLoading()
    }

    /**
     * Handles the requirement list answer; empty answers only count down.
     */
    private val courseDataObserver = Observer { d: ApiResponse<RequirementList> ->
        decrementLoading()
        when (d) {
            is ApiSuccessResponse -> updateCourseInfo(d.body)
            is ApiErrorResponse -> mBaseActivity.handleApiError(d.errorMessage, null)
        }
    }

    /**
     * Reads only the first requirement. With at least one, it fills assigned by, assigned on and,
     * when a real date was given, expired on, plus the due-on label. With none, both assigned rows
     * and the due label show not-available and no expiry row is added. Rows appear on screen at
     * the next decrementLoading that reaches zero.
     */
    private fun updateCourseInfo(requirementList: RequirementList) {
        if (requirementList.count > 0) {
            val departmentDetail = requirementList.getRequirement(0)
            val assignedBy = departmentDetail?.sourceName
            if (assignedBy == null) {
                detailFields[ResourceUtil.getResources().getString(R.string.res_assignedByNoColon)] =
                    ResourceUtil.getResources().getString(R.string.res_notAvailable)
            } else {
                detailFields[ResourceUtil.getResources().getString(R.string.res_assignedByNoColon)] =
                    assignedBy
            }
            val assignedOn = departmentDetail?.assignedOn
            if (assignedOn == null) {
                detailFields[ResourceUtil.getResources().getString(R.string.res_assignedOnNoColon)] =
                    ResourceUtil.getResources().getString(R.string.res_notAvailable)
            } else {
                detailFields[ResourceUtil.getResources().getString(R.string.res_assignedOnNoColon)] =
                    assignedOn.date
            }
            // Because of this comparison, an expiry given as exactly the not-available text is
            // treated as absent.
            if (expiredOnStr != ResourceUtil.getResources().getString(R.string.res_notAvailable)
            ) {
                detailFields[ResourceUtil.getResources().getString(R.string.res_expiredOn)] =
                    expiredOnStr
            }
            if (departmentDetail?.targetDate != null) {
                // res_due_on is used as a format string with one placeholder for the date text.
                binding?.label2?.apply {
                    val dueOnFormat =
                        ResourceUtil.getResources().getString(R.string.res_due_on)
                    text =
                        String.format(dueOnFormat, departmentDetail.targetDate?.date)
                }
            } else {
                binding?.label2?.apply {
                    text = String.format(
                        ResourceUtil.getResources().getString(R.string.res_due_on),
                        ResourceUtil.getResources().getString(R.string.res_notAvailable)
                    )
                }

            }
        } else {
            binding?.label2?.apply {
                text = String.format(
                    ResourceUtil.getResources().getString(R.string.res_due_on),
                    ResourceUtil.getResources().getString(R.string.res_notAvailable)
                )
            }
            detailFields[ResourceUtil.getResources().getString(R.string.res_assignedByNoColon)] =
                ResourceUtil.getResources().getString(R.string.res_notAvailable)
            detailFields[ResourceUtil.getResources().getString(R.string.res_assignedOnNoColon)] =
                ResourceUtil.getResources().getString(R.string.res_notAvailable)
        }
    }

    /**
     * Stores the offering list and starts the per-offering detail loads. The list itself is drawn
     * later, from offeringDetailObserver or subscriptionListObserver.
     */
    private val classDetailObserver = Observer { d: ApiResponse<OfferingList> ->
        decrementLoading()
        when (d) {
            is ApiSuccessResponse -> {
                classDetailBean = d.body
                loadClassDetailList(d.body)
            }
            is ApiErrorResponse -> mBaseActivity.handleApiError(d.errorMessage, null)
        }
    }

    /**
     * Example: three offerings, isMobileCompatible true, and one has content. The list holds one
     * offering and enabled stays true. If none had content, enabled becomes false after
     * submitList.
     */
    private fun updateClassDetailList(classDetailBeanValue: OfferingList) {
        if (classDetailBeanValue.count <= 0) {
            viewModel.enabled.value = false
        } else {
            viewModel.enabled.value = true
            val list = ArrayList<CourseOffering>()
            // the upper bound is inclusive; getBean returns null past the last offering
            for (i in 0..classDetailBeanValue.count) {
                val offering = classDetailBeanValue.getOffering(i)
                if (offering != null && (!isMobileCompatible || offering.hasContent())) {
                    list.add(classDetailBeanValue.getOffering(i))
                }
            }
            // subscribedIds is replaced, not merged, so stale ids from an earlier answer do not
            // carry over.
            classDetailAdapter.subscribedIds.clear()
            if (null != classDetailBeanValue.names) {
                if (classDetailBeanValue.names.isNotEmpty()) {
                    classDetailAdapter.subscribedIds.addAll(classDetailBeanValue.names)
                }
            }

            classDetailAdapter.submitList(list)
            if (list.isEmpty()) {
                viewModel.enabled.value = false
            }
        }
    }

    /**
     * Starts one detail request per offering that has an id and joins those ids with commas, so A,
     * B and C give "A,B,C". When subscriptions are enabled, that string goes with the user id to
     * loadEmployeeOfferingIds. With zero offerings and subscriptions off, nothing here leads to
     * updateClassDetailList.
     */
    private fun loadClassDetailList(classDetailBeanValue: OfferingList) {
        val userId: String
        val config = AppshellConfiguration.getInstance()
        // A team member id, when set, replaces the stored user id, so subscriptions are checked
        // for that member.
        userId = if (!TextUtils.isEmpty(config.personIdOfTeamMember)) {
            config.personIdOfTeamMember
        } else {
            PersistentStorage.getInstance().getString("userId")
        }
        val offeringIdsJsonSB = StringBuilder()
        for (i in 0 until classDetailBeanValue.count) {
            val id = classDetailBeanValue.getOffering(i).id
            if (id != null) {
                viewModel.loadOffering(id).observe(
                    this,
                    offeringDetailObserver
                )
                showLoading()
                offeringIdsJsonSB.append(id)
                if (i != classDetailBeanValue.count - 1) {
                    offeringIdsJsonSB.append(",")
                }
            }
        }
        val ecommerceConfig = AppshellConfiguration.getInstance()?.ecommerceConfigBean
        if (ecommerceConfig != null && ecommerceConfig.isMlsSubscriptionEnabled) {
            val offeringIdsJson = offeringIdsJsonSB.toString()
            viewModel.loadEmployeeOfferingIds(userId, offeringIdsJson).observe(
                this,
                subscriptionListObserver
            )
            showLoading()
        }
    }

    /**
     * Only a success with a stored offering list has an effect: the returned ids become its names
     * and the list is redrawn with the subscribed offerings marked. Empty and error answers only
     * count down.
     */
    private val subscriptionListObserver =
        Observer { d: ApiResponse<List<String>> ->
            decrementLoading()
            when (d) {
                is ApiSuccessResponse -> classDetailBean?.let {
                    val returnedList = ArrayList(d.body)
                    it.names = returnedList
                    updateClassDetailList(it)
                }
                is ApiEmptyResponse -> { }
                is ApiErrorResponse -> { }
            }
        }

    /**
     * Does nothing once detached. With custom values, the custom registration screen opens full
     * screen and its result comes back as request 350. Otherwise the order is loaded straight away
     * for registrationCourseId, ending in registerObserver.
     */
    private fun showSubscriptionInfo(list: OrderMetaBean?) {
        val activity = activity
        if (activity != null) {
            if (list != null && list.customValues?.isNotEmpty() == true) {
                enrollmentFragment = RegisterDropCustomFragment.newInstance(list, registrationCourseId, 152)
                // In master-detail the parent fragment receives the 350 result instead of this
                // one.
                enrollmentFragment?.setTargetFragment(
                    if (isFromMasterDetail) parentFragment else this,
                    350
                )
                val containerId = R.id.fullScreen
                // The fullScreen container is made visible before the fragment is added into it.
                mBaseActivity.findViewById<View>(containerId).visibility = View.VISIBLE
                addFragment(
                    containerId, activity.supportFragmentManager,
                    enrollmentFragment!!, null
                )
            } else {
                registrationCourseId?.let {
                    viewModel.loadOrder(it, 140, "[\"list\",[]]", null, 144).observe(this, registerObserver)
                    showLoading()
                }
            }
        }
    }

    /**
     * Opens BuyNowFragment with the serialized order summary under the tag "MyOrder". A target,
     * with request code 0, is set only during deep-link registration. Phones use the main
     * container; other devices show the full-screen container.
     */
    private fun showOrderHistory(orderSummary: OrderSummary) {
        val fragment = BuyNowFragment.newInstance(
            registrationCourseId,
            orderSummary.toString()
        )
        val sharedPrefs = AppshellConfiguration.getInstance()
        if (sharedPrefs.isRegisterDeeplink)
            fragment.setTargetFragment(
                if (isFromMasterDetail)
                    parentFragment
                else
                    this@CourseDetailFragment, 0
            )

        if (AppshellConfiguration.getInstance().isPhone) {
            replaceFragmentWithTag(
                R.id.container,
                "MyOrder",
                activity!!.supportFragmentManager, fragment
            )
        } else {
            val containerId = R.id.fullScreen
            mBaseActivity.findViewById<View>(containerId).visibility = View.VISIBLE
            replaceFragmentWithTag(
                containerId,
                "MyOrder",
                activity!!.supportFragmentManager, fragment
            )
        }
    }

    /**
     * Resetting the counter and closing progress keeps a count from the old view from holding the
     * dialog open. Answers that still arrive later push the count below zero, which
     * decrementLoading tolerates.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        destroyed = true
        pendingRequests = 0
        mBaseActivity.dismissProgress()
    }

    /**
     * Wires the two collapsible sections. expandableLayout is toggled by closeImage and label6,
     * and filterLayout by editImage and label8. Each arrow turns with the expansion fraction: 0.5
     * gives 45 degrees and full expansion gives 90.
     */
    private fun setupListeners() {
        binding?.let { currentBinding ->
            currentBinding.expandableLayout.setOnExpansionUpdateListener(object :
                ExpandableLayout.ExpansionUpdateListener {
                override fun onExpansionUpdate(expansionFraction: Float, state: Int) {
                    currentBinding.closeImage.setRotation(expansionFraction * 90f)
                }
            })
            currentBinding.closeImage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (currentBinding.expandableLayout.isExpanded) {
                        currentBinding.expandableLayout.collapse()
                    } else {
                        currentBinding.expandableLayout.expand()
                    }
                }
            })

            // The label taps also update the arrow's content description, so it names the next
            // action for accessibility.
            currentBinding.label6.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (currentBinding.expandableLayout.isExpanded) {
                        currentBinding.expandableLayout.collapse()
                        currentBinding.closeImage.setContentDescription(
                            ResourceUtil.getResources().getString(R.string.access_expand_related_goals)
                        )
                    } else {
                        currentBinding.expandableLayout.expand()
                        currentBinding.closeImage.setContentDescription(
                            ResourceUtil.getResources().getString(R.string.access_collapse_related_goals)
                        )
                    }
                }
            })

            currentBinding.filterLayout.setOnExpansionUpdateListener(object :
                ExpandableLayout.ExpansionUpdateListener {
                override fun onExpansionUpdate(expansionFraction: Float, state: Int) {
                    currentBinding.editImage.setRotation(expansionFraction * 90f)
                }
            })
            currentBinding.editImage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (currentBinding.filterLayout.isExpanded) {
                        currentBinding.filterLayout.collapse()
                        currentBinding.editImage.setContentDescription(
                            ResourceUtil.getResources().getString(R.string.access_expand_about_the_offering)
                        )
                    } else {
                        currentBinding.filterLayout.expand()
                        currentBinding.editImage.setContentDescription(
                            ResourceUtil.getResources().getString(R.string.access_collapse_about_the_offering)
                        )
                    }
                }
            })
            currentBinding.label8.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (currentBinding.filterLayout.isExpanded) {
                        currentBinding.filterLayout.collapse()
                        currentBinding.editImage.setContentDescription(
                            ResourceUtil.getResources().getString(R.string.access_expand_about_the_offering)
                        )
                    } else {
                        currentBinding.filterLayout.expand()
                        currentBinding.editImage.setContentDescription(
                            ResourceUtil.getResources().getString(R.string.access_collapse_about_the_offering)
                        )
                    }
                }
            })
        }
    }

    /**
     * Builds the goal, prerequisite and offering adapters and their click handlers. Each
     * navigation goes through the activity's fragment manager.
     */
    private fun setupAdapters() {
        val goalAdapter = RelatedGoalAdapter(object : RelatedGoalAdapter.GoalClickHandler {
            override fun onGoalClick(item: ConnectedGoalBean) {
                val goalBundle = Bundle(1)
                goalBundle.putString("GoalId", item.actId)
                val goalDetailFragment = GoalDetailFragment()
                goalDetailFragment.arguments = goalBundle
                activity?.supportFragmentManager?.let { replaceInContainerWithBackStack(it, goalDetailFragment) }
            }
        })
        alneVioAdapter = goalAdapter
        binding?.chipListView?.adapter = goalAdapter
        val prereqAdapter = PrerequisiteAdapter(object : PrerequisiteAdapter.PrerequisiteClickHandler {
            override fun onPrerequisiteClick(item: Triple<String, String, String>) {
                // Mode 99 is none of 29, 152 or 330, so the new screen treats item.first as a
                // course id, and its expiry shows as not available.
                val classDetailFragment = CourseDetailFragment.newInstance(item.first,
                    99,
                    ResourceUtil.getResources().getString(R.string.res_notAvailable), hideActionsForOtherUser, false)
                replaceInContainerWithBackStack(
                    activity!!.supportFragmentManager,
                    classDetailFragment
                )
            }
        })
        prerequisitesAdapter = prereqAdapter
        binding?.gridView?.adapter = prereqAdapter
        // offeringDetails is passed as the shared map, so products loaded later are visible to the
        // adapter without passing them again.
        val offeringAdapter = OfferingAdapter(object : OfferingAdapter.OfferingClickHandler {
            // Opens enrollment detail with request code 352 for a fresh enrollment. onRetake below
            // uses 354 and also passes the registration id and the course title.
            override fun onEnroll(item: CourseOffering) {
                val enrollmentBean = EnrollmentBean()
                enrollmentBean.offeringId = item.id
                enrollmentBean.isShowRegCustom = courseDetailBean?.isShowRegCustom ?: false
                enrollmentBean.itemStatus = item.statusValue.toString()
                enrollmentBean.courseId = courseDetailBean?.courseId
                val fragment = EnrollmentDetailFragment.newInstance(
                    352,
                    enrollmentBean.toString()
                )
                activity?.supportFragmentManager?.let { addFragmentToContainer(it, fragment) }
            }

            override fun onRetake(item: CourseOffering) {
                val enrollmentBean = EnrollmentBean()
                enrollmentBean.itemId = item.registrationId
                enrollmentBean.offeringId = item.id
                // A missing bean or title gives an empty name.
                enrollmentBean.itemName = (if (courseDetailBean == null || courseDetailBean?.title == null) "" else courseDetailBean?.title)!!
                enrollmentBean.isShowRegCustom = courseDetailBean?.isShowRegCustom ?: false
                enrollmentBean.itemStatus = item.statusValue.toString()
                enrollmentBean.courseId = courseDetailBean?.courseId
                val fragment = EnrollmentDetailFragment.newInstance(
                    354,
                    enrollmentBean.toString()
                )
                activity?.supportFragmentManager?.let { addFragmentToContainer(it, fragment) }
            }

            // Launch and enroll with a dependency flag both register through
            // checkOfflineAndRegister, where the flag turns on the subscription and checkout
            // checks.
            override fun onLaunchWithFlag(item: CourseOffering, hasDependentFlag: Boolean) {
                offeringId = item.id
                checkOfflineAndRegister(hasDependentFlag)
            }

            override fun onEnrollWithFlag(item: CourseOffering, hasDependentFlag: Boolean) {
                offeringId = item.id
                checkOfflineAndRegister(hasDependentFlag)
            }

            // The retake dialog calls checkOfflineAndRegister(false), so hasDependentFlag is not
            // used on this path.
            override fun onRetakeWithFlag(item: CourseOffering, hasDependentFlag: Boolean) {
                offeringId = item.id
                showRetakeDialog()
            }

            // Registered offerings open their registration detail rather than registering again.
            override fun onLaunch(item: CourseOffering) {
                loadRegisteredClassDetail(item.registrationId)
            }

            override fun onOfferingId(offeringId: String) {
                openOffering(offeringId)
            }
        }, offeringDetails, hideActionsForOtherUser)

        classDetailAdapter = offeringAdapter
        binding?.listView?.adapter = offeringAdapter
    }

    /**
     * With a course loaded, enrollments are loaded for showSubscriptionInfo if self-service is
     * enabled and the course asks for custom registration; otherwise showSubscriptionInfo(null)
     * loads the order directly. Without a course, the deep-link offering is loaded;
     * offeringDetailObserver then loads its course, and courseObserver stores it and calls back
     * here, this time with a course. Any exception is printed and the flow stops.
     */
    private fun fetchRegistrationState() {
        try {
            val enableSelfService = AppshellConfiguration.getInstance().funcBean.enableSelfService()
            // The inner return and the return after the let both end the method, so the offering
            // load below runs only when no course is stored.
            if (courseDetailBean != null) {
                courseDetailBean?.let {
                    if (enableSelfService.toBoolean() && it.isShowRegCustom) {
                        val request = viewModel.loadEnrollments()
                        request.observe(this@CourseDetailFragment, subscriptionObserver)
                        showLoading()
                        return
                    }
                    showSubscriptionInfo(null)
                }
                return
            }
            viewModel.loadOffering(AppshellConfiguration.getInstance().registerDeeplinkOfferingId)
                .observe(this, offeringDetailObserver)
            showLoading()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Stores each product, then takes the first matching case. It draws the offering list once
     * every pending request has answered. Otherwise, during forward registration, it opens the
     * offering screen and loads its course. Otherwise, during deep-link registration, it loads the
     * course for the registration flow. Errors are shown only in those two flows.
     */
    private val offeringDetailObserver = Observer { d: ApiResponse<Product> ->
        decrementLoading()
        if (d is ApiSuccessResponse) {
            offeringDetails[d.body.offeringId] = d.body
            // Example: a summary with three offerings starts three loads. The list is drawn by
            // whichever of them answers last, provided the other requests have also finished.
            if (classDetailBean != null && pendingRequests <= 0) {
                updateClassDetailList(classDetailBean!!)
            } else if (AppshellConfiguration.getInstance().isForwardCourseRegistration) {
                DebugLog.logLong("EnrollmentDetailRenderer", "Deep link flow")
                // The flag is cleared first, so a later offering answer does not open the screen
                // again.
                AppshellConfiguration.getInstance().setForwardCourseRegistration(false)
                openUnregisteredDetail(d.body)
                courseId = d.body.templateId
                // Applies the same suffix handling as onCreate, here to the template id.
                if (courseId != null && courseId!!.contains("/latestversion")) {
                    isLatestVersion = true
                    courseId = courseId?.replace("/latestversion", "")
                }
                loadCourseDetails(courseId)
            } else if (AppshellConfiguration.getInstance().isRegisterDeeplink) {
                viewModel.loadCourse(d.body.templateId, isLatestVersion).observe(this, courseObserver)
                showLoading()
            }
        } else if (d is ApiErrorResponse) {
            if (AppshellConfiguration.getInstance().isForwardCourseRegistration || AppshellConfiguration.getInstance().isRegisterDeeplink)
                showAlertDialog(d.errorMessage, null)
        }
    }

    /**
     * Phones replace the current screen with a back stack entry; other devices add the screen on
     * top under the tag "dialog". Nothing happens when detached.
     */
    private fun openUnregisteredDetail(product: Product) {
        val fragment = UnregisteredClassDetailFragment.newInstance(product)
        val activityFragmentManager = activity?.supportFragmentManager
        if (activityFragmentManager != null) {
            if (AppshellConfiguration.getInstance().isPhone) {
                replaceInContainerWithBackStack(
                    activityFragmentManager,
                    fragment
                )
            } else {
                addFragmentWithTag(
                    activityFragmentManager,
                    fragment,
                    "dialog"
                )
            }
        }
    }

    /**
     * When offline with no cached entry under "COURSE_DETAILS_" plus the id, the screen reports
     * this and closes itself; a null id makes the key end in "null". Otherwise the course loads,
     * along with goals when enabled, and prerequisites and offerings unless they are deferred to
     * courseObserver.
     */
    private fun loadCourseDetails(courseId: String?) {
        val config = AppshellConfiguration.getInstance()
        if (!config.isNetworkAvailable(context)
            && !PersistentStorage.getInstance().contains("COURSE_DETAILS_" + courseId)) {
            mBaseActivity.dismissProgress()
            mBaseActivity.showMessageDialog(ResourceUtil.getResources().getString(R.string.res_offlineNoCourseDetails))
            // In master-detail this screen is removed by its tag; otherwise the back stack is
            // popped.
            if (isFromMasterDetail) {
                fragmentManager?.let {
                    removeFragmentsByTag(
                        it,
                        "LEARNING_DETAIL"
                    )
                }
            } else {
                fragmentManager?.let { popBackStack(it) }
            }
        } else {
            // Goals use the courseId field while the other loads use the parameter; every call
            // site passes the field.
            if (config.funcBean.isAlneVioEnabled) {
                this.courseId?.let {
                    viewModel.loadAlneVio(it).observe(this, goalsObserver)
                    showLoading()
                }
            } else {
                binding?.chipListView?.visibility = View.GONE
            }
            courseId?.let {
                viewModel.loadCourse(it, isLatestVersion).observe(this, courseObserver)
                showLoading()
                if (!config.isDeferredCourseLoad) {
                    viewModel.loadPrerequisites(it).observe(this, courseDataObserver)
                    showLoading()
                    viewModel.loadCourseSummary(it, 1000.toShort()).observe(this, classDetailObserver)
                    showLoading()
                }
            }
        }
    }

    /**
     * The id is stored so the observer can fall back to a registration view when no bean comes
     * back.
     */
    private fun loadRegisteredClassDetail(registrationId: String) {
        viewModel.loadRegistration(registrationId).observe(this, classDetailFetchObserver)
        this.registrationId = registrationId
        showLoading()
    }

    private fun openOffering(offeringId: String) {
        offeringDetails[offeringId]?.let {
            openUnregisteredDetail(it)
        }
    }

    /**
     * Checks, in order: online state, configuration for dependent offerings and an existing
     * subscription; it then shows progress and registers. Example: a dependent offering already in
     * classDetailBean.names with enhance subscription on stops at the dialog, whose buttons then
     * register.
     */
    private fun checkOfflineAndRegister(hasDependentCheck: Boolean) {
        if (!AppshellConfiguration.getInstance().isOnline) {
            showMessage(ResourceUtil.getResources().getString(R.string.res_offlineMessage))
            return
        }
        if (hasDependentCheck && AppshellConfiguration.getInstance().ecommerceConfigBean == null) {
            showMessage(ResourceUtil.getResources().getString(R.string.res_fetchDetailFailure))
            return
        }
        if (hasDependentCheck && hasValidSubscription(offeringId)) {
            DebugLog.logLong(
                "CourseDetailFragment",
                "registerCourse() you have a valid subscription to purchase this class = $offeringId"
            )
            // Both flags are set on the shared ecommerce configuration and stay set for later
            // screens.
            AppshellConfiguration.getInstance().ecommerceConfigBean.setShowSubSessionModel(true)
            AppshellConfiguration.getInstance().ecommerceConfigBean.setShowDuplicateRegMessage(true)
            if (AppshellConfiguration.getInstance().ecommerceConfigBean.isEnhanceSubscription) {
                showEnhanceSubscriptionDialog()
                return
            }
        }
        // Progress is shown directly, not through showLoading, so it is not counted. The
        // showLoading in submitRegistration then finds it showing and keeps its text.
        if (hasDependentCheck) {
            mBaseActivity.showProgress(
                ResourceUtil.getResources().getString(R.string.res_proceedToCheckout)
            )
        } else {
            mBaseActivity.showProgress(
                ResourceUtil.getResources().getString(R.string.res_registering)
            )
        }
        submitRegistration()
    }

    /**
     * Returns false when no subscription list has been loaded; otherwise returns whether the given
     * offering id is in it.
     */
    private fun hasValidSubscription(offeringId: String?): Boolean {
        return if (classDetailBean?.names == null) false else classDetailBean?.names!!.contains(offeringId)

    }

    /**
     * Continue registers with the sub-session model still on; the other button turns it off first.
     * Closing the dialog any other way registers nothing.
     */
    private fun showEnhanceSubscriptionDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setCancelable(true)
        builder.setMessage(
            ResourceUtil.getResources().getString(R.string.res_enhanceSubscriptionStr)
        )
        builder.setPositiveButton(
            ResourceUtil.getResources().getString(R.string.res_continue),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    mBaseActivity.showProgress(
                        ResourceUtil.getResources().getString(R.string.res_proceedToCheckout)
                    )
                    submitRegistration()
                    dialog.dismiss()
                }
            })

        builder.setNegativeButton(
            ResourceUtil.getResources().getString(R.string.res_otherPaymentOptions),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    mBaseActivity.showProgress(
                        ResourceUtil.getResources().getString(R.string.res_proceedToCheckout)
                    )
                    AppshellConfiguration.getInstance().ecommerceConfigBean.setShowSubSessionModel(false)
                    submitRegistration()
                    dialog.dismiss()
                }
            })
        val alert11 = builder.create()
        alert11.show()
    }

    /**
     * Receives a bean directly rather than an ApiResponse, and always clears deep-link
     * registration. With data, it opens the class detail with target code 331 and records the item
     * id for the 337 relay. With no data but a stored registration id, it opens by registration;
     * otherwise it reports failure.
     */
    private val classDetailFetchObserver =
        Observer { data: EnrollmentBean? ->
            decrementLoading()
            AppshellConfiguration.getInstance().setRegisterDeeplink(false)
            if (data != null) {
                courseId = data.courseId
                resultData = data.itemId
                val classDetailFragment = ClassDetailFragment.newInstance(data.toString(), isMobileCompatible, false, null, false)
                classDetailFragment.setTargetFragment(
                    if (isFromMasterDetail) parentFragment else this@CourseDetailFragment,
                    331)
                replaceInContainerWithBackStack(activity!!.supportFragmentManager, classDetailFragment)
            } else if (registrationId != null) {
                resultData = registrationId
                registrationId?.let {
                    val classDetailFragment = ClassDetailFragment.newInstanceForRegistration(it, false, null, false, true)
                    replaceInContainerWithBackStack(
                        activity!!.supportFragmentManager,
                        classDetailFragment
                    )
                }
            } else {
                mBaseActivity.showMessageDialog(ResourceUtil.getResources().getString(R.string.res_fetchDetailFailure))
            }

        }

    /**
     * what 17 refreshes the learning list and reloads the course, prerequisites and goals;
     * offerings are not reloaded. what 18 with warnings shows at most three reasons, each taken
     * from column 1 of a row, so five warnings list rows 0 to 2. Other what values do nothing
     * beyond the count.
     */
    private val addToPlanObserver =
        Observer { d: ApiResponse<RegistrationResult> ->
            decrementLoading()
            when (d) {
                is ApiSuccessResponse -> {
                    when (d.body.what) {
                        17 -> {
                            activity?.let {
                                sendRefreshBroadcast(it, null, true, true)
                            }
                            courseDetailBean?.let {
                                it.courseId?.let { id ->
                                    viewModel.loadCourse(id, isLatestVersion).observe(this, courseObserver)
                                    showLoading()
                                    viewModel.loadPrerequisites(id).observe(this, courseDataObserver)
                                    showLoading()
                                    if (AppshellConfiguration.getInstance().funcBean.isAlneVioEnabled) {
                                        viewModel.loadAlneVio(id).observe(this, goalsObserver)
                                        showLoading()
                                    } else {
                                        updateAlneVio(null)
                                    }
                                }
                            }
                        }
                        18 -> {
                            if (d.body.obj != null) {
                                // The result object must be an array of string arrays with at
                                // least two columns per row; any other shape makes the cast or the
                                // index fail.
                                val warningInfo = d.body.obj as Array<Array<String>>
                                val registrationError = warningInfo.size != 0
                                if (registrationError) {
                                    var str = ResourceUtil.getResources().getString(R.string.res_registerFailureWithReasons)
                                    for (i in 0 until warningInfo.size) {
                                        str += "\n- " + warningInfo[i][1]
                                        if (i >= 2) {
                                            break
                                        }
                                    }
                                    showMessage(str)
                                    // The label returns from the observer lambda only, not from an
                                    // enclosing method.
                                    return@Observer
                                }
                            }
                        }
                    }
                }
                is ApiErrorResponse -> showAlertDialog(d.errorMessage,
                    ResourceUtil.getResources().getString(R.string.res_registerFailure)
                )
                is ApiEmptyResponse -> showMessage(
                    ResourceUtil.getResources().getString(R.string.res_registerFailure)
                )
            }
        }

    /**
     * With arg2 equal to 144, the object is read as the registered id: the user is told, the class
     * detail is loaded and a refresh broadcast is sent. Any other arg2 requires an OrderSummary
     * object, whose template id becomes courseId before the order screen opens. Failures end
     * deep-link registration.
     */
    private val registerObserver = Observer { d: ApiResponse<RegistrationResult> ->
        decrementLoading()
        when (d) {
            is ApiSuccessResponse -> {
                if (d.body.arg2 == 144) {
                    val registeredId = d.body.obj.toString()
                    showToast(ResourceUtil.getResources().getString(R.string.res_registerSuccess), true)
                    AnalyticsUtil.trackAction("syslv000000000003823")
                    enrollmentFragment?.forceLandscapeIfNeeded()
                    loadRegisteredClassDetail(registeredId)
                    activity?.let {
                        sendRefreshBroadcast(it, registeredId, true, true)
                    }
                } else {
                    mBaseActivity.dismissProgress()
                    val orderSummary = d.body.obj as OrderSummary
                    courseId = orderSummary.offeringTemplateId
                    showOrderHistory(orderSummary)
                }
            }
            is ApiErrorResponse -> {
                showAlertDialog(d.errorMessage,
                    ResourceUtil.getResources().getString(R.string.res_registerFailure))
                AppshellConfiguration.getInstance().setRegisterDeeplink(false)
            }
            is ApiEmptyResponse -> {
                showMessage(ResourceUtil.getResources().getString(R.string.res_registerFailure))
                AppshellConfiguration.getInstance().setRegisterDeeplink(false)
            }
        }
    }

    /**
     * Every outcome reaches showSubscriptionInfo. An error also shows its message while
     * registration continues without custom values.
     */
    private val subscriptionObserver = Observer { d: ApiResponse<OrderMetaBean> ->
        decrementLoading()
        when (d) {
            is ApiSuccessResponse -> showSubscriptionInfo(d.body)
            is ApiEmptyResponse -> showSubscriptionInfo(null)
            is ApiErrorResponse -> {
                showSubscriptionInfo(null)
                showAlertDialog(d.errorMessage, null)
            }
        }
    }

    /**
     * what 14 continues registration, 15 reports failure with up to three reasons and 16 asks the
     * user to accept warnings. Errors clear the offering and the deep-link flag; empty answers and
     * other what values only count down.
     */
    private val registerResultObserver =
        Observer { d: ApiResponse<RegistrationResult> ->
            decrementLoading()
            when (d) {
                is ApiSuccessResponse -> {
                    when (d.body.what) {
                        14 -> {
                            onRegisterCourseResult(d.body)
                        }
                        15 -> {
                            offeringId = null
                            // Without reasons, the plain failure text is used. With reasons, the
                            // longer text is followed by up to three "- reason" lines.
                            var failedMsg = ResourceUtil.getResources().getString(R.string.res_registerFailure)
                            if (d.body.obj != null) {
                                val registerdErrorList = d.body.obj as Array<Array<String>>
                                if (registerdErrorList.size != 0) {
                                    failedMsg = ResourceUtil.getResources().getString(R.string.res_registerFailureWithReasons)
                                    for (i in registerdErrorList.indices) {
                                        failedMsg += "\n- " + registerdErrorList[i][1]
                                        if (i >= 2) {
                                            break
                                        }
                                    }
                                }
                            }
                            showMessage(failedMsg)
                            AppshellConfiguration.getInstance().setRegisterDeeplink(false)
                        }
                        16 -> {
                            showRegistrationWarning(d.body)
                        }
                    }
                }
                is ApiErrorResponse -> {
                    offeringId = null
                    showAlertDialog(d.errorMessage,
                        ResourceUtil.getResources().getString(R.string.res_registerFailure))
                    AppshellConfiguration.getInstance().setRegisterDeeplink(false)
                }
            }
        }

    /**
     * Whatever the answer, registration continues with fetchRegistrationState.
     */
    private val refreshObserver = Observer { d: ApiResponse<String> ->
        decrementLoading()
        fetchRegistrationState()
    }

    /**
     * Example: price 50 with restricted enrollment loads the order with "GET" and stops. Price 0,
     * or no bundle, goes on to the status message when self-service is null, or straight to
     * fetchRegistrationState otherwise.
     */
    private fun onRegisterCourseResult(body: RegistrationResult) {
        offeringId = null
        // The object must be a String; the cast fails otherwise.
        registrationCourseId = body.obj as String
        val bundle = body.data
        val price = if (bundle != null) bundle.getInt("price") else 0
        // Forward registration ends here, so offeringDetailObserver no longer takes that branch.
        AppshellConfiguration.getInstance().setForwardCourseRegistration(false)
        if (price > 0 && EnrollmentUtils.isRestricted()) {
            viewModel.loadOrder(registrationCourseId!!, null, null, "GET", 145).observe(this, registerObserver)
            showLoading()
            return
        }
        if (AppshellConfiguration.getInstance().funcBean.enableSelfService() == null) {
            val request = viewModel.loadStatusMessage(150)
            request.observe(this, refreshObserver)
            showLoading()
        } else {
            fetchRegistrationState()
        }
    }

    /**
     * One warning shows its text alone; several show up to three "- " lines. Column 0 of every
     * warning, not only of the three shown, goes into args, which the retry passes to
     * requestEnrollment. Example: four warnings show three lines and send four ids.
     */
    private fun showRegistrationWarning(body: RegistrationResult) {
        val registrationWarningList = if (body.obj != null)
            body.obj as Array<Array<String>>
        else null
        var registerWarningMsg = ""
        if (registrationWarningList != null && registrationWarningList.isNotEmpty()) {
            if (registrationWarningList.size > 1) {
                for (i in registrationWarningList.indices) {
                    registerWarningMsg += "\n- " + registrationWarningList[i][1]
                    if (i >= 2) {
                        break
                    }
                }
            } else {
                registerWarningMsg = registrationWarningList[0][1]
            }
        }
        // args has one slot per warning, each filled from column 0; with no warnings it is empty.
        val args = arrayOfNulls<String>(registrationWarningList?.size ?: 0)
        for (i in args.indices) {
            args[i] = registrationWarningList?.get(i)?.get(0)
        }
        val dialogClickListener = object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
                when (which) {
                    -1 -> {
                        mBaseActivity.showProgress(
                            ResourceUtil.getResources().getString(R.string.res_registering))
                        // During deep-link registration with no offering chosen, the retry uses
                        // the deep-link offering id.
                        if (offeringId == null && AppshellConfiguration.getInstance().isRegisterDeeplink) {
                            val request = viewModel.requestEnrollment(null, false,
                                AppshellConfiguration.getInstance().registerDeeplinkOfferingId,
                                null, args, false)
                            request.observe(this@CourseDetailFragment, registerResultObserver)
                            showLoading()
                        } else {
                            val request = viewModel.requestEnrollment(null, false,
                                offeringId, null, args, false)
                            request.observe(this@CourseDetailFragment, registerResultObserver)
                            showLoading()
                        }
                    }
                    -2 -> {
                        // Declining drops the pending offering and ends deep-link registration.
                        dialog.dismiss()
                        offeringId = null
                        AppshellConfiguration.getInstance().setRegisterDeeplink(false)
                    }
                }
            }
        }
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(ResourceUtil.getResources().getString(R.string.res_warning))
        val noBtn = ResourceUtil.getResources().getString(R.string.res_cancel)
        val yesBtn = ResourceUtil.getResources().getString(R.string.res_continue)
        builder.setMessage(registerWarningMsg)
            .setPositiveButton(
                yesBtn,
                dialogClickListener
            )
            .setNegativeButton(noBtn, dialogClickListener).show()
    }

    /**
     * Draws the course header, description, rating, prerequisites and assign button. For recurring
     * courses it also adds a type row to detailFields, which appears at the next count-down to
     * zero.
     */
    private fun updateCourseDetail(courseDetail: CourseDetailBean) {
        courseDetailBean = courseDetail

        if (courseDetail.isRecurring) {
            detailFields[ResourceUtil.getResources().getString(R.string.type)] = ResourceUtil.getResources().getString(
                R.string.res_recurringCourse)
        }
        val imageUrl = courseDetail.imageUrl
        if (imageUrl != null) {
            viewModel.subtitle.value = imageUrl
        }

        // Completed takes precedence over registration state. Only completed and not-registered
        // change the background and text colour, so a registered course keeps whatever the view
        // already had.
        binding?.label7?.let { view ->
            view.text =
                if (courseDetail.isCompleted) {
                    binding?.label7?.setBackgroundResource(R.drawable.border_course_fill_green)
                    binding?.label7?.setTextColor(Color.parseColor("#FFFFFFFF"))
                    ResourceUtil.getResources().getString(R.string.res_completed)
                } else {
                    if (!courseDetail.isRegistered) {
                        binding?.label7?.setBackgroundResource(R.drawable.border_course_orange)
                        binding?.label7?.setTextColor(Color.parseColor("#FFFF8800"))
                        ResourceUtil.getResources().getString(R.string.res_notRegistered)
                    } else {
                        ResourceUtil.getResources().getString(R.string.res_registered)
                    }
                }
        }
        binding?.label4?.setText(courseDetail.title)
        // Example: id "C1" and version "2" give "<ID> C1, <Version>: 2"; without a version, only
        // "<ID> C1".
        val courseId = if (courseDetail.learningEventId != null) courseDetail.learningEventId!! else ""
        var courseVersion = if (courseDetail.version != null) courseDetail.version!! else ""
        if (!courseVersion.isEmpty()) {
            courseVersion = ", " + ResourceUtil.getResources().getString(R.string.res_version) + ": " + courseVersion
        }
        binding?.label3?.text = ResourceUtil.getResources().getString(R.string.res_idCaps) + " " + courseId + courseVersion
        if (!(courseDetail.description.isBlank())) {
            val description = AppshellConfiguration.getInstance().formatHTMLforTextView(courseDetail.description)
            // If formatting leaves nothing, the accessibility text for the full description is
            // shown instead.
            val enableDescriptionReaderView = if (description.isNotEmpty()) description else ResourceUtil.getResources().getString(R.string.access_full_description)
            binding?.label1?.setText(enableDescriptionReaderView)

            val desTitle = binding?.label1?.layout?.text
            // When the shown text equals the raw description, the full-description link is hidden;
            // otherwise it opens the raw description in a web view. Before label1 has a layout,
            // desTitle is null and its toString is "null", so the link is wired.
            if (desTitle.toString().equals(courseDetail.description)) {
                binding?.titleText?.visibility = View.GONE
            } else {
                binding?.titleText?.setOnClickListener {
                    val genericWebViewFragment = GenericWebViewFragment()
                    val bundle = Bundle()
                    bundle.putString("data_webview", courseDetail.description)
                    genericWebViewFragment.setArguments(bundle)
                    activity?.supportFragmentManager?.let { replaceInContainerWithBackStack(it, genericWebViewFragment) }
                }
            }
        } else {
            binding?.label1?.setText("")
            binding?.label1?.visibility = View.GONE
            binding?.titleText?.visibility = View.GONE
        }
        // The rating shows only when the course allows it, ratings are enabled and a rater count
        // exists. A count of exactly "1" picks the singular string. The rating prints with one
        // decimal, so "4.26" becomes "4.3".
        if (courseDetail.isShowWeb2Action && AppshellConfiguration.getInstance().funcBean.isRatingEnabled) {
            binding?.label5?.visibility = View.VISIBLE
            if (null != courseDetail.totalPeopleRated) {
                if (courseDetail.totalPeopleRated.equals("1")) {
                    var ratingString = getString(R.string.singleRatingReview)
                    val rating = String.format("%.1f", courseDetail.rating.toDoubleOrNull())
                    ratingString = String.format(ratingString, rating, courseDetail.totalPeopleRated)
                    binding?.label5?.text = ratingString
                } else {
                    var ratingString = getString(R.string.ratingReview)
                    val rating = String.format("%.1f", courseDetail.rating.toDoubleOrNull())
                    ratingString = String.format(ratingString, rating, courseDetail.totalPeopleRated)
                    binding?.label5?.text = ratingString
                }
            } else {
                binding?.label5?.visibility = View.GONE
            }
        } else {
            binding?.label5?.visibility = View.GONE
        }

        // Required prerequisites are listed before recommended ones, each as its key, its value or
        // empty text, and its label. The refreshing flag is true only when at least one exists.
        if (courseDetail.recommendedPrerequisitesMap.isEmpty() && courseDetail.requiredPrerequisitesMap.isEmpty()) {
            viewModel.refreshing.value = false
            prerequisitesAdapter.submitList(null)
        } else {
            viewModel.refreshing.value = true
            val prerequisiteList = ArrayList<Triple<String, String, String>>()
            for (key in courseDetail.requiredPrerequisitesMap.keys) {
                val value = courseDetail.requiredPrerequisitesMap[key]
                prerequisiteList.add(
                    Triple<String, String, String>(
                        key,
                        value ?: "",
                        getString(R.string.res_required)
                    )
                )
            }
            for (key in courseDetail.recommendedPrerequisitesMap.keys) {
                val value = courseDetail.recommendedPrerequisitesMap[key]
                prerequisiteList.add(
                    Triple<String, String, String>(
                        key,
                        value ?: "",
                        getString(R.string.res_recommended)
                    )
                )
            }
            prerequisitesAdapter.submitList(prerequisiteList)
        }

        // Shown only when the course offers COURSE_ASSIGN. With hideActionsForOtherUser it is also
        // hidden while a team member id is set.
        if (courseDetail.hasAction("COURSE_ASSIGN")) {
            if (hideActionsForOtherUser) {
                if (TextUtils.isEmpty(AppshellConfiguration.getInstance().personIdOfTeamMember)) {
                    binding?.actionButton?.visibility = View.VISIBLE
                } else {
                    binding?.actionButton?.visibility = View.GONE
                }
            } else {
                binding?.actionButton?.visibility = View.VISIBLE
            }
        } else {
            binding?.actionButton?.visibility = View.GONE
        }
        // The listener captures this courseDetail, so a later redraw replaces it with the newer
        // one.
        binding?.actionButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppshellConfiguration.getInstance().isOnline) {
                    showAddToPlanDialog(courseDetail)
                } else {
                    mBaseActivity.showMessageDialog(ResourceUtil.getResources().getString(R.string.res_offlineMessage))
                }
            }
        })
    }

    /**
     * The date picker starts at today but stays hidden until the due-date button is pressed;
     * pressing Add without it sends no date.
     */
    private fun showAddToPlanDialog(courseDetail: CourseDetailBean) {
        courseDetailBean = courseDetail
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layoutInflater = activity!!.layoutInflater
        dialog.setContentView(layoutInflater.inflate(R.layout.addtoplan_date_picker, null))
        val datePicker = dialog.findViewById<DatePicker>(R.id.addToPlanDatePicker)
        val calendar = Calendar.getInstance()
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        val showDueDateButton = dialog.findViewById<Button>(R.id.addToPlanShowDueDate)
        val datePickerParent = dialog.findViewById<LinearLayout>(R.id.addToPlanDatePickerLyt)
        dialog.findViewById<Button>(R.id.addToPlanAdd).setOnClickListener {
            var date: Date? = null
            if (datePickerParent.visibility == View.VISIBLE) {
                // Date counts years from 1900 and months from zero, like the picker. The time is
                // set to 23:59:59, so picking today is accepted and only earlier days are
                // rejected, which leaves the dialog open.
                val dueDate = Date(datePicker.year - 1900, datePicker.month, datePicker.dayOfMonth)
                dueDate.hours = 23
                dueDate.minutes = 59
                dueDate.seconds = 59
                if (dueDate.time < System.currentTimeMillis()) {
                    showMessage(ResourceUtil.getResources().getString(R.string.res_addToPlanDateInPast))
                    return@setOnClickListener
                }
                date = dueDate
            }
            // The dialog closes before the request is sent; the answer goes to addToPlanObserver.
            dialog.dismiss()
            viewModel.loadRequestDetails(courseDetail.courseId, date, PlanItemType.COURSE).observe(this, addToPlanObserver)
            showLoading()
        }
        dialog.findViewById<Button>(R.id.addToPlanCancel).setOnClickListener { dialog.dismiss() }
        showDueDateButton.setOnClickListener {
            datePickerParent.visibility = View.VISIBLE
            showDueDateButton.visibility = View.GONE
        }
        dialog.show()
    }

    /**
     * Offline, this only shows a message. The dialog cannot be cancelled, so the user must choose:
     * OK registers without dependent checks, and Cancel ends deep-link registration, first leaving
     * the screen if it was reached by deep link.
     */
    private fun showRetakeDialog() {
        if (AppshellConfiguration.getInstance().isOnline) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(ResourceUtil.getResources().getString(R.string.res_retakeRegistrationMessage))
            builder.setTitle(ResourceUtil.getResources().getString(R.string.spcAppNameWithSaba))
            builder.setCancelable(false)
            builder.setPositiveButton(ResourceUtil.getResources().getString(R.string.res_ok)) { dialog, _ ->
                checkOfflineAndRegister(false)
                dialog.dismiss()
            }
            builder.setNegativeButton(ResourceUtil.getResources().getString(R.string.res_cancel), object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                    if (AppshellConfiguration.getInstance().isRegisterDeeplink) {
                        popBackStack(activity!!.supportFragmentManager)
                    }
                    AppshellConfiguration.getInstance().setRegisterDeeplink(false)
                }

            })
            val alert11 = builder.create()
            alert11.show()
        } else {
            showMessage(ResourceUtil.getResources().getString(R.string.res_offlineMessage))
        }
    }

    /**
     * When opened with target code 332, pressing back sends 319 with RESULT_OK to the target,
     * which in this class reloads the course; the default back handling then runs.
     */
    override fun handleBackPressed(): Boolean {
        if (targetFragment != null && targetRequestCode == 332) {
            targetFragment!!.onActivityResult(
                319,
                Activity.RESULT_OK,
                null
            )
        }
        return super.handleBackPressed()
    }

    /**
     * All three factories store course_id, expired_on and isFromMasterDetail. They differ in which
     * of course_mode, is_mobile_compatible and HIDE_ACTIONS_FOR_OTHER_USER they set; unset values
     * read as 0 or false.
     */
    companion object {
        /**
         * No course_mode is stored, so onCreate reads 0 and treats courseId as a course id.
         * Because isFromMasterDetail follows defaulted parameters, callers that skip the defaults
         * must name it.
         */
        fun newInstance(courseId: String,
                        isMobileCompatible: Boolean,
                        expiredOnDate: String = ResourceUtil.getResources().getString(R.string.res_notAvailable),
                        hideActionsForOtherUser: Boolean = false,
                        isFromMasterDetail: Boolean): CourseDetailFragment {
            val fragment = CourseDetailFragment()
            val args = Bundle()
            args.putString("course_id", courseId)
            args.putBoolean("is_mobile_compatible", isMobileCompatible)
            args.putString("expired_on", expiredOnDate)
            args.putBoolean("HIDE_ACTIONS_FOR_OTHER_USER", hideActionsForOtherUser)
            args.putBoolean("isFromMasterDetail", isFromMasterDetail)
            fragment.setArguments(args)
            return fragment
        }

        /**
         * Leaves hideActionsForOtherUser and isMobileCompatible false.
         */
        fun newInstance(id: String,
                        courseMode: Short,
                        expiredOnDate: String,
                        isFromMasterDetail: Boolean): CourseDetailFragment {
            val fragment = CourseDetailFragment()
            val args = Bundle()
            args.putShort("course_mode", courseMode)
            args.putString("course_id", id)
            args.putString("expired_on", expiredOnDate)
            args.putBoolean("isFromMasterDetail", isFromMasterDetail)
            fragment.setArguments(args)
            return fragment
        }

        /**
         * Leaves isMobileCompatible false. The prerequisite click handler uses this overload with
         * mode 99.
         */
        fun newInstance(id: String,
                        courseMode: Short,
                        expiredOnDate: String,
                        hideActionsForOtherUser: Boolean,
                        isFromMasterDetail: Boolean): CourseDetailFragment {
            val fragment = CourseDetailFragment()
            val args = Bundle()
            args.putShort("course_mode", courseMode)
            args.putString("course_id", id)
            args.putString("expired_on", expiredOnDate)
            args.putBoolean("HIDE_ACTIONS_FOR_OTHER_USER", hideActionsForOtherUser)
            args.putBoolean("isFromMasterDetail", isFromMasterDetail)
            fragment.setArguments(args)
            return fragment
        }
    }
}
