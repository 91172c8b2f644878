/*
 * Lists the topics of one check-in conversation in a RecyclerView, with header rows and comment
 * rows. Each topic's pageCount is its view type: 0 gives an empty cell, 1002 and 1003 give a
 * header row that HeaderViewHolder fills from the CheckInConversationBean, and any other value
 * gives a SummaryItemHolder row. Comment rows are editable or read-only according to the
 * conversation's status. While a row is edited, a CommentWatcher stores the text in the adapter's
 * typed map and passes it to the CommentListener. A rebind takes the text from that map first, so
 * an edit survives scrolling.
 */
package app.checkin.ui

import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.assessment.AgendaTopic
import app.assessment.CheckInConversationBean
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import com.garrinix.util.CircleImageView
import com.garrinix.util.DensityScale

class PastCheckInsSummaryAdapter(
    private val mList: ArrayList<AgendaTopic>,
    private val checkInConversationBean: CheckInConversationBean,
    private val pastCheckInsSummaryListener: CommentListener,
    private val spacing: Int,
    private val managerAccess: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Gets every change of a row's comment together with the topic it belongs to, after the text
     * has been stored in typed.
     */
    interface CommentListener {
        fun onCommentChanged(checkInsBean: AgendaTopic, comment: String)
    }

    /** The comment typed on each topic (by name), which its row shows again when it comes back from a scroll. */
    private val typed = HashMap<String?, String>()

    override fun getItemCount() = mList.size

    /**
     * The view type is the topic's pageCount. A topic with pageCount 300 gets view type 300, falls
     * to the else branch below and becomes a SummaryItemHolder that shows the tasks icon.
     */
    override fun getItemViewType(position: Int): Int {
        return mList[position].pageCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> { //empty view
                val rootView: View =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.empty_cell_item, parent, false)
                return CheckInViewHolder(rootView)
            }
            // 1002 and 1003 share one layout; HeaderViewHolder.bind tells them apart by the
            // holder's view type.
            1002 -> {
                val rootView: View =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.past_check_ins_summary_header_footer_item, parent, false)
                return HeaderViewHolder(rootView)
            }
            1003 -> {
                val rootView: View =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.past_check_ins_summary_header_footer_item, parent, false)
                return HeaderViewHolder(rootView)
            }
            else -> {
                val rootView: View =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.past_check_ins_summary_item, parent, false)
                return SummaryItemHolder(rootView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // The empty cell is given twice the adapter's spacing; for example, 8 becomes 16.
            0 -> (holder as CheckInViewHolder).bind(spacing * 2)
            1002, 1003 -> {
                val headerHolder = holder as HeaderViewHolder
                // Headers ignore the topic at this position and draw only from the conversation
                // bean.
                headerHolder.bind(headerHolder.itemViewType, checkInConversationBean, managerAccess)
            }
            else -> (holder as SummaryItemHolder).bind(
                checkInConversationBean,
                mList[position],
                pastCheckInsSummaryListener,
                typed
            )
        }
    }

    /**
     * Fills the shared header layout: 1002 with the conversation time and the other party's code,
     * 1003 with the summary title and the summary comment.
     */
    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(
            viewType: Int,
            checkInConversationBean: CheckInConversationBean,
            managerAccess: Boolean
        ) {

            when (viewType) {
                1002 -> {
                    itemView.findViewById<TextView>(R.id.txtPastCheckInSummaryHeaderText).apply {
                        text = checkInConversationBean.checkInConversationTimeStr
                        // The typeface is set in both branches, plain here and bold for 1003,
                        // since both header types use the same text view of the same layout.
                        typeface = Typeface.DEFAULT
                    }

                    itemView.findViewById<TextView>(R.id.txtPastCheckInSummaryHeaderSubText)
                        .setTextColor(ContextCompat.getColor(itemView.context, R.color.colorItemTime))
                    // With managerAccess, the code of checkInOfPerson goes into
                    // res_with_with_holder; without it, the code of checkInPersonManager does.
                    itemView.findViewById<TextView>(R.id.txtPastCheckInSummaryHeaderSubText).text =
                        AppResources.getResources().getString(R.string.res_with_with_holder)
                            .format(
                                if (managerAccess)
                                    checkInConversationBean.checkInOfPerson.code
                                else
                                    checkInConversationBean.checkInPersonManager.code
                            )
                }

                1003 -> {
                    itemView.findViewById<TextView>(R.id.txtPastCheckInSummaryHeaderText).apply {
                        text =
                            AppResources.getResources()
                                .getString(R.string.res_check_in_summary_title)
                        typeface = Typeface.DEFAULT_BOLD
                    }

                    // A null, empty or all-space summary comment shows res_no_comments instead; a
                    // comment with text is shown as it stands, untrimmed.
                    if (checkInConversationBean.checkInSummaryComment != null && checkInConversationBean.checkInSummaryComment.trim() != "")
                        itemView.findViewById<TextView>(R.id.txtPastCheckInSummaryHeaderSubText).text = checkInConversationBean.checkInSummaryComment
                    else
                        itemView.findViewById<TextView>(R.id.txtPastCheckInSummaryHeaderSubText).text =
                            AppResources.getResources().getString(R.string.res_no_comments)
                }
            }
        }
    }

    class SummaryItemHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        /** The watcher of the topic bound now: a recycled row's field reports to that topic alone. */
        private var watcher: TextWatcher? = null

        /**
         * Holds the topic it was made for and the adapter's typed map, so its edits are always
         * recorded under that one topic.
         */
        class CommentWatcher(private val listener: CommentListener, private val checkInsBean: AgendaTopic, private val typed: HashMap<String?, String>) : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            /**
             * Stores the text under the topic's name before telling the listener, so typed already
             * holds it when onCommentChanged runs and when the row is bound again.
             */
            override fun afterTextChanged(editable: Editable?) {
                typed[checkInsBean.topicName] = editable.toString()
                listener.onCommentChanged(checkInsBean, editable.toString())
            }
        }

        fun bind(
            checkInConversationBean: CheckInConversationBean,
            checkInsBean: AgendaTopic,
            listener: CommentListener,
            typed: HashMap<String?, String>
        ) {
            // The old watcher comes off first, so the setText below cannot send the new topic's
            // text to the last topic this row showed.
            itemView.findViewById<EditText>(R.id.edtCheckInSummaryItemComment).removeTextChangedListener(watcher)

            // A touch going down anywhere on the scroll view focuses the comment field and puts
            // the cursor after its last character. Returning true keeps that down event from the
            // scroll view, while other actions pass on.
            itemView.findViewById<NestedScrollView>(R.id.nScViewPastCheckInSummaryItem).setOnTouchListener{_: View?, event: MotionEvent? ->
                if (event!!.action == MotionEvent.ACTION_DOWN) {
                    itemView.findViewById<EditText>(R.id.edtCheckInSummaryItemComment).requestFocus()
                    itemView.findViewById<EditText>(R.id.edtCheckInSummaryItemComment).setSelection(itemView.findViewById<EditText>(R.id.edtCheckInSummaryItemComment).text.toString().length)
                    true
                } else
                    false
            }

            // Status 200 makes the field editable in a bordered box with margins, and 300 makes it
            // read-only with no border or margins; any other status changes none of these.
            when (checkInConversationBean.checkInConversationStatus) {

                200 -> {

                    itemView.findViewById<EditText>(R.id.edtCheckInSummaryItemComment).isEnabled =
                        true
                    // A new watcher for this topic, added only after the text is set below.
                    watcher = CommentWatcher(listener, checkInsBean, typed)

                    // The margin is DensityScale's scaling of 10 for this context, used on all
                    // four sides of the field.
                    val padding = DensityScale.scaleForDensity(itemView.context, 10)

                    itemView.findViewById<NestedScrollView>(R.id.nScViewPastCheckInSummaryItem).background =
                        AppResources.getResources().getDrawable(
                            R.drawable.rounded_border_material_with_border, null
                        )
                    val layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.setMargins(padding, padding, padding, padding)
                    itemView.findViewById<EditText>(R.id.edtCheckInSummaryItemComment).layoutParams =
                        layoutParams
                }

                300 -> {
                    itemView.findViewById<EditText>(R.id.edtCheckInSummaryItemComment).isEnabled =
                        false

                    val layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Margins go to zero and the background is cleared, so a row last drawn for
                    // status 200 loses its box.
                    layoutParams.setMargins(0, 0, 0, 0)
                    itemView.findViewById<EditText>(R.id.edtCheckInSummaryItemComment).layoutParams =
                        layoutParams
                    itemView.findViewById<NestedScrollView>(R.id.nScViewPastCheckInSummaryItem).background =
                        null
                }
                else -> {
                }
            }

            // With status 300 and a description that is present but blank, the field shows
            // res_no_comments; otherwise, text typed earlier under the topic's name wins over the
            // description. For example, description " " at status 300 shows res_no_comments, while
            // the same topic at status 200 shows its typed text or " ".
            if (checkInsBean.topicDescription != null && checkInsBean.topicDescription!!.trim() == "" && checkInConversationBean.checkInConversationStatus == 300)
                itemView.findViewById<EditText>(R.id.edtCheckInSummaryItemComment).setText(
                    AppResources.getResources().getString(R.string.res_no_comments)
                )
            else
                itemView.findViewById<EditText>(R.id.edtCheckInSummaryItemComment).setText(
                    typed[checkInsBean.topicName] ?: checkInsBean.topicDescription
                )
            // It listens once its topic's text is set, which is no edit of the topic's comment.
            watcher?.let { itemView.findViewById<EditText>(R.id.edtCheckInSummaryItemComment).addTextChangedListener(it) }

            // A null topicType leaves the label empty rather than keeping the last topic's text.
            itemView.findViewById<TextView>(R.id.txtPastCheckInSummaryItemRevisit).text =
                checkInsBean.topicType ?: ""

            // pageCount picks the icon and the title source: 100 goals with activity.goalName, 200
            // skills with resource.skillName, 300 tasks with taskInfo.taskSubject, 400 impressions
            // with materials.impressionComment, and 500 notes with feedback.title. A null part
            // shows no title, and other values change neither icon nor title.
            when (checkInsBean.pageCount) {
                100 -> {

                    itemView.findViewById<CircleImageView>(R.id.imgPastCheckInSummaryItemImg).background =
                        ResourcesCompat.getDrawable(
                            AppResources.getResources(),
                            R.drawable.ic_goals, null
                        )

                    itemView.findViewById<TextView>(R.id.txtPastCheckInSummaryItem).text =
                        checkInsBean.activity?.goalName
                }

                200 -> {

                    itemView.findViewById<CircleImageView>(R.id.imgPastCheckInSummaryItemImg).background =
                        ResourcesCompat.getDrawable(
                            AppResources.getResources(),
                            R.drawable.ic_skills, null
                        )

                    itemView.findViewById<TextView>(R.id.txtPastCheckInSummaryItem).text =
                        checkInsBean.resource?.skillName
                }

                300 -> {

                    itemView.findViewById<CircleImageView>(R.id.imgPastCheckInSummaryItemImg).background =
                        ResourcesCompat.getDrawable(
                            AppResources.getResources(),
                            R.drawable.ic_tasks, null
                        )

                    itemView.findViewById<TextView>(R.id.txtPastCheckInSummaryItem).text =
                        checkInsBean.taskInfo?.taskSubject
                }

                400 -> {

                    itemView.findViewById<CircleImageView>(R.id.imgPastCheckInSummaryItemImg).background =
                        ResourcesCompat.getDrawable(
                            AppResources.getResources(),
                            R.drawable.ic_impressions, null
                        )

                    itemView.findViewById<TextView>(R.id.txtPastCheckInSummaryItem).text =
                        checkInsBean.materials?.impressionComment
                }

                500 -> {

                    itemView.findViewById<CircleImageView>(R.id.imgPastCheckInSummaryItemImg).background =
                        ResourcesCompat.getDrawable(
                            AppResources.getResources(),
                            R.drawable.ic_notes, null
                        )

                    itemView.findViewById<TextView>(R.id.txtPastCheckInSummaryItem).text =
                        checkInsBean.feedback?.title
                }
            }
        }
    }
}
