/*
 * Shows a person's profile as a set of swipeable tabs, built from a data-binding layout, a view
 * model and a pager adapter over child fragments. The person comes from the PERSON_ID argument.
 * Wherever a tab needs an id and that argument is missing, the id stored under "userId" is used
 * instead. Feature flags read once in the constructor decide whether the activity and groups tabs
 * exist. The view model factory must be injected, as ProfileFragmentInjector does, before
 * onActivityCreated runs, because that is where the view model is obtained and the tabs are
 * assembled.
 */
package app.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.spc.binding.TabbedContentBinding;
import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.PersistentStorage;

import app.ui.fragment.BaseFragment;
import app.bootstrap.Injectable;
import app.connections.ConnectionsListFragment;
import app.profile.about.AboutFragment;
import app.profile.detail.QrCodeFragment;
import app.activitystream.ActivityStreamFragment;
import app.mygroups.ui.MyGroupsFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ProfileFragment extends BaseFragment implements Injectable {

    /**
     * Flags are captured once here, so later changes to the shared configuration do not add or
     * remove tabs on an existing instance.
     */
    public ProfileFragment() {
        AppshellConfiguration config = AppshellConfiguration.getInstance();
        FeatureFlags funcBean = config.getFuncBean();
        this.funcBean = funcBean;
    }

    @Override
    public void onDestroyView() {
        // The destroyed flag set here stops onCreateView and onActivityCreated from rebuilding the
        // binding and tabs until onCreate clears it again.
        super.onDestroyView();
        destroyed = true;
        forceLandscapeIfNeeded();
    }

    /**
     * Public so ProfileFragmentInjector can assign it. It must be set before onActivityCreated,
     * where ViewModelProviders uses it to build the view model.
     */
    public ViewModelProvider.Factory viewModelFactory;
    private ProfileViewModel viewModel;
    private TabbedContentBinding binding;
    private HashMap cachedViews;
    private final FeatureFlags funcBean;

    //region Companion
    public static final Companion Companion = new Companion();

    public static final ProfileFragment newInstance(String personId, boolean isCurrentUser) {
        return Companion.create(personId, isCurrentUser);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Only personId goes into the arguments, and isCurrentUser is not stored. onCreate decides
         * ownership instead by comparing the id with the stored user id.
         */
        public final ProfileFragment create(String personId, boolean isCurrentUser) {
            ProfileFragment fragment = new ProfileFragment();
            Bundle args = new Bundle();
            args.putString("PERSON_ID", personId);
            fragment.setArguments(args);
            return fragment;
        }
    }
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the destroyed flag is set, nothing is inflated and the root of the binding already
        // held is returned.
        if (!destroyed) {
            ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.profile_fragment, container, false);
            binding = (TabbedContentBinding) viewDataBinding;
            binding.setFragment(this);
        }
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Opens the QR code screen for the stored user id rather than the profile argument, pushed
        // onto the back stack with this fragment as target. The event is reported as handled even
        // when there is no fragment manager or no stored id.
        if (itemId == R.id.actionQRCode) {
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                String personId = PersistentStorage.getInstance().getString("userId");
                if (personId != null) {
                    Fragment qrCodeFragment = QrCodeFragment.FACTORY.create(personId);
                    qrCodeFragment.setTargetFragment(this, 0);
                    FragmentUtilsKt.replaceInContainerWithBackStack(fm, qrCodeFragment);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records a visit to this module with analytics each time the fragment is created.
        AnalyticsUtil.INSTANCE.trackModule("syslv000000000003787");
        destroyed = false;
        String userID = PersistentStorage.getInstance().getString("userId");
        // areEqual is null-safe. A stored "u1" with argument "u1" turns the menu on, a missing
        // argument with a stored "u1" turns it off, and both missing turns it on.
        if (Intrinsics.areEqual(userID, getArguments() != null ? getArguments().getString("PERSON_ID") : null)) {
            setHasOptionsMenu(true);
        } else {
            setHasOptionsMenu(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Called only when onCreate enabled the options menu, that is, when the profile is the
        // stored user's own.
        inflater.inflate(R.menu.menu_profile, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before the destroyed check, so the activity message is set even when nothing else
        // is rebuilt.
        showActivityMessage(getString(R.string.profile_details), true);
        if (!destroyed) {
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(ProfileViewModel.class);
            binding.setViewModel(viewModel);
            // Tabs keep this order: About, then Activity if enabled, then Following, then Groups
            // if enabled. With both flags off, the pager has two pages: About at 0 and Following
            // at 1.
            List<TabItem> tabs = new ArrayList<>();
            {
                String title = getString(R.string.res_about);
                AboutFragment aboutFragment = AboutFragment.Companion.newInstance();
                tabs.add(new TabItem(title, aboutFragment));
            }
            if (funcBean.isActivityStreamEnabled()) {
                String title = getString(R.string.res_menu_activity);
                // Without a person id in the arguments, the signed-in user is shown
                Bundle args = getArguments();
                String personId = args != null ? args.getString("PERSON_ID") : null;
                if (personId == null) {
                    personId = PersistentStorage.getInstance().getString("userId");
                }
                ActivityStreamFragment activityFragment = ActivityStreamFragment.Companion.newInstance(personId);
                tabs.add(new TabItem(title, activityFragment));
            }
            {
                String title = getString(R.string.res_following);
                Bundle args = getArguments();
                String personId = args != null ? args.getString("PERSON_ID") : null;
                if (personId == null) {
                    personId = PersistentStorage.getInstance().getString("userId");
                }
                ConnectionsListFragment followFragment = ConnectionsListFragment.newInstance(personId, true);
                tabs.add(new TabItem(title, followFragment));
            }
            if (funcBean.isGroupsEnabled()) {
                String title = getString(R.string.res_groups_small);
                Bundle args = getArguments();
                String personId = args != null ? args.getString("PERSON_ID") : null;
                if (personId == null) {
                    personId = PersistentStorage.getInstance().getString("userId");
                }
                MyGroupsFragment groupsFragment = MyGroupsFragment.Factory.newInstance(personId);
                tabs.add(new TabItem(title, groupsFragment));
            }
            // The child fragment manager ties the tab fragments to this fragment's lifecycle.
            // setupWithViewPager takes the tab labels from getPageTitle.
            binding.viewPager.setAdapter(new TabAdapter(getChildFragmentManager(), tabs));
            binding.tabLayout.setupWithViewPager(binding.viewPager);
            // Posts the raw argument, which may be null, not the fallback id that the tabs
            // received.
            viewModel.getUserId().postValue(getArguments() != null ? getArguments().getString("PERSON_ID") : null);
            // saveSuccess carries whether the profile is the stored user's own, using the same
            // null-safe comparison as onCreate.
            if (Intrinsics.areEqual(PersistentStorage.getInstance().getString("userId"), getArguments() != null ? getArguments().getString("PERSON_ID") : null)) {
                viewModel.getSaveSuccess().postValue(true);
            } else {
                viewModel.getSaveSuccess().postValue(false);
            }
        }
    }

    /**
     * Empties cachedViews when it is present. It is called from onDestroyView after the destroyed
     * flag is set.
     */
    public void forceLandscapeIfNeeded() {
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    /**
     * Serves the prebuilt tab list by position. The list is held as given, so its size is the page
     * count and each index maps straight to one tab.
     */
    private static final class TabAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        private final List<TabItem> fragments;

        public TabAdapter(FragmentManager fragmentManager, List<TabItem> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position).getFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position).getTitle();
        }
    }

    /**
     * Pairs a tab label with its page fragment, with value equality over both fields.
     */
    private static final class TabItem {
        private final String title;
        private final Fragment fragment;

        public TabItem(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }

        @Override
        public boolean equals(Object other) {
            // The same reference is equal at once. Otherwise only another TabItem whose title and
            // fragment both match, compared null-safely, is equal.
            if (this != other) {
                if (other instanceof TabItem) {
                    TabItem fragmentItems = (TabItem) other;
                    return Intrinsics.areEqual(this.title, fragmentItems.title) && Intrinsics.areEqual(this.fragment, fragmentItems.fragment);
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines both fields as 31 times the title hash plus the fragment hash, with null
            // counting as 0. So items that are equal under equals give the same hash, and an item
            // with both fields null hashes to 0.
            int result = title != null ? title.hashCode() : 0;
            result *= 31;
            result += fragment != null ? fragment.hashCode() : 0;
            return result;
        }

        @Override
        public String toString() {
            return "FragmentItems(title=" + title + ", fragment=" + fragment + ")";
        }

        public Fragment getFragment() {
            return fragment;
        }

        public String getTitle() {
            return title;
        }
    }
}
