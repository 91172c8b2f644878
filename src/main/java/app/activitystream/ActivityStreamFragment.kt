/*
 * Shows a person's activity feed in a RecyclerView inside a swipe-refresh layout, fetching pages
 * with ActivityStreamRequest whose parsed replies come back through handleMessage. A page reply
 * either replaces or extends activityList, which the adapter shares, and for each item whose
 * assignee has the matching vendorType it sends a VideoSessionTokenRequest whose reply later
 * attaches a status to matching items. pageIndex, loadingNextPage and activities are shared by the
 * refresh listener, the scroll listener and the page handler to decide between replacing and
 * appending and to block overlapping requests. onCreate must set personId before onActivityCreated
 * sends the first request, and taps route to profile, group or activity detail fragments through
 * the parent fragment's manager.
 */
package app.activitystream

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.activity.detail.ActivityDetailFragment
import app.group.detail.GroupDetailFragment
import app.profile.ProfileFragment
import app.ui.fragment.BaseFragment
import com.garrinix.common.service.BaseActivity
import com.garrinix.spc.adapters.ActivityListAdapter
import com.garrinix.spc.model.SearchPage
import com.garrinix.spc.model.Item
import com.garrinix.spc.model.ContactInfo
import com.garrinix.spc.model.LearningItem
import com.garrinix.spc.request.ActivityStreamRequest
import com.garrinix.spc.request.VideoSessionTokenRequest
import com.garrinix.spc.response.ActivityFeedParser
import com.garrinix.spc.response.VideoPlayerParser
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.ResourceUtil
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.SummaryViews
import com.garrinix.util.addFragmentToContainer
import com.garrinix.util.replaceInContainerWithBackStack
import kotlinx.android.synthetic.main.activity_stream_fragment.*

class ActivityStreamFragment : BaseFragment(),
                               ActivityListAdapter.PositionClickListener,
                               ActivityListAdapter.ItemSelectionListener
{
    // Zero makes the next page reply clear the list first; any other value appends. The refresh
    // listener resets it and the scroll listener increments it.
    private var pageIndex = 0
    // Set only in onCreate when arguments exist; newInstance always supplies them, and without
    // them the first request would throw on this uninitialized property.
    private lateinit var personId: String
    private var adapter:ActivityListAdapter? = null
    // Last page reply; its cursor, timestamp and totalCount build the next-page request, and its
    // isHasMore gates further loading.
    private var activities:SearchPage? = null
    private var layoutManager:LinearLayoutManager? = null
    // A leading comma is prefixed to the configured object type string, and the result is sent as
    // the second argument of every feed request.
    private val userIds:String = "," + AppshellConfiguration.getInstance().getObjectTypeString(true)
    // This same instance is handed to the adapter, so it is mutated in place and followed by
    // notifyDataSetChanged.
    private val activityList:MutableList<Item> = java.util.ArrayList()
    // Stays true from sending a request until its page reply arrives, so scrolling to the bottom
    // cannot queue a second request meanwhile.
    private var loadingNextPage = false

    // Restarts at page 0 so the reply clears the list, and sets loadingNextPage so the scroll
    // listener sends nothing while this loads.
    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        pageIndex = 0
        loadingNextPage = true


        swipeLayout?.post {
            swipeLayout?.isRefreshing = true
        }

        // Empty cursor and timestamp with a zero count request the first page.
        ActivityStreamRequest(personId, userIds, "", "", 0, "",ActivityFeedParser(this))

    }

    // arg1 picks the reply kind; every path returns true, and nothing is handled once the fragment
    // is detached.
    override fun handleMessage(f: Message?): Boolean
    {
        super.handleMessage(f)
        if (activity == null)
            return true

        when (f?.arg1)
        {
            // a page of the activity stream was loaded
            183 ->
            {
                activity!!.runOnUiThread {
                    // obj must be a SearchPage here; it also becomes the source of the next-page
                    // cursor.
                    activities = f.obj as SearchPage
                    loadingNextPage = false

                    // Page 0 replaces the list; later pages are appended below.
                    when(pageIndex){
                        0-> activityList.clear()
                    }

                    activities?.items?.let {
                        for (item in it) {

                            item.getAssignee()?.apply{
                                // The vendor match ignores case; each matching item sends its own
                                // token request built from its videoContentId, and its reply
                                // arrives as code 161.
                                if(vendorType != null && vendorType!!.equals("Kaltura",true)) {
                                    val contentId = "{\"videoId\":\""+videoContentId+"\",\"playerFrameId\":\"ext-gen1786\",\"context\":\"SOCIAL\"}"
                                    VideoSessionTokenRequest(contentId, vendorType!!.toUpperCase(),VideoPlayerParser(this@ActivityStreamFragment))
                                }

                            }
                        }

                    }

                    activities?.items?.apply {
                        activityList.addAll(this)
                    }
                    adapter?.notifyDataSetChanged()
                    // Stops the spinner for both refresh and next-page loads.
                    swipeLayout?.isRefreshing = false
                }

                return true
            }

            // streaming details of a Kaltura video were loaded
            161 -> {

                activity!!.runOnUiThread {

                    // The reply's firstName is what gets compared with each item's videoContentId.
                    val status = f.obj as ContactInfo
                     // Every item whose videoContentId equals the reply's videoId gets the
                     // status; items with a null id are skipped.
                     activityList.filter { item ->
                        val value = item.getAssignee()
                        // Each path inside apply returns from filter, so the false below is
                        // reached only when the assignee is null. Example: a reply with firstName
                        // "v1" marks an item with videoContentId "v1" and skips one with "v2".
                        value?.apply {

                            val contentId = videoContentId ?: return@filter false
                            val videoId = status.firstName ?: return@filter false
                            return@filter contentId == videoId

                        }
                        return@filter false
                    }.forEach {
                        it.status = status
                    }

                    // Whole-list refresh, since several rows may have changed.
                    adapter?.notifyDataSetChanged()

                }
            }
        }

        return true
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Listeners, colors, adapter and scroll listener are wired before the first request so its
        // reply has an adapter to notify.
        swipeLayout?.setOnRefreshListener(refreshListener)

        swipeLayout?.setColorSchemeResources(R.color.holo_blue_bright,
                                         R.color.holo_green_light,
                                         R.color.holo_orange_light,
                                         R.color.holo_red_light)

        swipeLayout?.setProgressBackgroundColorSchemeColor(ResourceUtil.
                getResources().getColor(R.color.drop_class_grey_dark_color))

        // The adapter gets this fragment as its position click listener here and as its item click
        // listener just below.
        adapter = ActivityListAdapter(activity as BaseActivity, parentFragment?.fragmentManager, activityList, "PEOPLE", true,true,this)
        adapter?.apply{
            setItemClickListener(this@ActivityStreamFragment)
        }
        layoutManager = LinearLayoutManager(activity)
        recycleView.layoutManager = layoutManager
        recycleView.adapter = adapter
        recycleView.setOnScrollListener(InfiniteScrollListener())


        swipeLayout?.post {
            swipeLayout?.isRefreshing = true
        }

        // pageIndex is still 0, so this reply clears the list before filling it.
        ActivityStreamRequest(personId, userIds, "", "", 0, "",ActivityFeedParser(this))

        val configuration = AppshellConfiguration.getInstance()
        // With no network the spinner is hidden and the whole root view is replaced by an
        // empty-state view; the request above has already been sent.
        if(!configuration.isNetworkConnectedActivity()) {
            swipeLayout?.post{
                swipeLayout?.isRefreshing = false
            }

            rootView.removeAllViews()
            rootView.addView(context?.let { SummaryViews.createEmptyStateView(it) })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Falls back to the stored user id when the bundle lacks PERSON_ID.
            personId = it.getString("PERSON_ID", AppPreferences.getInstance().get("USER_ID"))
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View?
    {
        return  inflater.inflate(R.layout.activity_stream_fragment, container, false)
    }

    // Two-pane layouts replace the container with a back-stack entry; single-pane layouts add the
    // detail on top.
    override fun onSelect(item: Item?) {
        val activityDetailsFragment = ActivityDetailFragment.newInstance(item)
        parentFragment?.fragmentManager?.apply{

            if (AppshellConfiguration.getInstance().isTwoPane)
            {
                replaceInContainerWithBackStack(this, activityDetailsFragment)
            }
            else
            {
                addFragmentToContainer(this, activityDetailsFragment)
            }
        }
    }

    override fun onItemAction(position: Int, view: View?, item: Item?) {

        // Pauses the clicked row's WebView before any navigation.
        val handler = view?.findViewById<WebView>(R.id.webViewVideo)
        handler?.onPause()

        val activityObject = item?.getAssignee()
        // Both the item and its assignee are required; without either the tap does nothing.
        item ?: return
        activityObject ?: return

        //load the profile page
        if(activityObject.getType() == "PERSON" || (activityObject.getType() == "you" && item.getName() == "FOLLOW") )
        {
            item.getAssignee()?.getId()?.apply {

                openProfile( this)
            }
        }
        //group request
        else if(activityObject.getType() == "GROUP" )
        {
            // Only the key is filled in before opening the group detail.
            var mGroup = LearningItem()
            mGroup.key = item.getAssignee().getId()

            val groupDetailFragment = GroupDetailFragment.newInstance(mGroup)

            parentFragment?.fragmentManager?.apply{
                replaceInContainerWithBackStack(this, groupDetailFragment)
            }
        }
        else if(activityObject.getType().equals("CENTRAEVENT",true))
        {
            // Logs only; no page is opened.
            DebugLog.logLong("ActivityStreamFragment", "Meeting --> do nothing, coz detail page should not be shown")

        }
        else if (item.getName() == "LEARNREWARD")
        {
            // reward activities open no page
        }
        else
        {
            // Default path, the same routing as onSelect.
            val activityDetailsFragment = ActivityDetailFragment.newInstance(item)
            parentFragment?.fragmentManager?.apply{

                if (AppshellConfiguration.getInstance().isTwoPane)
                {
                    replaceInContainerWithBackStack(this, activityDetailsFragment)
                }
                else
                {
                    addFragmentToContainer(this, activityDetailsFragment)
                }

            }
        }

    }

    private fun openProfile( userId:String)
    {
        val f = ProfileFragment.newInstance(userId, false)
        parentFragment?.fragmentManager?.apply{

            replaceInContainerWithBackStack(this, f)
        }
    }

    // Centers the view horizontally and puts its top at a screen-height fraction read from a
    // string resource. Example: fraction 0.3 and screen height 2000 give top 600; width 1080 and
    // bar width 100 give left 490, right 590, and a 100-high bar ends at bottom 700.
    private fun positionLoadingView(view: View)
    {
        val swipeRefreshPositionProfile : Float
        val swipeRefreshProfilePosition = ResourceUtil.getResources().getString(R.string.swipeRefreshPositionProfile)
        swipeRefreshPositionProfile = swipeRefreshProfilePosition.toFloat()
        val uiViewHeight = swipeRefreshPositionProfile * mBaseActivity.getScreenHeight()

        val swipeRefreshLayoutWidth = swipeLayout.measuredWidth
        val progressBarWidth = view.measuredWidth
        val progressBarHeight = view.measuredHeight
        val left = swipeRefreshLayoutWidth / 2 - progressBarWidth / 2
        val top = uiViewHeight.toInt()
        val right = swipeRefreshLayoutWidth / 2 + progressBarWidth / 2
        val bottom = top + progressBarHeight
        view.layout(left,
                top,
                right,
                bottom)
    }


    private inner class InfiniteScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // Checks only once scrolling stops.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                layoutManager?.also{

                    // True when the last row is visible; with an empty list both sides are -1, and
                    // the null check on activities below ends it before any page exists.
                    if (it.findLastVisibleItemPosition() == activityList.size - 1)
                    {
                        // No page loaded yet, so there is no cursor to continue from.
                        val isAvailable = activities ?: return

                        if(isAvailable.isHasMore && !loadingNextPage)
                        {
                            pageIndex++
                            loadingNextPage = true
                            // Child index 1 is the view moved to the computed loading position.
                            swipeLayout?.getChildAt(1)?.apply{
                                positionLoadingView(this)
                            }

                            swipeLayout?.post {
                                swipeLayout?.isRefreshing = true
                            }

                            // Continues from the last page's cursor, timestamp and totalCount; its
                            // reply is appended because pageIndex is now above 0.
                            ActivityStreamRequest(personId, userIds, activities!!.cursor, activities!!.
                                    timestamp.toString(), activities!!.totalCount, "",ActivityFeedParser(this@ActivityStreamFragment))
                        }

                    }

                }


            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the id under PERSON_ID, the key onCreate reads.
         */
        fun newInstance( userId : String) = ActivityStreamFragment().apply {
            arguments = Bundle().apply {
                putString("PERSON_ID", userId)
            }
        }
    }
}
