package com.garrinix.screens.learning.class_detail

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.garrinix.analytics.AnalyticsTracker
import app.ui.fragment.BaseFragment
import app.content.download.ContentLaunchTask
import app.network.resource.ApiEmptyResponse
import app.network.resource.ApiErrorResponse
import app.network.resource.ApiResponse
import app.network.resource.ApiSuccessResponse
import app.network.resource.Callback2
import app.network.resource.TempDataBaseGetter
import app.network.resource.showSnack
import app.bootstrap.Injectable
import app.command.ExposeOnlyExclusion
import app.checklist.GenericWebViewFragment
import app.checklist.SabaMessage
import app.alnevio.ConnectedGoalAdapter
import app.alnevio.ConnectedGoalBean
import app.learning.status.LearningStatus
import app.goal.detail.binding.GoalDetailFragment
import app.learning.enrollment.RegisterDropCustomFragment
import app.content.player.ContentPlayerFragment
import com.garrinix.screens.learning.downloads.data.DownloadItem
import com.garrinix.screens.learning.downloads.data.DownloadManager
import com.garrinix.spc.SPCActivity
import com.garrinix.spc.model.ActionInfo
import com.garrinix.spc.model.EnrollmentAssignment
import com.garrinix.spc.model.EnrollmentDetail
import com.garrinix.spc.model.CourseItem
import com.garrinix.spc.model.CourseDetailBean
import com.garrinix.spc.model.DropOrderDetail
import com.garrinix.spc.model.EnrollmentBean
import com.garrinix.spc.model.OrderMetaBean
import com.garrinix.spc.model.SessionList
import com.garrinix.spc.page.renderer.ContentUrlGenerator
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.CircleImageView
import com.garrinix.util.DebugLog
import com.garrinix.util.DrawableLoadTask
import com.garrinix.util.ESignatureUtil
import com.garrinix.util.EnrollmentUtils
import com.garrinix.util.ExpandableLayout
import com.garrinix.util.FragmentUtil
import com.garrinix.util.ResourceUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.math.BigInteger
import java.net.MalformedURLException
import java.security.SecureRandom
import java.util.Date
import javax.inject.Inject

/**
 * Gets content-list clicks as ContentListAdapter.ActionListener, signature callbacks as
 * ESignatureUtil.ESignatureListener, and QR images as DrawableLoadTask.DrawableLoadListener, and
 * routes each one into the flows below.
 */
class ClassDetailFragment : BaseFragment(), ESignatureUtil.ESignatureListener, ContentListAdapter.ActionListener, Injectable, DrawableLoadTask.DrawableLoadListener
{
    // Set on the first offline sign-off attempt in onSignOffClicked. Both branches there show the
    // same offline message, so the flag only records that the warning has appeared once.
    private var offlineWarningShown: Boolean = false
    // Assigned in onActivityCreated, and only while the view isn't marked destroyed. Any method
    // that reaches the view model before that throws UninitializedPropertyAccessException, because
    // the property is lateinit.
    private lateinit var classDetailVM: ClassDetailViewModel
    // Set from the obj of a what-14 reply in handleOrderCreated. handleOrderResult passes it to
    // the 152 order fragment and to updateOrder, and skips the update while it is still null.
    private var orderId: String? = null
    // Read from the "is_attendance_pin" argument. Together with sessionId, it makes
    // populateAssignments open the attendance dialog for the matching session as soon as the list
    // is bound.
    private var attendancePinRequired: Boolean = false
    // Read from the arguments only when attendancePinRequired is true, so without the pin flag it
    // stays null and no dialog opens automatically.
    private var sessionId: String? = null
    // Taken from the "CONTENT_POSITION" argument, which defaults to 0. A positive value makes
    // populateAssignments scroll the list there, but only when it first creates the adapter.
    private var contentPosition: Short = 0

    // Handles updateOrder replies from handleOrderResult and from request code 359. A what of 51
    // with arg2 144 counts as success, and obj then holds the new registration id. Any other arg2
    // with 51 does nothing. A what of 52 and error responses show the registration failure and
    // clear the registration-in-progress flag. Empty responses are ignored.
    private val registrationObserver = Observer { res: ApiResponse<SabaMessage> ->
        when(res)
        {
            is ApiSuccessResponse ->
            {
                val u = res
                if (u.body.what == 51)
                {
                    if (u.body.arg2 == 144)
                    {
                        // The string form of obj is used as the registration id both for opening
                        // the new enrollment and for the refresh broadcast.
                        val s = u.body.obj.toString()
                        Toast.makeText(activity, ResourceUtil.getResources().getString(R.string.res_registerSuccess), Toast.LENGTH_LONG).show()
                        AnalyticsTracker.trackAction("syslv000000000003823")
                        orderFragment?.forceLandscapeIfNeeded()
                        // Replaces this screen with a detail screen for the new registration.
                        // Passing true here changes nothing, because openEnrollment always builds
                        // the new fragment without the pin flag.
                        openEnrollment(s, true)
                        activity?.let {
                            LearningStatus.sendRefreshBroadcast(it, s) }
                    }
                }
                else if (u.body.what == 52)
                {
                    baseActivity.dismissProgress()
                    val message = ResourceUtil.getResources().getString(R.string.res_registerFailure)
                    baseActivity.showMessageDialog(message)
                    AppshellConfiguration.getInstance().setRegistrationInProgress(false)
                }
            }
            is ApiErrorResponse ->
            {
                baseActivity.dismissProgress()
                val message = ResourceUtil.getResources().getString(R.string.res_registerFailure)
                baseActivity.showMessageDialog(message)
                AppshellConfiguration.getInstance().setRegistrationInProgress(false)
            }
        }
    }
    // Filled by relatedGoalsObserver. When it is null or empty, setupRelatedGoals hides the
    // related-goals header and arrow.
    private var relatedGoals: ArrayList<ConnectedGoalBean>? = null
    private val relatedGoalsObserver = Observer { res: ApiResponse<List<ConnectedGoalBean>> ->
        when(res)
        {
            is ApiSuccessResponse ->
            {
                // This cast only succeeds when the body list really is an ArrayList.
                relatedGoals = res.body as ArrayList<ConnectedGoalBean>
                // A successful lookup shows the goals list. An error hides the header and arrow
                // instead, the same as when the feature is off.
                setupRelatedGoals(false, 19)
            }
            is ApiErrorResponse ->
                setupRelatedGoals(true, 19)
        }
    }
    // Attached to getLabel(150) in handleOrderCreated. The reply's content is never read: any
    // response, success or error, continues registration with the enrollment's actionEnabled flag,
    // and nothing happens while enrollmentDetailBean is null.
    private val eligibilityObserver = Observer { _: ApiResponse<String> ->
        val bean = enrollmentDetailBean
        if (bean != null) proceedRegistration(bean.actionEnabled)
    }
    // Only a success is handled. The order meta opens the 152 order fragment through
    // handleOrderResult, and that fragment later reports back with request code 359.
    private val orderMetaObserver = Observer { res: ApiResponse<OrderMetaBean?> ->
        when(res)
        {
            is ApiSuccessResponse ->
            {
                val orderBean = res.body as OrderMetaBean
                handleOrderResult(orderBean, 152)
            }
        }
    }
    // Receives the view model's submitRegistration results, both from request code 360 and from
    // signature flow 333. Success and empty replies both count as a completed drop.
    private val orderResultObserver = Observer { response: ApiResponse<String> ->
        when(response)
        {
            is ApiSuccessResponse ->
                onDropSuccess()
            is ApiEmptyResponse ->
                onDropSuccess()
            is ApiErrorResponse ->
            {
                baseActivity.dismissProgress()
                orderFragment?.forceLandscapeIfNeeded()
                var message = ResourceUtil.getResources().getString(R.string.res_something_went_wrong)
                try
                {
                    // The error text is parsed as a JSON object. If it has an "errorMessage" key,
                    // that text replaces the generic message. Any parse failure is logged and
                    // leaves the generic message in place.
                    val json = JsonParser().parse(response.errorMessage)?.asJsonObject
                    if (json != null && json.has("errorMessage"))
                    {
                        message = json.get("errorMessage").asString
                    }
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
                baseActivity.showMessageDialog(message)
            }
        }
    }
    // Handles the meeting URL reply after onActionClicked. On success, the body is opened through
    // the configuration's meeting launcher if meetings are enabled, and res_meetingReqToJoinVS is
    // shown otherwise. Every branch dismisses the progress indicator first.
    private val virtualSessionJoinObserver = Observer { res: ApiResponse<String> ->
        when(res)
        {
            is ApiSuccessResponse ->
            {
                baseActivity.dismissProgress()
                val cfg = AppshellConfiguration.getInstance()
                if (cfg.isSabaMeetingEnabled)
                {
                    AppshellConfiguration.getInstance()
                            .openSabaMeeting(res.body)
                }
                else
                {
                    baseActivity.showMessage(ResourceUtil.getResources().getString(R.string.res_meetingReqToJoinVS))
                }
            }
            is ApiErrorResponse ->
            {
                baseActivity.dismissProgress()
                baseActivity.showMessage(ResourceUtil.getResources().getString(R.string.res_meetingReqToJoinVS))
            }
            is ApiEmptyResponse ->
            {
                baseActivity.dismissProgress()
                baseActivity.showMessage(ResourceUtil.getResources().getString(R.string.res_fetchDetailFailure))
            }
        }
    }

    // True when the fragment sits in a master-detail pane. Navigation then removes the
    // "LEARNING_DETAIL" tagged fragments instead of popping the back stack, child screens report
    // to parentFragment instead of this, and the toolbar title is left alone.
    private var fromMasterDetail = false
    // loadClassDetail reads the cached enrollment only while this is true. After skipping the
    // cache once, it sets the flag back to true, so only the first load can bypass the cache.
    private var shouldUseCache: Boolean = true
    // Set by request codes 319 and 340. When set, onActivityCreated clears destroyed and loads the
    // class again, so a re-created view refreshes its data.
    private var needsRefresh = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var rootView: View
    // Comes from the "is_mobile_compatible" argument and is only passed on to the detail fragment
    // that openEnrollment creates.
    private var mobileCompatible = false
    // Starts empty. onCreate sets it from the "registration_id" argument or from the decoded
    // bean's itemId, and resolveRegistrationId fills it lazily. Other classes can read it but not
    // change it.
    var registrationId: String = ""
        private set
    private var enrollmentDetailBean: EnrollmentBean? = null
    // The item last launched, or last sent to explicit sign-off. onViewReady checks it for a
    // pending sign-off, and flow 111 in sendSignature signs it off.
    private var pendingContentAssignment: CourseItem? = null
    // Replaced whenever a content sign-off (flow 111) or a drop without online payment (flow 333)
    // starts. onViewReady submits its audit reason once the "saml_signoff_basic" preference has
    // been set to true.
    private var eSignatureUtil: ESignatureUtil? = null
    // The custom-fields order screen that handleOrderResult shows over R.id.fullScreen. It stays
    // referenced after use and is still used by later calls.
    private var orderFragment: RegisterDropCustomFragment? = null
    // Set when content is launched. The normal sign-off flow in onSignOffClicked asks for
    // confirmation only while it is true, and onViewReady clears it after starting that flow.
    private var contentLaunched = false
    // The class detail. It comes from the configuration cache in loadClassDetail or from
    // getOfferingInfo, and it supplies the title, class id, items and launchable flag used by many
    // actions.
    private var classBean: EnrollmentDetail? = null
    private var classAdapter: ContentListAdapter? = null
    // The adapter is given this same list instance, so it is cleared and refilled in place, never
    // replaced, before each redraw.
    private val assignments = ArrayList<EnrollmentAssignment>()
    // Keyed by assignment id and holding each assignment's download status. It is passed to the
    // content adapter in populateAssignments and written on the UI thread from statuses that
    // worker threads read, followed by notifyAdapterChanged.
    private val downloadProgress = HashMap<String, Int>()
    // Created once, from the first non-empty goals list.
    private var relatedGoalsAdapter: ConnectedGoalAdapter? = null
    // The offering to register for. The retake button sets it, and it is cleared when an order is
    // created, when a what-15 failure arrives and when the validation dialog is cancelled. Without
    // an enrollment bean, handleOrderCreated fills it from the course's learning event id.
    private var pendingOfferingId: String = ""

    // Clears the payment-pending and registration-in-progress flags before leaving. Navigation is
    // posted to the UI thread: in master-detail mode the detail pane is removed by tag, as when the
    // detail can't be had, and the parent gets request code 0; otherwise the back stack is popped
    // and the target gets 319.
    private fun onDropSuccess()
    {
        activity?.let {
            LearningStatus.sendRefreshBroadcast(it) }
        AppshellConfiguration.getInstance().setPaymentPending(false)
        AppshellConfiguration.getInstance().setRegistrationInProgress(false)
        orderFragment?.forceLandscapeIfNeeded()
        // The registration id is stored as pending only when the screen has an enrollment bean,
        // because resolveRegistrationId has nothing to derive an id from otherwise.
        if (enrollmentDetailBean != null) AppshellConfiguration.getInstance().setPendingRegistrationId(resolveRegistrationId())
        Toast.makeText(activity, ResourceUtil.getResources().getString(R.string.res_classDropSuccess), Toast.LENGTH_LONG).show()
        baseActivity.dismissProgress()
        AnalyticsTracker.trackAction("syslv000000000003824")

        baseActivity.runOnUiThread(Runnable {
            if (fromMasterDetail)
            {
                fragmentManager?.let { FragmentUtil.removeFragmentsByTag(it, "LEARNING_DETAIL") }
                parentFragment?.onActivityResult(0, Activity.RESULT_OK, null)
            }
            else
            {
                activity?.supportFragmentManager?.let { FragmentUtil.popBackStack(it) }
                targetFragment?.onActivityResult(319, Activity.RESULT_OK, null)
            }
        })
    }

    private fun updateDescription()
    {
        // A null description hides both the summary text and the full-description button, and
        // nothing else is bound.
        if (enrollmentDetailBean?.itemDescription == null)
        {
            rootView!!.findViewById<TextView>(R.id.textViewDescription).visibility = View.GONE
            rootView!!.findViewById<TextView>(R.id.buttonFullDescription).visibility = View.GONE
            return
        }
        val cfg = AppshellConfiguration.getInstance()
        var desc: CharSequence? = cfg.stripHtmlKeepText(enrollmentDetailBean?.itemDescription)
        // A description made only of markup strips to blank. The access_full_description prompt is
        // then shown instead, so the button still leads to the HTML.
        if (desc.isNullOrBlank())
        {
            desc = ResourceUtil.getResources().getString(R.string.access_full_description)
        }

        if (desc != null && desc.isNotEmpty())
        {
            rootView!!.findViewById<TextView>(R.id.textViewDescription).visibility = View.VISIBLE
            rootView!!.findViewById<TextView>(R.id.textViewDescription).text = desc
            rootView!!.findViewById<TextView>(R.id.buttonFullDescription).visibility = View.VISIBLE
            rootView!!.findViewById<TextView>(R.id.buttonFullDescription).setOnClickListener(View.OnClickListener {
                val wv = GenericWebViewFragment()
                val args = Bundle()
                // The unstripped HTML is handed to the web view under "data_webview". It is read
                // when the button is tapped, so it reflects the bean at that moment.
                args.putString("data_webview", enrollmentDetailBean?.itemDescription)
                wv.arguments = args
                activity?.supportFragmentManager?.let { FragmentUtil.replaceInContainerWithBackStack(it, wv) }
            })
        }
        else
        {
            rootView!!.findViewById<TextView>(R.id.textViewDescription).visibility = View.GONE
            rootView!!.findViewById<TextView>(R.id.buttonFullDescription).visibility = View.GONE
        }
    }

    // Shows a one-item popup on the overflow button. The item is added without an id, so the click
    // is recognised by comparing its title to the res_drop text, and the match only leads to
    // dropClass.
    private fun showPopupMenu()
    {
        val c = activity
        val parent = rootView!!.findViewById<View>(R.id.imageButtonClassDetail) as AppCompatImageButton
        val popupMenu = PopupMenu(c, parent)
        popupMenu.menu.add(ResourceUtil.getResources().getText(R.string.res_drop))
        popupMenu.setOnMenuItemClickListener { item: MenuItem ->
            popupMenu.dismiss()
            if (item.title == ResourceUtil.getResources().getText(R.string.res_drop))
            {
                dropClass()
            }
            true
        }
        popupMenu.show()
    }

    // Fetches the class by registration id. A success with a body binds the details and the list
    // through populateAssignments. An error dismisses progress and shows an alert, and an empty
    // response changes nothing.
    private fun observeClassDetail()
    {
        classDetailVM.getOfferingInfo(resolveRegistrationId()).observe(this, Observer { response: ApiResponse<EnrollmentDetail?> ->
            when (response)
            {
                is ApiSuccessResponse ->
                {
                    baseActivity.dismissProgress()
                    classBean = response.body

                    if (classBean != null)
                    {
                        populateAssignments(classBean!!)
                    }
                }
                is ApiErrorResponse ->
                {
                    baseActivity.dismissProgress()
                    val message = ResourceUtil.getResources().getString(R.string.res_fetchDetailFailure)
                    showAlertMessage(message)
                }
                is ApiEmptyResponse ->
                {
                }
            }
        })
    }

    private val classIdentifier: String?
        // todo id, course id or todo definition id of the enrollment, else the course id of the class
        private get()
        {
            // The enrollment bean takes priority over classBean even when none of its three ids is
            // set; in that case null is returned without looking at classBean.
            if (enrollmentDetailBean != null)
            {
                if (enrollmentDetailBean!!.todoId != null)
                {
                    return enrollmentDetailBean!!.todoId
                }
                else if (enrollmentDetailBean!!.courseId != null)
                {
                    return enrollmentDetailBean!!.courseId
                }
                else if (enrollmentDetailBean!!.todoDefinitionId != null)
                {
                    return enrollmentDetailBean!!.todoDefinitionId
                }
            }
            else if (classBean != null && classBean!!.courseId != null)
            {
                return classBean!!.courseId
            }
            return null
        }

    // Needs a connection. Reply codes: 51 with arg2 144 is handled like registrationObserver does,
    // 52 shows a failure, 72 carries a DropOrderDetail for the order flow, and 74 carries an
    // offering id to register for.
    private fun dropClass()
    {
        val cfg = AppshellConfiguration.getInstance()
        if (cfg.isNetworkConnectedActivity)
        {
            DebugLog.logLong("ClassDetailFragment", "drop class clicked...........")
            baseActivity.showProgress(ResourceUtil.getResources().getString(R.string.res_loading))
            // The reply codes are described above this method. Success with 51/144 follows the
            // same steps as registrationObserver, so a drop can also turn into opening a new
            // registration.
            classDetailVM.fetchOrderDetails(resolveRegistrationId(), 140).observe(this, Observer { response: ApiResponse<SabaMessage> ->
                when (response)
                {
                is ApiSuccessResponse ->
                {
                    val u = response.body
                    when (u.what)
                    {
                        51 ->
                        {
                            if (u.arg2 == 144)
                            {
                                val s = u.obj.toString()
                                Toast.makeText(activity, ResourceUtil.getResources().getString(R.string.res_registerSuccess), Toast.LENGTH_LONG).show()
                                AnalyticsTracker.trackAction("syslv000000000003823")
                                orderFragment?.forceLandscapeIfNeeded()
                                openEnrollment(s, true)
                                activity?.let {
                                    LearningStatus.sendRefreshBroadcast(
                                        it,
                                        s
                                    )
                                }
                            }
                            else
                            {
                                baseActivity.dismissProgress()
                            }
                        }
                        52 ->
                        {
                            baseActivity.dismissProgress()
                            baseActivity.showMessageDialog(ResourceUtil.getResources().getString(R.string.res_registerFailure))
                            AppshellConfiguration.getInstance().setRegistrationInProgress(false)
                        }
                        72 ->
                        {
                            try
                            {
                                // The cast sits inside the try, so an obj of another type is
                                // logged and not thrown further.
                                if (u.obj != null) startOrderFlow(u.obj as DropOrderDetail, false)
                            }
                            catch (e: Exception)
                            {
                                e.printStackTrace()
                            }
                        }
                        74 ->
                        {
                            baseActivity.dismissProgress()
                            if (u.obj != null)
                            {
                                // Registers for the returned offering without validation titles.
                                // The observer in submitRegistration then handles failures, order
                                // creation and validation warnings.
                                submitRegistration(u.obj as String, null)
                            }
                        }
                        else ->
                        {
                            baseActivity.dismissProgress()
                        }
                    }
                }
                is ApiErrorResponse ->
                    baseActivity.dismissProgress()
                is ApiEmptyResponse ->
                    baseActivity.dismissProgress()
                }
            })
        }
        else
        {
            // Offline, the only feedback is a snackbar that has no action.
            baseActivity.showSnackbar(0, ResourceUtil.getResources().getString(R.string.res_launchVCOffline), null)
        }
    }

    // Returns the stored registrationId. When that is empty and an enrollment bean exists, it
    // takes the bean's itemId, and the !! makes a null itemId throw. With no bean, the empty
    // string is returned unchanged.
    private fun resolveRegistrationId(): String {
        if (registrationId == "") {
            if (enrollmentDetailBean != null) {
                registrationId = enrollmentDetailBean!!.itemId!!
            } else if (classBean != null && enrollmentDetailBean != null) {
                registrationId = enrollmentDetailBean!!.itemId!!
            }
        }
        return registrationId
    }

    // Posts the adapter update to the UI thread.
    // Nothing happens once the fragment is detached.
    private fun notifyAdapterChanged()
    {
        if (activity == null)
        {
            return
        }
        activity!!.runOnUiThread { classAdapter?.notifyDataSetChanged() }
    }

    // Each change to the pending downloads is handed to a new thread, because buildDownloadMap
    // decodes JSON for every row. The results come back to the UI thread through
    // applyDownloadStatus. The observer is tied to this fragment's lifecycle.
    private fun observeDownloads() {
        val db = TempDataBaseGetter.getInstance().dataBase
        val downloadDao = db.downloadDao()
        downloadDao.observePendingDownloads().observe(this, Observer { items: List<DownloadItem> ->
            Thread {
                buildDownloadMap(items)
            }.start()
        })
    }

    // Fills the header from the enrollment bean before the class detail arrives. bindClassInfo
    // later overwrites the same name, rating and date views from the class detail.
    // showWeb20Actions must be non-null, or the !! throws.
    private fun bindClassHeader()
    {
        val notApplicable = ResourceUtil.getResources().getString(R.string.res_notApplicable)
        setToolbarTitle()
        val courseName = rootView.findViewById<TextView>(R.id.textViewClassName)
        courseName.text = enrollmentDetailBean?.itemName
        val courseName2 = rootView.findViewById<TextView>(R.id.textViewClassId)
        // The id line starts empty and is filled by bindClassInfo, which knows the delivery type
        // and class number.
        courseName2.text = ""
        if (enrollmentDetailBean?.showWeb20Actions!! && AppshellConfiguration.getInstance().funcBean.isRatingEnabled)
        {
            val rating = enrollmentDetailBean?.averageRating ?: (enrollmentDetailBean?.totalPeopleRated!! + 0.0f)
            // The singular review label is used only when exactly one person has rated; every
            // other count gets the plural label.
            val ratingText = if (enrollmentDetailBean?.totalPeopleRated == 1)
                "$rating \u2022 " + ResourceUtil.getResources().getString(R.string.res_review)
            else
                "$rating \u2022" + ResourceUtil.getResources().getString(R.string.res_reviews)
            rootView.findViewById<AppCompatTextView>(R.id.textViewClassRating).visibility = View.VISIBLE
            rootView.findViewById<AppCompatTextView>(R.id.textViewClassRating).text = ratingText
        }
        else
        {
            rootView.findViewById<AppCompatTextView>(R.id.textViewClassRating).visibility = View.GONE
        }
        val startDate = enrollmentDetailBean?.offeringStartDate
        val endDate = classBean?.endDate
        // A date counts as missing when it is null or its timestamp is 0, and then
        // res_notApplicable is shown in its place.
        rootView.findViewById<AppCompatTextView>(R.id.textViewStartDate).text =
                if (startDate != null && startDate.timestamp != 0L) startDate.date else notApplicable
        rootView.findViewById<AppCompatTextView>(R.id.textViewEndDate).text =
                if (endDate != null && endDate.timestamp != 0L) endDate.date else notApplicable
        val hoursFormat = ResourceUtil.getResources().getString(R.string.res_hours_with_placeholder)
        // The duration is read as minutes and formatted by formatDuration: 90 becomes "01:30",
        // which then fills the hours placeholder. A null duration shows "00:00".
        rootView.findViewById<AppCompatTextView>(R.id.textViewDuration).text =
                String.format(hoursFormat, formatDuration(enrollmentDetailBean?.duration ?: 0f))
    }

    // Runs from the retake dialog's OK button and registers for the pendingOfferingId that the
    // retake button stored. It checks the connection again because it can be lost while the dialog
    // is open.
    private fun registerForClass()
    {
        val cfg = AppshellConfiguration.getInstance()
        if (!cfg.isNetworkConnectedActivity)
        {
            showAlertMessage(ResourceUtil.getResources().getString(R.string.res_offlineMessage))
            return
        }
        baseActivity.showProgress(ResourceUtil.getResources().getString(R.string.res_registering))
        submitRegistration(pendingOfferingId, null)
    }

    // Reads the download rows on a new thread and rebuilds downloadProgress from them on the UI
    // thread. Completed rows are written first and every row second, so when both hold the same
    // assignment the value from the full list is the one kept.
    private fun loadDownloadedContent()
    {
        Thread {

            val exclusion = ExposeOnlyExclusion()
            val gson = GsonBuilder()
                .addSerializationExclusionStrategy(exclusion)
                .addDeserializationExclusionStrategy(exclusion)
                .create()

            // A fresh map, so that assignments whose download rows are gone stop showing a
            // status.
            val statuses = HashMap<String, Int>()
            var db = TempDataBaseGetter.getInstance().dataBase
            var downloadDao = db.downloadDao()
            val completedDownloads = downloadDao.completed
            for (download in completedDownloads)
            {
                // Each row's contextJson is decoded into a CourseItem only to get its assignment
                // id, using the same ExposeOnlyExclusion strategy as buildDownloadMap.
                val contentBean = gson.fromJson<CourseItem>(download.contextJson, CourseItem::class.java)
                val assignmentId = contentBean.assignmentId
                statuses[assignmentId] = download.status
            }

            db = TempDataBaseGetter.getInstance().dataBase
            downloadDao = db.downloadDao()
            val allDownloads = downloadDao.all
            for (download in allDownloads)
            {
                val contentBean = gson.fromJson<CourseItem>(download.contextJson, CourseItem::class.java)
                val assignmentId = contentBean.assignmentId
                statuses[assignmentId] = download.status
            }
            activity?.runOnUiThread {
                downloadProgress.clear()
                downloadProgress.putAll(statuses)
                // The list is redrawn only when at least one status exists.
                if (downloadProgress.size > 0)
                {
                    notifyAdapterChanged()
                }
            }
        }.start()
    }

    // Runs when the view is ready and again whenever contentLaunched becomes true after content
    // returns. A "saml_signoff_basic" preference of "true" is reset first, and the pending
    // signature is submitted. If there is no signature helper, the order fragment is cancelled
    // instead.
    override fun onViewReady()
    {
        super.onViewReady()
        // Boolean.valueOf returns false for null and for any text other than "true" in any case,
        // so a missing preference skips this step.
        val isSamlSignoff = java.lang.Boolean.valueOf(AppPreferences.getInstance().getString("saml_signoff_basic"))
        if (isSamlSignoff)
        {
            AppPreferences.getInstance().putString("saml_signoff_basic", false.toString())
            // onCancel runs only when eSignatureUtil is null.
            eSignatureUtil?.submitAuditReason() ?: orderFragment?.onCancel()
        }

        // The condition holds for a non-null, non-evaluation item that requires sign-off. If the
        // item is not signed off yet, the normal-flow confirmation is offered. That works only
        // because contentLaunched is still true at this point; it is cleared right after.
        if (!(pendingContentAssignment != null && pendingContentAssignment!!.isEvaluation) &&
            pendingContentAssignment != null && pendingContentAssignment!!.signOffRequired)
        {
            if (!pendingContentAssignment!!.isSignedOff)
            {
                DebugLog.logLong("Resume", "Esignature flow")
                onSignOffClicked(false, pendingContentAssignment!!)
                contentLaunched = false
            }
        }
    }

    // Used on setup and after request codes 25, 319 and 340. When online, it shows progress, loads
    // related goals if enrollment is enabled and an identifier exists, and always fetches the
    // class. When offline, it shows the cached class if there is one, and otherwise reports that
    // no details exist and leaves the screen.
    fun loadClassDetail()
    {
        val cfg = AppshellConfiguration.getInstance()
        if (shouldUseCache)
        {
            // When the cache has no entry, classBean becomes null, replacing any earlier value.
            classBean = cfg.getEnrollmentById(resolveRegistrationId())
        }
        else
        {
            // Skipping the cache happens once only; every later load reads it again.
            shouldUseCache = true
        }
        if (cfg.isNetworkConnectedActivity)
        {
            baseActivity.showProgress(ResourceUtil.getResources().getString(R.string.res_fetchingDetails))

            // classIdentifier is a custom getter, so Kotlin can't smart-cast it. The value is
            // copied to a local and checked again before it is used.
            if (AppshellConfiguration.getInstance().funcBean.isEnrollmentEnabled && classIdentifier != null)
            {
                val id = classIdentifier
                if (id != null)
                {
                    classDetailVM.getLearningItems(id).observe(this, relatedGoalsObserver)
                }
            }
            else
            {
                setupRelatedGoals(true, 19)
            }
            observeClassDetail()
        }
        else
        {
            if (classBean != null)
            {
                populateAssignments(classBean!!)
                if (AppshellConfiguration.getInstance().funcBean.isEnrollmentEnabled && classIdentifier != null)
                {
                    val id = classIdentifier
                    if (id != null)
                    {
                        classDetailVM.getLearningItems(id).observe(this, relatedGoalsObserver)
                    }
                }
                else
                {
                    setupRelatedGoals(true, 19)
                }
                baseActivity.dismissProgress()
            }
            else
            {
                baseActivity.dismissProgress()
                baseActivity.showMessageDialog(ResourceUtil.getResources().getString(R.string.res_offlineNoEnrDetails))
                // There is nothing to show, so the screen is removed the same way it is in each
                // mode of onDropSuccess.
                if (fromMasterDetail)
                {
                    fragmentManager?.let { FragmentUtil.removeFragmentsByTag(it, "LEARNING_DETAIL") }
                }
                else
                {
                    fragmentManager?.let { FragmentUtil.popBackStack(it) }
                }
            }
        }
    }

    // Marking the view destroyed makes populateAssignments skip binding. onActivityCreated then
    // skips setup unless needsRefresh clears the flag.
    override fun onDestroyView()
    {
        super.onDestroyView()
        destroyed = true
    }

    // Decides how registration continues once an order exists. For a launchable class, when
    // enableSelfService returns "true" and launchable is true, it waits for the order meta, which
    // opens the 152 form. Any other launchable class goes to handleOrderResult with null, which
    // updates the order directly. In every remaining case, including no classBean, it registers
    // for the deep-link offering id. Exceptions are logged.
    private fun proceedRegistration(launchable: Boolean)
    {
        try
        {
            val customFieldsSetting = AppshellConfiguration.getInstance().funcBean.enableSelfService()
            if (classBean != null)
            {
                if (classBean?.launchable!!)
                {
                    if (java.lang.Boolean.valueOf(customFieldsSetting) && launchable)
                    {
                        classDetailVM.orderMeta.observe(this, orderMetaObserver)
                        return
                    }
                    handleOrderResult(null, 152)
                    return
                }
            }
            submitRegistration(AppshellConfiguration.getInstance().registerDeeplinkOfferingId, null)
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    // Reads the arguments. When an "enrollment_bean" JSON is present, it is decoded with Gson, and
    // its itemId then replaces any "registration_id" argument.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.trackScreen("syslv000000000003805")

        var enrollmentBeanText: String? = null
        val extras = arguments
        if (extras != null) {
            enrollmentBeanText = extras.getString("enrollment_bean")
            mobileCompatible = extras.getBoolean("is_mobile_compatible")
            attendancePinRequired = extras.getBoolean("is_attendance_pin")
            if (attendancePinRequired) {
                sessionId = extras.getString("session_id")
            }
            if (extras.getString("registration_id") != null) {
                registrationId = extras.getString("registration_id") ?: ""
            }
            fromMasterDetail = extras.getBoolean("isFromMasterDetail")
            // The default of true applies when the argument is absent, as it is for every fragment
            // that newInstance creates.
            shouldUseCache = extras.getBoolean("shouldUseCache", true)
        }
        if (enrollmentBeanText != null) {
            enrollmentDetailBean = Gson().fromJson(
                enrollmentBeanText,
                EnrollmentBean::class.java
            )
            if (enrollmentDetailBean != null) {
                // The !! makes a decoded bean without an itemId throw here.
                registrationId = enrollmentDetailBean!!.itemId!!
            }
        }
        if (extras != null) contentPosition = extras.getShort("CONTENT_POSITION")
        EnrollmentUtils.getInstance().updateOfflineFlag()

        // Without this call, onCreateOptionsMenu isn't invoked and the sync item can't be shown.
        setHasOptionsMenu(true)
    }

    override fun onDone()
    {
        super.onStart()
        setToolbarTitle()
    }

    // Asks for a URL for the registration and loads it as a drawable. onDrawableLoaded then shows
    // the image in the QR code popup. An error shows the server's message, and any other reply
    // shows res_noQRCode.
    override fun onLocationClicked(regId: String)
    {
        classDetailVM
                .getRegistrationUrl(regId).observe(this, Observer { response: ApiResponse<String> ->
                    when (response) {
                        is ApiSuccessResponse -> {
                            val imageUrl = response.body
                            DrawableLoadTask(this).execute(imageUrl)
                        }
                        is ApiErrorResponse -> baseActivity.showMessage(response.errorMessage)
                        else -> baseActivity.showMessage(ResourceUtil.getResources().getString(R.string.res_noQRCode))
                    }
                })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val spcActivity = activity as SPCActivity
        setToolbarTitle()
        if (baseActivity is SPCActivity)
        {
            (baseActivity as SPCActivity).setHeaderVisible()
        }

        // Setup runs only while the view is live. destroyed is set in onDestroyView and is cleared
        // only by the needsRefresh path below.
        if (!destroyed)
        {
            classDetailVM = ViewModelProviders.of(this, viewModelFactory).get(ClassDetailViewModel::class.java)

            if (enrollmentDetailBean == null)
            {
                // A fragment made by newInstanceForRegistration has no bean argument, so the
                // enrollment is looked up in the configuration by registration id.
                enrollmentDetailBean = AppshellConfiguration.getInstance().getEnrollment(registrationId)
            }
            if (enrollmentDetailBean != null)
            {
                bindClassHeader()
            }
            updateDescription()
            loadClassDetail()
            // Request codes 319 and 340 set this value from the result's sign-off flag. A true
            // value reruns onViewReady, which starts any pending sign-off.
            classDetailVM.contentLaunched.observe(this, Observer { isContentLaunched: Boolean ->
                if (isContentLaunched) {
                    onViewReady()
                }
            })
        }

        if (needsRefresh) {
            destroyed = false
            loadClassDetail()
        }
    }

    // Asks for confirmation before registering again, and the dialog can't be dismissed by tapping
    // outside it. The connection is checked before the dialog opens and again in registerForClass.
    private fun showRetakeDialog()
    {
        val appshellConfig = AppshellConfiguration.getInstance()
        if (!appshellConfig.isNetworkConnectedActivity)
        {
            showAlertMessage(ResourceUtil.getResources().getString(R.string.res_offlineMessage))
            return
        }
        val alertDialogBuilder = AlertDialog.Builder(activity)
        alertDialogBuilder.setMessage(ResourceUtil.getResources().getString(R.string.res_retakeRegistrationMessage))
        alertDialogBuilder.setTitle(ResourceUtil.getResources().getString(R.string.spcAppNameWithSaba))
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setPositiveButton(ResourceUtil.getResources().getString(R.string.res_ok)) { dialog, _ ->
            registerForClass()
            dialog.dismiss()
        }
        alertDialogBuilder.setNegativeButton(ResourceUtil.getResources().getString(R.string.res_cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    // Shows the loaded image in a cancellable popup, 300 dp square. The dialog and the progress
    // dismissal both use the configuration's current activity, not this fragment's host.
    override fun onDrawableLoaded(drawable: Drawable) {
        val cfg = AppshellConfiguration.getInstance()
        val activity = cfg.currentActivity
        val alertDialog = AlertDialog.Builder(activity).create()
        val layoutInflater = LayoutInflater.from(activity)
        val promptView = layoutInflater.inflate(R.layout.qrcode_popup, null)
        val imgQrcodeView = promptView.findViewById<View>(R.id.imgqrCodeView) as ImageView
        imgQrcodeView.visibility = View.VISIBLE
        imgQrcodeView.setImageDrawable(drawable)
        alertDialog.setCancelable(true)
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.setView(promptView, 0, 0, 0, 0)
        val width = EnrollmentUtils.dpToPx(300).toInt()
        activity.dismissProgress()
        alertDialog.show()
        val window = alertDialog.window!!
        window.setLayout(width, width)
    }

    // When this fragment was itself targeted with request code 337, every result except 340 is
    // also forwarded to its target. Only RESULT_OK results are then handled, by request code;
    // unknown codes go to the superclass.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (targetFragment != null && requestCode != 340 && targetRequestCode == 337)
        {
            targetFragment?.onActivityResult(requestCode, resultCode, data)
        }
        if (resultCode == Activity.RESULT_OK)
        {
            when (requestCode)
            {
                25 ->
                {
                    // Reloads the class on the UI thread after dismissing progress.
                    baseActivity.runOnUiThread(Runnable {
                        baseActivity.dismissProgress()
                        loadClassDetail()
                    })
                }
                // Request code 159 only ends the registration-in-progress state.
                159 -> AppshellConfiguration.getInstance().setRegistrationInProgress(false)
                319, 340 ->
                {
                    needsRefresh = true
                    // The sign-off flag is read from the extra named "363" and defaults to false.
                    // Putting it into contentLaunched makes the observer call onViewReady when it
                    // is true.
                    val signOffRequired = if (data != null) data.getBooleanExtra(363.toString(), false) else false
                    classDetailVM.contentLaunched.value = signOffRequired
                    loadClassDetail()
                }
                // The result from the attendance dialog opened in onAttendClicked. The first
                // session of the matching SessionList is marked selected, both in the shown list
                // and in the cached class, and the class is then saved. The item must have at
                // least one session.
                348 ->
                {
                    val assignmentId = data?.extras?.getString("assignmentId")
                    var k = 0
                    for (item in assignments)
                    {
                        if (item.assignmentId == assignmentId && item is SessionList)
                        {
                            item.sessions[0].isSelected = true
                            assignments[k] = item
                            // Only the changed row is redrawn, at its index k in assignments.
                            classAdapter?.notifyItemChanged(k)
                            break
                        }
                        ++k
                    }
                    if (classBean?.items != null)
                    {
                        k = 0
                        for (item in classBean?.items!!)
                        {
                            if (item.assignmentId == assignmentId && item is SessionList)
                            {
                                item.sessions[0].isSelected = true
                                classBean?.items!![k] = item
                                AppshellConfiguration.getInstance().setPendingRegistrationId(classIdentifier)
                                AppshellConfiguration.getInstance().saveEnrollmentDetail(classBean)
                                return
                            }
                            ++k
                        }
                    }
                }
                359 ->
                {
                    val orderId = data?.getStringExtra("ORDER_ID")
                    // When there is an intent but no such extra, getIntExtra gives 0. A null value
                    // appears only when there is no result intent at all.
                    val orderType = if (data != null) data.getIntExtra("ORDER_TYPE", 0) else null
                    val paymentType = if (data != null) data.getIntExtra("PAYMENT_TYPE", 0) else null
                    val postData = data?.getStringExtra("POST_DATA")
                    // The result of the 152 order form. The order is updated with the form's data,
                    // and registrationObserver handles the reply.
                    classDetailVM.updateOrder(orderId!!, orderType, postData, null, paymentType!!)
                            .observe(this, registrationObserver)
                }
                // The result of the 151 drop form. Its order id, post data and custom values go to
                // the view model's submitRegistration, and orderResultObserver handles the
                // outcome.
                360 ->
                {
                    val orderId = data?.getStringExtra("ORDER_ID")
                    val postData = data?.getStringExtra("POST_DATA")
                    // CUSTOM_VALUE must hold a serializable HashMap<String, String>. Without it,
                    // an empty map is sent.
                    val customProperties: HashMap<String, String> = if (data?.getSerializableExtra("CUSTOM_VALUE") != null) data.getSerializableExtra("CUSTOM_VALUE") as HashMap<String, String> else HashMap<String, String>()
                    classDetailVM.submitRegistration(orderId!!, postData!!, customProperties)
                            .observe(this, orderResultObserver)
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    // Puts the action's URL into meetingUrlInput and watches meetingUrl;
    // virtualSessionJoinObserver handles the replies.
    override fun onActionClicked(actionDataBean: ActionInfo) {
        classDetailVM.meetingUrlInput.value = actionDataBean.url
        classDetailVM.meetingUrl.observe(this, virtualSessionJoinObserver)
    }

    // Opens OtpVerificationFragment for the first session of the item, using the class id as
    // offering id (empty if classBean is null). The dialog reports back with request code 348, to
    // the parent in master-detail mode and to this fragment otherwise. When offline, a snackbar is
    // shown instead.
    override fun onAttendClicked(sessionBean: SessionList)
    {
        val cfg = AppshellConfiguration.getInstance()
        if (cfg.isNetworkConnectedActivity)
        {
            val offeringId = classBean?.classId ?: ""
            // The first session's assignment id is passed as the time element, and the list item's
            // own id is passed as the assignment.
            val timeElementId = sessionBean.sessions[0].assignmentId
            val assignmentId = sessionBean.assignmentId
            val attendanceDialog = OtpVerificationFragment.newInstance("", offeringId, timeElementId, assignmentId)
            attendanceDialog.setTargetFragment(if (fromMasterDetail) parentFragment else this@ClassDetailFragment, 348)
            activity?.supportFragmentManager?.let {
                attendanceDialog.show(it, "ClassAttendanceDialog")
            }
        }
        else
        {
            rootView.showSnack(getString(R.string.res_launchUrlOffline))
        }
    }

    // The view is inflated once and kept when the view is re-created. It is removed from any
    // earlier parent first, because a view can have only one parent.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!this::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.detail_class, container, false)
        }
        (rootView.parent as? ViewGroup)?.removeView(rootView)
        return rootView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The sync item is shown only outside master-detail and only while the configuration's
        // loginToken is empty.
        if (!fromMasterDetail && TextUtils.isEmpty(AppshellConfiguration.getInstance().loginToken)) {
            val item = menu.findItem(R.id.action_sync_learning)
            item?.isVisible = true
        }
    }

    // Loads the enrollment for a new registration id and opens a fresh ClassDetailFragment for it
    // on the back stack, with request code 332. A null bean shows res_fetchDetailFailure instead.
    private fun openEnrollment(registrationId: String, attendancePin: Boolean) {
        baseActivity.showProgressMessage(ResourceUtil.getResources().getString(R.string.res_fetchingDetails), 200L)
        classDetailVM.getEnrollmentBean(registrationId).observe(this, Observer { enrollmentBean: EnrollmentBean? ->
            if (enrollmentBean != null) {
                val fragment = newInstance(
                        enrollmentBean.toString(), mobileCompatible, false, null, false
                )
                fragment.setTargetFragment(if (fromMasterDetail) parentFragment else this@ClassDetailFragment, 332)
                if (activity != null) {
                    FragmentUtil.replaceInContainerWithBackStack(activity!!.supportFragmentManager, fragment)
                }
            } else {
                baseActivity.showMessageDialog(ResourceUtil.getResources().getString(R.string.res_fetchDetailFailure))
            }
        })
    }

    // The drop confirmation used when online payment is off. It names the class by the
    // enrollment's item name, or by the class title when there is no enrollment bean. Drop calls
    // startOrderFlow again with limitedEnrollment true, so the order is placed instead of this
    // dialog showing again.
    private fun showDropConfirmation(g: DropOrderDetail) {
        try {
            val myAlertDialog: AlertDialog = AlertDialog.Builder(activity).create()
            val inflater: LayoutInflater = activity!!.layoutInflater
            val convertView: View = inflater.inflate(R.layout.drop_class_alert, null)
            myAlertDialog.setView(convertView, 0, 0, 0, 0)
            val dropClassName: TextView = convertView.findViewById<View>(R.id.drop_class_className) as TextView
            val className = if (enrollmentDetailBean != null) enrollmentDetailBean?.itemName else if (classBean != null) classBean?.title else null
            dropClassName.setText("""${ResourceUtil.getResources().getString(R.string.res_dropClassMessage)} $className ?""")
            val dropBtn: Button = convertView.findViewById<View>(R.id.drop_class_dropBtn) as Button
            val cancelBtn: Button = convertView.findViewById<View>(R.id.drop_class_cancelBtn) as Button
            dropBtn.setOnClickListener {
                myAlertDialog.dismiss()
                baseActivity.showProgress(ResourceUtil.getResources().getString(R.string.res_pleaseWait))
                OrderMetaBean().setDropOrderDetailsBean(g)
                startOrderFlow(g, true)
            }
            cancelBtn.setOnClickListener { myAlertDialog.dismiss() }
            myAlertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Handles the what-14 reply, whose obj is the order id. Without an enrollment bean it only
    // fetches the course's learning event id into pendingOfferingId and stops. Otherwise it clears
    // payment-pending and stops for a priced order when enrollment is restricted. It then
    // continues through label 150 when enableSelfService returns null, and through
    // proceedRegistration when it doesn't.
    private fun handleOrderCreated(u: SabaMessage) {
        pendingOfferingId = ""
        orderId = u.obj as String
        if (enrollmentDetailBean == null) {
            val courseId = classBean?.courseId
            if (courseId != null) {
                classDetailVM
                        .getLearningDetails(courseId, false).observe(this, Observer { response: ApiResponse<CourseDetailBean> ->
                            if (response is ApiSuccessResponse) {
                                pendingOfferingId = response.body.learningEventId
                            }
                        })
            }
            return
        }
        val bundle = u.data
        // The price comes from the "price" entry of the message's data bundle and is 0 when the
        // bundle is missing. For example, a price of 25 with enrollment restricted stops the flow
        // here.
        val price = bundle?.getInt("price") ?: 0
        AppshellConfiguration.getInstance().setPaymentPending(false)
        if (price > 0 && EnrollmentUtils.isRestricted()) {
            return
        }
        val cfg = AppshellConfiguration.getInstance()
        if (cfg.funcBean.enableSelfService() == null) {
            classDetailVM.getLabel(150).observe(this, eligibilityObserver)
        } else if (enrollmentDetailBean != null) {
            proceedRegistration(enrollmentDetailBean!!.actionEnabled)
        }
    }

    // Event 151 comes from the drop path in startOrderFlow, and 152 from the registration path.
    // With a bean and event 151, a drop that has no custom fields and no online payment goes to
    // signature flow 333 instead of a form. Otherwise the order form is shown over
    // R.id.fullScreen, and it reports back with 360 for 151 or 359 for 152. With a null bean, the
    // stored order is updated directly.
    private fun handleOrderResult(orderBean: OrderMetaBean?, eventId: Short) {
        if (orderBean != null) {
            baseActivity.dismissProgress()
            if (eventId.toInt() == 151) {
                val g = orderBean.dropOrderDetailsBean
                if (g != null) {
                    if (!g.isDropRegistrationCustomFieldEnabled) {
                        val cfg = AppshellConfiguration.getInstance()
                        val configBean = cfg.ecommerceConfigBean
                        if (!configBean.isOnlinePayable) {
                            baseActivity.showProgress(ResourceUtil.getResources().getString(R.string.res_loading))
                            eSignatureUtil = ESignatureUtil(this, 333)
                            eSignatureUtil?.startSignatureFlow()
                            return
                        }
                    }
                }
                // The drop form gets the registration id; the registration form below gets the
                // order id instead.
                orderFragment = RegisterDropCustomFragment.newInstance(orderBean, resolveRegistrationId(), 151)
                orderFragment?.setTargetFragment(if (fromMasterDetail) parentFragment else this@ClassDetailFragment,
                        360)
            } else if (eventId.toInt() == 152) {
                orderFragment = RegisterDropCustomFragment.newInstance(orderBean, orderId, 152)
                orderFragment?.setTargetFragment(if (fromMasterDetail) parentFragment else this@ClassDetailFragment, 359)
            }
            val fullScreenOverlay: View = baseActivity.findViewById(R.id.fullScreen)
            fullScreenOverlay.visibility = View.VISIBLE
            if (orderFragment != null) {
                FragmentUtil.addFragment(R.id.fullScreen, activity!!.supportFragmentManager, orderFragment!!, null)
            }
        } else {
            if (orderId == null) {
                DebugLog.logLong("ClassDetailFragment", " The orderId is nulll.......... Returning------------->")
                return
            }
            classDetailVM
                    .updateOrder(orderId!!, 140, "[\"list\",[]]",
                            null,
                            144).observe(this, registrationObserver)
        }
    }

    // A drop without online payment first asks the user through showDropConfirmation. Confirming
    // calls this again with limitedEnrollment true, which places the order. On a what-100 reply,
    // the returned OrderMetaBean opens the 151 drop form; 101 and error responses show
    // res_fetchDetailFailure, and other codes are ignored.
    private fun startOrderFlow(g: DropOrderDetail, limitedEnrollment: Boolean) {
        try {
            val cfg = AppshellConfiguration.getInstance()
            val configBean = cfg.ecommerceConfigBean
            if (!configBean.isOnlinePayable && !limitedEnrollment) //Not an online orderBean
            {
                baseActivity.dismissProgress()
                showDropConfirmation(g)
                return
            }
            //call endpoint
            val metaBean = OrderMetaBean()
            metaBean.setDropOrderDetailsBean(g)
            classDetailVM
                    .placeOrder(metaBean).observe(this, Observer { response: ApiResponse<SabaMessage> ->
                        if (response is ApiSuccessResponse) {
                            val u = response.body
                            if (u.what == 100) {
                                handleOrderResult(u.obj as OrderMetaBean, 151)
                            } else if (u.what == 101) {
                                baseActivity.showMessageDialog(ResourceUtil.getResources().getString(R.string.res_fetchDetailFailure))
                            }
                        } else if (response is ApiErrorResponse) {
                            baseActivity.showMessageDialog(ResourceUtil.getResources().getString(R.string.res_fetchDetailFailure))
                        }
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Binds the class info, then rebuilds the list from every item that isn't an evaluation. The
    // adapter is created once, holding assignments and downloadProgress by reference, so later
    // calls change those collections and only notify. Download statuses are then reloaded and
    // observed.
    private fun populateAssignments(bean: EnrollmentDetail)
    {
        if (destroyed)
        {
            return
        }
        bindClassInfo(bean)
        assignments.clear()
        val items = bean.items
        for (item in items)
        {
            if (!item.isEvaluation)
            {
                assignments.add(item)
            }
        }

        rootView!!.findViewById<AppCompatTextView>(R.id.textViewClass).visibility = View.VISIBLE

        // An empty list, for example a class whose items are all evaluations, shows the
        // emptyContent text instead of the list.
        if (assignments.size == 0)
        {
            rootView!!.findViewById<TextView>(R.id.emptyContent).visibility = View.VISIBLE
            rootView!!.findViewById<RecyclerView>(R.id.recycleViewClass).visibility = View.GONE
        }
        else
        {
            rootView!!.findViewById<RecyclerView>(R.id.recycleViewClass).visibility = View.VISIBLE
            rootView!!.findViewById<TextView>(R.id.emptyContent).visibility = View.GONE
        }

        if (classAdapter == null)
        {
            classAdapter = ContentListAdapter(assignments, classBean, resolveRegistrationId(), downloadProgress, this@ClassDetailFragment)
            rootView!!.findViewById<RecyclerView>(R.id.recycleViewClass).layoutManager = LinearLayoutManager(activity)
            rootView!!.findViewById<RecyclerView>(R.id.recycleViewClass).adapter = classAdapter
            if (contentPosition > 0)
            {
                rootView!!.findViewById<RecyclerView>(R.id.recycleViewClass).scrollToPosition(contentPosition.toInt())
            }
        }
        else
        {
            classAdapter?.notifyDataSetChanged()
        }

        loadDownloadedContent()
        observeDownloads()

        // Opened for an attendance pin: open the attendance dialog of the matching session
        if (attendancePinRequired && sessionId != null)
        {
            for (item in items)
            {
                if (item is SessionList)
                {
                    // Only an enabled, not yet selected first session whose assignment id equals
                    // sessionId opens the dialog, and only the first match does.
                    if (item.sessions[0].assignmentId == sessionId && item.sessions[0].isEnabled && !item.sessions[0].isSelected)
                    {
                        onAttendClicked(item)
                        return
                    }
                }
            }
        }
    }

    // Error message handling
    private fun showValidationErrors(u: SabaMessage) {
        var message = ""
        baseActivity.dismissProgress()
        var errors: Array<Array<String>>? = null
        if (u.obj != null) {
            errors = u.obj as Array<Array<String>>
            if (errors.size > 0) {
                if (errors.size > 1) {
                    for (i in errors.indices) {
                        message = message + "\n " + i + " - " + errors[i][1]
                        if (i >= 2) break
                    }
                } else message = errors[0][1]
            }
        }
        val titles = arrayOfNulls<String>(errors!!.size)
        for (i in errors.indices) titles[i] = errors[i][0]
        val listener = { dialog: DialogInterface, which: Int ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    baseActivity.showProgress(ResourceUtil.getResources().getString(R.string.res_registering))
                    // An empty pendingOfferingId falls back to the deep-link offering id, but only
                    // when registration is enabled in the configuration.
                    val pendingOfferingId = if (pendingOfferingId == ""
                            && AppshellConfiguration.getInstance().isRegisterEnabled)
                        AppshellConfiguration.getInstance().registerDeeplinkOfferingId
                    else this.pendingOfferingId
                    submitRegistration(pendingOfferingId, titles)
                }
                DialogInterface.BUTTON_NEGATIVE -> {
                    dialog.dismiss()
                    pendingOfferingId = ""
                    AppshellConfiguration.getInstance().setRegistrationInProgress(false)
                }
            }
        }
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(ResourceUtil.getResources().getString(R.string.res_warning))
        val mNegativeButton: String = ResourceUtil.getResources().getString(R.string.res_cancel)
        val mPositiveButton: String = ResourceUtil.getResources().getString(R.string.res_continue)
        builder.setMessage(message).setPositiveButton(mPositiveButton, listener)
                .setNegativeButton(mNegativeButton, listener).show()
    }

    // Sends the enrollment request for the offering. A what of 15 is a failure whose obj can list
    // up to three reasons, each on a "- " line; 14 means an order was created; 16 carries
    // validation warnings. Any response other than a success fails, and other codes are ignored.
    private fun submitRegistration(offeringId: String, titles: Array<String?>?)
    {
        classDetailVM.submitEnrollment(null, false, offeringId, null, titles, false).observe(this, Observer { response: ApiResponse<SabaMessage> ->
            if (response is ApiSuccessResponse)
            {
                val u = response.body
                if (u.what == 15)
                {
                    baseActivity.dismissProgress()
                    pendingOfferingId = ""
                    var message = ResourceUtil.getResources().getString(R.string.res_registerFailure)
                    if (u.obj != null)
                    {
                        val errors = u.obj as Array<Array<String>>
                        if (errors.isNotEmpty())
                        {
                            message = ResourceUtil.getResources().getString(R.string.res_registerFailureWithReasons)
                            for (i in errors.indices)
                            {
                                message = message + "\n- " + errors[i][1]
                                if (i >= 2) break
                            }
                        }
                    }
                    baseActivity.showMessageDialog(message)
                    AppshellConfiguration.getInstance().setRegistrationInProgress(false)
                }
                else if (u.what == 14)
                {
                    handleOrderCreated(u)
                }
                else if (u.what == 16)
                {
                    showValidationErrors(u)
                }
            }
            else
            {
                baseActivity.dismissProgress()
                baseActivity.showMessageDialog(ResourceUtil.getResources().getString(R.string.res_registerFailure))
                AppshellConfiguration.getInstance().setRegistrationInProgress(false)
            }
        })
    }

    // Called once the user has signed. Flow 111, set in onSignOffClicked, signs off
    // pendingContentAssignment through ContentLaunchTask. Flow 333, set in handleOrderResult,
    // submits the drop with an empty payment list, and orderResultObserver then handles the reply.
    override fun sendSignature(customProperties: HashMap<String, String>?, mESignatureUtil: ESignatureUtil) {
        when (ESignatureUtil.getFlowType().toInt()) {
            111 -> {
                val contentLaunchTask = ContentLaunchTask(mESignatureUtil)
                baseActivity.showProgress(ResourceUtil.getResources().getString(R.string.res_loading))
                contentLaunchTask.signOff(pendingContentAssignment, customProperties)
            }
            333 -> submitOrderRequest(resolveRegistrationId(), "[\"list\",[]]", null)
        }
    }

    // Uses the view model's submitRegistration, not the method of the same name in this class, so
    // replies go to orderResultObserver.
    private fun submitOrderRequest(registrationId: String,
                                   selectedPaymentOption: String, customProperties: HashMap<String, String>?) {
        classDetailVM.submitRegistration(registrationId, selectedPaymentOption, customProperties)
            .observe(this, orderResultObserver)
    }

    override fun onLaunchClicked(action: MaterialButton)
    {
        // Installs the click handler; the button's tag must hold the CourseItem.
        action.setOnClickListener { v: View ->
            val bean = v.tag as CourseItem
            pendingContentAssignment = bean
            launchContent(bean)
        }
    }

    // Launching is refused offline for PIN-protected content, and refused whenever syncs are
    // pending. On a shared device, the launch time is recorded first. The player then replaces
    // R.id.container under the tag "CONTENT", with request code 0 set on the player.
    private fun launchContent(bean: CourseItem)
    {
        if (bean.hasPin)
        {
            val cfg = AppshellConfiguration.getInstance()
            if (!cfg.isNetworkConnectedActivity)
            {
                baseActivity.showMessageDialog(ResourceUtil.getResources().getString(R.string.res_pinOfflineError))
                return
            }
        }
        if (baseActivity.pendingSyncCount > 0)
        {
            baseActivity.showMessageDialog(ResourceUtil.getResources().getString(R.string.res_syncInProgressLaunch))
            return
        }
       val mPreferences =  AppPreferences.getInstance()
        // On a shared device, the launch time is recorded in the
        // "shared_device_downloaded_content" preference as {"list":[{"id":...,
        // "date_of_download":millis}]}. In an existing list, the time of the entry matching this
        // assignment is refreshed, or an entry is added for it.
        if(mPreferences.getString("shared_device")!=null &&  mPreferences.getString("shared_device").equals("true", ignoreCase = true))
        {
            if(mPreferences.getString("shared_device_downloaded_content")!=null)
            {

                var obj:JSONObject?=null
                // If the stored text isn't valid JSON, obj stays null and the preference is left
                // as it was. If the "list" key is missing, the unchanged object is written back.
                try {obj = JSONObject(mPreferences.getString("shared_device_downloaded_content"))
                var downloadJsonArray = obj.getJSONArray("list")
                var found = false
                    for (i in 0 until downloadJsonArray.length())
                    {
                        val jsonObject:JSONObject = downloadJsonArray.getJSONObject(i)
                        if(jsonObject.getString("id").equals(bean.assignmentId))
                        {
                            found = true
                            Date(System.currentTimeMillis())
                            jsonObject.put("date_of_download", System.currentTimeMillis())
                        }
                        obj.put("list", downloadJsonArray)
                        DebugLog.logLong("EnrollmentDetailRenderer", obj.toString())
                    }
                    if (!found) {
                        val downloadJsonObject = JSONObject()
                        downloadJsonObject.put("id", bean.assignmentId)
                        downloadJsonObject.put("date_of_download", System.currentTimeMillis())
                        downloadJsonArray.put(downloadJsonObject)
                        obj.put("list", downloadJsonArray)
                    }

                }catch (e:JSONException){
                    e.printStackTrace()
                }
                if(obj!=null)
                mPreferences.putString("shared_device_downloaded_content",obj!!.toString())
            }

            else {
                val obj = JSONObject()
                val downloadJsonArray = JSONArray()
                val downloadJsonObject = JSONObject()
                try {

                    downloadJsonObject.put("id", bean.assignmentId)
                    downloadJsonObject.put("date_of_download", System.currentTimeMillis())
                    downloadJsonArray.put(downloadJsonObject)
                    obj.put("list", downloadJsonArray)
                    mPreferences.putString("shared_device_downloaded_content",obj.toString())
                    DebugLog.logLong("EnrollmentDetailRenderer", obj.toString())
                } catch (e:JSONException) {
                    e.printStackTrace()
                }

            }
        }
        // Setting this lets the normal flow of onSignOffClicked ask for confirmation when the
        // content returns.
        contentLaunched = true
        val fragment = ContentPlayerFragment.newInstance(bean.toString(), resolveRegistrationId(), classBean?.title, false)
        fragment.setTargetFragment(if (fromMasterDetail) parentFragment else this@ClassDetailFragment, 0)
        FragmentUtil.replaceInContainerWithTag(R.id.container, "CONTENT", activity!!.supportFragmentManager, fragment)
    }

    // Always creates a new ESignatureUtil for flow 111. When forSigning is true, it starts signing
    // for the bean if online and shows the offline message if not. Otherwise, and only when
    // content was launched and the bean isn't signed off, it asks for a read-and-understood
    // confirmation. That path doesn't set pendingContentAssignment, so sendSignature signs off the
    // item chosen at launch.
    override fun onSignOffClicked(forSigning: Boolean, bean: CourseItem) {
        eSignatureUtil = ESignatureUtil(this, 111)
        //Sign off flow
        if (forSigning) {
            val config = AppshellConfiguration.getInstance()
            if (config.isNetworkConnectedActivity) {
                baseActivity.showProgress(ResourceUtil.getResources().getString(R.string.res_pleaseWait))
                pendingContentAssignment = bean
                eSignatureUtil?.startSignatureFlow()
            } else {
                if (!offlineWarningShown) {
                    offlineWarningShown = true
                    baseActivity.showMessageDialog(ResourceUtil.getResources().getString(R.string.res_offlineMessage))
                } else {
                    baseActivity.showMessageDialog(ResourceUtil.getResources().getString(R.string.res_offlineMessage))
                }
            }
        } else {
            //Normal flow
            if (contentLaunched && bean != null && !bean.isSignedOff) {
                //Show alert message to confirm reading
                val mAlertDialog = AlertDialog.Builder(context).create()
                // The item name replaces every "%s" in the confirmation text; a null name makes
                // the !! throw.
                val message = ResourceUtil.getResources().getString(R.string.res_contentConfirmation).replace("%s", bean.name!!)
                mAlertDialog.setTitle(ResourceUtil.getResources().getString(R.string.res_readNUnderstood))
                mAlertDialog.setMessage(message)
                mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, ResourceUtil.getResources().getString(R.string.res_yes), DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                    val config = AppshellConfiguration.getInstance()
                    if (config.isNetworkConnectedActivity) {
                        baseActivity.showProgress(ResourceUtil.getResources().getString(R.string.res_pleaseWait))
                        eSignatureUtil?.startSignatureFlow()
                    } else {
                        baseActivity.showMessageDialog(ResourceUtil.getResources().getString(R.string.res_launchUrlOffline))
                    }
                })
                mAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, ResourceUtil.getResources().getString(R.string.res_no), DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                })
                mAlertDialog.show()
            }
        }
    }

    // Cancelling a signature only hides the progress indicator; the fragment's state is left
    // unchanged.
    override fun onCancel() {
        baseActivity.dismissProgress()
    }

    // Queues a download for the tagged item. It sets the status to 0, maps the assignment to this
    // registration, and builds the download URL from the content context id and the subscription
    // id. The file goes under serverUrl/assignmentId. The status list is reloaded afterwards
    // whether or not a download started.
    override fun onDownloadClicked(button: MaterialButton)
    {
        val bean = button.tag as CourseItem
        val cfg = AppshellConfiguration.getInstance()
        if (cfg.isNetworkConnectedActivity)
        {
            val contentInfo = bean.contentInfo
            contentInfo.hideDownloadForMobile = true
            bean.courseName = classBean?.title
            bean.setDownloadStatus(0)
            AppshellConfiguration.getInstance().addDownloadMapping(bean.assignmentId, resolveRegistrationId())
            baseActivity.showProgress(ResourceUtil.getResources().getString(R.string.please_wait))
            val url = "/Saba/api/content/service/downloadurl/context/" + bean.contentContextId + "/subscription/" + bean.subscriptionId

            val config = AppshellConfiguration.getInstance()
            val downloadDir = AppshellConfiguration.getInstance().serverUrl + "/" + bean.assignmentId
            // Format 3 keeps the content's own extension, and anything else becomes a zip.
            // Encryption adds "_encr" to the name: an unencrypted format-3 file with extension pdf
            // is saved as content.pdf.
            val fileName = if (config.isEncrypted)
            {
                if (contentInfo.contentFormat == 3) "content_encr." +
                        contentInfo.fileExtension else "content_encr.zip"
            }
            else
            {
                if (contentInfo.contentFormat == 3) "content." +
                        contentInfo.fileExtension else "content.zip"
            }
            AppPreferences.getInstance().putString("file_name",fileName)
            var downloadManager = DownloadManager.getInstance()
            try
            {
                if(config.isEncrypted){
                    // For encrypted storage, the manager is keyed with the assignment id, and that
                    // call returns the manager to use for the request.
                    downloadManager = downloadManager.setKey(bean.assignmentId)
                }
                val downloadRequest = downloadManager
                        .createRequest(url, AppshellConfiguration.getInstance().serverUrl + "/" +
                                bean.assignmentId,
                                fileName, bean)

                downloadRequest.setListener(ContentUrlGenerator())
                downloadRequest.setMimeType(bean.contentInfo.title)
                val downloadItem = downloadRequest.toDownload()
                downloadItem.save(context)
                //Create manifest.xml if the type is classic offline
                if (bean.contentInfo.contentFormat == 3) {
                    // downloadDir/fileName is written into the manifest as the resource href.
                    writeImsManifest("$downloadDir/$fileName", downloadDir)
                }
                baseActivity.dismissProgress()
            }
            catch (e: MalformedURLException)
            {
                e.printStackTrace()
                baseActivity.dismissProgress()
                baseActivity.showMessageDialog(ResourceUtil.getResources().getString(R.string.res_something_went_wrong))
            }
            catch (e: Exception)
            {
                e.printStackTrace()
                baseActivity.dismissProgress()
                baseActivity.showMessageDialog(ResourceUtil.getResources().getString(R.string.res_something_went_wrong))
            }
        }
        else
        {
            classAdapter?.notifyDataSetChanged()
            baseActivity.showMessageDialog(ResourceUtil.getResources().getString(R.string.res_offlineMessage))
        }
        loadDownloadedContent()
    }

    // Writes targetDir/imsmanifest.xml, creating the directory first. "&" in the path becomes
    // "&amp;" because the path is placed inside href attributes. Write errors are logged and
    // ignored.
    private fun writeImsManifest(packagename: String, targetDir: String) {
        // Sixteen random bytes form the manifest identifier in hex. BigInteger(1, …) reads them as
        // a positive number, so there is no sign, but leading zero bytes shorten the text.
        val generator = SecureRandom()
        val bytes = ByteArray(16)
        val `val` = packagename.replace("&".toRegex(), "&amp;")
        generator.nextBytes(bytes)
        val buffer = StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n")
        buffer.append("<manifest sabainternal=\"yes\" identifier=\"" + BigInteger(1, bytes).toString(16) + "\" version=\"1.1\" xmlns=\"http://www.imsproject.org/content\">")
        buffer.append("<metadata><schema>IMS Content</schema><schemaversion>1.0</schemaversion></metadata>")
        buffer.append("<organizations default=\"TOC1\"><organization identifier=\"TOC1\"><title>" + "" + "</title>")
        buffer.append("<item identifier=\"A001\" resourceref=\"A001\"><title>" + "" + "</title></item>")
        buffer.append("</organization></organizations>")
        buffer.append("<resources><resource identifier=\"A001\" type=\"webcontent\" masteryScore=\"\" href=\"" + `val` + "\">")
        buffer.append("<file href=\"" + `val` + "\"/></resource></resources></manifest>")
        // Creates the target directory first so that the manifest file can be opened inside it.
        AppshellConfiguration.getInstance().sabaFactory.createSabaFile(targetDir).mkdirs()
        val manifestPath = "$targetDir/imsmanifest.xml"
        val sabaMdmFactory = AppshellConfiguration.getInstance().sabaFactory
        val file = sabaMdmFactory.createSabaFile(manifestPath)
        try {
            val fos = sabaMdmFactory.createSabaFileOutputStream(file)
            try {
                val writer = fos.outputStreamWriter
                writer.write(buffer.toString())
                writer.close()
            } finally {
                fos.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Runs on a worker thread started by observeDownloads. Statuses are keyed by
    // "assignmentId::registrationId" so that the UI thread can keep only this registration's rows.
    // Any exception is logged and the whole batch is dropped.
    private fun buildDownloadMap(list: List<DownloadItem>)
    {
        try
        {
            val map: HashMap<String, Int?> = HashMap(list.size)
            for (item in list)
            {
                val exclusion = ExposeOnlyExclusion()
                val gson = GsonBuilder()
                        .addSerializationExclusionStrategy(exclusion)
                        .addDeserializationExclusionStrategy(exclusion)
                        .create()
                val bean = gson.fromJson<CourseItem>(item.contextJson, CourseItem::class.java)
                map[bean.assignmentId + "::" + bean.registrationId] = item.status
            }
            activity?.runOnUiThread {
                try
                {
                    applyDownloadStatus(map)
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    // Merges into downloadProgress without clearing it, unlike loadDownloadedContent, so statuses
    // already shown for assignments missing from this batch remain. For example, "A1::R9" with R9
    // as the current registration sets A1 to that row's status.
    private fun applyDownloadStatus(map: HashMap<String, Int?>)
    {
        DebugLog.logLong("ClassDetailFragment", "postDownloadCompletion ---> ")
        for (mapKey in map.keys)
        {
            // key format: assignmentId::registrationId
            val key = "::".toRegex().split(mapKey, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Only keys whose registration part equals this screen's registration id are applied;
            // a null status is skipped.
            if (key[1] == resolveRegistrationId())
            {
                val status = map[mapKey]
                if (status != null) downloadProgress[key[0]] = status
            }
        }
        if (downloadProgress.size > 0)
        {
            notifyAdapterChanged()
        }
    }

    // Binds the class detail over the header that bindClassHeader drew, and returns early for
    // null. It also wires the summary expander, the overflow menu, the retake button and the
    // location link, and lays out as many as five instructors.
    private fun bindClassInfo(bean: EnrollmentDetail?)
    {
        if (bean == null)
        {
            return
        }
        rootView.findViewById<AppCompatTextView>(R.id.textViewClassName).text = bean.title
        if (bean.courseVersion == null)
        {
            rootView.findViewById<AppCompatTextView>(R.id.textViewClassVersion).text = ResourceUtil.getResources().getString(R.string.res_notAvailable)
        }
        else
        {
            rootView.findViewById<AppCompatTextView>(R.id.textViewVersionTitle).visibility = View.VISIBLE
            rootView.findViewById<AppCompatTextView>(R.id.textViewClassVersion).visibility = View.VISIBLE
            rootView.findViewById<AppCompatTextView>(R.id.textViewClassVersion).text = bean.courseVersion
        }
        // A class whose number the server leaves out reads "Not available", as its version does.
        val classNumber = bean.offeringNumber ?: ResourceUtil.getResources().getString(R.string.res_notAvailable)
        // The recurring label replaces the "ID" text only when the enrollment bean marks the
        // course as recurring.
        val recurringLabel = ResourceUtil.getResources().getString(R.string.res_recurringCourse) + ", "
        // A class without a delivery type shows its number alone.
        val deliveryPrefix = if (bean.deliveryType == null) "" else bean.deliveryType + " \u2022 "
        // With delivery type "Online" and number "C100", this gives "Online • <ID label> C100".
        // The recurring form below gives "Online • <recurring label>, (C100)".
        val classIdText = deliveryPrefix + ResourceUtil.getResources().getString(R.string.res_id) + " " + classNumber
        rootView.findViewById<AppCompatTextView>(R.id.textViewClassId).text = classIdText
        enrollmentDetailBean?.let {
            if (it.isRecurringCourse)
            {
                rootView.findViewById<AppCompatTextView>(R.id.textViewClassId).text =
                        deliveryPrefix + recurringLabel + "(" + classNumber + ")"
            }
        }
        // The arrow turns with the expander, from 0° when collapsed to 180° when fully open.
        // Tapping the summary text acts as tapping the arrow.
        rootView.findViewById<ExpandableLayout>(R.id.summaryExpandableLayout).setOnExpansionUpdateListener { expansionFraction, _ ->
            rootView.findViewById<AppCompatImageView>(R.id.imageViewSummary).rotation = expansionFraction * 180
        }
        rootView
            .findViewById<AppCompatTextView>(R.id.textViewSummary)
            .setOnClickListener { rootView.findViewById<AppCompatImageView>(R.id.imageViewSummary).performClick() }
        rootView
            .findViewById<AppCompatImageView>(R.id.imageViewSummary)
            .setOnClickListener { rootView.findViewById<ExpandableLayout>(R.id.summaryExpandableLayout).toggle() }
        if (enrollmentDetailBean != null && enrollmentDetailBean?.imageUrl != null && enrollmentDetailBean?.imageUrl != "")
        {
            AppshellConfiguration.getInstance().loadImage(rootView.findViewById<CircleImageView>(R.id.imageViewClass), enrollmentDetailBean?.imageUrl)
        }
        else
        {
            val offeringId = bean.classId
            if (offeringId != null)
            {
                // The first five characters of the class id choose the type label and the icon, so
                // the id must be at least five characters long.
                val prefix = offeringId.substring(0, 5)
                val iconRes = EnrollmentUtils.getIconRes(EnrollmentUtils.getTypeLabel(prefix))
                rootView.findViewById<CircleImageView>(R.id.imageViewClass).setBackgroundResource(iconRes)
            }
        }
        if (enrollmentDetailBean != null && enrollmentDetailBean!!.showWeb20Actions && AppshellConfiguration.getInstance().funcBean.isRatingEnabled)
        {
            rootView.findViewById<AppCompatTextView>(R.id.textViewClassRating).visibility = View.VISIBLE
            // The class's own rating is formatted to one decimal place: an average of 4.5 from 8
            // ratings reads "4.5 • 8" followed by the plural review label.
            val ratingText = String.format("%.1f", bean.averageRating) + " \u2022 " + bean.totalRatings
            val reviewText = if (bean.totalRatings == 1)
                ratingText + " " + ResourceUtil.getResources().getString(R.string.res_review)
            else
                ratingText + " " + ResourceUtil.getResources().getString(R.string.res_reviews)
            rootView.findViewById<AppCompatTextView>(R.id.textViewClassRating).text = reviewText
        }
        else
        {
            rootView.findViewById<AppCompatTextView>(R.id.textViewClassRating).visibility = View.GONE
        }
        // delivery type 200 has no instructor, dates or facility
        val noSchedule = bean.baseDeliveryType == 200
        val startDate = bean.startDate
        val endDate = bean.endDate
        rootView.findViewById<AppCompatTextView>(R.id.textViewStartDate).text =
                if (startDate != null && startDate.timestamp != 0L) startDate.date
                else ResourceUtil.getResources().getString(R.string.res_notApplicable)
        rootView.findViewById<AppCompatTextView>(R.id.textViewEndDate).text =
                if (endDate != null && endDate.timestamp != 0L) endDate.date
                else ResourceUtil.getResources().getString(R.string.res_notApplicable)
        if (noSchedule)
        {
            rootView.findViewById<AppCompatTextView>(R.id.textViewInstructorTitle).visibility = View.GONE
            rootView.findViewById<AppCompatTextView>(R.id.textViewInstructor).visibility = View.GONE
            rootView.findViewById<AppCompatTextView>(R.id.textViewStartDate).visibility = View.GONE
            rootView.findViewById<AppCompatTextView>(R.id.textViewEndDate).visibility = View.GONE
            rootView.findViewById<AppCompatTextView>(R.id.textViewStartDateTitle).visibility = View.GONE
            rootView.findViewById<AppCompatTextView>(R.id.textViewEndDateTitle).visibility = View.GONE
        }
        if (enrollmentDetailBean != null && enrollmentDetailBean?.dueDate != null)
        {
            val dueOn = ResourceUtil.getResources().getString(R.string.res_dueOn)
            val dueDate = enrollmentDetailBean?.dueDate?.date
            // The due date replaces every "%%D%%" placeholder in res_dueOn.
            rootView.findViewById<AppCompatTextView>(R.id.textViewClassDueDate).text =
                    dueOn.replace("%%D%%", dueDate.toString(), false)
        }
        rootView.findViewById<AppCompatTextView>(R.id.textViewLanguage).text = bean.language
        val location: CharSequence? = bean.location
        if (location != null && location.length != 0)
        {
            rootView.findViewById<AppCompatTextView>(R.id.textViewLocation).visibility = View.VISIBLE
            rootView.findViewById<AppCompatTextView>(R.id.textViewLocationTitle).visibility = View.VISIBLE
            rootView.findViewById<AppCompatTextView>(R.id.textViewLocation)
                    .setTextColor(ResourceUtil.getResources().getColor(R.color.colorPrimary))
            rootView.findViewById<AppCompatTextView>(R.id.textViewLocation).setOnClickListener {
                val locationData = bean.locationInfo
                // A geo URI whose query is the encoded address lets an installed maps app search
                // for that address.
                val uri = Uri.parse("geo:0,0?q=" + Uri.encode(locationData.address))
                val intent = Intent("android.intent.action.VIEW", uri)
                activity?.startActivity(intent)
            }
        }
        else
        {
            rootView.findViewById<AppCompatTextView>(R.id.textViewLocation).visibility = View.GONE
            rootView.findViewById<AppCompatTextView>(R.id.textViewLocationTitle).visibility = View.GONE
        }
        rootView.findViewById<AppCompatTextView>(R.id.textViewLocation).text = location
        var facility: CharSequence? = bean.facility
        if (facility == null || facility.length == 0)
        {
            facility = ResourceUtil.getResources().getString(R.string.res_notApplicable)
        }
        rootView.findViewById<AppCompatTextView>(R.id.textViewFacility).text = facility
        // The facility row is hidden only when the facility is missing and the delivery type has
        // no schedule.
        if (facility == ResourceUtil.getResources().getString(R.string.res_notApplicable) && noSchedule)
        {
            rootView.findViewById<AppCompatTextView>(R.id.textViewFacility).visibility = View.GONE
            rootView.findViewById<AppCompatTextView>(R.id.textViewFacilityTitle).visibility = View.GONE
        }
        rootView.findViewById<AppCompatTextView>(R.id.textClassStatus).text = bean.statusDescription
        // no status, no empty outline
        rootView.findViewById<AppCompatTextView>(R.id.textClassStatus).visibility =
                if (bean.statusDescription.isNullOrEmpty()) View.GONE else View.VISIBLE
        // getButtonStyle supplies the status badge's drawable as first and its text colour as
        // second.
        val statusStyle = LearningStatus.getButtonStyle("COURSE", bean.enrollmentStatus, false)
        rootView.findViewById<AppCompatTextView>(R.id.textClassStatus).background =
                ResourceUtil.getResources().getDrawable(statusStyle.first, null)
        rootView.findViewById<AppCompatTextView>(R.id.textClassStatus)
                .setTextColor(ResourceUtil.getResources().getColor(statusStyle.second))
        // Allowed actions show the overflow button, whose only menu item is Drop.
        if (bean.actionAllowed)
        {
            rootView.findViewById<AppCompatImageButton>(R.id.imageButtonClassDetail).visibility = View.VISIBLE
            rootView.findViewById<AppCompatImageButton>(R.id.imageButtonClassDetail).setOnClickListener { showPopupMenu() }
        }
        else
        {
            rootView.findViewById<AppCompatImageButton>(R.id.imageButtonClassDetail).visibility = View.GONE
        }
        // A launchable class shows the retake button. It stores the class id as pendingOfferingId
        // and asks for confirmation before registering again.
        if (bean.launchable)
        {
            rootView.findViewById<MaterialButton>(R.id.buttonRetake).visibility = View.VISIBLE
            rootView.findViewById<MaterialButton>(R.id.buttonRetake).setOnClickListener {
                DebugLog.logLong("ClassDetailFragment",
                        "retakeButtonOnClick --> enr.getCourseId() = " + bean.courseId + "::enr.getOfferingId() = " + bean.classId)
                pendingOfferingId = bean.classId
                showRetakeDialog()
            }
        }
        else
        {
            rootView.findViewById<MaterialButton>(R.id.buttonRetake).visibility = View.GONE
        }
        val instructors = bean.instructorNames
        val instructorView = rootView.findViewById<AppCompatTextView>(R.id.textViewInstructor)
        if (instructorView != null)
        {
            if (instructors != null)
            {
                // Names follow the map's value order. A single name uses the default title, and
                // two to five fill numbered title and name pairs. Names after the fifth aren't
                // shown.
                val names = instructors.values.toTypedArray()
                if (names.isNotEmpty())
                {
                    if (names.size == 1)
                    {
                        instructorView.text = names[0].toString()
                    }
                    else
                    {
                        val instructorLabel = ResourceUtil.getResources().getString(R.string.res_instructor)
                        for (index in names.indices)
                        {
                            when (index)
                            {
                                0 ->
                                {
                                    rootView.findViewById<AppCompatTextView>(R.id.textViewInstructorTitle).text = instructorLabel + " " + (index + 1)
                                    rootView.findViewById<AppCompatTextView>(R.id.textViewInstructor).text = names[index].toString()
                                }
                                1 ->
                                {
                                    rootView.findViewById<AppCompatTextView>(R.id.textViewInstructorOneTitle).visibility = View.VISIBLE
                                    rootView.findViewById<AppCompatTextView>(R.id.textViewInstructorOne).visibility = View.VISIBLE
                                    rootView.findViewById<AppCompatTextView>(R.id.textViewInstructorOneTitle).text = instructorLabel + " " + (index + 1)
                                    rootView.findViewById<AppCompatTextView>(R.id.textViewInstructorOne).text = names[index].toString()
                                }
                                2 ->
                                {
                                    rootView.findViewById<AppCompatTextView>(R.id.textViewInstructorTwoTitle).visibility = View.VISIBLE
                                    rootView.findViewById<AppCompatTextView>(R.id.textViewInstructorTwo).visibility = View.VISIBLE
                                    rootView.findViewById<AppCompatTextView>(R.id.textViewInstructorTwoTitle).text = instructorLabel + " " + (index + 1)
                                    rootView.findViewById<AppCompatTextView>(R.id.textViewInstructorTwo).text = names[index].toString()
                                }
                                3 ->
                                {
                                    rootView.findViewById<AppCompatTextView>(R.id.textViewInstructorThreeTitle).visibility = View.VISIBLE
                                    rootView.findViewById<AppCompatTextView>(R.id.textViewInstructorThree).visibility = View.VISIBLE
                                    rootView.findViewById<AppCompatTextView>(R.id.textViewInstructorThreeTitle).text = instructorLabel + " " + (index + 1)
                                    rootView.findViewById<AppCompatTextView>(R.id.textViewInstructorThree).text = names[index].toString()
                                }
                                4 ->
                                {
                                    rootView.findViewById<AppCompatTextView>(R.id.textViewInstructorFourTitle).visibility = View.VISIBLE
                                    rootView.findViewById<AppCompatTextView>(R.id.textViewInstructorFour).visibility = View.VISIBLE
                                    rootView.findViewById<AppCompatTextView>(R.id.textViewInstructorFourTitle).text = instructorLabel + " " + (index + 1)
                                    rootView.findViewById<AppCompatTextView>(R.id.textViewInstructorFour).text = names[index].toString()
                                }
                            }
                        }
                    }
                }
                else
                {
                    instructorView.text = ResourceUtil.getResources().getString(R.string.res_notAvailable)
                }
            }
        }
        else
        {
            rootView.findViewById<AppCompatTextView>(R.id.textViewInstructor).visibility = View.GONE
            rootView.findViewById<AppCompatTextView>(R.id.textViewInstructorTitle).visibility = View.GONE
        }
        rootView.findViewById<AppCompatTextView>(R.id.textViewLanguage).text = bean.language
        // On phones, the summary divider is hidden when the facility, location and
        // third-instructor titles are all gone, if the layout has that divider.
        if (!AppshellConfiguration.getInstance().isTablet)
        {
            if (rootView.findViewById<AppCompatTextView>(R.id.textViewFacilityTitle).visibility == View.GONE
                    && rootView.findViewById<AppCompatTextView>(R.id.textViewLocationTitle).visibility == View.GONE
                    && rootView.findViewById<AppCompatTextView>(R.id.textViewInstructorTwoTitle).visibility == View.GONE
                    && rootView.findViewById<View>(R.id.dividerSummary) != null)
            {
                rootView.findViewById<View>(R.id.dividerSummary).visibility = View.GONE
            }
        }
    }

    private fun setToolbarTitle() {
        // In master-detail mode, this fragment doesn't set the title.
        if (!fromMasterDetail)
        {
            showActivityMessage(ResourceUtil.getResources().getString(R.string.res_classDetail), true)
        }
    }

    // Reads the value as minutes and returns hours:minutes, each truncated and padded to two
    // digits. For example, 135 gives 2.25 hours, so "02", and 135 % 60 = 15, so "02:15". Values of
    // 100 hours or more give three hour digits.
    private fun formatDuration(duration: Float): String {
        val h = duration / (60f)
        val rh = h.toInt()
        val hStr = if (rh > 0) String.format("%02d", rh) else "00"
        val min = duration % (60f)
        val rmin = min.toInt()
        val minStr = if (rmin > 0) String.format("%02d", rmin) else "00"
        return "$hStr:$minStr"
    }

    // Hides the related-goals header and arrow when told to, or when relatedGoals is null or
    // empty. Otherwise it wires the expander, reveals the separator, header and arrow, and sets
    // the list adapter. Tapping a goal opens GoalDetailFragment with its actId as "GoalId".
    private fun setupRelatedGoals(hideRelatedGoals: Boolean, header: Int) {
        if (hideRelatedGoals) {
            rootView.findViewById<AppCompatTextView>(R.id.textViewRelatedGoals).visibility = View.GONE
            rootView.findViewById<AppCompatImageView>(R.id.imageViewRelatedGoals).visibility = View.GONE
            return
        }
        rootView.findViewById<ExpandableLayout>(R.id.relatedGoalsExpandableLayout).setOnExpansionUpdateListener {
            expansionFraction, _ -> rootView.findViewById<AppCompatImageView>(R.id.imageViewRelatedGoals).rotation = 180 * expansionFraction
        }
        rootView
            .findViewById<AppCompatImageView>(R.id.imageViewRelatedGoals)
            .setOnClickListener { rootView.findViewById<ExpandableLayout>(R.id.relatedGoalsExpandableLayout).toggle() }
        rootView
            .findViewById<AppCompatTextView>(R.id.textViewRelatedGoals)
            .setOnClickListener { rootView.findViewById<AppCompatImageView>(R.id.imageViewRelatedGoals).performClick() }
        if (relatedGoals == null) {
            rootView.findViewById<AppCompatTextView>(R.id.textViewRelatedGoals).visibility = View.GONE
            rootView.findViewById<AppCompatImageView>(R.id.imageViewRelatedGoals).visibility = View.GONE
        }
        else if (relatedGoals!!.size == 0) {
            rootView.findViewById<AppCompatTextView>(R.id.textViewRelatedGoals).visibility = View.GONE
            rootView.findViewById<AppCompatImageView>(R.id.imageViewRelatedGoals).visibility = View.GONE
        }
        else {
            rootView.findViewById<View>(R.id.relatedGoalSeparator).visibility = View.VISIBLE
            rootView.findViewById<AppCompatTextView>(R.id.textViewRelatedGoals).visibility = View.VISIBLE
            rootView.findViewById<AppCompatImageView>(R.id.imageViewRelatedGoals).visibility = View.VISIBLE
            if (relatedGoalsAdapter == null) {
                relatedGoalsAdapter = ConnectedGoalAdapter(relatedGoals!!, object : Callback2<ConnectedGoalBean> {
                    override fun accept(item: ConnectedGoalBean) {
                        val args = Bundle(1)
                        args.putString("GoalId", item.actId)
                        val goalFragment = GoalDetailFragment()
                        goalFragment.arguments = args
                        FragmentUtil.replaceInContainerWithBackStack(activity!!.supportFragmentManager, goalFragment)
                    }
                })
            }
            rootView
                .findViewById<RecyclerView>(R.id.recycleViewRelatedGoals)
                .adapter = relatedGoalsAdapter
        }
    }

    companion object {
        /**
         * Builds a fragment from an enrollment bean's JSON. The pin arguments are stored only when
         * attendancePin is true. shouldUseCache is left unset, so onCreate reads it as true.
         */
        fun newInstance(enrollmentBean: String, mobileCompatible: Boolean,
                        attendancePin: Boolean, sessionId: String?, fromMasterDetail: Boolean): ClassDetailFragment {
            val fragment = ClassDetailFragment()
            val args = Bundle()
            args.putString("enrollment_bean", enrollmentBean)
            args.putBoolean("is_mobile_compatible", mobileCompatible)
            if (attendancePin) {
                args.putBoolean("is_attendance_pin", attendancePin)
                args.putString("session_id", sessionId)
            }
            args.putBoolean("isFromMasterDetail", fromMasterDetail)
            fragment.arguments = args
            return fragment
        }

        /**
         * Builds a fragment from a registration id alone. With no bean argument, onActivityCreated
         * looks up the enrollment in the configuration, and useCache decides whether the first
         * load reads the cached class.
         */
        fun newInstanceForRegistration(regId: String, attendancePin: Boolean, sessionId: String?, fromMasterDetail: Boolean, useCache: Boolean): ClassDetailFragment {
            val args = Bundle()
            args.putString("registration_id", regId)
            if (attendancePin) {
                args.putBoolean("is_attendance_pin", attendancePin)
                args.putString("session_id", sessionId)
            }
            args.putBoolean("isFromMasterDetail", fromMasterDetail)
            args.putBoolean("shouldUseCache", useCache)
            val fragment = ClassDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
