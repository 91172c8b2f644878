/*
 * Drives lesson playback against the content server: it resolves table-of-contents, launch and
 * manifest URLs, reports player lifecycle events, marks lessons completed in the local tracking
 * database, triggers result synchronization and signs off assignments. Most instance operations
 * run on a new thread and report an integer result code, or a Message, to the Handler.Callback
 * given at construction through onResult. Launch and exit share state through the PlayerSession
 * singleton: launch stores the start time and last launch URL, and exit later reads them to
 * compute time spent and to pick the event parameter. A successful online signOff switches
 * onResult into parsing a JSON server reply.
 */
package app.content.download;

import android.os.Handler;
import android.os.Message;

import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.anywhere.player.model.CMIEntry;
import com.garrinix.anywhere.player.model.CMIExit;
import com.garrinix.anywhere.player.model.LessonStatus;
import com.garrinix.mdm.BaseDao;
import com.garrinix.mdm.DaoProvider;
import com.garrinix.model.CMIRegistration;
import com.garrinix.model.CMISession;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.ContentInfo;
import com.garrinix.spc.model.CourseItem;
import com.garrinix.spc.model.EnrollmentDetail;
import com.garrinix.spc.request.SiteConfigRequest;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.EnrollmentUtils;

import app.api.request.CdnLaunchRequest;
import app.api.request.ContentItemsRequest;
import app.api.request.EnrollmentDetailRequest;
import app.api.request.GetLaunchUrlRequest;
import app.api.request.JsonPutRequest;
import app.api.request.LaunchUrlRequest;
import app.api.request.PlayerEventRequest;
import app.cmi.handler.TrackingRepository;
import app.command.ContentDownloadCommand;
import app.format.ResponseHandler;
import app.player.Player;
import app.tracking.sync.ResultSynchronizer;
import app.ui.fragment.BaseFragment;
import scorm.manifest.ContentItem;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ResponseHandler so it can be passed to a request as its reply handler; every Message
 * built here goes to the inherited callback.
 */
public class ContentLaunchTask extends ResponseHandler {

    /**
     * Taken from the configuration singleton at construction and used for the sync animation,
     * progress and dialogs.
     */
    private SPCActivity activity;
    /**
     * Zero unless set by the two-argument constructor; onResult treats only 349 specially, sending
     * it to the callback before syncing.
     */
    private int requestCode;
    /**
     * Reused by completeLessons for the context sync; the other paths each create a fresh
     * ResultSynchronizer.
     */
    private ResultSynchronizer syncer;
    /**
     * Set true only by signOff when online, and nothing in this class resets it; while true,
     * onResult expects a JSON string instead of an int code.
     */
    private boolean awaitingResponse;

    public ContentLaunchTask(Handler.Callback callback) {
        super(callback);
        activity = AppshellConfiguration.getInstance().getActivity();
        awaitingResponse = false;
        syncer = new ResultSynchronizer();
    }

    public ContentLaunchTask(Handler.Callback callback, int requestCode) {
        this(callback);
        this.requestCode = requestCode;
    }

    /**
     * Code 27 is both the launch-mode selector and the code reported on success.
     */
    public void startLesson(CourseItem selectedItem) {
        launchLesson(selectedItem, 27);
    }

    /**
     * Code 110 makes launchLesson ask for the RCS launch URL instead of the regular one.
     */
    public void resumeLesson(CourseItem selectedItem) {
        launchLesson(selectedItem, 110);
    }

    public void openLesson(CourseItem selectedItem) {
        launchLesson(selectedItem, 22);
    }

    /**
     * Switches the running lesson to another activity on a background thread: it reports
     * onLessonExit for the current one, fetches and stores a new launch URL, then reports
     * onLessonLaunch. Reports 22 on success, or 23 if any step throws.
     */
    public void exitAndRelaunch( final String activityId, final String contextId, final String subscriptionId ) {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String tocUrl = getTocUrl(contextId, subscriptionId);
                    // Exit is reported before launch so the elapsed time is measured from the
                    // previous start time, before onLessonLaunch replaces it.
                    reportLessonEvent(contextId, subscriptionId, "onLessonExit", activityId);
                    String launchUrl = getLaunchUrl(contextId, subscriptionId, activityId);
                    PlayerSession.getInstance().setLaunchUrl(launchUrl);
                    reportLessonEvent(contextId, subscriptionId, "onLessonLaunch", activityId);
                    onResult(22);
                } catch (Exception ex) {
                    onResult(23);
                }
            }
        });

        th.start();
    }

    /**
     * Appends the activity segment only when activity is non-null. The answer is read from
     * LaunchUrlRequest's static getServerUrl after the request is constructed, and a null there
     * becomes an exception. Example: context C1, subscription S1 and activity A1 give
     * .../launchurl/context/C1/subscription/S1/activity/A1.
     */
    public static String getLaunchUrl(String contextId, String subscriptionId, String activity) throws Exception {
        String resourceUrl = "/Saba/api/content/player/launchurl/context/" + contextId + "/subscription/" + subscriptionId;
        if(null != activity){
            resourceUrl +=  "/activity/" + activity;
        }
        LaunchUrlRequest launchUrlRequest = new LaunchUrlRequest(false, resourceUrl, null);
        if (LaunchUrlRequest.getServerUrl() == null ) {
            throw new Exception();
        }
        return LaunchUrlRequest.getServerUrl();
    }

    /**
     * Same scheme as getLaunchUrl, but with the rcslaunchurl path and an activityId segment,
     * resolved through GetLaunchUrlRequest.
     */
    public static String getRcsLaunchUrl(String contextId, String subscriptionId, String activity) throws Exception {
        String resourceUrl = "/Saba/api/content/player/rcslaunchurl/context/" + contextId + "/subscription/" + subscriptionId;
        if(null != activity){
            resourceUrl +=  "/activityId/" + activity;
        }
        GetLaunchUrlRequest launchUrlRequest = new GetLaunchUrlRequest(resourceUrl, null);
        if (GetLaunchUrlRequest.getServerUrl() == null ) {
            throw new Exception();
        }
        return GetLaunchUrlRequest.getServerUrl();
    }

    /**
     * launchLesson passes the returned value on as the activity argument of the launch-URL calls
     * and as the event parameter.
     */
    public static String getTocUrl(String contextId, String subscriptionId) throws Exception {
        String resourceUrl = "/Saba/api/content/player/toc/context/" + contextId + "/subscription/" + subscriptionId;
        ContentItemsRequest contentItemsRequest = new ContentItemsRequest(resourceUrl, null);
        if (ContentItemsRequest.getServerUrl() == null ) {
            throw new Exception();
        }
        return ContentItemsRequest.getServerUrl();
    }

    /**
     * Like getLaunchUrl, but the ids come from the course item and the item's CDN preference is
     * passed to the request; prepareContent calls it with a null activity, so no activity segment
     * is added.
     */
    private static String getManifestUrl( CourseItem courseItem, String activity ) throws Exception {
        String resourceUrl = "/Saba/api/content/player/manifesturl/context/"
                + courseItem.getContentContextId()
                + "/subscription/"
                + courseItem.getSubscriptionId();
        if(null != activity){
            resourceUrl +=  "/activity/" + activity;
        }
        LaunchUrlRequest launchUrlRequest = new LaunchUrlRequest(courseItem.shouldUseCdn(), resourceUrl, null);
        if ( LaunchUrlRequest.getServerUrl() == null ) {
            throw new Exception();
        }
        return LaunchUrlRequest.getServerUrl();
    }

    /**
     * Closes a lesson on a background thread. It reports onLessonExit then onExit, reloads
     * enrollments, fetches the enrollment detail at path, caches it, and sends a Message with arg1
     * 24 and the detail as obj. Any exception, including a null isDownload failing to unbox, ends
     * in result 26.
     */
    public void finishExit( final String contextId, final String subscriptionId, final String path, final Boolean isDownload) {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The last launch URL is the TOC URL stored by launchLesson; a session action,
                    // when set, takes its place as the event parameter.
                    String sessionAction = PlayerSession.getInstance().getAction();
                    String actionUrl;
                    if (sessionAction == null) {
                        actionUrl = PlayerSession.getInstance().getLastLaunchUrl();
                    } else {
                        actionUrl = sessionAction;
                    }
                    reportLessonEvent(contextId, subscriptionId, "onLessonExit", actionUrl );
                    DebugLog.logLong("AICC", "On Lesson Exit");
                    reportLessonEvent(contextId, subscriptionId, "onExit", actionUrl );

                    DebugLog.logLong("AICC", "On Exit");
                    EnrollmentUtils.getInstance().loadEnrollments();
                    DebugLog.logLong("AICC", "Get EnrollmentList");
                    EnrollmentDetailRequest request = new EnrollmentDetailRequest(path, true);
                    String response = request.processResponse2();
                    JSONObject jsonEnrollObject = new JSONObject(response);
                    EnrollmentDetail detail = new EnrollmentDetail(jsonEnrollObject);
                    AppshellConfiguration.getInstance().cacheEnrollment(detail);
                    DebugLog.logLong("AICC", "EnrollmentDetail Req");
                    // Analytics are tracked only for exits that are not downloads.
                    if(false == isDownload) {
                        AnalyticsUtil.INSTANCE.trackModuleBasic("syslv000000000003828");
                    }
                    // onResult can only forward an int code here, so the detail is sent directly;
                    // the callback runs on this worker thread.
                    Message msg = new Message();
                    msg.arg1 = 24;
                    msg.obj = detail;
                    callback.handleMessage(msg);
                    DebugLog.logLong("AICC", "Successfull Exit");
                } catch (Exception e) {
                    e.printStackTrace();
                    onResult(26);
                }
            }
        });

        th.start();
    }

    /**
     * When online, it starts the sync animation on the UI thread and runs a full sync on a new
     * thread, posting 25 on success or 93 on failure. When offline, it shows a dialog and still
     * posts 25. synchronized covers only starting the thread, not the sync itself.
     */
    public synchronized void syncSession( final boolean continueAsync ) {
        if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.startSyncAnimation();
                }
            });
            Thread syncThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        new ResultSynchronizer().syncAll(continueAsync);
                        postMessage(25);
                    } catch (Exception e) {
                        e.printStackTrace();
                        postMessage( 93 );
                    }
                }
            });
            syncThread.start();
        }
        else {
            activity.showMessageDialog( activity.getResources().getString( R.string.res_noInternetMessage ) );
            postMessage( 25 );
        }
    }

    /**
     * Switches to the UI thread to stop the animation before forwarding the code; the code is
     * dropped when no callback is set.
     */
    private void postMessage(final int message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.stopSyncAnimation();
                if (callback != null) {
                    onResult( message );
                }
            }
        });
    }

    /**
     * Sends a player event with a JSON map body. onLessonLaunch stamps the session start time, and
     * onLessonExit adds timeSpent as HH:MM:SS since that stamp, or 00:00:00 when none was set.
     * Failure is signalled through PlayerEventRequest's static preLaunchFailed flag, which is
     * reset before the exception is thrown with the static errorMessage.
     */
    private void reportLessonEvent(String contectId, String subscriptionId, String command, String param1 ) throws Exception {
        JSONObject js = new JSONObject();
        try {
            js.put( "@type", "java.util.Map");
            if ("onLessonLaunch".equals(command)) {
                PlayerSession.getInstance().setStartTime(new Date());
            }
            if ("onLessonExit".equals(command)) {
                Date now = new Date();
                Date start = PlayerSession.getInstance().getStartTime();
                long diff = 0;
                if(start != null)
                    diff = now.getTime() - start.getTime();
                // Minutes and seconds are remainders after the larger unit. Example: 3,725,000 ms
                // gives 1 hour, 62-60=2 minutes and 3725-3720=5 seconds, so 01:02:05. Hours are
                // not capped at 24.
                String time = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(diff),
                        TimeUnit.MILLISECONDS.toMinutes(diff) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diff)),
                        TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff)));
                js.put("timeSpent", time);
            }
        } catch(JSONException ex) {
            ex.printStackTrace();
        }
        String joString = js.toString();
        DebugLog.logLong("TimeSpent", joString);
        PlayerEventRequest request = new PlayerEventRequest(contectId, subscriptionId, param1, command,
                                                            joString, null );
        // The flag is static, so it is cleared here; otherwise the next event from any task would
        // also fail.
        if (PlayerEventRequest.preLaunchFailed ) {
            PlayerEventRequest.preLaunchFailed = false;
            throw new Exception(PlayerEventRequest.errorMessage);
        }
    }

    /**
     * Works in two modes. Normally the result is an Integer code copied into arg1. After signOff
     * it is the server's JSON reply: a non-null errorMessage is sent as arg1 91 with the key as
     * obj; otherwise 349 is sent first when that is the request code, then a full sync runs, then
     * 25 is sent. Any exception, such as a non-string result or bad JSON, gives 93. The callback
     * runs on the caller's thread.
     */
    @Override
    public void onResult(Object result) {

        if (awaitingResponse) {
            try
            {
                AppshellConfiguration.getInstance().getActivity().dismissProgress();
                String response = (String)result;
                JSONObject js = new JSONObject(response);

                if (!(js.isNull("errorMessage")))
                {
                    String errorMsgKey = js.getString("errorMessage");
                    Message msg = new Message();
                    msg.arg1 = 91;
                    msg.obj = errorMsgKey;
                    callback.handleMessage(msg);
                    activity.stopSyncAnimation();
                    return;
                }
                else
                {
                    if(requestCode==349){
                        Message msg = new Message();
                        msg.arg1 = requestCode;
                        msg.what = requestCode;
                        callback.handleMessage(msg);
                    }
                    ResultSynchronizer syncher = new ResultSynchronizer();
                    // The sync runs on whichever thread delivered the reply, and 25 is sent only
                    // after it returns.
                    syncher.syncAll(true);
                    dismissProgress();
                    Message msg = new Message();
                    msg.arg1 = 25;
                    msg.what = 25;
                    callback.handleMessage(msg);
                }
            }
            catch (Exception ex)
            {
                dismissProgress();
                Message msg = new Message();
                msg.arg1 = 93;
                msg.what = 93;
                callback.handleMessage(msg);
            }
        } else {
            Message msg = new Message();
            // A result that is not an Integer throws ClassCastException to the caller.
            msg.arg1 = (int)result;
            callback.handleMessage(msg);
        }
    }

    /**
     * Only stops the sync animation, on the UI thread; the activity's own progress is dismissed
     * separately at the start of the JSON branch.
     */
    private void dismissProgress()
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.stopSyncAnimation();
            }
        });
    }

    /**
     * Uses only the first item, so an empty list throws. When online, that item's context is
     * synced first; on release, content format 3 or 8 is then forced to completed. Runs on the
     * caller's thread and is synchronized on this task.
     */
    public synchronized void completeLessons(final List<CourseItem> items, final boolean isRelease ) throws Exception {
        CourseItem courseItem = items.get( 0 );
        ContentInfo info = courseItem.getContentInfo();
        if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
            syncer.syncContext(courseItem);
        }
        if (isRelease && (info.getContentFormat() == 3 ||
                info.getContentFormat() == 8)) {
            markCompleted(courseItem);
        }
    }

    /**
     * On a background thread it builds the download URL, using the service or player endpoint per
     * configuration, constructs a CdnLaunchRequest with a ContentDownloadCommand for the fragment,
     * then marks the item completed. Reports 20, or 21 if marking throws.
     */
    public void downloadContent( final CourseItem item, final BaseFragment fragment ) {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                String url;
                if (AppshellConfiguration.getInstance().useServiceEndpoint()) {
                    url = "/Saba/api/content/service/downloadurl/context/" + item.getContentContextId() +
                            "/subscription/" + item.getSubscriptionId();
                } else {
                    url = "/Saba/api/content/player/contentdownloadurl/context/" + item.getContentContextId() +
                            "/subscription/" + item.getSubscriptionId();
                }

                CdnLaunchRequest request = new CdnLaunchRequest( url, item,
                        new ContentDownloadCommand( fragment, item, false ), false );
                try {
                    markCompleted(item);
                    onResult(20);
                } catch (Exception e) {
                    e.printStackTrace();
                    onResult(21);
                }
            }
        });
        th.start();
    }

    /**
     * Launches the player for the item so its tracking data is loaded. It then finds the
     * registration for the player's current item by identifier and identifierRef, and rewrites
     * both that registration and its latest session as completed, with scores cleared and time
     * zeroed. Both are flagged unsynchronized so that the final syncAll(false) uploads them.
     * Errors are logged and rethrown.
     */
    private void markCompleted( CourseItem courseItem ) throws Exception {
        ContentManager manager;
        CMISession session;
        try {
            manager = new ContentManager();
            manager.launchPlayer(courseItem);
            Player player = PlayerSession.getInstance().getPlayer();
            TrackingRepository repository = player.getTrackingData().getDataStore();
            ContentItem activeItem = player.getCurrentItem();
            CMIRegistration reg = repository.findRegistrationByActivityAndResource(activeItem.getIdentifier(),
                    activeItem.getIdentifierRef());
            session = repository.getLatestSession( reg );
            session.setLessonStatus(LessonStatus.COMPLETED.value());
            session.setScoreRaw(null);
            session.setScoreMax(null);
            session.setScoreMin(null);
            session.setTime(0L);
            session.setSynchronized(false);
            session.setUpdatedOn( new Date() );

            // update session
            DaoProvider database = PlayerSession.getInstance().getDatabase();
            BaseDao<CMISession> sessionDao = database.getCmiSessionDao();
            session.setCmiRegistration(reg );
            sessionDao.createOrUpdate( session );

            // update registration
            reg.setEntry(CMIEntry.BLANK.value());
            reg.setExit(CMIExit.BLANK.value());
            reg.setLessonLocation("");
            reg.setSuspendData(null);
            reg.setTotalTime(0L);
            reg.setLessonStatus(LessonStatus.COMPLETED.value());
            reg.setScoreRaw(null);
            reg.setScoreMin(null);
            reg.setScoreMax(null);
            reg.setSynchronized(false);
            reg.setUpdatedOn(new Date());
            reg.setCmiPreference(null);

            BaseDao<CMIRegistration> regDao = database.getCmiRegistrationDao();
            // The active attempt is read before closeAttempt below, so the saved registration
            // refers to the attempt being closed.
            reg.setContentAttempt( repository.getActiveAttempt() );
            regDao.createOrUpdate( reg );

            repository.closeAttempt();
            new ResultSynchronizer().syncAll(false);

        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Passes isRelease true, so content of format 3 or 8 is force-completed; reports 20, or 21 on
     * any exception.
     */
    public void finishLessons(final List<CourseItem> items) {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    completeLessons(items, true);
                    onResult(20);
                } catch (Exception e) {
                    e.printStackTrace();
                    onResult(21);
                }
            }
        });
        th.start();
    }

    /**
     * Online, it arms the JSON mode of onResult and issues a PUT whose reply comes back to this
     * task, which is passed as the handler; the body names the item's content inventory id.
     * Offline, it shows a dialog and reports 20 without contacting the server.
     */
    public void signOff(CourseItem item, final HashMap<String, String> requestProperties)
    {
        if(AppshellConfiguration.getInstance().isNetworkConnectedActivity())
        {
            awaitingResponse = true;
            String url = "/Saba/api/learning/enrollments/assignments/action/" +
                    item.getActionId() + "?action=signoff";
            // The content id is concatenated as is into the hand-built JSON string.
            String resourceData = "{\"@type\":\"com.garrinix.learning.services.activities.RegistrationModuleActionInfo\"," +
                    "\"contentInventoryId\":\"" + item.getContentInfo().getContentId() + "\"}";
            activity.startSyncAnimation();
            JsonPutRequest request = new JsonPutRequest(url, resourceData, this, requestProperties);
        }
        else
        {
            activity.showMessageDialog(activity.getResources().getString(R.string.res_offlineMessage));
            onResult(20);
        }

    }

    /**
     * Runs on a new thread. Items without a PIN get a preLaunch event and a fresh launch URL,
     * using the RCS variant for code 110. Every item gets its TOC URL stored as the last launch
     * URL, then onLessonLaunch and postLaunch events, and finally the mode code as the result. On
     * failure, progress is dismissed, the exception text or a sync-failed string is shown, the
     * shared error message is cleared, and 356 is reported.
     */
    private void launchLesson(final CourseItem selectedItem, final int message) {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!selectedItem.getHasPin()) {
                        reportLessonEvent( selectedItem.getContentContextId(), selectedItem.getSubscriptionId(),
                                           "preLaunch", "dummy" );
                    }

                    String tocUrl = getTocUrl( selectedItem.getContentContextId(),
                                                selectedItem.getSubscriptionId() );
                    // finishExit falls back to this value when no session action is set.
                    PlayerSession.getInstance().setLastLaunchUrl( tocUrl );
                    if (!selectedItem.getHasPin()) {
                        String launchUrl;
                        if (message == 110) {
                            launchUrl = ContentLaunchTask.getRcsLaunchUrl(selectedItem.getContentContextId(),
                                    selectedItem.getSubscriptionId(), tocUrl);
                        } else {
                            launchUrl = ContentLaunchTask.getLaunchUrl(selectedItem.getContentContextId(),
                                    selectedItem.getSubscriptionId(), tocUrl);
                        }
                        PlayerSession.getInstance().setLaunchUrl(launchUrl);
                    }

                    reportLessonEvent(selectedItem.getContentContextId(), selectedItem.getSubscriptionId(),
                            "onLessonLaunch", tocUrl);

                    reportLessonEvent(selectedItem.getContentContextId(), selectedItem.getSubscriptionId(),
                            "postLaunch", tocUrl);
                    onResult(message);
                } catch (Exception ex) {
                    activity.dismissProgress();
                    // A preLaunch failure carries the server's error text here through
                    // reportLessonEvent.
                    String errorMessage = ex.getMessage();
                    if(errorMessage == null || errorMessage.equals(""))
                    {
                        errorMessage = activity.getString(R.string.res_syncFailed);
                    }
                    activity.showMessageDialog(errorMessage);
                    // Cleared because it is static and would otherwise carry over into a later
                    // failure.
                    PlayerEventRequest.errorMessage = null;
                    onResult(356);
                }
            }
        });
        th.start();
    }

    /**
     * On a new thread it downloads the first item's imsmanifest.xml into the item's download path,
     * constructs a SiteConfigRequest, and requires the assetUrl preference, reporting 21 when it
     * is missing. A queued item then reports 78, while a direct one continues into finishLessons,
     * which reports its own 20 or 21 from another thread. Any exception gives 21.
     */
    public void prepareContent(final List<CourseItem> items, final boolean isQueue) {

        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final CourseItem item = items.get(0);
                    String manifestUrl = getManifestUrl( item, null );
                    ContentManager contentDownloadUtil = new ContentManager();
                    int contentFormat = item.getContentInfo().getContentFormat();
                    contentDownloadUtil.downloadFile( manifestUrl, contentFormat, "imsmanifest.xml",
                                                    item.getDownloadPath(), item, false );
                    SiteConfigRequest siteConfigRequest = new SiteConfigRequest();
                    String value = AppPreferences.getInstance().getString("assetUrl");
                    if (value == null) {
                        onResult(21);
                        return;
                    }

                    if (isQueue) {
                        onResult(78);
                    } else {
                        finishLessons(items);
                    }

                } catch (Exception e) {
                    onResult(21);
                    e.printStackTrace();
                }
            }
        });
        th.start();
    }
}
