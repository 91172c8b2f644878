/*
 * A final value type for one date: a Long date, an Integer custom time-zone date, and date and
 * time strings in standard, user time-zone and locale forms, with the locale itself. With no
 * setters or constructor, its fields get values only by reflection, such as Gson filling them
 * under the @SerializedName keys, and a field stays null when its key is absent. equals, hashCode
 * and toString all cover the same eight fields, so equal objects always hash alike.
 */
package com.garrinix.spc.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SabaDate {
    @SerializedName("customTimeZoneDate")
    private Integer customTimeZoneDate;
    @SerializedName("date")
    private Long date;
    @SerializedName("dateInStandardFormat")
    private String dateInStandardFormat;
    @SerializedName("dateInUserTimeZone")
    private String dateInUserTimeZone;
    @SerializedName("locale")
    private String locale;
    @SerializedName("timeInLocale")
    private String timeInLocale;
    @SerializedName("timeInStandardFormat")
    private String timeInStandardFormat;
    @SerializedName("timeInUserTimeZone")
    private String timeInUserTimeZone;

    /**
     * Only four of the eight fields have getters; date, customTimeZoneDate and the standard-format
     * strings are reachable only through equals, hashCode and toString.
     */
    public final String getDateInUserTimeZone() {
        return this.dateInUserTimeZone;
    }

    public final String getLocale() {
        return this.locale;
    }

    public final String getTimeInLocale() {
        return this.timeInLocale;
    }

    public final String getTimeInUserTimeZone() {
        return this.timeInUserTimeZone;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SabaDate)) {
            return false;
        }
        SabaDate sabaDate = (SabaDate) obj;
        if (!Intrinsics.areEqual(this.customTimeZoneDate, sabaDate.customTimeZoneDate) || !Intrinsics.areEqual(this.date, sabaDate.date) || !Intrinsics.areEqual(this.dateInStandardFormat, sabaDate.dateInStandardFormat) || !Intrinsics.areEqual(this.dateInUserTimeZone, sabaDate.dateInUserTimeZone) || !Intrinsics.areEqual(this.locale, sabaDate.locale) || !Intrinsics.areEqual(this.timeInLocale, sabaDate.timeInLocale) || !Intrinsics.areEqual(this.timeInStandardFormat, sabaDate.timeInStandardFormat) || !Intrinsics.areEqual(this.timeInUserTimeZone, sabaDate.timeInUserTimeZone)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer customTimeZoneDate = this.customTimeZoneDate;
        int timeInUserTimeZoneHash = 0;
        int customHash = (customTimeZoneDate != null ? customTimeZoneDate.hashCode() : 0) * 31;
        Long date = this.date;
        int dateHash = (customHash + (date != null ? date.hashCode() : 0)) * 31;
        String dateInStandardFormat = this.dateInStandardFormat;
        int standardDateHash = (dateHash + (dateInStandardFormat != null ? dateInStandardFormat.hashCode() : 0)) * 31;
        String dateInUserTimeZone = this.dateInUserTimeZone;
        int userDateHash = (standardDateHash + (dateInUserTimeZone != null ? dateInUserTimeZone.hashCode() : 0)) * 31;
        String locale = this.locale;
        int localeHash = (userDateHash + (locale != null ? locale.hashCode() : 0)) * 31;
        String timeInLocale = this.timeInLocale;
        int localeTimeHash = (localeHash + (timeInLocale != null ? timeInLocale.hashCode() : 0)) * 31;
        String timeInStandardFormat = this.timeInStandardFormat;
        int standardTimeHash = (localeTimeHash + (timeInStandardFormat != null ? timeInStandardFormat.hashCode() : 0)) * 31;
        String timeInUserTimeZone = this.timeInUserTimeZone;
        if (timeInUserTimeZone != null) {
            timeInUserTimeZoneHash = timeInUserTimeZone.hashCode();
        }
        return standardTimeHash + timeInUserTimeZoneHash;
    }

    @Override
    public String toString() {
        return "SabaDateGson(customTimeZoneDate=" + this.customTimeZoneDate + ", date=" + this.date + ", dateInStandardFormat=" + this.dateInStandardFormat + ", dateInUserTimeZone=" + this.dateInUserTimeZone + ", locale=" + this.locale + ", timeInLocale=" + this.timeInLocale + ", timeInStandardFormat=" + this.timeInStandardFormat + ", timeInUserTimeZone=" + this.timeInUserTimeZone + ")";
    }
}
