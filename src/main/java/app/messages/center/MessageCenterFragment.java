/*
 * Message center screen with four filter tabs (all, requests, notifications and private messages).
 * Each tab swaps a two-page ViewPager adapter of InboxFragment lists into the pager, and badges
 * show the counts posted to the view model. onCreate reads the feature flags and the up-navigation
 * argument. On the first view creation only, onActivityCreated subscribes to MessageViewModel,
 * builds the four pager adapters, binds the tab views and starts on the requests filter. A record
 * posted to selectedMessage opens MessageDetailFragment with this fragment as its target, so the
 * detail screen can post tabReselected back here.
 */
package app.messages.center;

import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import app.messages.MessageViewModel;
import app.message.compose.ComposeMessageFragment;
import app.messagecenter.detail.MessageDetailFragment;
import app.message.list.InboxFragment;
import app.ui.fragment.BaseFragment;

import com.google.android.material.tabs.TabLayout;
import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;

public class MessageCenterFragment extends BaseFragment {

    private View rootView;
    private ViewPager viewPager;
    private AppCompatImageView allIcon;
    private AppCompatImageView requestIcon;
    private AppCompatImageView notificationIcon;
    private AppCompatImageView privateIcon;
    private AppCompatTextView allCount;
    private AppCompatTextView requestCount;
    private AppCompatTextView notificationCount;
    private AppCompatTextView privateCount;
    private FeatureFlags featureAccess;

    /**
     * One adapter per filter, built once in onActivityCreated and swapped into viewPager by the
     * select methods.
     */
    private TabPagerAdapter allPagerAdapter;
    private TabPagerAdapter requestPagerAdapter;
    private TabPagerAdapter notificationPagerAdapter;
    private TabPagerAdapter privatePagerAdapter;
    private MessageViewModel viewModel;
    /**
     * Set once the view is destroyed. rootView is cached and reused, so a later onActivityCreated
     * skips all setup and only posts detailShown.
     */
    private boolean viewDestroyed = false;
    /**
     * Holds one of "All", "Request", "Notifications" or "PRIVATEMESSAGE", or null until a tab is
     * first selected. It picks the toolbar title when the view is recreated and decides which
     * select method a tabReselected event reruns.
     */
    private String selectedFilter = null;
    /**
     * Read from the arguments in onCreate and passed to every setToolbarTitle call.
     */
    private boolean isUpNavigation = false;

    /**
     * Every select method follows the same steps. It resets the other three icons, marks its own
     * icon, swaps in its pager adapter and opens page 1, the unread or pending page. It then posts
     * loading true so the progress dialog shows, sets the toolbar title and records the filter
     * string.
     */
    private void selectAll() {
        requestIcon.setImageResource(R.drawable.ic_messages_approval);
        notificationIcon.setImageResource(R.drawable.ic_messages_notification);
        privateIcon.setImageResource(R.drawable.ic_messages_private);
        allIcon.setImageResource(R.drawable.ic_messages_all_selected);
        viewPager.setAdapter(allPagerAdapter);
        viewPager.setCurrentItem(1);
        viewModel.getLoading().postValue(true);
        this.setToolbarTitle(getActivity().getResources().getString(R.string.res_all), isUpNavigation);
        selectedFilter = "All";
    }

    /**
     * Notification filter; same steps as selectAll with the notification adapter.
     */
    private void selectNotifications() {
        allIcon.setImageResource(R.drawable.ic_messages_all);
        requestIcon.setImageResource(R.drawable.ic_messages_approval);
        privateIcon.setImageResource(R.drawable.ic_messages_private);
        notificationIcon.setImageResource(R.drawable.ic_messages_notification_selected);
        viewPager.setAdapter(notificationPagerAdapter);
        viewPager.setCurrentItem(1);
        viewModel.getLoading().postValue(true);
        this.setToolbarTitle(getActivity().getResources().getString(R.string.res_notifications), isUpNavigation);
        selectedFilter = "Notifications";
    }

    /**
     * Private-message filter; its tab may be hidden when the feature flag is off, but the method
     * still works if called.
     */
    private void selectPrivateMessages() {
        allIcon.setImageResource(R.drawable.ic_messages_all);
        requestIcon.setImageResource(R.drawable.ic_messages_approval);
        notificationIcon.setImageResource(R.drawable.ic_messages_notification);
        privateIcon.setImageResource(R.drawable.ic_messages_private_selected);
        viewPager.setAdapter(privatePagerAdapter);
        viewPager.setCurrentItem(1);
        viewModel.getLoading().postValue(true);
        this.setToolbarTitle(getActivity().getResources().getString(R.string.res_privateMessage), isUpNavigation);
        // The same "PRIVATEMESSAGE" string that MessageDetailFragment compares record urls
        // against.
        selectedFilter = "PRIVATEMESSAGE";
    }

    /**
     * Request filter, which is the one selected at start by the performClick in onActivityCreated.
     */
    private void selectRequests() {
        allIcon.setImageResource(R.drawable.ic_messages_all);
        notificationIcon.setImageResource(R.drawable.ic_messages_notification);
        privateIcon.setImageResource(R.drawable.ic_messages_private);
        requestIcon.setImageResource(R.drawable.ic_messages_approval_selected);
        viewPager.setAdapter(requestPagerAdapter);
        viewPager.setCurrentItem(1);
        viewModel.getLoading().postValue(true);
        this.setToolbarTitle(getActivity().getResources().getString(R.string.res_approvals), isUpNavigation);
        selectedFilter = "Request";
    }

    /**
     * Each tab's container layout receives the click, not just its icon.
     */
    private void bindTabClicks() {
        rootView.findViewById(R.id.constraintLayoutAll).setOnClickListener(view -> selectAll());
        rootView.findViewById(R.id.constraintLayoutRequest).setOnClickListener(view -> selectRequests());
        rootView.findViewById(R.id.constraintLayoutNotification).setOnClickListener(view -> selectNotifications());
        rootView.findViewById(R.id.constraintLayoutPrivateMsg).setOnClickListener(view -> selectPrivateMessages());
    }
    
    /**
     * isUpNavigation is read back in onCreate; without arguments the field keeps its default of
     * false.
     */
    public static MessageCenterFragment newInstance(boolean isUpNavigation) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUpNavigation", isUpNavigation);
        MessageCenterFragment fragment = new MessageCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Marks the view as destroyed without clearing rootView or any bound views, which stay in use
     * when the fragment returns.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewDestroyed = true;
    }

    /**
     * The root view is inflated once and later calls return the same tree. That reuse is why
     * onActivityCreated can skip setup after onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message, container, false);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // When the view is recreated, only the toolbar title is restored from selectedFilter; an
        // unknown value sets no title.
        if (this.selectedFilter != null) {
            switch(selectedFilter) {
                case "All":
                    this.setToolbarTitle(getActivity().getResources().getString(R.string.res_all), isUpNavigation);
                    break;
                case "Request":
                    this.setToolbarTitle(getActivity().getResources().getString(R.string.res_approvals), isUpNavigation);
                    break;
                case "Notifications":
                    this.setToolbarTitle(getActivity().getResources().getString(R.string.res_notifications), isUpNavigation);
                    break;
                case "PRIVATEMESSAGE":
                    this.setToolbarTitle(getActivity().getResources().getString(R.string.res_privateMessage), isUpNavigation);
                    break;
            }
        }

        if (!this.viewDestroyed) {
            MessageCenterFragment viewPagerObserver = this;

            // view model
            this.viewModel = ViewModelProviders.of(this)
                    .get(MessageViewModel.class);
            // Observers are tied to this fragment's lifecycle. updateCounts uses count views that
            // are assigned at the end of this block; that works because LiveData delivers values
            // only once the fragment is started, which happens after this method returns.
            this.viewModel.getCounts().observe(this, viewPagerObserver::updateCounts);
            // true shows a loading dialog and false dismisses it; the activity must be a
            // BaseActivity.
            this.viewModel.getLoading().observe(viewPagerObserver, show -> {
                if(show) {
                    ((BaseActivity) viewPagerObserver.getActivity())
                            .showProgress(AppResources.getResources().getString(R.string.res_loading));
                } else {
                    ((BaseActivity) viewPagerObserver.getActivity()).dismissProgress();
                }

            });
            this.viewModel.getSelectedMessage().observe(viewPagerObserver,
                    it -> {
                        // The list title is kept unless the record's url is "REQUESTS", in any
                        // case, and its status maps to a specific details title. REQUESTTOJOIN
                        // counts only for GROUP objects. For example, url "requests" with status
                        // "TASKAPPROVAL" uses the task details string, while any other url keeps
                        // the list title.
                        String title = it.getTitle();
                        if (it.getInboxMessageBean().getUrl().equalsIgnoreCase("REQUESTS")) {
                            if ("TRANSCRIPTMANAGERAPPROVAL".equals(it.getInboxMessageBean().getStatus())) {
                                title = AppResources.getResources().getString(R.string.resCourse_details);
                            } else if ("REQUISITIONAPPROVAL".equals(it.getInboxMessageBean().getStatus())) {
                                title = AppResources.getResources().getString(R.string.resRequisition_details);
                            } else if ("TASKAPPROVAL".equals(it.getInboxMessageBean().getStatus())) {
                                title = AppResources.getResources().getString(R.string.resTask_details);
                            } else if ("CHECKLIST".equals(it.getInboxMessageBean().getStatus())) {
                                title = AppResources.getResources().getString(R.string.res_checklistDetails);
                            } else if ("OFFERAPPROVAL".equals(it.getInboxMessageBean().getStatus())) {
                                title = AppResources.getResources().getString(R.string.resOffer_details);
                            } else if ("GOALADDITIONAPPROVAL".equals(it.getInboxMessageBean().getStatus())) {
                                title = AppResources.getResources().getString(R.string.resGoal_details);
                            } else if ("REQUESTTOJOIN".equals(it.getInboxMessageBean().getStatus()) && "GROUP".equals(it.getInboxMessageBean().getObjectType())){
                                title = AppResources.getResources().getString(R.string.resGroup_details);
                            }
                        }

                        Fragment msgFragment = MessageDetailFragment.newInstance(it.getInboxMessageBean(), title);
                        // With this fragment as target, MessageDetailFragment scopes
                        // MessageViewModel to it and reaches the same tabReselected data.
                        msgFragment.setTargetFragment(MessageCenterFragment.this, -1);
                        // Phones push the detail as its own screen. Other layouts post
                        // detailShown, place the detail in messageDetailContainer beside the lists
                        // and call showMessage with the chosen title.
                        if (AppshellConfiguration.getInstance().isPhone()) {
                            FragmentUtilsKt.pushFragment(this.getFragmentManager(), msgFragment);
                        } else {
                            viewModel.getDetailShown().postValue(true);
                            FragmentUtilsKt.showFragmentInContainer(R.id.messageDetailContainer, getFragmentManager(), msgFragment);
                            showMessage(title);
                        }
                    });
            // Reruns the current filter's select method, which sets its adapter again, reopens
            // page 1 and shows the loading dialog. selectedFilter is already set by then, because
            // the performClick below selects Requests during setup.
            this.viewModel.getTabReselected().observe(this, it -> {
                switch (selectedFilter) {
                    case "All":
                        selectAll();
                        break;
                    case "Request":
                        selectRequests();
                        break;
                    case "Notifications":
                        selectNotifications();
                        break;
                    case "PRIVATEMESSAGE":
                        selectPrivateMessages();
                        break;
                }
            });

            // Each filter gets two pages: position 0 holds the full list and position 1 its unread
            // or pending subset. Keys must stay 0..n-1 because TabPagerAdapter looks pages up by
            // position.
            SparseArray<TabInfo> allTab = new SparseArray<>(2);
            allTab.put(0, new TabInfo(getString(R.string.res_all), InboxFragment.InboxType.ALL));
            allTab.put(1, new TabInfo(getString(R.string.res_unread), InboxFragment.InboxType.ALL_UNREAD));
            // The child fragment manager keeps the InboxFragment pages owned by this fragment
            // rather than by the activity.
            allPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), allTab);

            SparseArray<TabInfo> requestTab = new SparseArray<>(2);
            requestTab.put(0, new TabInfo(getString(R.string.res_all), InboxFragment.InboxType.REQUEST));
            requestTab.put(1, new TabInfo(getString(R.string.res_pending), InboxFragment.InboxType.REQUEST_PENDING));
            requestPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), requestTab);

            SparseArray<TabInfo> notificationTab = new SparseArray<>(2);
            notificationTab.put(0, new TabInfo(getString(R.string.res_all), InboxFragment.InboxType.NOTIFICATION));
            notificationTab.put(1, new TabInfo(getString(R.string.res_unread), InboxFragment.InboxType.NOTIFICATION_UNREAD));
            notificationPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), notificationTab);

            SparseArray<TabInfo> privateMsgTab = new SparseArray<>(2);
            privateMsgTab.put(0, new TabInfo(getString(R.string.res_all), InboxFragment.InboxType.PRIVATE));
            privateMsgTab.put(1, new TabInfo(getString(R.string.res_unread), InboxFragment.InboxType.PRIVATE_UNREAD));
            privatePagerAdapter = new TabPagerAdapter(getChildFragmentManager(), privateMsgTab);

            // view pager
            viewPager =  rootView.findViewById(R.id.viewPager);

            // tab layout
            ((TabLayout) rootView.findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);

            // tabs
            allIcon =  rootView.findViewById(R.id.imageViewAll);
            requestIcon = rootView.findViewById(R.id.imageViewRequest);
            notificationIcon = rootView.findViewById(R.id.imageViewNotification);
            privateIcon = rootView.findViewById(R.id.imageViewPrivateMsg);

            // Tab clicks must be bound before performClick, so the click runs selectRequests and
            // sets the initial adapter, loading state, title and filter.
            this.bindTabClicks();
            rootView.findViewById(R.id.constraintLayoutRequest).performClick();

            // Hides only the private tab's container; the private pager adapter is still built.
            if (!this.featureAccess.isPrivateMessageEnabled()) {
                rootView.findViewById(R.id.constraintLayoutPrivateMsg).setVisibility(View.GONE);
            }

            // Assigned after the counts observer is registered; see the note there on why delivery
            // waits until then.
            this.allCount = rootView.findViewById(R.id.textViewCountAll);
            this.requestCount = rootView.findViewById(R.id.textViewCountRequest);
            this.notificationCount = rootView.findViewById(R.id.textViewCountNotification);
            this.privateCount = rootView.findViewById(R.id.textViewCountPrivateMsg);
        } else {
            // Returning with the cached view: nothing is rebuilt, and viewModel is still the one
            // set by the earlier pass, so detailShown is posted on it.
            this.viewModel.getDetailShown().postValue(true);
        }

    }

    /**
     * Tracks the module with analytics and enables the options menu only on phones. It also reads
     * the feature flags, which onActivityCreated needs to decide whether the private tab is shown.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AnalyticsUtil.INSTANCE.trackModule("syslv000000000003794");
        if (AppshellConfiguration.getInstance().isPhone()) {
            this.setHasOptionsMenu(true);
        }

        this.featureAccess = AppshellConfiguration.getInstance().getFeatureFlags();
        Bundle extra = getArguments();
        if (extra != null) {
            isUpNavigation = extra.getBoolean("isUpNavigation");
        }

    }

    /**
     * The new-message menu is inflated only when private messaging is enabled; onCreate already
     * limits the options menu to phones.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (AppshellConfiguration.getInstance().getFeatureFlags().isPrivateMessageEnabled()) {
            inflater.inflate(R.menu.menu_message_center, menu);
        }
    }

    /**
     * Fills the four badges from keys 0 (all), 1 (notification), 2 (request) and 3 (private).
     * SparseIntArray.get returns 0 for a missing key, so an absent filter is hidden. For example,
     * counts {0: 5, 1: 0} show "5" on the all badge and hide the notification, request and private
     * badges.
     */
    private void updateCounts(SparseIntArray counts) {
        this.allCount.setText(String.valueOf(counts.get(0)));
        this.notificationCount.setText(String.valueOf(counts.get(1)));
        this.requestCount.setText(String.valueOf(counts.get(2)));
        this.privateCount.setText(String.valueOf(counts.get(3)));

        // set view visibility
        if (counts.get(0) == 0) {
            allCount.setVisibility(View.GONE);
        } else {
            allCount.setVisibility(View.VISIBLE);
        }
        if (counts.get(1) == 0) {
            notificationCount.setVisibility(View.GONE);
        } else {
            notificationCount.setVisibility(View.VISIBLE);
        }
        if (counts.get(2) == 0) {
            requestCount.setVisibility(View.GONE);
        } else {
            requestCount.setVisibility(View.VISIBLE);
        }
        if (counts.get(3) == 0) {
            privateCount.setVisibility(View.GONE);
        } else {
            privateCount.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The compose fragment opens only while getActivity() is non-null; the item is always passed on to super
     * as well.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_new_message) {
            // Compose opens with no lesson, as a new message rather than a reply.
            Fragment composeFragment = ComposeMessageFragment.newInstance((Lesson) null);

            if (getActivity() != null) {
                if (AppshellConfiguration.getInstance().isPhone()) {
                    FragmentUtilsKt.pushFragment(this.getFragmentManager(), composeFragment);
                }else {
                    FragmentUtilsKt.showFragment(getFragmentManager(), composeFragment);
                }
            }
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Page title and inbox filter for one pager position.
     */
    private static final class TabInfo {
        private String title;
        private InboxFragment.InboxType filter;

        TabInfo(String title, InboxFragment.InboxType filter) {
            this.title = title;
            this.filter = filter;
        }
    }

    /**
     * Builds a new InboxFragment for each requested page with that position's filter.
     * FragmentStatePagerAdapter may destroy pages that are out of view and recreate them through
     * getItem. getCount is the SparseArray size, so positions match keys only while the keys run
     * 0..n-1; with a gap, tabs.get returns null for some position.
     */
    private final class TabPagerAdapter extends FragmentStatePagerAdapter {
        private SparseArray<TabInfo> tabs;

        TabPagerAdapter(FragmentManager fragmentManager, SparseArray<TabInfo> tabList) {
            super(fragmentManager);
            this.tabs = tabList;
        }

        @Override
        public int getCount() {
            return this.tabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            return InboxFragment.newInstance(this.tabs.get(position).filter);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.tabs.get(position).title;
        }
    }
}
