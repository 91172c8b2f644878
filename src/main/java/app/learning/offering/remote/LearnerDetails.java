/*
 * Holds one learner's record for an offering, filled field by field by LearnerDetailsParser, and
 * prints itself as JSON. String fields start as empty strings, and their setters reject null. The
 * map, array and list start as null and their setters accept null. The numeric fields are shorts
 * that start at 0, and several are filled from JSON keys with different names, as the parser's
 * setter calls show.
 */
package app.learning.offering.remote;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class LearnerDetails{
    private short sessionCount;
    /**
     * Null until set; the parser sets it only when the JSON holds a usable attendanceMap.
     */
    private HashMap<String, String> attendanceMap;
    private String grade = "";
    private String jobType = "";
    private String pictureUrl = "";
    private String firstName = "";
    private String lastName = "";
    private String offeringId = "";
    private String learnerId = "";
    private short score;
    private short completionStatus;
    private short attendedSessions;
    private short totalSessions;
    private String[] registrationActions;
    private ArrayList<String> possibleActions;
    private short overallStatus;
    private short registrationStatus;

    /**
     * Passing null throws before the field changes, so the string fields never hold null.
     */
    public final void setGrade(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.grade = str;
    }

    public final void setJobType(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.jobType = str;
    }

    public final void setFirstName(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.firstName = str;
    }

    public final short getSessionCount() {
        return this.sessionCount;
    }

    public final String getGrade() {
        return this.grade;
    }

    public final void setAttendedSessions(short s) {
        this.attendedSessions = s;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getPictureUrl() {
        return this.pictureUrl;
    }

    public final String getOfferingId() {
        return this.offeringId;
    }

    public final short getScore() {
        return this.score;
    }

    public final short getRegistrationStatus() {
        return this.registrationStatus;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public final ArrayList<String> getPossibleActions() {
        return this.possibleActions;
    }

    public final String getLearnerId() {
        return this.learnerId;
    }

    public final short getCompletionStatus() {
        return this.completionStatus;
    }

    public final short getAttendedSessions() {
        return this.attendedSessions;
    }

    public final short getTotalSessions() {
        return this.totalSessions;
    }

    @Override
    public String toString() {
        // Gson serializes every field by reflection. With the default settings, null map, array
        // and list fields are left out and shorts appear as plain numbers.
        String json = new Gson().toJson(this);
        Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(this)");
        return json;
    }

    public final void setOverallStatus(short s) {
        this.overallStatus = s;
    }

    public final void setSessionCount(short s) {
        this.sessionCount = s;
    }

    public final short getOverallStatus() {
        return this.overallStatus;
    }

    public final void setRegistrationStatus(short s) {
        this.registrationStatus = s;
    }

    public final void setLastName(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.lastName = str;
    }

    public final String getJobType() {
        return this.jobType;
    }

    public final void setOfferingId(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.offeringId = str;
    }

    public final void setLearnerId(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.learnerId = str;
    }

    public final void clearPlaceholder(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
    }

    public final void setPossibleActions(ArrayList<String> arrayList) {
        this.possibleActions = arrayList;
    }

    /**
     * Returns the stored map itself, or null when the parser found no attendance data.
     */
    public final HashMap<String, String> getAttendanceMap() {
        return this.attendanceMap;
    }

    public final void setScore(short s) {
        this.score = s;
    }

    public final void setCompletionStatus(short s) {
        this.completionStatus = s;
    }

    public final void setPictureUrl(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.pictureUrl = str;
    }

    public final void setTotalSessions(short s) {
        this.totalSessions = s;
    }

    public final String[] getRegistrationActions() {
        return this.registrationActions;
    }

    /**
     * Stores the array exactly as given, without copying it.
     */
    public final void setRegistrationActions(String[] strArr) {
        this.registrationActions = strArr;
    }

    public final void setAttendanceMap(HashMap<String, String> hashMap) {
        this.attendanceMap = hashMap;
    }
}
