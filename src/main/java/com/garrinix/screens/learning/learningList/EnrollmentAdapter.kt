/*
 * Binds a list of EnrollmentBean items to RecyclerView rows, one inflated enrollment_template row
 * per item. onCreateViewHolder inflates the row, and EnrollmentViewHolder finds its child views
 * once. onBindViewHolder then fills them from the bean at that position: background, loader,
 * optional action button, icon, ID, source, rating, status style and due date. Because rows are
 * recycled, each section first resets its views before setting them. Action-button and whole-row
 * clicks go to OnEnrollmentActionListener with the bound position and bean, while selectedPosition
 * and compact are set from outside and only show on the next bind.
 */
package com.garrinix.screens.learning.learningList

import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrinix.spc.R.id
import com.garrinix.spc.model.LocalizedDate
import com.garrinix.spc.model.EnrollmentBean
import com.garrinix.spcvems.R
import com.garrinix.util.ResourceUtil
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.EnrollmentUtils
import app.learning.status.LearningStatus

/**
 * Rows follow the order of enrollments, and the item count is its size.
 */
class EnrollmentAdapter(
    private var enrollments: List<EnrollmentBean>,
    mClickHandler: OnEnrollmentActionListener
) :
    RecyclerView.Adapter<EnrollmentAdapter.EnrollmentViewHolder>() {
    /**
     * Every callback receives the adapter position captured at bind time and the bean bound to
     * that row, which the adapter always takes from its list and so is never null here.
     */
    interface OnEnrollmentActionListener {
        fun onEvaluate(
            offeringPosition: Int,
            enrollmentBean: EnrollmentBean?
        )
        fun onRequestEvaluation(
            offeringPosition: Int,
            enrollmentBean: EnrollmentBean?
        )
        fun onLaunchCourse(
            offeringPosition: Int,
            enrollmentBean: EnrollmentBean?
        )
        fun onRegister(offeringPosition: Int, bean: EnrollmentBean?)
        fun onLaunchItem(offeringPosition: Int, enrollmentBean: EnrollmentBean?)
        fun onEnroll(offeringPosition: Int, enrollmentBean: EnrollmentBean?)
        fun onRetakeAlternate(offeringPosition: Int, enrollmentBean: EnrollmentBean)
        fun onRetake(
            offeringPosition: Int,
            enrollmentBean: EnrollmentBean?
        )
    }

    /**
     * Each child view is looked up once per inflated row. The results are stored in non-null
     * properties, so the layout must contain every listed id, or construction throws.
     */
    class EnrollmentViewHolder(rowView: View) : RecyclerView.ViewHolder(rowView) {
        val cell: LinearLayout =
            rowView.findViewById<LinearLayout>(id.offeringCellLearningList)
        val iconView: ImageView =
            rowView.findViewById<ImageView>(id.offeringIconLearningList)
        val nameView: TextView =
            rowView.findViewById<TextView>(id.offeringNameLearningList)
        val ratingView: TextView =
            rowView.findViewById<TextView>(id.offeringRatingLearningList)
        val reviewView: TextView =
            rowView.findViewById<TextView>(id.offeringReviewLearningList)
        val reviewDotView: View =
            rowView.findViewById<View>(id.offeringReviewLearningListDot)
        val idView: TextView =
            rowView.findViewById<TextView>(id.offeringIDLearningList)
        val sourceView: TextView =
            rowView.findViewById<TextView>(id.offeringSourceLearningList)
        val statusView: TextView =
            rowView.findViewById<TextView>(id.offeringStatusLearningList)
        val dueDateView: TextView =
            rowView.findViewById<TextView>(id.offeringDueDateLearningList)
        val actionView: TextView =
            rowView.findViewById<TextView>(id.offeringActionLearningList)
        val loader: ProgressBar =
            rowView.findViewById<ProgressBar>(id.offeringActionLoader)
    }

    private val listener: OnEnrollmentActionListener
    /**
     * Positions start at 0, so -1 means no row is highlighted.
     */
    private var selectedPosition: Int = -1
    private val greyBackground: Drawable
    private val whiteBackground: Drawable
    /**
     * Pixel width of 10 dp, computed once. It is used as the start margin of the source and rating
     * views only when the ID label is visible beside them.
     */
    private val marginStart: Int = ResourceUtil.dpToPx(10).toInt()
    /**
     * When true, the loader stays hidden whatever the bean's action keys are.
     */
    private var compact: Boolean = false

    init {
        listener = mClickHandler
        // Both backgrounds are loaded once, and each row gets its own copy made from their
        // constant state.
        greyBackground = ResourceUtil.getResources().getDrawable(R.drawable.grey_bg_grey_round_border, null)
        whiteBackground = ResourceUtil.getResources().getDrawable(R.drawable.white_bg_grey_round_border, null)
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * Only stores the value and redraws nothing; the highlight moves when the affected rows are
     * bound again.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    override fun getItemCount(): Int {
        return enrollments.size
    }

    override fun onBindViewHolder(holder: EnrollmentViewHolder, position: Int) {
        val bean = enrollments[position]
        val itemType = bean.itemType
        //Reset grey highlight
        val configuration = AppshellConfiguration.getInstance()
        // The grey highlight needs both selection enabled in the configuration and this row's
        // position equal to selectedPosition; every other row gets the white background.
        if (!configuration.isSelectionDisabled() && this.selectedPosition == position) {
            // If the drawable has no constant state, the shared instance itself is set on the row.
            holder.cell.setBackground(greyBackground.constantState?.newDrawable() ?: greyBackground)
        } else {
            holder.cell.setBackground(whiteBackground.constantState?.newDrawable() ?: whiteBackground)
        }
        val possibleActions = bean.actionKeys
        //Reset loader
        if (compact) {
            holder.loader.setVisibility(View.GONE)
        } else {
            if (possibleActions != null) {
                holder.loader.setVisibility(View.GONE)
            } else {
                holder.loader.setVisibility(View.VISIBLE)
            }
        }
        //Reset actionView
        holder.actionView.setVisibility(View.INVISIBLE)
        // With no item type or no action keys the action view stays invisible. Each branch below
        // shows it only when a matching action key is present.
        if (itemType != null && possibleActions != null) {
            when (itemType) {
                "CERTIFICATION", "CURRICULUM" -> {
                    // Either of the first two entries of certCurriculumRegisterPaths is enough to
                    // offer Register.
                    if (possibleActions.contains(EnrollmentUtils.certCurriculumRegisterPaths[0]) || possibleActions.contains(
                            EnrollmentUtils.certCurriculumRegisterPaths[1]
                        )
                    ) {
                        holder.actionView.setText(ResourceUtil.getResources().getString(R.string.register))
                        holder.actionView.setVisibility(View.VISIBLE)
                        holder.actionView.setOnClickListener(View.OnClickListener { v: View? -> listener.onRegister(position, bean) })
                    }
                }
                "CHECKLISTS" -> {
                    var actionText: String? = null
                    var showAction = false
                    // When both checklist actions are present, evaluate wins, because the notify
                    // check is only an else branch.
                    if (possibleActions.contains(EnrollmentUtils.heldChecklistEvaluateAction)) {
                        showAction = true
                        actionText = ResourceUtil.getResources().getString(R.string.res_evaluate)
                        holder.actionView.setOnClickListener(View.OnClickListener { view ->
                            listener.onEvaluate(
                                position,
                                bean
                            )
                        })
                    } else if (possibleActions.contains(EnrollmentUtils.heldChecklistNotifyAction)) {
                        showAction = true
                        actionText = ResourceUtil.getResources().getString(R.string.res_requestEvaluation)
                        holder.actionView.setOnClickListener(View.OnClickListener { view ->
                            listener.onRequestEvaluation(
                                position,
                                bean
                            )
                        })
                    }
                    if (showAction) {
                        holder.actionView.setText(actionText)
                        holder.actionView.setVisibility(View.VISIBLE)
                    }
                }
                "COURSE" -> if (bean.itemStatus == EnrollmentUtils.codeOpen.toString()) {
                    if (possibleActions.contains(EnrollmentUtils.registerActions[3])) {
                        holder.actionView.setText(ResourceUtil.getResources().getString(R.string.res_launch))
                        holder.actionView.setVisibility(View.VISIBLE)
                        holder.actionView.setOnClickListener(View.OnClickListener { v: View? -> listener.onLaunchCourse(position, bean) })
                    }
                } else if (bean.itemStatus == EnrollmentUtils.codeEnroll.toString()
                    || bean.itemStatus == EnrollmentUtils.codeFinished.toString()
                ) {
                    // The entry at index 5 is checked before indices 0 to 2. Both cases show the
                    // same retake label but call different listener methods: onRetake or
                    // onRetakeAlternate.
                    if (possibleActions.contains(EnrollmentUtils.registerActions[5])) {
                        holder.actionView.setText(ResourceUtil.getResources().getString(R.string.res_retake))
                        holder.actionView.setVisibility(View.VISIBLE)
                        holder.actionView.setOnClickListener(View.OnClickListener { v: View? -> listener.onRetake(position, bean) })
                    } else if (possibleActions.contains(EnrollmentUtils.registerActions[0]) || possibleActions.contains(
                            EnrollmentUtils.registerActions[1]
                        ) || possibleActions.contains(
                            EnrollmentUtils.registerActions[2]
                        )
                    ) {
                        holder.actionView.setText(ResourceUtil.getResources().getString(R.string.res_retake))
                        holder.actionView.setVisibility(View.VISIBLE)
                        holder.actionView.setOnClickListener(View.OnClickListener { v: View? -> listener.onRetakeAlternate(position, bean) })
                    }
                } else if (bean.itemStatus == EnrollmentUtils.codeLimit.toString()) {
                    // Index 4 has priority over index 3. In this status, launch goes to
                    // onLaunchItem, not onLaunchCourse as in the open status.
                    if (possibleActions.contains(EnrollmentUtils.registerActions[4])) {
                        holder.actionView.setText(ResourceUtil.getResources().getString(R.string.res_enroll))
                        holder.actionView.setVisibility(View.VISIBLE)
                        holder.actionView.setOnClickListener(View.OnClickListener { v: View? -> listener.onEnroll(position, bean) })
                    } else if (possibleActions.contains(EnrollmentUtils.registerActions[3])) {
                        holder.actionView.setText(ResourceUtil.getResources().getString(R.string.res_launch))
                        holder.actionView.setVisibility(View.VISIBLE)
                        holder.actionView.setOnClickListener(View.OnClickListener { v: View? -> listener.onLaunchItem(position, bean) })
                    }
                }
            }
        }

        //Set Image
        val imageResId: Int = getImageResId(bean)
        // -1 means no icon was found, and the icon view is then cleared.
        if (imageResId != -1) {
            holder.iconView.setBackground(
                ResourceUtil.getResources().getDrawable(imageResId)
            )
        } else {
            holder.iconView.setBackground(null)
        }

        //Set Name
        holder.nameView.setText(bean.itemName)

        //Reset idView
        holder.idView.setVisibility(View.VISIBLE)

        //Set ID
        var itemIdOrItemNumber: String? = null
        // Checklists hide the ID. Certifications and curricula show learningEventId, and every
        // other type, null included, shows offeringPartNumber. For example, an empty or null value
        // gives the ID label followed by the not-available text.
        if (itemType != "CHECKLISTS") {
            if (itemType != null && (itemType == "CERTIFICATION" || itemType == "CURRICULUM")) {
                itemIdOrItemNumber = bean.learningEventId
            } else {
                itemIdOrItemNumber = bean.offeringPartNumber
            }
            if (itemIdOrItemNumber == null || itemIdOrItemNumber == "") {
                holder.idView.setText(
                    ResourceUtil.getResources()
                        .getString(R.string.res_idCaps) + " " + ResourceUtil.getResources()
                        .getString(R.string.res_notAvailable)
                )
            } else {
                holder.idView.setText(ResourceUtil.getResources().getString(R.string.res_idCaps) + " " + itemIdOrItemNumber)
            }
        } else {
            holder.idView.setVisibility(View.GONE)
        }

        //Reset sourceView
        holder.sourceView.setVisibility(View.GONE)
        // The colour is reset because the EVALUATIONS branch below sets a blue text colour, which
        // a recycled row would otherwise keep.
        holder.sourceView.setTextColor(ResourceUtil.getResources().getColor(R.color.textColorPrimary))

        //Set source
        if (itemType != null && (itemType == "CERTIFICATION" || itemType == "CURRICULUM" || itemType == "CHECKLISTS")) {
            // Only the first source is shown. An empty sourceDetails list leaves the source view
            // hidden.
            if (bean.sourceDetails.size > 0) { //Default CERT , CUR , CHECKLISTS to source[0] for display
                holder.sourceView.setText(
                    ResourceUtil.getResources()
                        .getString(R.string.res_source) + " " + bean.sourceDetails[0].displayName
                )
                holder.sourceView.setVisibility(View.VISIBLE)
                val params = holder.sourceView.getLayoutParams() as LinearLayout.LayoutParams
                // This reads the ID visibility set earlier in this same bind, so the ID section
                // must run before this one.
                if (holder.idView.getVisibility() == View.VISIBLE) {
                    params.marginStart = marginStart
                } else {
                    params.marginStart = 0
                }
                holder.sourceView.setLayoutParams(params)
            }
        } else if (itemType != null && itemType == "EVALUATIONS") {
            // Evaluations show evaluationName in blue, with no check on whether it is set.
            holder.sourceView.setText(bean.evaluationName)
            holder.sourceView.setTextColor(ResourceUtil.getResources().getColor(android.R.color.holo_blue_light))
            holder.sourceView.setVisibility(View.VISIBLE)
            val params = holder.sourceView.getLayoutParams() as LinearLayout.LayoutParams
            if (holder.idView.getVisibility() == View.VISIBLE) {
                params.marginStart = marginStart
            } else {
                params.marginStart = 0
            }
            holder.sourceView.setLayoutParams(params)
        }

        //Reset ratingView, reviewView, dot
        holder.ratingView.setVisibility(View.GONE)
        // The review view is reset to INVISIBLE rather than GONE, so it keeps its space in the row
        // even when no rating is shown.
        holder.reviewView.setVisibility(View.INVISIBLE)
        holder.reviewDotView.setVisibility(View.GONE)

        // Set ratingView, reviewView, dot
        if (itemType != null && itemType == "COURSE" && bean.showWeb20Actions) {
            val configurationRating = AppshellConfiguration.getInstance()
            if (configurationRating.getFuncBean().isReviewsEnabled()) {
                holder.ratingView.setVisibility(View.VISIBLE)
                // Formats with one decimal in the default locale; for example, 4.56 gives "4.6"
                // and 3.0 gives "3.0".
                holder.ratingView.setText("" + String.format("%.1f", bean.averageRating))
                holder.reviewView.setVisibility(View.VISIBLE)
                holder.reviewDotView.setVisibility(View.VISIBLE)
                val count: Int = bean.totalPeopleRated
                val text: String =
                    count.toString() + " " + ResourceUtil.getResources().getString(
                        if (count <= 1) R.string.res_review else R.string.res_reviews
                    )
                holder.reviewView.setText(text)
                // The rating view gets the same margin rule as the source view, keyed on whether
                // the ID is visible.
                val params = holder.ratingView.getLayoutParams() as LinearLayout.LayoutParams
                if (holder.idView.getVisibility() == View.VISIBLE) {
                    params.marginStart = marginStart
                } else {
                    params.marginStart = 0
                }
                holder.ratingView.setLayoutParams(params)
            }
        }

        holder.statusView.setText(bean.itemDisplayStatus)
        //Color indicator
        if (itemType != null) {
            // For courses the enrollment status name is used; for every other type the raw
            // itemStatus is passed instead.
            val registerStatus = if (itemType == "COURSE") bean.enrollmentStatusName else bean.itemStatus //Status for Course is read differently compared to others
            // A course counts as expired when its status name is EXPIRED, or when it is recurring
            // and reassigned equals recurringExpiredCode. A certification or curriculum counts as
            // expired when reassigned equals acquiredCode and itemStatus is the expired or
            // expired-pending code.
            val isExpired = (itemType == "COURSE"
                    && (bean.enrollmentStatusName == "EXPIRED"
                    || bean.isRecurringCourse && bean.reassigned == EnrollmentUtils.recurringExpiredCode))
                    || ((itemType == "CERTIFICATION" || itemType == "CURRICULUM") && bean.reassigned == EnrollmentUtils.acquiredCode
                    && (bean.itemStatus == EnrollmentUtils.expiredCode.toString() || bean.itemStatus == EnrollmentUtils.expiredPendingCode.toString()))

            // The first value of the pair is used as a drawable resource for the background, and
            // the second as a colour resource for the text.
            val buttonPair =
                LearningStatus.getButtonStyle(itemType, registerStatus, isExpired)
            holder.statusView.background = ResourceUtil.getResources().getDrawable(buttonPair.first, null)
            holder.statusView.setTextColor(ResourceUtil.getResources().getColor(buttonPair.second))
        }

        //Due Date
        var dueDateText: String? = null
        // The default colour is the unsuccessful one. Branches showing a plain due date or an
        // acquired date switch it to dark grey, while expiry texts keep it.
        var dueDateColor: Int = ResourceUtil.getResources().getColor(R.color.unsuccessful)
        //Reset dueDateView
        holder.dueDateView.setVisibility(View.GONE)

        //Set dueDateView
        if (itemType == "COURSE") {
            // The date for an expired course comes from expiredOnDate when the status name is
            // EXPIRED. Otherwise it comes from previousExpiredOn, which here means a recurring
            // course that has expired.
            if (bean.enrollmentStatusName == "EXPIRED" || (bean.isRecurringCourse && bean.reassigned == EnrollmentUtils.recurringExpiredCode)) {
                val expiryDate: LocalizedDate? = if (bean.enrollmentStatusName == "EXPIRED") bean.expiredOnDate else if (bean.isRecurringCourse && bean.reassigned == EnrollmentUtils.recurringExpiredCode) bean.previousExpiredOn else null
                if (expiryDate != null) {
                    dueDateText =
                        ResourceUtil.getResources().getString(R.string.res_expiredOn) + " " + expiryDate.getLocale()
                } else {
                    dueDateText = null
                }
            } else if (bean.enrollmentStatusName == "COMPLETED_SUCCESSFULLY" || bean.enrollmentStatusName == "COMPLETED_UNSUCCESSFULLY" || bean.enrollmentStatusName == "COMPLETED") {
                // An empty string, unlike null, still makes the due-date view visible, but with no
                // text.
                dueDateText = ""
            } else {
                val dueDate = bean.dueDate
                if (dueDate != null) {
                    val currMillis: Long = System.currentTimeMillis()
                    dueDateText =
                        ResourceUtil.getResources().getString(R.string.res_due_on_small) + " " + dueDate.getLocale()
                    dueDateColor = ResourceUtil.getResources().getColor(R.color.dark_grey)
                    // A date counts as overdue only if it is earlier than now and not today. A
                    // date due earlier today still reads "due on" in dark grey, while a date due
                    // yesterday reads "overdue since" in the unsuccessful colour.
                    if ((dueDate.getTimestamp() < currMillis) && !DateUtils.isToday(
                            dueDate.getTimestamp()
                        )
                    ) {
                        dueDateText =
                            ResourceUtil.getResources().getString(R.string.res_overdueSince) + " " + dueDate.getLocale()
                        dueDateColor = ResourceUtil.getResources().getColor(R.color.unsuccessful)
                    }
                }
            }
        } else if (itemType == "CERTIFICATION" || itemType == "CURRICULUM") {
            // Expired certifications and curricula show previousExpiredOn. This is the same
            // condition that set isExpired above.
            if (bean.reassigned == EnrollmentUtils.acquiredCode && (bean.itemStatus == EnrollmentUtils.expiredCode.toString() || bean.itemStatus == EnrollmentUtils.expiredPendingCode.toString())) {
                val expiryDate = bean.previousExpiredOn
                if (expiryDate != null) {
                    dueDateText =
                        ResourceUtil.getResources().getString(R.string.res_expiredOn) + " " + expiryDate.getLocale()
                } else dueDateText = null
            } else if (bean.itemStatus == EnrollmentUtils.acquiredCode.toString() || bean.itemStatus == EnrollmentUtils.completedCode.toString() || bean.itemStatus == EnrollmentUtils.exemptCode.toString() || bean.reassigned == EnrollmentUtils.acquiredCode) {
                // Reached for acquired, completed or exempt item status, or when reassigned equals
                // acquiredCode without an expired status. It shows the acquired date in dark grey,
                // or nothing when completedOnDate is null.
                val completedOnDate = bean.completedOnDate
                if (completedOnDate != null) {
                    dueDateText =
                        ResourceUtil.getResources().getString(R.string.res_AcquiredOn) + " " + completedOnDate.getLocale()
                    dueDateColor = ResourceUtil.getResources().getColor(R.color.dark_grey)
                } else dueDateText = null
            } else {
                val dueDate = bean.dueDate
                if (dueDate != null) {
                    val currMillis: Long = System.currentTimeMillis()
                    dueDateText =
                        ResourceUtil.getResources().getString(R.string.res_due_on_small) + " " + dueDate.getLocale()
                    dueDateColor = ResourceUtil.getResources().getColor(R.color.dark_grey)
                    if ((dueDate.getTimestamp() < currMillis) && !DateUtils.isToday(
                            dueDate.getTimestamp()
                        )
                    ) {
                        dueDateText =
                            ResourceUtil.getResources().getString(R.string.res_overdueSince) + " " + dueDate.getLocale()
                        dueDateColor = ResourceUtil.getResources().getColor(R.color.unsuccessful)
                    }
                }
            }
        } else if (itemType == "CHECKLISTS" && bean.currentStatus == "COMPLETED") {
            // Completed checklists get an empty but visible due-date view.
            dueDateText = ""
        } else {
            // Covers every other case, including unfinished checklists, evaluations and a null
            // item type, and uses the same due and overdue rules as above.
            val dueDate = bean.dueDate
            if (dueDate != null) {
                val currMillis: Long = System.currentTimeMillis()
                dueDateText =
                    ResourceUtil.getResources().getString(R.string.res_due_on_small) + " " + dueDate.getLocale()
                dueDateColor = ResourceUtil.getResources().getColor(R.color.dark_grey)
                if ((dueDate.getTimestamp() < currMillis) && !DateUtils.isToday(dueDate.getTimestamp())) {
                    dueDateText =
                        ResourceUtil.getResources().getString(R.string.res_overdueSince) + " " + dueDate.getLocale()
                    dueDateColor = ResourceUtil.getResources().getColor(R.color.unsuccessful)
                }
            }
        }
        // Null leaves the view hidden from the reset above; any other text, empty included, shows
        // it.
        if (dueDateText != null) {
            holder.dueDateView.setVisibility(View.VISIBLE)
            holder.dueDateView.setText(dueDateText)
            holder.dueDateView.setTextColor(dueDateColor)
        }
        // Tapping anywhere on the row also calls onEvaluate, the same callback as the checklist
        // evaluate action, with the position captured at this bind.
        holder.itemView.setOnClickListener(View.OnClickListener { view -> listener.onEvaluate(position, bean) })
    }

    /**
     * Only stores the flag; rows already on screen change only when they are bound again.
     */
    fun setCompact(mCompact: Boolean) {
        this.compact = mCompact
    }

    /**
     * viewType is ignored, and every row uses the same layout. The view is inflated with
     * attachToRoot false, because RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EnrollmentViewHolder {
        val context = parent.context
        val layoutForDisplayItems: Int = R.layout.enrollment_template
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(layoutForDisplayItems, parent, false)
        return EnrollmentViewHolder(view)
    }

    /**
     * Returns -1 for a null bean, a null item type, a type label that resolves to null, or a label
     * with no icon. Otherwise it returns the icon resource that EnrollmentUtils maps to the label.
     */
    private fun getImageResId(enrollmentBean: EnrollmentBean?): Int {
        val defaultIcon = -1

        if (enrollmentBean == null) {
            return defaultIcon
        }

        /* Get learning item type from EnrollmentBean */
        val itemType = enrollmentBean.itemType
        if (null == itemType) {
            return defaultIcon
        }

        val offeringId = enrollmentBean.offeringId

        var itemTypeCode: String?

        if (itemType == "COURSE") {
            // A course with a non-empty offeringId takes its type code from that id; only a null
            // or empty id falls back to the item type string.
            if (offeringId != null && offeringId != "") { //Use Offering Id for Item Type for Course
                // For courses the type code is taken from the first five characters of the
                // offering id. A non-empty id shorter than five characters is used whole.
                itemTypeCode = offeringId.take(5)
                itemTypeCode = EnrollmentUtils.getTypeLabel(itemTypeCode)
            } else { //Fallback onto itemType
                itemTypeCode = EnrollmentUtils.getTypeLabel(itemType)
            }
        } else {
            itemTypeCode = EnrollmentUtils.getTypeLabel(itemType)
        }

        if (itemTypeCode == null) {
            return defaultIcon
        }

        // When the label has no icon mapping, it is written to the debug log before -1 is
        // returned.
        if (!EnrollmentUtils.hasIcon(itemTypeCode)) {
            DebugLog.logLong("", "getImageIdForItemType: No entry for item type $itemTypeCode")
            return defaultIcon
        } else {
            return EnrollmentUtils.getIconRes(itemTypeCode)
        }
    }
}
