/*
 * Turns a list of GoalDetailData into RecyclerView rows of two kinds: a goal card for entries
 * without goalProgress and a comment row for entries that have it. getItemViewType picks the kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the holder that
 * comes back. A goal card is built from goalBasic attributes, the parent and child goals in
 * goalStructure, and the learning items in goalAssociation, which go to a nested horizontal list.
 * Button taps on the card read values from goalBasic when they happen and pass them to
 * GoalDetailListener. A comment row joins the progress percent, the comment, the date and the time
 * into styled text.
 */
package app.goals.detail

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.goal.detail.model.GoalDetailData
import app.goal.detail.model.GoalDetailResponse
import com.garrinix.spcvems.R
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.CircleImageView
import com.garrinix.util.ExpandableLayout
import com.garrinix.util.ResourceUtil
import com.garrinix.util.SummaryViews
import com.garrinix.util.custom_ui.ExpandableTextView

/**
 * this adapter of goal detail page
 */

class GoalDetailAdapter(private val goalDetailList: List<GoalDetailData>,
                        private val context: Context,
                        private val listener: GoalDetailListener,
                        private val learningListener: GoalActivityAdapter.OnActivityClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These are the only two type codes that getItemViewType returns; onCreateViewHolder treats
     * any code other than goalViewType as a comment row.
     */
    private var goalViewType = 0
    private val commentViewType = 1

    /**
     * The inflated view is not attached to viewGroup (false), because RecyclerView adds item views
     * itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        return if (viewType == goalViewType) {
            val view = inflater.inflate(R.layout.goal_detail, viewGroup, false)
            GoalViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.goal_detail_comments, viewGroup, false)
            CommentViewHolder(view)
        }
    }

    /**
     * An entry with a non-null goalProgress becomes a comment row. Every other entry becomes a
     * goal card, including one whose parts are all null.
     */
    override fun getItemViewType(position: Int): Int {
        val goalDetail = goalDetailList.get(position)
        return if (goalDetail.goalProgress != null) {
            commentViewType
        } else {
            goalViewType
        }
    }

    override fun getItemCount(): Int {
        return goalDetailList.size
    }


    /**
     * The branch is chosen by holder class, not by viewType. Holders are created from
     * getItemViewType, so the data at a position matches its holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GoalViewHolder) {
            val goalDetail = goalDetailList[position]
            val goalBasic = goalDetail.goalBasic
            if (goalBasic != null) {
                // Label and value pairs are kept in a fixed display order. Lookups that return
                // null are skipped, so the list only holds the attributes that are present.
                val leftList = ArrayList<Pair<String, String>>()
                goalBasic.lookupAttribute("goalCategory")?.let { leftList.add(it) }
                goalBasic.lookupAttribute("assignedBy")?.let { leftList.add(it) }
                goalBasic.lookupAttribute("startDate")?.let { leftList.add(it) }
                goalBasic.lookupAttribute("createdOn")?.let { leftList.add(it) }
                goalBasic.lookupAttribute("assignedTo")?.let { leftList.add(it) }
                goalBasic.lookupAttribute("goalStatus")?.let { leftList.add(it) }
                goalBasic.lookupAttribute("visibleTo")?.let { leftList.add(it) }
                // toBoolean gives true only for "true" in any letter case, so "false", an empty
                // string or any other text shows the localized "no".
                goalBasic.lookupAttribute("excludeFromReviews")?.also {
                    leftList.add(Pair(
                            it.first, if (it.second.toBoolean())
                        ResourceUtil.getResources().getString(R.string.res_yes)
                    else
                        ResourceUtil.getResources().getString(R.string.res_no)))
                }
                // For example, "NA" is kept as it is and "25" becomes "25%", while "12.5" makes
                // toInt throw, so no weight row is added.
                goalBasic.lookupAttribute("weight")?.also {
                    if (it.second == "NA") {
                        leftList.add(it)
                    } else {
                        try {
                            it.second.toInt()
                            // the % sign is appended only to a numeric weight; other values are skipped
                            leftList.add(Pair(it.first, "${it.second}%"))
                        } catch (_: NumberFormatException) {
                        }
                    }
                }

                // Custom attributes come after the fixed ones, in the list's own order, and a null
                // value shows the localized not-available text.
                for (x in goalBasic.customAttributes) {
                    leftList.add(Pair(x.label,
                            x.value ?: ResourceUtil.getResources().getString(R.string.res_notAvailable)))
                }

                // Holders are reused, so old rows are removed first; without this, rebinding would
                // stack a second section under the first.
                val linearLayout = holder.infoLayout
                linearLayout?.apply {
                    removeAllViews()
                    val appshell = AppshellConfiguration.getInstance()
                    SummaryViews.addListSection(linearLayout, leftList, null, if (appshell.isTablet()) 2 else 4)
                }

                // The arrow turns with the expansion: rotation is 180 times the fraction, so 0
                // gives 0 degrees, 0.5 gives 90 and 1 gives 180.
                holder.summaryLayout.setOnExpansionUpdateListener(object : ExpandableLayout.ExpansionUpdateListener {
                    override fun onExpansionUpdate(expansionFraction: Float, state: Int) {
                        holder.summaryImage.rotation = 180 * expansionFraction
                    }
                })

                holder.summaryImage.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        holder.summaryLayout.toggle()
                    }
                })

                // A tap on the summary label runs the arrow's click handler, so both taps toggle
                // the layout through one path.
                holder.summaryText.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        holder.summaryImage.performClick()

                    }
                })

                // If there is no title attribute, the text is set to null and the TextView shows
                // nothing.
                holder.titleView.text = goalBasic.lookupAttribute("title")?.second
                val shortDescription = goalBasic.lookupAttribute("shortDescription")?.second ?: ""
                // A missing or empty short description hides the view; otherwise its HTML markup
                // is rendered into styled text.
                if (shortDescription.isEmpty()) {
                    holder.descView.visibility = View.GONE
                } else {
                    holder.descView.visibility = View.VISIBLE
                    holder.descView.text = Html.fromHtml(shortDescription)
                }

                // The "%%P%%" token in the localized template is replaced with the raw progress
                // value, for example "40", and "0" when the attribute is missing.
                holder.progressTagView.text = ResourceUtil.getResources().getString(R.string.res_percentCompleted).replace("%%P%%", goalBasic.lookupAttribute("goalProgress")?.second
                        ?: "0")

                // dueDate must be present, because the !! throws a NullPointerException during
                // binding when the lookup returns null.
                holder.dueOnView.text = ResourceUtil.getResources().getString(R.string.res_dueOn).
                replace("%%D%%", goalBasic.lookupAttribute("dueDate")?.second!!)

                // The "view more" link appears only when an HTML description exists, and a tap
                // hands the full HTML string to the listener.
                val htmlDescription = goalBasic.lookupAttribute("htmlDescription")?.second ?: ""
                if (htmlDescription.isEmpty()) {
                    holder.viewMoreView.visibility = View.GONE
                } else {
                    holder.viewMoreView.visibility = View.VISIBLE
                    holder.viewMoreView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            listener.viewMore(htmlDescription)
                        }

                    })
                }
            }

            // The parent label and its text are shown or hidden together; the text is the parent's
            // title value, which may be null.
            val goalStructure = goalDetail.goalStructure
            val parent = goalStructure?.parent
            if (parent != null) {
                holder.parentGoalLabel.visibility = View.VISIBLE
                holder.parentGoalView.visibility = View.VISIBLE

                val aValuePair = parent.attributeList
                holder.parentGoalView.text = aValuePair?.title?.value
            } else {
                holder.parentGoalLabel.visibility = View.GONE
                holder.parentGoalView.visibility = View.GONE
            }
            // Child titles are joined with newlines and no trailing newline, so children A, B and
            // C give "A\nB\nC". Each child must have an attributeList and a title, or the !!
            // throws.
            val children = goalStructure?.children
            if (children != null && children.isNotEmpty()) {
                holder.subGoalLabel.visibility = View.VISIBLE
                holder.subGoalView.visibility = View.VISIBLE

                val sb = StringBuilder()
                for (i in children.indices) {
                    sb.append(children[i].attributeList!!.title!!.value)
                    if (i != children.size - 1) sb.append("\n")
                }
                holder.subGoalView.text = sb.toString()
            } else {
                holder.subGoalLabel.visibility = View.GONE
                holder.subGoalView.visibility = View.GONE
            }

            // The nested adapter and its horizontal LinearLayoutManager are created anew on every
            // bind. The cast needs the learning list to be an ArrayList at runtime, or a
            // ClassCastException is thrown.
            val goalAssociation = goalDetail.goalAssociation
            if (goalAssociation != null) {
                val learning = goalAssociation.learning
                if (learning?.isNotEmpty() == true) {
                    holder.associationLayout.visibility = View.VISIBLE
                    holder.activitiesView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    holder.activitiesView.adapter = GoalActivityAdapter(learning as ArrayList<GoalDetailResponse.GoalDetail.GoalAssociation.GoalLearning>, learningListener)
                } else {
                    holder.associationLayout.visibility = View.GONE
                }
            }


            // This is true if any action key contains the substring GOAL_MARKCOMPLETE, so a longer
            // key that includes it also counts. The loop keeps going after a match.
            var hasMarkComplete = false
            if (goalBasic?.actions != null) {
                for (x in goalBasic.actions!!) {
                    if (x.actionKey.contains("GOAL_MARKCOMPLETE")) {
                        hasMarkComplete = true
                    }
                }
            }

            // The assignmentId is looked up at tap time; if it is missing, markComplete is not
            // called and the tap does nothing.
            if (hasMarkComplete) {
                holder.markCompleteButton.visibility = View.VISIBLE
                holder.markCompleteButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (goalBasic != null) {
                            goalBasic.lookupAttribute("assignmentId")?.second.apply {
                                if (this != null) {
                                    listener.markComplete(this, holder.markCompleteButton!!)
                                }
                            }

                        }
                    }
                })
            } else {
                holder.markCompleteButton.visibility = View.GONE
            }

            // On phones without the mark-complete button, the action row is stacked vertically and
            // the track-progress button is half the screen width, so a 1080 px display gives 540
            // px. Margins and padding are set in raw pixels.
            if (!hasMarkComplete && !AppshellConfiguration.getInstance().isTablet()) {
                holder.actionsLayout.orientation = LinearLayout.VERTICAL
                val displayMetrics = DisplayMetrics()
                AppshellConfiguration.getInstance().activity.windowManager
                        .defaultDisplay.getMetrics(displayMetrics)
                val width = displayMetrics.widthPixels / 2

                val layoutParams = LinearLayout.LayoutParams(
                        width,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.gravity = Gravity.CENTER
                layoutParams.setMargins(10, 12, 10, 5)
                holder.trackProgressButton.layoutParams = layoutParams
                holder.trackProgressButton.gravity = Gravity.CENTER
                holder.trackProgressButton.setPadding(8, 8, 8, 8)
            }

            // Missing values become "0" for progress and "" for status and assignmentId, so the
            // listener always receives non-null strings.
            holder.trackProgressButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (goalBasic != null) {
                        val currentProgress = goalBasic.lookupAttribute("goalProgress")?.second
                                ?: "0"
                        val status = goalBasic.lookupAttribute("goalStatus")?.second
                                ?: ""
                        val assignmentId = goalBasic.lookupAttribute("assignmentId")?.second
                                ?: ""

                        listener.trackProgress(currentProgress, status, assignmentId)
                    }
                }

            })

            // button Actions
            holder.actionsButton.setOnClickListener(object : View.OnClickListener {
                // showActions is called only when an assignmentId exists. It passes
                // goalBasic.actions with !!, which throws if actions is null at tap time.
                override fun onClick(v: View?) {

                    if (goalBasic != null) {
                        val assignmentId = goalBasic.lookupAttribute("assignmentId")?.second

                        if (assignmentId != null) {
                            listener.showActions(goalBasic.actions!!, assignmentId, holder.actionsButton!!)
                        }
                    }
                }
            })

        } else if (holder is CommentViewHolder) {
            // All fields of a comment row come from the attributeList of the entry's goalProgress;
            // a null part leaves the matching text null.
            val goalComment = goalDetailList[position].goalProgress

            val aValuePair = goalComment?.attributeList
            holder.personNameView.text = aValuePair?.actor?.value
            AppshellConfiguration.getInstance().loadImageWithPlaceholder(
                    holder.avatarView,
                    aValuePair?.pictureUrl?.value,
                    R.drawable.profile_thumbnail
            )


            // A value of 75 gives "75% ". The color and bold spans cover the whole string,
            // including its trailing space.
            val percentCompleted = aValuePair?.percentCompleted?.value?.toString()
            val percent = "$percentCompleted% "

            val spannablePercent = SpannableString(percent)
            spannablePercent.setSpan(ForegroundColorSpan(ResourceUtil.getResources().getColor(R.color.colorPrimary)),
                    0, percent.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannablePercent.setSpan(StyleSpan(Typeface.BOLD), 0, percent.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The message reads like "75% • comment text"; only the percent part is styled,
            // because the bullet and the comment are appended after the spans were set.
            val finalMsg = SpannableStringBuilder()
            finalMsg.append(spannablePercent)
            finalMsg.append("\u2022").append(" ")

            finalMsg.append(aValuePair?.comment?.value)

            holder.commentView.setText(finalMsg, TextView.BufferType.NORMAL)

            // The date line is built as "date • time" from the separate date and time attributes.
            val dateString = SpannableString(aValuePair?.commentDate?.value)
            val finalDateMsg = SpannableStringBuilder()
            finalDateMsg.append(dateString)
            finalDateMsg.append(" ").append("\u2022").append(" ")
            finalDateMsg.append(aValuePair?.commentTime?.value)
            holder.dateView.setText(finalDateMsg, TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * receives the actions triggered on the goal detail page
     */

    interface GoalDetailListener {
        /**
         * Every callback is fired from a click handler set in onBindViewHolder, using values read
         * from goalBasic when the tap happens.
         */
        fun markComplete(assignmentId: String, view: View)
        fun trackProgress(currentProgress: String, status: String, assignmentId: String)
        /**
         * showActions receives the full actions list of goalBasic and the actions button that was
         * tapped.
         */
        fun showActions(actions: List<GoalDetailResponse.GoalDetail.GoalBasic.GoalAction>, assignmentId: String, view: View)
        fun viewMore(htmlDescription: String)
    }


    /**
     * Views are looked up once when the holder is created, so rebinding a reused holder does not
     * search the layout again.
     */
    class GoalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.txt_goal_detail_title)
        val progressTagView = itemView.findViewById<TextView>(R.id.tagView_goal_detail)
        val dueOnView = itemView.findViewById<TextView>(R.id.txt_goal_detail_due_on)
        val descView = itemView.findViewById<TextView>(R.id.txt_goal_detail_desc)
        val viewMoreView = itemView.findViewById<TextView>(R.id.btn_goal_detail_desc_view_more)
        val parentGoalView = itemView.findViewById<TextView>(R.id.txt_goal_detail_parent_goal)
        val subGoalView = itemView.findViewById<TextView>(R.id.txt_goal_detail_sub_goal)
        val activitiesView = itemView.findViewById<RecyclerView>(R.id.goal_detail_activities)
        val trackProgressButton = itemView.findViewById<Button>(R.id.btn_goal_detail_track_progress)
        val markCompleteButton = itemView.findViewById<Button>(R.id.btn_goal_detail_mark_complete)
        val parentGoalLabel = itemView.findViewById<TextView>(R.id.lbl_goal_detail_parent_goal)
        val subGoalLabel = itemView.findViewById<TextView>(R.id.lbl_goal_detail_sub_goal)
        val associationLayout = itemView.findViewById<LinearLayout>(R.id.lytGoalAssociationParent)
        val actionsButton = itemView.findViewById<ImageButton>(R.id.btn_goal_detail_actions)
        val actionsLayout = itemView.findViewById<LinearLayout>(R.id.lytGoalDetailActionsParent)
        val infoLayout = itemView.findViewById<LinearLayout>(R.id.linearLayoutInformation)
        val summaryLayout = itemView.findViewById<ExpandableLayout>(R.id.summaryExpandableLayout)
        val summaryImage = itemView.findViewById<AppCompatImageView>(R.id.imageViewSummary)
        val summaryText = itemView.findViewById<AppCompatTextView>(R.id.textViewSummary)


    }

    /**
     * Holds the avatar, name, comment and date views of the goal_detail_comments layout that a
     * comment row fills.
     */
    class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView = itemView.findViewById<CircleImageView>(R.id.goal_detail_comment_circleImageView)
        val personNameView = itemView.findViewById<TextView>(R.id.goal_detail_comment_person_name)
        val commentView = itemView.findViewById<ExpandableTextView>(R.id.goal_detail_comment)
        val dateView = itemView.findViewById<TextView>(R.id.goal_detail_comment_date)
    }
}
