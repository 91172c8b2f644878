/*
 * Shows a person's groups in a list that loads more entries when the user scrolls to its end, and
 * starts again from the beginning on a pull to refresh. Every load goes through a MyGroupsRequest
 * whose handler is wrapped by pageHandler. Each result therefore reaches handleMessage tagged with
 * the start index it asked for, and it is applied on the UI thread. The scroll listener, the
 * refresh path and handleMessage all share the groups list, the page start index and the
 * isLoadingMore gate. onCreateView must run before onActivityCreated, which reads the kept
 * rootView to wire up the list and refresh views.
 */
package app.mygroups.ui

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE
import android.widget.AdapterView
import android.widget.ListView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.group.detail.GroupDetailFragment
import app.groups.ui.ConnectionAdapter
import app.ui.fragment.BaseFragment
import com.garrinix.spc.model.LearningItem
import com.garrinix.spc.request.MyGroupsRequest
import com.garrinix.spc.response.GroupListHandler
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.ResourceUtil
import com.garrinix.util.replaceInContainerWithBackStack

private const val ARG_PERSON_ID = "PERSON_ID"
private const val MY_GROUPS_KEY = "MY_GROUPS"

class MyGroupsFragment: BaseFragment() {
    /**
     * The adapter is built over this same list, so handleMessage changes it in place and then
     * calls notifyDataSetChanged instead of giving the adapter a new list.
     */
    private val groups = arrayListOf<LearningItem>()
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Gate for scroll paging: it is true while a load is in flight, and it stays true after a
     * short page, so no further page is requested until a refresh resets the list.
     */
    private var isLoadingMore = false
    /**
     * This is the 1-based start index of the most recently requested page, not a page number: it
     * goes 1, 21, 41 as pages of pageSize are requested, and handleMessage compares each result's
     * tag against it.
     */
    private var page = 1
    private val pageSize = 20
    private var rootView: View? = null
    private var adapter: ConnectionAdapter? = null
    private var isOwnProfile = false

    private fun loadFirstPage() {
        // Going back to start index 1 means that a result still in flight for a later page carries
        // a different tag and is dropped in handleMessage; isLoadingMore is set so that scrolling
        // cannot request another page meanwhile.
        page = 1
        isLoadingMore = true
        swipeRefreshLayout?.isRefreshing = true

        // If no person ID was passed in the arguments, no request is created, and the spinner just
        // switched on stays on.
        arguments?.getString(ARG_PERSON_ID)?.let { personId ->
            MyGroupsRequest(personId, page, pageSize, GroupListHandler(pageHandler(page), isOwnProfile, MY_GROUPS_KEY))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onActivityCreated checks this flag and skips all of its setup once it is set.
        destroyed = true
    }

    /** Hands each group list on marked (in what) with the start index it was asked for. */
    private fun pageHandler(start: Int) = Handler.Callback { msg -> msg.what = start; handleMessage(msg) }

    override fun handleMessage(msg: Message): Boolean {

        // Messages that the base class consumes are not treated as group lists.
        if (super.handleMessage(msg)) {
            return true
        }

        // Without an attached activity there is no UI thread to run on, so the message is reported
        // as not handled.
        activity ?: return false

        activity!!.runOnUiThread(Runnable {

            // msg.obj must be an ArrayList<LearningItem>, otherwise this cast throws on the UI
            // thread.
            val list = msg.obj as ArrayList<LearningItem>

            // A result for another start index than the current one was overtaken, say by a
            // refresh, and is dropped.
            if (msg.what != page) return@Runnable
            // Only a result for the first page replaces the list; results for later pages are
            // appended after it.
            if(page == 1){
                groups.clear()
            }
            groups.addAll(list)
            adapter?.notifyDataSetChanged()
            // Example for the check below: with pageSize 20, a full first page leaves 20 items and
            // 1 + 20 - 1 = 20, so paging opens; a second page at start 21 that returns 15 items
            // leaves 35, not 40, so paging stays shut.
            swipeRefreshLayout?.isRefreshing = false
            // Paging stays blocked unless the last page came back full
            isLoadingMore = groups.size != (page + pageSize - 1)
        })
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if(destroyed) return

        // The list is emptied before the adapter is built over it, so a recreated view starts
        // without old rows.
        groups.clear()

        swipeRefreshLayout = rootView?.findViewById(R.id.swReGenericList)

        swipeRefreshLayout?.setColorSchemeResources(
            R.color.holo_blue_bright,
            R.color.holo_green_light,
            R.color.holo_orange_light,
            R.color.holo_red_light
        )
        swipeRefreshLayout?.setProgressBackgroundColorSchemeColor(
            ResourceUtil.getResources().getColor(R.color.drop_class_grey_dark_color)
        )
        swipeRefreshLayout?.setOnRefreshListener {
            loadFirstPage()
        }

        val listView = rootView?.findViewById<ListView>(R.id.lstGenericFragment)
        // Scroll paging reads and advances the same page and isLoadingMore fields that
        // loadFirstPage and handleMessage use.
        listView?.setOnScrollListener(EndlessScrollListener())
        // The last argument is true only when the app is not using its mobile layout.
        adapter = ConnectionAdapter(
            requireContext(), R.layout.myconnection_template, groups,
            !AppshellConfiguration.getInstance().isMobileLayout()
        )
        listView?.adapter = adapter

        listView?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->

            val group = groups[position]

            val fragment = GroupDetailFragment.newInstance(group)
            // The detail fragment's target is this fragment's parent, not this fragment, with
            // request code 1.
            fragment.setTargetFragment(parentFragment, 1)

            activity?.supportFragmentManager?.let {
                it.replaceInContainerWithBackStack(fragment)
            }
        }
        
        // The spinner is shown here only when loading starts from the first page.
        if(page == 1){
            swipeRefreshLayout?.isRefreshing = true
        }

        val currentUserId = AppPreferences.getInstance().getString("USER_ID")
        // This is set before any request is made, and loadFirstPage and scroll paging later pass
        // the value set here on to GroupListHandler.
        isOwnProfile = currentUserId == arguments?.getString(ARG_PERSON_ID)

        arguments?.getString(ARG_PERSON_ID)?.let { personId ->
            MyGroupsRequest(personId, page, pageSize, GroupListHandler(pageHandler(page), isOwnProfile, MY_GROUPS_KEY))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is reused when the view is created again, taken off its old pager.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.generic_list_fragment, container, false)
        }
        (rootView?.parent as? ViewGroup)?.removeView(rootView)
        return rootView
    }

    /**
     * Lays the view out centred across the refresh layout's measured width, with its top at a
     * fraction of the screen height read from a string resource that must parse as a float. For
     * example, a fraction of 0.4, a screen height of 2000, a parent width of 1080 and a view width
     * of 100 give left 490, top 800 and right 590. Nothing is laid out while swipeRefreshLayout is
     * null.
     */
    private fun centerViewHorizontally(view: View){
        val swipePercentage = ResourceUtil.getResources().getString(R.string.swipeRefreshPositionImpressionList).toFloat()
        var screenpercentage = swipePercentage * mBaseActivity.screenHeight
        val parentWidth = swipeRefreshLayout?.measuredWidth
        val width = view.measuredWidth
        val height = view.measuredHeight
        parentWidth?.let {
            view.layout(
                parentWidth / 2 - width / 2,
                screenpercentage.toInt(),
                parentWidth / 2 + width / 2,
                screenpercentage.toInt() + height
            )
        }
    }

    private inner class EndlessScrollListener : AbsListView.OnScrollListener {
        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            // This is true when the last visible row is the last loaded group, that is, when the
            // list has been scrolled to its end.
            val canLoadMore = view.lastVisiblePosition == groups.size - 1
            if (scrollState == SCROLL_STATE_IDLE && canLoadMore) {
                if (!isLoadingMore) {
                    isLoadingMore = true
                    // Repositions the refresh layout's second child, if there is one, before the
                    // spinner is shown.
                    swipeRefreshLayout?.let { refreshLayout -> refreshLayout.getChildAt(1)?.let { centerViewHorizontally(it) } }
                    // Moves the start index on by one full page, so after a first page of 20 the
                    // next request starts at 21; a result's tag must match this value to be
                    // applied.
                    page += pageSize
                    swipeRefreshLayout?.isRefreshing = true
                    arguments?.getString(ARG_PERSON_ID)?.let { personId ->
                        MyGroupsRequest(personId, page, pageSize, GroupListHandler(pageHandler(page), isOwnProfile, MY_GROUPS_KEY))
                    }
                }
            }
        }
        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            // Called when scrolling.
        }
    }

    companion object Factory{
        /**
         * Use this factory method to create a new instance of the [MyGroupsFragment].
         */
        fun newInstance(personId: String) = MyGroupsFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PERSON_ID, personId)
            }
        }
    }
}
