/*
 * Turns web URLs and notification event ids into in-app navigation for an SPCActivity, and also
 * serves as that activity's WebViewClient and Handler.Callback. Links tapped in the WebView pass
 * through shouldOverrideUrlLoading, which sends intent, tel and mailto links out of the app and
 * hands internal URLs to handleUrl. handleUrl decodes the URL, picks a target type from pathTypes
 * and an id through resolvePathId, and then runs openTarget after a 100 ms delay. Notifications
 * enter through openDeepLink, which maps the event id through eventTypes and calls dispatchTarget.
 * openTarget and dispatchTarget gate each type through isFeatureEnabled, check connectivity for
 * most types, and then either replace a fragment or start a request whose result comes back to
 * handleMessage.
 */
package com.garrinix.spc.page.renderer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrinix.screens.learning.class_detail.ClassDetailFragment;
import com.garrinix.screens.learning.learningList.LearningListHostFragment;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.ContentItem;
import com.garrinix.spc.model.EnrollmentDetail;
import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spc.model.LearningItem;
import com.garrinix.spc.model.OnlineCourseData;
import com.garrinix.spc.model.EnrollmentBean;
import com.garrinix.spc.model.PersonInfo;
import com.garrinix.spc.response.ActivityEntryParser;
import com.garrinix.spc.response.ChannelDetailParser;
import com.garrinix.spc.response.FirstIdResponseHandler;
import com.garrinix.spc.response.IdWithSuffixResponseHandler;
import com.garrinix.spc.response.VideoDetailRequest;
import com.garrinix.spc.response.VideoParser;
import com.garrinix.spc.request.GetActivityMessageRequest;
import com.garrinix.spc.request.OfferingByPartNoRequest;
import com.garrinix.spc.request.OfferingLearnerEnrollmentRequest;
import com.garrinix.spc.request.VideoChannelRequest;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.EnrollmentUtils;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.PageOpenTracker;

import app.api.request.EnrollmentDetailRequest;
import app.api.request.LoadCoursesTask;
import app.impression.adapter.ImpressionDetailFragment;
import app.goal.list.GoalsMasterDetailFragment;
import app.group.detail.GroupDetailFragment;
import app.learning.catalog.CategoryDetailHostFragment;
import app.cert.detail.CurrCertDetailFragment;
import learn.app.feature.course.detail.CourseDetailFragment;
import app.profile.ProfileFragment;
import app.pulse.survey.PulseFragment;
import app.activity.detail.ActivityDetailFragment;
import com.garrinix.spc.model.Item;
import app.opengraph.ImageMessageCallback;
import app.opengraph.VideoListFragment;
import app.pageinfo.workspace.WorkspaceDetailFragment;
import app.workspace.comment.PageDetailFragment;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves a single activity, captured at construction. currentType and currentId hold
 * only the latest target, so when lookups overlap on the same instance, the later one overwrites
 * the values the earlier one will read.
 */
public class DeepLinkWebViewClient extends WebViewClient implements Handler.Callback {
    // URL path fragment -> deep link target type
    private static final HashMap<String, Integer> pathTypes;
    // notification event id -> deep link target type
    private static final HashMap<String, Integer> eventTypes;
    /**
     * Taken from AppshellConfiguration's current activity at construction and never replaced here.
     * The cast requires that activity to be an SPCActivity.
     */
    protected SPCActivity activity;
    /**
     * Id of the offering being resolved. openTarget writes it for types 8 and 9, dispatchTarget
     * for types 21 and 31, and handleMessage's arg1 29 branch also writes it. The lookup branches
     * of handleMessage read it back when results arrive.
     */
    private String currentId;
    /**
     * Target type of the latest handleUrl or openDeepLink call. handleUrl's delayed runnable and
     * handleMessage's enrollment-list branch read it later, so a newer call changes what they act
     * on.
     */
    private int currentType;
    /**
     * Set only by the one-argument constructor.
     */
    protected SmartWebViewFragment listener;
    private AppshellConfiguration session;
    /**
     * Both constructors leave this true. When it is true, external URLs go to openExternalUrl;
     * when it is false, they open in a new SmartWebViewFragment, as internal non-deep-link URLs
     * do.
     */
    private boolean useInternalBrowser;

    static {
        // Keys match by substring containment anywhere in the URL, not by prefix. Several keys
        // share a type: 5 has two paths, 6 has three and 28 has two. Both maps are filled once
        // here, and the code only reads them afterwards.
        HashMap<String, Integer> hashMap = new HashMap<>();
        pathTypes = hashMap;
        hashMap.put("common/resources/resourcedetail/", Integer.valueOf(1));
        pathTypes.put("pages/blogpostdetailview/", Integer.valueOf(2));
        pathTypes.put("pages/pagedetailview/", Integer.valueOf(3));
        pathTypes.put("common/messagehometreeview/", Integer.valueOf(4));
        pathTypes.put("common/groupdetail/", Integer.valueOf(5));
        pathTypes.put("common/profile/basicinfo/", Integer.valueOf(6));
        pathTypes.put("common/ledetail/", Integer.valueOf(7));
        pathTypes.put("groups/groupdetail/", Integer.valueOf(5));
        pathTypes.put("common/profile/profilehome/", Integer.valueOf(6));
        pathTypes.put("common/profilehome/", Integer.valueOf(6));
        pathTypes.put("common/leclassview/", Integer.valueOf(8));
        pathTypes.put("common/registercatalog/", Integer.valueOf(9));
        pathTypes.put("common/channeldetail/", Integer.valueOf(10));
        pathTypes.put("pages/videodetailview/", Integer.valueOf(11));
        pathTypes.put("pages/pagelistview/", Integer.valueOf(12));
        pathTypes.put("common/learningcatalog/", Integer.valueOf(29));
        pathTypes.put("common/categorydetail/", Integer.valueOf(20));
        pathTypes.put("common/learningeventdetail/", Integer.valueOf(23));
        pathTypes.put("common/profile/plans", Integer.valueOf(28));
        pathTypes.put("app/me/plans", Integer.valueOf(28));
        pathTypes.put("goto/pulseWidget", Integer.valueOf(30));
        pathTypes.put("app/lxp/home", Integer.valueOf(32));
        // The event ids map to the same type codes that openTarget and dispatchTarget branch on.
        // Types 21, 22, 24, 25 and 31 appear only in this map, and dispatchTarget handles them
        // before anything reaches openTarget.
        HashMap<String, Integer> hashMap2 = new HashMap<>();
        eventTypes = hashMap2;
        hashMap2.put("nevnt000000000001010", Integer.valueOf(22));
        eventTypes.put("nevnt000000000001004", Integer.valueOf(21));
        eventTypes.put("nevnt000000000001099", Integer.valueOf(22));
        eventTypes.put("nevnt000000000001092", Integer.valueOf(22));
        eventTypes.put("nevnt000000000001090", Integer.valueOf(21));
        eventTypes.put("nevnt000000000001185", Integer.valueOf(22));
        eventTypes.put("nevnt000000000001184", Integer.valueOf(22));
        eventTypes.put("nevnt000000000004418", Integer.valueOf(22));
        eventTypes.put("nevnt000000000004335", Integer.valueOf(22));
        eventTypes.put("nevnt000000000004336", Integer.valueOf(22));
        eventTypes.put("nevnt000000000004337", Integer.valueOf(22));
        eventTypes.put("nevnt000000000004338", Integer.valueOf(22));
        eventTypes.put("nevnt000000000001220", Integer.valueOf(14));
        eventTypes.put("nevnt000000000004028", Integer.valueOf(14));
        eventTypes.put("nevnt000000000004298", Integer.valueOf(14));
        eventTypes.put("nevnt000000000004419", Integer.valueOf(14));
        eventTypes.put("nevnt000000000004381", Integer.valueOf(25));
        eventTypes.put("nevnt000000000004038", Integer.valueOf(15));
        eventTypes.put("nevnt000000000001208", Integer.valueOf(15));
        eventTypes.put("nevnt000000000004302", Integer.valueOf(15));
        eventTypes.put("nevnt000000000004347", Integer.valueOf(7));
        eventTypes.put("nevnt000000000004279", Integer.valueOf(7));
        eventTypes.put("nevnt000000000004277", Integer.valueOf(7));
        eventTypes.put("nevnt000000000004295", Integer.valueOf(7));
        eventTypes.put("nevnt000000000004350", Integer.valueOf(7));
        eventTypes.put("nevnt000000000004420", Integer.valueOf(7));
        eventTypes.put("nevnt000000000004348", Integer.valueOf(7));
        eventTypes.put("nevnt000000000006027", Integer.valueOf(17));
        eventTypes.put("nevnt000000000006029", Integer.valueOf(17));
        eventTypes.put("nevnt000000000006033", Integer.valueOf(17));
        eventTypes.put("nevnt000000000004024", Integer.valueOf(24));
        eventTypes.put("nevnt000000000006008", Integer.valueOf(19));
        eventTypes.put("nevnt000000000006085", Integer.valueOf(26));
        eventTypes.put("nevnt000000000006096", Integer.valueOf(26));
        eventTypes.put("nevnt000000000006146", Integer.valueOf(27));
        eventTypes.put("nevnt000000000006148", Integer.valueOf(30));
        eventTypes.put("nevnt000000000004461", Integer.valueOf(31));
    }

    /**
     * Must run while the current activity is an SPCActivity, because the cast happens here and
     * every later navigation call goes through that instance.
     */
    public DeepLinkWebViewClient() {
        this.activity = (SPCActivity) AppshellConfiguration.getInstance().getCurrentActivity();
        this.session = AppshellConfiguration.getInstance();
        this.useInternalBrowser = true;
    }

    /**
     * Chains to the default constructor first, so activity, session and useInternalBrowser are set
     * before listener.
     */
    public DeepLinkWebViewClient(SmartWebViewFragment mSmartWebViewFragment) {
        this();
        this.listener = mSmartWebViewFragment;
    }

    // ids are five lowercase letters followed by fifteen digits
    private boolean isDeepLinkId(String idText) {
        // The length test only skips the regex for short input. Since matches() must cover the
        // whole string, exactly 20 characters can pass: 21 characters, or any uppercase letter,
        // fail.
        if (idText.length() >= 20) {
            return idText.matches("[a-z]{5}[0-9]{15}");
        }
        return false;
    }

    /**
     * Returns the leading run of ASCII letters, digits and hyphens, stopping at the first other
     * character. For "grp-12?x=1" it returns "grp-12". An empty string, or one starting with '/',
     * gives "". Null in gives null out.
     */
    private String extractToken(String token) {
        if (token == null) {
            return null;
        }
        char[] chars = token.toCharArray();
        int i = 0;
        while (true) {
            if (i >= chars.length) {
                break;
            } else if (!((chars[i] >= 'a' && chars[i] <= 'z') || ((chars[i] >= 'A' && chars[i] <= 'Z') || ((chars[i] >= '0' && chars[i] <= '9') || chars[i] == '-')))) {
                break;
            } else {
                i++;
            }
        }
        return new String(chars, 0, i);
    }

    /**
     * Picks the first pathTypes key contained in urlPath, in the map's iteration order, and cuts
     * the id from the text after that key. lookupPathType walks the same unchanged map in the same
     * order, so both choose the same key and the type matches the id. Returns null when no key
     * matches.
     */
    private String resolvePathId(String urlPath) {
        String key;
        DebugLog.logLong("AnnouncementWebviewClient", "path= " + urlPath);
        String val = null;
        int type = 0;
        Iterator<String> it = pathTypes.keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                key = null;
                break;
            }
            key = it.next();
            if (urlPath.contains(key)) {
                type = pathTypes.get(key).intValue();
                break;
            }
        }
        if (key != null) {
            int index = urlPath.indexOf(key);
            if (index >= 0) {
                // startType is the offset just past the key. For "x/common/groupdetail/ab12?y" the
                // key sits at index 2, so startType is 2 + 19 = 21 and the token is "ab12".
                int startType = key.length() + index;
                String token = extractToken(urlPath.substring(startType));
                // For forum links the first token is a forum id and the wanted id is the next
                // token. One separator character is skipped between them, e.g.
                // "messagehometreeview/forum12/thrd9" gives "thrd9". When nothing follows the
                // forum token, the id is empty.
                if (type == 4 && token.startsWith("forum")) {
                    val = extractToken(urlPath.substring(Math.min(urlPath.length(), startType + token.length() + 1)));
                } else if (type == 8 || type == 7 || type == 9) {
                    // Types 7, 8 and 9 keep the whole remainder, query included, after turning any
                    // "%20" still present into a space. Characters such as spaces, dots or slashes
                    // therefore stay in the id, where extractToken would have stopped at them.
                    String tmpUrl = urlPath.replace("%20", " ");
                    val = tmpUrl.substring(startType);
                } else {
                    val = extractToken(urlPath.substring(startType));
                }
                if (type == 7) {
                    // 63 is the '?' character, so type 7 drops its query and "CRS-1?tab=x" becomes
                    // "CRS-1". A '?' at index 0 is kept, because q must be above 0.
                    int q = val.indexOf(63);
                    if (q > 0) {
                        val = val.substring(0, q);
                    }
                } else if (type == 28) {
                    try {
                        // 47 is the '/' character, so the text from the last slash on is
                        // inspected. If it holds '=', the id becomes the part after the first '='.
                        // For "app/me/plans?view=goals" the segment is "/plans?view=goals" and the
                        // id is "goals". Without '=', the generic token stays, which here is ""
                        // because "?" ends it at once.
                        String lastPathSegment = urlPath.substring(urlPath.lastIndexOf(47));
                        System.out.println(lastPathSegment);
                        if (lastPathSegment.contains("=")) {
                            val = lastPathSegment.split("=")[1];
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return val;
    }

    /**
     * Unknown event ids give 0, which dispatchTarget treats as nothing to open.
     */
    private int lookupEventType(String eventNumber) {
        if (eventTypes.containsKey(eventNumber)) {
            return eventTypes.get(eventNumber).intValue();
        }
        return 0;
    }

    /**
     * Returns the type of the first key contained in urlPath, or 0 when none matches.
     * shouldOverrideUrlLoading reads 0 as "not a deep link".
     */
    private int lookupPathType(String urlPath) {
        for (String key : pathTypes.keySet()) {
            if (urlPath.contains(key)) {
                return pathTypes.get(key).intValue();
            }
        }
        return 0;
    }

    /**
     * Returns the type at once, so the caller knows whether the URL is a deep link, while the
     * navigation itself runs 100 ms later on a Handler bound to the calling thread's Looper. A
     * null URL returns 0 and schedules openTarget(0, null), which only clears the pending deep
     * link.
     */
    public int handleUrl(String aUrl) {
        this.activity.dismissProgress();
        this.currentType = 0;
        String idValue;
        if (aUrl != null) {
            try {
                // Decodes once, and again when the result still holds "%2F", so a doubly encoded
                // slash such as "%252F" ends up as "/". URLDecoder also turns '+' into a space.
                aUrl = URLDecoder.decode(aUrl, "UTF-8");
                if (aUrl.contains("%2F")) {
                    aUrl = URLDecoder.decode(aUrl, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this catch is not
                // expected to run.
                e.printStackTrace();
            }
            this.currentType = lookupPathType(aUrl);
            idValue = resolvePathId(aUrl);
        } else {
            idValue = null;
        }
        final String id = idValue;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // currentType is read from the field when the runnable runs, while id was captured
                // when it was posted. A second handleUrl within the 100 ms therefore changes the
                // type used but not this id.
                DeepLinkWebViewClient.this.openTarget(DeepLinkWebViewClient.this.currentType, id);
            }
        }, 100);
        return this.currentType;
    }

    @Override
    public boolean handleMessage(final Message message) {
        this.activity.handleMessage(message);
        int arg1 = message.arg1;
        if (arg1 == 175) {
            // Searches the enrollment list in obj for currentId; 176 is the value openTarget's
            // type 9 branch passes to LoadCoursesTask. For type 8 a match opens the class detail.
            // For type 9 a match opens the course detail instead when registration is closed.
            if (message.arg2 == 176) {
                EnrollmentBean onlineCourseData = EnrollmentUtils.findByRegId(this.currentId, (List) message.obj);
                if (onlineCourseData != null) {
                    int i = this.currentType;
                    if (i == 8) {
                        FragmentUtilsKt.replaceInContainerWithBackStack(this.activity.getNavigationFragmentManager(), ClassDetailFragment.Companion.newInstance(onlineCourseData.toString(), false, false, null, false));
                    } else if (i == 9) {
                        if (onlineCourseData.isRegistrationClosed()) {
                            FragmentUtilsKt.replaceInContainerWithBackStack(this.activity.getNavigationFragmentManager(), CourseDetailFragment.Companion.newInstance(this.currentId, (short) 330, AppResources.getResources().getString(R.string.res_notAvailable), false));
                        } else {
                            FragmentUtilsKt.replaceInContainerWithBackStack(this.activity.getNavigationFragmentManager(), ClassDetailFragment.Companion.newInstance(onlineCourseData.toString(), false, false, null, false));
                        }
                    }
                } else {
                    // With no match, the course detail for currentId opens, using a different
                    // short code for type 9 than for type 8; any other type opens nothing.
                    int i2 = this.currentType;
                    if (i2 == 9) {
                        FragmentUtilsKt.replaceInContainerWithBackStack(this.activity.getNavigationFragmentManager(), CourseDetailFragment.Companion.newInstance(this.currentId, (short) 152, AppResources.getResources().getString(R.string.res_notAvailable), false));
                    } else if (i2 == 8) {
                        FragmentUtilsKt.replaceInContainerWithBackStack(this.activity.getNavigationFragmentManager(), CourseDetailFragment.Companion.newInstance(this.currentId, (short) 29, AppResources.getResources().getString(R.string.res_notAvailable), false));
                    }
                }
            }
        } else if (arg1 == 349) {
            // obj must be a "regId;suffix" string: "R1;S1" gives regId "R1" and suffix "S1", and
            // with no text after a ';', reading params[1] throws. dispatchTarget's type 31 branch
            // passes 349 and its regId to IdWithSuffixResponseHandler. An empty regId skips all of
            // this branch.
            String[] params = ((String) message.obj).split(";");
            final String regId = params[0];
            final String suffix = params[1];
            if (!regId.equals("")) {
                this.session.findEnrollmentByRegId(regId);
                // The detail request and parsing run on the thread that delivered the message, and
                // only the fragment change is posted to the UI thread. If parsing fails, no
                // enrollment detail is stored.
                String response = new EnrollmentDetailRequest(regId, true).processResponse2();
                JSONObject jsob = null;
                try {
                    jsob = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsob != null) {
                    EnrollmentDetail enrollmentDetail = new EnrollmentDetail(jsob);
                    AppshellConfiguration.getInstance().setEnrollmentDetail(enrollmentDetail);
                }
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        DeepLinkWebViewClient.this.activity.showProgress(DeepLinkWebViewClient.this.activity.getResources().getString(R.string.res_fetchingDetails));
                        FragmentUtilsKt.replaceInContainerWithBackStack(DeepLinkWebViewClient.this.activity.getNavigationFragmentManager(), ClassDetailFragment.Companion.newInstanceForRegistration(regId, true, suffix, false, true));
                    }
                });
            }
            return false;
        } else if (arg1 == 105) {
            // The whole branch runs on the UI thread. For a non-empty reg id, a cached enrollment
            // from session opens the class detail directly; otherwise progress is shown and the
            // registration-based class detail opens for the id.
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    final String regId = (String) message.obj;
                    if (!regId.equals("")) {
                        ClassDetailFragment listFragment;
                        EnrollmentDetail oc = DeepLinkWebViewClient.this.session.findEnrollmentByRegId(regId);
                        if (oc != null) {
                            DeepLinkWebViewClient.this.activity.dismissProgress();
                            listFragment = ClassDetailFragment.Companion.newInstance(oc.toString(), false, false, null, false);
                        } else {
                            DeepLinkWebViewClient.this.activity.showProgress(DeepLinkWebViewClient.this.activity.getResources().getString(R.string.res_fetchingDetails));
                            listFragment = ClassDetailFragment.Companion.newInstanceForRegistration(regId, false, null, false, true);
                        }
                        FragmentUtilsKt.replaceInContainerWithBackStack(DeepLinkWebViewClient.this.activity.getNavigationFragmentManager(), listFragment);
                        return;
                    }
                    // An empty reg id opens the course detail for currentId instead, with the
                    // short code chosen by the session's registration-flow flag.
                    DeepLinkWebViewClient.this.activity.showProgress(DeepLinkWebViewClient.this.activity.getResources().getString(R.string.res_loading));
                    CourseDetailFragment fragment;
                    if (DeepLinkWebViewClient.this.session.isRegistrationFlow()) {
                        DebugLog.logLong("AnnouncementWebviewClient", "Registration deep link flow, No regid");
                        fragment = CourseDetailFragment.Companion.newInstance(DeepLinkWebViewClient.this.currentId, (short) 152, AppResources.getResources().getString(R.string.res_notAvailable), false);
                    } else {
                        DebugLog.logLong("AnnouncementWebviewClient", "Class detail deep link flow, No regid");
                        fragment = CourseDetailFragment.Companion.newInstance(DeepLinkWebViewClient.this.currentId, (short) 29, AppResources.getResources().getString(R.string.res_notAvailable), false);
                    }
                    FragmentUtilsKt.replaceInContainerWithBackStack(DeepLinkWebViewClient.this.activity.getNavigationFragmentManager(), fragment);
                }
            });
        } else if (arg1 == 29) {
            // obj holds an id that replaces currentId before openTarget runs again as type 9 or 8,
            // chosen by the registration-flow flag. If the new id matches isDeepLinkId, that
            // second pass takes the id-based request instead of the part-number request.
            this.currentId = (String) message.obj;
            if (this.session.isRegistrationFlow()) {
                openTarget(9, this.currentId);
            } else {
                openTarget(8, this.currentId);
            }
        } else if (arg1 == 55) {
            try {
                // obj is a JSON string whose "errorMessage" value is shown; a parse failure or a
                // missing key is only logged.
                this.activity.showMessage(new JSONObject((String) message.obj).getString("errorMessage"));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        } else if (arg1 == 1) {
            // obj is the Item to open. The feature check runs on the calling thread, and only the
            // fragment change is posted to the UI thread. Phone layouts replace the container with
            // a back stack entry, while other layouts add the fragment to the container.
            final Item item = (Item) message.obj;
            String itemType = "";
            // A missing item or object leaves the type as "". That matches no case in
            // checkFeatureAllowed, so the item is allowed.
            if (!(item == null || item.getAssignee() == null || item.getAssignee().getDisplayType() == null)) {
                itemType = item.getAssignee().getDisplayType();
            }
            if (!checkFeatureAllowed(itemType)) {
                return false;
            }
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    DeepLinkWebViewClient.this.activity.dismissProgress();
                    ActivityDetailFragment fragment = ActivityDetailFragment.newInstance(item);
                    if (AppshellConfiguration.getInstance().isPhoneLayout()) {
                        FragmentUtilsKt.replaceInContainerWithBackStack(DeepLinkWebViewClient.this.activity.getNavigationFragmentManager(), fragment);
                    } else {
                        FragmentUtilsKt.addFragmentToContainer(DeepLinkWebViewClient.this.activity.getNavigationFragmentManager(), fragment);
                    }
                }
            });
            return false;
        }
        return false;
    }

    /**
     * Maps an item's display type to a feature flag. VIDEOCONTENT, IDEA and ISSUE each have their
     * own flag, FILE and URL both use the resources flag, and any other text, "" included, is
     * allowed. A denied type also shows the not-supported dialog, so callers only need to stop.
     */
    private boolean checkFeatureAllowed(String itemType) {
        boolean isAllowed = true;
        FeatureFlags func = AppshellConfiguration.getInstance().getFuncBean();
        // c starts at a value no case uses. Each case compares the hash code first and then
        // confirms with equals, so a different string with the same hash still leaves c unchanged
        // and is allowed.
        char c = 65535;
        switch (itemType.hashCode()) {
            case 69972153:
                if (itemType.equals("ISSUE")) {
                    c = 2;
                    break;
                }
                break;
            case 2242295:
                if (itemType.equals("IDEA")) {
                    c = 1;
                    break;
                }
                break;
            case 2157948:
                if (itemType.equals("FILE")) {
                    c = 3;
                    break;
                }
                break;
            case 84303:
                if (itemType.equals("URL")) {
                    c = 4;
                    break;
                }
                break;
            case 1457002398:
                if (itemType.equals("VIDEOCONTENT")) {
                    c = 0;
                    break;
                }
                break;
        }
        if (c == 0) {
            isAllowed = func.isVideoContentEnabled();
        } else if (c == 1) {
            isAllowed = func.isIdeasEnabled();
        } else if (c == 2) {
            isAllowed = func.isIssuesEnabled();
        } else if (c == 3) {
            isAllowed = func.isResourcesEnabled();
        } else if (c == 4) {
            isAllowed = func.isResourcesEnabled();
        }
        if (!isAllowed) {
            this.activity.showMessageDialog(this.activity.getString(R.string.res_featureNotSupported));
        }
        return isAllowed;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The loading header shows only while a
        // page loads.
        setLoadingVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Shown before super runs; onPageFinished hides it again. Both calls go through
        // setLoadingVisibility, which acts only when the activity has the
        // lytAnnouncementParentTablet view.
        setLoadingVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Logging only; super keeps the default handling for a failed resource load.
        super.onReceivedError(view, request, error);
        DebugLog.logLong("AnnouncementWebviewClient", "super.onReceivedError = " + error.getDescription());
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // The default implementation cancels the auth request, so this override adds only a log
        // line.
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
        DebugLog.logLong("AnnouncementWebviewClient", "onReceivedHttpAuthRequest baseActivity = " + host + " -- realm = " + realm);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Logging only. errorResponse gives the server's reason phrase for the failed request.
        DebugLog.logLong("AnnouncementWebviewClient", "super.onReceivedHttpError = " + errorResponse.getReasonPhrase());
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        super.onReceivedLoginRequest(view, realm, account, args);
        DebugLog.logLong("AnnouncementWebviewClient", "onReceivedLoginRequest account = " + account + "-- realm = " + realm);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default implementation cancels the load on any certificate error; this override adds
        // only a log line.
        super.onReceivedSslError(view, handler, error);
        DebugLog.logLong("AnnouncementWebviewClient", "super.onReceivedSslError = " + error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        if (url.startsWith("intent://")) {
            try {
                Context context = view.getContext().getApplicationContext();
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                // startActivity is called on the
                // application context, not an Activity, so the launch needs this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String packageName = intent.getPackage();
                if (intent == null) {
                    return false;
                }
                view.stopLoading();
                // 0x10000 is PackageManager.MATCH_DEFAULT_ONLY. When no activity resolves,
                // openPlayStore gets the intent's package, which is null if the URL named none.
                if (context.getPackageManager().resolveActivity(intent, 0x10000) != null) {
                    context.startActivity(intent);
                } else {
                    this.activity.openPlayStore(packageName);
                }
                return true;
            } catch (URISyntaxException e) {
                Log.e("SmartWebviewClient", "Can't resolve intent://", e);
                return false;
            }
        } else if (url.startsWith("tel:")) {
            // tel: is matched case-sensitively and mailto: in any case; the activity handles both
            // and the click is consumed.
            this.activity.dialPhone(url);
            return true;
        } else if (url.toLowerCase().startsWith("mailto:")) {
            this.activity.sendEmail(url);
            return true;
        } else if (PageOpenTracker.getInstance().isAlreadyOpen(url)) {
            return true;
        } else {
            // Because of the && short-circuit, handleUrl runs only for internal URLs, and a
            // nonzero type means navigation is already scheduled. Internal non-deep-link URLs, and
            // external ones when useInternalBrowser is false, open in a new SmartWebViewFragment;
            // other external ones go to openExternalUrl.
            boolean isExternal = AppshellConfiguration.getInstance().isExternalUrl(url);
            if (!isExternal && handleUrl(url) != 0) {
                return true;
            }
            if (!isExternal || !this.useInternalBrowser) {
                FragmentUtilsKt.replaceInContainerWithBackStack(this.activity.getNavigationFragmentManager(), SmartWebViewFragment.newInstance(1, url, ""));
            } else {
                AppshellConfiguration.getInstance().openExternalUrl(url);
            }
            return true;
        }
    }

    /**
     * Expects at least three values: the notification event id, the target id (passed on as event)
     * and a reg id; fewer throws ArrayIndexOutOfBoundsException. The type is stored in currentType
     * before dispatch, so later message handling sees it.
     */
    public void openDeepLink(String... deepLink) {
        int eventType = lookupEventType(deepLink[0]);
        this.currentType = eventType;
        dispatchTarget(eventType, deepLink[1], deepLink[2]);
    }

    /**
     * Older form of onReceivedError, with the same log-only handling as the request-based form.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        DebugLog.logLong("AnnouncementWebviewClient", "onReceivedError description = " + description);
    }

    /**
     * Handles notification-only types itself and passes the rest to openTarget; type 0 does
     * nothing. Type 25 skips the check here because isFeatureSupported has no case for it and
     * would reject it. It becomes 7 for COURSE or 14 for CERTIFICATION, which openTarget then
     * checks.
     */
    private void dispatchTarget(int type, String event, String regId) {
        if (type != 0) {
            if (type == 25 || isFeatureEnabled(type, event)) {
                if (type == 22) {
                    FragmentUtilsKt.replaceInContainerWithBackStack(this.activity.getNavigationFragmentManager(), ClassDetailFragment.Companion.newInstanceForRegistration(regId, false, null, false, false));
                } else if (type == 21) {
                    // Types 21 and 31 both start an enrollment lookup, using event as the offering
                    // id together with the stored userId. Type 21 reports through
                    // FirstIdResponseHandler, and type 31 through IdWithSuffixResponseHandler with
                    // 349 and regId.
                    this.currentId = event;
                    this.session.setOfferingLookup(true);
                    this.activity.showProgressMessage(this.activity.getResources().getString(R.string.res_loading), 100);
                    new OfferingLearnerEnrollmentRequest(this.currentId, AppPreferences.getInstance().getString("userId"), new FirstIdResponseHandler(this));
                } else if (type == 25) {
                    // Any other learning item type leaves the value at 25, so openTarget fails the
                    // feature check and shows the not-supported dialog; a null type opens nothing.
                    String type2 = AppshellConfiguration.getInstance().getLearningItemType(event);
                    if (type2 != null) {
                        if (type2.equals("COURSE")) {
                            type = 7;
                        } else if (type2.equals("CERTIFICATION")) {
                            type = 14;
                        }
                        openTarget(type, event);
                    }
                } else if (type == 24) {
                    // Evaluations replace the container with the learning list under the
                    // "learning" tag, filtered to "Evaluations" for the stored user.
                    FragmentUtilsKt.replaceFragmentWithTag(R.id.container, "learning", this.activity.getNavigationFragmentManager(), LearningListHostFragment.newInstance(AppPreferences.getInstance().getString("userId"), AppPreferences.getInstance().getString("username"), true, "Evaluations"));
                } else if (type == 31) {
                    this.currentId = event;
                    this.session.setOfferingLookup(true);
                    this.activity.showProgressMessage(this.activity.getResources().getString(R.string.res_loading), 100);
                    new OfferingLearnerEnrollmentRequest(this.currentId, AppPreferences.getInstance().getString("userId"), new IdWithSuffixResponseHandler(this, 349, regId));
                } else {
                    openTarget(type, event);
                }
            }
        }
    }

    /**
     * Clears the pending deep link first, even for type 0. It then checks the feature flag and,
     * for most types, connectivity before opening anything. Offline targets show the
     * launch-offline dialog and call handleOfflineLaunch, except type 20, which only shows the
     * dialog. Types 8 and 9 only start a lookup, and their screen opens later from handleMessage.
     */
    private void openTarget(int currentType2, String id) {
        AppshellConfiguration.getInstance().clearPendingDeepLink();
        if (currentType2 != 0) {
            if (currentType2 == 23) {
                // Learning event ids are retyped by prefix: "crtfy" becomes 14 and "curra" becomes
                // 15. Any other id keeps 23, which isFeatureSupported rejects.
                if (id.startsWith("crtfy")) {
                    currentType2 = 14;
                } else if (id.startsWith("curra")) {
                    currentType2 = 15;
                }
            }
            if (isFeatureEnabled(currentType2, id)) {
                if (currentType2 == 29) {
                    this.activity.navigateToMenuItem(4);
                } else if (currentType2 == 28) {
                    // The plans id from resolvePathId picks the screen. "goals" opens goals for
                    // the stored userId, "learning" opens the learning list, and any other id
                    // opens navigation menu item 2.
                    char c = 65535;
                    switch (id.hashCode()) {
                        case 98526144:
                            if (id.equals("goals")) {
                                c = 0;
                                break;
                            }
                            break;
                        case 1574204190:
                            if (id.equals("learning")) {
                                c = 1;
                                break;
                            }
                            break;
                    }
                    if (c == 0) {
                        this.activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
                        FragmentUtilsKt.replaceInContainerWithBackStack(this.activity.getNavigationFragmentManager(), GoalsMasterDetailFragment.newInstance("None", AppPreferences.getInstance().getString("userId")));
                    } else if (c != 1) {
                        this.activity.navigateToMenuItem(2);
                    } else {
                        FragmentUtilsKt.replaceFragmentWithTag(R.id.container, "learning", this.activity.getNavigationFragmentManager(), LearningListHostFragment.newInstance(AppPreferences.getInstance().getString("userId"), AppPreferences.getInstance().getString("username"), true, "None"));
                    }
                } else if (currentType2 == 5) {
                    if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                        this.activity.showMessageDialog(this.activity.getString(R.string.res_launchUrlOffline));
                        AppshellConfiguration.getInstance().handleOfflineLaunch();
                        return;
                    }
                    // Groups need only the id, wrapped in a fresh LearningItem as its key for
                    // openDetailPage; profiles do the same with a PersonInfo below.
                    LearningItem oGroup = new LearningItem();
                    oGroup.setKey(id);
                    openDetailPage(oGroup);
                } else if (currentType2 == 6) {
                    if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                        this.activity.showMessageDialog(this.activity.getString(R.string.res_launchUrlOffline));
                        AppshellConfiguration.getInstance().handleOfflineLaunch();
                        return;
                    }
                    PersonInfo oPerson = new PersonInfo();
                    oPerson.setId(id);
                    openCatalogItem(oPerson);
                } else if (currentType2 == 7) {
                    if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                        this.activity.showMessageDialog(this.activity.getString(R.string.res_launchUrlOffline));
                        AppshellConfiguration.getInstance().handleOfflineLaunch();
                        return;
                    }
                    // Course links clear the offering-lookup and registration flags and set
                    // visitor course search before the course detail opens, so flags left by an
                    // earlier class or registration link are reset.
                    this.session.setOfferingLookup(false);
                    this.session.setRegistrationFlow(false);
                    this.session.setVisitorCourseSearch(true);
                    FragmentUtilsKt.replaceInContainerWithBackStack(this.activity.getNavigationFragmentManager(), CourseDetailFragment.Companion.newInstance(id, (short) 99, AppResources.getResources().getString(R.string.res_notAvailable), false));
                } else if (currentType2 == 8) {
                    if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                        this.activity.showMessageDialog(this.activity.getString(R.string.res_launchUrlOffline));
                        AppshellConfiguration.getInstance().handleOfflineLaunch();
                        return;
                    }
                    // Class links store the id and flags for handleMessage. When the id matches
                    // isDeepLinkId they look up the learner's enrollment; otherwise they look up
                    // the offering by part number. Both requests get this client as their callback
                    // target.
                    this.currentId = id;
                    this.session.setOfferingLookup(true);
                    this.session.setRegistrationFlow(false);
                    this.activity.showProgress(this.activity.getResources().getString(R.string.res_loading));
                    if (isDeepLinkId(this.currentId)) {
                        new OfferingLearnerEnrollmentRequest(this.currentId, AppPreferences.getInstance().getString("userId"), new FirstIdResponseHandler(this));
                    } else {
                        new OfferingByPartNoRequest(this.currentId, this);
                    }
                } else if (currentType2 == 9) {
                    // Registration links also record the id as the pending offering. The 176
                    // passed to LoadCoursesTask is the arg2 value that handleMessage's
                    // enrollment-list branch tests, and ids that don't match the pattern use the
                    // part-number request, as type 8 does.
                    this.activity.showProgressMessage(this.activity.getString(R.string.res_loading), 100);
                    this.currentId = id;
                    this.session.setOfferingLookup(false);
                    this.session.setRegistrationFlow(true);
                    this.session.setPendingOfferingId(this.currentId);
                    if (isDeepLinkId(this.currentId)) {
                        new LoadCoursesTask(this, (short) 176).execute(new String[]{null});
                    } else {
                        new OfferingByPartNoRequest(this.currentId, this);
                    }
                } else if (currentType2 == 10) {
                    if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                        this.activity.showMessageDialog(this.activity.getString(R.string.res_launchUrlOffline));
                        AppshellConfiguration.getInstance().handleOfflineLaunch();
                        return;
                    }
                    this.activity.showProgressMessage(this.activity.getString(R.string.res_loading), 100);
                    DebugLog.logLong("AnnouncementWebviewClient", "video channel page notification/deeplink");
                    if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                        this.activity.showMessageDialog(this.activity.getString(R.string.res_launchUrlOffline));
                        AppshellConfiguration.getInstance().handleOfflineLaunch();
                        return;
                    }
                    // Starts the channel detail request, whose parser reports to an
                    // ImageMessageCallback for the activity, then clears VideoListFragment's
                    // cache.
                    new VideoChannelRequest(id, new ChannelDetailParser(new ImageMessageCallback(this.activity)));
                    VideoListFragment.clearCache();
                } else if (currentType2 == 11) {
                    if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                        this.activity.showMessageDialog(this.activity.getString(R.string.res_launchUrlOffline));
                        AppshellConfiguration.getInstance().handleOfflineLaunch();
                        return;
                    }
                    this.activity.showProgressMessage(this.activity.getString(R.string.res_loading), 100);
                    openVideoChannelDetail(id);
                } else if (currentType2 == 12) {
                    DebugLog.logLong("AnnouncementWebviewClient", "Re-directing to Workspace detail");
                    if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                        this.activity.showMessageDialog(this.activity.getString(R.string.res_launchUrlOffline));
                        AppshellConfiguration.getInstance().handleOfflineLaunch();
                        return;
                    }
                    FragmentUtilsKt.replaceInContainerWithBackStack(this.activity.getNavigationFragmentManager(), WorkspaceDetailFragment.newInstance(id, true));
                } else if (currentType2 == 3) {
                    DebugLog.logLong("AnnouncementWebviewClient", "Re-directing to Workspace Page detail");
                    if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                        this.activity.showMessageDialog(this.activity.getString(R.string.res_launchUrlOffline));
                        AppshellConfiguration.getInstance().handleOfflineLaunch();
                        return;
                    }
                    FragmentUtilsKt.replaceInContainerWithBackStack(this.activity.getNavigationFragmentManager(), PageDetailFragment.newInstance(id));
                } else if (currentType2 == 14) {
                    // Types 14 and 15 both open CurrCertDetailFragment through the helpers below,
                    // which differ only in one boolean argument.
                    openCertificationNotification(id);
                } else if (currentType2 == 15) {
                    openCurrentNotification(id);
                } else {
                    // When online, type 18 opens notifications, type 19 passes the id to
                    // verifyPassword and type 17 passes it to showErrorDialog.
                    if (currentType2 == 18) {
                        if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                            this.activity.openNotifications(true);
                        } else {
                            this.activity.showMessageDialog(this.activity.getString(R.string.res_launchUrlOffline));
                            AppshellConfiguration.getInstance().handleOfflineLaunch();
                            return;
                        }
                    } else if (currentType2 == 19) {
                        if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                            this.activity.verifyPassword(id);
                        } else {
                            this.activity.showMessageDialog(this.activity.getString(R.string.res_launchUrlOffline));
                            AppshellConfiguration.getInstance().handleOfflineLaunch();
                            return;
                        }
                    } else if (currentType2 == 17) {
                        if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                            this.activity.showErrorDialog(id);
                        } else {
                            this.activity.showMessageDialog(this.activity.getString(R.string.res_launchUrlOffline));
                            AppshellConfiguration.getInstance().handleOfflineLaunch();
                            return;
                        }
                    } else if (currentType2 == 20) {
                        if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                            // Category detail opens with an empty first argument and the id as the
                            // second.
                            FragmentUtilsKt.replaceInContainerWithBackStack(this.activity.getNavigationFragmentManager(), CategoryDetailHostFragment.newInstance("", id));
                        } else {
                            this.activity.showMessageDialog(this.activity.getString(R.string.res_launchUrlOffline));
                            return;
                        }
                    } else if (currentType2 != 26 && currentType2 != 27) {
                        if (currentType2 == 30) {
                            // Phone layouts push Pulse with a back stack entry; other layouts call
                            // show() on it under a tag.
                            PulseFragment pulse = PulseFragment.newInstance();
                            if (AppshellConfiguration.getInstance().isPhoneLayout()) {
                                FragmentUtilsKt.replaceInContainerWithBackStack(this.activity.getNavigationFragmentManager(), pulse);
                            } else {
                                pulse.show(this.activity.getNavigationFragmentManager(), "Saba Pulse");
                            }
                        } else if (currentType2 == 32) {
                            if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                                this.activity.navigateToMenuItem(23);
                                return;
                            }
                            this.activity.showMessageDialog(this.activity.getString(R.string.res_launchUrlOffline));
                            AppshellConfiguration.getInstance().handleOfflineLaunch();
                            return;
                        } else if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                            this.activity.showProgressMessage(this.activity.getString(R.string.res_loading), 100);
                            if (id == null || !id.contains("undef")) {
                                new GetActivityMessageRequest(id, new ActivityEntryParser(this, true));
                                return;
                            } else {
                                openVideoChannelDetail(id);
                                return;
                            }
                        } else {
                            this.activity.showMessageDialog(this.activity.getString(R.string.res_launchUrlOffline));
                            AppshellConfiguration.getInstance().handleOfflineLaunch();
                            return;
                        }
                    } else if (AppshellConfiguration.getInstance().isPhoneLayout()) {
                        FragmentUtilsKt.replaceInContainerWithBackStack(this.activity.getNavigationFragmentManager(), ImpressionDetailFragment.newInstance((short) 0, true, id));
                    } else {
                        this.activity.findViewById(R.id.fullScreen).setVisibility(View.VISIBLE);
                        FragmentUtilsKt.addFragment(R.id.fullScreen, this.activity.getNavigationFragmentManager(), ImpressionDetailFragment.newInstance((short) 0, true, id), null);
                    }
                }
            }
        }
    }

    /**
     * For type 28 the id decides: "goals" needs the goals flag, "learning" needs the learning
     * flag, and other ids are allowed. Every other type defers to isFeatureSupported. A false
     * result also shows the not-supported dialog, and since dispatchTarget stops on false, a type
     * it forwards shows that dialog at most once.
     */
    private boolean isFeatureEnabled(int type, String id) {
        boolean isFeatureEnabled;
        if (type == 28) {
            FeatureFlags func = AppshellConfiguration.getInstance().getFuncBean();
            char c = 65535;
            int hashCode = id.hashCode();
            if (hashCode != 98526144) {
                if (hashCode == 1574204190 && id.equals("learning")) {
                    c = 1;
                }
            } else if (id.equals("goals")) {
                c = 0;
            }
            if (c == 0) {
                isFeatureEnabled = func.isGoalsEnabled();
            } else if (c != 1) {
                isFeatureEnabled = true;
            } else {
                isFeatureEnabled = func.isLearningEnabled();
            }
        } else if (!isFeatureSupported(type)) {
            isFeatureEnabled = false;
        } else {
            isFeatureEnabled = true;
        }
        if (!isFeatureEnabled) {
            this.activity.showMessageDialog(this.activity.getString(R.string.res_featureNotSupported));
        }
        return isFeatureEnabled;
    }

    /**
     * Maps each type code to one feature flag. Types with no case, such as 0, 18, 23 and 25,
     * return false. Type 28 is always true here because isFeatureEnabled decides it by id, and
     * type 32 needs either LXP flag.
     */
    private boolean isFeatureSupported(int type) {
        FeatureFlags func = AppshellConfiguration.getInstance().getFuncBean();
        boolean isFeatureSupported;
        switch (type) {
            case 1:
                isFeatureSupported = func.isResourcesEnabled();
                break;
            case 2:
                isFeatureSupported = func.isBlogsEnabled();
                break;
            case 3:
                isFeatureSupported = func.isWorkspacesEnabled();
                break;
            case 4:
                isFeatureSupported = func.isForumsEnabled();
                break;
            case 5:
                isFeatureSupported = func.isGroupsEnabled();
                break;
            case 6:
                isFeatureSupported = func.isResourcesEnabled();
                break;
            case 7:
                isFeatureSupported = func.isLearningEnabled();
                break;
            case 8:
                isFeatureSupported = func.isLearningEnabled();
                break;
            case 9:
                isFeatureSupported = func.isLearningEnabled();
                break;
            case 10:
                isFeatureSupported = func.isVideoChannelsEnabled();
                break;
            case 11:
                isFeatureSupported = func.isVideoChannelsEnabled();
                break;
            case 12:
                isFeatureSupported = func.isWorkspacesEnabled();
                break;
            case 14:
                isFeatureSupported = func.isCertificationsEnabled();
                break;
            case 15:
                isFeatureSupported = func.isCurriculaEnabled();
                break;
            case 17:
                isFeatureSupported = func.isFeedbackEnabled();
                break;
            case 19:
                isFeatureSupported = func.isGoalsEnabled();
                break;
            case 20:
                isFeatureSupported = func.isCatalogEnabled();
                break;
            case 21:
                isFeatureSupported = func.isLearningEnabled();
                break;
            case 22:
                isFeatureSupported = func.isLearningEnabled();
                break;
            case 24:
                isFeatureSupported = func.isEvaluationsEnabled();
                break;
            case 26:
            case 27:
                isFeatureSupported = func.isImpressionsEnabled();
                break;
            case 28:
                isFeatureSupported = true;
                break;
            case 29:
                isFeatureSupported = func.isLearningCatalogEnabled();
                break;
            case 30:
                isFeatureSupported = func.isPulseEnabled();
                break;
            case 31:
                isFeatureSupported = func.isLearningEnabled();
                break;
            case 32:
                if (!func.isLxpEnabled() && !func.isLxpHomeEnabled()) {
                    isFeatureSupported = false;
                    break;
                } else {
                    isFeatureSupported = true;
                    break;
                }
            default:
                isFeatureSupported = false;
                break;
        }
        return isFeatureSupported;
    }

    private void openDetailPage(LearningItem group) {
        // Opens the group detail for a LearningItem whose key holds the group id.
        FragmentUtilsKt.replaceInContainerWithBackStack(this.activity.getNavigationFragmentManager(), GroupDetailFragment.newInstance(group));
    }

    private void openCatalogItem(PersonInfo person) {
        // Opens the profile for the person's id, passing false as the second argument.
        FragmentUtilsKt.replaceInContainerWithBackStack(this.activity.getNavigationFragmentManager(), ProfileFragment.newInstance(person.getId(), false));
    }

    /**
     * Has its own connectivity check, so callers can use it directly. It starts the video detail
     * request with a VideoParser that reports to the activity's ImageMessageCallback, then clears
     * VideoListFragment's cache.
     */
    private void openVideoChannelDetail(String id) {
        DebugLog.logLong("AnnouncementWebviewClient", "Video channel detail page notification/deeplink");
        if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
            this.activity.showMessageDialog(this.activity.getString(R.string.res_launchUrlOffline));
            AppshellConfiguration.getInstance().handleOfflineLaunch();
            return;
        }
        new VideoDetailRequest(id, new VideoParser(new ImageMessageCallback(this.activity), true));
        VideoListFragment.clearCache();
    }

    /**
     * Opens the detail fragment for the stored userId with the fourth argument true, after a
     * connectivity check and a loading message.
     */
    private void openCurrentNotification(String currentPk) {
        DebugLog.logLong("AnnouncementWebviewClient", "Curr notification/deeplink");
        if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
            this.activity.showMessageDialog(this.activity.getString(R.string.res_launchUrlOffline));
            AppshellConfiguration.getInstance().handleOfflineLaunch();
            return;
        }
        this.activity.showProgressMessage(this.activity.getString(R.string.res_loading), 100);
        CurrCertDetailFragment currentDetailFragment = CurrCertDetailFragment.Companion.newInstance(currentPk, AppPreferences.getInstance().getString("userId"), false, true, null, false);
        FragmentUtilsKt.replaceInContainerWithBackStack(this.activity.getNavigationFragmentManager(), currentDetailFragment);
    }

    /**
     * Same steps as openCurrentNotification, but with the fourth fragment argument false.
     */
    private void openCertificationNotification(String certificationPK) {
        DebugLog.logLong("AnnouncementWebviewClient", "Cert notification/deeplink");
        if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
            this.activity.showMessageDialog(this.activity.getString(R.string.res_launchUrlOffline));
            AppshellConfiguration.getInstance().handleOfflineLaunch();
            return;
        }
        this.activity.showProgressMessage(this.activity.getString(R.string.res_loading), 100);
        CurrCertDetailFragment certDetailFragment = CurrCertDetailFragment.Companion.newInstance(certificationPK, AppPreferences.getInstance().getString("userId"), false, false, null, false);
        FragmentUtilsKt.replaceInContainerWithBackStack(this.activity.getNavigationFragmentManager(), certDetailFragment);
    }

    /**
     * The work is posted to the UI thread and does nothing unless the activity has the
     * lytAnnouncementParentTablet view. Each call reloads the loading GIF from the app assets into
     * annHeaderView, with the stored "server" preference as the base URL, and then applies the
     * given visibility.
     */
    private void setLoadingVisibility(final int visibility) {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                ViewGroup view = (ViewGroup) DeepLinkWebViewClient.this.activity.findViewById(R.id.lytAnnouncementParentTablet);
                if (view != null) {
                    WebView headerView = (WebView) view.findViewById(R.id.annHeaderView);
                    // -1 is the ARGB int for opaque white.
                    headerView.setBackgroundColor(-1);
                    headerView.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), String.format("<html><body style=\"text-align: center; background-color: " + null + "; vertical-align: middle;\"><img src = \"%s\" /></body></html>", new Object[]{"file:///android_asset/activity_loading.gif"}), "text/html", "UTF-8", "");
                    headerView.setVisibility(visibility);
                }
            }
        });
    }
}
