package app.core.screens.more;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spc.model.PageHeader;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;

import java.util.ArrayList;

/**
 * The main menu of SPCActivity, kept by the activity for its whole life. Each entry is a
 * PageHeader: code = menu id of SPCActivity.navigateToMenuItem, name = title, total = icon,
 * message = badge. The bottom bar shows getMenuItems(); the More screen (id 15) lists the rest,
 * from the site's feature flags.
 */
public class MoreMenuViewModel extends ViewModel {

    private final MutableLiveData<ArrayList<PageHeader>> menuItems;
    private final MutableLiveData<ArrayList<PageHeader>> moreItems;

    public MoreMenuViewModel() {
        FeatureFlags flags = AppshellConfiguration.getInstance().getFuncBean();
        boolean stream = flags != null && flags.isActivityStream();
        ArrayList<PageHeader> bar = new ArrayList<>();
        bar.add(item(2, R.string.res_menuHome, R.drawable.menu_home_toggler, bar.size()));
        if (stream) bar.add(item(1, R.string.res_menuActivity, R.drawable.menu_activity_toggler, bar.size()));
        bar.add(item(9, R.string.res_menuMessages, R.drawable.menu_message_toggler, bar.size()));
        bar.add(item(15, R.string.res_menuMore, R.drawable.menu_toggler, bar.size()));
        // Given to the LiveData, not set: the unread count's answer may make this view model first,
        // on its request's thread.
        menuItems = new MutableLiveData<>(bar);

        ArrayList<PageHeader> more = new ArrayList<>();
        add(more, 9, R.string.res_menuMessages, true);
        add(more, 17, R.string.res_menuProfile, true);
        add(more, 4, R.string.res_menuCatalog, true);
        add(more, 10, R.string.res_menuDownloads, true);
        if (flags != null) {
            add(more, 1, R.string.res_menuActivity, stream);
            add(more, 3, R.string.res_menuTeam, Boolean.parseBoolean(AppPreferences.getInstance().getString("managerAccess")));
            add(more, 5, R.string.res_menuConnections, flags.isSocial());
            add(more, 6, R.string.res_menuGroups, flags.isGroupsWithSocial());
            add(more, 7, R.string.res_menuWorkspaces, flags.isWorkspaceWithSocial());
            add(more, 8, R.string.res_menuChannels, flags.isChannelWithSocial());
            add(more, 11, R.string.res_menuInstructor, AppPreferences.getInstance().getBoolean("instructor"));
            add(more, 12, R.string.res_menuInsights, flags.isBenchmarks());
            add(more, 18, R.string.res_menuImpressions, flags.isImpressionsWithPerformance());
            add(more, 19, R.string.res_menuReviews, flags.isReviewsWithPerformance());
            add(more, 20, R.string.res_menuNotes, flags.isSabaNotesWithPerformance());
            add(more, 21, R.string.res_menuRecruiting, flags.isRecruiting());
            add(more, 22, R.string.res_menu_checkins, flags.isCheckInsEnabled());
            add(more, 23, R.string.res_menuLxp, flags.isLearnerExperiencePortal());
            add(more, 24, R.string.res_menuSkills, flags.isSkills());
            add(more, 25, R.string.res_menuMeetings, flags.isMeeting());
        }
        add(more, 13, R.string.res_menuSettings, true);
        add(more, 14, R.string.res_logOut, true);
        moreItems = new MutableLiveData<>(more);
    }

    private static PageHeader item(int id, int title, int icon, int index) {
        return new PageHeader(id, AppResources.getResources().getString(title), icon, true, index);
    }

    private static void add(ArrayList<PageHeader> list, int id, int title, boolean enabled) {
        if (enabled) list.add(item(id, title, 0, list.size()));
    }

    public LiveData<ArrayList<PageHeader>> getMenuItems() {
        return menuItems;
    }

    public LiveData<ArrayList<PageHeader>> getMoreItems() {
        return moreItems;
    }

    /**
     * Sets (or with null clears) the badge of the entry with this menu id, in the bar and in the
     * More list. Callable from any thread: the unread count arrives on a request's thread.
     */
    public void updateItemBadge(int id, String badge) {
        for (MutableLiveData<ArrayList<PageHeader>> list : new MutableLiveData[]{menuItems, moreItems}) {
            for (PageHeader header : list.getValue()) {
                if (header.getCode() == id) header.setMessage(badge);
            }
            list.postValue(list.getValue());
        }
    }
}
