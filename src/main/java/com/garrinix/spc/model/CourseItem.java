/*
 * Models one course assignment as an EnrollmentAssignment plus scores, attempt limits, sign-off
 * and download state, and a nested ContentInfo. The JSON constructor first runs the parent's
 * parsing, then reads its own keys through JsonUtils, then calls parseDetails. Last, it derives
 * showDownloadLink and showSignOffLink from the action list, the content format, the content's
 * iosCompatibility label and the device category that AppshellConfiguration reports. Those two
 * flags are computed once and stored, so they don't follow later changes to actions or
 * contentInfo; setShowDownloadLink can override the download flag. Several getters expose
 * inherited or renamed fields under other names.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import com.garrinix.util.AppshellConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseItem extends EnrollmentAssignment {
    private String actionId;
    private String allowedAttempts;
    private String assetId;
    private int catalogId;
    private boolean cdnContent;
    private boolean completed;
    private String contextId;
    private String courseStatus;
    private boolean downloadComplete;
    private String downloadPath;
    private boolean exam;
    private int fileSize;
    private String id;
    private boolean offline;
    private boolean pinBased;
    private boolean test;
    private String title;
    private String version;
    @SerializedName("attempts")
    private int attempts = 0;
    @SerializedName("score")
    private float score = 0.0f;
    @SerializedName("masteryScore")
    private float masteryScore = 0.0f;
    @SerializedName("subscriptionId")
    private String subscriptionId;
    @SerializedName("maxAttempts")
    private int maxAttempts = 0;
    @SerializedName("additionalAttempts")
    private int additionalAttempts = 0;
    @SerializedName("contentInfo")
    private ContentInfo contentInfo = null;
    @SerializedName("contentContextId")
    private String contentContextId;
    @SerializedName("localDownloadId")
    private int localDownloadId;
    @SerializedName("assignmentStartDate")
    private LocalizedDate assignmentStartDate;
    @SerializedName("assignmentEndDate")
    private LocalizedDate assignmentEndDate;
    /**
     * Gson reads and writes this under the key "couseName" as spelled, so toString output and
     * Gson-parsed input both use that key.
     */
    @SerializedName("couseName")
    private String courseName;
    @SerializedName("signOffRequired")
    private boolean signOffRequired;
    @SerializedName("downloadProgress")
    private double downloadProgress;
    @SerializedName("maxProgressLimit")
    private double maxProgressLimit;
    @SerializedName("downloadStatus")
    private int downloadStatus;
    @SerializedName("showDownloadLink")
    private boolean showDownloadLink;
    @SerializedName("showSignOffLink")
    private boolean showSignOffLink;
    private boolean hasPin = false;

    /**
     * Builds an item without JSON. The content holds only its format code, localDownloadId is -1
     * (the JSON constructor leaves it 0), and both link flags start false; only the download flag
     * has a setter.
     */
    public CourseItem(String subscriptionId, String contentContextId, int contentFormat) {
        this.subscriptionId = subscriptionId;
        this.contentContextId = contentContextId;
        this.contentInfo = new ContentInfo(contentFormat);
        this.localDownloadId = -1;
    }

    public String getSubscriptionId() {
        return this.subscriptionId;
    }

    public boolean getHasPin() {
        return this.hasPin;
    }

    public void setDownloadProgress(double downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setMaxProgressLimit(double maxProgressLimit) {
        this.maxProgressLimit = maxProgressLimit;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public boolean getShowDownloadLink() {
        return this.showDownloadLink;
    }

    public boolean getShowSignOffLink() {
        return this.showSignOffLink;
    }

    public boolean getSignOffRequired() {
        return this.signOffRequired;
    }

    public String getContentContextId() {
        return this.contentContextId;
    }

    public ContentInfo getContentInfo() {
        return this.contentInfo;
    }

    public int getAdditionalAttempts() {
        return this.additionalAttempts;
    }

    public int getAttempts() {
        return this.attempts;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public float getMasteryScore() {
        return this.masteryScore;
    }

    public int getMaxAttempts() {
        return this.maxAttempts;
    }

    public float getScore() {
        return this.score;
    }

    @Override
    public String toString() {
        // Gson writes every non-null field, inherited ones included, with contentInfo nested as an
        // object; a new Gson is made on each call.
        return new Gson().toJson(this);
    }

    /**
     * Decides showSignOffLink. It needs an action with id 6, a non-null contentInfo and a
     * supported format. After that, "allDevices", or "allDevice-responsive" in any case, gives
     * true. An "androidSmall", "androidNormal" or "androidLargeAndAbove" label gives true only
     * when the device category matches; for the last label that means androidLarge or
     * androidXLarge. Any other label, including "" and "notCompatible", gives false. Example:
     * label "androidNormal" on an "androidSmall" device reaches the third else-if and returns
     * false.
     */
    private boolean isViewable() {
        ContentInfo currentInfo;
        boolean hasAction = false;
        boolean viewPresent = false;
        for (int i = 0; i < this.actions.size(); i++) {
            // Any matching entry sets the flag. The loop does not stop early, and duplicate
            // entries change nothing.
            if (this.actions.get(i).getId() == 6) {
                viewPresent = true;
            }
        }
        // currentInfo is assigned only when a view action was found, and a null contentInfo
        // short-circuits before getContentFormat is called.
        if (!viewPresent || (currentInfo = this.contentInfo) == null || !isSupportedContentFormat(currentInfo.getContentFormat())) {
            return false;
        }
        String ioscompatibility = this.contentInfo.getIosCompatibility();
        if (ioscompatibility == null) {
            ioscompatibility = "";
        }
        // Categories are compared with equals throughout, so they are case-sensitive, unlike the
        // "allDevice-responsive" label check.
        String baseDevice = AppshellConfiguration.getInstance().getDeviceCategory();
        if (ioscompatibility.equals("notCompatible") && baseDevice.equals("")) {
            return false;
        }
        if (ioscompatibility.equals("allDevices") || ioscompatibility.equalsIgnoreCase("allDevice-responsive")) {
            return true;
        }
        if (ioscompatibility.equals("androidSmall") && baseDevice.equals("androidSmall")) {
            if (this.contentInfo.getContentStatus() == 0) {
                return true;
            }
        } else if (ioscompatibility.equals("androidNormal") && baseDevice.equals("androidNormal")) {
            if (this.contentInfo.getContentStatus() == 0) {
                return true;
            }
        } else if (!ioscompatibility.equals("androidLargeAndAbove") || (!baseDevice.equals("androidLarge") && !baseDevice.equals("androidXLarge"))) {
            return hasAction;
        } else if (this.contentInfo.getContentStatus() == 0) {
            return true;
        }
        // a matching device class keeps the action whatever the content status
        hasAction = viewPresent;
        return hasAction;
    }

    /**
     * Decides showDownloadLink in the same way as isViewable, with three differences. It looks for
     * action id 3, it returns true for format 12 before any compatibility check, and it accepts
     * "allLargeDevices" on androidLarge or androidXLarge and "allSmallDevices" on androidNormal or
     * androidSmall. Example: format 13, label "allSmallDevices", device "androidSmall", status 4.
     * No earlier branch matches, the last else-if's condition is false and status isn't 0, so
     * control reaches the end and returns true.
     */
    private boolean isDownloadable() {
        ContentInfo currentInfo;
        boolean hasAction = false;
        boolean downLoadPresent = false;
        for (int i = 0; i < this.actions.size(); i++) {
            if (this.actions.get(i).getId() == 3) {
                downLoadPresent = true;
            }
        }
        if (!downLoadPresent || (currentInfo = this.contentInfo) == null || !isSupportedContentFormat(currentInfo.getContentFormat())) {
            return false;
        }
        String ioscompatibility = this.contentInfo.getIosCompatibility();
        if (ioscompatibility == null) {
            ioscompatibility = "";
        }
        String baseDevice = AppshellConfiguration.getInstance().getDeviceCategory();
        // Format 12 skips the device checks entirely, so even a "notCompatible" label gets the
        // download link when action 3 is present.
        if (12 == this.contentInfo.getContentFormat()) {
            return true;
        }
        if (ioscompatibility.equals("notCompatible") && baseDevice.equals("")) {
            return false;
        }
        if (ioscompatibility.equals("allDevices") || ioscompatibility.equalsIgnoreCase("allDevice-responsive")) {
            return true;
        }
        if (ioscompatibility.equals("androidSmall") && baseDevice.equals("androidSmall")) {
            if (this.contentInfo.getContentStatus() == 0) {
                return true;
            }
        } else if (ioscompatibility.equals("androidNormal") && baseDevice.equals("androidNormal")) {
            if (this.contentInfo.getContentStatus() == 0) {
                return true;
            }
        } else if (ioscompatibility.equals("androidLargeAndAbove") && (baseDevice.equals("androidLarge") || baseDevice.equals("androidXLarge"))) {
            if (this.contentInfo.getContentStatus() == 0) {
                return true;
            }
        } else if (ioscompatibility.equals("allLargeDevices") && (baseDevice.equals("androidLarge") || baseDevice.equals("androidXLarge"))) {
            if (this.contentInfo.getContentStatus() == 0) {
                return true;
            }
        } else if (!ioscompatibility.equals("allSmallDevices") || (!baseDevice.equals("androidNormal") && !baseDevice.equals("androidSmall"))) {
            return hasAction;
        } else if (this.contentInfo.getContentStatus() == 0) {
            return true;
        }
        // a matching device class keeps the action whatever the content status
        hasAction = downLoadPresent;
        return hasAction;
    }

    /**
     * A JSONException at any step is printed and skips everything after it, so the later fields,
     * including both link flags, keep their defaults.
     */
    public CourseItem(JSONObject object) {
        super(object);
        // Whether learnerScore is present picks the key pair: with it, learnerScore and
        // masteryScore; without it, score and mastryScore as spelled.
        boolean learnerScoreExists = object.has("learnerScore");
        try {
            JSONObject startJs = (JSONObject) JsonUtils.getJsonValue("startDate", object);
            if (startJs != null) {
                this.assignmentStartDate = new LocalizedDate(startJs);
            }
            JSONObject endJs = (JSONObject) JsonUtils.getJsonValue("endDate", object);
            if (endJs != null) {
                this.assignmentEndDate = new LocalizedDate(endJs);
            }
            Object scoreValue = JsonUtils.getJsonValue(learnerScoreExists ? "learnerScore" : "score", object);
            if (scoreValue != null) {
                // org.json gives whole numbers as Integer, and any other value is cast to Double:
                // 85 becomes 85.0f and 72.5 becomes 72.5f.
                if (scoreValue instanceof Integer) {
                    this.score = (float) ((Integer) scoreValue).intValue();
                } else {
                    this.score = (float) ((Double) scoreValue).doubleValue();
                }
            }
            Object masteryValue = JsonUtils.getJsonValue(learnerScoreExists ? "masteryScore" : "mastryScore", object);
            if (masteryValue != null) {
                if (masteryValue instanceof Integer) {
                    this.masteryScore = (float) ((Integer) masteryValue).intValue();
                } else {
                    this.masteryScore = (float) ((Double) masteryValue).doubleValue();
                }
            }
            Object attemptsValue = JsonUtils.getJsonValue("learnerAttempts", object);
            if (attemptsValue != null) {
                this.attempts = ((Integer) attemptsValue).intValue();
            }
            Object maxAttemptsValue = JsonUtils.getJsonValue("maxAttempts", object);
            if (maxAttemptsValue != null) {
                this.maxAttempts = ((Integer) maxAttemptsValue).intValue();
            }
            Object additionalAttemptsValue = JsonUtils.getJsonValue("additionalAttempts", object);
            if (additionalAttemptsValue != null) {
                this.additionalAttempts = ((Integer) additionalAttemptsValue).intValue();
            }
            Object signOffValue = JsonUtils.getJsonValue("signOffRequired", object);
            if (signOffValue != null) {
                this.signOffRequired = ((Boolean) signOffValue).booleanValue();
            }
            // Assigned unconditionally, so a missing or null key leaves it null.
            this.contentContextId = (String) JsonUtils.getJsonValue("contentContextId", object);
            Object contentInfoValue = JsonUtils.getJsonValue("contentInfo", object);
            if (contentInfoValue != null) {
                // Replaced only when present; otherwise contentInfo stays null and both link flags
                // below come out false.
                this.contentInfo = new ContentInfo((JSONObject) contentInfoValue);
            }
            this.subscriptionId = (String) JsonUtils.getJsonValue("subscriptionId", object);
            Object hasPinValue = JsonUtils.getJsonValue("hasPin", object);
            if (hasPinValue != null) {
                this.hasPin = ((Boolean) hasPinValue).booleanValue();
            }
            // parseDetails runs before the flags are computed, so anything it fills in is visible
            // to isDownloadable and isViewable.
            parseDetails(object);
            this.showDownloadLink = isDownloadable();
            this.showSignOffLink = isViewable();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isSupportedContentFormat(int contentFormat) {
        // True for exactly these thirteen codes: 0, 1, 3, 7, 8, 11, 12, 13, 16, 17, 18, 21 and 22.
        // For example, 12 passes and 2 fails.
        return contentFormat == 3 || contentFormat == 7 || contentFormat == 8 || contentFormat == 0 || contentFormat == 22 || contentFormat == 11 || contentFormat == 12 || contentFormat == 13 || contentFormat == 1 || contentFormat == 16 || contentFormat == 18 || contentFormat == 17 || contentFormat == 21;
    }

    // Read and written by the parsers and screens under these names.

    public String getActionId() {
        return actionId;
    }

    public String getAllowedAttempts() {
        return allowedAttempts;
    }

    /** The content context the player's requests name; the server sends it as contentContextId. */
    public String getAssetId() {
        return contentContextId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public boolean isCdnContent() {
        return cdnContent;
    }

    /** Its launch URL is fetched through the content delivery network. */
    public boolean shouldUseCdn() {
        return cdnContent;
    }

    public boolean isCompleted() {
        return completed;
    }

    /** The id that the content's download is kept and keyed under: its assignment's. */
    public String getContentId() {
        return assignmentId;
    }

    /** The subscription the player's requests name; the server sends it as subscriptionId. */
    public String getContextId() {
        return subscriptionId;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public boolean isDownloadComplete() {
        return downloadComplete;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    /** The registration (enrolment) the assignment belongs to: the server sends it as regId, and a download keeps it. */
    public String getEnrollmentId() {
        return regId;
    }

    public boolean isExam() {
        return exam;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getId() {
        return id;
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean isPinBased() {
        return pinBased;
    }

    /**
     * Returns the same regId as getEnrollmentId.
     */
    public String getRegistrationId() {
        return regId;
    }

    public void setShowDownloadLink(boolean showDownloadLink) {
        this.showDownloadLink = showDownloadLink;
    }

    public boolean isTest() {
        return test;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }
}
