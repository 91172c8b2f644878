/*
 * Hosts two child lists, the current user's connections and recommended people. On phones they
 * appear as tabs in a ViewPager, and otherwise they go into two panes. onCreate enables the
 * options menu, records an analytics module and reads the up-navigation flag. onActivityCreated
 * sets the toolbar title and, on the first view creation only, builds both lists through
 * forceLandscapeIfNeeded. The chosen tab is kept in selectedTab for restoring the pager, and a
 * RESULT_OK with request code 2 makes both child lists reload from their first page.
 */
package app.connections;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.fragment.BaseFragment;

import com.google.android.material.tabs.TabLayout;
import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.spc.adapters.TabPagerAdapter;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class ConnectionsTabsFragment extends BaseFragment {
    /**
     * Parallel lists: index 0 is the connections list and index 1 the recommended list, an order
     * that onActivityResult and the two panes rely on.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();
    private View rootView;
    /**
     * Last selected tab position, -1 until a tab is chosen; it is kept on the fragment so a
     * rebuilt pager can reopen on it.
     */
    private int selectedTab = -1;
    private boolean isUpNavigation = false;

    private boolean wasStopped;

    private void forceLandscapeIfNeeded() {
        // Both lists are rebuilt from scratch, so each call makes new child fragment instances;
        // the current user's ID is read from AppPreferences under the key userId.
        this.tabFragments.clear();
        tabTitles.clear();
        tabTitles.add(AppResources.getResources().getString(R.string.res_myConnections));
        this.tabFragments.add(ConnectionsListFragment.newInstance(AppPreferences.getInstance().getString("userId"), false));
        tabTitles.add(AppResources.getResources().getString(R.string.res_recommended));
        this.tabFragments.add(RecommendedListFragment.newInstance());

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabFragments, tabTitles);
        // On phones the layout's child 0 must be a TabLayout and child 1 a ViewPager. Otherwise
        // child 0 must be a LinearLayout holding two LinearLayouts, each starting with a TextView,
        // or the casts throw.
        if (AppshellConfiguration.getInstance().isPhone()) {
            ViewPager pager = (ViewPager) ((ViewGroup) rootView).getChildAt(1);
            TabLayout tabLayout = (TabLayout) ((ViewGroup) rootView).getChildAt(0);
            // A generated ID gives the pager a unique container ID for the fragments its adapter
            // places in it.
            pager.setId(View.generateViewId());
            for (int i = 0; i < tabTitles.size(); i++) {
                TabLayout.Tab tab =
                        tabLayout.newTab();
                tab.setText(tabTitles.get(i));
                tabLayout.addTab(tab);
            }
            pager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(pager);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    //no op here
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    //no op here
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Only selection is recorded; reselecting or leaving a tab changes nothing.
                    selectedTab = tab.getPosition();
                }
            });

            // Restores the tab chosen earlier; -1 means none was chosen, leaving the pager on its
            // first page.
            if (selectedTab != -1) {
                pager.setCurrentItem(selectedTab);
            }
        } else {
            LinearLayout container = (LinearLayout) ((ViewGroup) rootView).getChildAt(0);
            LinearLayout firstlayout = (LinearLayout) container.getChildAt(0);
            // Each pane gets a generated ID so replaceFragment can place a child fragment into it
            // by that ID.
            firstlayout.setId(View.generateViewId());
            LinearLayout secondlayout = (LinearLayout) container.getChildAt(1);
            secondlayout.setId(View.generateViewId());

            //Setting Title
            TextView tabOneTitle = (TextView) firstlayout.getChildAt(0);
            TextView tabTwoTitle = (TextView) secondlayout.getChildAt(0);

            // The tab titles are taken from tabTitles in order, so the first pane is connections
            // and the second is recommended.
            tabOneTitle.setText(tabTitles.get(0));
            tabTwoTitle.setText(tabTitles.get(1));

            //Adding First Child
            FragmentUtilsKt.replaceFragment(firstlayout.getId(), getChildFragmentManager(), pagerAdapter.getItem(0));
            //Adding Second Child
            FragmentUtilsKt.replaceFragment(secondlayout.getId(), getChildFragmentManager(), pagerAdapter.getItem(1));
        }
    }

    public static ConnectionsTabsFragment newInstance(boolean isUpNavigation) {
        ConnectionsTabsFragment connectionsTabsFragment = new ConnectionsTabsFragment();
        Bundle bundle = new Bundle();
        // onCreate reads this flag back under the same key.
        bundle.putBoolean("isUpNavigation", isUpNavigation);
        connectionsTabsFragment.setArguments(bundle);
        return connectionsTabsFragment;
    }

    /**
     * Remembers that this callback ran, so b(Bundle) does not build the tabs again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        wasStopped = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set on every activity creation, before the wasStopped check, and again in
        // onResume.
        setToolbarTitle(AppResources.getResources().getString(R.string.res_people_small), isUpNavigation);
        if (!wasStopped) {
            forceLandscapeIfNeeded();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Records a fixed module identifier with AnalyticsUtil each time an instance is created.
        AnalyticsUtil.INSTANCE.trackModule("syslv000000000003790");
        Bundle bundle;
        if ((bundle = getArguments())!= null){
            isUpNavigation = bundle.getBoolean("isUpNavigation");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(AppResources.getResources().getString(R.string.res_people_small), isUpNavigation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once and then reused across view recreations.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.generic_tabs_page, container, false);
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the code the list fragments set when opening a profile with this
        // fragment as target; on RESULT_OK both lists reload from page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            // The instanceof checks guard the casts; both list entries must already exist for
            // get(0) and get(1).
            if (tabFragments.get(0) instanceof ConnectionsListFragment) {
                ((ConnectionsListFragment) tabFragments.get(0)).forceLandscapeIfNeeded();
            }
            if (tabFragments.get(1) instanceof RecommendedListFragment) {
                ((RecommendedListFragment) tabFragments.get(1)).forceLandscapeIfNeeded();
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Shows the search item whenever the menu contains one.
        MenuItem item = menu.findItem(R.id.menu_search);
        if (item != null)
            item.setVisible(true);
    }
}
