/*
 * Gson-mapped value object for one warning or error entry: a numeric error type, a nested
 * ErrWarnObj carrying a display name and id, and group, group owner, learner and offering
 * identifiers plus the offering name. Gson fills the private fields through the @SerializedName
 * keys, and only four fields are exposed through getters. equals and hashCode both take in all
 * seven fields with null-tolerant comparisons. Two entries parsed from identical JSON therefore
 * compare equal and hash alike, so they can be deduplicated in sets or used as map keys.
 */
package app.learning.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class WarnErrorModel {

    /**
     * Boxed Integer, so a key absent from the JSON leaves null here rather than 0; callers of
     * getErrType must handle null.
     */
    @SerializedName("errType")
    private Integer errType;

    @SerializedName("errWarnObj")
    private ErrWarnObj errWarnObj;

    @SerializedName("groupId")
    private String groupId;

    @SerializedName("groupOwnerId")
    private String groupOwnerId;

    @SerializedName("learnerId")
    private String learnerId;

    @SerializedName("offeringId")
    private String offeringId;

    @SerializedName("offeringName")
    private String offeringName;

    /**
     * Nested value object for the errWarnObj key; its equality and hash feed into the outer
     * model's equals and hashCode.
     */
    public static final class ErrWarnObj {

        @SerializedName("displayName")
        private String displayName;

        @SerializedName("id")
        private String id;

        public final String getDisplayName() {
            return this.displayName;
        }

        public final String getId() {
            return this.id;
        }

        /**
         * Equal when both displayName and id match, with null matching only null through
         * Intrinsics.areEqual.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof ErrWarnObj) {
                    ErrWarnObj errWarnObj = (ErrWarnObj) obj;
                    if (Intrinsics.areEqual(this.displayName, errWarnObj.displayName) && Intrinsics.areEqual(this.id, errWarnObj.id)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Null fields count as 0. For example, displayName null and id "a" give 0 * 31 + 97 = 97.
         */
        public int hashCode() {
            String str = this.displayName;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            String str2 = this.id;
            return hashCode + (str2 != null ? str2.hashCode() : 0);
        }

        public String toString() {
            return "ErrWarnObj(displayName=" + this.displayName + ", id=" + this.id + ")";
        }
    }

    public final Integer getErrType() {
        return this.errType;
    }

    public final ErrWarnObj getErrWarnObj() {
        return this.errWarnObj;
    }

    public final String getLearnerId() {
        return this.learnerId;
    }

    public final String getOfferingId() {
        return this.offeringId;
    }

    /**
     * Compares all seven fields, including groupId, groupOwnerId and offeringName, which have no
     * getters but still decide equality. errWarnObj is compared through ErrWarnObj.equals.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WarnErrorModel) {
                WarnErrorModel warnErrorModel = (WarnErrorModel) obj;
                if (Intrinsics.areEqual(this.errType, warnErrorModel.errType) && Intrinsics.areEqual(this.errWarnObj, warnErrorModel.errWarnObj) && Intrinsics.areEqual(this.groupId, warnErrorModel.groupId) && Intrinsics.areEqual(this.groupOwnerId, warnErrorModel.groupOwnerId) && Intrinsics.areEqual(this.learnerId, warnErrorModel.learnerId) && Intrinsics.areEqual(this.offeringId, warnErrorModel.offeringId) && Intrinsics.areEqual(this.offeringName, warnErrorModel.offeringName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in declaration order as hash * 31 + fieldHash, with null as 0, so an entry
     * whose fields are all null hashes to 0.
     */
    public int hashCode() {
        Integer num = this.errType;
        int hashCode = (num != null ? num.hashCode() : 0) * 31;
        ErrWarnObj errWarnObj = this.errWarnObj;
        int hashCode2 = (hashCode + (errWarnObj != null ? errWarnObj.hashCode() : 0)) * 31;
        String str = this.groupId;
        int hashCode3 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.groupOwnerId;
        int hashCode4 = (hashCode3 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.learnerId;
        int hashCode5 = (hashCode4 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.offeringId;
        int hashCode6 = (hashCode5 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.offeringName;
        return hashCode6 + (str5 != null ? str5.hashCode() : 0);
    }

    /**
     * The nested object appears through its own toString, or as "null" when absent.
     */
    public String toString() {
        return "WarnErrorModel(errType=" + this.errType + ", errWarnObj=" + this.errWarnObj + ", groupId=" + this.groupId + ", groupOwnerId=" + this.groupOwnerId + ", learnerId=" + this.learnerId + ", offeringId=" + this.offeringId + ", offeringName=" + this.offeringName + ")";
    }
}
