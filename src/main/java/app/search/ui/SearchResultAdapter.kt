/*
 * Turns a list of search result beans into RecyclerView rows, in one of two layouts picked once at
 * construction from AppshellConfiguration. When isTwoColumnLayout is true, each row shows one
 * bean, and onCreateViewHolder picks an offering, person or resource holder from the view type.
 * When it is false, each row is a TabResultViewHolder that shows the beans at indices 2·position
 * and 2·position+1 side by side. All holders share the adapter's status labels, feature flags,
 * Resources and dot margin, ask the SearchViewModel for icons, header text and course status, and
 * report taps through ResultClickListener.
 */
package app.search.ui

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cookies.ApiConstants
import app.learning.status.LearningStatus
import app.search.model2.SearchResultBean
import app.search.model2.SearchViewModel
import com.garrinix.spc.model.FeatureFlags
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration

/**
 * The adapter keeps the caller's list reference and reads it by index on every count and bind, so
 * a caller that changes the list must notify the adapter before the next layout pass.
 */
class SearchResultAdapter(private val resultsList: ArrayList<SearchResultBean>, private val clickHandler: ResultClickListener, private val searchViewModel: SearchViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read once in init, so the row count, the holder types and the bind path stay fixed for this
     * adapter even if the configuration later changes.
     */
    private val twoColumnLayout : Boolean
    /**
     * Feature flags also come from the configuration; only isRatingEnabled is read, and it gates
     * every rating label in every holder.
     */
    private val funcBean : FeatureFlags
    private val resources : Resources = AppResources.getResources()
    /**
     * Ten density-independent pixels converted to pixels, applied as the start margin of the
     * separator dot whenever a rating or votes label is shown.
     */
    private val marginSpacing : Int = AppResources.dpToPx(10).toInt()
    /**
     * Maps course status codes from searchViewModel.courseStatusMap to display text; lookups are
     * exact and case-sensitive, so a code missing here yields a null label.
     */
    private val statusLabels : HashMap<String, String> = HashMap()

    init {
        twoColumnLayout = AppshellConfiguration.getInstance().isTwoColumnLayout
        funcBean = AppshellConfiguration.getInstance().funcBean

        // populate learning status to label map
        statusLabels[ApiConstants.assignedRecurring] = resources.getString(R.string.res_Assigned)
        statusLabels[ApiConstants.inProgressRecurring] = resources.getString(R.string.res_inProgress)
        statusLabels[ApiConstants.acquiredRecurring] = resources.getString(R.string.res_successful)
        // Reacquisition shows the successful text followed by " : " and the reacquisition-required
        // text, so it is the only label built from two resources.
        statusLabels[ApiConstants.reacquisitionRecurring] = resources.getString(R.string.res_successful) + " : " + resources.getString(R.string.res_courseReacqReq)
        statusLabels["EXPIRED"] = resources.getString(R.string.res_Expired)
        // Several codes share one label, for example NEW and the assigned recurring code both show
        // the assigned text.
        statusLabels["NEW"] = resources.getString(R.string.res_Assigned)
        statusLabels["COMPLETED_SUCCESSFULLY"] = resources.getString(R.string.res_successful)
        statusLabels["COMPLETED_UNSUCCESSFULLY"] = resources.getString(R.string.res_unsuccessful)
        statusLabels["PENDINGAPPROVAL"] = resources.getString(R.string.res_coursePendingApp)
        statusLabels["REGISTERED"] = resources.getString(R.string.res_registered)
        // This mixed-case key is separate from COMPLETED_UNSUCCESSFULLY, though both map to the
        // same unsuccessful text.
        statusLabels["Unsuccessful"] = resources.getString(R.string.res_unsuccessful)
        statusLabels["WAITLISTED"] = resources.getString(R.string.res_courseWaitlisted)
    }

    /**
     * The row count depends on the layout: one row per bean when twoColumnLayout is true,
     * otherwise one row per pair of beans, rounded up.
     */
    override fun getItemCount(): Int {
        return if(twoColumnLayout){
            resultsList.size
        } else {
            // For 5 beans, 5 / 2.0 = 2.5 rounds up to 3 rows, and the last row has only a left
            // cell; for 4 beans there are exactly 2 rows; an empty list gives 0.
            Math.ceil((resultsList.size.toDouble() / 2)).toInt()
        }
    }

    /**
     * Codes the object type as 0 offering-like, 1 person, 2 group, 4 workspace and 3 for
     * everything else; onCreateViewHolder turns 0 and 1 into their own holders and sends every
     * other code to ResourceViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        // A bean with no object type is treated as a generic resource, code 3.
        val objectType = resultsList[position].objectType ?: return 3
        return when(objectType) {
            "OFFERINGTEMPLATE", "CERTIFICATION", "LXPCONTENT_FILE", "LXPCONTENT_VIDEOCONTENT", "LXPCONTENT_URL", "CURRICULUM", "OL", "OFFERING" -> 0 // offering
            "PERSON" -> 1 // person
            "GROUP" -> 2
            "WORKSPACE" -> 4
            else -> 3 // resource
        }
    }

    /**
     * Common base for the single-bean holders so onBindViewHolder can bind them through one cast;
     * TabResultViewHolder does not extend it because it binds a pair of beans.
     */
    abstract class BaseResultViewHolder(inflate: View) : RecyclerView.ViewHolder(inflate) {
        abstract fun bind(searchResultBean: SearchResultBean, clickHandler: ResultClickListener, position: Int, searchViewModel: SearchViewModel)
    }

    /**
     * Builds duration text from a minute count: 0 gives the not-available text, values up to 60
     * stay in minutes, and larger values are split into hours and remaining minutes.
     */
    fun formatDuration(duration: Int) : String {
        return if(duration == 0){
            resources.getString(R.string.res_notAvailable)
        } else {
            // The boundary is inclusive, so 60 prints as 60 minutes rather than 1 hour; negative
            // values also take this branch.
            if(duration <= 60){
                // minutes
                duration.toString() + resources.getString(R.string.min)
            } else {
                // hours
                var formattedDuration = ""
                val hours = duration / 60
                // For 90, hours = 1 and minutes = 30, giving 1 hour 30 minutes; for 120, minutes =
                // 0 and only 2 hours is printed.
                val minutes = (duration % 60)
                formattedDuration = if(minutes == 0){
                    hours.toString() + resources.getString(R.string.hr)
                } else {
                    hours.toString() + resources.getString(R.string.hr) + " " + minutes + resources.getString(R.string.min)
                }
                formattedDuration
            }
        }
    }

    /**
     * Holders are inflated without being attached (attachToRoot false), because RecyclerView
     * attaches them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if(twoColumnLayout){
            when(viewType){
                0 -> OfferingViewHolder(inflater.inflate(R.layout.enrollment_template, parent, false))
                1 -> PersonViewHolder(inflater.inflate(R.layout.search_person_template, parent, false))
                else -> ResourceViewHolder(inflater.inflate(R.layout.search_resource_template, parent, false))
            }
        } else {
            // In the paired layout every row uses one two-cell template, whatever the view type
            // reported by getItemViewType.
            val view = inflater.inflate(R.layout.search_template, parent, false)
            TabResultViewHolder(view)
        }
    }

    /**
     * Both branches test the same flag that onCreateViewHolder used, so each cast matches the
     * holder class created for this adapter.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(twoColumnLayout){
            val viewHolder = holder as BaseResultViewHolder
            val bean = resultsList[position]
            viewHolder.bind(bean, clickHandler, position, searchViewModel)
        } else {
            val viewHolder = holder as TabResultViewHolder
            // The paired holder gets the whole list and the row position, and works out its two
            // bean indices itself.
            viewHolder.bind(resultsList, clickHandler, position, searchViewModel)
        }
    }

    /**
     * Single-bean row for non-offering, non-person results; shows the author line, a date line,
     * and either votes or a rating, chosen by object type.
     */
    inner class ResourceViewHolder(inflate: View) : BaseResultViewHolder(inflate) {
        private val rootView : View
        private val icon : ImageView
        private val name : TextView
        private val author : TextView
        private val dueDate : TextView
        private val rating : TextView
        private val dot : View
        private val votes : TextView
        /**
         * Resolved once when the holder is created and embedded in the author markup on each bind.
         */
        private val primaryColor : Int

        init {
            rootView = itemView
            icon = itemView.findViewById(R.id.resourceIconSearchList)
            name = itemView.findViewById(R.id.resourceNameSearchList)
            author = itemView.findViewById(R.id.resourceAuthorSearchList)
            dueDate = itemView.findViewById(R.id.resourceDueDateSearchList)
            rating = itemView.findViewById(R.id.resourceRatingSearchList)
            dot = itemView.findViewById(R.id.resourceDotSearchList)
            votes = itemView.findViewById(R.id.resourceVotesSearchList)
            primaryColor = resources.getColor(R.color.colorPrimary)
        }

        override fun bind(searchResultBean: SearchResultBean, clickHandler: ResultClickListener, position : Int, searchViewModel: SearchViewModel) {
            // Holders are recycled, so the optional labels are hidden first and only the ones this
            // bean needs are turned back on below.
            dot.visibility = View.GONE
            rating.visibility = View.GONE
            votes.visibility = View.GONE

            // The view model supplies the icon, an author format string with one placeholder, and
            // the ready-made date text, in that order.
            val searchResultHeader : Triple<Drawable, String, String> = searchViewModel.getResultHeader(searchResultBean)
            // icon
            icon.background = searchResultHeader.first
            // author
            var authorLabel = String.format(searchResultHeader.second, resources.getString(R.string.res_notAvailable))
            // Without an owner, the placeholder is filled with the not-available text and nothing
            // is coloured.
            val objectOwner = searchResultBean.objectOwner
            if(objectOwner != null){
                authorLabel = String.format(searchResultHeader.second, objectOwner)
                // Every occurrence of the owner text in the formatted label, matched ignoring
                // case, is wrapped in a font tag so that Html.fromHtml draws the name in the
                // primary colour.
                authorLabel = authorLabel.replace(objectOwner, "<font color='$primaryColor'>$objectOwner</font>", true)
            }
            author.text = Html.fromHtml(authorLabel)
            // date
            dueDate.text = searchResultHeader.third
            // click on author listener
            author.setOnClickListener {
                // The position is captured when the row is bound, so the listener reports that
                // value even if the item moves later without being rebound.
                clickHandler.onAuthorClick(searchResultBean, position)
            }
            // name
            name.text = searchResultBean.objectName

            // Discussion-style types show votes; content types show a rating only when the feature
            // flag allows it; any other type shows neither, and the dot stays hidden.
            when(searchResultBean.objectType){
                "IDEA", "ISSUE", "DISCUSSION", "DISCUSSIONMESSAGE" -> {
                    votes.visibility = View.VISIBLE
                }
                "PAGE", "BLOGPOST", "URL", "FILE", "VIDEO", "VIDEOCONTENT", "CENTRAEVENT",
                "GROUP", "WORKSPACE", "CHANNEL", "CENTRA_EVENT" -> {
                    if(funcBean.isRatingEnabled) rating.visibility = View.VISIBLE
                }
            }

            // The dot separates the date from the rating or votes and gets its start margin only
            // when one of them is visible.
            if(rating.visibility == View.VISIBLE || votes.visibility == View.VISIBLE){
                val layoutParams = dot.layoutParams as LinearLayout.LayoutParams
                layoutParams.marginStart = marginSpacing
                dot.layoutParams = layoutParams
                dot.visibility = View.VISIBLE
            }

            // A rating of exactly "0.0" is shown as "0"; other values are parsed and printed with
            // one decimal in the default locale, so "4" shows as 4.0.
            if(rating.visibility == View.VISIBLE) rating.text = if(searchResultBean.rating == "0.0") "0" else String.format("%.1f", searchResultBean.rating.toDoubleOrNull())
            if(votes.visibility == View.VISIBLE) {
                // Votes are shown as the raw string from the bean, without parsing.
                votes.text = searchResultBean.votes
                dot.visibility = View.VISIBLE
            }
            // The whole row reports an item click; the author label above reports author clicks
            // separately.
            rootView.setOnClickListener {
                clickHandler.onItemClick(searchResultBean, position)
            }
        }
    }

    /**
     * Single-bean row for PERSON results; only the name is bound, and the whole row reports an
     * item click.
     */
    inner class PersonViewHolder(inflate: View) : BaseResultViewHolder(inflate) {
        private val rootView : View
        private val nameView : TextView

        init {
            rootView = itemView
            nameView = itemView.findViewById(R.id.personNameSearchList)
        }

        override fun bind(searchResultBean: SearchResultBean, clickHandler: ResultClickListener, position : Int, searchViewModel: SearchViewModel) {
            nameView.text = searchResultBean.objectName
            rootView.setOnClickListener {
                clickHandler.onItemClick(searchResultBean, position)
            }
        }
    }


    /**
     * Single-bean row for offering-like results (the types that getItemViewType maps to 0); shows
     * an id or type line, an optional rating and course status, and a duration or due-date line.
     */
    inner class OfferingViewHolder(inflate: View) : BaseResultViewHolder(inflate) {
        private val rootView : View
        private val icon : ImageView
        private val name : TextView
        private val rating : TextView
        private val review : TextView
        private val reviewDot : View
        private val ratingDot : View
        private val id : TextView
        private val source : TextView
        private val status : TextView
        private val dueDate : TextView

        init {
            rootView = itemView
            icon = itemView.findViewById(R.id.offeringIconLearningList)
            name = itemView.findViewById(R.id.offeringNameLearningList)
            rating = itemView.findViewById(R.id.offeringRatingLearningList)
            review = itemView.findViewById(R.id.offeringReviewLearningList)
            reviewDot = itemView.findViewById(R.id.offeringReviewLearningListDot)
            ratingDot = itemView.findViewById(R.id.offeringRatingLearningListDot)
            id = itemView.findViewById(R.id.offeringIDLearningList)
            source = itemView.findViewById(R.id.offeringSourceLearningList)
            status = itemView.findViewById(R.id.offeringStatusLearningList)
            dueDate = itemView.findViewById(R.id.offeringDueDateLearningList)
        }

        override fun bind(searchResultBean: SearchResultBean, clickHandler: ResultClickListener, position : Int, searchViewModel: SearchViewModel) {
            rating.visibility = View.GONE
            review.visibility = View.GONE
            reviewDot.visibility = View.GONE
            // The id line is always shown for offerings; its text is chosen from the object type
            // below.
            id.visibility = View.VISIBLE
            source.visibility = View.GONE
            status.visibility = View.GONE
            ratingDot.visibility = View.GONE

            // set icon
            val iconId = searchViewModel.getResourceIcon(searchResultBean.objectType)
            // A result of -1 means the view model has no icon for this type, and the icon keeps
            // whatever background it already had.
            if(iconId != -1){
                icon.background = resources.getDrawable(iconId)
            }

            // set name
            name.text = searchResultBean.objectName

            // set id
            val isDurationView : Boolean
            // The four content types get a type line and later a duration line built with
            // formatDuration from the bean's position field; all other offering types get an ID
            // line and a due-date line that always reads not available.
            if(searchResultBean.objectType == "LXPCONTENT_URL"){
                id.text = resources.getString(R.string.res_typeColon) + " " + resources.getString(R.string.res_link)
                isDurationView = true
            } else if(searchResultBean.objectType == "LXPCONTENT_FILE") {
                id.text = resources.getString(R.string.res_typeColon) + " " + resources.getString(R.string.res_file)
                isDurationView = true
            } else if(searchResultBean.objectType == "LXPCONTENT_VIDEOCONTENT") {
                id.text = resources.getString(R.string.res_typeColon) + " " + resources.getString(R.string.res_video)
                isDurationView = true
            } else if(searchResultBean.objectType == "OL"){
                id.text = resources.getString(R.string.res_typeColon) + " " + resources.getString(R.string.res_onlineLearning)
                isDurationView = true
            } else {
                // A null part number and an empty one are both shown as not available after the ID
                // label.
                if(searchResultBean.partNumber != null && searchResultBean.partNumber != ""){
                    id.text = resources.getString(R.string.res_idCaps) + " " + searchResultBean.partNumber
                } else {
                    id.text = resources.getString(R.string.res_idCaps) + " " + resources.getString(R.string.res_notAvailable)
                }
                isDurationView = false
            }

            // set rating
            when(searchResultBean.objectType){
                "OFFERING", "OFFERINGTEMPLATE" -> {
                    // Ratings appear only for OFFERING and OFFERINGTEMPLATE, and only when both
                    // the feature flag and the bean's isShowWeb2_0 are true.
                    if(funcBean.isRatingEnabled && searchResultBean.isShowWeb2_0){
                        ratingDot.visibility = View.VISIBLE
                        rating.visibility = View.VISIBLE
                        rating.text = if(searchResultBean.rating == "0.0") "0" else String.format("%.1f", searchResultBean.rating.toDoubleOrNull())
                        // The dot before the rating is given the same start margin that
                        // ResourceViewHolder uses for its dot.
                        val layoutParams = ratingDot.layoutParams as LinearLayout.LayoutParams
                        layoutParams.marginStart = marginSpacing
                        ratingDot.layoutParams = layoutParams
                    }
                }
            }

            // set status
            if(searchViewModel.courseStatusMap != null && searchViewModel.courseStatusMap!!.size > 0
                && (searchResultBean.objectType == "OFFERING" || searchResultBean.objectType == "OFFERINGTEMPLATE")){
                // Status is looked up by object id only for OFFERING and OFFERINGTEMPLATE, and
                // only when the map exists and is not empty; a bean with no entry keeps the status
                // label hidden.
                val courseStatus = searchViewModel.courseStatusMap?.get(searchResultBean.objectId)
                if(courseStatus != null){
                    // A code absent from statusLabels sets null text, so the label shows with
                    // colour and background but no words.
                    status.text = statusLabels[courseStatus]
                    // LearningStatus gives colour and background resource ids for the code; the
                    // text colour is resolved through AppResources.
                    status.setTextColor(AppResources.getResources().getColor(LearningStatus.INSTANCE.getCourseStatusTextColor(courseStatus)))
                    status.setBackgroundResource(LearningStatus.INSTANCE.getStatusButtonBackground(courseStatus))
                    status.visibility = View.VISIBLE
                }
            }

            // set due date
            dueDate.text = if(isDurationView) resources.getString(R.string.res_duration) + " " + formatDuration(searchResultBean.position) else resources.getString(R.string.res_dueDateWithColon) + " " + resources.getString(R.string.res_notAvailable)

            // The item click uses the row position captured at bind time.
            rootView.setOnClickListener {
                clickHandler.onItemClick(searchResultBean, position)
            }
        }
    }

    /**
     * Implemented by the screen that owns the adapter; every holder calls it with the bound bean
     * and the adapter position it was bound at.
     */
    interface ResultClickListener {
        /**
         * Called when a whole row or cell is tapped.
         */
        fun onItemClick(searchResultBean: SearchResultBean, position: Int)
        /**
         * Called only from the author label of resource-style rows and cells.
         */
        fun onAuthorClick(searchResultBean: SearchResultBean, position: Int)
    }

    /**
     * Paired row that shows up to two beans in a left cell and a right cell; each cell uses the
     * offering, person or resource style chosen from its own bean's type.
     */
    inner class TabResultViewHolder(inflate: View) : RecyclerView.ViewHolder(inflate) {
        // left side views
        private val rootView : View = itemView
        private val middleRow1 : LinearLayout = itemView.findViewById(R.id.searchTabMiddleRow1)
        private val bottomRow1 : LinearLayout = itemView.findViewById(R.id.searchTabBottomRow1)
        private val cell1 : LinearLayout = itemView.findViewById(R.id.searchTabCell1)
        private val icon1 : ImageView = itemView.findViewById(R.id.searchTabIcon1)
        private val name1 : TextView = itemView.findViewById(R.id.searchTabName1)
        private val id1 : TextView = itemView.findViewById(R.id.searchTabID1)
        private val author1 : TextView = itemView.findViewById(R.id.searchTabAuthor1)
        private val dot1 : View = itemView.findViewById(R.id.searchTabDot1)
        private val rating1 : TextView = itemView.findViewById(R.id.searchTabRating1)
        private val votes1 : TextView = itemView.findViewById(R.id.searchTabVotes1)
        private val status1 : TextView = itemView.findViewById(R.id.searchTabStatus1)
        private val date1 : TextView = itemView.findViewById(R.id.searchTabDate1)

        // right side views
        private val middleRow2 : LinearLayout = itemView.findViewById(R.id.searchTabMiddleRow2)
        private val bottomRow2 : LinearLayout = itemView.findViewById(R.id.searchTabBottomRow2)
        private val cell2 : LinearLayout = itemView.findViewById(R.id.searchTabCell2)
        private val icon2 : ImageView = itemView.findViewById(R.id.searchTabIcon2)
        private val name2 : TextView = itemView.findViewById(R.id.searchTabName2)
        private val id2 : TextView = itemView.findViewById(R.id.searchTabID2)
        private val author2 : TextView = itemView.findViewById(R.id.searchTabAuthor2)
        private val dot2 : View = itemView.findViewById(R.id.searchTabDot2)
        private val rating2 : TextView = itemView.findViewById(R.id.searchTabRating2)
        private val votes2 : TextView = itemView.findViewById(R.id.searchTabVotes2)
        private val status2 : TextView = itemView.findViewById(R.id.searchTabStatus2)
        private val date2 : TextView = itemView.findViewById(R.id.searchTabDate2)

        /**
         * Resolved once per holder and embedded in the author markup for both cells.
         */
        private val primaryColor : Int = resources.getColor(R.color.colorPrimary)

        /**
         * Binds the left cell, then the right cell unless this is the last row of an odd-sized
         * list; every optional view is reset first because the holder may last have shown beans of
         * other types.
         */
        fun bind(searchList: ArrayList<SearchResultBean>, clickHandler: ResultClickListener, position: Int, searchViewModel: SearchViewModel){
            // The middle and bottom rows are made visible again because the PERSON branch hides
            // them on this holder.
            middleRow1.visibility = View.VISIBLE
            bottomRow1.visibility = View.VISIBLE
            id1.visibility = View.GONE
            author1.visibility = View.GONE
            dot1.visibility = View.GONE
            rating1.visibility = View.GONE
            votes1.visibility = View.GONE
            status1.visibility = View.GONE
            date1.visibility = View.GONE

            middleRow2.visibility = View.VISIBLE
            bottomRow2.visibility = View.VISIBLE
            id2.visibility = View.GONE
            author2.visibility = View.GONE
            dot2.visibility = View.GONE
            rating2.visibility = View.GONE
            votes2.visibility = View.GONE
            status2.visibility = View.GONE
            date2.visibility = View.GONE

            // Row position 2 covers beans 4 and 5; the right bean is read only after the last-row
            // check below.
            val index = position * 2
            val searchResultBean1 = searchList[index]
            // The same eight types that getItemViewType maps to 0, bound as in OfferingViewHolder.
            if(searchResultBean1.objectType in listOf("OFFERINGTEMPLATE", "OFFERING", "CERTIFICATION", "CURRICULUM", "OL", "LXPCONTENT_VIDEOCONTENT", "LXPCONTENT_FILE", "LXPCONTENT_URL")){
                // Gravity is reset on every bind because the PERSON branch centres the cell
                // vertically.
                cell1.gravity = Gravity.NO_GRAVITY
                val iconId = searchViewModel.getResourceIcon(searchResultBean1.objectType)
                if(iconId != -1){
                    icon1.background = resources.getDrawable(iconId)
                }
                name1.text = searchResultBean1.objectName
                id1.visibility = View.VISIBLE
                val isDurationView : Boolean
                // The LXP content types and OL show a type line and a duration; the rest show an
                // ID line and a not-available due date.
                if(searchResultBean1.objectType == "LXPCONTENT_URL"){
                    id1.text = resources.getString(R.string.res_typeColon) + " " + resources.getString(R.string.res_link)
                    isDurationView = true
                } else if(searchResultBean1.objectType == "LXPCONTENT_FILE") {
                    id1.text = resources.getString(R.string.res_typeColon) + " " + resources.getString(R.string.res_file)
                    isDurationView = true
                } else if(searchResultBean1.objectType == "LXPCONTENT_VIDEOCONTENT") {
                    id1.text = resources.getString(R.string.res_typeColon) + " " + resources.getString(R.string.res_video)
                    isDurationView = true
                } else if(searchResultBean1.objectType == "OL"){
                    id1.text = resources.getString(R.string.res_typeColon) + " " + resources.getString(R.string.res_onlineLearning)
                    isDurationView = true
                } else {
                    if(searchResultBean1.partNumber != null && searchResultBean1.partNumber != ""){
                        id1.text = resources.getString(R.string.res_idCaps) + " " + searchResultBean1.partNumber
                    } else {
                        id1.text = resources.getString(R.string.res_idCaps) + " " + resources.getString(R.string.res_notAvailable)
                    }
                    isDurationView = false
                }

                // set rating
                when(searchResultBean1.objectType){
                    "OFFERING", "OFFERINGTEMPLATE" -> {
                        // Rating requires OFFERING or OFFERINGTEMPLATE, the feature flag and the
                        // bean's isShowWeb2_0; the dot then gets the shared start margin.
                        if(funcBean.isRatingEnabled && searchResultBean1.isShowWeb2_0){
                            dot1.visibility = View.VISIBLE
                            rating1.visibility = View.VISIBLE
                            rating1.text = if(searchResultBean1.rating == "0.0") "0" else String.format("%.1f", searchResultBean1.rating.toDoubleOrNull())
                            val layoutParams = dot1.layoutParams as LinearLayout.LayoutParams
                            layoutParams.marginStart = marginSpacing
                            dot1.layoutParams = layoutParams
                        }
                    }
                }
                // Course status is looked up by object id only for OFFERING and OFFERINGTEMPLATE,
                // and only when the view model's map is non-empty.
                if(searchViewModel.courseStatusMap != null && searchViewModel.courseStatusMap!!.size > 0
                    && (searchResultBean1.objectType == "OFFERING" || searchResultBean1.objectType == "OFFERINGTEMPLATE")){
                    val courseStatus = searchViewModel.courseStatusMap?.get(searchResultBean1.objectId)
                    if(courseStatus != null){
                        status1.text = statusLabels[courseStatus]
                        status1.setTextColor(AppResources.getResources().getColor(LearningStatus.INSTANCE.getCourseStatusTextColor(courseStatus)))
                        status1.setBackgroundResource(LearningStatus.INSTANCE.getStatusButtonBackground(courseStatus))
                        status1.visibility = View.VISIBLE
                    }
                }
                // The date line is always shown for offering-like cells, either as a duration or
                // as a due date that reads not available.
                date1.visibility = View.VISIBLE
                date1.text = if(isDurationView) resources.getString(R.string.res_duration) + " " + formatDuration(searchResultBean1.position) else resources.getString(R.string.res_dueDateWithColon) + " " + resources.getString(R.string.res_notAvailable)

            } else if(searchResultBean1.objectType == "PERSON"){
                // A person cell shows only an icon and a name, centred vertically, with the middle
                // and bottom rows hidden.
                cell1.gravity = Gravity.CENTER_VERTICAL
                middleRow1.visibility = View.GONE
                bottomRow1.visibility = View.GONE
                icon1.background = resources.getDrawable(R.drawable.ic_person_selected)
                name1.text = searchResultBean1.objectName
            } else {
                // Any other type, including GROUP and WORKSPACE, is bound in the resource style of
                // ResourceViewHolder.
                cell1.gravity = Gravity.NO_GRAVITY
                val searchResultHeader = searchViewModel.getResultHeader(searchResultBean1)
                // icon
                icon1.background = searchResultHeader.first
                // author
                var authorLabel = String.format(searchResultHeader.second, resources.getString(R.string.res_notAvailable))
                // Without an owner, the author line shows the not-available text; with one, every
                // case-insensitive match of the owner text is coloured.
                var objectOwner = searchResultBean1.objectOwner
                if (objectOwner != null) {
                    authorLabel = String.format(searchResultHeader.second, objectOwner)
                    authorLabel = authorLabel.replace(objectOwner, "<font color='$primaryColor'>$objectOwner</font>", true)
                }
                author1.text = Html.fromHtml(authorLabel)
                author1.visibility = View.VISIBLE

                // click on author listener
                author1.setOnClickListener {
                    // The row position is passed, not the bean's list index, so both cells of a
                    // row report the same number.
                    clickHandler.onAuthorClick(searchResultBean1, position)
                }

                // date
                date1.visibility = View.VISIBLE
                date1.text = searchResultHeader.third
                // name
                name1.text = searchResultBean1.objectName

                // Votes for discussion-style types; a rating for content types only when the
                // feature flag allows it.
                when (searchResultBean1.objectType) {
                    "IDEA", "ISSUE", "DISCUSSION", "DISCUSSIONMESSAGE" -> {
                        votes1.visibility = View.VISIBLE
                    }
                    "PAGE", "BLOGPOST", "URL", "FILE", "VIDEO", "VIDEOCONTENT", "CENTRAEVENT",
                    "GROUP", "WORKSPACE", "CHANNEL", "CENTRA_EVENT" -> {
                        if (funcBean.isRatingEnabled) rating1.visibility = View.VISIBLE
                    }
                }

                // The dot is shown, with the shared start margin, only when a rating or votes
                // label follows it.
                if (rating1.visibility == View.VISIBLE || votes1.visibility == View.VISIBLE) {
                    dot1.visibility = View.VISIBLE
                    val layoutParams = dot1.layoutParams as LinearLayout.LayoutParams
                    layoutParams.marginStart = marginSpacing
                    dot1.layoutParams = layoutParams
                }

                if (rating1.visibility == View.VISIBLE) rating1.text = if(searchResultBean1.rating == "0.0") "0" else String.format("%.1f", searchResultBean1.rating.toDoubleOrNull())
                if (votes1.visibility == View.VISIBLE) votes1.text = searchResultBean1.votes
            }

            // Item clicks on the left cell report the left bean and the row position.
            cell1.setOnClickListener {
                clickHandler.onItemClick(searchResultBean1, position)
            }

            // The right cell is skipped only on the last row of an odd-sized list; for 5 beans the
            // last row is position 2, 2 + 1 == 3 and 5 % 2 == 1, so only bean 4 is shown.
            val isLastSingle = position + 1 == Math.ceil((searchList.size.toDouble() / 2)).toInt() && searchList.size % 2 == 1
            if(isLastSingle){
                // last single item
                cell2.visibility = View.INVISIBLE
            } else {
                // two items
                cell2.visibility = View.VISIBLE
                // Reached only when index + 1 is within the list, which the last-row check
                // guarantees.
                val searchResultBean2 = searchList[index + 1]
                // The right cell follows the same three branches as the left, with its own views.
                if(searchResultBean2.objectType in listOf("OFFERINGTEMPLATE", "OFFERING", "CERTIFICATION", "CURRICULUM", "OL", "LXPCONTENT_VIDEOCONTENT", "LXPCONTENT_FILE", "LXPCONTENT_URL")){
                    cell2.gravity = Gravity.NO_GRAVITY
                    val iconId = searchViewModel.getResourceIcon(searchResultBean2.objectType)
                    if(iconId != -1){
                        icon2.background = resources.getDrawable(iconId)
                    }
                    name2.text = searchResultBean2.objectName
                    id2.visibility = View.VISIBLE
                    val isDurationView : Boolean
                    if(searchResultBean2.objectType == "LXPCONTENT_URL"){
                        id2.text = resources.getString(R.string.res_typeColon) + " " + resources.getString(R.string.res_link)
                        isDurationView = true
                    } else if(searchResultBean2.objectType == "LXPCONTENT_FILE") {
                        id2.text = resources.getString(R.string.res_typeColon) + " " + resources.getString(R.string.res_file)
                        isDurationView = true
                    } else if(searchResultBean2.objectType == "LXPCONTENT_VIDEOCONTENT") {
                        id2.text = resources.getString(R.string.res_typeColon) + " " + resources.getString(R.string.res_video)
                        isDurationView = true
                    } else if(searchResultBean2.objectType == "OL"){
                        id2.text = resources.getString(R.string.res_typeColon) + " " + resources.getString(R.string.res_onlineLearning)
                        isDurationView = true
                    } else {
                        if(searchResultBean2.partNumber != null && searchResultBean2.partNumber != ""){
                            id2.text = resources.getString(R.string.res_idCaps) + " " + searchResultBean2.partNumber
                        } else {
                            id2.text = resources.getString(R.string.res_idCaps) + " " + resources.getString(R.string.res_notAvailable)
                        }
                        isDurationView = false
                    }

                    // set rating
                    when(searchResultBean2.objectType){
                        "OFFERING", "OFFERINGTEMPLATE" -> {
                            if(funcBean.isRatingEnabled && searchResultBean2.isShowWeb2_0){
                                dot2.visibility = View.VISIBLE
                                rating2.visibility = View.VISIBLE
                                rating2.text = if(searchResultBean2.rating == "0.0") "0" else String.format("%.1f", searchResultBean2.rating.toDoubleOrNull())
                                val layoutParams = dot2.layoutParams as LinearLayout.LayoutParams
                                layoutParams.marginStart = marginSpacing
                                dot2.layoutParams = layoutParams
                            }
                        }
                    }
                    if(searchViewModel.courseStatusMap != null && searchViewModel.courseStatusMap!!.size > 0
                        && (searchResultBean2.objectType == "OFFERING" || searchResultBean2.objectType == "OFFERINGTEMPLATE")){
                        val courseStatus = searchViewModel.courseStatusMap?.get(searchResultBean2.objectId)
                        if(courseStatus != null){
                            status2.text = statusLabels[courseStatus]
                            status2.setTextColor(AppResources.getResources().getColor(LearningStatus.INSTANCE.getCourseStatusTextColor(courseStatus)))
                            status2.setBackgroundResource(LearningStatus.INSTANCE.getStatusButtonBackground(courseStatus))
                            status2.visibility = View.VISIBLE
                        }
                    }
                    date2.visibility = View.VISIBLE
                    date2.text = if(isDurationView) resources.getString(R.string.res_duration) + " " + formatDuration(searchResultBean2.position) else resources.getString(R.string.res_dueDateWithColon) + " " + resources.getString(R.string.res_notAvailable)

                } else if(searchResultBean2.objectType == "PERSON"){
                    // A person cell in the right column is centred vertically, and its middle and
                    // bottom rows are hidden.
                    cell2.gravity = Gravity.CENTER_VERTICAL
                    middleRow2.visibility = View.GONE
                    bottomRow2.visibility = View.GONE
                    icon2.background = resources.getDrawable(R.drawable.ic_person_selected)
                    name2.text = searchResultBean2.objectName
                } else {
                    cell2.gravity = Gravity.NO_GRAVITY
                    val searchResultHeader = searchViewModel.getResultHeader(searchResultBean2)
                    // icon
                    icon2.background = searchResultHeader.first
                    // author
                    var authorLabel = String.format(searchResultHeader.second, resources.getString(R.string.res_notAvailable))
                    val objectOwner = searchResultBean2.objectOwner
                    if (objectOwner != null) {
                        authorLabel = String.format(searchResultHeader.second, objectOwner)
                        authorLabel = authorLabel.replace(objectOwner, "<font color='$primaryColor'>$objectOwner</font>", true)
                    }
                    author2.visibility = View.VISIBLE
                    author2.text = Html.fromHtml(authorLabel)

                    // click on author listener
                    author2.setOnClickListener {
                        // Like the left cell, the right author label reports the row position, not
                        // index + 1.
                        clickHandler.onAuthorClick(searchResultBean2, position)
                    }

                    // date
                    date2.visibility = View.VISIBLE
                    date2.text = searchResultHeader.third
                    // name
                    name2.text = searchResultBean2.objectName

                    when (searchResultBean2.objectType) {
                        "IDEA", "ISSUE", "DISCUSSION", "DISCUSSIONMESSAGE" -> {
                            votes2.visibility = View.VISIBLE
                        }
                        "PAGE", "BLOGPOST", "URL", "FILE", "VIDEO", "VIDEOCONTENT", "CENTRAEVENT",
                        "GROUP", "WORKSPACE", "CHANNEL", "CENTRA_EVENT" -> {
                            if (funcBean.isRatingEnabled) rating2.visibility = View.VISIBLE
                        }
                    }

                    if (rating2.visibility == View.VISIBLE || votes2.visibility == View.VISIBLE) {
                        dot2.visibility = View.VISIBLE
                        val layoutParams = dot2.layoutParams as LinearLayout.LayoutParams
                        layoutParams.marginStart = marginSpacing
                        dot2.layoutParams = layoutParams
                    }

                    if (rating2.visibility == View.VISIBLE) rating2.text = if(searchResultBean2.rating == "0.0") "0" else String.format("%.1f", searchResultBean2.rating.toDoubleOrNull())
                    // The right cell shows votes through a plural resource when votes parses as an
                    // Int, and the raw votes string otherwise. The left cell shows the raw votes string.
                    if (votes2.visibility == View.VISIBLE) votes2.text = searchResultBean2.votes.toIntOrNull()?.let { resources.getQuantityString(R.plurals.numberOfVotes, it, it) } ?: searchResultBean2.votes
                }

                // Item clicks on the right cell report the right bean with the same row position
                // as the left cell.
                cell2.setOnClickListener {
                    clickHandler.onItemClick(searchResultBean2, position)
                }
            }
        }
    }
}
