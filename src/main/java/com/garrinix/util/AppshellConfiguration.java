/*
 * Keeps the process-wide state in one lazily created instance: signed-in user, feature flags,
 * device layout, locale, enrollment caches, and the activity and web view in use, read through
 * getters and many alias methods over the same fields. init(context) loads the file factory,
 * registers connectivity and download receivers, starts a background enrollment load and rebuilds
 * feature flags for a logged-in user. It needs the context field set first through setContext or
 * setApplication, since file paths come from it. Intent, toast, custom tab and Picasso helpers use
 * the SPCActivity from setActivity, while lifecycle callbacks follow the BaseActivity in front.
 */
package com.garrinix.util;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.hootsuite.nachos.NachoTextView;
import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.common.service.BaseActivity;
import com.garrinix.mdm.MdmFactoryLoader;
import com.garrinix.mdm.MdmHelper;
import com.garrinix.mdm.SabaFactory;
import com.garrinix.mdm.SabaFile;
import com.garrinix.screens.learning.downloads.data.DownloadReceiver;
import com.garrinix.screens.learning.downloads.data.SabaCloudDatabase;
import com.garrinix.spc.NetworkBR;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.CourseItem;
import com.garrinix.spc.model.EnrollmentBean;
import com.garrinix.spc.model.EnrollmentDetail;
import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spc.model.ItemHolder;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.OrderDetails;
import com.garrinix.spc.model.PaymentSettings;
import com.garrinix.spc.model.Badge;
import com.garrinix.spc.request.BenchmarksEnabledRequest;
import com.garrinix.spc.request.FeatureFlagRuleRequest;
import com.garrinix.spc.request.CommonSyncApiRequest;
import com.garrinix.spc.request.ImpressionDetailRequest;
import com.garrinix.spc.request.TeamPlanCountRequest;
import com.garrinix.spc.request.UnreadInboxCountRequest;
import com.garrinix.spc.response.TimeZoneMapHandler;
import com.garrinix.spc.request.TimezoneRequest;
import com.garrinix.spc.response.BooleanResultParser;
import com.garrinix.spc.response.LoginDataParser;
import com.garrinix.spc.response.TeamListHandler;
import com.garrinix.spcvems.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import app.cookies.ApiConstants;
import app.content.download.PlayerSession;
import app.tracking.sync.ResultSynchronizer;
import app.network.resource.AppDatabaseHolder;
import app.activity.detail.ActivityListFragment;
import app.messagecenter.detail.MessageDetailAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to CustomTabHelper.launch in openCustomTab, so onCustomTabFallback gets the URI
 * whenever no custom tab can be shown and opens it with a plain view intent instead.
 */
public class AppshellConfiguration implements com.garrinix.util.CustomTabHelper.CustomTabCallback {

    /**
     * The one instance, set by getInstance on first use; while it is set the constructor throws,
     * so no second configuration can be built.
     */
    private static AppshellConfiguration instance;

    /**
     * Read by getFilesDirPath, getResources and getAppContext. setContext or setApplication must
     * fill it before init, before the background enrollment load and before any path lookup.
     * setApplication puts the application context here.
     */
    private Context context;

    private String userId;

    private String loginToken;

    private String serverUrl;

    private String accountUrl;

    private String tenantId;

    private String[] localeNames;

    private String[] cachedLocales;

    /**
     * Filled by buildCurrentUser with upper-case content type names such as BLOGPOST or GROUP, one
     * or more per enabled module; getSupportedLocaleNames hands the array out as is.
     */
    private String[] supportedLocaleNames;

    /**
     * The user's locale string when the tenant supports it, otherwise the empty string;
     * setSupportedLocaleStr computes it during init, and it stays null until then.
     */
    private String supportedLocaleStr;

    /**
     * Grows with each appendException call, every trace followed by a separator block;
     * getPreviousCrashes and getExceptionLog both expose this one buffer.
     */
    private StringBuilder exceptionLog;

    /**
     * Created by the first addDeviceType call and null until then, which containsDeviceType treats
     * as no match and clearDeviceTypes as nothing to clear. Duplicates are kept.
     */
    private ArrayList<String> deviceTypes;

    private CourseItem courseItem;

    private JSONObject activityJson;

    /**
     * One of androidXLarge, androidLarge, androidNormal or androidSmall, set by initScreenSizeName
     * during init; null before init and when the screen's size class is none of those four. The
     * device checks compare access names against it, and several getters return it.
     */
    private String screenSizeName;

    private boolean dirty;

    /**
     * Set to the opposite of phone by initPhoneOrientation, so tablets run two panes; the two-pane
     * and single-pane queries further down all read this field.
     */
    private boolean inSplitMode;

    private boolean phone;

    /**
     * True unless the orientation integer resource equals landscape. buildAccessHeaders turns it
     * into the device_type header, and the device checks use it to allow large-device or
     * small-device content.
     */
    private boolean portraitMode;

    private boolean syncPending;

    private boolean canSync;

    /**
     * Canvas size in pixels as callers set it; buildAccessHeaders sends width,height, so both read
     * 0 until set, giving 0,0.
     */
    private int canvasHeight;

    private int canvasWidth;

    private ActivityListFragment activityListFragment;

    private app.ui.fragment.BaseFragment backPressedHandler;

    /**
     * The single Picasso behind every image helper, built on first use by getPicasso from the
     * SPCActivity's application context or by getPicassoFor from a given context; whichever runs
     * first fixes the context, and later calls ignore theirs.
     */
    private Picasso picassoInstance;
    /** The last palette target: Picasso holds a target only weakly, so it is kept here until its image arrives. */
    private PaletteBackgroundTarget paletteTarget;
    /** Chip icon targets, kept for the same reason until their images arrive or fail. */
    private final List<Target> chipTargets = new ArrayList<>();

    /**
     * Registered in init for connectivity broadcasts on the context passed there.
     */
    private NetworkBR networkReceiver;

    private WebView webView;

    /**
     * Rewritten by every getFilesDirPath call from the current context; reading the field directly
     * gives the last computed path, or null before any call.
     */
    private String filesPath;

    /**
     * Loaded through MdmFactoryLoader in init and null before it, so loadMobileAsset, getMdmHelper
     * and the file-factory getters need init to have run.
     */
    private SabaFactory sabaFactory;

    private boolean sessionActive;

    private boolean sessionExpired;

    private boolean tokenExpired;

    private boolean deeplinkPending;

    /**
     * Starts empty and goes back to empty in resetState.
     */
    private String activityFilter = "";

    private ItemHolder itemHolder;

    private List<Lesson> lessons;

    private boolean fullScreen = false;

    private boolean allowBack = true;

    /**
     * Null until setFeatureFlags or setEnabled writes it; isDashboardEnabled reads null as false,
     * while getFeatureEnabled returns the null itself.
     */
    private Boolean featureEnabled;

    /**
     * Defaults to false, so getLoginResult answers false until setLoginResult runs.
     */
    private Boolean loginResult = false;

    /**
     * Created lazily by putHeaderValue; getHeaderValue gives null both before the first put and
     * for an unknown key. buildAccessHeaders builds its own map and does not read this one.
     */
    private HashMap<String, String> headerMap;

    /**
     * Created lazily by addExtra; a later value replaces an earlier one under the same key.
     */
    private HashMap<String, String> extras;

    private HashMap<String, TimeZonePair> typeMap;

    private SabaCloudDatabase cloudDatabase;

    /**
     * Set by initDeviceId either from the stored string or from the Android ID, then stored back
     * as device_id; volatile, so a thread reading it sees the value once written.
     */
    private volatile UUID deviceId;

    /**
     * Set at the end of init: true when at least one activity resolves ACTION_DIAL.
     */
    private boolean dialerAvailable = false;

    private boolean callEnabled = false;

    private boolean inMeeting;

    private boolean deviceLocked;

    private String userRole;

    private String userDisplayName;

    private PaymentSettings paymentSettings;

    private JSONObject localConfig;

    /**
     * Enrollment details keyed by registration id. Every method touching it is synchronized
     * because loadEnrollments fills it from a background thread started in init while screens read
     * it.
     */
    private HashMap<String, EnrollmentDetail> enrollmentsById = new HashMap<>();

    private com.garrinix.spc.model.SessionInfo sessionInfo;

    private Locale locale;

    private FeatureFlags featureFlags;

    /**
     * Shared by getOrderDetailsMap and getTodoItemMap; setOrderDetailsMap replaces the map rather
     * than copying into it.
     */
    private Map<String, OrderDetails> orderDetailsMap = new HashMap<>();

    /**
     * Dash-separated object type names from buildObjectTypeFilter, lower case when built from
     * feature flags; null until that runs, which getSupportedSearchType checks for.
     */
    private String objectTypeString;

    private boolean showBadges;

    /**
     * The main activity given to setActivity. getPicasso, custom tabs, intents, toasts, meeting
     * launch, file size and the video error page all go through it, so they need it set.
     */
    private SPCActivity activity;

    /**
     * Enrollment beans keyed by item id: null until getEnrollment fills it from the encrypted file
     * or cacheEnrollments fills it from a string.
     */
    private HashMap<String, EnrollmentBean> enrollmentCache;

    /**
     * Protected so getInstance can create the subclass. getInstance constructs only while instance
     * is still null, so the first construction passes the check and any later direct one throws.
     */
    protected AppshellConfiguration() {
        exceptionLog = new StringBuilder();
        if (instance != null) {
            throw new RuntimeException("AppshellConfiguration has already been instantiated");
        }
    }

    /**
     * Reads the device class from resources, so the resource qualifiers decide phone versus tablet
     * and the orientation; split mode is simply the opposite of phone. Called once from init.
     */
    private void initPhoneOrientation(Context context) {
        setPhone(context.getResources().getBoolean(R.bool.isPhone));
        setInSplitMode(!phone);
        setPortraitMode(context.getResources().getInteger(R.integer.orientation) != Configuration.ORIENTATION_LANDSCAPE);
        DebugLog.logLong("Spcactivity","isPhone::"+phone+"   orientation portrait?::"+portraitMode);
    }

    /**
     * Creates the instance as an AppContext on the first call and returns that same object on
     * every later call.
     */
    public static AppshellConfiguration getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Each trace is followed by a separator line and a blank line, so the log reads as a sequence
     * of blocks.
     */
    public void appendException(String stackTrace) {
        exceptionLog.append(stackTrace);
        exceptionLog.append("\n------------End Of Exception--------------\n\n");
    }

    public String getUserRole() {
        return userRole;
    }

    public String getUserDisplayName() {
        return userDisplayName;
    }

    public String getAccountUrl() {
        return accountUrl;
    }

    public ItemHolder getItemHolder() {
        return itemHolder;
    }

    /**
     * True when any one of the listed modules is on, or when the SABA_PULSE_BOOLEAN preference is.
     * The flags are read through getInstance, so feature flags must already be set.
     */
    public boolean needsPulseCheck() {
        boolean response = false;
        FeatureFlags funcBean = AppshellConfiguration.getInstance().getFuncBean();
        if (funcBean.isOfferingEnabled() || funcBean.isLearningEnabled()
                || funcBean.isPerformanceEnabled() || AppPreferences.getInstance().getBoolean("SABA_PULSE_BOOLEAN")
                || funcBean.isBadgeEnabled() || funcBean.isSuccessionEnabled()
                || funcBean.isMentoringEnabled() || funcBean.isCareerEnabled()
                || funcBean.isJobRequisitionEnabled()) {
            response = true;
        }
        return response;
    }


    public String getTenantId() {

        return tenantId;
    }

    /**
     * @return : Supported Languages for the tenant
     */

    public HashMap<String, String> getSupportedLanguages() {
        // Pairs the app's language ids with their display names by index, so the two string arrays
        // must be the same length. Only ids that the tenant lists in SUPPORTED_LOCALES and the app
        // also has survive, behind a leading default entry. For example, tenant [fr_FR, xx] with
        // fr_FR in the arrays yields default then fr_FR, and xx is dropped.
        String[] mobileSuppLangsKeys = AppResources.getResources().getStringArray(R.array.languageIds);
        String[] mobileSuppLangsValues = AppResources.getResources().getStringArray(R.array.languages);

        LinkedHashMap<String, String> mobileSuppLocalesMap = new LinkedHashMap<>(mobileSuppLangsKeys.length);
        for (int i = 0; i < mobileSuppLangsKeys.length; i++) {
            mobileSuppLocalesMap.put(mobileSuppLangsKeys[i], mobileSuppLangsValues[i]);
        }
        DebugLog.logLong("AppshellConfiguration", "getSupportedLanguages :: mobileSuppLocalesMap-->" + mobileSuppLocalesMap);
        String[] webSuppLocales = getSupportedLocales();
        DebugLog.logLong("AppshellConfiguration", "getSupportedLanguages :: webSuppLocales-->" + Arrays.toString(webSuppLocales));
        LinkedHashMap<String, String> localesToShow = new LinkedHashMap<>();
        localesToShow.put("default", AppResources.getResources().getString(R.string.res_systemDefault));
        // With no tenant list, only the system default entry remains.
        if (webSuppLocales != null) {
            for (String locale : webSuppLocales) {
                if (mobileSuppLocalesMap.get(locale) != null) {
                    localesToShow.put(locale, mobileSuppLocalesMap.get(locale));
                }
            }
        }
        DebugLog.logLong("AppshellConfiguration", "getSupportedLanguages :: localesToShow-->" + localesToShow);
        // sortMapByValues always returns a LinkedHashMap, so the cast holds and the sorted order
        // survives.
        localesToShow = (LinkedHashMap<String, String>) sortMapByValues(localesToShow, true);
        return localesToShow;
    }

    /**
     * @return : supported locales
     */
    private String[] getSupportedLocales() {
        String[] localeStrs;
        JSONArray languagesArray;
        int n;
        try {
            // The preference holds a JSON array of locale strings. A missing value, a parse error
            // and an empty array all end in null, which getSupportedLanguages treats as no tenant
            // locales.
            String locales = AppPreferences.getInstance().getString("SUPPORTED_LOCALES");
            languagesArray = new JSONArray(locales);
            if (languagesArray.length() > 0) {
                n = languagesArray.length();
                localeStrs = new String[n];
                for (int i = 0; i < n; i++) {
                    localeStrs[i] = languagesArray.getString(i);
                }
                return localeStrs;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getSupportedLocaleStr() {
        DebugLog.logLong("AppshellConfiguration", "getSupportedLocaleStr-- supportedLocaleStr = " + this.supportedLocaleStr);
        return this.supportedLocaleStr;
    }

    public String[] getSupportedLocaleNames() {
        return supportedLocaleNames;
    }

    /**
     * Gets Locales that are cached
     */
    public String[] getCachedLocales() {

        return cachedLocales;
    }

    /**
     * Gets Locale Names
     */
    public String[] getLocaleNames() {

        return localeNames;
    }

    public HashMap<String, TimeZonePair> getTypeMap() {
        return typeMap;
    }

    /**
     * Needs featureFlags set; it simply reports the flags' active state.
     */
    public boolean isFuncBeanActive() {
        boolean response = false;
        if (featureFlags.isActive()) {
            response = true;
        }
        return response;
    }

    public StringBuilder getExceptionLog() {

        return exceptionLog;
    }

    public Boolean getFeatureEnabled() {

        return featureEnabled;
    }

    public SabaFactory getSabaFactory() {

        return sabaFactory;
    }

    public String getScreenSizeName() {

        return screenSizeName;
    }

    public ActivityListFragment getActivityListFragment() {
        return activityListFragment;
    }

    /**
     * Synchronized so two threads cannot each build a Picasso. It builds from the main activity's
     * application context, so setActivity must have run unless getPicassoFor built the instance
     * first.
     */
    public synchronized Picasso getPicasso() {
        if (picassoInstance == null) {
            picassoInstance = new Picasso.Builder(activity.getApplicationContext()).build();
        }
        return picassoInstance;
    }

    /**
     * Same as getPicasso but takes the context to build from; if the instance already exists the
     * argument is ignored.
     */
    public synchronized Picasso getPicassoFor(Context _context) {
        if (picassoInstance == null) {
            picassoInstance = new Picasso.Builder(_context.getApplicationContext()).build();
        }
        return picassoInstance;
    }

    public boolean isInMeeting() {

        return inMeeting;
    }

    public boolean isDialerAvailable() {

        return dialerAvailable;
    }

    public boolean isSessionActive() {

        return sessionActive;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isTokenExpired() {

        return tokenExpired;
    }

    public void setCanvasWidth(int canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    public boolean isAllowBack() {

        return allowBack;
    }

    /**
     * @return : check intrenet availability
     * true if internet is available and false if internet is unavailable
     */

    public boolean isNetworkConnected(Context context) {
        // A null context counts as offline instead of failing.
        if (context == null) return false;
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * @return : network availability checked through the current activity
     */
    public boolean isNetworkConnected() {
        // Uses the main activity from setActivity, not the lifecycle-tracked one; with none set it
        // reports offline.
        Activity currentActivity = this.activity;
        if (currentActivity == null) return false;
        ConnectivityManager cm =
                (ConnectivityManager) currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public boolean isShowBadges() {

        return showBadges;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public boolean isSessionExpired() {

        return sessionExpired;
    }

    public void setInMeeting(boolean isInMeeting) {
        this.inMeeting = isInMeeting;

    }

    public void setTokenExpired(boolean tokenExpired) {
        this.tokenExpired = tokenExpired;
    }

    public boolean isDeeplinkPending() {

        return deeplinkPending;
    }

    public boolean isCallEnabled() {
        return callEnabled;
    }

    /**
     * Null for an unknown id, and also while the background load started in init has not yet
     * reached this enrollment.
     */
    public synchronized EnrollmentDetail getEnrollmentById(String regId) {
        return enrollmentsById.get(regId);
    }

    public synchronized void removeEnrollmentDetail(String regId) {
        enrollmentsById.remove(regId);
    }

    public boolean isSyncPending() {
        return syncPending;
    }

    public void setSessionExpired(boolean sessionExpired) {
        this.sessionExpired = sessionExpired;
    }


    public void setDeeplinkPending(boolean setDeeplinkPending) {
        deeplinkPending = setDeeplinkPending;
    }

    public void clearDeviceTypes() {
        if (this.deviceTypes != null) {
            this.deviceTypes.clear();
        }
    }

    public void setSyncPending(boolean syncPending) {
        this.syncPending = syncPending;
    }


    public boolean isInSplitMode() {
        return inSplitMode;
    }

    public void setPortraitMode(boolean portraitMode) {
        this.portraitMode = portraitMode;
    }

    public boolean isPortraitMode() {
        return portraitMode;
    }

    public void setSessionActive(boolean sessionActive) {
        this.sessionActive = sessionActive;
    }

    public void setCanSync(boolean canSync) {
        this.canSync = canSync;
    }

    public boolean isCanSync() {
        return canSync;
    }

    public void setInSplitMode(boolean splitMode) {
        this.inSplitMode = splitMode;
    }

    /**
     * False while no device type has been added.
     */
    public boolean containsDeviceType(String deviceType) {
        return this.deviceTypes != null && this.deviceTypes.contains(deviceType);
    }

    public Map<String, OrderDetails> getOrderDetailsMap() {
        return orderDetailsMap;
    }

    public boolean isPhone() {
        return phone;
    }

    public void setPhone(boolean phone) {
        this.phone = phone;
    }


    /**
     * @return : Payment settings
     */
    public PaymentSettings getPaymentSettings() {
        return paymentSettings;
    }

    public int getCanvasHeight() {
        return canvasHeight;
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }


    public boolean isDeviceLocked() {
        return deviceLocked;
    }

    public void setDeviceLocked(boolean deviceLocked) {
        this.deviceLocked = deviceLocked;
    }


    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }


    public List<Lesson> getLessons() {
        return lessons;
    }


    public void setActivityFilter(String filter) {
        this.activityFilter = filter;
    }


    public String getActivityFilter() {
        return this.activityFilter;
    }


    /**
     * @return : true if logged in false if not
     */
    public Boolean getLoginResult() {
        DebugLog.logLong("login", "get" + loginResult);
        return loginResult;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }


    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }


    public void setUserDisplayName(String userDisplayName) {
        this.userDisplayName = userDisplayName;
    }

    public com.garrinix.spc.model.SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public CourseItem getCourseItem() {
        return courseItem;
    }

    public String getLoginToken() {
        return loginToken;
    }


    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setTenantId(String tenant) {
        this.tenantId = tenant;
    }

    public void setAccountUrl(String accountUrl) {
        this.accountUrl = accountUrl;
    }

    /*
     * setter for loginResult
     */
    public void setLoginResult(Boolean loginResult) {
        this.loginResult = loginResult;
        DebugLog.logLong("login", "set" + this.loginResult);
    }

    public void setLessons(List<Lesson> lessons) {
        this.lessons = lessons;
    }

    /**
     * Builds the current user from the stored preferences
     */
    public Lesson getCurrentUser() {
        // A user held through setCurrentUser wins. Otherwise a new Lesson is built on every call
        // from the userId, fullName and profileImg preferences, so changes made to the returned
        // object are not kept.
        if (currentUser != null) {
            return currentUser;
        }
        AppPreferences prefs = AppPreferences.getInstance();
        Lesson user = new Lesson();
        user.setId(prefs.getString("userId"));
        user.setName(prefs.getString("fullName"));
        user.setProfileImage(prefs.getString("profileImg"));
        return user;
    }

    public Locale getLocale() {
        return locale;
    }

    public NetworkBR getNetworkReceiver() {
        return networkReceiver;
    }

    /**
     * Requests the impression details of the current user
     */
    public void fetchImpressionDetails() {
        // Only constructs the request with the stored user id and no handler; the object is not
        // kept.
        new ImpressionDetailRequest(AppPreferences.getInstance().getString("userId"), null);
    }

    /**
     * On the first call only, fills the cache from enrollmentList.json. Later calls use the cache,
     * even if the file changes, until cacheEnrollments() replaces it. Keyed by each enrolment's
     * registration id (its itemId); returns null for an unknown regId.
     */
    public EnrollmentBean getEnrollment(String regId) {
        if (enrollmentCache == null) {
            enrollmentCache = new HashMap<>();
            String regIdStr = null;
            try {
                // Decrypted with the stored user id given to readDecrypted; a read failure is
                // printed and leaves the text null.
                String enrollmentPath = AppshellConfiguration.getInstance().getFilesDirPath() + "/enrollmentList.json";
                regIdStr = FileCrypto.INSTANCE.readDecrypted(enrollmentPath, AppPreferences.getInstance().getString("userId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty or missing file still leaves the cache non-null, so later calls do not read
            // the file again. One bad element stops the parse and keeps the entries read before
            // it.
            if (regIdStr != null && regIdStr.length() > 0) {
                try {
                    JSONArray json = new JSONArray(regIdStr);
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject entJson = json.getJSONObject(i);
                        EnrollmentBean entBean = new EnrollmentBean(entJson);
                        // Two entries with the same item id keep the later one.
                        enrollmentCache.put(entBean.getItemId(), entBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return enrollmentCache.get(regId);
    }

    public String getHeaderValue(String key) {
        if (headerMap != null && headerMap.containsKey(key)) {
            return headerMap.get(key);
        }
        return null;
    }

    public SabaCloudDatabase getCloudDatabase() {
        return cloudDatabase;
    }


    public void openCustomTab(String url) {

        // java.net.URL only checks that the text has a known scheme and a valid form. Text such as
        // a bare host name without a scheme fails here, shows the invalid-URL alert and opens
        // nothing.
        try {
            URL uri = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            activity.showAlert(AppResources.getResources().getString(R.string.res_invalidURL));
            return;
        }
        // The toolbar and secondary toolbar both take the app's primary colour. The bar hides on
        // scroll, and the tab enters from the right and, on exit, slides out to the right.
        int toolBarColor = ContextCompat.getColor(activity, R.color.colorPrimary);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(toolBarColor);
        builder.setSecondaryToolbarColor(toolBarColor);
        builder.enableUrlBarHiding();
        builder.setStartAnimations(activity, R.anim.enter_from_right, R.anim.exit_to_left);
        builder.setExitAnimations(activity, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // Passes this as the callback, so onCustomTabFallback opens the URI in a browser when no
        // custom tab is available.
        CustomTabHelper.launch(activity, builder.build(), Uri.parse(url), this);

    }

    public void removeCachedEnrollment(String regId) {
        // Does nothing while the cache has not been built yet.
        if (enrollmentCache != null) {
            enrollmentCache.remove(regId);
        }
    }


    public String removeScriptTags(String input) {
        DebugLog.logLong("AppshellConfiguration", "removeScriptTags -->");
        return Pattern.compile("<script[^>]*>(.*?)</script>", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL).matcher(input).replaceAll("");

    }

    public void addDeviceType(String deviceType) {
        if (deviceTypes == null) {
            deviceTypes = new ArrayList<>();
        }

        // Duplicates are appended as given.
        deviceTypes.add(deviceType);
    }

    public void cacheEnrollments(String regIdStr) {
        // Existing entries are cleared before parsing, so a failed or empty string leaves an empty
        // cache rather than the old one; entries parsed before a failing element stay.
        if (enrollmentCache == null) {
            enrollmentCache = new HashMap<>();
        } else {
            enrollmentCache.clear();
        }

        if (regIdStr != null && regIdStr.length() > 0) {
            try {
                JSONArray json = new JSONArray(regIdStr);

                for (int i = 0; i < json.length(); i++) {

                    JSONObject entJson = json.getJSONObject(i);

                    EnrollmentBean entBean = new EnrollmentBean(entJson);

                    enrollmentCache.put(entBean.getItemId(), entBean);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setLocaleNames(String[] localeNames) {
        this.localeNames = localeNames;
    }


    public boolean isDeviceAllowedFromJson(String accessBeanJson) {
        boolean deviceAllowed = false;
        // null, the empty string and the literal text null all mean no access data, so the device
        // is refused.
        if (accessBeanJson == null || accessBeanJson.equals("") || accessBeanJson.equals("null")) {
            return deviceAllowed;
        }
        try {
            JSONArray jsonArr = new JSONArray(accessBeanJson);
            // The access data is a JSON array whose second element is the list of allowed device
            // names; a shorter array or another shape throws and ends in false.
            jsonArr = jsonArr.getJSONArray(1);
            for (int i = 0; i < jsonArr.length(); i++) {
                String device = jsonArr.getString(i);
                // Accepted at the first match: the three all-device values always, an exact screen
                // size name, androidLargeAndAbove and allLargeDevices only in landscape, and
                // allSmallDevices only in portrait. For example [x,[androidNormal]] is allowed on
                // a normal-size screen.
                if (device.equals("allDevices") ||
                        device.equals("N/A") ||
                        device.equals("allDevice-responsive") ||
                        getScreenSizeName().equals(device) ||
                        (!getInstance().isPortraitMode() && device.equals("androidLargeAndAbove")) ||
                        (device.equals("allLargeDevices")
                                && !getInstance().isPortraitMode()) ||
                        (device.equals("allSmallDevices")
                                && getInstance().isPortraitMode())) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceAllowed;
    }

    public String stripHtmlKeepText(String html) {
        // Html.fromHtml puts the object replacement character U+FFFC where an image was, and it is
        // removed. Then runs of two or more whitespace characters become one space, so a, two
        // newlines, b gives a b, while a single newline stays.
        String returnValue = Html.fromHtml(html).toString();
        returnValue = returnValue.replace("\uFFFC", "");
        return returnValue.replaceAll("\\s{2,}", " ");
    }

    public void setCanvasHeight(int canvasHeight) {
        this.canvasHeight = canvasHeight;
    }

    public void addExtra(String key, String value) {
        if (extras == null) {
            extras = new HashMap<>();
        }

        extras.put(key, value);
    }

    public synchronized void putEnrollmentDetail(EnrollmentDetail entDet) {
        // Keyed by the detail's own registration id; an existing entry for that id is replaced.
        enrollmentsById.put(entDet.getRegId(), entDet);
    }

    public WebView getWebView() {
        return webView;
    }

    public void setActivity(SPCActivity mainActivity) {
        this.activity = mainActivity;
    }


    public File getBadgesDir() {
        // Builds the path only; the folder is not created here.
        return new File(getFilesDirPath() + "/badges");
    }

    public void setTypeMap(
            HashMap<String, TimeZonePair> typeMap) {
        this.typeMap = typeMap;
    }

    public String getCookieHeader(String targetUrl) {
        // The log records only whether a cookie exists, not its value; the result is null when
        // CookieManager has none for the URL.
        String cookie = CookieManager.getInstance().getCookie(targetUrl);

        DebugLog.logLong("AppshellConfiguration",
                "getCookieHeader-->\nurl = " + targetUrl + "\ncookie present = " + (cookie != null));

        return cookie;
    }

    public void setCourseItem(CourseItem courseItem) {

        this.courseItem = courseItem;
    }

    public void setSessionInfo(com.garrinix.spc.model.SessionInfo sessionInfo) {

        this.sessionInfo = sessionInfo;
    }


    public void setCachedLocales(String[] cachedLocales) {
        this.cachedLocales = cachedLocales;
    }

    public JSONObject getLocalConfig() {
        return localConfig;
    }

    public boolean deleteSabaDirectory(SabaFile sabaFile, String filter) {
        // Delegates to the file object itself, giving it as the directory to delete along with the
        // filter.
        return sabaFile.deleteDirectory(sabaFile, filter);
    }


    public String wrapVideoErrorHtml(String errMsg) {

        // Builds a full page on its own: a black background, a grey box centred by absolute 50%
        // offsets and a -50% translate, a header with the localised video error title, and errMsg
        // placed in the content area as given. The main activity must be set for the title string.
        String html = "<html><head>" +
                "  <meta charset=\"utf-8\">" +
                "  <meta name=\"viewport\" content=\"width=device-width\">" +
                "  <style>" +
                "  \tbody {" +
                "  background: black;" +
                "  padding: 10px;" +
                "}" +
                ".overlay {" +
                "  background: #e6e6e6;" +
                "  width: 80%;" +
                "  min-height: 100px;" +
                "  border-radius: 5px; " +
                "  font: 13px Helvetica, Arial, sans-serif;  " +
                "  position: absolute;" +
                "  top: 50%;" +
                "  left: 50%;" +
                "  transform: translate(-50%, -50%);" +
                "}" +
                ".overlay header {" +
                "  padding: 5px;" +
                "  height: 20px;" +
                "  background-color: rgb(215,215,215);" +
                "  border-bottom: 1px solid #e6e6e6;" +
                "  text-align: center;" +
                "  border-top-left-radius: 5px;" +
                "  border-top-right-radius: 5px;" +
                "}" +
                ".overlay .content {" +
                "  padding: 10px;" +
                "  background-color: rgb(230,230,230);" +
                "  text-align: center;" +
                "  border-bottom-left-radius: 5px;" +
                "  border-bottom-right-radius: 5px;" +
                "}" +
                "  </style></head>" +
                "<body>" +
                "<div class=\"overlay\">" +
                "    <header>" +
                //Error Loading Video(Kaltura)
                activity.getString(R.string.res_errorKaltura) +
                "   </header>" +
                "   <div class=\"content\">" + errMsg +
                "  </div>" +
                "</div>" +
                "<script>" +
                "kWidget.embed({" +
                "android.videoReadyCallback()      " +
                "                    });" +
                "            </script>" +
                "</body>" +
                "</html>";
        return html;
    }


    public void setFeatureFlags(FeatureFlags featureFlags) {

        this.featureFlags = featureFlags;
        // featureEnabled follows the offering and learning modules: either one on turns it on,
        // e.g. learning on and offering off gives true. The argument must not be null, as its
        // flags are read at once.
        if (this.featureFlags.isOfferingEnabled() || this.featureFlags.isLearningEnabled()){
            featureEnabled = true;
        } else {
            featureEnabled = false;
        }
    }

    public void openFileWithIntent(Uri uri) {
        try {
            // The intent's data comes from FileIntents.grantFileUriAccess, which is given the file
            // at the URI's path. When no viewer is found a toast is shown; any other failure is
            // only printed.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file1 = new File(uri.getPath());
            FileIntents.grantFileUriAccess(activity, intent, file1);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            activity.showToast(activity.getString(R.string.res_someProbOccurred), true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setLocalConfig(JSONObject localConfig) {
        this.localConfig = localConfig;
    }

    private void openUriInBrowser(Uri uri){
        // Any failure, including no browser, shows the generic problem toast.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast(activity.getString(R.string.res_someProbOccurred), true);
        }
    }

    /*
    * setter for OrderDetailsMap
     */
    public void setOrderDetailsMap(Map<String, OrderDetails> orderDetailsMap) {
        this.orderDetailsMap = orderDetailsMap;
    }


    public void setItemHolder(ItemHolder itemHolder) {
        this.itemHolder = itemHolder;
    }


    public synchronized void loadImageFile(ImageView imageView, File file, int errorId) {
        // Ensures the shared instance exists, then uses the field directly. errorId is shown only
        // while loading, as no error drawable is set.
        getPicasso();
        RequestCreator request = picassoInstance.load(file);
        request.placeholder(errorId);
        request.into(imageView);
    }

    public void hideKeyboard(Activity activity) {
        // Check if no view has focus:
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public synchronized void loadImageSized(ImageView imageView, String url, int radius, int placeholder) {
        // radius is the drawable resource shown while loading and on error, and placeholder is the
        // edge in pixels that the image is resized to, e.g. 96 gives a 96 by 96 request.
        getPicasso();
        RequestCreator request = picassoInstance.load(url);
        request.resize(placeholder, placeholder);
        request.placeholder(radius);
        request.error(radius);
        request.into(imageView);
    }

    public void loadMobileAsset() {

        // The folder comes from the player session and is wrapped by the file factory loaded in
        // init, so init must have run.
        String assetPath = PlayerSession.getInstance().getBasePath();

        SabaFile sabaFile = sabaFactory.createSabaFile(assetPath);

        // Deletes the "mobileAsset" entries of this directory
        instance.deleteSabaDirectory(sabaFile, "mobileAsset");

    }


    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * Used to check if the content is to be publish or not
     */
    public boolean matchesUserType(String accessType) {
        boolean matchesUserType = false;
        // Null matches nobody. 2 matches every user; otherwise 0 is for internal and 1 for
        // external users. IS_USER_EXTERNAL goes through Boolean.valueOf, so anything but true
        // (case ignored), a missing value included, counts as internal: with nothing stored, 0
        // matches and 1 does not.
        if (accessType != null) {
            if (accessType.equals("2")) {
                return true;
            }
            boolean isExternalUser = Boolean.valueOf(AppPreferences.getInstance().getString("IS_USER_EXTERNAL"));
            if ((!isExternalUser && accessType.equals("0")) || (isExternalUser && accessType.equals("1"))) {
                matchesUserType = true;
            }
        }
        return matchesUserType;
    }

    public void forceShowKeyboard(Activity activity) {
        // A missing input method manager is skipped.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        }
    }

    public synchronized void loadImage(ImageView imageView, String url, int radius) {
        // radius serves as both the loading and the error drawable resource.
        getPicasso();
        RequestCreator request = picassoInstance.load(url);
        request.placeholder(radius);
        request.error(radius);
        request.into(imageView);
    }

    public void putHeaderValue(String key, String value) {
        if (headerMap == null) {
            headerMap = new HashMap<>();
        }
        headerMap.put(key, value);
    }

    public synchronized void loadImage(ImageView imageView, String url) {
        getPicasso();
        // A person without a picture has an empty URL, which Picasso refuses: it loads nothing, as null does.
        RequestCreator request = picassoInstance.load(url == null || url.isEmpty() ? null : url);
        request.into(imageView);
    }

    public synchronized void loadProfileImage(ImageView imageView, String url, boolean resetOnComplete) {
        getPicasso();
        // Both branches resize to 70 by 70 pixels.
        int imageSize = 70;
        if (resetOnComplete) {
            RequestCreator request = picassoInstance.load(url);
            request.resize(imageSize, imageSize);
            request.centerInside();
        } else {
            // Shows the profile drawable while loading; no error drawable is set.
            RequestCreator request = picassoInstance.load(url);
            request.resize(imageSize, imageSize);
            request.placeholder(R.drawable.profile);
            request.into(imageView);
        }
    }

    public synchronized void loadImageSizedConditional(ImageView imageView, String url, int radius, int placeholder, boolean resetOnComplete) {
        getPicasso();
        int imageSize = 70;
        // With resetOnComplete, the image is resized to a square of placeholder pixels and fitted
        // inside, with no drawable. Otherwise a null or empty URL loads nothing, the image is 70
        // by 70, radius is the loading drawable, and CircleTransform crops it round.
        if (resetOnComplete) {
            RequestCreator request = picassoInstance.load(url);
            request.resize(placeholder, placeholder);
            request.centerInside();
            request.into(imageView);
        } else {
            RequestCreator request = picassoInstance.load(url == null || url.isEmpty() ? null : url);
            request.resize(imageSize, imageSize);
            request.placeholder(radius);
            request.transform(new CircleTransform());
            request.into(imageView);
        }
    }

    public synchronized void loadChipIcon(final com.hootsuite.nachos.chip.ChipSpan chip, String url, final NachoTextView nachoView) {
        // Chips without an icon URL keep their current look.
        if (url == null) {
            return;
        }
        getPicasso();
        // On success the bitmap becomes the chip's icon on the left and the view redraws its
        // chips; on failure the chip is left as is. Either way the target removes itself from
        // chipTargets.
        Target chipTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                chipTargets.remove(this);
                chip.setIcon(new BitmapDrawable(AppResources.getResources(), bitmap));
                chip.setShowIconOnLeft(true);
                nachoView.invalidateChips();
            }

            @Override
            public void onPrepareLoad(Drawable errorDrawable) {

            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                chipTargets.remove(this);
            }
        };
        chipTargets.add(chipTarget);
        RequestCreator request = picassoInstance.load(url);
        // The icon is requested at 640 by 480 and cropped to fill.
        request.resize(640, 480);
        request.centerCrop();
        request.into(chipTarget);
    }

    public synchronized void loadPaletteBackground(Context context, ImageView source, String location, ProgressBar spinner, ViewGroup container) {
        if (location == null) {
            return;
        }
        // Builds Picasso from the given context if none exists yet, so this works before
        // setActivity.
        getPicassoFor(context);
        PaletteBackgroundTarget chipTarget = new PaletteBackgroundTarget(this, spinner, container, source);
        // Replaces the previously held target, so only the latest request's target is kept.
        paletteTarget = chipTarget;
        RequestCreator request = picassoInstance.load(location);
        request.resize(640, 480);
        request.centerCrop();
        request.into(chipTarget);
    }

    public synchronized void loadImageWithProgress(final ImageView imageView, String url, final ProgressBar progressBar) {
        if (url == null) {
            return;
        }
        getPicasso();
        RequestCreator request = picassoInstance.load(url);
        request.resize(640, 480);
        request.centerCrop();
        // On success the bar goes away and the image becomes visible; on error neither changes.
        request.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                imageView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    public HashMap<String, String> buildAccessHeaders(String forumId, boolean hasOauth, String forumHeader) {
        // A new map on each call; this local shadows the headerMap field, which is left untouched.
        HashMap<String, String> headerMap = new HashMap<>();
        // For a 1080 by 1920 canvas the header reads 1080,1920; device_type says MOBILE in
        // portrait and TABLET otherwise.
        String screenSize = getCanvasWidth() + "," + getCanvasHeight();
        String deviceIdentifier = AppPreferences.getInstance().getString("device_id");
        String deviceType = portraitMode ? "MOBILE" : "TABLET";
        String mobile = "ANDROID";

        String oauthtoken = "";
        long millis = System.currentTimeMillis();
        // Formatted with English symbols in the device's default time zone, at the moment of the
        // call.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZ", Locale.ENGLISH);
        Date createdDate = new Date(millis);
        String format = df.format(createdDate);
        headerMap.put("canvas_size", screenSize);
        headerMap.put("device_identifier", deviceIdentifier);
        headerMap.put("access_timestamp", format);
        headerMap.put("device_type", deviceType);
        headerMap.put("mobile", mobile);


        // The forum header goes in only when both the id and the header name are non-blank; the
        // name is the key and the id its value.
        if (forumId != null && !forumId.trim().equals("") && forumHeader != null && !forumHeader.trim().equals("")) {
            headerMap.put(forumHeader, forumId);
        }

        // With hasOauth, the oauth_token header is always present: Bearer plus the stored
        // certificate when OAuth is enabled and a certificate exists, and the empty string
        // otherwise.
        if (hasOauth) {
            boolean oAuthPopulated = AppPreferences.getInstance().getBoolean("OAUTH_ENABLED");
            String certificate = AppPreferences.getInstance().getSecureString("SabaCertificate");
            if (oAuthPopulated && certificate != null) {
                oauthtoken = "Bearer " + certificate;
                headerMap.put("oauth_token", oauthtoken);
            } else {
                headerMap.put("oauth_token", "");
            }
        }
        return headerMap;
    }


    public void setPaymentSettings(PaymentSettings paymentSettings) {
        this.paymentSettings = paymentSettings;
    }


    public void loadLoginData(Handler.Callback callback) {
        // Constructs the sync request with a parser that reports to callback; nothing is kept
        // here.
        new CommonSyncApiRequest(new LoginDataParser(callback));
    }

    /**
     * Orders the entries for the language picker. The system default label always sorts first.
     * Other values compare by the text of their last parenthesised group, or by the whole value
     * when there is none, using case-sensitive String order. For example, Deutsch (German) and
     * English (English) compare German with English, so English comes first. The sorted list is
     * copied into a LinkedHashMap to keep that order.
     */
    private static Map<String, String> sortMapByValues(LinkedHashMap<String, String> map, final boolean ascending) {
        final Pattern pattern = Pattern.compile("\\((.*?)\\)");
        List<Map.Entry<String, String>> list = new LinkedList<>(map.entrySet());
        DebugLog.logLong("AppshellConfiguration", "sortMapByValues--list = " + list);
        final String defaultLabel = AppResources.getResources().getString(R.string.res_systemDefault);
        // Defined Custom Comparator here
        Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {

                if (o1.getValue().equals(defaultLabel)) {
                    return -1;
                }
                if (o2.getValue().equals(defaultLabel)) {
                    return 1;
                }

                String first = null, second = null;

                Matcher m = pattern.matcher(o1.getValue());
                while (m.find()) {
                    first = m.group(1);
                }
                if (first == null) {
                    first = o1.getValue();
                }

                Matcher m2 = pattern.matcher(o2.getValue());
                while (m2.find()) {
                    second = m2.group(1);
                }
                if (second == null) {
                    second = o2.getValue();
                }

                if (ascending) {
                    return first.compareTo(second);
                } else {
                    return second.compareTo(first);
                }
            }
        });

        // using LinkedHashMap to preserve the insertion order
        Map<String, String> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        DebugLog.logLong("AppshellConfiguration", "sortedMap = " + sortedMap);
        return sortedMap;

    }

    public void setActivityListFragment(ActivityListFragment activityListFragment) {
        this.activityListFragment = activityListFragment;
    }

    public void setBackPressedHandler(app.ui.fragment.BaseFragment backPressedHandler) {
        this.backPressedHandler = backPressedHandler;
    }

    public String formatFileSize(float size) {
        // Divides by 1024 until the value is below 1024, counting the steps to pick the unit;
        // DecimalFormat ##.## keeps at most two decimals. For 1500000 the value becomes 1464.84
        // and then 1.43, with the third unit of res_filesizeUnit. The %%COUNT%% and %%UNIT%%
        // tokens in the placeholder string are then replaced.
        String[] measurementUnit = activity.getResources().getStringArray(R.array.res_filesizeUnit);
        DecimalFormat df = new DecimalFormat("##.##");
        int i = 0;
        while (size >= 1024 && i < measurementUnit.length) {
            size /= 1024;
            i++;
        }
        return activity.getString(R.string.res_fileSizePlaceholder).replace("%%COUNT%%", df.format(size)).replace("%%UNIT%%", measurementUnit[i]);
    }

    public boolean openHtmlUri(Uri uri) {

        try {
            // Tries a typed text/html view first. When nothing handles that, a plain view of the
            // same URI is tried, and a failure there returns false without a toast. Any other
            // error shows the toast and returns false.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "text/html");
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();

            // Browser missing or no default, try web uri
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                activity.startActivity(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast(activity.getString(R.string.res_someProbOccurred), true);
            return false;
        }
        return true;
    }

    public String buildLrsPostBody(String assetId, String evttype) {

        // JSONObject.quote adds the quotes and escapes, so an id with quotes or backslashes still
        // gives valid JSON; e.g. assetId a1 and evttype play give resourceId "a1" and action
        // "play".
        String postbody = "{" +
                "\"@type\": \"com.garrinix.social.service.LrsFeedMetaData\"," +
                "  \"resourceId\": " + JSONObject.quote(assetId) + "," +
                "  \"lrsResource\": \"iflrs\"," +
                "  \"lrst\": \"VIDEOCONTENT\"," +
                "  \"action\": " + JSONObject.quote(evttype) +
                "}";
        DebugLog.logLong("SabaJavaScriptInterface", "postbody::" + postbody);
        return postbody;
    }


    public String wrapHtmlBody(String body) {

        // Adds a viewport that matches the device width and allows zoom, with body placed right
        // after the head.
        String html = "<head><meta name=\"viewport\" content=\"width=device-width, user-scalable=yes\" /></head>" +
                body + "</body></html>";
        return html;
    }

    public String escapeJs(String input, boolean allowBrackets) {

        // Backslashes are doubled first, so the backslashes added by later steps are not doubled
        // again. Quote, slash, newline, tab, backspace, carriage return and form feed then become
        // escape pairs. For say "hi"/ the result is say \"hi\"\/.
        input =
                input.
                        replace("\\", "\\\\").
                        replace("\"", "\\\"").
                        replace("/", "\\/").
                        replace("\n", "\\n").
                        replace("\t", "\\t").
                        replace("\b", "\\b").
                        replace("\r", "\\r").
                        replace("\f", "\\f");

        // Unless brackets are allowed, < and > become HTML entities, e.g. <b> becomes &lt;b&gt;.
        if (!allowBrackets) {

            input = input.replace(">", "&gt;").
                    replace("<", "&lt;");
        }

        return input;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void init(Context context) {

        // Removes the files left in the private SPCFolder before anything else runs.
        clearSpcFiles(context);

        String deviceId = AppPreferences.getInstance().getString("device_id");
        // A device id is made only once; after that the stored one is kept.
        if (deviceId == null) {
            initDeviceId(context);
        }
        MdmFactoryLoader factoryLoader = MdmFactoryLoader.getInstance(context);
        // Loads the file factory now; other members get it from sabaFactory afterwards.
        factoryLoader.loadFactory();
        sabaFactory = factoryLoader.getFactory();
        networkReceiver = new NetworkBR();
        context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        initPhoneOrientation(context);
        // Reads the stored enrollment details on a separate thread, so getEnrollmentById can
        // return null until the thread has reached an id.
        startEnrollmentLoad();
        initScreenSizeName(context);
        // The download receiver hears four actions: show, complete, failed and open.
        DownloadReceiver receiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("download_show");
        filter.addAction("download_complete");
        filter.addAction("download_failed");
        filter.addAction("download_open");
        context.registerReceiver(receiver, filter);
        // AppResources must be ready before setSupportedLocaleStr below, which reads string arrays
        // through it.
        AppResources.init(context);

        // Rebuild the feature flags from the stored config when already logged in
        String isLoggedIn = AppPreferences.getInstance().getString("isLoggedIn");
        // Runs only when no flags are set and the isLoggedIn preference is exactly true.
        // setFeatureFlags comes first because buildCurrentUser and buildObjectTypeFilter read the
        // flags; a config that fails to parse leaves them unset.
        if (AppshellConfiguration.getInstance().getFuncBean() == null && isLoggedIn != null && isLoggedIn.equals("true")) {
            DebugLog.logLong("AppshellConfiguration", "FuncBean is getting reinitialised----------------> ");
            String configBean = AppPreferences.getInstance().getString("configBean");
            try {
                JSONObject configObj = new JSONObject(configBean);
                FeatureFlags featureFlags = new FeatureFlags(configObj);
                AppshellConfiguration.getInstance().setFeatureFlags(featureFlags);
                AppshellConfiguration.getInstance().buildCurrentUser();
                AppshellConfiguration.getInstance().buildObjectTypeFilter();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // isLoaded reports true from here on, as it checks this field.
        this.cloudDatabase = AppDatabaseHolder.getInstance().getDatabase();
        // Uses whatever locale setLocale gave before init; with none, the string stays empty.
        setSupportedLocaleStr();
        // Downloaded content is kept under the app's files folder: the base that getBaseUrl() names.
        setServerUrl(getFilesDirPath());
        PlayerSession.initialize3(context);

        // Counts the activities that resolve a dial intent; one or more makes dialerAvailable
        // true.
        Intent testIntent = new Intent(Intent.ACTION_DIAL);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> telapps = packageManager.queryIntentActivities(testIntent, 0);
        dialerAvailable = telapps.size() > 0;
    }

    public void hideKeyboardForView(Activity activity, View view) {

        // A null view is skipped, so callers can pass a view that may not exist.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboardImplicit(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    public String localeToString(Locale locale) {
        // From Android N on this gives language_country, e.g. fr_FR, and for a locale without a
        // country fr_ with a trailing underscore; older versions use Locale.toString, which gives
        // fr there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return locale.getLanguage() + "_" + locale.getCountry();
        } else {
            return locale.toString();
        }
    }

    public String getObjectTypeString(boolean isHeatmap) {
        // Heatmap callers get the list with the objecttype: prefix, e.g.
        // objecttype:blogpost-blog-. The string is null until buildObjectTypeFilter has run.
        if (isHeatmap) {
            return "objecttype:" + objectTypeString;
        }
        return objectTypeString;
    }


    @Override
    public void onCustomTabFallback(Activity context, Uri targetUri) {

        openUriInBrowser(targetUri);
    }

    public static void setLinkifiedText(TextView textView, String text, Context context) {

        // The parser doesn't handle /n characters
        // Yet we want what is pasted in to be preserved in the output
        text = text.replace("\n", "<br/>");

        // To be more presentable, we should convert all URLs to anchors
        // Also note that we don't want to do this twice
        if (!text.contains("<a href=")) {
            // The first capture group of ConstantTables.urlPattern becomes both the link target
            // and its text.
            text = Pattern.compile(ConstantTables.urlPattern).matcher(text).replaceAll("<a href=\"$1\">$1</a>");
        }

        textView.setOnTouchListener(new LinkTouchListener(context));
        textView.setText(Html.fromHtml(text));

    }

    /**
     * Nothing is stored; setActiveAdapter forwards here and the adapter is dropped.
     */
    public void setMessageAdapter(MessageDetailAdapter adapter) {


    }


    public void setSettingsList(List<Badge> settingsList) {


    }

    /**
     * The status code is accepted and discarded, as are the arguments of the other empty setters
     * here.
     */
    public void setShortValue(short statusCode) {


    }

    public void setRetainState(boolean retainState) {


    }

    public void setOrderList(List<OrderDetails> orderList) {


    }

    public boolean isSupported() {
        return true;
    }

    /*
     * @return : true if legacymode is ON
     * false if legacymode is off
     */
    public boolean isLegacyMode() {

        return false;
    }

    public void setLoadingState(boolean isLoading) {

    }

    public void setRefreshEnabled(boolean isRefreshEnabled) {
    }

    public void setScrollEnabled(boolean isScrollEnabled) {

    }


    /**
     * The argument is ignored; no enrollment is removed.
     */
    public void removeEnrollmentById(boolean updatedEnrollmentIsValid) {

    }

    public void setTabVisible(boolean isVisible) {

    }

    public void setFilterEnabled(boolean isFilterEnabled) {

    }

    /*
     * set showBadges to true/false
     */
    public void setShowBadges(boolean showBadges) {
        this.showBadges = showBadges;
    }

    private synchronized void clearSpcFiles(Context context) {
        // Deletes each entry directly inside SPCFolder; File.delete does not remove non-empty
        // subfolders, so their contents stay.
        File[] spcFolderFiles = context.getDir("SPCFolder", Context.MODE_PRIVATE).listFiles();

        for (File ff : spcFolderFiles) {
            ff.delete();
            DebugLog.logLong("AppshellConfiguration", "Deleted----->" + ff.getAbsolutePath());
        }
    }

    public String getFilesDirPath() {
        // Reads the context's files folder on every call, so context must be set; the result is
        // also kept in filesPath.
        this.filesPath = context.getFilesDir().getAbsolutePath();
        return filesPath;
    }

    /**
     * check if SabaMeeting is installed or not
     */
    public boolean isSabaMeetingInstalled() {

        // Uses the main activity's package manager; any installed version of the named package
        // counts.
        Context context = activity;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("com.garrinix.sabameeting", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void initDeviceId(Context context) {
        String id = AppPreferences.getInstance().getString("device_id");
        if (id != null) {
            // A stored id is parsed back into the UUID.
            deviceId = UUID.fromString(id);
        } else {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                // A name-based UUID from the Android ID's UTF-8 bytes, so the same Android ID
                // always gives the same id.
                deviceId = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        DebugLog.logLong("UUID ----------->>>>", deviceId.toString());
        // Saved so later init calls skip creating one.
        AppPreferences.getInstance().putString("device_id", deviceId.toString());
    }

    public void readActivityJson() {

        // Uses the main activity's assets, so setActivity must have run.
        AssetManager assetManager = activity.getResources().
                getAssets();

        // To load text file
        InputStream input = null;
        StringBuffer buf = new StringBuffer();
        try {
            input = assetManager.open("activityjson.txt");
            InputStreamReader isr = new InputStreamReader(input);
            BufferedReader bufferedReader = new BufferedReader(isr);

            String readString = bufferedReader.readLine();
            // Lines are joined without line breaks before parsing.
            while (readString != null) {
                buf.append(readString);
                readString = bufferedReader.readLine();
            }
            activityJson = new JSONObject(buf.toString());
        } catch (Exception e) {
            // Any failure leaves activityJson as it was, null if it was never read; the stream is
            // closed either way.
            DebugLog.logLong("AppshellConfiguration", "SPC :: Error in reading Activity JSON File");
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Request objects are constructed and not kept. The unread count goes to the main screen,
     * which puts it on the Messages badge. The impression request is made only when feature flags
     * exist and the badge module is enabled.
     */
    public void initSpcServices() {
        new BenchmarksEnabledRequest(new BooleanResultParser(null));
        new FeatureFlagRuleRequest(30155);
        new UnreadInboxCountRequest(null, getActivity());
        new FeatureFlagRuleRequest(40087);
        new TimezoneRequest(new TimeZoneMapHandler(null));
        // Team requests go out only for teams that are not already stored.
        requestTeamData();

        if (getFuncBean() != null && getFuncBean().isBadgeEnabled()) {
            AppshellConfiguration.getInstance().fetchImpressionDetails();
        }
    }

    private void requestTeamData() {
        String team = AppPreferences.getInstance().getString("DIRECT_TEAM");
        // The direct team request goes out only when DIRECT_TEAM is not stored; the alternate team
        // also needs the alternateManagerAccess preference to be the text true and ALTERNATE_TEAM
        // to be missing.
        if (team == null) {
            String userId = AppPreferences.getInstance().getString("userId");
            TeamPlanCountRequest request = new TeamPlanCountRequest(new TeamListHandler(null, 96, 1),
                    96, userId, 1);
        }
        if (Boolean.valueOf(AppPreferences.getInstance().getString("alternateManagerAccess"))) {
            String altTeam = AppPreferences.getInstance().getString("ALTERNATE_TEAM");
            if (altTeam == null) {
                String userId = AppPreferences.getInstance().getString("userId");
                TeamPlanCountRequest request = new TeamPlanCountRequest(new TeamListHandler(null, 97, 1),
                        97, userId, 1);
            }
        }
    }

    /*
     * Getter for Featureflags
     */
    /**
     * Told each time an activity-feed entry has been parsed (ActivityEntryParser). No screen sets
     * one, so the default does nothing.
     */
    public interface ResponseController {
        void onResponseParsed();
    }

    /**
     * A fixed no-op, so getController never returns null.
     */
    private final ResponseController controller = () -> { };

    public ResponseController getController() {
        return controller;
    }

    public FeatureFlags getFuncBean() {
        return featureFlags;
    }

    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resumeWebView() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Builds the object type list from the flags, each name followed by a dash and the whole
     * string lowercased: blog and group alone give blogpost-blog-group-. The social module adds
     * url, person, videocontent and file, and adds event only when events are also on; video
     * content also comes with its own flag.
     */
    public void buildObjectTypeFilter() {
        if (featureFlags != null) {
            StringBuilder sb = new StringBuilder();
            if (featureFlags.isBlogEnabled()) sb.append("blogpost-blog-");
            if (featureFlags.isDiscussionEnabled()) sb.append("discussion-");
            if (featureFlags.isGroupEnabled()) sb.append("group-");
            if (featureFlags.isIdeaEnabled()) sb.append("idea-");
            if (featureFlags.isBadgeEnabled()) sb.append("badge-");
            if (featureFlags.isIssueEnabled()) sb.append("issue-");
            if (featureFlags.isSocialEnabled()) sb.append("URL-");
            if (featureFlags.isPageEnabled()) sb.append("PAGE-");
            if (featureFlags.isSocialEnabled()) sb.append("PERSON-");
            if (featureFlags.isBookmarkEnabled()) sb.append("bookmark-");
            if (featureFlags.isChannelEnabled()) sb.append("channel-");


            if (featureFlags.isSocialEnabled() || featureFlags.isVideoContentEnabled()) sb.append("VIDEOCONTENT-");

            if (featureFlags.isSocialEnabled() && featureFlags.isEventEnabled()) sb.append("EVENT-");
            if (featureFlags.isSocialEnabled()) sb.append("FILE-");
            if (featureFlags.isRockstarEnabled()) sb.append("ROCKSTAR-");
            if (featureFlags.isCentraEventEnabled()) sb.append("CENTRAEVENT-");
            if (featureFlags.isTagEnabled()) sb.append("tag-");

            if (featureFlags.isJobRequisitionEnabled()) sb.append("jobrequisition-joboffer-requisition_candidate-requisition_posted-");
            if (featureFlags.isLearningBadgeEnabled()) sb.append("learningbadge-");


            objectTypeString = sb.toString().toLowerCase();
        } else {
            // Without feature flags, a fixed list is used.
            objectTypeString = "blogpost-blog-discussion-file-group-idea-badge-issue-url-page-person-article-microblog-rockstar-jobrequisition-joboffer-requisition_candidate-requisition_posted-event-bookmark-centraevent-learningbadge-channel-VIDEOCONTENT";
        }
    }

    public void setSupportedLocaleStr() {
        // Starts from empty, so a failed lookup or an unsupported locale leaves the empty string.
        try {
            this.supportedLocaleStr = "";
            HashMap<String, String> localesToShow = AppshellConfiguration.getInstance().getSupportedLanguages();
            int length = localesToShow.keySet().size(); // "Set.keyset()" gives a set of all possible keys
            String[] supportedLocaleArray = new String[length];
            localesToShow.keySet().toArray(supportedLocaleArray);// "Set.keyset()" gives a set of all possible keys

            Locale locale = getLocale();
            if (locale != null) {
                String userLocale = localeToString(locale);

                for (int i = 0; i < length; i++) {
                    // Compared case-insensitively but stored in the user's form: locale fr_FR
                    // against a key fr_fr stores fr_FR.
                    if (userLocale.equalsIgnoreCase(supportedLocaleArray[i])) {
                        this.supportedLocaleStr = userLocale;
                    }
                }


            }
            DebugLog.logLong("AppshellConfiguration", "setSupportedLocaleStr-- supportedLocaleStr = " + supportedLocaleStr);
        } catch (Exception e) {
            e.printStackTrace();
            this.supportedLocaleStr = "";
        }

    }

    /**
     * Lists the content type names for the enabled modules into supportedLocaleNames; feature
     * flags must be set. VIDEO needs both the social and channel modules, and
     * LXPCONTENT_VIDEOCONTENT needs LXP video on top of LXP.
     */
    public void buildCurrentUser() {
        ArrayList<String> filteredCookies = new ArrayList<>();

        // Groups and People
        if (featureFlags.isBlogEnabled()) filteredCookies.add("BLOGPOST");
        if (featureFlags.isDiscussionEnabled()) {
            filteredCookies.add("DISCUSSION_MESSAGE");
            filteredCookies.add("DISCUSSIONMESSAGE");
            filteredCookies.add("DISCUSSION");
        }
        if (featureFlags.isSocialEnabled()) {
            filteredCookies.add("FILE");
            filteredCookies.add("URL");
            filteredCookies.add("PERSON");
            if (featureFlags.isChannelEnabled()) {
                filteredCookies.add("VIDEO");
            }
        }
        if (featureFlags.isGroupEnabled()) filteredCookies.add("GROUP");
        if (featureFlags.isIdeaEnabled()) filteredCookies.add("IDEA");
        if (featureFlags.isIssueEnabled()) filteredCookies.add("ISSUE");
        if (featureFlags.isPageEnabled()) {
            filteredCookies.add("PAGE");
            filteredCookies.add("WORKSPACE");
        }
        // Learning
        if (featureFlags.isVideoContentEnabled()) filteredCookies.add("VIDEOCONTENT");
        if (featureFlags.isChannelEnabled()) {
            filteredCookies.add("CHANNEL");
        }
        if (featureFlags.isBadgeEnabled()) filteredCookies.add("BADGE");
        if (featureFlags.isCentraEventEnabled()) {
            filteredCookies.add("CENTRA_EVENT");
            filteredCookies.add("CENTRAEVENT");
        }
        if (featureFlags.isOfferingEnabled()) {
            filteredCookies.add("OFFERINGTEMPLATE");
            filteredCookies.add("OFFERING");
        }
        if (featureFlags.isCertificationEnabled()) filteredCookies.add("CERTIFICATION");
        if (featureFlags.isCurriculumEnabled()) filteredCookies.add("CURRICULUM");

        // LXP user related content tyepe
        if (featureFlags.isLxpEnabled()) {
            filteredCookies.add("OL");
            filteredCookies.add("LXPCONTENT_FILE");
            filteredCookies.add("LXPCONTENT_URL");
            if(featureFlags.isLxpVideoEnabled()){
            filteredCookies.add("LXPCONTENT_VIDEOCONTENT");}
        }


        supportedLocaleNames = filteredCookies.toArray(new String[filteredCookies.size()]);

    }

    private void initScreenSizeName(Context context) {
        // Masks the size bits of screenLayout. The four checks exclude each other, so at most one
        // name is set, and an undefined size class leaves the field as it was.
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            screenSizeName = "androidXLarge";
        }
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            screenSizeName = "androidLarge";
        }
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            screenSizeName = "androidNormal";
        }
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            screenSizeName = "androidSmall";
        }
    }

    /**
     * open saba meeting
     */
    public boolean openSabaMeeting(String sbmURL) {
        try {
            // An empty or null URL shows the invalid-URL message and returns false; the finally
            // block still dismisses the progress.
            if (sbmURL == null || sbmURL.equals("")) {
                String invliudRULstr = AppResources.getResources().getString(R.string.res_invalidURL);
                activity.showMessage(invliudRULstr);
                return false;
            }

            // Drops the launchInBrowser=true parameter when it follows an ampersand, e.g.
            // x?a=1&launchInBrowser=true becomes x?a=1.
            if (sbmURL.contains("&launchInBrowser=true")) {
                sbmURL = sbmURL.replace("&launchInBrowser=true", "");
            }

            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Targets the meeting activity by explicit package and class; if it cannot be started,
            // the exception is caught and false is returned.
            intent.setComponent(new ComponentName("com.garrinix.sabameeting", "com.garrinix.sabameeting.insession.SabaMeetingActivity"));
            intent.setData(Uri.parse(sbmURL));
            activity.startActivity(intent);
            AnalyticsUtil.INSTANCE.trackModuleBasic("syslv000000000003836");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path, including the early return and a failed launch.
            activity.dismissProgress();
        }
        return true;
    }

    public synchronized void clearEnrollmentDetails() {
        enrollmentsById.clear();
    }

    public SPCActivity getActivity() {
        return activity;
    }


    public JSONObject getActivityJson() {
        return activityJson;
    }

    public synchronized Collection<EnrollmentDetail> getEnrollments() {
        // Returns a copy, so callers can iterate while the background load adds entries.
        return new ArrayList<>(enrollmentsById.values());
    }

    /**
     * @param subResId : Subsequent resource Id of the content
     * @return : resource type for the first five characters of the id:
     * "cours" => "COURSE", "crtfy" => "CERTIFICATION", otherwise null
     */
    public String subResIdToType(String subResId) {
        String type = null;
        // Needs more than five characters: cours alone gives null, cours1234 gives COURSE and
        // crtfy1234 gives CERTIFICATION; other prefixes give null.
        if (subResId != null && subResId.length() > 5) {
            String subType = subResId.substring(0, 5);
            DebugLog.logLong("AppshellConfiguration", "subResId = " + subType);
            if (subType != null) {
                if (subType.equals("cours")) {
                    type = "COURSE";
                } else if (subType.equals("crtfy")) {
                    type = "CERTIFICATION";
                }
            }
        }
        return type;
    }


    public String stripHtml(String html) {
        // Unlike stripHtmlKeepText, the image placeholder characters stay; runs of two or more
        // whitespace characters become one space.
        String returnValue = Html.fromHtml(html).toString();
        return returnValue.replaceAll("\\s{2,}", " ");
    }

    public boolean isDeviceAllowed(String accessBean) {
        boolean deviceAllowed = false;
        if (accessBean == null) {
            return deviceAllowed;
        }
        // Same rules as isDeviceAllowedFromJson applied to one name: e.g. allSmallDevices passes
        // only in portrait and androidLargeAndAbove only in landscape.
        return accessBean.equals("allDevices") ||
                accessBean.equals("N/A") ||
                accessBean.equals("allDevice-responsive") ||
                getScreenSizeName().equals(accessBean) ||
                (!getInstance().portraitMode && accessBean.equals("androidLargeAndAbove")) ||
                (accessBean.equals("allLargeDevices")
                        && !getInstance().portraitMode) ||
                (accessBean.equals("allSmallDevices")
                        && getInstance().portraitMode) ? true : false;
    }

    public boolean isExternalUrl(String url) {
        try {
            URL targetUrl = new URL(url);
            URL currUrl = new URL(AppPreferences.getInstance().getString("server"));
            return !(targetUrl.getHost().equalsIgnoreCase(currUrl.getHost())) && !url.startsWith("file:///");
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void startEnrollmentLoad() {
        // The thread's result is not used; failures are only printed.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                loadEnrollments();
            }
        });
        thread.start();
    }

    private boolean loadEnrollments() {

        String regIdStr;
        try {
            // The preference holds a JSON array of registration ids; each id names an encrypted
            // file <id>.json in the files folder.
            regIdStr = AppPreferences.getInstance().getString(ApiConstants.enrollmentListRegIds);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try {
            JSONArray regIds = new JSONArray(regIdStr);
            for (int i = 0; i < regIds.length(); i++) {
                String enrollmentPath = AppshellConfiguration.getInstance().getFilesDirPath() + File.separator + regIds.getString(i) + ".json";
                boolean success = FileCrypto.INSTANCE.fileExists(enrollmentPath);
                // A missing file or empty decrypted text skips that id; any exception ends the
                // loop and keeps the details already added.
                if (!success) {
                    DebugLog.logLong("AppshellConfiguration", "file " + regIds.getString(i) + "not found..... move to next regid");
                    continue;
                }
                String regId = FileCrypto.INSTANCE.readDecrypted(enrollmentPath, AppPreferences.getInstance().getString("userId"));
                if (regId.isEmpty()) {
                    continue;
                } else {
                    DebugLog.logLong("AppshellConfiguration", "getPersistentStorage got enrollment details with regid " + regIds.getString(i));
                }
                JSONObject json = new JSONObject(regId);
                EnrollmentDetail entdet = new EnrollmentDetail(json);
                putEnrollmentDetail(entdet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    // ---- Members the app calls on this class under the names below ----

    private Application application;

    /**
     * The BaseActivity last created or resumed, cleared when it is destroyed; null before any.
     */
    private BaseActivity currentActivity;

    private boolean foreground;

    private boolean debugEnabled;

    private boolean firebaseInitialized;

    private boolean bdrEnabled;

    private int screenWidth;

    private int screenHeight;

    private String orgName;

    private String landingUrl;

    private String landingTitle;

    private String privacyPolicy;

    private String termsOfUse;

    /**
     * These short values hold -1 until set.
     */
    private short exitState = -1;

    private short requestCode = -1;

    private short selectedPosition = -1;

    private List<?> cachedList;

    /**
     * Lives for the whole process; startSessionServices posts to it.
     */
    private final SyncStatus syncStatus = new SyncStatus();

    private final com.garrinix.mdm.MdmSettings mdmSettings = new com.garrinix.mdm.MdmSettings();

    /**
     * Keeps the application and follows the activity in front, so getCurrentActivity() always
     * names the BaseActivity that the user sees.
     */
    public void setApplication(Application application) {
        this.application = application;
        // Replaces any context given to setContext with the application context.
        this.context = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                trackActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Tracking on resume as well as on create keeps the field on the activity the user
                // returns to.
                trackActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the tracked activity clears the field, so another activity's destruction
                // leaves it as is.
                if (activity == currentActivity) {
                    currentActivity = null;
                }
            }
        });
    }

    private void trackActivity(Activity activity) {
        // Other activities are ignored, so the last BaseActivity stays tracked.
        if (activity instanceof BaseActivity) {
            currentActivity = (BaseActivity) activity;
        }
    }

    public Application getApplication() {
        return application;
    }

    public Context getAppContext() {
        return context;
    }

    public BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public SPCActivity getSpcActivity() {
        return activity;
    }

    /**
     * The activity's own debug switch; crash reports by e-mail go with it.
     */
    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public boolean isCrashReportingEnabled() {
        return debugEnabled;
    }

    public void saveCrashLog(String stackTrace) {
        appendException(stackTrace);
    }

    public String getPreviousCrashes() {
        // The whole appended text, separators included.
        return exceptionLog.toString();
    }

    public boolean isFirebaseInitialized() {
        return firebaseInitialized;
    }

    public void setFirebaseInitialized(boolean firebaseInitialized) {
        this.firebaseInitialized = firebaseInitialized;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isAppInForeground() {
        return foreground;
    }

    /**
     * Network state seen from the activity in front, or from the application before any.
     */
    public boolean isNetworkConnectedActivity() {
        return isNetworkConnected(currentActivity != null ? currentActivity : context);
    }

    public boolean isOnline() {
        return isNetworkConnectedActivity();
    }

    public boolean isConnected() {
        return isNetworkConnectedActivity();
    }

    public boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public boolean isTablet() {
        return !phone;
    }

    public boolean isTabletLayout() {
        return !phone;
    }

    public boolean isPhoneLayout() {
        return phone;
    }

    public boolean isPortrait() {
        return portraitMode;
    }

    public void setPortrait(boolean portrait) {
        // Goes through setPortraitMode, the same field that isPortrait and isPortraitMode read.
        setPortraitMode(portrait);
    }

    /**
     * Phones run in portrait only; tablets turn with the device.
     */
    public boolean isPortraitOnly() {
        return phone;
    }

    /**
     * Tablets keep to landscape unless a screen turns the sensor on for itself.
     */
    public boolean isOrientationLocked() {
        return !isPortraitOnly();
    }

    public boolean isOrientationOverridden() {
        return false;
    }

    public String getDeviceType() {
        return screenSizeName;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public String getStoragePath() {
        return getFilesDirPath();
    }

    public String getUserFolderPath() {
        return getFilesDirPath();
    }

    public String getAppDataPath() {
        return getFilesDirPath();
    }

    public String getAssetBasePath() {
        return getFilesDirPath();
    }

    public String getFilesPath() {
        return getFilesDirPath();
    }

    public String getBaseDirectory() {
        return getFilesDirPath();
    }

    public String getDataDirectory() {
        return getFilesDirPath();
    }

    public com.garrinix.mdm.MdmSettings getMdmSettings() {
        return mdmSettings;
    }

    public MdmHelper getMdmHelper() {
        // A new helper on each call, wrapping the factory loaded in init.
        return new MdmHelper(sabaFactory);
    }

    public SabaFactory getFileFactory() {
        return sabaFactory;
    }

    public void setFuncBean(FeatureFlags featureFlags) {
        setFeatureFlags(featureFlags);
    }

    public FeatureFlags getFeatureFlags() {
        return featureFlags;
    }

    /**
     * The home tab shows the dashboard when featureEnabled is on: set from the site's services at
     * sign-in (setFeatureFlags), then from the server's answer that BooleanResultParser hands to
     * setEnabled. Otherwise it shows the Me page.
     */
    public boolean isDashboardEnabled() {
        return Boolean.TRUE.equals(featureEnabled);
    }

    public boolean isTelephonyAvailable() {
        return dialerAvailable;
    }

    public Locale getCurrentLocale() {
        // The device default stands in until setLocale runs.
        return locale != null ? locale : Locale.getDefault();
    }

    public Locale getDeviceLocale() {
        return Locale.getDefault();
    }

    public String getLocaleStr(Locale locale) {
        return localeToString(locale);
    }

    public String getLocaleCode() {
        return getCurrentLocale().getLanguage();
    }

    public Handler.Callback getDownloadContext() {
        // BaseActivity implements Handler.Callback, so the activity in front receives download
        // messages; null when no BaseActivity is tracked.
        return currentActivity;
    }

    public void setBdrEnabled(boolean bdrEnabled) {
        this.bdrEnabled = bdrEnabled;
    }

    public boolean isBdrEnabled() {
        return bdrEnabled;
    }

    /** One value with videoUploadPending: a link or media shared from another app waits for the share screen. */
    public void setSharingEnabled(boolean sharingEnabled) {
        this.videoUploadPending = sharingEnabled;
    }

    public boolean isSharingEnabled() {
        return videoUploadPending;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setLandingTitle(String landingTitle) {
        this.landingTitle = landingTitle;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public void setTermsOfUse(String termsOfUse) {
        this.termsOfUse = termsOfUse;
    }

    public void setExitState(short exitState) {
        this.exitState = exitState;
    }

    public void setRequestCode(short requestCode) {
        this.requestCode = requestCode;
    }

    public void setSelectedPosition(short selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setCachedList(List<?> cachedList) {
        this.cachedList = cachedList;
    }

    /**
     * Forgets the signed-in session: user, token and the session flags.
     */
    public void clearSession() {
        // Feature flags and enrollment details go too, so isConfigured turns false. The enrollment
        // bean cache, the held current user, the stored preferences and the web view are left
        // untouched.
        userId = null;
        loginToken = null;
        sessionActive = false;
        sessionExpired = false;
        tokenExpired = false;
        featureFlags = null;
        clearEnrollmentDetails();
    }

    public void clearWebHistory() {
        if (webView != null) {
            webView.clearHistory();
        }
    }

    public void clearPendingWebState() {
        deeplinkPending = false;
        landingUrl = null;
        landingTitle = null;
    }

    public void clearStoredFile(SabaFile file, String filter) {
        // Null or missing files are skipped instead of deleted.
        if (file != null && file.exists()) {
            deleteSabaDirectory(file, filter);
        }
    }

    public void buildSupportedObjectTypes() {
        buildObjectTypeFilter();
    }

    public SyncStatus getSyncStatus() {
        return syncStatus;
    }

    /**
     * Starts what a signed-in session runs in the background: results kept offline go to the
     * server, and the sync status reports when that first sync is over.
     */
    public void startSessionServices() {
        // Offline, nothing starts and syncFinished is not posted for this call.
        if (!isNetworkConnectedActivity()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread; a failed sync is printed and still counts as
                    // finished, so observers are not left waiting.
                    new ResultSynchronizer().syncPending();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // postValue, because this runs on a background thread.
                syncStatus.getSyncFinished().postValue(true);
            }
        }).start();
    }

    /**
     * Whether the session's first sync is over.
     */
    public static final class SyncStatus {
        /**
         * Holds no value until the first sync ends, so an observer sees nothing before then.
         */
        private final MutableLiveData<Boolean> syncFinished = new MutableLiveData<>();

        public MutableLiveData<Boolean> getSyncFinished() {
            return syncFinished;
        }
    }

    // ---- Further members the screens call: layout, session, registration, content, meetings,
    // reviews and video state. Names that mean the same thing lead to one field. ----

    private String selectedPersonId;
    /**
     * selectedPersonId and this name are set by their setters and cleared together by
     * resetProfile; the three team-member getters return the id.
     */
    private String selectedPersonName;
    private boolean registerDeeplink;
    private String registerDeeplinkOfferingId;
    private boolean forwardCourseRegistration;
    private boolean registrationInProgress;
    private boolean registrationPending;
    private boolean paymentPending;
    private String pendingRegistrationId;
    private boolean deferredCourseLoad;
    private boolean enrollmentListLoaded;
    private String enrollmentListJson;
    private List<Lesson> enrollmentList;
    private String joinUrl;
    private com.garrinix.spc.model.SessionInfo meetingBean;
    private boolean checklistCanSubmit;
    private boolean checklistEvaluateFlag;
    private boolean checklistNotifyFlag;
    private boolean checklistViewFlag;
    private String evaluationContextId;
    private boolean loginWithCredentials;
    private boolean skipProctor;
    private String proctorUsername;
    private String proctorPassword;
    private ItemHolder reviewsResponse;
    private Map<String, OrderDetails> reviewsMap;
    private List<OrderDetails> reviews;
    private String searchQuery;
    private String[] tagNames;
    private String[] tagIds;
    private boolean tabTracking;
    /**
     * Video id to the server's usage record id, filled by onVideoUsageUpdated.
     */
    private final HashMap<String, String> videoRecordIds = new HashMap<>();
    /**
     * Meta ids already marked by markMetaDone; the set ignores duplicates.
     */
    private final java.util.HashSet<String> doneMetas = new java.util.HashSet<>();
    private boolean socialLrsChecked;
    private boolean assessmentActive;
    private boolean loading;
    /**
     * Shared by the sharing and the video upload accessors.
     */
    private boolean videoUploadPending;
    private boolean businessRuleValue;
    private boolean goalsActiveYear;
    private boolean orderCompleted;
    private JSONObject launchData;
    private boolean registrationFlow;
    private boolean offeringLookup;
    private boolean visitorCourseSearch;
    private String pendingOfferingId;
    /**
     * Assignment id to registration id; only addDownloadMapping writes it.
     */
    private final HashMap<String, String> downloadMappings = new HashMap<>();

    public boolean isTwoPane() {
        return inSplitMode;
    }

    public boolean isSplitMode() {
        return inSplitMode;
    }

    public boolean isSplitView() {
        return inSplitMode;
    }

    public boolean isMasterDetail() {
        return inSplitMode;
    }

    public boolean isSinglePaneLayout() {
        return !inSplitMode;
    }

    public boolean isSinglePane() {
        return !inSplitMode;
    }

    public boolean isMobileLayout() {
        return phone;
    }

    public boolean isMobileDevice() {
        return phone;
    }

    public boolean isListLayout() {
        return phone;
    }

    public boolean isFullWidth() {
        return phone;
    }

    /**
     * Read by the search results' adapter: true lists one result a row, with a holder for its
     * type (phones); false pairs two results a row in its tablet holder.
     */
    public boolean isTwoColumnLayout() {
        return phone;
    }

    public boolean isTabLayoutEnabled() {
        return phone;
    }

    public boolean isPortraitLocked() {
        return isPortraitOnly();
    }

    public boolean isLegacyLayout() {
        return false;
    }

    public boolean usesLegacyLayout() {
        return false;
    }

    public boolean isLayoutV2() {
        return true;
    }

    public boolean isFullscreenAllowed() {
        return true;
    }

    public boolean isFullScreenEnabled() {
        return fullScreen;
    }

    public String getScreenType() {
        return screenSizeName;
    }

    public String getScreenSize() {
        return screenSizeName;
    }

    public String getDeviceSize() {
        return screenSizeName;
    }

    public String getScreenSizeClass() {
        return screenSizeName;
    }

    public String getDeviceCategory() {
        return screenSizeName;
    }

    public boolean isLoggedIn() {
        // Only the exact text true counts; a missing preference means logged out.
        return "true".equals(AppPreferences.getInstance().getString("isLoggedIn"));
    }

    public boolean isUserLoggedIn() {
        return isLoggedIn();
    }

    public boolean isLocked() {
        return "true".equals(AppPreferences.getInstance().getString("islocked"));
    }

    public boolean isOffline() {
        return !isNetworkConnectedActivity();
    }

    public boolean isOnlineMode() {
        return isNetworkConnectedActivity();
    }

    public boolean isConfigured() {
        return featureFlags != null;
    }

    /**
     * This app is the shell of the learning site, with every module on board.
     */
    public boolean isAppShell() {
        return true;
    }

    public boolean isSpcApp() {
        return true;
    }

    public boolean isSpcEnabled() {
        return true;
    }

    public boolean isMenuEnabled() {
        return true;
    }

    public boolean isPulseEnabled() {
        return AppPreferences.getInstance().getBoolean("SABA_PULSE_BOOLEAN");
    }

    public boolean isSabaPulseEnabled(String benchmarkHome) {
        // Any non-empty benchmark home counts as enabled.
        return benchmarkHome != null && !benchmarkHome.isEmpty();
    }

    public boolean isImpressionsEnabled() {
        // False without feature flags.
        return featureFlags != null && featureFlags.isImpressionsWithPerformance();
    }

    public boolean canCreateGoal() {
        return featureFlags != null && featureFlags.isGoalsWithPerformance();
    }

    public boolean canMakePhoneCalls() {
        return dialerAvailable;
    }

    public boolean isPhoneCallEnabled() {
        return dialerAvailable;
    }

    public boolean isMeetingAppInstalled() {
        return isSabaMeetingInstalled();
    }

    public boolean isMeetingClientAvailable() {
        return isSabaMeetingInstalled();
    }

    public boolean isSabaMeetingEnabled() {
        return isSabaMeetingInstalled();
    }

    public boolean launchMeeting(String url) {
        return openSabaMeeting(url);
    }

    public boolean openMeeting(String url) {
        return openSabaMeeting(url);
    }

    public void setJoinUrl(String joinUrl) {
        this.joinUrl = joinUrl;
    }

    public String getSabaMeetingUrl() {
        return joinUrl;
    }

    public void setMeetingBean(com.garrinix.spc.model.SessionInfo meetingBean) {
        this.meetingBean = meetingBean;
    }

    public com.garrinix.spc.model.SessionInfo getMeetingBean() {
        return meetingBean;
    }

    /** The people a new meeting enrolls: the list that the meeting's creation reads. */
    public void setParticipants(List<Lesson> participants) {
        setEnrollmentList(participants);
    }

    public void setEnrollmentList(List<Lesson> enrollmentList) {
        this.enrollmentList = enrollmentList;
    }

    public List<Lesson> getEnrollmentList() {
        return enrollmentList;
    }

    /**
     * The learner's list of enrollments as the server sent it, kept for this session.
     */
    public void setEnrollmentList(String enrollmentListJson) {
        this.enrollmentListJson = enrollmentListJson;
    }

    public void cacheEnrollmentJson(String enrollmentListJson) {
        // Writes the same field as setEnrollmentList(String).
        this.enrollmentListJson = enrollmentListJson;
    }

    public void setEnrollmentListLoaded(boolean enrollmentListLoaded) {
        this.enrollmentListLoaded = enrollmentListLoaded;
    }

    /** The configuration is loaded once init() has run through: it opens the database last. */
    public boolean isLoaded() {
        return cloudDatabase != null;
    }

    public void setEnrollmentDetail(EnrollmentDetail detail) {
        putEnrollmentDetail(detail);
    }

    public void updateEnrollmentDetail(EnrollmentDetail detail) {
        putEnrollmentDetail(detail);
    }

    public void cacheEnrollment(EnrollmentDetail detail) {
        putEnrollmentDetail(detail);
    }

    public void setCurrentEnrollment(EnrollmentDetail detail) {
        putEnrollmentDetail(detail);
    }

    public EnrollmentDetail findEnrollmentByRegId(String regId) {
        return getEnrollmentById(regId);
    }

    public String getLearningItemType(String subResId) {
        return subResIdToType(subResId);
    }

    public void setCurrentContent(CourseItem content) {
        setCourseItem(content);
    }

    public CourseItem getCurrentContent() {
        return courseItem;
    }

    /**
     * Returns the held course item, the same one getCurrentContent gives.
     */
    public CourseItem getLanguageSettings() {
        return courseItem;
    }

    public void setRegisterDeeplink(boolean registerDeeplink) {
        this.registerDeeplink = registerDeeplink;
    }

    public boolean isRegisterDeeplink() {
        return registerDeeplink;
    }

    public String getRegisterDeeplinkOfferingId() {
        return registerDeeplinkOfferingId;
    }

    public void setPendingOfferingId(String pendingOfferingId) {
        // Both fields get the id, so getRegisterDeeplinkOfferingId returns it;
        // clearPendingDeepLink clears only pendingOfferingId.
        this.pendingOfferingId = pendingOfferingId;
        this.registerDeeplinkOfferingId = pendingOfferingId;
    }

    public void setForwardCourseRegistration(boolean forwardCourseRegistration) {
        this.forwardCourseRegistration = forwardCourseRegistration;
    }

    public boolean isForwardCourseRegistration() {
        return forwardCourseRegistration;
    }

    public void setRegistrationInProgress(boolean registrationInProgress) {
        this.registrationInProgress = registrationInProgress;
    }

    public void setRegistrationPending(boolean registrationPending) {
        this.registrationPending = registrationPending;
    }

    public void setPaymentPending(boolean paymentPending) {
        this.paymentPending = paymentPending;
    }

    public void setPendingRegistrationId(String pendingRegistrationId) {
        this.pendingRegistrationId = pendingRegistrationId;
    }

    public boolean isRegisterEnabled() {
        // Registration is offered only while none is in progress.
        return !registrationInProgress;
    }

    public void setDeferredCourseLoad(boolean deferredCourseLoad) {
        this.deferredCourseLoad = deferredCourseLoad;
    }

    public boolean isDeferredCourseLoad() {
        return deferredCourseLoad;
    }

    public void setRegistrationFlow(boolean registrationFlow) {
        this.registrationFlow = registrationFlow;
    }

    public boolean isRegistrationFlow() {
        return registrationFlow;
    }

    public void setOfferingLookup(boolean offeringLookup) {
        this.offeringLookup = offeringLookup;
    }

    public void setVisitorCourseSearch(boolean visitorCourseSearch) {
        this.visitorCourseSearch = visitorCourseSearch;
    }

    public void clearPendingDeepLink() {
        // Resets the deep link, the pending offering and the registration flow together.
        deeplinkPending = false;
        pendingOfferingId = null;
        registrationFlow = false;
    }

    public void setOrderCompleted(boolean orderCompleted) {
        this.orderCompleted = orderCompleted;
    }

    public void addDownloadMapping(String assignmentId, String registrationId) {
        downloadMappings.put(assignmentId, registrationId);
    }

    public String getPersonIdOfTeamMember() {
        return selectedPersonId;
    }

    public String getTeamMemberPersonId() {
        return selectedPersonId;
    }

    public String getSelectedPersonId() {
        return selectedPersonId;
    }

    public void setSelectedPersonId(String selectedPersonId) {
        this.selectedPersonId = selectedPersonId;
    }

    public void setSelectedPersonName(String selectedPersonName) {
        this.selectedPersonName = selectedPersonName;
    }

    public void setChecklistCanSubmit(boolean checklistCanSubmit) {
        this.checklistCanSubmit = checklistCanSubmit;
    }

    public void setChecklistEvaluateFlag(boolean checklistEvaluateFlag) {
        this.checklistEvaluateFlag = checklistEvaluateFlag;
    }

    public void setChecklistNotifyFlag(boolean checklistNotifyFlag) {
        this.checklistNotifyFlag = checklistNotifyFlag;
    }

    public void setChecklistViewFlag(boolean checklistViewFlag) {
        this.checklistViewFlag = checklistViewFlag;
    }

    public String getEvaluationContextId() {
        return evaluationContextId;
    }

    /**
     * A proctor signs in for the learner: the next request goes with the proctor's credentials.
     */
    public void setProctorLogin(boolean proctorLogin) {
        this.loginWithCredentials = proctorLogin;
    }

    public void setProctorUsername(String proctorUsername) {
        this.proctorUsername = proctorUsername;
    }

    public void setProctorPassword(String proctorPassword) {
        this.proctorPassword = proctorPassword;
    }

    public void setSkipProctor(boolean skipProctor) {
        this.skipProctor = skipProctor;
    }

    public boolean isLoginWithCredentials() {
        return loginWithCredentials;
    }

    public void setLoginWithCredentials(boolean loginWithCredentials) {
        this.loginWithCredentials = loginWithCredentials;
    }

    /**
     * Returns the proctor user name that setProctorUsername or setUserName stored; saveUserName
     * writes a preference instead.
     */
    public String getUserName() {
        return proctorUsername;
    }

    public String getPassword() {
        return proctorPassword;
    }

    public void setReviewsResponse(ItemHolder reviewsResponse) {
        this.reviewsResponse = reviewsResponse;
    }

    public ItemHolder getReviewsResponse() {
        return reviewsResponse;
    }

    public void setReviewsMap(Map<String, OrderDetails> reviewsMap) {
        this.reviewsMap = reviewsMap;
    }

    public Map<String, OrderDetails> getReviewDetailsMap() {
        return reviewsMap;
    }

    public void setReviews(List<OrderDetails> reviews) {
        this.reviews = reviews;
    }

    public void setCurrentFragment(ActivityListFragment fragment) {
        setActivityListFragment(fragment);
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    /**
     * The activity stream starts over: no search, no filter.
     */
    public void resetState() {
        searchQuery = null;
        activityFilter = "";
    }

    public void resetData() {
        resetState();
    }

    public void setTagNames(String[] tagNames) {
        this.tagNames = tagNames;
    }

    public void setTagIds(String[] tagIds) {
        this.tagIds = tagIds;
    }

    public String[] getTagLabels() {
        // The names from setTagNames; getTagValues gives the ids from setTagIds.
        return tagNames;
    }

    public String[] getTagValues() {
        return tagIds;
    }

    public void startTabTracking() {
        tabTracking = true;
    }

    public void stopTabTracking() {
        tabTracking = false;
    }

    /**
     * Both this and getActivityTitles return the JSON read from the activityjson.txt asset, or
     * null before readActivityJson succeeds.
     */
    public JSONObject getActivityStreamStrings() {
        return getActivityJson();
    }

    public JSONObject getActivityTitles() {
        return getActivityJson();
    }

    public void setActiveWebView(WebView webView) {
        setWebView(webView);
    }

    public void setCurrentWebView(WebView webView) {
        setWebView(webView);
    }

    public WebView getCurrentWebView() {
        return webView;
    }

    public void setActiveAdapter(MessageDetailAdapter adapter) {
        setMessageAdapter(adapter);
    }

    public SPCActivity getMainActivity() {
        return activity;
    }

    public android.content.res.Resources getResources() {
        // Needs context set; resources are read from it.
        return context.getResources();
    }

    public NetworkBR getNetworkBroadcastReceiver() {
        return networkReceiver;
    }

    public SabaFactory getFileSystem() {
        return sabaFactory;
    }

    public SabaFactory getmSabaMdmFactory() {
        return sabaFactory;
    }

    public File getImageDir() {
        return getBadgesDir();
    }

    public File getBadgeDir() {
        return getBadgesDir();
    }

    public String getCacheDirectory() {
        return getFilesDirPath();
    }

    public String getBaseUrl() {
        // serverUrl, which init sets to the files folder path unless setServerUrl changes it
        // later.
        return serverUrl;
    }

    public boolean deleteFile(SabaFile file, String filter) {
        return deleteSabaDirectory(file, filter);
    }

    public boolean deleteRecursively(SabaFile file, String filter) {
        return deleteSabaDirectory(file, filter);
    }

    public HashMap<String, TimeZonePair> getTimeZones() {
        return getTypeMap();
    }

    public void setTimeZoneMap(HashMap<String, TimeZonePair> timeZones) {
        setTypeMap(timeZones);
    }

    public void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    public CharSequence formatHTMLforTextView(String html) {
        // Null becomes empty text rather than an error.
        return html == null ? "" : Html.fromHtml(html);
    }

    public String encodeString(String input, boolean allowBrackets) {
        return escapeJs(input, allowBrackets);
    }

    /**
     * Parses the text as given; a failure to open shows the toast from openUriInBrowser.
     */
    public void openExternalUrl(String url) {
        openUriInBrowser(Uri.parse(url));
    }

    public boolean launchExternalContent(Uri uri) {
        // Unlike openUriInBrowser, it reports the outcome: no handler or any other failure shows
        // the generic toast and returns false.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            activity.showToast(activity.getString(R.string.res_someProbOccurred), true);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast(activity.getString(R.string.res_someProbOccurred), true);
            return false;
        }
    }

    public boolean isParsingEnabled() {
        return true;
    }

    public boolean frameworkTerminatePending() {
        return false;
    }

    public boolean isTerminateEnrollmentPending() {
        return false;
    }

    public boolean isContentAvailable(String contentFlag) {
        // Only false, case ignored, hides content: null, empty or any other text counts as
        // available.
        return !"false".equalsIgnoreCase(contentFlag);
    }

    /**
     * Content downloads are stored encrypted, through the download service.
     */
    public boolean isEncryptionEnabled() {
        return true;
    }

    public boolean isEncrypted() {
        return true;
    }

    public boolean isDirectDownload() {
        return false;
    }

    public boolean useServiceEndpoint() {
        return false;
    }

    public boolean isCsessionEnabled() {
        return false;
    }

    public boolean isCsessionIdEnabled() {
        return false;
    }

    public boolean isSslErrorAllowed() {
        return false;
    }

    public boolean allowsInsecureSsl() {
        return false;
    }

    public boolean isLearnerContextRecoveryEnabled() {
        return false;
    }

    public void setAssessmentActive(boolean assessmentActive) {
        this.assessmentActive = assessmentActive;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setVideoUploadPending(boolean videoUploadPending) {
        this.videoUploadPending = videoUploadPending;
    }

    public boolean isVideoUploadPending() {
        return videoUploadPending;
    }

    /**
     * Keeps the usage record the server made for a video, so later updates of it name the record.
     */
    public void onVideoUsageUpdated(String videoId, String response) {
        // A JSON response with an id field stores that id; any other response, e.g. plain text r7,
        // is stored whole, and a null response stores null.
        String recordId = response;
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("id")) {
                recordId = json.getString("id");
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        videoRecordIds.put(videoId, recordId);
    }

    public String getRecordId(String videoId) {
        return videoRecordIds.get(videoId);
    }

    public boolean isMetaStored(String metaId) {
        // Whether markMetaDone has seen the id during this process.
        return doneMetas.contains(metaId);
    }

    public void markMetaDone(String metaId) {
        doneMetas.add(metaId);
    }

    public void setSocialLrsChecked(boolean socialLrsChecked) {
        this.socialLrsChecked = socialLrsChecked;
    }

    public boolean isSyncEnabled() {
        return socialLrsChecked;
    }

    public void setBusinessRuleValue(boolean businessRuleValue) {
        this.businessRuleValue = businessRuleValue;
    }

    public boolean isGoalsActiveYear() {
        return goalsActiveYear;
    }

    public void setGoalsActiveYear(boolean goalsActiveYear) {
        this.goalsActiveYear = goalsActiveYear;
    }

    /** The metric check's answer is the video service's tenant id that the video players read. */
    public void setMetricEventAllowed(String metricEventAllowed) {
        this.tenantId = metricEventAllowed;
    }

    public void setEnabled(boolean enabled) {
        // Overrides the value setFeatureFlags derived; isDashboardEnabled reads this.
        this.featureEnabled = enabled;
    }

    /**
     * Redraws the main screen's menu after a feature setting changed.
     */
    public void refresh() {
        if (activity != null) {
            // Posts to the UI thread, so any thread may call it; without a main activity nothing
            // happens.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.invalidateOptionsMenu();
                }
            });
        }
    }

    public void setLaunchData(JSONObject launchData) {
        this.launchData = launchData;
    }

    /** The attempt that the last assessment launch answered, which the player sends back with its answers. */
    public JSONObject getLaunchData() {
        return launchData;
    }

    public FeatureFlags getFuncbean() {
        return featureFlags;
    }

    public boolean isWeightEnabled() {
        return false;
    }

    public boolean isRunningTotalEnabled() {
        return false;
    }

    public boolean isLOLHUBApp() {
        return false;
    }

    /**
     * Every enrollment-detail request asks for the sections regdetail, classdetail,
     * learningassignments and instructors, which the server answers in the class format.
     */
    public boolean isClassFormat() {
        return true;
    }

    public boolean isItemIdMode() {
        return false;
    }

    public boolean isSamlNotSupported() {
        return false;
    }

    /**
     * An e-signature asks for the password unless the site lets a reason stand alone.
     */
    public boolean isPasswordRequired() {
        return true;
    }

    public String getLocaleSetting() {
        return AppPreferences.getInstance().getString("language");
    }

    /**
     * An offline launch of web content ends here: the pending deep link is dropped.
     */
    public void handleOfflineLaunch() {
        clearPendingDeepLink();
    }

    public void prepareForNavigation() {
        pauseWebView();
    }

    public void onNavigateBack() {
        resumeWebView();
    }

    public synchronized void loadImageWithPlaceholder(ImageView imageView, String url, int placeholder) {
        loadImageWithPlaceholder(imageView, url, placeholder, 0);
    }

    public synchronized void loadImageWithPlaceholder(ImageView imageView, String url, int placeholder, int size) {
        // A null or empty URL sets the placeholder at once, without Picasso. A size above 0
        // resizes to a square and fits inside it; 0, which the three-argument overload passes,
        // keeps the natural size.
        if (url == null || url.isEmpty()) {
            imageView.setImageResource(placeholder);
            return;
        }
        getPicasso();
        RequestCreator request = picassoInstance.load(url);
        request.placeholder(placeholder);
        request.error(placeholder);
        if (size > 0) {
            request.resize(size, size);
            request.centerInside();
        }
        request.into(imageView);
    }

    public synchronized void loadImageWithPlaceholderAndSize(ImageView imageView, String url, int placeholder, int size) {
        loadImageWithPlaceholder(imageView, url, placeholder, size);
    }

    public synchronized void displayImage(ImageView imageView, String url, int placeholder, int size, boolean resetOnComplete) {
        // resetOnComplete is ignored.
        loadImageWithPlaceholder(imageView, url, placeholder, size);
    }

    public String wrapInHtml(String body) {
        return wrapHtmlBody(body);
    }

    public SabaCloudDatabase getDatabase() {
        return getCloudDatabase();
    }

    public boolean isDeviceCompatible(String deviceType) {
        return containsDeviceType(deviceType);
    }

    public void clearEnrollment(String regId) {
        removeEnrollmentDetail(regId);
    }

    public void removeEnrollment(String regId) {
        removeEnrollmentDetail(regId);
    }

    public void saveEnrollmentDetail(EnrollmentDetail detail) {
        putEnrollmentDetail(detail);
    }

    public void importPicassoLibraries(Context context) {
        // Only builds the shared Picasso from this context when none exists yet.
        getPicassoFor(context);
    }

    public void setupKeyboardHandling(Activity activity, View view) {
        hideKeyboardForView(activity, view);
    }

    /**
     * Lists lay out their rows in two lines on phones, one on tablets.
     */
    public boolean shouldUseTwoLines() {
        return phone;
    }

    public boolean isMultiLineEnabled() {
        return phone;
    }

    public boolean shouldReplaceFragment() {
        return phone;
    }

    public boolean isHighlightDisabled() {
        return false;
    }

    /**
     * The site's e-commerce configuration: payment and tax settings.
     */
    public PaymentSettings getEcommerceConfigBean() {
        return paymentSettings;
    }

    public PaymentSettings getSiteSettings() {
        return paymentSettings;
    }

    /**
     * The main screen carries its own toolbar, so screens put their actions in its menu.
     */
    public boolean useActionBarMenu() {
        // True once setActivity has run.
        return activity != null;
    }

    public synchronized void loadProfileThumbnail(ImageView imageView, String url, int placeholder, int size, boolean resetOnComplete) {
        loadImageWithPlaceholder(imageView, url, placeholder, size);
    }

    /**
     * A person's profile is looked up afresh: no team member stays selected.
     */
    public void resetProfile() {
        selectedPersonId = null;
        selectedPersonName = null;
    }

    public void onDataChanged() {
        refresh();
    }

    public String getExternalRegistrationUrl() {
        return null;
    }

    /**
     * The site's service settings, under the names the screens read them by.
     */
    public FeatureFlags getSettings() {
        return getFuncBean();
    }

    public FeatureFlags getOrderSettings() {
        return getFuncBean();
    }

    public FeatureFlags getConfiguration() {
        return getFuncBean();
    }

    public PaymentSettings getEnrollConfiguration() {
        return getEcommerceConfigBean();
    }

    /**
     * The video service's tenant id; "NO_METRIC_ERROR" when its metrics work, else the message
     * to show.
     */
    public String getVideoMetricStatus() {
        return getTenantId();
    }

    public SabaFactory getFileManager() {
        return sabaFactory;
    }

    public SabaFactory getStorageProvider() {
        return sabaFactory;
    }

    /**
     * Keeps the archive beside itself under the given name.
     */
    public void saveToFile(SabaFile archive, String fileName) {
        // Renames within the archive's folder, e.g. /data/a.zip with fileName b.zip becomes
        // /data/b.zip.
        new File(archive.getAbsolutePath()).renameTo(new File(archive.getParentFile(), fileName));
    }

    public void setUserName(String userName) {
        // Writes the same field as setProctorUsername, so getUserName returns it.
        this.proctorUsername = userName;
    }

    public void saveUserName(String userName) {
        AppPreferences.getInstance().putString("username", userName);
    }

    /**
     * Where fetched badge icons are kept.
     */
    public File getFileCache() {
        return getBadgesDir();
    }

    /**
     * To-do items by item id; the review details look their orders up in the same map.
     */
    public Map<String, OrderDetails> getTodoItemMap() {
        return orderDetailsMap;
    }

    /**
     * The result types that search shows: the learning types and the object types of the
     * site's services.
     */
    public String[] getSupportedSearchType() {
        // Builds the object types first if needed. The learning types come first, then each object
        // type in upper case with any objecttype: prefix removed; the trailing dash leaves an
        // empty piece, which is skipped. blogpost-blog- adds BLOGPOST and BLOG.
        if (objectTypeString == null) {
            buildObjectTypeFilter();
        }
        List<String> types = new ArrayList<>(Arrays.asList("OFFERINGTEMPLATE", "OFFERING", "CERTIFICATION",
                "CURRICULUM", "OL", "LXPCONTENT_FILE", "LXPCONTENT_VIDEOCONTENT", "LXPCONTENT_URL", "WORKSPACE"));
        for (String type : objectTypeString.replace("objecttype:", "").split("-")) {
            if (!type.isEmpty()) {
                types.add(type.toUpperCase(Locale.ENGLISH));
            }
        }
        return types.toArray(new String[0]);
    }

    /**
     * The checklist actions that the held checklist allows, under the names the learning list
     * sets them by.
     */
    public void setNotifyFlag(boolean notifyFlag) {
        setChecklistNotifyFlag(notifyFlag);
    }

    public void setViewFlag(boolean viewFlag) {
        setChecklistViewFlag(viewFlag);
    }

    public void setEvaluateFlag(boolean evaluateFlag) {
        setChecklistEvaluateFlag(evaluateFlag);
    }

    public String getDeviceSizeClass() {
        return screenSizeName;
    }

    public String screenSizeType() {
        return screenSizeName;
    }

    public boolean isListLayoutEnabled() {
        return isListLayout();
    }

    /**
     * On a phone the dialog screens fill the activity and use its toolbar.
     */
    public boolean isActivityLayout() {
        return isPhoneLayout();
    }

    public boolean isSelectionDisabled() {
        return isHighlightDisabled();
    }

    /**
     * Phones stay in portrait; leaving a player restores it.
     */
    public boolean isPortraitAllowed() {
        return isPortraitOnly();
    }

    public boolean shouldProceedOnSslError() {
        return isSslErrorAllowed();
    }

    /**
     * Null unless setCurrentUser holds one, in which case getCurrentUser reads the preferences
     * instead.
     */
    private Lesson currentUser;

    /**
     * Holds a user in place of the one the preferences give; null goes back to the preferences.
     */
    public void setCurrentUser(Lesson currentUser) {
        this.currentUser = currentUser;
    }

    private boolean refresh;

    /**
     * A one-shot flag: the course details reload once when it is set.
     */
    public boolean isRefresh() {
        // Reading does not clear the flag; setRefresh(false) does.
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    private boolean useLocalConfig;

    public void setUseLocalConfig(boolean useLocalConfig) {
        this.useLocalConfig = useLocalConfig;
    }

    /**
     * Removes a stored content file once its keep time is over.
     */
    public boolean handleFile(SabaFile file, String filter) {
        return deleteSabaDirectory(file, filter);
    }
}
