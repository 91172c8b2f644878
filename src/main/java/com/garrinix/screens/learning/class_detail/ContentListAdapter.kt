/*
 * Binds a mixed list of enrollment assignments into a RecyclerView and picks one of four row
 * layouts from each item's runtime type: sessions, review task results, JSON task items, and
 * everything else, which is treated as course content. Content rows take their state from several
 * sources: download status from the map passed in, attempt counts and content records from
 * ContentManager, and flags from AppPreferences and AppshellConfiguration. Binding a content row
 * can also mark finished content dirty and pass its file to handleFile. User actions either open a
 * checklist or task detail fragment in the current activity or go to the ActionListener callbacks.
 * The regId field is shared state: showDetail overwrites it, and the session buttons and
 * ActionClickListener read it later.
 */
package com.garrinix.screens.learning.class_detail

import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.garrinix.model.Content
import com.garrinix.spc.model.ActionInfo
import com.garrinix.spc.model.EnrollmentAssignment
import com.garrinix.spc.model.CourseItem
import com.garrinix.spc.model.EnrollmentDetail
import com.garrinix.spc.model.JsonItem
import com.garrinix.spc.model.ReviewTaskResult
import com.garrinix.spc.model.AssignmentSession
import com.garrinix.spc.model.SessionList
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.EnrollmentUtils
import com.garrinix.util.ResourceUtil
import com.garrinix.util.findFragmentInContainer
import com.garrinix.util.replaceInContainerWithBackStack
import app.content.download.ContentManager
import app.checklist.detail.ChecklistDetailFragment
import app.evaluation.TaskDetailFragment
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

/**
 * Turns off deprecation warnings for the whole class, which calls Html.fromHtml(String) and
 * Fragment.setTargetFragment.
 */
@Suppress("DEPRECATION")
class ContentListAdapter(
    private val contentList: List<EnrollmentAssignment>,
    private val enrollmentDetailBean: EnrollmentDetail?,
    private var regId: String?,
    private val contentDownloadStatusHashmap: HashMap<String, Int>,
    private val listener: ActionListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type ids that getItemViewType returns and onCreateViewHolder matches; they only need to
     * differ from each other.
     */
    private val defaultViewType = 0
    private val sessionViewType = 1
    private val checklistViewType = 2
    private val taskViewType = 3

    /**
     * Each content-row bind reads this again from the SHOW_CDN_LAUNCH preference before using it,
     * so the starting value of false only lasts until the first such bind.
     */
    private var showCdnLaunch = false

    /**
     * Shared store for content records, stored attempt counts and content paths, used by binding,
     * auto-remove and completion handling.
     */
    private val contentDao = ContentManager()
    private val mdmFactory = AppshellConfiguration.getInstance().getmSabaMdmFactory()
    /**
     * When not empty, this prefix and a "::" separator go in front of calendar event titles.
     */
    private var userPrefix = ""

    /**
     * The item's runtime class decides the type, checked in this order. An item that is not a
     * SessionList, ReviewTaskResult or JsonItem gets the default type and is cast to CourseItem in
     * onBindViewHolder, so such items must be CourseItem instances.
     */
    override fun getItemViewType(position: Int): Int {
        return when (contentList[position]) {
            is SessionList -> {
                sessionViewType
            }

            is ReviewTaskResult -> {
                checklistViewType
            }

            is JsonItem -> {
                taskViewType
            }

            else -> {
                defaultViewType
            }
        }
    }

    override fun getItemCount(): Int {
        return contentList.size
    }

    /**
     * Checklist rows and task rows inflate the same item_checklist layout and differ only in their
     * holder class, and that class is what onBindViewHolder uses to tell them apart.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        if (viewType == sessionViewType) {
            val view = inflater.inflate(R.layout.item_session, parent, false)
            return SessionViewHolder(view)
        } else if (viewType == checklistViewType) {
            val view = inflater.inflate(R.layout.item_checklist, parent, false)
            return ChecklistViewHolder(view)
        } else if (viewType == taskViewType) {
            val view = inflater.inflate(R.layout.item_checklist, parent, false)
            return TaskViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_content, parent, false)
            return ContentViewHolder(view)
        }
    }

    /**
     * Looks up the assignment's download status code in the map, where codes 1 and 2 count as
     * downloaded. A missing key returns false at once, and an empty map gives -1, which is also
     * false.
     */
    private fun isDownloaded(assignmentId: String): Boolean {
        val status = if (contentDownloadStatusHashmap.size > 0){
            contentDownloadStatusHashmap[assignmentId] ?: return false
        } else {
            -1
        }
        return (status == 1 || status == 2)
    }

    /**
     * Same lookup as isDownloaded, but codes 3 and 4 count as pending. For example, a map of
     * {a1=3} gives true for a1 and false for any other id.
     */
    private fun isDownloadPending(assignmentId: String): Boolean {

        val status =  if (contentDownloadStatusHashmap.size > 0){
            contentDownloadStatusHashmap[assignmentId] ?: return false
        } else {
            -1
        }
        return (status == 3 || status == 4)
    }

    /**
     * Runs for content rows with completion status 100. Boolean.valueOf is true only for the
     * string "true" in any letter case, so a missing preference leaves the content alone. When the
     * flag is on and a record exists, it clears isDirty and saves. A later bind with status 200 or
     * 400 then passes the !isDirty check in removeContentOnCompletion again.
     */
    private fun deleteDownloadedContent(assignmentId: String?) {
        if (assignmentId != null) {
            val deleteItemOnCompletion = java.lang.Boolean.valueOf(
                AppPreferences.getInstance().getString("deleteContentOnCompletion"))
            if (deleteItemOnCompletion) {
                val content =
                    contentDao.getContent(assignmentId)
                if (content != null) {
                    content.isDirty = false
                    contentDao.updateContent(content)
                }
            }
        }
    }

    /**
     * Branches on the holder class made in onCreateViewHolder and casts the item to the matching
     * model type. This runs on every bind and rebind, so the completion side effects below repeat
     * each time a content row scrolls into view. Holders are recycled between rows, so a view set
     * for one row keeps that state for the next row unless a branch sets it again.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentViewHolder) {
            val item = contentList[position] as CourseItem
            val completionStatus = item.completionStatus
            // Status 100 clears the dirty flag on stored content, and 200 and 400 go through
            // removeContentOnCompletion. Any other code triggers neither.
            when (completionStatus) {
                100 -> {
                    deleteDownloadedContent(item.assignmentId)
                }
                200 -> {
                    removeContentOnCompletion(item)
                }
                400 -> {
                    removeContentOnCompletion(item)
                }
            }

            // Content rows need a non-null enrollmentDetailBean, or the !! throws a
            // NullPointerException. A missing contentInfo makes contentFormat 0 here.
            val suppressScore = enrollmentDetailBean!!.suppressScore
            val useAppProperties = AppshellConfiguration.getInstance()
            val funcMgr = useAppProperties.funcBean
            val undisclosedEnabled = funcMgr.undisclosedEnabled
            val contentInfo = item.contentInfo
            val contentFormat = contentInfo?.contentFormat ?: 0

            val isVisible: Boolean
            val scoreText: String

            // The score shows only when scores are not suppressed and the item has a completion
            // date. The text is the numeric score except when results cannot be viewed and
            // undisclosed mode is on. For example, canViewResults false with undisclosedEnabled
            // true shows res_undisclosed, while canViewResults false with undisclosedEnabled false
            // still shows the score.
            if (!suppressScore) {
                if (item.completedOn != null) {
                    if (enrollmentDetailBean.canViewResults) {
                        scoreText = item.score.toString()
                    } else {
                        if (undisclosedEnabled) {
                            scoreText = ResourceUtil.getResources().getString(
                                R.string.res_undisclosed
                            )
                        } else {
                            scoreText = item.score.toString()
                        }
                    }
                    isVisible = true
                } else {
                    scoreText = ""
                    isVisible = false
                }
            } else {
                scoreText = ""
                isVisible = false
            }
            if (isVisible) {
                holder.scoreTitle.visibility = View.VISIBLE
                holder.scoreText.visibility = View.VISIBLE
                holder.scoreText.text = scoreText
            } else {
                holder.scoreTitle.visibility = View.GONE
                holder.scoreText.visibility = View.GONE
            }
            // A mastery score of exactly 0f hides the passing-score title and value together. Any
            // other value is shown as its Float string, such as 80.0.
            if (item.masteryScore == 0f) {
                holder.passingScoreTitle.visibility = View.GONE
                holder.passingScoreText.visibility = View.GONE
            } else {
                holder.passingScoreTitle.visibility = View.VISIBLE
                holder.passingScoreText.visibility = View.VISIBLE
                holder.passingScoreText.text = item.masteryScore.toString()
            }
            var completedOnText: String? = null
            // The completion date text comes from the date's locale property, and the title and
            // value appear or disappear as a pair.
            if (item.completedOn == null) {
                holder.completedOnTitle.visibility = View.GONE
                holder.completedOnText.visibility = View.GONE
            } else {
                completedOnText = item.completedOn.locale
                holder.completedOnTitle.visibility = View.VISIBLE
                holder.completedOnText.visibility = View.VISIBLE
                holder.completedOnText.text = completedOnText
            }
            val fileExt = contentInfo?.fileExtension
            // Formats 3 and 8 get their own icons. Format 3 is refined further by file extension:
            // pdf and mp4 have their own drawables, and any other or null extension uses the
            // generic file icon. The comparison is case-sensitive, so "PDF" also gets the generic
            // icon. Every other format uses ic_content.
            if (contentFormat == 3) {
                var drawableId = R.drawable.ic_file_selected
                if ("pdf" == fileExt) {
                    drawableId = R.drawable.pdf
                } else if ("mp4" == fileExt) {
                    drawableId = R.drawable.ic_mp4_selected
                }
                holder.icon.setImageResource(drawableId)
            } else if (contentFormat == 8) {
                holder.icon.setImageResource(R.drawable.ic_url_selected)
            } else {
                holder.icon.setImageResource(R.drawable.ic_content)
            }
            holder.title.text = item.name
            //set completed, pending evaluation, passed, failed etc
            holder.contentStatus.text = item.status
            //set required
            var isRequired = ResourceUtil.getResources().getString(R.string.res_no)

            if (item.isRequired) {
                isRequired = ResourceUtil.getResources().getString(R.string.res_yes)
            }
            holder.requiredText.text = isRequired
            //show file size if available
            if (contentInfo != null && contentInfo.fileSize > 0 && (contentFormat == 7 || contentFormat == 3)) {
                holder.contentSizeTitle.visibility = View.VISIBLE
                holder.contentSize.visibility = View.VISIBLE
                // formatFileSize takes the byte count as a Float, and the leading space stays in
                // the displayed text.
                val fileSize = useAppProperties.formatFileSize(contentInfo.fileSize.toFloat())
                val strSize = " $fileSize"
                holder.contentSize.text = strSize
            } else {
                holder.contentSizeTitle.visibility = View.GONE
                holder.contentSize.visibility = View.GONE
            }

            // Set only when a limited attempt count reaches zero or less. Later it decides whether
            // the launch button goes to the listener or is hidden.
            var noAttemptsLeft = false
            // A maxAttempts of 0 is shown as unlimited, and no stored attempt lookup happens.
            if (item.maxAttempts == 0) {
                val strUnlimited = ResourceUtil.getResources().getString(R.string.res_attemptsUnlimited)
                holder.attemptsLeft.visibility = View.VISIBLE
                holder.attemptsLeft.text = strUnlimited
            } else {
                var attemptsLeft: Int
                // The locally stored count is used when it is not -1 and the format is 7, 3 or 8;
                // otherwise the item's attempts field is used. For example, maxAttempts 3,
                // additionalAttempts 1 and a stored count of 2 give 2 left. A stored count of 4
                // gives 0 and shows res_no_content_attempt_available.
                val voffStoredAttempts = contentDao.getAttempts(item.contentContextId, item.subscriptionId)
                if (voffStoredAttempts != -1 &&
                    (contentFormat == 7 || contentFormat == 3 || contentFormat == 8)
                ) {
                    attemptsLeft = item.maxAttempts + item.additionalAttempts - voffStoredAttempts
                } else {
                    attemptsLeft = item.maxAttempts + item.additionalAttempts - item.attempts
                }
                holder.attemptsLeft.visibility = View.VISIBLE
                if (attemptsLeft <= 0) {
                    holder.attemptsLeft.text = """${ResourceUtil.getResources().getString(R.string.res_no_content_attempt_available)}"""
                    noAttemptsLeft = true
                } else {
                    holder.attemptsLeft.text = """$attemptsLeft"""
                }
            }

            //set button visibility depending on whether item is downloadable or downloaded
            if (item.showDownloadLink) {
                holder.notCompatibleText.visibility = View.GONE
                holder.removalText.visibility = View.GONE

                // True when ContentManager already holds this assignment's content. For formats
                // that are never downloaded it is forced to true below, which sends them into the
                // auto-remove message branch.
                var isCdnDeleteable = ContentManager.containsContent(
                    item.assignmentId
                )
                //set tag to the item for download click
                holder.launchButton.tag = item
                holder.downloadButton.tag = item
                var isNonDownloadableFormat = false
                // formats that are never downloaded
                if (contentFormat == 0 || contentFormat == 22 || contentFormat == 11 || contentFormat == 18 ||
                    contentFormat == 17 || contentFormat == 1 ||
                    contentFormat == 16 || contentFormat == 21
                ) {
                    isNonDownloadableFormat = true
                    isCdnDeleteable = true
                }
                showCdnLaunch = java.lang.Boolean.valueOf(
                    AppPreferences.getInstance().getString("SHOW_CDN_LAUNCH"))
                // Launch shows in two cases. The first is a downloadable, stored item whose
                // download is pending. The second is a format that is never downloaded, an item
                // that is not CDN, or a CDN item with SHOW_CDN_LAUNCH true. For example, a CDN
                // item of a downloadable format, with SHOW_CDN_LAUNCH false and nothing pending,
                // is hidden.
                if (!isNonDownloadableFormat && isCdnDeleteable && isDownloadPending(item.assignmentId)) {
                    holder.launchButton.visibility = View.VISIBLE
                } else if (isNonDownloadableFormat || !item.isCdn || item.isCdn && showCdnLaunch) {
                    holder.launchButton.visibility = View.VISIBLE
                } else {
                    holder.launchButton.visibility = View.GONE
                }
                // Format 3 overrides the result above: launch is hidden when the content is not
                // stored in ContentManager, and also when it is stored and its status counts as
                // downloaded.
                if (contentFormat == 3) {
                    if (isCdnDeleteable) {
                        if (isDownloaded(item.assignmentId)) {
                            holder.launchButton.visibility = View.GONE
                        }
                    } else {
                        holder.launchButton.visibility = View.GONE
                    }
                }
                //if device is not compatible then "not compatible" message will be displayed and launch item button should not be displayed
                val eu = AppshellConfiguration.getInstance()
                // If isDeviceAllowed rejects the item's iosCompatibility value, the row loses the
                // launch button and shows the not-compatible text; the reason is logged with the
                // content name.
                val isDeviceCompatible = eu.isDeviceAllowed(contentInfo!!.iosCompatibility)
                if (!isDeviceCompatible) {
                    DebugLog.logLong(
                        "ContentListAdapter",
                        "isDeviceCompatible = " + contentInfo.iosCompatibility + " -- content name = " + item.name
                    )
                    holder.launchButton.visibility = View.GONE
                    holder.notCompatibleText.visibility = View.VISIBLE
                }
                // Content that is stored, or of a never-downloaded format, and not yet counted as
                // downloaded shows the auto-remove countdown. When getAutoRemoveMessage returns
                // text, that text replaces the download button; an empty result only hides the
                // removal text.
                if (!isDownloaded(item.assignmentId)
                    && isCdnDeleteable
                ) {
                    val removalInstructions = getAutoRemoveMessage(item.assignmentId)
                    if (removalInstructions == "") {
                        holder.removalText.visibility = View.GONE
                    } else {
                        holder.downloadButton.visibility = View.GONE
                        holder.removalText.text =
                            Html.fromHtml(removalInstructions)
                        holder.removalText.visibility = View.VISIBLE
                    }
                } else {
                    // Format 7 with hideDownloadForMobile never offers a download here. CDN items
                    // explain why with res_cdn_content_download, and other items show no removal
                    // text.
                    if (contentFormat == 7 && contentInfo.hideDownloadForMobile) {
                        if (item.isCdn) {
                            holder.removalText.text =
                                ResourceUtil.getResources().getString(R.string.res_cdn_content_download)
                            holder.removalText.visibility = View.VISIBLE
                        } else {
                            holder.removalText.visibility = View.GONE
                        }
                        holder.downloadButton.visibility = View.GONE
                    } else {
                        // This check counts only item.attempts, not the stored count used above.
                        // For example, maxAttempts 2, additionalAttempts 0 and attempts 2 give 0
                        // and hide the download button. In this branch, unlimited items
                        // (maxAttempts 0) always reach setupLaunchButton.
                        val additionalAttempts = item.maxAttempts + item.additionalAttempts
                        val attemptsLeft = additionalAttempts - item.attempts
                        if (item.maxAttempts != 0 && attemptsLeft == 0) {
                            holder.downloadButton.visibility = View.GONE
                        } else {
                            setupLaunchButton(holder.downloadButton, item.assignmentId)
                            holder.removalText.visibility = View.GONE
                        }
                    }
                }
                // The listener gets the launch button, tagged with the item, during binding rather
                // than on a tap, so what the launch button does comes from the listener. When no
                // attempts remain, the button is hidden instead.
                if (!noAttemptsLeft) {
                    listener?.onLaunchClicked(holder.launchButton)
                } else {
                    holder.launchButton.visibility = View.GONE
                }
                // Format 17 depends on the video service. When that service is off, both action
                // buttons are hidden and the removal text shows res_videoServiceNotConfigured.
                if(contentFormat == 17){
                    val vFunc = AppshellConfiguration.getInstance().funcBean
                    if(!vFunc.isVideoServiceEnabled) {
                        holder.launchButton.visibility = View.GONE
                        holder.downloadButton.visibility = View.GONE
                        holder.removalText.visibility = View.VISIBLE
                        holder.removalText.text = ResourceUtil.getResources().getString(
                            R.string.res_videoServiceNotConfigured)
                    }

                }
                // Formats 1 and 16 hide download and sign-off here. Sign-off visibility is set
                // again just below from showSignOffLink, which runs after this.
                if (contentFormat == 1 || contentFormat == 16) {
                    holder.downloadButton.visibility = View.GONE
                    holder.signOffButton.visibility = View.GONE
                }
            } else {
                // Without a download link none of the three action buttons is offered; the rest of
                // this branch only decides whether the not-compatible text appears.
                holder.downloadButton.visibility = View.GONE
                holder.signOffButton.visibility = View.GONE
                holder.launchButton.visibility = View.GONE

                //check if the device is compatible, to display 'Not compatible' text
                if (contentInfo == null) {
                    throw NullPointerException()
                }
                val iosCompatibility = contentInfo.iosCompatibility
                // Checked in this order: a format the item does not support, an explicit
                // "notCompatible" value, then EnrollmentUtils.isDeviceVisible. Any of the three
                // shows the not-compatible text.
                val isConentCompatible = item.isSupportedContentFormat(contentInfo.contentFormat)
                if (!isConentCompatible) {
                    holder.notCompatibleText.visibility = View.VISIBLE
                } else if (iosCompatibility != null && iosCompatibility == "notCompatible") {
                    holder.notCompatibleText.visibility = View.VISIBLE
                } else if (!EnrollmentUtils.getInstance()
                        .isDeviceVisible(
                            iosCompatibility
                        )
                ) {
                    holder.downloadButton.visibility = View.GONE
                    holder.notCompatibleText.visibility = View.VISIBLE
                }
            }
            // The sign-off click goes through SignOffClickListener, which reads the CourseItem
            // back from this tag.
            if (item.showSignOffLink) {
                holder.signOffButton.tag = item
                holder.signOffButton.isClickable = true
                holder.signOffButton.setOnClickListener(SignOffClickListener())
                holder.signOffButton.visibility = View.VISIBLE
            } else {
                holder.signOffButton.visibility = View.GONE
            }

            // A signed-off item with a download link shows the disabled signed-off state even when
            // showSignOffLink is false, because showSignedOff makes the button visible.
            if (item.showDownloadLink && item.isSignedOff) {
                showSignedOff(holder.signOffButton)
            }
        } else if (holder is SessionViewHolder) {
            val item = contentList[position] as SessionList
            val completionStatus = item.completionStatus
            // Maps 100, 200 and 400 to the not evaluated, completed and unsuccessful texts; other
            // codes set no status text.
            when (completionStatus) {
                100 -> {
                    holder.contentStatus.text = ResourceUtil.getResources().getText(
                        R.string.res_notEvaluated
                    )
                }
                200 -> {
                    holder.contentStatus.text = ResourceUtil.getResources().getText(
                        R.string.res_completed
                    )
                }
                400 -> {
                    holder.contentStatus.text =
                        ResourceUtil.getResources().getText(R.string.res_unsuccessful)
                }
            }
            val sessionName = item.name
            holder.title.text = sessionName
            // In this branch, session rows are always labelled as required.
            holder.requiredText.text =
                ResourceUtil.getResources().getText(R.string.res_yes)
            val sessionInfoList = item.sessions
            // Only the first session in the list is displayed. With a null or empty list, none of
            // time, room, attendance, the session buttons or the compatibility text is updated.
            if (sessionInfoList != null && sessionInfoList.isNotEmpty()) {
                val sessionInfo = sessionInfoList[0]
                holder.time.visibility = View.VISIBLE
                holder.time.text = sessionInfo.sessionDateTime
                var locationInfo = ""
                val locationList = item.resourceNames
                // Location names are joined with ", ", so ["Room A", "Room B"] becomes "Room A,
                // Room B". A null or empty list shows res_notAvailable, and the result is parsed
                // as HTML.
                if (locationList != null && locationList.isNotEmpty()) {
                    for (i in locationList.indices) {
                        if (i != 0) {
                            locationInfo = "$locationInfo, "
                        }
                        locationInfo += locationList[i]
                    }
                } else {
                    locationInfo =
                        ResourceUtil.getResources().getString(R.string.res_notAvailable)
                }
                holder.room.visibility = View.VISIBLE
                holder.room.text = Html.fromHtml(locationInfo)
                // Attendance can be marked only for an enabled session when the enrollment's
                // statusNumber is 100.
                if (sessionInfo.isEnabled && enrollmentDetailBean != null && enrollmentDetailBean.statusNumber == 100) {
                    holder.buttonMarkAttendance.visibility = View.VISIBLE
                    if (sessionInfo.isSelected) {
                        holder.buttonMarkAttendance.text = ResourceUtil
                            .getResources().getString(R.string.res_attended)
                        holder.buttonMarkAttendance.backgroundTintList =
                            ContextCompat.getColorStateList(holder.itemView.context, R.color.successful)
                        holder.buttonMarkAttendance.setOnClickListener(null)
                        holder.buttonMarkAttendance.isClickable = false

                        // A zero-length AlphaAnimation with fillAfter works as a fixed opacity.
                        // Here 0.5 dims the attended button, and the 1.0 animation in the other
                        // branch restores full opacity on a recycled holder.
                        val animation = AlphaAnimation(0.5f, 0.5f)
                        animation.duration = 0
                        animation.fillAfter = true
                        holder.buttonMarkAttendance.animation = animation
                    }
                    else {
                        holder.buttonMarkAttendance.text = ResourceUtil
                            .getResources().getString(R.string.res_confirm_attendance)
                        holder.buttonMarkAttendance.backgroundTintList =
                            ContextCompat.getColorStateList(holder.itemView.context, R.color.colorPrimary)
                        // The click reads the item again at the position from this bind and passes
                        // it to onAttendClicked.
                        holder.buttonMarkAttendance.setOnClickListener {
                            val obj = contentList[position] as SessionList
                            listener?.onAttendClicked(obj)
                        }
                        holder.buttonMarkAttendance.isClickable = true

                        val animation = AlphaAnimation(1.0f, 1.0f)
                        animation.duration = 0
                        animation.fillAfter = true
                        holder.buttonMarkAttendance.animation = animation
                    }
                } else {
                    holder.buttonMarkAttendance.visibility = View.GONE
                }
                bindSessionButtons(holder.addToCalendarButton, holder.attendButton,
                    holder.qrButton, holder.playbackButton, sessionInfo, item, sessionName, position)

                // The not-compatible label shows only when the enrollment's compatibility is
                // "notCompatible". It then shows for item type 400, or for any other type when the
                // class id contains "virtc".
                var removeViewVisibility = View.GONE
                val enrollmentDetailBean = enrollmentDetailBean
                if (enrollmentDetailBean != null) {
                    if (enrollmentDetailBean.compatibility == "notCompatible") {
                        if (item.type != 400) {
                            if (enrollmentDetailBean.classId.contains("virtc")) {
                                removeViewVisibility = View.VISIBLE
                            }
                        } else {
                            removeViewVisibility = View.VISIBLE
                        }
                    }
                }
                holder.textViewNotCompatible.visibility = removeViewVisibility
            }
        } else if (holder is ChecklistViewHolder) {
            val item = contentList[position] as ReviewTaskResult

            // Every checklist row gets the same icon.
            holder.icon.setImageResource(R.drawable.ic_checklist2)

            // The launch button starts hidden, and its click opens the checklist detail for the
            // tagged item. It becomes visible only if the item has at least one action.
            holder.launchButton.visibility = View.GONE
            holder.launchButton.tag = item
            holder.launchButton.setOnClickListener {
                val obj = it.tag as EnrollmentAssignment
                showDetail(obj)
            }
            val completionStatus = item.completionStatus
            // Unlike session rows, status 200 reads res_successful here.
            when (completionStatus) {
                100 -> {
                    holder.contentStatus.text = ResourceUtil.getResources().getText(
                        R.string.res_notEvaluated
                    )
                }
                200 -> {
                    holder.contentStatus.text = ResourceUtil.getResources().getText(
                        R.string.res_successful
                    )
                }
                400 -> {
                    holder.contentStatus.text =
                        ResourceUtil.getResources().getText(R.string.res_unsuccessful)
                }
            }
            holder.title.text = item.name
            holder.requiredText.text =
                ResourceUtil.getResources().getText(R.string.res_yes)

            // Only the first action is examined, because the loop always breaks after one pass. Id
            // 21 labels the button res_evaluate, and any other id labels it res_view.
            for (actionBean in item.actions) {
                if (actionBean.id == 21) {
                    holder.launchButton.visibility = View.VISIBLE
                    holder.launchButton.setText(ResourceUtil.getResources().getString(R.string.res_evaluate))
                } else {
                    holder.launchButton.visibility = View.VISIBLE
                    holder.launchButton.setText(ResourceUtil.getResources().getString(R.string.res_view))
                }
                break
            }
        }
        else if (holder is TaskViewHolder) {
            val item = contentList[position] as JsonItem

            holder.icon.setImageResource(R.drawable.ic_task_selected)

            holder.launchButton.visibility = View.GONE
            holder.launchButton.tag = item
            // The click opens task detail for the item from this bind rather than reading the tag.
            holder.launchButton.setOnClickListener {
                showTaskDetail(item)
            }
            val completionStatus = item.completionStatus
            when (completionStatus) {
                100 -> {
                    holder.contentStatus.text = ResourceUtil.getResources().getString(
                        R.string.res_notEvaluated
                    )
                }
                200 -> {
                    // Status 200 reads completed only when the item is signed off; otherwise it
                    // reads pending evaluation.
                    if(item.isSignedOff) {
                        holder.contentStatus.text = ResourceUtil.getResources().getString(
                            R.string.res_completed
                        )
                    }
                    else{
                        holder.contentStatus.text = ResourceUtil.getResources().getString(
                            R.string.res_pendingEvaluation
                        )
                    }
                }
                400 -> {
                    holder.contentStatus.text =
                        ResourceUtil.getResources().getString(R.string.res_unsuccessful)
                }
            }
            holder.title.text = item.name
            var isRequired = ResourceUtil.getResources().getString(R.string.res_no)

            if (item.isRequired) {
                isRequired = ResourceUtil.getResources().getString(R.string.res_yes)
            }
            holder.requiredText.text = isRequired
            // The button shows only when the task has at least one action.
            if(item.actions.size!=0){
                holder.launchButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Configures the button passed in, which the bind code calls with the download button. It
     * reads the CourseItem from the button's tag, so the tag must be set before this call.
     */
    private fun setupLaunchButton(button: MaterialButton, assignmentId: String) {
        val courseItem = button.tag as CourseItem
        val contentInfo = courseItem.contentInfo
        val contentFormat = contentInfo.contentFormat
        // These formats never get the button. The list repeats the never-downloaded formats from
        // onBindViewHolder and adds 8, 12 and 13.
        if (contentFormat == 8 || contentFormat == 0 || contentFormat == 22
            || contentFormat == 18 || contentFormat == 17 || contentFormat == 11
            || contentFormat == 12 || contentFormat == 16 || contentFormat == 1
            || contentFormat == 13 || contentFormat == 21
        ) {
            button.visibility = View.GONE
        } else {
            button.visibility = View.VISIBLE
            // A downloaded item gets a disabled button held at half opacity. Otherwise the button
            // is enabled again and any dimming left on a recycled view is cleared.
            if (isDownloaded(assignmentId)) {
                button.isEnabled = false
                val animation = AlphaAnimation(0.5f, 0.5f)
                animation.duration = 0
                animation.fillAfter = true
                button.animation = animation
                val `object` = button.tag
            } else {
                button.isEnabled = true
                button.clearAnimation()
            }
            // On a click the button disables itself and fades to half opacity over 500 ms before
            // the listener is told. A disabled view receives no further clicks, so a second tap
            // while the download starts has no effect.
            button.setOnClickListener(View.OnClickListener { btn ->
                val animation = AlphaAnimation(0.5f, 0.5f)
                btn.isEnabled = false
                animation.duration = 500
                animation.fillAfter = true
                btn.animation = animation
                btn.startAnimation(animation)

                listener?.onDownloadClicked(button)
            })
        }
    }

    /**
     * Opens the checklist detail for the item and overwrites the adapter's regId with the item's,
     * which the session buttons and ActionClickListener read later. Only the first action with id
     * 21, 22 or 23 sets a flag (isAssessmentEnabled, isActivityEnabled or isSCOEnabled), and the
     * scan stops there. For example, action ids [5, 22, 21] set only isActivityEnabled.
     */
    private fun showDetail(item: EnrollmentAssignment){
        val assignmentId = item.assignmentId
        var isSCOEnabled = false
        var isAssessmentEnabled = false
        var isActivityEnabled = false
        regId = item.regId

        for (actionBean in item.actions) {
            val id = actionBean.id
            if (id == 21) {
                isAssessmentEnabled = true
                break
            } else if (id == 22) {
                isActivityEnabled = true
                break
            } else if (id == 23) {
                isSCOEnabled = true
                break
            }
        }
        val au = AppshellConfiguration.getInstance()
        val activity = au.currentActivity
        // A progress indicator is shown before the fragment swap, and this method does not hide
        // it.
        activity.showProgress(ResourceUtil.getResources().getString(R.string.res_loading))

        val launchPenProjectTaskButton = false

        val checklistDetailFragment = ChecklistDetailFragment.newInstance(assignmentId,item.regId, null, isActivityEnabled, isAssessmentEnabled, isSCOEnabled, launchPenProjectTaskButton)
        // The fragment currently in R.id.container becomes the target with request code 319, so
        // results go back to the screen being replaced. The new fragment then replaces it with a
        // back stack entry.
        checklistDetailFragment.setTargetFragment(activity.supportFragmentManager.findFragmentInContainer(
            R.id.container), 319)
        activity.supportFragmentManager.replaceInContainerWithBackStack(checklistDetailFragment)
    }

    /**
     * Follows the same navigation pattern as showDetail, with request code 0, and passes the
     * enrollment's classId, which is null when enrollmentDetailBean is null. Unlike showDetail, it
     * changes neither regId nor the progress indicator.
     */
    private fun showTaskDetail(item: JsonItem) {
        val au = AppshellConfiguration.getInstance()
        val activity = au.currentActivity
        val taskDetailFragment = TaskDetailFragment.newInstance(item.regModuleId, item.regId, item.assignmentId, enrollmentDetailBean?.classId)
        taskDetailFragment.setTargetFragment(activity.supportFragmentManager.findFragmentInContainer(
            R.id.container), 0)
        activity.supportFragmentManager.replaceInContainerWithBackStack(taskDetailFragment)
    }

    /**
     * Builds the text saying when downloaded content will be removed automatically, or returns an
     * empty string. The result is empty when deleteContentAfterDays is missing or not positive,
     * when the content record or its download date is missing, and when the content has expired;
     * expired content is also passed to handleFile.
     */
    private fun getAutoRemoveMessage(assignmentId: String): String {
        val autoRemoveMsgTemplate = ResourceUtil.getResources()
            .getString(R.string.kI18nContentWillBeAutoRemoveDaysHoursMinutes)
        val deleteContentAfterDays =
            AppPreferences.getInstance().getString("deleteContentAfterDays")
        val autoRemoveMsg: String
        if (deleteContentAfterDays != null) {
            val deleteAfterDays = deleteContentAfterDays.toInt()
            if (deleteAfterDays <= 0) {
                return ""
            } else {
                val content =
                    contentDao.getContent(assignmentId)
                if (content != null && content.downloadedOn != null) {
                    // On a shared device, the download time in milliseconds comes from the first
                    // entry with a matching id in the stored JSON list. If no entry matches,
                    // parsing fails, or the device is not shared, it stays 0 and the record's
                    // downloadedOn is used.
                    var downloadedTime: Long = 0

                    if (AppPreferences.getInstance().getString("shared_device") != null
                        && (AppPreferences.getInstance()
                            .getString("shared_device")!!.contains("true", ignoreCase = true))
                    ) {
                        if (AppPreferences.getInstance()
                                .getString("shared_device_downloaded_content") != null
                        ) {
                            try {
                                val jsonObject = JSONObject(
                                    AppPreferences.getInstance()
                                        .getString("shared_device_downloaded_content")
                                )
                                val jsonArray = jsonObject.getJSONArray("list")
                                val length = jsonArray.length()
                                for (i in 0 until length) {
                                    val obj = jsonArray.getJSONObject(i)
                                    if (obj.getString("id") == assignmentId) {
                                        downloadedTime = obj.getLong("date_of_download")
                                        break
                                    }
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }

                    if (downloadedTime == 0L) {
                        val date = content.downloadedOn
                        downloadedTime = date.time
                    }
                    DebugLog.logLong(
                        "ContentListAdapter",
                        "downloadedTime $downloadedTime"
                    )
                    val currentTime = Date().time
                    DebugLog.logLong("ContentListAdapter", "CurrentTime $currentTime")

                    // Elapsed whole days are compared with the limit. On a shared device still
                    // within the limit, the fixed res_contentAvailableOffline text is shown
                    // instead of a countdown.
                    val difference = currentTime - downloadedTime
                    autoRemoveMsg = if ((difference / (1000 * 60 * 60 * 24)).toInt() < deleteAfterDays
                        && (AppPreferences.getInstance()
                            .getString("shared_device") != null)
                        && (AppPreferences.getInstance()
                            .getString("shared_device")!!.contains("true", ignoreCase = true))
                    ) {
                        ResourceUtil.getResources().getString(R.string.res_contentAvailableOffline)
                    } else if ((difference / (1000 * 60 * 60 * 24)).toInt() < deleteAfterDays) {
                        // Remaining time is the limit minus the elapsed time. For example, a 3-day
                        // limit with 1 day 2 h 30 min elapsed leaves 1 day 21 h 30 min, so days is
                        // 1, hours is 21 and minutes is 30.
                        val timeInMilliseconds =
                            deleteAfterDays * 24L * 60 * 60 * 1000 - difference
                        val strDays = ResourceUtil.getResources()
                            .getString(R.string.kI18nASDays)
                        val strDay =
                            ResourceUtil.getResources().getString(R.string.kI18nASDay)
                        val strHours = ResourceUtil.getResources()
                            .getString(R.string.kI18nASHours)
                        val strHour =
                            ResourceUtil.getResources().getString(R.string.kI18nASHour)
                        val strMinutes = ResourceUtil.getResources()
                            .getString(R.string.kI18nASMinutes)
                        val strMinute = ResourceUtil.getResources()
                            .getString(R.string.kI18nASMinute)
                        val dayTemplate = "%%D%%"
                        val hourTemplate = "%%H%%"
                        val minuteTemplate = "%%M%%"
                        val days =
                            (timeInMilliseconds / (1000 * 60 * 60 * 24)).toInt()
                        val hours =
                            (timeInMilliseconds / (1000 * 60 * 60) % 24).toInt()
                        val minutes =
                            (timeInMilliseconds / (1000 * 60) % 60).toInt()
                        var temp: String
                        //Remove Days, Hours, Minutes
                        if (days > 0) {
                            temp = if (days == 1) {
                                autoRemoveMsgTemplate.replace(strDays, strDay)
                            } else {
                                autoRemoveMsgTemplate
                            }
                            temp = temp.replace(dayTemplate, days.toString())
                        } else {
                            temp = autoRemoveMsgTemplate.replace(strDays, "")
                        }
                        if (hours > 0) {
                            if (hours == 1) {
                                temp = temp.replace(strHours, strHour)
                            }
                            temp = temp.replace(hourTemplate, hours.toString())
                        } else {
                            temp = temp.replace(strHours, "")
                        }
                        if (minutes > 0) {
                            if (minutes == 1) {
                                temp = temp.replace(strMinutes, strMinute)
                            }
                            temp = temp.replace(minuteTemplate, minutes.toString())
                        } else {
                            temp = temp.replace(strMinutes, "")
                        }
                        temp
                    } else {
                        // Once elapsed days reach the limit, the MDM factory wraps the content's
                        // path from ContentManager as a file, which is passed to handleFile with
                        // null, and no message is shown.
                        val path = contentDao.getContentPath(
                            content.getSabaId()
                        )
                        val tmpFile = mdmFactory.createSabaFile(path)

                        val appConfig = AppshellConfiguration.getInstance()
                        appConfig.handleFile(tmpFile, null)

                        ""
                    }
                } else {
                    autoRemoveMsg = ""
                }
            }
        } else {
            autoRemoveMsg = ""
        }
        return autoRemoveMsg
    }

    /**
     * Called for content rows with status 200 or 400. On a shared device it does nothing, and
     * content whose id appears in the shared-device download list is also kept. When
     * deleteContentOnCompletion is true, a missing record is created already dirty. A clean record
     * is marked dirty, saved, and its file passed to handleFile. An already dirty record is
     * skipped, so rebinding the same row does not repeat the file handling.
     */
    private fun removeContentOnCompletion(courseItem: CourseItem) {
        if (AppPreferences.getInstance().getString("shared_device") != null
            && (AppPreferences.getInstance()
                .getString("shared_device")!!.contains("true", ignoreCase = true))
        ) {
            //Don't remove the content if it is shared device
        } else {
            val assignmentId = courseItem.assignmentId

            if (AppPreferences.getInstance().getString("shared_device_downloaded_content") != null
            ) {
                try {
                    val jsonObject = JSONObject(
                        AppPreferences.getInstance()
                            .getString("shared_device_downloaded_content")
                    )

                    val jsonArray = jsonObject.getJSONArray("list")
                    val length = jsonArray.length()

                    for (i in 0 until length) {
                        val obj = jsonArray.getJSONObject(i)
                        if (obj.getString("id") == assignmentId) {
                            DebugLog.logLong("ContentListAdapter", "Should not delete")
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            //Delete the content if deleteContentOnCompletion is true
            if (assignmentId != null) {
                val deleteItemOnCompletion = java.lang.Boolean.valueOf(
                    AppPreferences.getInstance().getString("deleteContentOnCompletion"))
                if (deleteItemOnCompletion) {
                    val content =
                        contentDao.getContent(assignmentId)
                    if (content == null) {
                        val newContent = Content()
                        newContent.sabaId = assignmentId
                        newContent.isDirty = true
                        contentDao.updateContent(newContent)
                    } else if (!content.isDirty) {
                        content.isDirty = true
                        contentDao.updateContent(content)
                        val path = contentDao.getContentPath(
                            content.sabaId
                        )
                        val tmpFile = mdmFactory.createSabaFile(path)
                        val appConfig = AppshellConfiguration.getInstance()
                        appConfig.handleFile(tmpFile, null)
                    }
                }
            }
        }
    }

    /**
     * Puts the sign-off button into a fixed signed-off state: visible, relabelled, disabled, not
     * clickable and held at half opacity.
     */
    private fun showSignedOff(holder: MaterialButton){
        holder.visibility = View.VISIBLE
        holder.text = ResourceUtil.getResources().getString(R.string.res_signedOff)
        holder.isEnabled = false
        val animation = AlphaAnimation(0.5f, 0.5f)
        animation.duration = 0
        animation.fillAfter = true
        holder.animation = animation
        holder.setClickable(false)
    }

    /**
     * Chooses between the virtual-session buttons and the calendar and QR buttons for one session
     * row. The enrollment is looked up by the adapter's regId, which showDetail may have replaced
     * with another item's value.
     */
    private fun bindSessionButtons(
        addToCalendarButton: MaterialButton,
        attendButton: MaterialButton,
        qrButton: ImageView,
        playbackButton: MaterialButton,
        sessionInfo: AssignmentSession,
        item: SessionList,
        sessionName: String?,
        position: Int
    ) {
        val useAppProperties = AppshellConfiguration.getInstance()
        val enrollmentBean = useAppProperties.getEnrollmentById(regId)

        var attendActionInfo: ActionInfo? = null
        var playbackActionInfo: ActionInfo? = null

        // Attend and playback appear only when compatibility is exactly "deviceCompatible"; a null
        // enrollmentDetailBean counts as incompatible.
        val isDeviceCompatible = enrollmentDetailBean?.compatibility == "deviceCompatible"
        val sessionOfferingId = enrollmentBean.classId
        // A session counts as virtual when the enrollment's class id contains "virtc" or the
        // item's assignmentType is "VirtualSession".
        if (sessionOfferingId.contains("virtc") || item.assignmentType == "VirtualSession") {
            val sessionActionList = item.actions
            val size = sessionActionList.size
            // An action with id 10 becomes attend and one with id 11 becomes playback. The loop
            // does not stop early, so the last matching action for each id wins.
            for (a in 0 until size) {
                val actionBean = sessionActionList[a]
                if (actionBean.id == 10) {
                    attendActionInfo = sessionActionList[a]
                } else if (actionBean.id == 11) {
                    playbackActionInfo = sessionActionList[a]
                }
            }
            // All four buttons are hidden first, so a recycled holder keeps no buttons from
            // another row. Compatible sessions then show attend or playback only if the matching
            // action exists.
            attendButton.visibility = View.GONE
            playbackButton.visibility = View.GONE
            addToCalendarButton.visibility = View.GONE
            qrButton.visibility = View.GONE
            if (isDeviceCompatible) {
                if (attendActionInfo != null) {
                    attendButton.visibility = View.VISIBLE
                    attendButton.setOnClickListener(ActionClickListener(attendActionInfo))
                }
                if (playbackActionInfo != null) {
                    playbackButton.visibility = View.VISIBLE
                    playbackButton.setOnClickListener(ActionClickListener(playbackActionInfo))
                }
            }
        } else {
            attendButton.visibility = View.GONE
            playbackButton.visibility = View.GONE
            addToCalendarButton.visibility = View.VISIBLE
            if (qrButton != null){
                qrButton.visibility = View.VISIBLE
                // The click passes the item's regId to onLocationClicked.
                qrButton.setOnClickListener {
                    val intArray = IntArray(2)
                    it.getLocationOnScreen(intArray)
                    val regId = item.regId
                    listener?.onLocationClicked(regId)
                }
            }

            // Builds an ACTION_EDIT intent of the calendar event item type with title, beginTime
            // and endTime in milliseconds. The title is userPrefix plus "::" when the prefix is
            // not empty, then sessionName, or the item name when sessionName is null or empty.
            addToCalendarButton.setOnClickListener {
                var mResult = true
                val startDate = sessionInfo.startDate
                val endDate = sessionInfo.endDate
                var eventName = ""
                if (userPrefix != "") {
                    eventName += "$userPrefix::"
                }
                if (!sessionName.isNullOrEmpty()) {
                    eventName += sessionName
                } else {
                    eventName += item.name
                }
                val activity = AppshellConfiguration.getInstance()
                    .currentActivity
                if (startDate != null) {
                    try {
                        val calIntent = Intent(Intent.ACTION_EDIT)
                        calIntent.type = "vnd.android.cursor.item/event"
                        calIntent.putExtra("title", eventName)
                        calIntent.putExtra("beginTime", startDate.timestamp)
                        // A timestamp from endDate is used as it is. Without one the event lasts
                        // 30000 ms, so a start of 1,000,000 gives an end of 1,030,000.
                        val meetingEnd: Long
                        if (endDate != null) {
                            meetingEnd = endDate.timestamp
                        } else {
                            //if end date is null default value 30 sec
                            meetingEnd = startDate.timestamp + 30000
                        }
                        calIntent.putExtra("endTime", meetingEnd)
                        activity.startActivity(calIntent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        mResult = false
                    }
                } else {
                    mResult = false
                }
                // Success only means that startActivity did not throw. A missing start date or any
                // exception shows the failure message.
                if (mResult) {
                    activity.showMessageDialog(ResourceUtil.getResources()
                        .getString(R.string.res_exportMessage))
                } else {
                    activity.showMessageDialog(ResourceUtil.getResources()
                        .getString(R.string.res_exportFailMessage))
                }
            }
        }
    }

    /**
     * Looks up every view of an item_session row once, when the holder is created, so binding only
     * assigns values.
     */
    class SessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon = itemView.findViewById<AppCompatImageView>(R.id.imageView)
        val title = itemView.findViewById<AppCompatTextView>(R.id.textViewTitle)
        val time = itemView.findViewById<AppCompatTextView>(R.id.textViewTime)

        val requiredText = itemView.findViewById<AppCompatTextView>(R.id.textViewRequired)
        val contentStatus = itemView.findViewById<AppCompatTextView>(R.id.textViewContentStatus)
        val room = itemView.findViewById<AppCompatTextView>(R.id.textViewRoom)
        /**
         * These two ids come from com.garrinix.spc.R rather than the app's R.
         */
        val buttonMarkAttendance =
            itemView.findViewById<MaterialButton>(com.garrinix.spc.R.id.btnMarkAttendance)

        val textViewNotCompatible =
            itemView.findViewById<AppCompatTextView>(com.garrinix.spc.R.id.textViewNotCompatible)
        val addToCalendarButton =
            itemView.findViewById<MaterialButton>(R.id.buttonAddToCalender)
        val qrButton = itemView.findViewById<ImageView>(R.id.imageButtonQR)
        val attendButton = itemView.findViewById<MaterialButton>(R.id.buttonAttend)
        val playbackButton = itemView.findViewById<MaterialButton>(R.id.buttonPlayback)

    }

    /**
     * Views of an item_content row. During binding each title and its value are shown or hidden
     * together.
     */
    class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon = itemView.findViewById<AppCompatImageView>(R.id.imageView)
        val title = itemView.findViewById<AppCompatTextView>(R.id.textViewTitle)
        val attemptsLeft = itemView.findViewById<AppCompatTextView>(R.id.textViewAttemptsLeft)

        val requiredText = itemView.findViewById<AppCompatTextView>(R.id.textViewRequired)
        val contentStatus = itemView.findViewById<AppCompatTextView>(R.id.textViewContentStatus)
        val contentSize = itemView.findViewById<AppCompatTextView>(R.id.textViewContentSize)
        val completedOnText =
            itemView.findViewById<AppCompatTextView>(R.id.textViewContentCompletedOn)
        val scoreText = itemView.findViewById<AppCompatTextView>(R.id.textViewScore)
        val passingScoreText =
            itemView.findViewById<AppCompatTextView>(R.id.textViewPassingScore)

        val launchButton = itemView.findViewById<MaterialButton>(R.id.buttonContentLaunch)
        val downloadButton = itemView.findViewById<MaterialButton>(R.id.buttonContentDownload)
        val signOffButton = itemView.findViewById<MaterialButton>(R.id.buttonContentSignOff)
        val removalText = itemView.findViewById<AppCompatTextView>(R.id.textViewContentRemoval)
        val notCompatibleText =
            itemView.findViewById<AppCompatTextView>(R.id.textViewNotCompatible)

        val contentSizeTitle =
            itemView.findViewById<AppCompatTextView>(R.id.textViewContentSizeTitle)
        val completedOnTitle =
            itemView.findViewById<AppCompatTextView>(R.id.textViewContentCompletedOnTitle)
        val scoreTitle = itemView.findViewById<AppCompatTextView>(R.id.textViewScoreTitle)
        val passingScoreTitle =
            itemView.findViewById<AppCompatTextView>(R.id.textViewPassingScoreTitle)
    }

    /**
     * Views of an item_checklist row used for ReviewTaskResult items. TaskViewHolder reads the
     * same ids from the same layout.
     */
    class ChecklistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon = itemView.findViewById<AppCompatImageView>(R.id.imageView)
        val title = itemView.findViewById<AppCompatTextView>(R.id.textViewTitle)

        val requiredText = itemView.findViewById<AppCompatTextView>(R.id.textViewRequired)
        val contentStatus = itemView.findViewById<AppCompatTextView>(R.id.textViewContentStatus)
        val launchButton =
            itemView.findViewById<MaterialButton>(R.id.buttonLaunchChecklist)
    }

    /**
     * Views for JsonItem task rows, taken from the shared item_checklist layout.
     */
    class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon = itemView.findViewById<AppCompatImageView>(R.id.imageView)
        val title = itemView.findViewById<AppCompatTextView>(R.id.textViewTitle)

        val requiredText = itemView.findViewById<AppCompatTextView>(R.id.textViewRequired)
        val contentStatus = itemView.findViewById<AppCompatTextView>(R.id.textViewContentStatus)
        val launchButton =
            itemView.findViewById<MaterialButton>(R.id.buttonLaunchChecklist)
    }

    /**
     * Guards a virtual-session action. The checks run in this order and the first failure shows
     * its message, so a missing meeting app is reported even when offline. The regId check uses
     * the adapter's shared field. Only when every check passes is progress shown and the action
     * passed to onActionClicked.
     */
    private inner class ActionClickListener
        (private val actionBean: ActionInfo) : View.OnClickListener {

        override fun onClick(v: View) {
            val activity = AppshellConfiguration.getInstance().currentActivity
            val au = AppshellConfiguration.getInstance()
            if (!au.isMeetingAppInstalled) {
                activity.showMessageDialog(ResourceUtil.getResources()
                    .getString(R.string.res_noSabaMeeting))
            } else if (!au.isNetworkConnectedActivity) {
                activity.showMessageDialog(ResourceUtil.getResources()
                    .getString(R.string.res_launchVCOffline))
            } else if (regId == null) {
                activity.showMessageDialog(ResourceUtil.getResources()
                    .getString(R.string.res_something_went_wrong))
            } else if (actionBean.url == null) {
                activity.showMessageDialog(ResourceUtil.getResources()
                    .getString(R.string.res_sessionNotStarted))
            } else {
                activity.showProgress(ResourceUtil.getResources()
                    .getString(R.string.res_launchingSabaMeeting))
                listener?.onActionClicked(actionBean)
            }
        }
    }

    /**
     * Sign-off is refused while the current activity has pending sync work. Otherwise the
     * CourseItem from the button's tag is passed on with checkSyncStatus set to true.
     */
    private inner class SignOffClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val activity = AppshellConfiguration.getInstance().currentActivity
            if (activity.pendingSyncCount > 0) {
                activity.showMessageDialog(ResourceUtil.getResources()
                    .getString(R.string.res_syncInProgressSignOff))
            } else {
                val item = v.tag
                val courseItem = item as CourseItem
                listener?.onSignOffClicked(true, courseItem)
            }
        }
    }

    /**
     * Callbacks the host screen implements. The adapter passes the relevant button, action, item
     * or regId to them, and onLaunchClicked runs during binding rather than on a tap.
     */
    interface ActionListener {
        fun onLaunchClicked(button: MaterialButton)
        fun onActionClicked(action: ActionInfo)
        fun onSignOffClicked(checkSyncStatus: Boolean, item: CourseItem)
        fun onAttendClicked(sessionList: SessionList)
        fun onDownloadClicked(button: MaterialButton)
        fun onLocationClicked(regId: String)
    }
}
