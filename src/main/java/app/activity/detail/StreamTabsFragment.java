/*
 * Hosts the activity-stream and announcement fragments, either as pages of a ViewPager under a
 * TabLayout or side by side in two weighted boxes, as set by the app shell's tab-layout setting.
 * The layout is inflated once in onCreateView and cached in rootView. onActivityCreated then runs
 * setupTabs, which fills tabFragments and tabTitles, drops disabled entries and picks
 * toolbarTitle, and after that runs the module-tracking call. Page changes update currentTab and
 * tell the page at index 1 whether it is visible. A menu button opens the share screen and is
 * enabled or dimmed by upload progress, and an item returned from that flow is added to the stream
 * list.
 */
package app.activity.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.screens.share.ShareActivity;
import com.garrinix.spc.adapters.TabPagerAdapter;
import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spc.model.Item;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.DensityScale;
import com.garrinix.util.VideoUploader;

import app.ui.fragment.BaseFragment;

import java.util.ArrayList;

public class StreamTabsFragment extends BaseFragment {

    /**
     * Cached on first inflation and returned again by later onCreateView calls, so the views
     * setupTabs finds by child index belong to this one hierarchy.
     */
    private View rootView;
    /**
     * Set only when the start-conversation menu is inflated; it stays null otherwise, and then the
     * upload-progress observer does nothing.
     */
    private Menu optionsMenu;

    //the pager holding the tab fragments
    private ViewPager tabPager;
    private TabPagerAdapter tabAdapter;

    //the titles of each tab
    private ArrayList<String> tabTitles = new ArrayList<>();

    //all fragments the tabs represent
    private ArrayList<Fragment> tabFragments = new ArrayList<>();

    /**
     * Index of the selected pager page, read by forceLandscapeIfNeeded to decide which tab's
     * module to report.
     */
    private int currentTab = 0;

    // toolbar title shown when the fragment resumes
    private String toolbarTitle = AppResources.getResources().getString(R.string.res_menu_activity);

    /**
     * Reports module views to analytics. With the tab layout only the fragment on the current page
     * counts, and only if its feature is enabled; without it, each enabled feature is reported
     * because both boxes are on screen together. Called once after setup and again on every page
     * selection.
     */
    private void forceLandscapeIfNeeded() {
        if (AppshellConfiguration.getInstance().isTabLayoutEnabled()) {

            try {
                // instantiateItem returns the adapter's fragment for that page index; any
                // exception from the lookup or the tracking calls is logged and ends tracking for
                // this call.
                Fragment fragment = (Fragment) tabAdapter.instantiateItem(tabPager, currentTab);
                if (fragment instanceof ActivityListFragment && AppshellConfiguration.getInstance().getFuncBean().isActivityStreamEnabled()) {
                    AnalyticsUtil.INSTANCE.trackModule("syslv000000000003785");
                }

                if (fragment instanceof AnnouncementFragment && AppshellConfiguration.getInstance().getFuncBean().isAnnouncementsEnabled()) {
                    AnalyticsUtil.INSTANCE.trackModule("syslv000000000003811");
                }
            } catch (Exception e) {
                DebugLog.logError("sendAnalyticsData " + e.getMessage());
            }

        } else {

            if (AppshellConfiguration.getInstance().getFuncBean().isActivityStreamEnabled()) {
                AnalyticsUtil.INSTANCE.trackModule("syslv000000000003785");
            }

            if (AppshellConfiguration.getInstance().getFuncBean().isAnnouncementsEnabled()) {
                AnalyticsUtil.INSTANCE.trackModule("syslv000000000003811");
            }
        }
    }

    // Builds the activity stream and announcement tabs and drops the ones that are disabled.
    // With the tab layout, the tab strip is hidden when a tab was dropped.
    private void setupTabs() {
        // Becomes non-zero as soon as a tab is dropped in tab-layout mode, and is used later only
        // to hide the tab strip.
        int plainLayoutIndex = 0;
        FeatureFlags feat = AppshellConfiguration.getInstance().getFuncBean();

        //order matters - both for viewpager and on-screen boxes
        tabFragments.add(ActivityListFragment.newInstance());
        tabTitles.add(AppResources.getResources().getString(R.string.res_activityStream));

        // The flag passed is true only in side-by-side mode with the activity stream enabled, that
        // is, when the announcement box shares the screen with the stream box.
        tabFragments.add(AnnouncementFragment.newInstance(!AppshellConfiguration.getInstance().isTabLayoutEnabled() && feat.isActivityStreamEnabled()));
        tabTitles.add(AppResources.getResources().getString(R.string.res_announcements));


        if (AppshellConfiguration.getInstance().isTabLayoutEnabled()) {
            // Example: stream off, announcements on and SHOW_ANNOUNCEMENT true leaves one tab,
            // Announcements, at index 0, with that title and the strip hidden; with announcements
            // also off or the preference false, both lists end up empty and the title falls back
            // to the activity title.
            if (feat != null && !feat.isActivityStreamEnabled()) {

                /*
                 * We remove 0th item activity stream from tab title and fragment, so announcement becomes the 0th element
                 */
                tabTitles.remove(plainLayoutIndex);
                tabFragments.remove(plainLayoutIndex);
                plainLayoutIndex = plainLayoutIndex + 1;
                toolbarTitle = AppResources.getResources().getString(R.string.res_announcements);
                if (!feat.isAnnouncementsEnabled() || !AppPreferences.getInstance().getBoolean("SHOW_ANNOUNCEMENT")) {
                    // announcements are disabled as well
                    tabTitles.remove(0);
                    tabFragments.remove(0);
                    toolbarTitle = AppResources.getResources().getString(R.string.res_menu_activity);
                }

            } else if (feat != null && !(feat.isAnnouncementsEnabled() && AppPreferences.getInstance().getBoolean("SHOW_ANNOUNCEMENT"))) {
                /**
                 * We remove 1st item announcement from tab title and fragment stream.
                 */
                tabTitles.remove(1);
                tabFragments.remove(1);
                // Only the stream tab remains in this case, so the activity title is used and the
                // strip will be hidden.
                toolbarTitle = AppResources.getResources().getString(R.string.res_menu_activity);
                plainLayoutIndex = plainLayoutIndex + 1;

            }
        }


        //this is how we provide the ViewPager contents
        tabAdapter = new TabPagerAdapter(getChildFragmentManager(), tabFragments, tabTitles);

        //either use a TabLayout or place the fragments side by side
        if (AppshellConfiguration.getInstance().isTabLayoutEnabled()) {
            // In tab mode the root's child 0 is the TabLayout and child 1 the ViewPager; the pager
            // gets a freshly generated id before its adapter is attached.
            tabPager = ((ViewPager) (((ViewGroup) rootView).getChildAt(1)));

            tabPager.setId(View.generateViewId());
            TabLayout tabs = (TabLayout) ((ViewGroup) rootView).getChildAt(0);
            //add the tabs
            for (int i = 0; i < tabTitles.size(); i++) {
                //1. we create the tab as an empty tab, then set it, later we connect it to the
                //ViewPager, which handles clicks on the tabs based on its pageindex
                TabLayout.Tab tab = tabs.newTab();
                tab.setText(tabTitles.get(i));
                tabs.addTab(tab);
            }


            // Any dropped tab leaves at most one page, so the strip is hidden; with both tabs
            // present it stays visible.
            if (plainLayoutIndex != 0) {
                tabs.setVisibility(View.GONE);
            }
            //and we connect the ViewPager with the TabLayout
            tabPager.setAdapter(tabAdapter);
            // Linking lets the pager drive tab selection, and the listener added next updates
            // currentTab and tracking on each page change.
            tabs.setupWithViewPager(tabPager);
            tabPager.addOnPageChangeListener(new PageChangeListener());

        } else {

            /**
             * without the tab layout, both fragments are shown side by side in two boxes.
             */
            LinearLayout ll = (LinearLayout) ((ViewGroup) rootView).getChildAt(0);

            // Child 0 of the root holds the two boxes; each box needs an id so the transaction
            // below can add a fragment into it.
            LinearLayout box1 = (LinearLayout) ll.getChildAt(0);
            box1.setId(View.generateViewId());

            LinearLayout box2 = (LinearLayout) ll.getChildAt(1);
            box2.setId(View.generateViewId());

            // Each box's first child is a title TextView, hidden in this mode.
            TextView title1 = (TextView) box1.getChildAt(0);
            TextView title2 = (TextView) box2.getChildAt(0);
            title1.setVisibility(View.GONE);
            title2.setVisibility(View.GONE);

            //one transaction puts both fragments into their boxes
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();

            LinearLayout.LayoutParams lp1, lp2; //layout parameters for the two fragment boxes
            lp1 = lp2 = null;
            // A margin of 5 scaled for screen density, applied to each side of a visible box.
            int margins = DensityScale.scaleForDensity(getActivity(), 5);

            // Both fragments are always added here, whatever the flags, and index 1 exists because
            // entries are removed only in tab mode; the visibility and weights set below decide
            // what is shown.
            ft.add(box1.getId(), tabFragments.get(0));
            ft.add(box2.getId(), tabFragments.get(1));

            // Weight cases: stream and announcements both on gives 0.5 and 0.5; stream only gives
            // 1 and 0; announcements only gives 0.01 and 0.99, with no left margin on box2;
            // neither leaves both boxes invisible with their params unchanged.
            if (feat != null && feat.isActivityStreamEnabled()) {
                box1.setVisibility(View.VISIBLE);
                lp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, .5f);
                lp1.setMargins(margins, margins, margins, margins);
                toolbarTitle = AppResources.getResources().getString(R.string.res_menu_activity);

                // The announcements shows only if the announcements are configured true.
                if (feat.isAnnouncementsEnabled() && AppPreferences.getInstance().getBoolean("SHOW_ANNOUNCEMENT")) {
                    lp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, .5f);
                    lp2.setMargins(margins, margins, margins, margins);
                } else {

                    lp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    lp1.setMargins(margins, margins, margins, margins);

                    lp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0);
                }

            } else {
                // An INVISIBLE view still takes its weighted share of space, so box1 gets only a
                // 0.01 weight in the announcements-only case.
                box1.setVisibility(View.INVISIBLE);
                if (feat != null && feat.isAnnouncementsEnabled() && AppPreferences.getInstance().getBoolean("SHOW_ANNOUNCEMENT")) {
                    //only announcements
                    toolbarTitle = AppResources.getResources().getString(R.string.res_announcements);
                    lp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.01f);

                    lp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, .99f);
                    lp2.setMargins(0, margins, margins, margins);
                } else {
                    //neither is enabled
                    box2.setVisibility(View.INVISIBLE);
                }
            }
            // Null params happen only when neither feature is shown; the boxes then keep their
            // inflated params.
            if (lp1 != null) {
                box1.setLayoutParams(lp1);
            }
            if (lp2 != null) {
                box2.setLayoutParams(lp2);
            }

            // commit throws IllegalStateException if the host's state has already been saved; the
            // exception is printed and the fragments are not added.
            try {
                ft.commit();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the current toolbarTitle to the inherited showMessage each time the fragment
        // resumes.
        showMessage(toolbarTitle);
    }

    @Override
    public boolean handleMessage(Message aMsg) {
        // No messages of its own are handled; the result is the base class's.
        if (super.handleMessage(aMsg))
            return true;
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Reusing rootView means the hierarchy and the fragments placed in it persist when the
        // view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.generic_tabs_page, container, false);

        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle aSavedInstance) {
        super.onActivityCreated(aSavedInstance);
        setHasOptionsMenu(true);
        // destroyed is an inherited flag; when it is set, tabs and tracking are skipped, but the
        // progress observer below is still registered.
        if (!destroyed) {
            setupTabs();
            forceLandscapeIfNeeded();

        }
        // Observes upload progress for the view's lifetime. Values 1 to 99 disable the
        // start-conversation item and set its icon alpha to 130, and 100 re-enables it at full
        // alpha 255, while null, 0 and negative values change nothing; for example, 45 gives a
        // disabled, dimmed button.
        VideoUploader.getInstance().progressBar.getProgressData().observe(getViewLifecycleOwner(), integer -> {
            if (optionsMenu != null && integer != null && integer > 0) {
                MenuItem item = optionsMenu.findItem(R.id.topBarStartConversation);

                if (integer == 100) {

                    if (item != null) {
                        item.setEnabled(true);
                        item.getIcon().setAlpha(255);
                    }

                } else {
                    if (item != null) {
                        item.setEnabled(false);
                        item.getIcon().setAlpha(130);
                    }
                }
            }

        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu aMenu) {
        super.onPrepareOptionsMenu(aMenu);
        // Shows the search action each time the menu is prepared, if the menu contains it.
        MenuItem item = aMenu.findItem(R.id.menu_search);
        if (item != null) {
            item.setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem aMenuItem) {

        // The start-conversation item opens the share screen in a new task when the network is
        // connected, otherwise it shows the offline snackbar; every item still goes on to the base
        // handler.
        if (aMenuItem.getItemId() == R.id.topBarStartConversation) {
            if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                Intent intent = new Intent(getContext(), ShareActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                activity.showSnackbar(0, AppResources.getResources().getString(R.string.res_launchUrlOffline), null);
            }
        }
        return super.onOptionsItemSelected(aMenuItem);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        FeatureFlags feat = AppshellConfiguration.getInstance().getFuncBean();
        // The start-conversation menu is added only when conversations are enabled, or when chat
        // is both enabled and supported; only then is optionsMenu kept.
        if (feat.isConversationsEnabled() || (feat.isChatEnabled() && feat.isChatSupported())) {
            inflater.inflate(R.menu.menu_start_convo, menu);
            optionsMenu = menu;
        }
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For RESULT_OK with request code 321, the activityBean extra is parsed with Gson into an
        // Item and added to the stream list, but only while tab 0 is still the
        // ActivityListFragment, that is, when setupTabs did not drop the stream tab.
        if (resultCode == Activity.RESULT_OK) {
            // result of the share screen
            if (requestCode == 321) {
                if (tabFragments.get(0) instanceof ActivityListFragment) {
                    Bundle b = data.getExtras();
                    if (b != null) {
                        String itemJson = b.getString("activityBean");
                        if (itemJson != null) {
                            Gson gson = new Gson();
                            ((ActivityListFragment) tabFragments.get(0)).addItem(gson.fromJson(itemJson, Item.class));
                        }
                    }
                }
            }
        }
    }

    /**
     * TabChangeListener compatible with TabLayout
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            currentTab = position;
            forceLandscapeIfNeeded();

            // The page at index 1 must exist and implement TabVisibilityListener, or the lookup or
            // the cast throws. Selecting it starts tab tracking and calls onTabShown; returning to
            // page 0 stops tracking and calls onTabHidden; other positions only update currentTab
            // and reporting.
            TabVisibilityListener fragment = (StreamTabsFragment.TabVisibilityListener) tabAdapter.getItem(1);
            if (position == 1) {
                AppshellConfiguration.getInstance().startTabTracking();
                fragment.onTabShown();
            } else if (position == 0) {
                AppshellConfiguration.getInstance().stopTabTracking();
                fragment.onTabHidden();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


    /**
     * To track visibility of tabs.
     */
    interface TabVisibilityListener {

        /**
         * Called when the page holding this listener becomes the selected page.
         */
        void onTabShown();

        /**
         * Called when page 0 is selected again.
         */
        void onTabHidden();
    }
}
