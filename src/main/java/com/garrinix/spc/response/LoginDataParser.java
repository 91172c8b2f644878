/*
 * Parses the login JSON in a fixed order. The siteConfig step writes display, feature and theme
 * settings, the sabaPulse step yields a benchmark home value that is used later, and the tnc step
 * collects the terms text, denial URL and id. The services step builds FeatureFlags into
 * AppshellConfiguration before the benchmark, instructor and profile steps read its func bean, and
 * it can switch the terms off. Only the profile step can send the arg1 166 success message, with a
 * request type in arg2 and the terms values in obj; a missing profile or owner, or an empty Person
 * array, falls through to arg1 162.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.cookies.ApiConstants;
import app.format.ResponseHandler;
import app.network.resource.AppDatabaseHolder;

import com.garrinix.screens.learning.downloads.data.DownloadManager;
import com.garrinix.screens.login.LoginFragment;
import com.garrinix.screens.login.SamlFormFragment;
import com.garrinix.screens.login.mpin.MpinVerifyFragment;
import com.garrinix.screens.smartLock.ui.SmartLockHelper;
import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.EnrollmentUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the login response JSON, copies site settings, feature flags and the user profile into
 * AppPreferences, then sends exactly one Message to callback. A JSONException ends parsing
 * and sends the arg1 162 message, but values already written stay stored. Runtime exceptions such
 * as NumberFormatException or ClassCastException are not caught here, so no message is sent for
 * them.
 */
public class LoginDataParser extends ResponseHandler {

    public LoginDataParser(Handler.Callback responseHandler) {
        super(responseHandler);
    }

    @Override
    public void onResult(Object result)
    {
        // A result that is not a String throws ClassCastException here, outside the try, so no
        // message is sent.
        String res = (String)result;
        JSONObject body = null;
        try
        {
            // Malformed JSON throws JSONException at this point, which skips every step and ends
            // with the 162 message.
            body = new JSONObject(res);

            AppPreferences appPreferences = AppPreferences.getInstance();
            if(!body.isNull("siteConfig"))
            {
                JSONObject siteconfig = body.getJSONObject("siteConfig");

                // A missing key and a JSON null value both take the else branch and store the
                // default "hh:mm a".
                if(siteconfig.has("timeFormat") && !siteconfig.isNull("timeFormat")){
                    String time= siteconfig.getString("timeFormat");
                    appPreferences.putString(ApiConstants.timeFormat, time);
                }else{
                    appPreferences.putString(ApiConstants.timeFormat, "hh:mm a");
                }
                if(siteconfig.has("dateFormat") && !siteconfig.isNull("dateFormat")){
                    String date= siteconfig.getString("dateFormat");
                    // Lowers every D and Y so that, for example, "DD-MM-YYYY" becomes
                    // "dd-MM-yyyy", which uses Java pattern letters for day and year; M is left as
                    // is, so the month is kept.
                    String dateFormat = date.replaceAll("D", "d").replaceAll("Y","y");
                    appPreferences.putString(ApiConstants.dateFormat, dateFormat);
                }else{
                    appPreferences.putString(ApiConstants.dateFormat, "dd-MM-yyyy");
                }
                // Keys written without an else branch, like this one, keep the value stored by an
                // earlier login when the site omits them.
                if(!siteconfig.isNull("canCreateMeeting"))
                {
                    appPreferences.putBoolean("CAN_CREATE_MEETING", siteconfig.getBoolean("canCreateMeeting"));
                }

                // The value is tested against both JSON null and the literal text "null". A
                // non-numeric string makes getInt throw JSONException, which ends parsing with
                // 162, and a missing key stores -1.
                if(!siteconfig.isNull("backgroundEnrollmentFetchCount") && !(siteconfig.getString("backgroundEnrollmentFetchCount")).equals("null")){
                    appPreferences.putInt(ApiConstants.bulkFetchQuantum, siteconfig.getInt("backgroundEnrollmentFetchCount"));
                } else{
                    appPreferences.putInt(ApiConstants.bulkFetchQuantum, -1);
                }

                if(!siteconfig.isNull("mobileAdoptionBatchSize"))
                {

                    appPreferences.putString("mobileAdoptionBatchSize", siteconfig.getString("mobileAdoptionBatchSize"));
                }
                if(!siteconfig.isNull("isBulkAttendance"))
                {
                    String bulkAttendance = siteconfig.getString("isBulkAttendance");
                    // Boolean.valueOf is true only for "true" in any letter case, so "yes" or "1"
                    // store false.
                    appPreferences.putBoolean("IS_BULK_ATTENDANCE", Boolean.valueOf(bulkAttendance));
                }

                if(!siteconfig.isNull("hideRecruiting"))
                {
                    String hideRecruiting = siteconfig.getString("hideRecruiting");
                    appPreferences.putBoolean("IS_RECRUITING_HIDE", Boolean.valueOf(hideRecruiting));
                }

                if(!siteconfig.isNull("showAnnouncements")){
                    appPreferences.putBoolean("SHOW_ANNOUNCEMENT", Boolean.valueOf(siteconfig.getString("showAnnouncements")));
                }

                if(!siteconfig.isNull("manageDeviceFromMobile")){
                    appPreferences.putBoolean("SHOW_MANAGE_DEVICE", Boolean.valueOf(siteconfig.getString("manageDeviceFromMobile")));
                }else {
                    appPreferences.putBoolean("SHOW_MANAGE_DEVICE", false);
                }

                if(!siteconfig.isNull("showWeb2Actions")) {
                    appPreferences.putBoolean("SHOW_WEB_2_ACTIONS" , Boolean.valueOf(siteconfig.getString("showWeb2Actions")));
                } else {
                    appPreferences.putBoolean("SHOW_WEB_2_ACTIONS" , false);
                }

                if(!siteconfig.isNull("canUserSelectInterest"))
                {
                    appPreferences.putBoolean("CAN_USER_SELECT_INTEREST", Boolean.valueOf(siteconfig.getString("canUserSelectInterest")));
                }
                else
                {
                    appPreferences.putBoolean("CAN_USER_SELECT_INTEREST", false);
                }

                if (!siteconfig.isNull("isMetricEnabled")) {
                    appPreferences.putString("isMetricEnabled", siteconfig.getString("isMetricEnabled"));
                }

                // getBoolean accepts a boolean or the text "true"/"false" and throws JSONException
                // otherwise. Unlike most flags here, a missing value defaults to "true".
                if (!siteconfig.isNull("enablepeoplesearch")) {
                    appPreferences.putString("enablepeoplesearch", String.valueOf(siteconfig.getBoolean("enablepeoplesearch")));
                } else {
                    appPreferences.putString("enablepeoplesearch", "true");
                }

                // Looks for a table entry whose id (the text before the comma) equals landingPage
                // and stores the position after the comma; a landingPage equal to the MY_TEAM
                // entry's id stores "2". If nothing matches, landingPagePos is not written and
                // keeps its old value.
                if (!siteconfig.isNull("landingPage")) {
                    String siteLegacyLandingScreen = siteconfig.getString("landingPage");
                    HashMap<String, String> landingPages = getLandingPages();
                    Set<String> keysText = landingPages.keySet();
                    for (String keyEntry : keysText) {
                        String landingScreenID = landingPages.get(keyEntry);
                        String[] LID = landingScreenID.split(",");
                        String screenID = LID[0];
                        if (siteLegacyLandingScreen.equals(screenID)) {
                            appPreferences.putString("landingPagePos",
                                    String.valueOf(LID[1]));
                            break;
                        }
                    }
                }else{
                    appPreferences.putString("landingPagePos", "0");
                }
                if(!siteconfig.isNull("contentAttemptDefinition")){
                    appPreferences.putString("launchAttemptDefinition", siteconfig.getString("contentAttemptDefinition"));
                }
                if( !siteconfig.isNull("accessTokenValidity")){
                    appPreferences.putString("ACCESS_TOKEN_VALIDITY", siteconfig.getString("accessTokenValidity"));

                }
                // An empty string stores null rather than "", while a missing or JSON null key
                // leaves the stored timeout untouched.
                if( !siteconfig.isNull("inactivityTimeout")){
                    String inactivityTimeout = siteconfig.getString("inactivityTimeout");
                    if(!inactivityTimeout.equals("")) {
                        appPreferences.putString("inactivityTimeOut", inactivityTimeout);
                    }
                    else {
                        appPreferences.putString("inactivityTimeOut", null);
                    }


                }
                if( !siteconfig.isNull("enforceSiteLevelLandingPage")){
                    appPreferences.putString("enforce_landing_page", siteconfig.getString("enforceSiteLevelLandingPage"));

                }

                if(siteconfig.has("firebaseConfig") && !siteconfig.isNull("firebaseConfig")){
                    AppPreferences.getInstance().putString("FIREBASE_CONFIG", siteconfig.getString("firebaseConfig"));
                }

                //CDN Launch
                if (!siteconfig.isNull("showCdnLaunch")) {
                    // The value is stored as the text "true" or "false", not as a boolean, so
                    // readers must use getString.
                    appPreferences.putString("SHOW_CDN_LAUNCH", String.valueOf(siteconfig.getBoolean("showCdnLaunch")));
                }
                else {
                    appPreferences.putString("SHOW_CDN_LAUNCH", String.valueOf(false));
                }


                if ( !siteconfig.isNull("mobilePrivacyPage")) {
                    appPreferences.putString("privacypolicy", siteconfig.getString("mobilePrivacyPage"));
                } else {
                    appPreferences.putString("privacypolicy", null);
                }

                if(!siteconfig.isNull("contentAttemptDefinition")){
                    appPreferences.putString("launchAttemptDefinition", siteconfig.getString("contentAttemptDefinition"));
                }

                if(!siteconfig.isNull("testAttemptDefinition")){
                    appPreferences.putString("testAttemptDefinition", siteconfig.getString("testAttemptDefinition"));
                }

                if(!siteconfig.isNull("smartLockEnabled")){
                    // parseBoolean follows the same rule as Boolean.valueOf: only "true" in any
                    // case gives true.
                    appPreferences.putBoolean("isSmartLockEnabled", Boolean.parseBoolean(siteconfig.getString("smartLockEnabled")));
                } else{
                    appPreferences.putBoolean("isSmartLockEnabled", false);
                }

                if(!siteconfig.isNull("smartLockRequiredForActions")){
                    appPreferences.putBoolean("IS_SMART_LOCK_REQUIRED_FOR_ACTIONS", Boolean.parseBoolean(siteconfig.getString("smartLockRequiredForActions")));
                } else{
                    appPreferences.putBoolean("IS_SMART_LOCK_REQUIRED_FOR_ACTIONS", false);
                }


                // This check must run after isSmartLockEnabled is written above, so a site that
                // now disables smart lock turns off a lock configured on this device; moved
                // earlier, it would test the previous login's value.
                if(AppPreferences.getInstance().getBoolean("isSmartLockConfigured") &&
                        !AppPreferences.getInstance().getBoolean("isSmartLockEnabled")) {
                    SmartLockHelper.INSTANCE.disableSmartLock();
                }

                if(!siteconfig.isNull("generateTranscript")) {
                    // Only the exact text "yes" enables this; "Yes" or "true" store false.
                    appPreferences.putBoolean("ME_TIME_IS_GENERATE_TRANSCRIPT", siteconfig.getString("generateTranscript").equals("yes"));
                } else{
                    appPreferences.putBoolean("ME_TIME_IS_GENERATE_TRANSCRIPT", false);
                }

                //Saml SignOff
                appPreferences.putString("saml_signoff_basic", "false");

                // Theme url; the theme is applied again when its last update time changes
                String themeUrl = null; long theme_last_updated_on=0l;
                // A themeURL without theme_last_updated_on makes getString throw JSONException and
                // ends with 162. The new time is compared with the stored one, where a stored null
                // counts as 0: stored "100" and new 200 store "200" with theme_apply true, and
                // equal times set theme_apply false.
                if(!siteconfig.isNull("themeURL")){
                    themeUrl=siteconfig.getString("themeURL");
                    theme_last_updated_on= Long.parseLong(siteconfig.getString("theme_last_updated_on"));
                    String oldThemeLastModifiedTime = appPreferences.getString("theme_last_updated_on");
                    long theme_last_updated_on_pref= oldThemeLastModifiedTime==null?0l:Long.parseLong(oldThemeLastModifiedTime);
                    if (theme_last_updated_on != theme_last_updated_on_pref) {
                        appPreferences.putString("theme_last_updated_on", String.valueOf(theme_last_updated_on));
                        appPreferences.putBoolean("theme_apply",true);
                    }
                    else{
                        appPreferences.putBoolean("theme_apply",false);
                    }
                }
                // themeUrl is written even when null, which clears an earlier URL when the site
                // sends none.
                appPreferences.putString("themeUrl", themeUrl);

                //clear already present theme and set the default one when
                //the url is not sent or the related timestamp is 0.
                if(themeUrl == null || theme_last_updated_on == 0l) {
                    // Reached when there is no themeURL or its time is 0. It deletes the cached
                    // manifest, resets the stored time to "0" so that any later nonzero time
                    // differs and triggers an apply, clears the logo preferences and forces
                    // theme_apply true.
                    File themeJsonFile = new File(AppshellConfiguration.getInstance().getStoragePath() + "/mobileAsset/manifest.json");
                    if (themeJsonFile.exists()) {
                        DebugLog.logLong("SiteConfigRequest", themeJsonFile.getAbsolutePath());
                        themeJsonFile.delete();
                    }
                    appPreferences.putString("theme_last_updated_on", "0");
                    appPreferences.putString("loginPageCompanyLogo", null);
                    appPreferences.putString("loginPgBgImgPhone", null);
                    appPreferences.putString("menuLogo", null);
                    appPreferences.putBoolean("theme_apply",true);
                }

                  // Workspace
                  appPreferences.putString("default_workspace_id",
                        siteconfig.getString("workspaceId"));
                  // Like workspaceId just above, workspaceName has no null check: if either is
                  // missing or null, getString throws JSONException, which skips the profile step
                  // and sends 162.
                  appPreferences.putString("default_workspace_name",
                        siteconfig.getString("workspaceName"));

                  // The individual workspace values are optional, and a missing or JSON null value
                  // stores null, clearing any earlier one.
                  appPreferences.putString("individual_workspace_id",
                        siteconfig.isNull("individualWorkspaceId")
                              ? null
                              : siteconfig.getString("individualWorkspaceId")
                  );

                  appPreferences.putString("individual_workspace_name",
                        siteconfig.isNull("individualWorkspaceName")
                              ? null
                              : siteconfig.getString("individualWorkspaceName")
                  );

            }

            // benchmarkHome stays null unless sabaPulse has a "60047:2" entry with a brvalue. The
            // services step passes it to isSabaPulseEnabled.
            String benchmarkHome = null;
            if(!body.isNull("sabaPulse")) {
                JSONObject pulse = body.getJSONObject("sabaPulse");
                if(!pulse.isNull("60047:2")) {
                    JSONObject app = pulse.getJSONObject("60047:2");
                    if(!app.isNull("brvalue"))
                        benchmarkHome = app.getString("brvalue");
                }
            }

            // These defaults mean the success message carries empty terms values when no tnc is
            // sent.
            String tou = "";
            String denialPageUrl = "";
            String tncId = "";
            boolean isTncEnabled= false;
            if(!body.isNull("tnc")){
                JSONObject tnc = body.getJSONObject("tnc");
                // Terms are enabled only when tnc has an id, and touPageText is then required. A
                // literal "null" text becomes "", and a null denialPageUrl becomes "".
                if(!tnc.isNull("id")) {
                    tncId=tnc.getString("id");
                    tou = tnc.getString("touPageText");
                    if (tou == null || tou.equals("null")) {
                        tou = "";
                    }
                    denialPageUrl = tnc.isNull("denialPageUrl") ? "" : tnc.getString("denialPageUrl");
                    isTncEnabled = true;
                }
            }

            // This step must come after tnc, because it may turn isTncEnabled off, and before the
            // benchmark and instructor steps, which read the func bean. configBean keeps the raw
            // services JSON as text.
            if(!body.isNull("services")){
                JSONObject funcBean = body.getJSONObject("services");

                AppPreferences.getInstance().putString("configBean", funcBean.toString());
                FeatureFlags featureFlags = new FeatureFlags(funcBean);
                AppshellConfiguration.getInstance().setFeatureFlags(featureFlags);
                AppshellConfiguration.getInstance().buildSupportedObjectTypes();
                AppshellConfiguration.getInstance().buildObjectTypeFilter();
                // SABA_PULSE_BOOLEAN is true only when the feature flag and
                // AppshellConfiguration's check on benchmarkHome both pass.
                AppPreferences.getInstance().putBoolean("SABA_PULSE_BOOLEAN", featureFlags.isSabaPulseEnabled() && AppshellConfiguration.getInstance().isSabaPulseEnabled(benchmarkHome));

                AppPreferences.getInstance().putBoolean("FIREBASE_ENABLED", AppshellConfiguration.getInstance().getFuncBean().isFirebaseEnabled());

                if(!featureFlags.isSupported()){
                    isTncEnabled = false;
                }
            }

            // Each filter's total goes into the slot matching its position, so the array holds at
            // most four counts and unused slots stay 0; it is stored as text such as "[3, 0, 1,
            // 0]". A fifth filter throws ArrayIndexOutOfBoundsException, which is not caught here.
            if(!body.isNull("inboxCount"))
            {
                JSONObject inboxCount = body.getJSONObject("inboxCount");
                JSONArray filterList = inboxCount.getJSONArray("filterList");
                int inboxCountList[] = new int[4];
                for(int i=0;i<filterList.length();i++)
                {
                    JSONObject filter = filterList.getJSONObject(i);
                    inboxCountList[i] = filter.getInt("total");
                }
                AppPreferences.getInstance().putString("INBOX_UNREAD_COUNT", Arrays.toString(inboxCountList));
            }

            boolean benchmark = false;
            if(!body.isNull("benchmark")){
                benchmark = body.getBoolean("benchmark");
            }
            // The non-short-circuit & evaluates both sides, and the result is true only when the
            // response and the func bean both allow it; a missing benchmark gives false.
            AppPreferences.getInstance().putBoolean("BENCHMARK_BOOLEAN", benchmark&AppshellConfiguration.getInstance().getFuncBean().isBenchmarkEnabled());

            boolean instructor = false;
            if(!body.isNull("instructor")){
                instructor = body.getBoolean("instructor");
            }
            AppPreferences.getInstance().putBoolean("instructor", instructor&AppshellConfiguration.getInstance().getFuncBean().isInstructor());

            if(!body.isNull("profile"))
            {
                JSONObject profile = body.getJSONObject("profile");

                // userId is stored first, then compared with lockedOutUserId, which holds the id
                // from the previous login. When a different user logs in on a device not marked
                // shared, the dashboard, mobile asset, smart lock, download and enrollment state
                // is reset. lockedOutUserId must be overwritten only after this comparison. A
                // numeric id makes the String cast throw ClassCastException, which is not caught
                // here.
                if (!profile.isNull("owner")) {
                    JSONObject owner = profile.getJSONObject("owner");
                    if (owner != null && owner.has("id")) {

                        appPreferences.putString("userId", (String) owner.get("id"));

                        String sharedDevice = appPreferences.getString("shared_device");


                        // shared_device is read with Boolean.valueOf, so null or any text other
                        // than "true" counts as not shared.
                        if(appPreferences.getString("lockedOutUserId")!=null &&
                                !Boolean.valueOf(sharedDevice) &&
                                !owner.get("id").equals(appPreferences.getString("lockedOutUserId"))) {
                            AppDatabaseHolder.getInstance().getDatabase().dashboardDao().clear();
                            AppshellConfiguration.getInstance().loadMobileAsset();
                            SmartLockHelper.INSTANCE.resetSmartLockSettings();
                            DownloadManager.getInstance().setEnabled(true);
                            EnrollmentUtils.clearEnrollmentCache();
                        }

                        appPreferences.putString("lockedOutUserId", (String) owner.get("id"));
                    }
                }

                if(!profile.isNull("elements"))
                {
                    JSONObject elements = profile.getJSONObject("elements");
                    if(!elements.isNull("Person"))
                    {
                        JSONArray person = elements.getJSONArray("Person");
                        if(person.length()>0)
                        {
                            // Only the first Person entry is read. Its detail and securityDomain
                            // objects are required, and a missing one throws JSONException before
                            // the inner try, ending with 162.
                            JSONObject user = person.getJSONObject(0);

                            if(user.getJSONObject("detail").getJSONObject("securityDomain").has("id")){
                                appPreferences.putString("securityDomain", user.getJSONObject("detail").getJSONObject("securityDomain").getString("id"));
                            }
                            // The inner catch only covers JSONException. A missing required field
                            // skips the remaining writes and the success message and falls through
                            // to 162, but the values already written stay stored.
                            try{
                                if(user.has("pictureUrl")){
                                    appPreferences.putString("profileImg", user.getString("pictureUrl"));
                                }
                                if(user.has("username")) {
                                    appPreferences.putString("username", user.getString("username"));
                                    try {
                                        // A failure to store the secure copy is only logged, so
                                        // the plain username stays stored and login continues.
                                        appPreferences.putSecureString("user", user.getString("username"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if(user.has("componentName"))
                                {
                                    // Only the exact text "Person, External" stores "true", and
                                    // any other componentName stores "false".
                                    if(user.getString("componentName").equals("Person, External")) {
                                        appPreferences.putString("IS_USER_EXTERNAL", "true");
                                    }
                                    else {
                                        appPreferences.putString("IS_USER_EXTERNAL", "false");
                                    }
                                }


                                // fullName, email, businessCardTitle, firstName and lastName have
                                // no has() check, so a missing one throws JSONException and ends
                                // with 162.
                                appPreferences.putString("fullName", user.getString("fullName"));
                                appPreferences.putString("profileEmail", user.getString("email"));

                                if(user.has("pQScore")) {
                                    appPreferences.putString("pqScore", user.getString("pQScore"));
                                }

                                appPreferences.putString("profileJobTitle", user.getString("businessCardTitle"));


                                appPreferences.putString("firstName", user.getString("firstName"));
                                appPreferences.putString("lastName", user.getString("lastName"));

                                if(user.has("workphone")) {
                                    appPreferences.putString("workPhone", user.getString("workphone"));
                                }

                                if(user.has("homePhone")) {
                                    appPreferences.putString("homePhone", user.getString("homePhone"));
                                }


                                boolean managerAccess = false;
                                if(!user.isNull("managerAccess")) {
                                    managerAccess = user.getBoolean("managerAccess");
                                }
                                // managerAccess is stored as the text "true" or "false", and a
                                // missing value gives "false".
                                appPreferences.putString("managerAccess", Boolean.toString(managerAccess));

                                boolean alternateTeamAvailable = false;
                                if(!user.isNull("alternateTeamAvailable")) {
                                    alternateTeamAvailable = user.getBoolean("alternateTeamAvailable");
                                }

                                // setOrgName(null) runs only when org is missing or null; an org
                                // without displayName leaves the previously set name unchanged.
                                if(!user.isNull("org")) {
                                    JSONObject org = user.getJSONObject("org");
                                    if(!org.isNull("displayName"))
                                        AppshellConfiguration.getInstance().setOrgName(org.getString("displayName"));
                                } else {
                                    AppshellConfiguration.getInstance().setOrgName(null);
                                }

                                // alternateTeamAvailable is written to the func bean before
                                // isAlternateManagerAccess is read from that same bean on the next
                                // lines.
                                AppshellConfiguration.getInstance().getFuncBean().setAlternateTeamAvailable(alternateTeamAvailable);

                                boolean alternateManagerAccess = AppshellConfiguration.getInstance().getFuncBean().isAlternateManagerAccess();
                                appPreferences.putString("alternateManagerAccess", String.valueOf(alternateManagerAccess));


                                // isLoggedIn is stored as text, while isUserLoggedInOnce is a
                                // boolean.
                                appPreferences.putString("isLoggedIn", "true");

                                appPreferences.putBoolean("isUserLoggedInOnce", true);



                                // With terms enabled, the request type depends on the callback's
                                // type: a SamlFormFragment gets 201, and an unlisted type keeps 0.
                                // Without terms, it is 203 when is_saml_enabled is "true", and 0
                                // otherwise.
                                int requestType = 0;

                                if(isTncEnabled) {

                                    if (callback instanceof LoginFragment) {
                                        requestType = 200;
                                    } else if (callback instanceof SamlFormFragment) {
                                        requestType = 201;
                                    } else if (callback instanceof MpinVerifyFragment) {
                                        requestType = 202;
                                    }
                                } else {
                                    if(Boolean.valueOf(AppPreferences.getInstance().getString("is_saml_enabled")))
                                    requestType=203;

                                }




                                Message m = new Message();
                                m.arg1 = 166;
                                m.arg2 = requestType;
                                // Receivers read obj by index: 0 is the terms text, 1 the denial
                                // URL and 2 the terms id.
                                m.obj = new String[]{tou, denialPageUrl, tncId};
                                callback.handleMessage(m);
                                // The return skips the 162 message below, so a successful login
                                // sends only the 166 message.
                                return;
                            }catch(JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }

        // Reached on a JSONException, a missing profile, owner-less profile elements, an empty
        // Person array, or a required user field that failed.
        Message m = new Message();
        m.arg1 = 162;
        callback.handleMessage(m);

    }

    /**
     * Builds a new map on each call. Each value is "id,position", and only the values are used by
     * the landingPage lookup. Every id is distinct, so the match does not depend on HashMap
     * iteration order.
     */
    private HashMap<String, String> getLandingPages() {
        HashMap<String, String> landingPages = new HashMap<>();
        landingPages.put("ACTIVITY", "syslv000000000002274,1");
        landingPages.put("DASHBOARD", "syslv000000000002275,0");
        landingPages.put("MY_TEAM", "syslv000000000002276,2");
        landingPages.put("CATALOG", "syslv000000000002272,3");
        landingPages.put("TOP_PICKS", "syslv000000000002301,5");
        landingPages.put("PEOPLE", "syslv000000000002277,7");
        landingPages.put("GROUPS", "syslv000000000002273,8");
        landingPages.put("WORKSPACES", "syslv000000000002279,9");
        landingPages.put("VIDEO_CHANNEL", "syslv000000000002278,10");
        landingPages.put("DEFAULT WORKSPACE", "syslv000000000002295,4");
        landingPages.put("ADMIN", "syslv000000000002271,11");
        landingPages.put("SKILLS", "syslv000000000002302,6");
        landingPages.put("INDIVIDUAL_WORKSPACE", "syslv000000000002304,12");
        return landingPages;
    }
}
