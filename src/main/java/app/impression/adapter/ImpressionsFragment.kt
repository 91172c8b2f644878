/*
 * Shows the impressions screen as two tabs, received and sent lists, and opens the
 * leave-impression form from its options menu. onCreateView reuses the earlier view when destroyed
 * is set, and onViewCreated builds the tabs only when it is not. Page changes are written to the
 * count of a PersonViewModel scoped to the activity, so any observer of that count sees the
 * selected tab index. refreshImpressionList reaches into the built tab list to reload the sent
 * list.
 */
package app.impression.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import app.impression.ImpressionViewModelFactory
import app.impression.viewmodel.PersonViewModel
import app.ui.fragment.BaseFragment
import com.garrinix.analytics.AnalyticsUtil
import com.garrinix.spc.adapters.TabPagerAdapter
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.addFragment
import com.garrinix.util.replaceInContainerWithBackStack
import com.garrinix.screens.impression.ui.LeaveImpressionFragment

class ImpressionsFragment : BaseFragment() {

    /**
     * Read from the arguments in onCreate and passed to every toolbar title call.
     */
    private var isUpNavigation = false

    /**
     * Tab pages in order, index 0 received and index 1 sent; refreshImpressionList and
     * onPageSelected positions depend on this order.
     */
    private val fragments = ArrayList<Fragment>()
    lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates only when destroyed is false; otherwise the rootView from the earlier inflation
        // is returned again.
        if (!destroyed) {
            rootView = inflater.inflate(R.layout.impressions_screen, container, false)
        }
        // A kept view still holds the pane's old view (after a form took the screen); the pane's
        // fragment comes back with a view of its own.
        rootView.findViewById<ViewGroup>(R.id.lytImpressionListDetailHolder)?.removeAllViews()
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showActivityMessage(AppResources.getResources().getString(R.string.res_impressions), isUpNavigation)


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsUtil.trackModule("syslv000000000003801")
        setHasOptionsMenu(true)
        isUpNavigation = arguments?.getBoolean("isUpNavigation") ?: false
    }

    override fun onResume() {
        super.onResume()
        showActivityMessage(AppResources.getResources().getString(R.string.res_impressions), isUpNavigation)
    }

    /**
     * Both layouts give the form this fragment as its target. The legacy layout replaces the
     * container with a back stack entry; the other layout shows the full-screen frame and adds the
     * form on top of it. The super result is always returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {


        when (item.itemId) {
            R.id.action_leave_an_impression -> {
                val leaveImpressionFragment = LeaveImpressionFragment()
                leaveImpressionFragment.setTargetFragment(this , 0)
                if (AppshellConfiguration.getInstance().usesLegacyLayout()) {
                    replaceInContainerWithBackStack(activity!!.supportFragmentManager, leaveImpressionFragment)
                } else {
                    activity?.findViewById<FrameLayout>(R.id.fullScreen)?.visibility = View.VISIBLE
                    addFragment(R.id.fullScreen, activity!!.supportFragmentManager, leaveImpressionFragment)
                }
            }

        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!destroyed) {

            val tabTitles = ArrayList<String>()

            // Cleared first because onViewCreated can run again on this same instance, and the
            // list would otherwise grow past two pages.
            fragments.clear()
            tabTitles.clear()

            fragments.add(ImpressionListFragment.FACTORY.newInstance(1,
                    "impression_list_type_received"))
            fragments.add(ImpressionListFragment.FACTORY.newInstance(1,
                    "impression_list_type_sent"))

            tabTitles.add(AppResources.getResources().getString(R.string.res_received))
            tabTitles.add(AppResources.getResources().getString(R.string.res_sent))

            rootView.findViewById<ViewPager>(R.id.viewPagerImpListScreen).removeAllViews()
            val tabPagerAdapter = TabPagerAdapter(childFragmentManager, fragments, tabTitles)
            rootView.findViewById<ViewPager>(R.id.viewPagerImpListScreen).adapter = tabPagerAdapter


            // Scoped to the activity rather than this fragment, so the count outlives this screen
            // and is shared within the activity.
            val viewModel = ViewModelProviders.of(mBaseActivity, ImpressionViewModelFactory.getInstance()).get(PersonViewModel::class.java)
            rootView.findViewById<ViewPager>(R.id.viewPagerImpListScreen).addOnPageChangeListener(PageChangeListener(viewModel))
            // Tab labels come from the adapter's titles, in the same order as fragments.
            rootView.findViewById<TabLayout>(R.id.tbLytImpListScreen).setupWithViewPager(rootView.findViewById(R.id.viewPagerImpListScreen))

        }

    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {

        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.menu_impressions_screen, menu)

    }

    /**
     * Only the sent tab at index 1 is reloaded; nothing happens before onViewCreated has filled
     * the list.
     */
    fun refreshImpressionList() {
        if (fragments.size > 0) {
            if (fragments[1] is ImpressionListFragment) {
                (fragments[1] as ImpressionListFragment).reloadSentList()
            }
        }
    }


    companion object {
        /**
         * Create a new instance of the fragment.
         */
        @JvmStatic
        fun create(isUpNavigation: Boolean): ImpressionsFragment {
            // The flag travels in the arguments, which onCreate reads back, so it also survives
            // fragment recreation.
            val fragment = ImpressionsFragment()
            val args = Bundle()
            args.putBoolean("isUpNavigation", isUpNavigation)
            fragment.arguments = args
            return fragment
        }
    }

    class PageChangeListener(private val personViewModel: PersonViewModel) : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        /**
         * Position 0 is received and 1 is sent, matching the order of fragments.
         */
        override fun onPageSelected(position: Int) {
            personViewModel.count.value = position
        }

    }
}
