/*
 * Holds one AnalyticsLog row, a numeric logId plus date, type, contentFormat and moduleType
 * strings, which AnalyticsLogDaoImpl reads and writes and Gson annotations map to JSON. Equality
 * and hashing cover all five fields.
 */
package com.garrinix.analytics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsLogBean {

    @Expose(serialize = false)
    private int logId;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("@type")
    private final String type;

    @Expose
    @SerializedName("contentFormat")
    private final String contentFormat;

    @Expose
    @SerializedName("moduleType")
    private final String moduleType;

    /**
     * contentFormat is the only string not passed to Intrinsics.checkNotNullParameter, and the only one the DAO stores
     * as a possible NULL.
     */
    public AnalyticsLogBean(int logId, String date, String type, String contentFormat, String moduleType) {
        // getOldest and getAll pass cursor strings straight in, so a row whose date, type or
        // moduleType column is NULL makes one of these checks throw and fails the whole read.
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(moduleType, "moduleType");
        this.logId = logId;
        this.date = date;
        this.type = type;
        this.contentFormat = contentFormat;
        this.moduleType = moduleType;
    }

    public final String getContentFormat() {
        return this.contentFormat;
    }

    public final String getDate() {
        return this.date;
    }

    public final int getLogId() {
        return this.logId;
    }

    public final String getModuleType() {
        return this.moduleType;
    }

    public final String getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once; otherwise every field must match, and
        // Intrinsics.areEqual treats two nulls as equal.
        if (this != obj) {
            return (obj instanceof AnalyticsLogBean) && this.logId == ((AnalyticsLogBean) obj).logId && Intrinsics.areEqual(this.date, (Object) ((AnalyticsLogBean) obj).date) && Intrinsics.areEqual(this.type, (Object) ((AnalyticsLogBean) obj).type) && Intrinsics.areEqual(this.contentFormat, (Object) ((AnalyticsLogBean) obj).contentFormat) && Intrinsics.areEqual(this.moduleType, (Object) ((AnalyticsLogBean) obj).moduleType);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash folds the fields in declaration order with multiplier 31 and counts a null as
        // 0: ((((logId*31 + date)*31 + type)*31 + contentFormat)*31 + moduleType, where each
        // string stands for its hashCode.
        int logIdHash = this.logId * 31;
        String dateValue = this.date;
        int moduleTypeHash = 0;
        int dateHash = (logIdHash + (dateValue != null ? dateValue.hashCode() : 0)) * 31;
        String typeValue = this.type;
        int typeHash = (dateHash + (typeValue != null ? typeValue.hashCode() : 0)) * 31;
        String contentFormatValue = this.contentFormat;
        int contentFormatHash = (typeHash + (contentFormatValue != null ? contentFormatValue.hashCode() : 0)) * 31;
        String moduleTypeValue = this.moduleType;
        if (moduleTypeValue != null) {
            moduleTypeHash = moduleTypeValue.hashCode();
        }
        return contentFormatHash + moduleTypeHash;
    }

    @Override
    public String toString() {
        return "AnalyticsLogBean(logId=" + this.logId + ", date=" + this.date + ", type=" + this.type + ", contentFormat=" + this.contentFormat + ", moduleType=" + this.moduleType + ")";
    }
}
