package com.garrinix.spc;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.common.service.BaseActivity;
import com.garrinix.mdm.SabaFile;
import com.garrinix.screens.learning.downloads.data.DownloadItem;
import com.garrinix.screens.learning.downloads.data.DownloadManager;
import com.garrinix.screens.learning.downloads.data.InsertDownloadTask;
import com.garrinix.screens.share.ShareActivity;
import com.garrinix.screens.smartLock.ui.AuthenticateFragment;
import com.garrinix.screens.smartLock.ui.SmartLockFragment;
import com.garrinix.screens.smartLock.ui.SmartLockHelper;
import com.garrinix.spc.listeners.OfflineImpressionSyncService;
import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.CourseItem;
import com.garrinix.spc.model.OrderDetails;
import com.garrinix.spc.model.PageHeader;
import com.garrinix.spc.model.PaymentSettings;
import com.garrinix.spc.offline.OfflineImpressionDao;
import com.garrinix.spc.page.renderer.DeepLinkWebViewClient;
import com.garrinix.spc.request.EcommerceConfigRequest;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.EnrollmentUtils;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.PickedMedia;

import app.content.download.ContentLaunchTask;
import app.content.download.ContentManager;
import app.content.download.PlayerSession;
import app.command.ExposeOnlyExclusion;
import app.network.resource.AppDatabaseHolder;
import app.settings.SettingsFragment;
import app.brilalor.BrilaLorFragment;
import app.pageinfo.workspace.WorkspaceDetailFragment;
import app.learning.catalog.LearningCatalogFragment;
import app.meetings.ui.MeetingsFragment;
import app.review.detail.ReviewDetailFragment;
import app.review.detail.ReviewsFragment;
import app.workspace.filter.WorkspaceListFragment;
import app.activity.detail.StreamTabsFragment;
import app.checkin.ui.CheckInsHostFragment;
import app.user.viewmodel.DashBoardFragment;
import app.mepage.MePageFragment;
import app.goal.detail.binding.GoalDetailFragment;
import app.profile.ProfileFragment;
import lxp.recommendation.ui.RecommendationFragment;
import recruiting.ui.RecruitingFragment;
import app.opengraph.VideoChannelListFragment;
import app.skills.ui.SkillHostFragment;
import app.insight.BenchmarkFragment;
import app.impression.adapter.ImpressionsFragment;
import app.myteam.MyTeamFragment;
import app.messages.center.MessageCenterFragment;
import app.connections.ConnectionsTabsFragment;
import app.groups.ui.GroupsTabsFragment;
import app.downloads.ui.DownloadsFragment;
import app.pulse.survey.PulseFragment;
import app.search.ui.SearchFragment;
import app.core.screens.more.MoreMenuFragment;
import app.core.screens.more.MoreMenuViewModel;
import app.classlist.ui.InstructorHostFragment;
import app.ui.fragment.BaseFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the bottom navigation, whose integer ids select the screens in navigateToMenuItem. It also
 * supplies the Dagger injector for its fragments.
 */
public class SPCActivity extends BaseActivity implements BaseFragment.ActivityNotifier, HasSupportFragmentInjector {

  protected ImageView syncButton;
  private TextView downloadCounter;
  private int unreadCount;
  @Inject DispatchingAndroidInjector<Fragment> androidInjector;
  private WebChromeClient webChromeClient;
  private View customView;

  private ArrayList<Integer> enabledMenuIds;
  private String landingPage;
  private SyncAnimationThread syncThread = null;
  private final ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();
  private final HashSet<String> savedDownloadKeys = new HashSet<>();

  /**
   * Deletes only the direct children of the private "SPCFolder" directory, without descending into
   * them. It is synchronized so that overlapping calls do not walk the folder at the same time.
   */
  private synchronized void deleteSpcFiles() {
    for (File childFile : getDir("SPCFolder", Context.MODE_PRIVATE).listFiles()) {
      DebugLog.logLong("SPCActivity", "Deleted----->" + childFile.getAbsolutePath());
      childFile.delete();
    }
  }

  /**
   * Pending downloads are processed on every device. The badge count is observed only on
   * non-tablets. A null list keeps the previous count but still refreshes the badge.
   */
  private void observeUnreadCount() {
    observeDownloads();
    if (!AppshellConfiguration.getInstance().isTablet()) {
      AppDatabaseHolder.getInstance().getDatabase().downloadDao().observeAllDownloads()
          .observe(SPCActivity.this, new Observer<List<DownloadItem>>() {
            @Override public void onChanged(List<DownloadItem> downloadItems) {
              if (downloadItems != null) {
                unreadCount = downloadItems.size();
              }
              updateDownloadBadge();
            }
          });
    }
  }

  private BottomNavigationView bottomNavigation;
  private int selectedMenuId = 0;

  private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
    @Override public boolean onNavigationItemSelected(MenuItem item) {
      // While offline, only ids listed in offlineMenuIds can be opened. Any other id shows the
      // offline snackbar and leaves the current selection as it is.
      if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity()
          && !offlineMenuIds.contains(item.getItemId())) {

        showDismissableSnackbar(0, AppResources.getResources().getString(R.string.res_launchUrlOffline), null);
        return false;
      }
      // Web state is reset only when moving from one selected item to a different one while a web
      // view exists. The first selection (selectedMenuId still 0) and reselecting the same item
      // keep it. Item 1 clears just the pending web state; every other item clears the whole web
      // history.
      if (selectedMenuId != 0 && selectedMenuId != item.getItemId() && AppshellConfiguration.getInstance().getWebView() != null) {

        if (item.getItemId() == 1) {
          AppshellConfiguration.getInstance().clearPendingWebState();
        } else {
          AppshellConfiguration.getInstance().clearWebHistory();
        }
      }
      selectedMenuId = item.getItemId();
      // navigateToMenuItem has to run before setChecked. It treats an item that is already checked
      // as a reselection and only pops back to that item's tag, so checking first would stop the
      // new screen from opening.
      navigateToMenuItem(item.getItemId());
      item.setChecked(true);
      // Returning false keeps the view from marking the item itself. The checked state is set only
      // by this listener and by navigateToMenuItem.
      return false;
    }
  };

  private void initMenuConfig() {
    requestArgs.put(301, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"});
    requestArgs.put(307, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"});
    requestArgs.put(308, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"});
    requestArgs.put(313, new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"});
    requestArgs.put(311, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"});
    requestArgs.put(314, new String[]{"android.permission.RECORD_AUDIO"});
    requestArgs.put(303, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
    requestArgs.put(317, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
    // menu items that stay reachable while offline
    offlineMenuIds.add(Integer.valueOf(17));
    offlineMenuIds.add(Integer.valueOf(2));
    offlineMenuIds.add(Integer.valueOf(3));
    offlineMenuIds.add(Integer.valueOf(10));
    offlineMenuIds.add(Integer.valueOf(13));
    offlineMenuIds.add(Integer.valueOf(15));
  }

  private ArrayList<Integer> offlineMenuIds;

  /**
   * Maps a landingPages entry to a menu id: 0→2, 1→1, 2→3, 3→4, 4→16, 5→23, 6→24, 7→5, 8→6, 9→7,
   * 10→8, 11→11, 12→26. Entries 0 to 3 can open offline. Every other entry shows the offline
   * dialog and navigates nowhere when there is no connection.
   */
  private void navigateToLandingPage(String landingPage) {
    boolean isNetworkConnected = AppshellConfiguration.getInstance().isNetworkConnectedActivity();
    int itemId = -1;
    String[] landingPages = getResources().getStringArray(R.array.landingPages);
    if (landingPage.equalsIgnoreCase(landingPages[0])) {
      itemId = 2;
    } else if (landingPage.equalsIgnoreCase(landingPages[1])) {
      itemId = 1;
    } else if (landingPage.equalsIgnoreCase(landingPages[2])) {
      itemId = 3;
    } else if (landingPage.equalsIgnoreCase(landingPages[3])) {
      itemId = 4;
    } else if (landingPage.equalsIgnoreCase(landingPages[5])) {

      if (isNetworkConnected) {
        itemId = 23;
      } else {
        showMessageDialog(getResources().getString(R.string.res_launchUrlOffline));
        return;
      }

    } else if (landingPage.equalsIgnoreCase(landingPages[7])) {
      if (isNetworkConnected) {
        itemId = 5;
      } else {
        showMessageDialog(getResources().getString(R.string.res_launchUrlOffline));
        return;
      }
    } else if (landingPage.equalsIgnoreCase(landingPages[8])) {
      if (isNetworkConnected) {
        itemId = 6;
      } else {
        showMessageDialog(getResources().getString(R.string.res_launchUrlOffline));
        return;
      }
    } else if (landingPage.equalsIgnoreCase(landingPages[9])) {
      if (isNetworkConnected) {
        itemId = 7;
      } else {
        showMessageDialog(getResources().getString(R.string.res_launchUrlOffline));
        return;
      }
    } else if (landingPage.equalsIgnoreCase(landingPages[10])) {
      if (isNetworkConnected) {
        itemId = 8;
      } else {
        showMessageDialog(getResources().getString(R.string.res_launchUrlOffline));
        return;
      }
    } else if (landingPage.equalsIgnoreCase(landingPages[11])) {
      if (isNetworkConnected) {
        itemId = 11;
      } else {
        showMessageDialog(getResources().getString(R.string.res_launchUrlOffline));
        return;
      }
    } else if (landingPage.equals(landingPages[4])) {
      if (isNetworkConnected) {
        itemId = 16;
      } else {
        showMessageDialog(getResources().getString(R.string.res_launchUrlOffline));
        return;
      }
    } else if (landingPage.equals(landingPages[6])) {
      if (isNetworkConnected) {
        itemId = 24;
      } else {
        showMessageDialog(getResources().getString(R.string.res_launchUrlOffline));
        return;
      }
    } else if (landingPage.equals(landingPages[12])) { //individual work space
      if (isNetworkConnected) {
        itemId = 26;
      } else {
        showMessageDialog(getResources().getString(R.string.res_launchUrlOffline));
        return;
      }
    }

    if (itemId != -1) {
      // When the target has no bottom-navigation entry, the default fragment is placed first, so
      // the target opens on top of it. An unknown page opens only the default fragment.
      if (!enabledMenuIds.contains(itemId)) {
        openDefaultFragment();
      }
      navigateToMenuItem(itemId);
    } else {
      openDefaultFragment();
    }
  }

  private void openDefaultPage() {
    navigateToMenuItem(2);
  }

  private void launchShareActivity() {
    Intent intent = new Intent(this, ShareActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  /**
   * With smart lock configured and required for actions on a secure device, logout waits for the
   * authentication fragment. It is opened with flag 7, which onNotify turns into logout(false).
   * If the device is no longer secure, smart lock settings are reset and logout proceeds at once.
   */
  private void logoutAfterSmartLock() {
    if (AppPreferences.getInstance().getBoolean("isSmartLockConfigured") && AppPreferences.getInstance().getBoolean("IS_SMART_LOCK_REQUIRED_FOR_ACTIONS")) {

      if(SmartLockHelper.INSTANCE.isDeviceSecure(this)){
        AuthenticateFragment fragment = AuthenticateFragment.create(!isPortrait, 7);
        FragmentUtilsKt.addFragmentWithTag(getSupportFragmentManager(),fragment,"SMART_LOCK_FRAGMENT_STACK");
        return;
      }
      else {
        SmartLockHelper.INSTANCE.resetSmartLockSettings();
      }
    }
    logout(false);
  }

  private void openDownloadsPage() {
    AppshellConfiguration.getInstance().clearWebHistory();
    openDownloadFragment(-1, false);
  }

  private void openSearch() {

    if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
      AppshellConfiguration.getInstance().clearWebHistory();
      FragmentUtilsKt.replaceInContainerWithBackStack(getSupportFragmentManager(), SearchFragment.newInstance());
    } else {
      showMessageDialog(getString(R.string.res_launchUrlOffline));
    }
  }

  /**
   * Settings and smart lock screens are not stacked twice. Tablets replace the container content
   * with a back-stack entry; phones add settings on top under its own tag.
   */
  private void openSettings() {
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
    if (fragment instanceof SettingsFragment || fragment instanceof SmartLockFragment) {
      return;
    }
    if (AppshellConfiguration.getInstance().isTablet()) {
      FragmentUtilsKt.replaceInContainerWithBackStack(getSupportFragmentManager(), SettingsFragment.newInstance());
    } else {
      FragmentUtilsKt.addFragmentWithTag(getSupportFragmentManager(), SettingsFragment.newInstance(), "SETTINGS_FRAGMENT");
    }
  }

  // Falls back to the first landing page when the saved one is not available for the user.
  private void resolveLandingPage() {
    // savedIndex stays 0 unless the final check below keeps the resolved page. Whatever it holds
    // is written back to "landingPagePos" every time, so a page that has become unavailable is
    // stored as position 0 from then on.
    int savedIndex = 0;
    boolean streamEnabled;
    boolean groupsEnabled;
    boolean workspaceEnabled;
    boolean channelsEnabled;
    boolean connectionsEnabled;
    boolean recommendationEnabled;
    boolean skillsEnabled;
    FeatureFlags funcBean = AppshellConfiguration.getInstance().getFuncBean();
    if(funcBean != null){
      // && binds tighter than ||, so this reads: activity stream enabled, or (groups enabled and
      // SHOW_ANNOUNCEMENT set).
      streamEnabled = funcBean.isActivityStreamEnabled() || funcBean.isGroupsEnabled() && AppPreferences.getInstance().getBoolean("SHOW_ANNOUNCEMENT");
      groupsEnabled = funcBean.isGroupsEnabled();
      workspaceEnabled = funcBean.isWorkspaceEnabled();
      channelsEnabled = funcBean.isVideoChannelsEnabled();
      connectionsEnabled = !funcBean.isSocialRestricted() && funcBean.isSocialEnabled() && !funcBean.isConnectionsHidden();
      recommendationEnabled = funcBean.isRecommendationEnabled() || funcBean.isLearningRecommendationEnabled();
      skillsEnabled = funcBean.isSkillsEnabled();
    } else {
      streamEnabled = false;
      groupsEnabled = false;
      workspaceEnabled = false;
      channelsEnabled = false;
      connectionsEnabled = false;
      recommendationEnabled = false;
      skillsEnabled = false;
    }

    boolean instructorEnabled = funcBean != null && funcBean.isDownloadsEnabled() && AppPreferences.getInstance().getBoolean("instructor");
    // Boolean.parseBoolean yields false for null and for any text other than "true", ignoring
    // case. A missing "managerAccess" therefore means no manager access.
    boolean managerAccess = AppPreferences.getInstance() != null ? Boolean.parseBoolean(
        AppPreferences.getInstance().getString("managerAccess")):false;
    boolean individualWorkspaceEnabled = AppPreferences.getInstance().getString("individual_workspace_id") != null && workspaceEnabled;
    // Turning workspaces off also forgets the individual workspace. individualWorkspaceEnabled is
    // already false in that case, because it requires workspaceEnabled.
    if(!workspaceEnabled) {
      AppPreferences.getInstance().putString("individual_workspace_id",null);
      AppPreferences.getInstance().putString("individual_workspace_name",null);
    }

    String[] settings = this.getResources().getStringArray(R.array.landingPages);

    int index = AppPreferences.getInstance().getString("landingPagePos") != null? Integer.parseInt(AppPreferences.getInstance().getString("landingPagePos")):0;
    // A stored position outside the landingPages array falls back to 0. For example, "15" with a
    // 13-entry array becomes 0.
    if(index < 0 || index > settings.length -1) {
      index = 0;
    }

    this.landingPage = settings[index];

      if(this.landingPage.equals(settings[11])) {
        if(!instructorEnabled) {
          this.landingPage = settings[0];
          index = 0;
        }
      }

      if(this.landingPage.equals(settings[2])) {
        if(!managerAccess){
          this.landingPage = settings[0];
          index = 0;
        }
      }

      if(this.landingPage.equals(settings[8])){
        if(!groupsEnabled){
          this.landingPage = settings[0];
          index = 0;
        }
      }

      if(this.landingPage.equals(settings[5])) {
        if(!recommendationEnabled) {
          this.landingPage = settings[0];
          index = 0;
        }
      }
      if(this.landingPage.equals(settings[7])) {
        if(!connectionsEnabled) {
          this.landingPage = settings[0];
          index = 0;
        }
      }
      if(this.landingPage.equals(settings[9])) {
      if(!workspaceEnabled){
        this.landingPage = settings[0];
        index = 0;
      }
      }
      if(this.landingPage.equals(settings[10])) {
        if(!channelsEnabled){
          this.landingPage = settings[0];
          index = 0;
        }
      }
      if(this.landingPage.equals(settings[1])) {
        if(!streamEnabled){
          this.landingPage = settings[0];
          index = 0;
        }
      }
      if(this.landingPage.equals(settings[4])) {
        String defaultWorkspaceId = AppPreferences.getInstance().getString("default_workspace_id");
        // A missing value or a stored text of "null" counts as no default workspace.
        if(!workspaceEnabled || defaultWorkspaceId == null || defaultWorkspaceId.equals("null")){
          this.landingPage = settings[0];
          index = 0;
        }
      }
      if(this.landingPage.equals(settings[6])) {
        if(!skillsEnabled){
          this.landingPage = settings[0];
          index = 0;
        }
      }
      // Each check above falls back to settings[0]. Only this last check decides what is saved:
      // when the individual workspace page is unavailable, 0 is stored; otherwise the index left
      // by the earlier checks is stored.
      if(this.landingPage.equals(settings[12]) && !individualWorkspaceEnabled) {
        this.landingPage = settings[0];
      } else {
        savedIndex = index;
      }

    saveLandingPage(savedIndex);

  }

  private void setupToolbar() {
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    if (getSupportActionBar() == null) {
      return;
    }
    getSupportActionBar().setTitle("");
  }

  /**
   * Sharing needs social features on, not restricted, and groups enabled. Picked media whose name
   * ends in exactly ".txt" or ".au" is not shared and gets no message; the comparison is
   * case-sensitive.
   */
  private void shareIfAllowed() {
    FeatureFlags funcBean = AppshellConfiguration.getInstance().getFuncBean();
    if (funcBean == null || funcBean.isSocialRestricted() || !funcBean.isSocialEnabled() || !funcBean.isGroupsEnabled()) {

      showMessageDialog(getResources().getString(R.string.res_funcNotAvailable));
      return;
    }
    String fileName = "";
    if (PickedMedia.getInstance().getName() != null && PickedMedia.getInstance().getName().lastIndexOf(".") >= 0) {
      fileName = PickedMedia.getInstance().getName().substring(
          PickedMedia.getInstance().getName().lastIndexOf("."));
    }
    if (!fileName.equals(".txt") && !fileName.equals(".au")) {
      AppshellConfiguration.getInstance().setSharingEnabled(true);
      launchShareActivity();
    }
  }

  private void showExitDialog() {
    new AlertDialog.Builder(this).setMessage(
        AppResources.getResources().getString(R.string.res_exitMessage)).setTitle(
        AppResources.getResources().getString(R.string.spcAppNameWithSaba)).setPositiveButton(
        AppResources.getResources().getString(R.string.res_yes), (dialog, which) -> {
          dialog.dismiss();
          FragmentUtilsKt.popBackStack(getSupportFragmentManager());
          // This calls super directly, so the fragment handling and exit-dialog check in this
          // class's onBackPressed are not run again.
          SPCActivity.super.onBackPressed();
        }).setNegativeButton(AppResources.getResources().getString(R.string.res_no), (dialog, which) -> dialog.dismiss())
        .show();
  }

  private void showLogoutDialog() {
    new AlertDialog.Builder(this).setMessage(
        AppResources.getResources().getString(R.string.res_logoutConfirmationMsg)).setTitle(
        AppResources.getResources().getString(R.string.spcAppNameWithSaba)).setPositiveButton(
        AppResources.getResources().getString(R.string.res_yes),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int whichButton) {
            logoutAfterSmartLock();
          }
        }).setNegativeButton(AppResources.getResources().getString(R.string.res_no),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
          }
        }).show();
  }

  /**
   * Tagged "15", the same as menu id 15, so reselecting that item can pop back to it.
   */
  private void openDefaultFragment() {
    FragmentUtilsKt.replaceFragmentWithTag(R.id.container,
        String.valueOf(15), getSupportFragmentManager(),
        MoreMenuFragment.forceLandscapeIfNeeded());
  }

  private void showMpinClearDialog() {
    new AlertDialog.Builder(this).setMessage(
        AppResources.getResources().getString(R.string.res_mpin_clear)).setTitle(
        AppResources.getResources().getString(R.string.spcAppNameWithSaba)).setPositiveButton(
        AppResources.getResources().getString(R.string.res_yes),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int whichButton) {
            SPCActivity.this
                .logout(false);
          }
        }).setNegativeButton(AppResources.getResources().getString(R.string.res_no),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
          }
        }).show();
  }

  private void syncImpressions() {
    OfflineImpressionDao impressionDao =
        AppDatabaseHolder.getInstance().getDatabase().impressionDao();
    if (AppshellConfiguration.getInstance().isNetworkConnectedActivity() && impressionDao.count2() >
        0) {
      showStyledSnackbar(0,
          AppResources.getResources().getString(R.string.res_impressionSyncStarted), null);
      Intent intent = new Intent(this, OfflineImpressionSyncService.class);
      OfflineImpressionSyncService.startSync(this, intent);
    }
  }

  /**
   * A count above 99 shows the max-count string; for example, 150 shows that string and 7 shows
   * "7". A count of 0 or less hides the badge.
   */
  private void updateDownloadBadge() {
    if (unreadCount > 0 && downloadCounter != null) {
      downloadCounter.setVisibility(View.VISIBLE);
      downloadCounter.setText((unreadCount > 99) ?
          AppResources.getResources().getString(R.string.res_messageUnreadMaxCount) :
          unreadCount + "");
    } else if (downloadCounter != null) {
      downloadCounter.setVisibility(View.GONE);
    }
  }

  public String clearAnalytics() {
    AppCompatTextView textView = findViewById(R.id.toolbarTitle);
    return (String) textView.getText();
  }

  public String getToolbarTitle() {
    AppCompatTextView textView = findViewById(R.id.toolbarTitle);
    return textView.getText().toString();
  }

  public void clearCacheDirectory() { BottomNavigationView view = findViewById(R.id.bottomNavigationView);
    view.setVisibility(View.GONE);
  }

  public void clearStorageDirectory() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setVisibility(View.GONE);
  }

  public void getLocale() { Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setVisibility(View.GONE);
    BottomNavigationView view = findViewById(R.id.bottomNavigationView);
    // Hides both bars; showToolbarAndBottomNavigation makes them visible again.
    view.setVisibility(View.GONE);
  }

  public boolean unlockSession() { BottomNavigationView navigationView = findViewById(R.id.bottomNavigationView);
    return (navigationView.getVisibility() == View.VISIBLE);
  }

  public boolean resetInactivityTimers() {
   // true while setCustomView has stored a view; onBackPressed checks this before anything else.
   return customView != null;
  }

  public boolean lockApp() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    return (toolbar.getVisibility() == View.VISIBLE);

  }

  public void syncIfOnline() {
    Fragment fragment = MeetingsFragment.newInstance();

    FragmentUtilsKt.replaceInContainerWithBackStack(getSupportFragmentManager(),fragment);
  }

  /**
   * Each change is handled in order on one background thread, because processDownloads parses JSON and
   * writes to the database.
   */
  public void observeDownloads() {
    AppDatabaseHolder.getInstance().getDatabase().downloadDao().observePendingDownloads().observe(this, new Observer<List<DownloadItem>>() {

          @Override public void onChanged(List<DownloadItem> downloads) {
            downloadExecutor.execute(new Runnable() {
              @Override public void run() {
                processDownloads(downloads);
              }
            });
          }
        });
  }

  public  void showBackNavigationIcon() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_backnav_arrow_white);
  }
  public void activityDetailParentClickFragment(View Source) { onBackPressed();
  }

  public void showBottomNavigation() { BottomNavigationView view = findViewById(R.id.bottomNavigationView);
    view.setVisibility(View.VISIBLE);
  }


  public void openProfile() {
    AppshellConfiguration.getInstance().setLandingUrl(null);
    AppshellConfiguration.getInstance().setLandingTitle(null);
    AppPreferences.getInstance().putString("myMePage", "true");
    BaseFragment fragment =  AppshellConfiguration.getInstance().isDashboardEnabled()?DashBoardFragment
          .newInstance(AppPreferences.getInstance().getString("userId"), AppPreferences.getInstance().getString("profileImg"), true,
              AppPreferences.getInstance().getString("fullName"), false, false):MePageFragment
        .newInstance(AppPreferences.getInstance().getString("userId"), AppPreferences.getInstance().getString("fullName"),
            AppPreferences.getInstance().getString("profileImg"), Boolean.valueOf(true), Boolean.valueOf(false));
    FragmentUtilsKt.replaceFragmentWithTag(R.id.container, String.valueOf(2), getSupportFragmentManager(), fragment);

  }

  public void openSabaPulse() {

    DebugLog.logLong("SPCActivity", "Saba Pulse Clicked!!");
    showProgress(getResources().getString(R.string.res_loading));
    PulseFragment pulseFragment = PulseFragment.newInstance();
    // Only a phone shows the pulse in the container; elsewhere PulseFragment sizes its dialog.
    if(!AppshellConfiguration.getInstance().isPhone()) {
      pulseFragment.show(getSupportFragmentManager(), "Saba Pulse");
    } else if(this.isPortrait){
      FragmentUtilsKt.replaceInContainerWithBackStack(getSupportFragmentManager(), pulseFragment);
    } else {
      FragmentUtilsKt.addFragmentWithTag(getSupportFragmentManager(), pulseFragment, "Saba Pulse");
    }

  }

  /**
   * pendingSyncCount counts overlapping syncs, so every start must be matched by one
   * stopSyncAnimation. An alpha animation from 0.5 to 0.5 with duration 0 and fillAfter dims the
   * button at once and keeps it dimmed.
   */
  public void startSyncAnimation() {
    pendingSyncCount ++;
    AppshellConfiguration.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
      @Override public void run() {
        syncButton.setEnabled(false);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.5f);
        alphaAnimation.setDuration(0);
        alphaAnimation.setFillAfter(true);
        syncButton.setAnimation(alphaAnimation);

        if (syncThread != null) {
          syncThread.stopAnimation();
        }
        syncThread = new SyncAnimationThread();
        syncThread.start();


      }
    });



  }

  /**
   * The icon is restored only when the count drops to 0 or below. For example, two starts and one
   * stop leave the count at 1 and the icon still turning. Resetting to 0 keeps extra stops from
   * driving the count negative.
   */
  public void stopSyncAnimation() {
    pendingSyncCount --;
    if( pendingSyncCount>0 )
      return;
    pendingSyncCount = 0;
    AppshellConfiguration.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
      @Override public void run() {
        syncButton.setEnabled(true);
        syncButton.clearAnimation();
        if (syncThread != null) {
          syncThread.stopAnimation();
        }
        syncButton.setImageResource(R.drawable.sync_learning );

      }
    });

  }

  /**
   * Private SPC files are deleted and the exit state is set to -1 before the activity finishes.
   */
  @Override public void finish() {
    deleteSpcFiles();
    AppshellConfiguration.getInstance().setExitState((short) -1);
    super.finish();
  }

  public void showToolbar() { Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setVisibility(View.VISIBLE);
  }

  public void setHeaderVisible() {
    showToolbar();
  }

  public void showToolbarAndBottomNavigation() { Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setVisibility(View.VISIBLE);
    BottomNavigationView view = findViewById(R.id.bottomNavigationView);
    view.setVisibility(View.VISIBLE);
  }

  /**
   * Messages the superclass handles are not seen here.
   */
  @Override public boolean handleMessage(final Message msg) {

    if (super.handleMessage(msg)) return true;

    switch (msg.arg1) {
      case 6:
        // Key 0 holds the unread count for More-menu item 9. A count of 0 or less clears the
        // badge, 42 shows "42", and 120 shows the max-count string.
        SparseIntArray array = (SparseIntArray) msg.obj;

        if (array.get(0) <= 0) {
          ViewModelProviders.of(this)
              .get(MoreMenuViewModel.class)
              .updateItemBadge(9, null);
        } else {
          ViewModelProviders.of(this)
              .get(MoreMenuViewModel.class)
              .updateItemBadge(9,
                  array.get(0) > 99 ?
                      SPCActivity.this.getResources()
                          .getString(R.string.res_messageUnreadMaxCount) :
                      String.valueOf(array.get(0)));
        }
        return false;

      case 25:
      // Forwards to the container fragment as onActivityResult with the message's arg1 as request
      // code, -1 (Activity.RESULT_OK) and no data. It then falls through to return false.
      case 93: {
        Fragment fragment = FragmentUtilsKt.findFragment(getSupportFragmentManager(), R.id.container);
        if (fragment != null) {
          fragment.onActivityResult(msg.arg1, -1, null);
        }
      }

      default:
    }

    return false;
  }

  public void showErrorDialog(String Order_msg) {
    if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
      showProgress(getString(R.string.res_pleaseWait));
      OrderDetails mOrder = new OrderDetails();
      mOrder.setOrderId(Order_msg);
      Fragment fragment = ReviewDetailFragment.newInstance(mOrder);
      FragmentUtilsKt.replaceInContainerWithBackStack(getSupportFragmentManager(),fragment);
    } else {
      showMessageDialog(getString(R.string.res_offlineMessage));
    }
  }

  public void verifyPassword(String arguments) { //goal id
    if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
      Bundle args = new Bundle(1);
      args.putString("GoalId", arguments);
      Fragment fragment = new GoalDetailFragment();
      fragment.setArguments(args);
      FragmentUtilsKt.replaceInContainerWithBackStack(getSupportFragmentManager(),fragment);
    } else {
      showMessageDialog(getString(R.string.res_offlineMessage));
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    DebugLog.logLong("SPCActivity", "request code: " + requestCode + "---- result code :" + resultCode);
  }

  /**
   * An open custom view takes the first back press; it is hidden and both bars come back.
   */
  @Override public void onBackPressed() {
    if (resetInactivityTimers()) {
      webChromeClient.onHideCustomView();
      showToolbarAndBottomNavigation();
    } else {
      if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
        showExitDialog();
      } else {
        FrameLayout fullScreen = this.findViewById(R.id.fullScreen);
        int visibility = fullScreen.getVisibility();
        // 8 and 0 are View.GONE and View.VISIBLE. While the full-screen container is gone, the
        // back press goes to the container fragment; while it is visible, it goes to the
        // full-screen fragment. A BaseFragment consumes the press by returning false from
        // handleBackPressed. When the container is INVISIBLE, nothing happens.
        if(visibility == 8) {
          Fragment fragment = FragmentUtilsKt.findFragment(getSupportFragmentManager(), R.id.container);
          if(fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment)fragment;
            if(baseFragment.handleBackPressed()){
              super.onBackPressed();
            }
          } else {
            super.onBackPressed();
          }
        } else if(visibility == 0) {
          Fragment fragment = FragmentUtilsKt.findFragment(getSupportFragmentManager(), R.id.fullScreen);
          if(fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment)fragment;
            if(baseFragment.handleBackPressed()){
              super.onBackPressed();
            }
          } else {
            super.onBackPressed();
          }
        }
      }
    }
  }

  /**
   * A dashboard is rebuilt from scratch after an orientation change, with the back stack cleared
   * first. The toolbar's menu is built again for the orientation that setupOrientation now reads.
   */
  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    invalidateOptionsMenu();
    Fragment fragment1 = FragmentUtilsKt.findFragment(getSupportFragmentManager(), R.id.container);
    if (fragment1 instanceof DashBoardFragment) {
      FragmentUtilsKt.clearBackStack(getSupportFragmentManager());
      this.openProfile();
    }

    DebugLog.logLong("SPCActivity " + " spc activity onConfigurationChanged",
        "onConfigurationChanged" + this.getResources().getInteger(R.integer.orientation));
  }

  /**
   * The two id lists are created before initMenuConfig fills offlineMenuIds and before the
   * navigation listener can read them.
   */
  @Override public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    DebugLog.logLong("SPCActivity", "onCreate----------->");
    EnrollmentUtils.resetInstance();
    AppshellConfiguration.getInstance().init(this);
    AppshellConfiguration.getInstance().setForeground(true);
    // The activity stream's sentences, read once from the assets through this activity.
    AppshellConfiguration.getInstance().setActivity(this);
    AppshellConfiguration.getInstance().readActivityJson();

    setTheme(R.style.SCTheme);
    setContentView(R.layout.spc);

    setupToolbar();

    enabledMenuIds = new ArrayList<>();
    offlineMenuIds = new ArrayList<>();

    initMenuConfig();

    boolean isReInitRequired = false;
    // Online, feature flags are rebuilt from storage only when no FeatureFlags object is loaded.
    // Offline, they are always rebuilt from the stored "configBean" JSON.
    if (AppshellConfiguration.getInstance().isNetworkConnected(this)) {
      new EcommerceConfigRequest();
      AppshellConfiguration.getInstance().initSpcServices();
      syncImpressions();
      isReInitRequired = AppshellConfiguration.getInstance().getFuncBean() == null;
    } else {
      isReInitRequired = true;
    }

    if (isReInitRequired) {
      DebugLog.logLong("SPCActivity", "FuncBean is getting reinitialised----------------> ");
      try {

        String configData = AppPreferences.getInstance().getString("configBean");
        JSONObject configBean = new JSONObject(configData);

        FeatureFlags featureBean = new FeatureFlags(configBean);
        AppshellConfiguration.getInstance().setFuncBean(featureBean);

        AppshellConfiguration.getInstance().buildSupportedObjectTypes();
        AppshellConfiguration.getInstance().buildObjectTypeFilter();

        String ecommercePrefString = AppPreferences.getInstance().getString("ECOMMERCE_CONFIG");
        if (ecommercePrefString != null) {
          PaymentSettings paymentSettings = new PaymentSettings(ecommercePrefString);
          AppshellConfiguration.getInstance().setPaymentSettings(paymentSettings);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    bottomNavigation = findViewById(R.id.bottomNavigationView);

    MoreMenuViewModel viewModel = ViewModelProviders.of(this)
        .get(MoreMenuViewModel.class);

    if (viewModel.getMenuItems().getValue() != null) {
      Menu menu = bottomNavigation.getMenu();

      // bottom-navigation entries follow the view model's order. enabledMenuIds mirrors exactly
      // these ids, and later checks treat any id outside it as hidden.
      for (PageHeader menuItem : (ArrayList<PageHeader>) (ArrayList) viewModel.getMenuItems().getValue()) {
        enabledMenuIds.add(menuItem.getCode());
        menu.add(0, menuItem.getCode(), 0, menuItem.getName()).setIcon(menuItem.getTotal()).setChecked(false);
      }
    }

    bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);

    initAfterCreate();

    AppshellConfiguration.getInstance().startSessionServices();
    AppshellConfiguration.getInstance().getSyncStatus()
        .getSyncFinished()
        .observe(SPCActivity.this, new Observer<Boolean>() {
          @Override public void onChanged(Boolean firstSync) {
            // Impressions are synced again once the first sync reports finished.
            if (firstSync) {
              syncImpressions();
            }
          }
        });

    if (DownloadManager.getInstance().isInitPending()) {
      DownloadManager.getInstance().init(getApplication());
      DownloadManager.getInstance().setInitPending(false);
    }

    observeUnreadCount();
    // The flag is set together with the default, so enabling compression happens only once and a
    // later user choice is kept.
    if (!AppPreferences.getInstance().getBoolean("is_video_compression_enabled")) {
      AppPreferences.getInstance().putBoolean("enable_video_compression", true);
      AppPreferences.getInstance().putBoolean("is_video_compression_enabled", true);
    }

    // The app's external Pictures directory is emptied and removed on every create.
    deleteRecursively(getExternalFilesDir(Environment.DIRECTORY_PICTURES));

  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    DebugLog.logLong("MENU----------", SPCActivity.class.getName() + "onCreateOptionsMenu");
    {
      if (!isPortrait) {
        getMenuInflater().inflate(R.menu.menu_common_tab, menu);
        if (AppshellConfiguration.getInstance().getFuncBean() == null || !AppshellConfiguration.getInstance().getFuncBean().isDownloadsEnabled()) {
          menu.findItem(R.id.menu_downloadsTablet).setVisible(false);
        }
      } else {
        getMenuInflater().inflate(R.menu.menu_common_phone, menu);

      }
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override protected void onDestroy() {
    AppshellConfiguration.getInstance().setForeground(false);
    downloadExecutor.shutdown();
    super.onDestroy();
    DebugLog.logLong("SPCActivity", "onDestroy");
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    DebugLog.logLong("SPCActivity", "onNewIntent----------->");
    setIntent(intent);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    DebugLog.logLong("SPCActivity", "onOptionsItemSelected = item.getTitle() - > " + item.getTitle());
    switch (item.getItemId()) {
      case R.id.menu_search:
        openSearch();
        return true;
      case R.id.menu_downloadsTablet:
        openDownloadsPage();
        return true;
      case R.id.menu_settings:
        openSettings();
        return true;
      // Respond to the action bar's Up/Home button
      case android.R.id.home:
        onBackPressed();
        return false;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public boolean onPrepareOptionsMenu(Menu menu) {

    if (menu == null) {
      return super.onPrepareOptionsMenu(menu);
    }

    if (!isPortrait) {

      if (menu.findItem(R.id.menu_downloadsTablet) == null) {
        return super.onPrepareOptionsMenu(menu);
      }

      MenuItem item = menu.findItem(R.id.menu_downloadsTablet);
      // The download counter exists only in the landscape menu. Until this runs, downloadCounter
      // is null and updateDownloadBadge does nothing.
      FrameLayout relativeLayout = (FrameLayout) item.getActionView();
      relativeLayout.setOnClickListener(view ->onOptionsItemSelected(item));
      downloadCounter = relativeLayout.findViewById(R.id.txtDownloadCounter);
      updateDownloadBadge();
    }

    if (menu.findItem(R.id.action_sync_learning) == null) {
      return super.onPrepareOptionsMenu(menu);
    }

    syncButton = (ImageView) menu.findItem(R.id.action_sync_learning).getActionView();
    // Action views are rebuilt whenever the menu is prepared, so the disabled and dimmed state is
    // restored here from pendingSyncCount.
    syncButton.setEnabled(pendingSyncCount <= 0);
    if( pendingSyncCount > 0) {
      AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.5f);
      alphaAnimation.setDuration(0);
      alphaAnimation.setFillAfter(true);
      syncButton.setAnimation(alphaAnimation);
    } else {
      syncButton.clearAnimation();
    }
    syncButton.setOnClickListener((v) -> syncClicked(null));

    return super.onPrepareOptionsMenu(menu);
  }

  @Override public void onRequestPermissionsResult(
      int requestCode,
      String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    boolean permissionGranted = grantResults.length > 0;
    for (int permissionResult : grantResults) {
      if (permissionResult != 0) {
        permissionGranted = false;
        break;
      }
    }

    if (permissionGranted) {
      if (317 == requestCode) {
        shareIfAllowed();
      }
    }
  }

  @Override protected void onResume() {
    Bundle restrictions = ((RestrictionsManager) getSystemService(Context.RESTRICTIONS_SERVICE)).getApplicationRestrictions();
    // Values from managed app restrictions are copied before super.onResume and override the
    // stored site name.
    if (restrictions.containsKey("sitename")) {
      DebugLog.logLong("SPCActivity", "onResume - sitename =" + restrictions.getString("sitename"));
      AppPreferences.getInstance().putString("customer", restrictions.getString("sitename"));
      AppPreferences.getInstance().putString("customerNameENtered",
          restrictions.getString("sitename"));
    }
    super.onResume();
    DebugLog.logLong("SPCActivity", "onResume----------->");
    AppshellConfiguration.getInstance().setForeground(true);

    if (getIntent() != null) {
      Intent intent = getIntent();
      String eventId = intent.getStringExtra("com.garrinix.screens.login.comingFromLogOutPage");
      // The intent is cleared so that a later onResume, for example after returning from another
      // activity, does not replay the same event.
      setIntent(null);
      if (eventId == null) {
        resumeSession(null);
      } else {
        switch (eventId) {
          case "INTENT_TO_SHARE_LINK":
            resumeSession(new Object());
            FeatureFlags funcBean = AppshellConfiguration.getInstance().getFuncBean();
            if (funcBean == null || funcBean.isSocialRestricted() || !funcBean.isSocialEnabled() || !funcBean.isGroupsEnabled()) {

              showMessageDialog(getResources().getString(R.string.res_funcNotAvailable));

            } else {
              AppshellConfiguration.getInstance().setSharingEnabled(true);
              launchShareActivity();
            }
            break;
          case "INTENT_TO_SHARE_MEDIA":
            resumeSession(new Object());
            // If the permissions for request 317 are missing, they are requested here.
            // onRequestPermissionsResult then calls shareIfAllowed once they are all granted.
            if (startBackgroundSync(317)) {
              shareIfAllowed();
            }
            break;
          case "INTENT_TO_SEND_FB_NOTIFICATION":
            resumeSession(eventId);
            Bundle extra = intent.getExtras();
            if (extra != null) {
              handleDeepLink(extra);
            }
            break;

          // These events only consume the intent. No session resume or navigation happens.
          case "saml_signoff_basic":
          case "pinVerificationNoReset":
            break;
          case "INTENT_TOP_OPEN_DOWNLOAD":
            resumeSession(eventId);
            Bundle bundle = intent.getExtras();
            if(bundle != null)
              openDownloadFragment(bundle.getInt("downloadId"),true);
            break;
          default:
            resumeSession(eventId);
            String base_url = AppPreferences.getInstance().getString("server");
            // Any other event id is taken as a URL. It is opened only if its host matches,
            // ignoring case, the host of the "server" preference.
            String eventHost = Uri.parse(eventId).getHost();
            if (eventHost != null && eventHost.equalsIgnoreCase(Uri.parse(base_url).getHost())) {
              new DeepLinkWebViewClient().handleUrl(eventId);
            } else {
              showToast(getString(R.string.res_invalidURL), true);
              AppshellConfiguration.getInstance().clearPendingWebState();
            }
        }

      }
    }

    // The temporary file of the last player session is removed on every resume while a sco id is
    // set.
    String scoId = PlayerSession.getInstance().getScoId();
    if (scoId != null) {
      SabaFile tempFile = mdmHelper.createSabaFile(scoId);
      AppshellConfiguration.getInstance().clearStoredFile(tempFile, null);
      DebugLog.logLong("SPCActivity", "Deleted----->" + scoId + "  " + tempFile.delete());
    }

    FrameLayout fullScreen = this.findViewById(R.id.fullScreen);

    int visibility = fullScreen.getVisibility();
    // Only the fragment in the visible container (GONE = 8 and VISIBLE = 0 select which one) is
    // told its view is ready.
    if(visibility == 8) {
      Fragment fragment = FragmentUtilsKt.findFragment(getSupportFragmentManager(), R.id.container);
      if(fragment instanceof BaseFragment) {
        BaseFragment baseFragment = (BaseFragment)fragment;
        baseFragment.onViewReady();
      }
     } else if(visibility == 0) {
      Fragment fragment = FragmentUtilsKt.findFragment(getSupportFragmentManager(), R.id.fullScreen);
      if(fragment instanceof BaseFragment) {
        BaseFragment baseFragment = (BaseFragment)fragment;
        baseFragment.onViewReady();
      }
    }
  }

  public void onStatusUpdateClick(View view) {
    Intent intent = new Intent(this, ShareActivity.class);
    startActivityForResult(intent, 45);
  }

  @Override public void onStop() {
    super.onStop();
  }

  public void removeImageUpload(View view) {
    ((RelativeLayout) findViewById(R.id.imgUploadLayout)).setVisibility(View.GONE);
    ((EditText) findViewById(R.id.txtUploadImage)).setVisibility(View.GONE);
    // Clearing the name and URI makes the next share see no picked media.
    PickedMedia.getInstance().setName((String) null);
    PickedMedia.getInstance().setUri((Uri) null);
    ((ImageButton) findViewById(R.id.btnUpload)).setVisibility(View.VISIBLE);
  }

  private void saveLandingPage(int index) {

    DebugLog.logLong("SPCActivity", "saveLandingPage------> mLandingPage = " + index);
    AppPreferences.getInstance().putString("landingPagePos", String.valueOf(index));
  }

  public void openCheckInsList(String userId, boolean hideNavigationIcon) {

    DebugLog.logLong("SPCActivity", "Check-ins clicked!!");
    showProgressMessage(getResources().getString(R.string.res_loading), 300L);
    BrilaLorFragment fragment = BrilaLorFragment.newInstance(userId, hideNavigationIcon);
    FragmentUtilsKt.replaceFragmentWithTag(R.id.container,
        String.valueOf(20),  getSupportFragmentManager(), fragment);

  }

  public void openMessages(String userId, boolean hiddenInNav) {
    SkillHostFragment fragment = SkillHostFragment
        .newInstance(AppshellConfiguration.getInstance().isTablet(), userId, hiddenInNav);

    FragmentUtilsKt.replaceInContainerWithBackStack(getSupportFragmentManager(), fragment);
  }

  private boolean isMenuHidden(final int id) {
    return !enabledMenuIds.contains(id);
  }

  public void setToolbarTitle(String title, boolean hiddenInActionBar) {
    AppCompatTextView textView = findViewById(R.id.toolbarTitle);
    textView.setText(title);

    getSupportActionBar().setDisplayHomeAsUpEnabled(hiddenInActionBar);
  }

  public void openLearningPlan(String message, boolean hiddenInActionBar) {
    showProgress(getResources().getString(R.string.res_loading));

    ReviewsFragment mReviewFragment = ReviewsFragment.newInstance(hiddenInActionBar);
    FragmentUtilsKt.replaceFragmentWithTag(R.id.container,
        String.valueOf(19),  getSupportFragmentManager(),
        mReviewFragment);
  }

  private void deleteRecursively(File dir) {
    if (dir != null) {
      if (dir.isDirectory() && dir.listFiles() != null) {
        for (File child : dir.listFiles()) {
          deleteRecursively(child);
        }
      }
      DebugLog.logLong("SPCActivity", "External storage dir deleted = " + dir.delete());
    }
  }

  public void clearUserData(boolean hideNavigationIcon) {

    // The configuration's user id is preferred; the stored "userId" is used when it is null or
    // empty.
    RecruitingFragment fragment = RecruitingFragment
        .newInstance(!TextUtils.isEmpty(AppshellConfiguration.getInstance().getUserId()) ?
            AppshellConfiguration.getInstance().getUserId() :
            AppPreferences.getInstance().getString("userId"), hideNavigationIcon);
    FragmentUtilsKt.replaceFragmentWithTag(R.id.container,
        String.valueOf(21),  getSupportFragmentManager(),
        fragment);

  }

  public void openPlanner(boolean hiddenInnAction) {
    Fragment fragment = WorkspaceListFragment.enableSensorOrientation(hiddenInnAction);
    FragmentUtilsKt.replaceInContainerWithBackStack(getSupportFragmentManager(),fragment);
  }

  public void openUserPage(String workspaceId, boolean hiddenInnAction) {
    WorkspaceDetailFragment fragment = WorkspaceDetailFragment.newInstance(workspaceId,hiddenInnAction);
    FragmentUtilsKt.replaceInContainerWithBackStack(getSupportFragmentManager(),fragment);
  }

  public void navigateToMenuItem(final int id) {
    MenuItem mCurrentMenuItem = bottomNavigation.getMenu().findItem(id);
    // Reselecting the checked item does not rebuild its fragment. It pops back to the entry tagged
    // with its id, which is why menu screens are added under String.valueOf(id).
    if (mCurrentMenuItem != null && mCurrentMenuItem.isChecked()) {
      FragmentUtilsKt.popBackStackTo(getSupportFragmentManager(),String.valueOf(id),0);
      return;
    }

    // The offline rule is checked here as well as in the listener, because landing-page and other
    // callers reach this method directly.
    if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity() && !offlineMenuIds.contains(id)) {

      showDismissableSnackbar(0, AppResources.getResources().getString(R.string.res_launchUrlOffline), null);
      return;
    }

    // Only ids that have a bottom-navigation entry are marked checked. Hidden ids open their
    // screen without changing the selection.
    if (mCurrentMenuItem != null) {
        if (enabledMenuIds.contains(id)){
        mCurrentMenuItem.setChecked(true);
      }
    }

    if (enabledMenuIds.contains(id)) {
      // A failure here shows the generic error message, and navigation still continues to the
      // switch below.
      try {
        getSupportFragmentManager().popBackStackImmediate(null,1);
      } catch (Exception exception) {
        showMessage(AppResources.getResources().getString(R.string.res_error));
      }
    }
    // isHidden is true for ids missing from the bottom navigation. It is handed to each screen as
    // its hide-navigation flag.
    boolean isHidden = isMenuHidden(id);
    switch (id) {
      case 1:
        Fragment fragment = new StreamTabsFragment();
        FragmentUtilsKt.replaceFragmentWithTag(R.id.container,
            String.valueOf(1),getSupportFragmentManager(),
            fragment);
        break;
      case 2:
        openProfile();
        break;
      case 3:
        MyTeamFragment myTeamFragment1 = MyTeamFragment.newInstance();
        FragmentUtilsKt.replaceFragmentWithTag(R.id.container,
            String.valueOf(3),  getSupportFragmentManager(),
            myTeamFragment1);
        break;
      case 4:
        LearningCatalogFragment catalogFragment = LearningCatalogFragment.newInstance();
        FragmentUtilsKt.replaceFragmentWithTag(R.id.container,
            String.valueOf(4),  getSupportFragmentManager(),
            catalogFragment);
        break;
      case 5:
        ConnectionsTabsFragment connectionsTabsFragment =
            ConnectionsTabsFragment.newInstance(isHidden);
        FragmentUtilsKt.replaceFragmentWithTag(R.id.container, String.valueOf(id), getSupportFragmentManager(),
            connectionsTabsFragment);
        break;
      case 6:
        GroupsTabsFragment groupsTabFragment = GroupsTabsFragment.newInstance(isHidden);
        FragmentUtilsKt.replaceFragmentWithTag(R.id.container, String.valueOf(id), getSupportFragmentManager(),
            groupsTabFragment);
        break;
      case 7:
        openPlanner(isHidden);
        break;
      case 8:
        VideoChannelListFragment videoChannelListFragment =
            VideoChannelListFragment.newInstance(isHidden);
        FragmentUtilsKt.replaceFragmentWithTag(R.id.container, String.valueOf(id), getSupportFragmentManager(),
            videoChannelListFragment);
        break;
      case 9:
        openNotifications(isHidden);
        break;
      case 10:
        openDownloadFragment(-1, isHidden);
        break;
      case 11:
        InstructorHostFragment instructorFragment = InstructorHostFragment
            .newInstance(!AppshellConfiguration.getInstance().isTablet(), isHidden);
        FragmentUtilsKt.replaceInContainerWithBackStack(getSupportFragmentManager(),instructorFragment);
        break;
      case 12:
        Fragment benchmarkFragment = BenchmarkFragment.newInstance();
        FragmentUtilsKt.replaceInContainerWithBackStack(getSupportFragmentManager(),benchmarkFragment);
        break;
      case 13:
        openSettings();
        break;
      case 14:
        // Logout needs a connection. When an MPIN is configured, the MPIN-clear dialog replaces
        // the normal logout confirmation.
        if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
          if (AppPreferences.getInstance().getBoolean("isMpinConfigured")) {
            showMpinClearDialog();
          } else {
            showLogoutDialog();
          }
        } else {
          showDismissableSnackbar(-2, AppResources.getResources().getString(R.string.res_offlineMessage), null);
        }
        break;
      case 15:
        openDefaultFragment();
        break;
      case 16:
        AnalyticsUtil.INSTANCE.trackModule("syslv000000000003819");
        WorkspaceDetailFragment fragment2 = WorkspaceDetailFragment.newInstance(AppPreferences.getInstance().getString("default_workspace_id"), isHidden);
        FragmentUtilsKt.replaceFragmentWithTag(R.id.container,String.valueOf(id),getSupportFragmentManager(),fragment2);
        break;
      case 17:
        Lesson lesson = new Lesson();
        lesson.setId(AppPreferences.getInstance().getString("userId"));
        FragmentUtilsKt.replaceInContainerWithBackStack(getSupportFragmentManager(),ProfileFragment.newInstance(lesson.getId(),true));
        break;
      case 18:
        FragmentUtilsKt.replaceFragmentWithTag(R.id.container,String.valueOf(id),getSupportFragmentManager(),ImpressionsFragment.create(true));
        break;
      case 19:
        openLearningPlan(null, isHidden);
        break;
      case 20:
        openCheckInsList(AppPreferences.getInstance().getString("userId"), isHidden);
        break;
      case 21:
        clearUserData(isHidden);
        break;
      case 22:
          Lesson lesson2 = new Lesson();
          lesson2.setId(AppPreferences.getInstance().getString("userId"));
          lesson2.setSlug(AppPreferences.getInstance().getString("profileImg"));
          // Item 22 builds its fragment with different flags depending on whether it has its own
          // bottom-navigation entry.
          if (enabledMenuIds.contains(22)) {
            FragmentUtilsKt.replaceInContainerWithBackStack(getSupportFragmentManager(), CheckInsHostFragment.newInstance(false,lesson2, false,true));
          } else {
            FragmentUtilsKt.replaceInContainerWithBackStack(getSupportFragmentManager(), CheckInsHostFragment.newInstance(true,lesson2, false, false));
          }
          break;
      case 23:
        FragmentUtilsKt.replaceInContainerWithBackStack(getSupportFragmentManager(), RecommendationFragment.Companion.newInstance(!enabledMenuIds.contains(Integer.valueOf(23))));
        break;
      case 24:
        openMessages(AppPreferences.getInstance().getString("userId"), isHidden);
        break;
      case 25:
        syncIfOnline();
        break;
      case 26:
        openUserPage(AppPreferences.getInstance().getString("individual_workspace_id"), isHidden);
        break;
      default:
    }
  }

  public void openNotifications(boolean hideNavigationIcon) {
    Fragment notificationsFragment = MessageCenterFragment.newInstance(hideNavigationIcon);
    FragmentUtilsKt.replaceInContainerWithBackStack(getSupportFragmentManager(),notificationsFragment);
  }

  public void setToolbarNavigationIcon(int resId) {
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setNavigationIcon(resId);
  }

  /**
   * Only the first permission of the group is checked, but the whole group is requested. false
   * means the caller must wait for onRequestPermissionsResult. Below Android M, permissions come
   * with the install, so the method returns true.
   */
  public boolean startBackgroundSync(final int permissionRequestID) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

      String[] permissions = requestArgs.get(permissionRequestID);
      if (ContextCompat.checkSelfPermission(this, permissions[0]) != 0) {
        ActivityCompat.requestPermissions(this, permissions, permissionRequestID);
        return false;
      }
    }
    return true;
  }

  /**
   * Does nothing while the downloads list is already the container fragment. Portrait replaces
   * under tag "10", matching menu id 10; landscape adds the list on top.
   */
  private void openDownloadFragment(int downloadId, boolean hideNavigationIcon) {

    Fragment fragment = FragmentUtilsKt.findFragment(getSupportFragmentManager(), R.id.container);
    if (fragment instanceof DownloadsFragment) {
      return;
    }
    if (downloadId == -1) {
      DownloadsFragment downloadsFragment = DownloadsFragment.newInstance(hideNavigationIcon);
      if (isPortrait) {
        FragmentUtilsKt.replaceFragmentWithTag(R.id.container,
            String.valueOf(10), getSupportFragmentManager(), downloadsFragment);
      } else {
        FragmentUtilsKt.addFragmentToContainer(getSupportFragmentManager(),downloadsFragment);
      }
    }
  }

  private void handleDeepLink(Bundle extra) {
    String list[] = new String[3];
    list[0] = extra.getString("eventId");
    list[1] = extra.getString("id");
    list[2] = extra.getString("srcObjId");
    // For this event id without an "id" extra, "offering_id" fills the second element. Other
    // events need both eventId and id. The array order is eventId, id, srcObjId.
    if (list[0] != null && list[0].equals("nevnt000000000004461") && list[1] == null) {
      list[1] = extra.getString("offering_id");//offering id
      new DeepLinkWebViewClient().openDeepLink(list);
    } else if (list[0] != null && list[1] != null) {
      new DeepLinkWebViewClient().openDeepLink(list);
    }
  }

  private void resumeSession(final Object loggedInObject, int... flags) {
    // offline users are taken to the profile page
    if (!AppshellConfiguration.getInstance().isNetworkConnected(this)) {
      // Offline, the landing page is not resolved and the locale check is skipped.
      openDefaultPage();
      return;
    }

    resolveLandingPage();

    if (AppPreferences.getInstance().getString("samlInactivityLogout") != null
        && AppPreferences.getInstance().getString("samlInactivityLogout").equals("true")) {
      AppPreferences.getInstance().putString("samlInactivityLogout", "false");
    }

    dismissProgress();
    if (landingPage != null) {
      navigateToLandingPage(landingPage);
    }

    // A missing IS_LOCALE_SUPPORTED value parses as false, so the unsupported-locale dialog is
    // shown.
    if (!Boolean.parseBoolean(
        AppPreferences.getInstance().getString("IS_LOCALE_SUPPORTED"))) {
      String localeString = AppshellConfiguration.getInstance().getCurrentLocale().getDisplayLanguage() +
          "(" + AppshellConfiguration.getInstance().getCurrentLocale().getDisplayCountry()
          + ")";
      this.showMessageDialog(String.format(this.getString(R.string.res_localeNotSupported), localeString));
    }
  }

  public void setCustomView(View view, WebChromeClient client) { customView = view;
    webChromeClient = client;
  }

  @Override
  public void onNotify(int flag, Object... arguments) {
    super.onNotify(flag, new Object[0]);
    // 7 is the flag given to AuthenticateFragment in logoutAfterSmartLock. Only that flag logs out
    // here.
    if (flag == 7) {
      logout(false);
    }
  }

  @Override
  public AndroidInjector<Fragment> supportFragmentInjector() {
    return androidInjector;
  }

  /**
   * Items in status 3 have their content saved, are set to status 4 and are written back. Status 4
   * is no longer 3, so the next change does not save them again. An exception skips only its own
   * item.
   */
  private void processDownloads(List<DownloadItem> downloads) {
    HashMap<String, Integer> statusCache = new HashMap<>(downloads.size());
    HashSet<String> readyKeys = new HashSet<>();
    for (DownloadItem item : downloads) {
      try {
        ExposeOnlyExclusion exclusionStrategy = new ExposeOnlyExclusion();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.addDeserializationExclusionStrategy(exclusionStrategy);
        gsonBuilder.addSerializationExclusionStrategy(exclusionStrategy);
        Gson gson = gsonBuilder.create();
        CourseItem content = gson.fromJson(item.getContextJson(), CourseItem.class);

        // Key format is "assignmentId::version"; for example, "a1" at version 2 gives "a1::2".
        String key = content.getContentId() + "::" + content.getVersion();
        statusCache.put(key, item.getStatus());
        if (item.getStatus() == 3) {
          readyKeys.add(key);
        }
        if (item.getStatus() == 3 && !savedDownloadKeys.contains(key)) {
          saveDownloadedContent(content);
          savedDownloadKeys.add(key);
          item.setStatus(4);
          InsertDownloadTask insData = new InsertDownloadTask(AppDatabaseHolder.getInstance().getDatabase());
          insData.execute(new DownloadItem[]{item});
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    savedDownloadKeys.retainAll(readyKeys);
  }

  private void saveDownloadedContent(CourseItem deepLinkInfo) throws Exception {
    ContentManager contentManager = new ContentManager();
    contentManager.saveContent(deepLinkInfo);

    // On a shared device each finished download is appended to {"list":[{"id":…,
    // "date_of_download":<epoch millis>}]} in preferences. The list is created on the first
    // download.
    if (AppPreferences.getInstance().getString("shared_device") != null
        && AppPreferences.getInstance().getString("shared_device").equalsIgnoreCase("true")) {
      // store Shared Downloaded content
      JSONObject sharedDownloadedContent;
      if (AppPreferences.getInstance().getString("shared_device_downloaded_content") != null) {
        sharedDownloadedContent = new JSONObject(
            AppPreferences.getInstance().getString("shared_device_downloaded_content"));
        JSONArray list = sharedDownloadedContent.getJSONArray("list");
        JSONObject newObject = new JSONObject();
        newObject.put("id", deepLinkInfo.getId());
        newObject.put("date_of_download", System.currentTimeMillis());
        list.put(newObject);
        sharedDownloadedContent.put("list", list);
      } else {
        sharedDownloadedContent = new JSONObject();
        JSONArray newArray = new JSONArray();
        JSONObject newObject = new JSONObject();
        newObject.put("id", deepLinkInfo.getId());
        newObject.put("date_of_download", System.currentTimeMillis());
        newArray.put(newObject);
        sharedDownloadedContent.put("list", newArray);
      }
      AppPreferences.getInstance()
          .putString("shared_device_downloaded_content", sharedDownloadedContent.toString());
      DebugLog.logLong("ContentDownloadCommand", sharedDownloadedContent.toString());
    }

    // Content not yet marked completed is passed on to be completed as a lesson.
    if (!deepLinkInfo.isCompleted()) {
      List<CourseItem> list = new ArrayList<>();
      list.add(deepLinkInfo);
      new ContentLaunchTask(null).completeLessons(list,false);
    }
  }

  public void onClick(View view){
  }

  // Rotates the sync icon in 30 degree steps until stopped.
  private class SyncAnimationThread extends Thread {

    private volatile boolean running;

    public SyncAnimationThread() {
      this.running = true;
    }

    void stopAnimation() {
      running = false;
    }

    @Override public void run() {
      Bitmap bmp = BitmapFactory.decodeResource( getResources(), R.drawable.sync_learning );

      while( running ) {
        // 12 steps of 30 degrees make one full turn. At 83 ms per frame, a turn takes about 1
        // second.
        for(int i = 0; i < 12; i++) {

          final Bitmap rotated = Bitmap.createBitmap(
              bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888
          );
          Canvas canvas = new Canvas(rotated);
          // A negative angle turns the canvas counterclockwise around the bitmap centre. A new
          // bitmap is drawn for each frame.
          canvas.rotate((i+1) * -30, (bmp.getWidth() / 2), (bmp.getHeight()/2));
          canvas.drawBitmap(bmp, 0, 0, null);

          SPCActivity.this.runOnUiThread( new Runnable() {
            @Override public void run() {
              syncButton.setImageBitmap(rotated);
            }
          });

          try {
            Thread.sleep(83);
          } catch (InterruptedException e) {
          }
        }
      }
    }
  }

  // ---- What the fragments ask of the main screen: its bars, its loader phases, messages ----

  /** Shows the toolbar and the bottom bar again after a full-screen step. */
  public void showLoader() {
    showToolbarAndBottomNavigation();
  }

  public void preparePhase() {
    showToolbarAndBottomNavigation();
  }

  public void completePhase() {
    showToolbarAndBottomNavigation();
  }

  public void resetLoader() {
    showToolbarAndBottomNavigation();
  }

  public void resumePlayerMode() {
    showToolbarAndBottomNavigation();
  }

  public void onWebScreenHidden() {
    showToolbarAndBottomNavigation();
  }

  public void onShareScreenHidden() {
    showToolbarAndBottomNavigation();
  }

  /**
   * Gives the toolbar back as a screen that went without it closes; the lock screen calls it
   * where isMarked() found the toolbar showing.
   */
  public void hideLoader() {
    showToolbar();
  }

  /** Hides the toolbar and the bottom bar while a full-screen step runs. */
  public void finishPhase() {
    getLocale();
  }

  public void resumePhase() {
    getLocale();
  }

  public void enterPlayerMode() {
    getLocale();
  }

  public void onWebScreenShown() {
    getLocale();
  }

  public void onShareScreenShown() {
    getLocale();
  }

  /** Whether the bottom bar shows. */
  public boolean isFlagged() {
    return unlockSession();
  }

  /** Whether the toolbar shows. */
  public boolean isMarked() {
    return lockApp();
  }

  public String getAppName() {
    return getString(R.string.spcAppName);
  }

  public void showAlert(String message) {
    showMessageDialog(message);
  }

  public FragmentManager getNavigationFragmentManager() {
    return getSupportFragmentManager();
  }

  public void openAppStore(String packageName) {
    try {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    } catch (ActivityNotFoundException e) {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }
  }

  public void dialNumber(String telUri) {
    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(telUri)));
  }

  public void showInstallPrompt(String message, String packageName) {
    showConfirmationDialog(message, packageName);
  }

  public void showToolbarTitle(String title, boolean hiddenInActionBar) {
    setToolbarTitle(title, hiddenInActionBar);
  }
}
