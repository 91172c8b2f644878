/*
 * Shows the user's video channels as a list or a grid, loading them in the background and letting
 * the user re-sort them through a popup filter menu. Loading starts in onActivityCreated, or in
 * onResume when the shared pendingRefresh flag is set, by hiding both views, showing the progress
 * bar and building a VideoChannelListRequest around this fragment. handleMessage then either
 * stores the channels and calls showChannels, or shows the error text. showChannels fills the
 * adapter and applies the default sort, which is index 2 of the filter options. Picking a popup
 * entry re-sorts the same mChannelList and notifies whichever adapter is active.
 */
package app.opengraph

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.fragment.BaseFragment
import com.garrinix.analytics.AnalyticsUtil
import com.garrinix.spc.adapters.VideoChannelGridAdapter
import com.garrinix.spc.adapters.VideoChannelListAdapter
import com.garrinix.spc.model.VideoChannel
import com.garrinix.spc.request.VideoChannelListRequest
import com.garrinix.spc.response.CommunityListHandler
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.ResourceUtil
import com.garrinix.util.dpToPx
import com.garrinix.util.replaceInContainerWithBackStack

class VideoChannelListFragment : BaseFragment() {

    private val TAG14 = "VideoChannelListFragment"
    private lateinit var mRootView: View
    private var channelListView: ListView? = null
    private var channelGridView: GridView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Replaced with a new list each time a result with arg1 119 arrives; sorting and click lookups
     * use this list, so positions follow the current sort order.
     */
    private lateinit var mChannelList: ArrayList<VideoChannel>
    private var listAdapter: VideoChannelListAdapter? = null
    private var gridAdapter: VideoChannelGridAdapter? = null
    private lateinit var lytChannel: LinearLayout
    /**
     * Read again from AppshellConfiguration in showChannels; it chooses which adapter applyFilter
     * notifies.
     */
    private var useListLayout: Boolean = false
    /**
     * Holds only the most recently opened popup, which handleBackPressed dismisses.
     */
    private var filterPopup: PopupWindow? = null
    /**
     * Set in showChannels before applyFilter first reads it, so the popup and applyFilter index
     * the same array.
     */
    private lateinit var options: Array<String>
    private var cache: HashMap<*, *>? = null

    private fun initViewsAndLoad() {
        try {
            lytChannel = mRootView.findViewById<View>(R.id.channel_list_container) as LinearLayout

            channelListView = lytChannel.findViewById<ListView>(R.id.channels_list)
            channelGridView = lytChannel.findViewById<GridView>(R.id.channels_grid)
            progressBar = lytChannel.findViewById<ProgressBar>(R.id.channel_list_progress)

            // Both result views stay hidden until showChannels makes one of them visible, so only
            // the progress bar shows while loading.
            channelListView?.visibility = View.GONE
            channelGridView?.visibility = View.GONE
            progressBar?.visibility = View.VISIBLE

            val userId = AppPreferences.getInstance().getString("userId")
            val config = AppshellConfiguration.getInstance()
            useListLayout = config.isListLayout

            // Building the request is the step that starts the load, with this fragment passed to
            // CommunityListHandler; any exception is only printed, and the progress bar then stays
            // visible.
            VideoChannelListRequest(userId, CommunityListHandler(this))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(isUpNavigation: Boolean): VideoChannelListFragment {
            val d = VideoChannelListFragment()
            val args = Bundle()
            args.putBoolean("isUpNavigation", isUpNavigation)
            d.arguments = args
            return d
        }

        /**
         * Lives in the companion object, so every instance shares it; a true value makes the next
         * onResume reload the channels once and then clear the flag.
         */
        var pendingRefresh = false
    }


    override fun onResume() {
        super.onResume()
        if (pendingRefresh == true) {
            initViewsAndLoad()
            pendingRefresh = false
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        if (super.handleMessage(msg)) {
            return true
        }
        if (activity == null) {
            return false
        }

        try {
            // The handler body changes views, so it is posted to the UI thread; the method still
            // returns false for every message it handles here.
            baseActivity.runOnUiThread {

                when (msg.arg1) {
                    119 -> {
                        progressBar?.visibility = View.GONE
                                // The old list is discarded rather than cleared, so a reload never
                                // mixes old and new channels; msg.obj is cast unchecked and must
                                // hold an ArrayList of VideoChannel.
                                mChannelList = ArrayList<VideoChannel>()
                        val videoChannels = ArrayList<VideoChannel>()
                        videoChannels.clear()
                        videoChannels.addAll(msg.obj as ArrayList<VideoChannel>)
                       mChannelList.addAll(videoChannels)
                        showChannels(false)

                    }

                    // An arg1 of 120 hides the progress bar and shows the error text instead of
                    // channels.
                    120 -> {
                        progressBar?.visibility = View.GONE
                        showChannels(true)
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun showChannels(isError: Boolean) {
        val no_video_channel_message = lytChannel.findViewById<View>(R.id.no_video_channel_message) as TextView
        val channelFilterContainer = lytChannel.findViewById<View>(R.id.channelFilterContainer) as LinearLayout

        // The error path replaces the message text, while the empty-list path below keeps the
        // layout's own text; both hide the filter controls.
        if (isError) {
            no_video_channel_message.text =  resources.getString(R.string.res_checklistApiFail)
            no_video_channel_message.visibility = View.VISIBLE
            no_video_channel_message.gravity = Gravity.CENTER
            channelFilterContainer.visibility = View.GONE
            return
        }
        val filterOptions = ResourceUtil.getResources().getStringArray(R.array.workspace_filter)
        options = filterOptions

        if (mChannelList.isEmpty()) {
            no_video_channel_message.visibility = View.VISIBLE
            channelFilterContainer.visibility = View.GONE
            return
        } else {
            no_video_channel_message.visibility = View.GONE
        }

        val config = AppshellConfiguration.getInstance()
        useListLayout = config.isListLayout

        // A new adapter and click listener are built on every call, so repeated loads rebind the
        // view instead of updating the old adapter.
        if (useListLayout) {
            channelListView?.visibility = View.VISIBLE
            listAdapter = VideoChannelListAdapter(activity,  R.layout.video_channel_list_item, mChannelList)
            channelListView?.adapter = listAdapter
            channelListView?.onItemClickListener = ChannelItemClickListener()
            listAdapter?.notifyDataSetChanged()
        } else {
            channelGridView?.visibility = View.VISIBLE
            gridAdapter = VideoChannelGridAdapter(activity, mChannelList)
            channelGridView?.adapter = gridAdapter
            channelGridView?.onItemClickListener = ChannelItemClickListener()
            gridAdapter?.notifyDataSetChanged()
        }

        // Index 2 is the date sort, so channels first show with the newest first and the filter
        // label reads options[2]; options must therefore have at least three entries.
        applyFilter(2)

        val filterBtn = mRootView.findViewById<View>(R.id.videoChannelFilter) as ImageButton

        filterBtn.setOnClickListener { v ->
            showFilterPopup(v)
        }

    }

    override fun handleBackPressed(): Boolean {
        // Closing the popup first keeps it from staying on screen when the back press leaves this
        // fragment.
        filterPopup?.dismiss()
        return super.handleBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityTitle = ResourceUtil.getResources().getString(R.string.res_myVideoChannels)
        // The non-null assertion requires the fragment to come from newInstance, which is the only
        // shown place that puts isUpNavigation into the arguments.
        showActivityMessage(activityTitle, arguments?.getBoolean("isUpNavigation")!!)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The views it fills exist from here on, not yet in onCreate.
        if (!destroyed) {
            initViewsAndLoad()
        }
        // Enables the menu callbacks, so onPrepareOptionsMenu runs and shows the search item.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        AnalyticsUtil.trackModule("syslv000000000003793")
        DebugLog.logLong("$TAG14 lifecycle------------", "onCreateView")
        // When destroyed is set, inflation is skipped, so the return relies on mRootView having
        // been assigned on an earlier call.
        if (!destroyed) {
            mRootView = inflater.inflate(
                R.layout.fragment_video_channel_list,
                container, false
            )
        }
        return mRootView
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        val searchItem = menu.findItem(R.id.menu_search)
        if (searchItem != null) {
            searchItem.isVisible = true
        }
    }

    private fun showFilterPopup(anchorView: View) {
        // A new popup is made on each click and replaces the reference, so back-press handling
        // only reaches the latest one.
        filterPopup = PopupWindow(activity)
        val inflater = layoutInflater
        val popupView = inflater.inflate(R.layout.popup_view, null)

        val popupLL = popupView.findViewById<View>(R.id.popup_LL) as LinearLayout

        val listView = ListView(activity)
        listView.adapter = ArrayAdapter(context!!, android.R.layout.simple_list_item_1, options)
        val config = AppshellConfiguration.getInstance()
        // The list is 200dp wide for the list layout and 250dp wide for the grid layout, converted
        // to pixels by dpToPx.
        val width = if (config.isListLayout) {
            200.dpToPx().toInt()  // 200dp
        } else {
            250.dpToPx().toInt()  // 250dp
        }

        listView.layoutParams = FrameLayout.LayoutParams(
            width,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        popupLL.addView(listView)

        filterPopup?.contentView = popupView
        // Giving the popup a background together with isOutsideTouchable lets a touch outside the
        // popup dismiss it.
        filterPopup?.setBackgroundDrawable(BitmapDrawable())
        filterPopup?.setWindowLayoutMode(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        filterPopup?.isOutsideTouchable = true

        val isRtl = ResourceUtil.getResources().getBoolean(R.bool.is_right_to_left)


        if (isRtl) {
            val yOffSet = 0

            // In right-to-left layouts the dropdown is moved 100 pixels toward the start side; the
            // vertical offset stays 0.
            val xOffSet = -100

            filterPopup?.showAsDropDown(anchorView, xOffSet, yOffSet)
        } else {
            filterPopup?.showAsDropDown(anchorView)
        }

        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            filterPopup?.dismiss()
            // The clicked row index is passed straight to applyFilter, which works because the
            // popup lists the same options array in the same order.
            applyFilter(position)
        }
    }


    private fun applyFilter(position: Int) {
        val filterTextView = mRootView.findViewById<View>(R.id.txtVideoChannelFilter) as TextView
        filterTextView.text = options[position]

        // Indices 0, 1 and 2 pick a sort; any other index only changes the label and re-notifies
        // the adapter without reordering.
        when (position) {
            0 -> mChannelList.sortWith(VideoChannelListFragment.NameAscComparator)
            1 -> mChannelList.sortWith(VideoChannelListFragment.NameDescComparator)
            2 -> mChannelList.sortWith(VideoChannelListFragment.DateComparator)
        }

        if (useListLayout) {
            listAdapter?.notifyDataSetChanged()
        } else {
            gridAdapter?.notifyDataSetChanged()
        }
    }

    private inner class ChannelItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            // The position indexes mChannelList directly, which matches the rows only while the
            // adapter shows the list in the same sorted order.
            val videoListFragment = VideoListFragment.newInstance(mChannelList[position].toString(), false )
            replaceInContainerWithBackStack(fragmentManager!!, videoListFragment)
            // The new VideoListFragment's cache is cleared after the transaction is requested, so
            // it loads fresh data for the chosen channel.
            VideoListFragment.clearCache()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
            clearViewCache()
    }

    fun clearViewCache() {
        // Does nothing while cache is null.
        cache?.clear()
    }


    // Newest first
    private object DateComparator : Comparator<VideoChannel> {
        override fun compare(o1: VideoChannel, o2: VideoChannel): Int {
            val thisTimeStamp = o1.issuedOn.timestamp
            val anotherTimeStamp = o2.issuedOn.timestamp
            return when {
                // A larger timestamp in o1 returns -1 and sorts first; for timestamps 200 and 100,
                // the channel at 200 comes before the one at 100.
                anotherTimeStamp < thisTimeStamp -> -1
                anotherTimeStamp == thisTimeStamp -> 0
                else -> 1
            }
        }
    }

    private object NameAscComparator : Comparator<VideoChannel> {
        override fun compare(o1: VideoChannel, o2: VideoChannel): Int {
            val name1 = o1.certificateId
            val name2 = o2.certificateId
            // Sorts by certificateId in its natural ascending order.
            return name1.compareTo(name2)
        }
    }

    private object NameDescComparator : Comparator<VideoChannel> {
        override fun compare(o1: VideoChannel, o2: VideoChannel): Int {
            val name1 = o1.certificateId
            val name2 = o2.certificateId
            // Swaps the operands of the ascending comparison, which reverses the order without a
            // separate reversal step.
            return name2.compareTo(name1)
        }
    }
}
