/*
 * Holds the details of one class offering as a value object. The constructor fills all eighteen
 * fields and the getters read them back. toString renders the object as JSON through Gson. equals
 * and hashCode both cover the same eighteen fields, so two instances that are equal always produce
 * the same hash. sessions is the only non-final field, and getSessions returns that same list
 * object, so a caller that changes the list also changes what equals, hashCode and toString see.
 */
package app.course.json;

import com.google.gson.Gson;
import com.garrinix.spc.model.LocalizedDate;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ClassDetails {
    private final int minLearners;
    private final String classId;
    private final String classNo;
    private final int maxLearners;
    private final String deliveryType;
    private final LocalizedDate endDate;
    private final String accessCode;
    private final String language;
    private final String location;
    private final String name;
    private final int duration;
    private final String description;
    private final boolean online;
    /**
     * Stored by reference from the constructor and returned as-is by getSessions, so the list is
     * shared with whoever built or read this object.
     */
    private ArrayList<BookingSlot> sessions;
    private final LocalizedDate startDate;
    private final String status;
    private final int maxSeats;
    /**
     * Within this class, enrolledCount is read only by equals, hashCode and toString, but it still
     * decides equality and the hash.
     */
    private final int enrolledCount;

    public final ArrayList<BookingSlot> getSessions() {
        return this.sessions;
    }

    public final int getMinLearners() {
        return this.minLearners;
    }

    public final String getClassId() {
        return this.classId;
    }

    public final String getClassNo() {
        return this.classNo;
    }

    public final int getMaxLearners() {
        return this.maxLearners;
    }

    public final String getDeliveryType() {
        return this.deliveryType;
    }

    public final LocalizedDate getEndDate() {
        return this.endDate;
    }

    public final String getAccessCode() {
        return this.accessCode;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final String getLocation() {
        return this.location;
    }

    public final String getName() {
        return this.name;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final String getDescription() {
        return this.description;
    }

    public final boolean isOnline() {
        return this.online;
    }

    public final LocalizedDate getStartDate() {
        return this.startDate;
    }

    public final String getStatus() {
        return this.status;
    }

    public final int getMaxSeats() {
        return this.maxSeats;
    }

    /**
     * Every argument is stored unchecked. A null reference passes straight through to the getters,
     * and equals and hashCode accept it: two nulls compare equal and a null hashes as 0.
     */
    public ClassDetails(String classId, LocalizedDate startDate, LocalizedDate endDate, String classNo, String name, String location, String accessCode, String status, int maxSeats, int enrolledCount, String deliveryType, String language, int duration, String description, boolean online, ArrayList<BookingSlot> sessionList, int minLearners, int maxLearners) {
        this.classId = classId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.classNo = classNo;
        this.name = name;
        this.location = location;
        this.accessCode = accessCode;
        this.status = status;
        this.maxSeats = maxSeats;
        this.enrolledCount = enrolledCount;
        this.deliveryType = deliveryType;
        this.language = language;
        this.duration = duration;
        this.description = description;
        this.online = online;
        this.sessions = sessionList;
        this.minLearners = minLearners;
        this.maxLearners = maxLearners;
    }

    @Override
    public String toString() {
        // Gson reads the fields by reflection, so the JSON keys are the field names, and by Gson's
        // default, fields holding null are left out of the output.
        String json = new Gson().toJson(this);
        return json;
    }

    @Override
    public boolean equals(Object other) {

        // An identity match returns true at once. Otherwise other must be a ClassDetails whose
        // every field matches, with Intrinsics.areEqual treating two nulls as equal and calling
        // equals on non-null values.
        if (this != other) {
            if (other instanceof ClassDetails && (Intrinsics.areEqual(this.classId, ((ClassDetails) other).classId)
                    && Intrinsics.areEqual(this.startDate, ((ClassDetails) other).startDate))
                    && Intrinsics.areEqual(this.endDate, ((ClassDetails) other).endDate)
                    && Intrinsics.areEqual(this.classNo, ((ClassDetails) other).classNo)
                    && Intrinsics.areEqual(this.name, ((ClassDetails) other).name)
                    && Intrinsics.areEqual(this.location, ((ClassDetails) other).location)
                    && Intrinsics.areEqual(this.accessCode, ((ClassDetails) other).accessCode)
                    && Intrinsics.areEqual(this.status, ((ClassDetails) other).status)
                    && this.maxSeats == ((ClassDetails) other).maxSeats
                    && this.enrolledCount == ((ClassDetails) other).enrolledCount
                    && Intrinsics.areEqual(this.deliveryType, ((ClassDetails) other).deliveryType)
                    && Intrinsics.areEqual(this.language, ((ClassDetails) other).language)
                    && this.duration == ((ClassDetails) other).duration
                    && Intrinsics.areEqual(this.description, ((ClassDetails) other).description)
                    && this.online == ((ClassDetails) other).online
                    && Intrinsics.areEqual(this.sessions, ((ClassDetails) other).sessions)
                    && this.minLearners == ((ClassDetails) other).minLearners
                    && this.maxLearners == ((ClassDetails) other).maxLearners) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field into a running total that is multiplied by 31 before the next field is
        // added, in the same field order equals uses. A null reference adds 0.
        String str = this.classId;
        int result1 = (str != null ? str.hashCode() : 0) * 31;
        LocalizedDate localizedDate = this.startDate;
        result1 = ((localizedDate != null ? localizedDate.hashCode() : 0) + result1) * 31;
        LocalizedDate localizedDate2 = this.endDate;
        result1 = ((localizedDate2 != null ? localizedDate2.hashCode() : 0) + result1) * 31;
        String str2 = this.classNo;
        result1 = ((str2 != null ? str2.hashCode() : 0) + result1) * 31;
        String str3 = this.name;
        result1 = ((str3 != null ? str3.hashCode() : 0) + result1) * 31;
        String str4 = this.location;
        result1 = ((str4 != null ? str4.hashCode() : 0) + result1) * 31;
        String str5 = this.accessCode;
        result1 = ((str5 != null ? str5.hashCode() : 0) + result1) * 31;
        String str6 = this.status;
        // status, maxSeats and enrolledCount are folded in here and on the next line, continuing
        // the same times-31 chain.
        int result2 = ((((str6 != null ? str6.hashCode() : 0) + result1) * 31) + this.maxSeats) * 31;
        result2 = ((result2 + this.enrolledCount) * 31);
        String str7 = this.deliveryType;
        result2 = ((str7 != null ? str7.hashCode() : 0) + result2) * 31;
        String str8 = this.language;
        result2 = (str8 != null ? str8.hashCode() : 0) + result2;
        result2 = ((result2 * 31) + this.duration) * 31;
        String str9 = this.description;
        result2 = ((str9 != null ? str9.hashCode() : 0) + result2) * 31;
        // The boolean contributes 1 when true and 0 when false.
        int onlineHash = this.online ? 1 : 0;
        result2 = (result2 + onlineHash) * 31;
        ArrayList<BookingSlot> arrayList = this.sessions;
        result2 = (arrayList != null ? arrayList.hashCode() : 0) + result2;
        result2 = (result2 * 31) + this.minLearners;
        // Example: with every reference field null, every int 0 except minLearners 2 and
        // maxLearners 5, and online false, the total is 0 until the last steps, then 0*31+2=2,
        // then 2*31+5=67.
        return (result2 * 31) + this.maxLearners;
    }
}
