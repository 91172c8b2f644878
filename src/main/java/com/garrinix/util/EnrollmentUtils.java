/*
 * Static helpers for enrollments: type labels and icons, status and filter codes, device
 * visibility checks, lookups, and a local encrypted cache. parseEnrollmentList filters a search
 * response into course enrollments. It writes the kept JSON to enrollmentList.json, encrypted with
 * the user id. fetchEnrollmentDetails reads that file when it is given no ids. It then requests
 * details in batches and writes each one to an encrypted file named by its id, recording the ids
 * in preferences. clearEnrollmentCache reads that record to delete the same files. offlineFlag is
 * static, so updateOfflineFlag on any instance changes isRestricted for all callers.
 */
package com.garrinix.util;

import android.content.res.Resources;
import android.util.TypedValue;

import com.google.gson.Gson;
import com.garrinix.spc.model.EnrollmentBean;
import com.garrinix.spc.model.EnrollmentDetail;
import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spc.model.PaymentSettings;
import com.garrinix.spcvems.R;

import app.cookies.ApiConstants;
import app.api.request.EnrollmentDetailRequest;
import app.api.request.ToDoRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnrollmentUtils {

    /**
     * Keyed by display label, not by type code. An icon is found by passing a code through
     * getTypeLabel first and then using the label here.
     */
    private static final HashMap<String, Integer> labelIconIds;
    /**
     * Several codes share one label: "COURSE" and "cours" both map to Course, and "curra" and
     * "CURRICULUM" both map to Curriculum.
     */
    private static final HashMap<String, String> typeLabels = new HashMap<>();
    private static EnrollmentUtils instance;
    /**
     * Stays false until updateOfflineFlag has run at least once.
     */
    private static boolean offlineFlag;


    public static String[] registerActions = new String[]{"REGISTER_AND_LAUNCH", "OFFERING_REGISTER_AND_LAUNCH", "OFFERING_REGISTER", "LAUNCH",
            "ENROLL", "RETAKE"};
    public static String buyNowAction = "OFFERING_BUY_NOW";
    public static String registrationDropAction = "REGISTRATION_DROP";
    public static String[] certCurriculumRegisterPaths = new String[]{"CERT_CURRICULUM_REGISTERPATH", "CERT_CURRICULUM_BEGIN_REGISTERPATH"};
    public static String heldChecklistEvaluateAction = "HELDCHECKLIST_EVALUATE";
    public static String heldChecklistViewAction = "HELDCHECKLIST_VIEW";
    public static String heldChecklistNotifyAction = "HELDCHECKLIST_SENDNOTIFICATION";

    /**
     * Computed values: codeRegisterLaunch 105, codeFinished 400, codeLimit 600, codeRetake 103 and
     * codeCancel 101.
     */
    public static int codeRegisterLaunch = 100 + 5;
    public static int codeOpen = 100;
    public static int codeEnroll = 200;
    public static int codeFinished = 200 + 200;

    public static int codeLimit = 200 + 400;
    public static int codeRetake = 100 + 3;
    public static int codeCancel = 100 + 1;
    public static int codeRegistered = 300;

    /**
     * The same codes and actions, under the names the learning screens read them by.
     */
    public static final int CODE_OPEN = codeOpen;
    /**
     * These constants copy the values once, when the class initializes. Assigning new values to
     * the public non-final fields later does not change them.
     */
    public static final int CODE_ENROLL = codeEnroll;
    public static final int CODE_FINISHED = codeFinished;
    public static final String HELD_CHECKLIST_EVALUATE_ACTION = heldChecklistEvaluateAction;
    public static final String HELD_CHECKLIST_VIEW_ACTION = heldChecklistViewAction;
    public static final String HELD_CHECKLIST_NOTIFY_ACTION = heldChecklistNotifyAction;
    /**
     * Certification and curriculum status codes, as LearningStatus labels them: 100 Acquired,
     * 300 Expired.
     */
    public static final int acquiredCode = 100;
    public static final int expiredCode = 300;
    /**
     * The learning list's names for the completed, exempt and pending-expiry states of a
     * certification or curriculum. The statuses the code knows (LearningStatus, the list's filter
     * codes) are 100 to 700 alone, so these are the codes they fall under: a completed or exempt
     * item shows as acquired, a pending expiry as expired.
     */
    public static final int completedCode = acquiredCode;
    public static final int exemptCode = acquiredCode;
    public static final int expiredPendingCode = expiredCode;
    /**
     * A recurring course reassigned because it expired: the expired filter of the learning list
     * matches it under filterCodeQ, 300.
     */
    public static final int recurringExpiredCode = 300;
    /** A curriculum in progress (200) is on its path already: its path is not chosen again. */
    public static final int assignedPathStatus = 200;

    /**
     * Assigned in the static block below. It runs after the field initializers above, so codeOpen
     * and codeEnroll already hold 100 and 200 when they are copied here.
     */
    public static int filterCodeQ;
    public static int filterCodeR;
    public static int filterCodeS;
    public static int filterCodeT;
    public static int filterCodeU;
    public static int filterCodeV;
    public static int filterCodeW;
    public static int filterCodeX;
    public static int limitY;
    public static int limitZ;
    public static int limitA;
    public static int limitB;
    public static short limitShort;

    static {
        typeLabels.put("class", "Instructor-Led");
        typeLabels.put("COURSE", "Course");
        typeLabels.put("cours", "Course");
        typeLabels.put("dowbt", "Web-Based");
        typeLabels.put("blend", "Blended");
        typeLabels.put("virtc", "Virtual Classroom");
        typeLabels.put("relab", "Remote Lab");
        typeLabels.put("simul", "Simulation");
        typeLabels.put("vodem", "Video On Demand");
        typeLabels.put("EVALUATIONS", "Evaluations");
        typeLabels.put("CHECKLISTS", "Checklists");
        typeLabels.put("CERTIFICATION", "Certification");
        typeLabels.put("CURRICULUM", "Curriculum");
        typeLabels.put("reccuring", "Reccuring");
        typeLabels.put("curra", "Curriculum");
        typeLabels.put("crtfy", "Certification");
        typeLabels.put("sbscr", "Subscription");

        labelIconIds = new HashMap<>();
        // Remote Lab, Simulation and Video On Demand reuse the web-based icon, and Reccuring
        // reuses the course icon.
        labelIconIds.put("Instructor-Led", R.drawable.ic_insructor_led_class_selected);
        labelIconIds.put("Web-Based", R.drawable.ic_web_based_class_selected);
        labelIconIds.put("Virtual Classroom", R.drawable.ic_virtual_class_selected);
        labelIconIds.put("Blended", R.drawable.ic_blended_class);
        labelIconIds.put("Course", R.drawable.ic_course_selected);
        labelIconIds.put("Remote Lab", R.drawable.ic_web_based_class_selected);
        labelIconIds.put("Simulation", R.drawable.ic_web_based_class_selected);
        labelIconIds.put("Video On Demand", R.drawable.ic_web_based_class_selected);
        labelIconIds.put("Evaluations", R.drawable.ic_evaluation);
        labelIconIds.put("Checklists", R.drawable.ic_checklist_selected);
        labelIconIds.put("Certification", R.drawable.ic_certification_selected);
        labelIconIds.put("Curriculum", R.drawable.ic_curriculum_selected);
        labelIconIds.put("Reccuring", R.drawable.ic_course_selected);
        labelIconIds.put("Subscription", R.drawable.ic_subscription_selected);


        //Filter Codes
        filterCodeQ = 300;
        filterCodeR = codeOpen;
        filterCodeS = codeEnroll;
        filterCodeT = 300;
        filterCodeU = 400;
        filterCodeV = 500;
        filterCodeW = 600;
        filterCodeX = 700;

        // limitY through limitB hold 100, 200, 300 and 400, in the same steps as the filter codes.
        limitY = codeOpen;
        limitZ = codeEnroll;
        limitA = 300;
        limitB = 400;

        limitShort = 200;
    }

    private EnrollmentUtils() {

    }

    /**
     * The argument is matched against the label keys, so a raw type code such as "dowbt" returns
     * false while its label "Web-Based" returns true.
     */
    public static boolean hasIcon(String itemType) {
        return labelIconIds.containsKey(itemType);
    }

    /**
     * clearEnrollmentCache()
     * Clear the cache of enrollment  data in file system.
     * User clearEnrollmentCache() to clear file system cache of enrollment data result.
     * note -- folder path for cache used AppContext.getInstance().getStoragePath() + File.separator
     */
    public static void clearEnrollmentCache() {
        //Remove enrollmentList.json
        String filePath = AppContext.getInstance().getStoragePath() + "/enrollmentList.json";
        boolean status = FileCrypto.INSTANCE.deleteFile(filePath);

        //Remove enrollment details json separately
        String jsonArrayString = AppPreferences.getInstance().getString(ApiConstants.enrollmentListRegIds);
        if (jsonArrayString == null) {
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(jsonArrayString);
            for (int i = 0; i < jsonArray.length(); i++) {
                String regId = jsonArray.getString(i);
                String path = AppContext.getInstance().getStoragePath() + File.separator + regId + ".json";
                status = FileCrypto.INSTANCE.deleteFile(path);
                DebugLog.logLong("EnrollmentUtils", path + " deleted = " + status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppPreferences.getInstance().putString(ApiConstants.enrollmentListRegIds, null);

    }


    /**
     * Get instance of EnrollmentUtils
     *
     * @return EnrollmentUtils
     */
    public static EnrollmentUtils getInstance() {
        if (instance == null) {
            instance = new EnrollmentUtils();
        }

        return instance;
    }


    /**
     * For a label with no entry, get returns null and unboxing it throws. The catch then falls
     * back to the course icon, so an unknown label never yields 0.
     */
    public static int getIconRes(String itemType) {
        int resId;
        try {
            resId = labelIconIds.get(itemType);
        } catch (Exception ex) {
            ex.printStackTrace();
            resId = R.drawable.ic_course_selected;
        }

        return resId;
    }


    /**
     * Reset current instance of EnrollmentUtils.
     */
    public static void resetInstance() {
        instance = null;
    }


    /**
     * An unknown code returns null. HashMap.get does not throw for a missing key.
     */
    public static String getTypeLabel(String itemType) {
        try {
            return typeLabels.get(itemType);
        } catch (Exception exc) {
            exc.printStackTrace();
            return "COURSE";
        }

    }

    /**
     * Whether a priced order is paid on the device, through the order page, before it registers.
     */
    public static boolean isRestricted() {
        return offlineFlag;
    }


    /**
     * Reads the site's e-commerce settings: the user pays online. Missing settings count as not
     * paying online. The result is stored statically and is shared by all callers.
     */
    public void updateOfflineFlag() {

        PaymentSettings settings = AppContext.getInstance().getEcommerceConfigBean();
        // A null settings object gives false, so isRestricted stays false until the settings are
        // loaded.
        offlineFlag = settings != null && settings.isOnlinePayable();
    }

    /**
     * Returns an empty list when there are no preferences, no stored user id, or no server URL,
     * and also when the JSON parse fails.
     */
    public List<EnrollmentBean> loadEnrollments() {

        List<EnrollmentBean> allEnrollments = new ArrayList<EnrollmentBean>();

        AppPreferences prefs = AppPreferences.getInstance();
        if (prefs == null) {
            return  allEnrollments;
        }

        String userId = prefs.getString("userId");
        if (userId == null) {
            return  allEnrollments;
        }

        ToDoRequest request = new ToDoRequest(userId);
        String url = request.getServerUrl();
        if (url == null) {
            return  allEnrollments;
        }

        JSONObject JSONResult;
        try {
            JSONResult = new JSONObject(url);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            return allEnrollments;
        }

        parseEnrollmentList(JSONResult, allEnrollments);

        return allEnrollments;
    }


    /**
     * Only registrations get their details fetched when fetchEnrollmentDetails builds its own id
     * list.
     */
    private boolean isReadyForFetch(EnrollmentBean enBean) {
        if (enBean.isRegistration()) {
            return true;
        }

        return false;
    }

    /**
     * Only the odd hundreds are enabled: 100, 300, 500 and 700 give true, and 200, 400 and 600
     * give false. Any other value, such as 250, also gives false. filterCodeQ is not checked on
     * its own, but it equals filterCodeT (300), so it is enabled.
     */
    public static boolean isEnabledCode(int codeNo) {
        if (codeNo == filterCodeR) {     //100
            return true;
        } else if (codeNo == filterCodeS) {    //200
            return false;
        } else if (codeNo == filterCodeT) {     //300
            return true;
        } else if (codeNo == filterCodeU) {    //400
            return false;
        } else if (codeNo == filterCodeV) {    //500
            return true;
        } else if (codeNo == filterCodeW) {   //600
            return false;
        } else if (codeNo == filterCodeX) {   //700
            return true;
        }

        return false;
    }

    /**
     * is the current item device visible
     */
    public boolean isDeviceVisible(String configDevice) {
        String deviceType = AppContext.getInstance().getScreenSizeClass();
        if (configDevice.equals("allDevices") || configDevice.equals("allDevice-responsive"))
            return true;
        else {
            if (configDevice.equals("androidSmall") && deviceType.equals("androidSmall"))
                return true;
            else if (configDevice.equals("androidNormal") && deviceType.equals("androidNormal"))
                return true;
            else if (configDevice.equals("androidLargeAndAbove") && (deviceType.equals("androidLarge") || deviceType.equals("androidXLarge")))
                return true;
            else if (configDevice.equals("allLargeDevices") && (deviceType.equals("androidLarge") || deviceType.equals("androidXLarge")))
                return true;
            else if (configDevice.equals("allSmallDevices") && (deviceType.equals("androidNormal") || deviceType.equals("androidSmall")))
                return true;
            else
                return false;
        }
    }

    /**
     * The match is exact and case-sensitive and returns the first hit. A null itemId throws inside
     * the try and ends as null.
     */
    public static EnrollmentBean findEnrollmentById(String itemId, List<EnrollmentBean> enrolls) {
        if (enrolls == null) {
            return null;
        }

        try {
            for (int i = 0; i < enrolls.size(); i++) {
                EnrollmentBean enroll = enrolls.get(i);
                String currentId = enroll.getItemId();
                if (itemId.equals(currentId)) {
                    return enroll;
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return null;
    }

    /**
     * The id field compared depends on the mode: "itemId" in item-id mode, otherwise "regId". The
     * comparison ignores case and stops at the first match. A missing file, an empty decrypt, bad
     * JSON or a null itemId all give null.
     */
    public static EnrollmentBean findCachedEnrollment(String itemId) {
        EnrollmentBean enrollment = null;
        try {
            String path = AppContext.getInstance().getStoragePath() + "/enrollmentList.json";
            if (!new File(path).exists()) {
                return null;
            }
            String response = FileCrypto.INSTANCE.readDecrypted(path, AppPreferences.getInstance().getString("userId"));
            if (response == null || response.equals("")) {
                return null;
            }
            String idKey;
            boolean itemIdMode = AppContext.getInstance().isItemIdMode();
            if (itemIdMode) {
                idKey = "itemId";
            } else {
                idKey = "regId";
            }

            JSONArray enrolls = new JSONArray(response);
            for (int i = 0; i < enrolls.length(); i++) {
                JSONObject enroll = enrolls.getJSONObject(i);

                if (itemId.equalsIgnoreCase((String) JsonUtils.getJsonValue(idKey, enroll))) {
                    enrollment = new EnrollmentBean(enroll);
                    break;
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return enrollment;
    }

    /**
     * The method is synchronized on the instance, so two fetches through the same instance never
     * interleave. Ids are taken from the front of the list, so a list passed by the caller is
     * emptied as batches are sent.
     */
    public synchronized List<EnrollmentDetail> fetchEnrollmentDetails(ArrayList<String> regIdList, boolean fromSync) {


        List<EnrollmentDetail> listEnrollmentDetail = new ArrayList<EnrollmentDetail>();

        AppContext appContext = AppContext.getInstance();

        if (AppPreferences.getInstance() == null) {
            return listEnrollmentDetail;
        }


        // With no ids given, the ids are rebuilt from the cached list file. They are saved to
        // preferences so that clearEnrollmentCache can find the detail files written below.
        if (regIdList == null) {

            String response = null;
            try {
                String path = AppContext.getInstance().getStoragePath() + "/enrollmentList.json";
                response = FileCrypto.INSTANCE.readDecrypted(path, AppPreferences.getInstance().getString("userId"));
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            } catch (Exception exc) {
                exc.printStackTrace();
            }

            if (response == null) {
                return listEnrollmentDetail;
            }

            try {
                JSONArray enrolls = new JSONArray(response);

                int nEnrolls = enrolls.length();
                regIdList = new ArrayList<>();

                for (int i = 0; i < nEnrolls; i++) {
                    JSONObject enroll = enrolls.getJSONObject(i);
                    EnrollmentBean enrollment = new EnrollmentBean(enroll);

                    if (isReadyForFetch(enrollment)) {
                        String regId = enrollment.getItemId();
                        regIdList.add(regId);
                    }
                }

                String jsonArrayString = new Gson().toJson(regIdList);

                AppPreferences.getInstance().putString(ApiConstants.enrollmentListRegIds, jsonArrayString);

            } catch (Exception exc) {
                exc.printStackTrace();
                return listEnrollmentDetail;
            }

        } else {

            try {
                if (regIdList.size() == 0) {
                    return listEnrollmentDetail;
                }
            } catch (Exception exc) {
                exc.printStackTrace();
                return listEnrollmentDetail;
            }
        }

        try {
            DebugLog.logLong("EnrollmentUtils", "regIdList : " + regIdList);

            int length = regIdList.size();
            String[] tempRegIds = new String[length];
            for (int i = 0; i < length; i++) {
                tempRegIds[i] = regIdList.get(i);
            }

            // Example: 23 ids and a batch size of 10 give three requests, of 10, 10 and 3 ids.
            // When fromSync is true the stored size is ignored and 10 is used. A size of zero or
            // less fetches nothing.
            int bulkFetchCount = AppPreferences.getInstance().getInt(ApiConstants.bulkFetchQuantum);

            DebugLog.logLong("EnrollmentUtils", "bulkFetchCount set by server = " + bulkFetchCount);

            if (fromSync) {
                DebugLog.logLong("EnrollmentUtils", "coming from sync, so reset bulkFetchCount to 10");
                bulkFetchCount = 10;
            }

            DebugLog.logLong("EnrollmentUtils", "final bulkFetchCount = " + bulkFetchCount);

            if (bulkFetchCount <= 0) {
                return listEnrollmentDetail;
            }

            String userId = AppPreferences.getInstance().getString("userId");

            if (userId == null) {
                return listEnrollmentDetail;
            }

            int bulkCount = 0;

            while (regIdList.size() > 0) {

                tempRegIds = takeBatch(regIdList, bulkFetchCount);

                DebugLog.logLong("EnrollmentUtils", "enr detail bulk fetch call no : " + bulkCount);

                EnrollmentDetailRequest request = new EnrollmentDetailRequest(userId, tempRegIds);
                String response = request.processResponse2();

                if (response == null) {

                    DebugLog.logLong("EnrollmentUtils", "EnrollmentDetailGetRequest response is null");

                    String logoutUrl = AppResources.getResources().getString(R.string.res_logOut);

                    // A null response stops the loop only when the request's URL equals the logout
                    // resource string.
                    if (request.getServerUrl().equalsIgnoreCase(logoutUrl)) {
                        DebugLog.logLong("EnrollmentUtils", "User has logout of app, breaking the loop--->");
                        break;
                    }
                }

                JSONObject details;
                try {

                    details = new JSONObject(response);
                    int length2 = tempRegIds.length;

                    for (int i = 0; i < length2; i++) {

                        String itemId = tempRegIds[i];
                        JSONObject jsonDetail = (JSONObject) JsonUtils.getJsonValue(itemId, details);
                        if (jsonDetail != null) {
                            // A detail that carries an error is dropped from the in-memory cache
                            // and is not written to disk. Ids missing from the response are
                            // skipped.
                            if (hasError(jsonDetail)) {
                                appContext.removeEnrollmentDetail(itemId);
                            } else {
                                EnrollmentDetail detail = new EnrollmentDetail(jsonDetail);
                                listEnrollmentDetail.add(detail);
                                appContext.cacheEnrollment(detail);

                                //write enrollment details to file
                                String path = AppContext.getInstance().getStoragePath() + File.separator + itemId + ".json";
                                FileCrypto.INSTANCE.writeEncrypted(path, jsonDetail.toString(), AppPreferences.getInstance().getString("userId"));
                            }
                        }
                    }

                    DebugLog.logLong("EnrollmentUtils", "finished bulk fetch call no : " + bulkCount);

                    bulkCount++;

                } catch (OutOfMemoryError error) {
                    // Any failure inside a batch returns the details gathered so far. Ids from
                    // later batches stay in regIdList.
                    error.printStackTrace();
                    return listEnrollmentDetail;
                } catch (Exception exc) {
                    exc.printStackTrace();
                    return listEnrollmentDetail;
                }

            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return listEnrollmentDetail;
    }

    /**
     * Each step removes index 0, so the batch keeps the list's order and the list shrinks by the
     * batch size. Example: 3 ids with a batch size of 10 give an array of 3 and leave the list
     * empty.
     */
    private String[] takeBatch(ArrayList<String> regIds, int bulkFetchCount) {
        if (regIds == null) {
            return null;
        }

        int count = regIds.size();
        if (count > bulkFetchCount) {
            count = bulkFetchCount;
        }

        int targetSize = count + 0;

        String[] batch = new String[count];

        int index = 0;
        for (int i = 0; i < targetSize && i < bulkFetchCount; i++, index++) {
            batch[index] = regIds.get(0);
            regIds.remove(0);
        }

        return batch;
    }

    /**
     * The enrollments are read from index 1 of "searchResults", which may sit inside a
     * "SearchResultWrapper" object or at the top level.
     */
    private void parseEnrollmentList(JSONObject jsonObject, List<EnrollmentBean> allEnrollments) {

        boolean itemIdMode = AppContext.getInstance().isItemIdMode();

        try {
            JSONObject jsonIndexSearchResults;
            if (jsonObject.has("SearchResultWrapper")) {
                jsonIndexSearchResults = jsonObject.getJSONObject("SearchResultWrapper");
            } else {
                jsonIndexSearchResults = jsonObject;
            }

            JSONArray jsonSearchResults = jsonIndexSearchResults.getJSONArray("searchResults");

            JSONArray jsonArrayWrapper = jsonSearchResults.getJSONArray(1);
            JSONArray jsonArray = new JSONArray();

            int nCount = jsonArrayWrapper.length();

            for (int i = 0; i < nCount; i++) {
                JSONObject jsonEnrollment = jsonArrayWrapper.getJSONObject(i);


                EnrollmentBean enrollment = new EnrollmentBean(jsonEnrollment);


                // In item-id mode every entry goes into the cached JSON. Only course registrations
                // with base delivery 100 or 200 and status INPROGRESS, COMPLETED or PENDINGACTION
                // go into the returned list.
                if (itemIdMode) {

                    jsonArray.put(jsonEnrollment);

                    String enrollmentType = enrollment.getItemType();
                    if (enrollmentType != null && enrollmentType.equals("COURSE")) {
                        if (enrollment.isRegistration()) {
                            String baseDeliveryType = enrollment.getBaseDeliveryType();
                            if (baseDeliveryType != null && (baseDeliveryType.equals("100")
                                    || baseDeliveryType.equals("200")
                            )) {
                                String enrollmentStatus = enrollment.getCurrentStatus();
                                if (enrollmentStatus != null && (enrollmentStatus.equals("INPROGRESS")
                                        || enrollmentStatus.equals("COMPLETED")
                                        || enrollmentStatus.equals("PENDINGACTION"))) {
                                    addEnrollment(enrollment, allEnrollments);

                                }
                            }
                        }
                    }
                } else {
                    // In the other mode an entry goes into both the list and the cache only when
                    // it is a course with base delivery 100 or 200. Its status must also be
                    // INPROGRESS or COMPLETED, with one of the four status names.
                    String enrollmentType = enrollment.getItemType();
                    if (enrollmentType != null && enrollmentType.equals("COURSE")) {
                        String baseDeliveryType = enrollment.getBaseDeliveryType();
                        if (baseDeliveryType != null && (baseDeliveryType.equals("100")
                                || baseDeliveryType.equals("200"))) {

                            String enrollmentStatus = enrollment.getCurrentStatus();
                            if (enrollmentStatus != null && (enrollmentStatus.equals("INPROGRESS")
                                    || enrollmentStatus.equals("COMPLETED"))) {

                                String enrollmentStatusName = enrollment.getEnrollmentStatusName();
                                if (enrollmentStatusName != null && (enrollmentStatusName.equals("COMPLETED_SUCCESSFULLY")
                                        || enrollmentStatusName.equals("COMPLETED_UNSUCCESSFULLY")
                                        || enrollmentStatusName.equals("REGISTERED")
                                        || enrollmentStatusName.equals("INPROGRESS")
                                )) {
                                    addEnrollment(enrollment, allEnrollments);
                                    jsonArray.put(jsonEnrollment);
                                }
                            }
                        }
                    }
                }
            }

            // The cache is rewritten even when nothing matched, which replaces any earlier list
            // with an empty array. This file is what fetchEnrollmentDetails and
            // findCachedEnrollment read back.
            if (AppPreferences.getInstance() != null) {
                try {
                    AppContext.getInstance().cacheEnrollmentJson(jsonArray.toString());

                    //write enrollment list json to file

                    String path = AppContext.getInstance().getStoragePath() + "/enrollmentList.json";
                    FileCrypto.INSTANCE.writeEncrypted(path, jsonArray.toString(), AppPreferences.getInstance().getString("userId"));
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    private void addEnrollment(EnrollmentBean enrollment, List<EnrollmentBean> allEnrollments) {

        try {
            allEnrollments.add(enrollment);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
    }

    /**
     * @return true for an enrollment that is still active
     */

    public static boolean isActiveEnrollment(EnrollmentBean enrollment) {
        if (enrollment.isAdhocTranscript()) {
            return false;
        }

        String itemType = enrollment.getItemType();
        if (itemType != null && itemType.equals("COURSE")) {
            String deliveryType = enrollment.getBaseDeliveryType();
            if (deliveryType != null && (deliveryType.equals("100")
                    || deliveryType.equals("200"))) {
                String enrollmentStatus = enrollment.getCurrentStatus();
                if (enrollmentStatus != null && (enrollmentStatus.equals("INPROGRESS")
                        || enrollmentStatus.equals("COMPLETED"))) {

                    return true;
                }
            }
            String enrollmentStatus = enrollment.getCurrentStatus();
            if(enrollmentStatus != null && (enrollmentStatus.equalsIgnoreCase("PENDINGACTION"))){
                return true;
            }
        } else if (itemType != null && (itemType.equals("EVALUATIONS"))) {
            String contentFormat = enrollment.getContentFormat();

            return contentFormat != null && (contentFormat.equals(Integer.toString(13))
                    || contentFormat.equals(Integer.toString(3))
                    || contentFormat.equals(Integer.toString(11))
                    || contentFormat.equals(Integer.toString(8))
                    || contentFormat.equals(Integer.toString(7))
                    || contentFormat.equals(Integer.toString(0))
                    || contentFormat.equals(Integer.toString(22))
                    || contentFormat.equals(Integer.toString(18))
                    || contentFormat.equals(Integer.toString(17))
                    || contentFormat.equals(Integer.toString(1))
                    || contentFormat.equals(Integer.toString(21))
            );
        } else if (itemType != null && (itemType.equals("CHECKLISTS"))) {
            return true;
        } else if (itemType != null && (itemType.equals("CERTIFICATION"))) {
            return true;
        } else if (itemType != null && (itemType.equals("CURRICULUM"))) {
            return true;
        }




        return false;
    }

    /**
     * Scales by the display density. Example: 16 dp at density 2.0 gives 32.0 px.
     */
    public static float dpToPx(int dp) {
        Resources r = AppResources.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Despite the parameter name, this compares against the offering id. The match is exact and
     * returns the first hit.
     */
    public static EnrollmentBean findByRegId(String regId, List<EnrollmentBean> enrolls) {
        if (enrolls == null) {
            return null;
        }

        try {
            for (int i = 0; i < enrolls.size(); i++) {
                EnrollmentBean enroll = enrolls.get(i);
                String currentRegId = enroll.getOfferingId();
                if (regId.equals(currentRegId)) {
                    return enroll;
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return null;
    }

    /**
     * JSONObject.isNull is true for a missing key or a JSON null, so an error is reported when
     * either field holds any non-null value.
     */
    private static boolean hasError(JSONObject jsonDetail) {
        if (!jsonDetail.isNull("errorCode")
                || !jsonDetail.isNull("errorMessage")) {
            return true;
        }
        return false;
    }

    /**
     * Drops the shared instance, so the next getInstance starts afresh.
     */
    public void reset() {
        resetInstance();
    }
}
