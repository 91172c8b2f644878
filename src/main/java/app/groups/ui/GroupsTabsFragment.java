/*
 * Hosts the My Groups and New Groups lists on one screen: as two tabs over a ViewPager in a
 * single-pane layout, otherwise side by side in two containers. The root view is inflated once and
 * kept across view recreation. A flag set in onDestroyView stops the tabs and child fragments from
 * being built again when that kept view is shown anew. The child lists open group details with
 * this fragment as target and request code 1, and a successful result reloads both lists from
 * their first batch.
 */
package app.groups.ui;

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
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class GroupsTabsFragment extends BaseFragment {

    /**
     * Titles and fragments are kept in matching order, with My Groups at index 0 and New Groups at
     * index 1. onActivityResult and the two-pane branch rely on these indexes.
     */
    private List<String> tabTitles = new ArrayList<String>();
    private List<Fragment> tabFragments = new ArrayList<Fragment>();
    private View rootView;
    /**
     * Last tab the user selected, or -1 if none has been selected yet; it is reapplied to the
     * pager when the tabs are built.
     */
    private int selectedTab = -1;
    /**
     * Set once the view has been destroyed; onActivityCreated then skips rebuilding, because the
     * kept rootView still holds the tabs and child fragments.
     */
    private boolean resumed=false;
    private boolean upNavigation=false;
/**
 * Builds the two list fragments and shows them. Both lists are cleared first, so each call starts
 * from exactly two entries. Both branches read rootView's children by position. In single pane,
 * index 0 is a TabLayout and index 1 a ViewPager. Otherwise index 0 is a row holding two
 * containers, each with a title TextView at index 0.
 */
private void forceLandscapeIfNeeded(){
    tabFragments.clear();
    tabTitles.clear();
    tabTitles.add(AppResources.getResources().getString(R.string.res_myGroups));
    tabFragments.add(MyGroupsFragment.newInstance());
    tabTitles.add(AppResources.getResources().getString(R.string.res_newGroups));
    tabFragments.add(NewGroupsFragment.newInstance());
    TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), tabFragments, tabTitles);
    if (AppshellConfiguration.getInstance().isSinglePaneLayout()) {

        ViewPager viewPager = (ViewPager) ((ViewGroup) rootView).getChildAt(1);
        viewPager.setId(View.generateViewId());
        TabLayout tabLayout = (TabLayout) ((ViewGroup) rootView).getChildAt(0);

        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles.get(i));
            tabLayout.addTab(tab);
        }
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) { //User Selected
                selectedTab = tab.getPosition();
            }
        });
        // Reopens the tab the user last picked; with no pick the pager stays on its first page.
        if (selectedTab != -1) {
            viewPager.setCurrentItem(selectedTab);
        }

    } else {

        LinearLayout tabContainerLayout = (LinearLayout) ((ViewGroup) rootView).getChildAt(0);
        LinearLayout tabContainerLayoutLeft = (LinearLayout) tabContainerLayout.getChildAt(0);
        // Each container gets a generated id so that replaceFragment can place the adapter's first
        // and second pages into these two views.
        tabContainerLayoutLeft.setId(View.generateViewId());
        LinearLayout tabContainerLayoutRight = (LinearLayout) tabContainerLayout.getChildAt(1);
        tabContainerLayoutRight.setId(View.generateViewId());


        TextView tabTitleLeft = (TextView) tabContainerLayoutLeft.getChildAt(0);
        TextView tabTitleRight = (TextView) tabContainerLayoutRight.getChildAt(0);
        tabTitleLeft.setText(tabTitles.get(0));
        tabTitleRight.setText(tabTitles.get(1));

        FragmentUtilsKt.replaceFragment(tabContainerLayoutLeft.getId(), getChildFragmentManager(), adapter.getItem(0));
        FragmentUtilsKt.replaceFragment(tabContainerLayoutRight.getId(), getChildFragmentManager(), adapter.getItem(1));
    }
}

    public GroupsTabsFragment() {
        super();
    }

    /**
     * The flag is stored in the fragment's arguments and read back in onCreate, so it is still
     * there when the fragment is recreated from its arguments.
     */
    public static GroupsTabsFragment newInstance(boolean isUpNavigation) {
        GroupsTabsFragment fragment = new GroupsTabsFragment();
        Bundle args = new Bundle();
        args.putBoolean("isUpNavigation",isUpNavigation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resumed = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is shown before the resumed check, so it is refreshed even when the tabs are
        // not rebuilt.
        showActivityMessage(AppResources.getResources().getString(R.string.res_groups_small),upNavigation);
        if (resumed) {
            return;
        }
        if (getActivity() != null) {
            forceLandscapeIfNeeded();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        //Save module analytics call
        AnalyticsUtil.INSTANCE.trackModule("syslv000000000003791");
        // Reads the up-navigation flag stored by newInstance; without arguments it stays false.
        Bundle args = getArguments();
        if (args != null) {
            upNavigation = args.getBoolean("isUpNavigation");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showActivityMessage(AppResources.getResources().getString(R.string.res_groups_small),upNavigation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once; later calls reuse the same view, so the tabs and child fragments
        // already built stay in place.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.generic_tabs_page, container, false);
        }
        // A view can have only one parent, so the kept view is detached from its previous
        // container before it is returned.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 matches the target that the list fragments set when opening a group's
        // details. On RESULT_OK both lists reload from their first batch. This expects the lists
        // to have been built, with My Groups at index 0 and New Groups at index 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {

            if(tabFragments.get(0) instanceof  MyGroupsFragment) {
                ((MyGroupsFragment) tabFragments.get(0)).forceLandscapeIfNeeded();
            }
            if(tabFragments.get(1) instanceof  NewGroupsFragment) {
                ((NewGroupsFragment) tabFragments.get(1)).forceLandscapeIfNeeded();
            }

        }
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The search item is made visible only if this menu contains it.
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        if (searchItem != null) {
            searchItem.setVisible(true);
        }
    }

}
