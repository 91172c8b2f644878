/*
 * Immutable value for one class offering: ids, start and end dates, offering number, name,
 * location name, status text and a numeric status. The constructor rejects null for every
 * reference field. Equality and hashCode both cover all eight fields in the same order, so equal
 * offerings hash the same. copy and copy$default make new instances with some fields changed and
 * never change the original. toString renders the object as JSON with Gson.
 */
package app.instructor.classlist;

import com.google.gson.Gson;

import com.garrinix.spc.model.LocalizedDate;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Offering {
    @NotNull
    private final String classId;
    @NotNull
    private final LocalizedDate startDate;
    @NotNull
    private final LocalizedDate endDate;
    @NotNull
    private final String classNo;
    @NotNull
    private final String name;
    @NotNull
    private final String location;
    @NotNull
    private final String status;
    /**
     * Taken from the statusNumValue integer in the parsed JSON. It is the only primitive field, so
     * it has no null check.
     */
    private final int statusNumValue;

    @NotNull
    public String toString() {
        // Builds a new Gson for each call and serialises the object's fields.
        String json = (new Gson()).toJson(this);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(this)");
        return json;
    }

    @NotNull
    public final String getClassId() {
        return this.classId;
    }

    @NotNull
    public final LocalizedDate getStartDate() {
        return this.startDate;
    }

    @NotNull
    public final LocalizedDate getEndDate() {
        return this.endDate;
    }

    @NotNull
    public final String getClassNo() {
        return this.classNo;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final String getLocation() {
        return this.location;
    }

    @NotNull
    public final String getStatus() {
        return this.status;
    }

    public final int getStatusNumValue() {
        return this.statusNumValue;
    }

    /**
     * Any null reference argument throws before a field is assigned, so no half-built Offering is
     * ever seen.
     */
    public Offering(@NotNull String classId, @NotNull LocalizedDate startDate, @NotNull LocalizedDate endDate, @NotNull String classNo, @NotNull String name, @NotNull String location, @NotNull String status, int statusNumValue) {
        super();
        Intrinsics.checkNotNullParameter(classId, "classId");
        Intrinsics.checkNotNullParameter(startDate, "startDate");
        Intrinsics.checkNotNullParameter(endDate, "endDate");
        Intrinsics.checkNotNullParameter(classNo, "classNo");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(status, "status");
        this.classId = classId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.classNo = classNo;
        this.name = name;
        this.location = location;
        this.status = status;
        this.statusNumValue = statusNumValue;
    }

    @NotNull
    public final Offering copy(@NotNull String classId, @NotNull LocalizedDate startDate, @NotNull LocalizedDate endDate, @NotNull String classNo, @NotNull String name, @NotNull String location, @NotNull String status, int statusNumValue) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        Intrinsics.checkNotNullParameter(startDate, "startDate");
        Intrinsics.checkNotNullParameter(endDate, "endDate");
        Intrinsics.checkNotNullParameter(classNo, "classNo");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(status, "status");
        return new Offering(classId, startDate, endDate, classNo, name, location, status, statusNumValue);
    }

    // Each bit set in mask keeps the matching value of source instead of the argument.
    public static Offering copy$default(Offering source, String classId, LocalizedDate startDate, LocalizedDate endDate, String classNo, String name, String location, String status, int statusNumValue, int mask, Object marker) {
        // Example: mask 80 (16 + 64) keeps name and status from source, and the other six fields
        // come from the arguments.
        if ((mask & 1) != 0) {
            classId = source.classId;
        }

        if ((mask & 2) != 0) {
            startDate = source.startDate;
        }

        if ((mask & 4) != 0) {
            endDate = source.endDate;
        }

        if ((mask & 8) != 0) {
            classNo = source.classNo;
        }

        if ((mask & 16) != 0) {
            name = source.name;
        }

        if ((mask & 32) != 0) {
            location = source.location;
        }

        if ((mask & 64) != 0) {
            status = source.status;
        }

        if ((mask & 128) != 0) {
            statusNumValue = source.statusNumValue;
        }

        return source.copy(classId, startDate, endDate, classNo, name, location, status, statusNumValue);
    }

    /**
     * Folds the field hashes in declaration order, multiplying by 31 between steps. statusNumValue
     * is added last without a multiplier. The constructor forbids null, so the zero branches never
     * change the result of a built instance.
     */
    public int hashCode() {
        String text = this.classId;
        int result = (text != null ? text.hashCode() : 0) * 31;
        LocalizedDate date = this.startDate;
        int next = (result + (date != null ? date.hashCode() : 0)) * 31;
        date = this.endDate;
        result = (next + (date != null ? date.hashCode() : 0)) * 31;
        text = this.classNo;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.name;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.location;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.status;
        return (result + (text != null ? text.hashCode() : 0)) * 31 + this.statusNumValue;
    }

    public boolean equals(@Nullable Object other) {
        // The same reference returns true at once. Otherwise the object must be an Offering and
        // all eight fields must match.
        if (this != other) {
            if (other instanceof Offering) {
                Offering offering = (Offering)other;
                if (Intrinsics.areEqual(this.classId, offering.classId) && Intrinsics.areEqual(this.startDate, offering.startDate) && Intrinsics.areEqual(this.endDate, offering.endDate) && Intrinsics.areEqual(this.classNo, offering.classNo) && Intrinsics.areEqual(this.name, offering.name) && Intrinsics.areEqual(this.location, offering.location) && Intrinsics.areEqual(this.status, offering.status) && this.statusNumValue == offering.statusNumValue) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
