/*
 * Holds a list of goal rows together with a hasMoreResult flag, and defines the row type itself.
 * The row's fields carry Gson SerializedName keys, so JSON parsing fills them by those names. Its
 * public constructor and copy methods reject null strings. Both classes implement equality,
 * hashing and text output over all their fields, and a row can be copied whole or with chosen
 * fields replaced.
 */
package app.goal.list;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class GoalListBean {
    private final boolean hasMoreResult;
    private final List<GoalListResult> goalListResultList;

    /**
     * Rejects a null list but stores the caller's list as given, so later changes to that list
     * show through getGoalListResultList.
     */
    public GoalListBean(boolean hasMoreResult, List<GoalListResult> goalListResultList) {
        Intrinsics.checkParameterIsNotNull(goalListResultList, "goalListResultList");

        this.hasMoreResult = hasMoreResult;
        this.goalListResultList = goalListResultList;
    }

    public final List<GoalListResult> getGoalListResultList() {
        return goalListResultList;
    }

    public final boolean getHasMoreResult() {
        return hasMoreResult;
    }

    @Override
    public boolean equals(Object other) {
        // Two beans are equal when the flags match and the lists are equal by List.equals, which
        // compares elements in order using GoalListResult.equals.
        if (this != other) {
            if (other instanceof GoalListBean) {
                GoalListBean bean = (GoalListBean)other;
                if (hasMoreResult == bean.hasMoreResult && Intrinsics.areEqual(goalListResultList, bean.goalListResultList)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The flag contributes 1 or 0 and is multiplied by 31 before the list hash is added. For
        // example, true with an empty list gives 1 * 31 + 1 = 32, since an empty List hashes to 1.
        int hasmorecode = hasMoreResult ? 1 : 0;
        if (hasMoreResult) {
            hasmorecode = 1;
        }

        return hasmorecode * 31 + (goalListResultList != null ? goalListResultList.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "GoalListBean(hasMoreResult=" + hasMoreResult + ", goalListResultList=" + goalListResultList + ")";
    }

    /**
     * One goal row. Only itemDisplayStatus, percentage and statusId can change after construction.
     * startDate and assigneeId have no getter and are read only by equality, hashing, toString and
     * copying.
     */
    public static final class GoalListResult {
        @SerializedName("itemId")
        private final String itemId;

        public final String getItemId() {
            return this.itemId;
        }

        @SerializedName("itemName")
        private final String itemName;

        public final String getItemName() {
            return this.itemName;
        }

        @SerializedName("startDate")
        private final String startDate;

        public final String getDueDate() {
            return this.dueDate;
        }

        @SerializedName("dueDate")
        private final String dueDate;
        @SerializedName("assigneeId")
        private final String assigneeId;
        @SerializedName("itemDisplayStatus")
        private String itemDisplayStatus;

        public final String getItemDisplayStatus() {
            return this.itemDisplayStatus;
        }

        /**
         * Rejects null, as the public constructor does for this field.
         */
        public final void setItemDisplayStatus(String value) {
            Intrinsics.checkParameterIsNotNull(value, "<set-?>");
            this.itemDisplayStatus = value;
        }

        @SerializedName("weight")
        private final String weight;

        public final String getWeight() {
            return this.weight;
        }

        @SerializedName("overdue")
        private final String overdue;

        public final String getOverdue() {
            return this.overdue;
        }

        @SerializedName("percentage")
        private int percentage;

        public final int getPercentage() {
            return this.percentage;
        }

        /**
         * Accepts any int; no range is enforced here.
         */
        public final void setPercentage(int value) {
            this.percentage = value;
        }

        @SerializedName("statusId")
        private String statusId;

        public final String getStatusId() {
            return this.statusId;
        }

        /**
         * Rejects null, matching the public constructor's check on statusId.
         */
        public final void setStatusId(String value) {
            Intrinsics.checkParameterIsNotNull(value, "<set-?>");
            this.statusId = value;
        }

        /** A copy with the same values, so the selected row can be kept while the list changes. */
        public GoalListResult copy() {
            // Goes through the private constructor, which skips the null checks and copies all ten
            // fields unchanged.
            return new GoalListResult(this);
        }

        public GoalListResult(String itemId, String itemName, String startDate,
                              String dueDate, String assigneeId, String itemDisplayStatus,
                              String weight, String overdue, int percentage,
                              String statusId) {
            Intrinsics.checkParameterIsNotNull(itemId, "itemId");
            Intrinsics.checkParameterIsNotNull(itemName, "itemName");
            Intrinsics.checkParameterIsNotNull(startDate, "startDate");
            Intrinsics.checkParameterIsNotNull(dueDate, "dueDate");
            Intrinsics.checkParameterIsNotNull(assigneeId, "assigneeId");
            Intrinsics.checkParameterIsNotNull(itemDisplayStatus, "itemDisplayStatus");
            Intrinsics.checkParameterIsNotNull(weight, "weight");
            Intrinsics.checkParameterIsNotNull(overdue, "overdue");
            Intrinsics.checkParameterIsNotNull(statusId, "statusId");
            this.itemId = itemId;
            this.itemName = itemName;
            this.startDate = startDate;
            this.dueDate = dueDate;
            this.assigneeId = assigneeId;
            this.itemDisplayStatus = itemDisplayStatus;
            this.weight = weight;
            this.overdue = overdue;
            this.percentage = percentage;
            this.statusId = statusId;
        }

        /**
         * Copies every field directly. The strings are immutable, so the copy and the source share
         * no mutable state.
         */
        private GoalListResult(GoalListResult source) {
            this.itemId = source.itemId;
            this.itemName = source.itemName;
            this.startDate = source.startDate;
            this.dueDate = source.dueDate;
            this.assigneeId = source.assigneeId;
            this.itemDisplayStatus = source.itemDisplayStatus;
            this.weight = source.weight;
            this.overdue = source.overdue;
            this.percentage = source.percentage;
            this.statusId = source.statusId;
        }

        // Each set bit of mask keeps the source's value for that property instead of the argument.
        public static GoalListResult copy(GoalListResult source, String itemId,
                                      String itemName, String startDate,
                                      String dueDate, String assigneeId,
                                      String itemDisplayStatus, String weight,
                                      String overdue, int percentage, String  statusId,
                                      int mask, Object marker) {

            // Delegates to the instance copy, so a null taken from either the source or the
            // arguments still throws. For example, mask 1 | 512 = 513 keeps itemId and statusId
            // from the source and takes the other eight values from the arguments.
            return source.copy((mask & 1) != 0 ? source.itemId : itemId,
                    (mask & 2) != 0 ? source.itemName : itemName,
                    (mask & 4) != 0 ? source.startDate : startDate,
                    (mask & 8) != 0 ? source.dueDate : dueDate,
                    (mask & 16) != 0 ? source.assigneeId : assigneeId,
                    (mask & 32) != 0 ? source.itemDisplayStatus : itemDisplayStatus,
                    (mask & 64) != 0 ? source.weight : weight,
                    (mask & 128) != 0 ? source.overdue : overdue,
                    (mask & 256) != 0 ? source.percentage : percentage,
                    (mask & 512) != 0 ? source.statusId : statusId);
        }

        /**
         * Ignores this row's own values: the result is built only from the arguments, after the
         * same null checks as the public constructor.
         */
        public final GoalListResult copy(String itemId, String itemName,
                                       String startDate, String dueDate,
                                       String assigneeId, String itemDisplayStatus,
                                       String weight, String overdue, int percentage,
                                       String statusId) {
            Intrinsics.checkParameterIsNotNull(itemId, "itemId");
            Intrinsics.checkParameterIsNotNull(itemName, "itemName");
            Intrinsics.checkParameterIsNotNull(startDate, "startDate");
            Intrinsics.checkParameterIsNotNull(dueDate, "dueDate");
            Intrinsics.checkParameterIsNotNull(assigneeId, "assigneeId");
            Intrinsics.checkParameterIsNotNull(itemDisplayStatus, "itemDisplayStatus");
            Intrinsics.checkParameterIsNotNull(weight, "weight");
            Intrinsics.checkParameterIsNotNull(overdue, "overdue");
            Intrinsics.checkParameterIsNotNull(statusId, "statusId");
            return new GoalListResult(itemId, itemName, startDate, dueDate,
                    assigneeId, itemDisplayStatus, weight,overdue, percentage, statusId);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof GoalListResult) {
                    GoalListResult result = (GoalListResult)other;
                    // Compares all ten fields, including startDate and assigneeId, which have no
                    // getters, with percentage compared by value.
                    if (Intrinsics.areEqual(itemId, result.itemId) && Intrinsics.areEqual(itemName, result.itemName) && Intrinsics.areEqual(startDate, result.startDate) && Intrinsics.areEqual(dueDate, result.dueDate) && Intrinsics.areEqual(assigneeId, result.assigneeId) && Intrinsics.areEqual(itemDisplayStatus, result.itemDisplayStatus) && Intrinsics.areEqual(weight, result.weight) && Intrinsics.areEqual(overdue, result.overdue) && percentage == result.percentage && Intrinsics.areEqual(statusId, result.statusId)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // Folds the fields in declaration order as hash = (hash + fieldHash) * 31, counting
            // null as 0, then adds statusId's hash last with no final multiply. For example, if
            // every string were null and percentage were 2, the result would be 2 * 31 = 62. It
            // uses the same fields as equals, so equal rows hash alike.
            String value = itemId;
            int statusIdHash = 0;
            int hash = (value != null ? value.hashCode() : 0) * 31;
            value = itemName;
            hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
            value = startDate;
            hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
            value = dueDate;
            hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
            value = assigneeId;
            hash = (hash + (value != null ? value.hashCode() : 0)) * 31;

            value = itemDisplayStatus;
            hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
            value = weight;
            hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
            value = overdue;
            hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
            hash = (hash + percentage) * 31;
            value = statusId;
            if (value != null) {
                statusIdHash = value.hashCode();
            }

            return hash + statusIdHash;
        }

        @Override
        public String toString() {
            // Prints all ten fields in declaration order, including the two that have no getter.
            return "GoalListResult(itemId=" + itemId + ", itemName=" + itemName +
                    ", startDate=" + startDate + ", dueDate=" + dueDate +
                    ", assigneeId=" + assigneeId + ", itemDisplayStatus=" + itemDisplayStatus +
                    ", weight=" + weight + ", overdue=" + overdue +
                    ", percentage=" + percentage + ", statusId=" + statusId + ")";
        }
    }

}
