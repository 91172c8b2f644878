/*
 * Defines the immutable value type that holds one user's dashboard: two lists of CircleTile items
 * and three SquareTile count summaries, keyed by a user id. Each of the three classes keeps its
 * fields final, exposes them through getters, and defines equals, hashCode and toString over its
 * fields. The outer equals and hashCode delegate to the nested classes' own methods and to List
 * equality, so two beans match only when every nested tile matches too. Only the user id and the
 * tiles' string fields are null-checked. Lists and tile references may be null throughout.
 */
package app.dashboard.data;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DashboardBean {
    /**
     * Null is allowed here because the constructor checks only userId. Equality, hashing and the
     * database binding each handle a null list.
     */
    private final List<CircleTile> goalList;
    /**
     * One of three optional summaries, with learningTotalTile and meetingTotalTile. Each may be
     * null, and storage writes a null tile as all-null columns.
     */
    private final SquareTile goalTotalTile;
    private final List<CircleTile> learningList;
    private final SquareTile learningTotalTile;
    private final SquareTile meetingTotalTile;
    private final String userId;

    /**
     * Immutable item tile with value equality. Two tiles are equal only when all eight fields
     * match.
     */
    public static final class CircleTile {
        private final String actId;
        private final String itemDisplayStatus;
        private final String itemId;
        private final String itemName;
        private final String itemStatus;
        private final String itemStatusKey;
        private final String itemType;
        /**
         * This field has no getter. It takes part only in equals, hashCode and toString, so
         * changing it alters equality but nothing a caller can read.
         */
        private final boolean hyperConnected;

        /**
         * Each of the seven string arguments is rejected with an exception when null, before any
         * field is set. The boolean cannot be null.
         */
        public CircleTile(String itemId, String itemName, String itemType, String itemStatus, String itemStatusKey, String itemDisplayStatus, boolean hyperConnected, String actId) {
            Intrinsics.checkParameterIsNotNull(itemId, "itemId");
            Intrinsics.checkParameterIsNotNull(itemName, "itemName");
            Intrinsics.checkParameterIsNotNull(itemType, "itemType");
            Intrinsics.checkParameterIsNotNull(itemStatus, "itemStatus");
            Intrinsics.checkParameterIsNotNull(itemStatusKey, "itemStatusKey");
            Intrinsics.checkParameterIsNotNull(itemDisplayStatus, "itemDisplayStatus");
            Intrinsics.checkParameterIsNotNull(actId, "actId");
            this.itemId = itemId;
            this.itemName = itemName;
            this.itemType = itemType;
            this.itemStatus = itemStatus;
            this.itemStatusKey = itemStatusKey;
            this.itemDisplayStatus = itemDisplayStatus;
            this.hyperConnected = hyperConnected;
            this.actId = actId;
        }

        public final String getActId() {
            return this.actId;
        }

        public final String getItemDisplayStatus() {
            return this.itemDisplayStatus;
        }

        public final String getItemId() {
            return this.itemId;
        }

        public final String getItemName() {
            return this.itemName;
        }

        public final String getItemStatus() {
            return this.itemStatus;
        }

        public final String getItemStatusKey() {
            return this.itemStatusKey;
        }

        public final String getItemType() {
            return this.itemType;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof CircleTile) {
                CircleTile circleTile = (CircleTile) obj;
                // The six string fields are compared first with null-safe equality, then the flag
                // and actId. Any single mismatch returns false. Because the class is final, no
                // subclass instance can match.
                if (Intrinsics.areEqual(this.itemId, circleTile.itemId) && Intrinsics.areEqual(this.itemName, circleTile.itemName) && Intrinsics.areEqual(this.itemType, circleTile.itemType) && Intrinsics.areEqual(this.itemStatus, circleTile.itemStatus) && Intrinsics.areEqual(this.itemStatusKey, circleTile.itemStatusKey) && Intrinsics.areEqual(this.itemDisplayStatus, circleTile.itemDisplayStatus)) {
                    return this.hyperConnected == circleTile.hyperConnected && Intrinsics.areEqual(this.actId, circleTile.actId);
                }
                return false;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Folds the fields in the same order as equals, multiplying the running value by 31
            // before each next field. Null strings add 0, which keeps equal tiles on equal hashes.
            // Strings cannot actually be null after the constructor's checks.
            String str = this.itemId;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            String str2 = this.itemName;
            int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
            String str3 = this.itemType;
            int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
            String str4 = this.itemStatus;
            int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
            String str5 = this.itemStatusKey;
            int hashCode5 = (hashCode4 + (str5 != null ? str5.hashCode() : 0)) * 31;
            String str6 = this.itemDisplayStatus;
            int hashCode6 = (hashCode5 + (str6 != null ? str6.hashCode() : 0)) * 31;
            // The flag contributes 1 when true and 0 when false, so two tiles that differ only in
            // this flag get hashes 31 apart.
            int i2 = this.hyperConnected ? 1 : 0;
            int i3 = (hashCode6 + i2) * 31;
            String str7 = this.actId;
            return i3 + (str7 != null ? str7.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "CircleTile(itemId=" + this.itemId + ", itemName=" + this.itemName + ", itemType=" + this.itemType + ", itemStatus=" + this.itemStatus + ", itemStatusKey=" + this.itemStatusKey + ", itemDisplayStatus=" + this.itemDisplayStatus + ", hyperConnected=" + this.hyperConnected + ", actId=" + this.actId + ")";
        }
    }

    /**
     * Count summary with a total, an on count, an off count and the two status labels that go with
     * them.
     */
    public static final class SquareTile {
        private final int countOff;
        private final int countOn;
        private final String statusOff;
        private final String statusOn;
        private final int totalCount;

        /**
         * The counts are stored as given, with no range or sum check. Only the two labels are
         * rejected when null.
         */
        public SquareTile(int totalCount, int countOn, int countOff, String statusOn, String statusOff) {
            Intrinsics.checkParameterIsNotNull(statusOn, "statusOn");
            Intrinsics.checkParameterIsNotNull(statusOff, "statusOff");
            this.totalCount = totalCount;
            this.countOn = countOn;
            this.countOff = countOff;
            this.statusOn = statusOn;
            this.statusOff = statusOff;
        }

        public final int getCountOff() {
            return this.countOff;
        }

        public final int getCountOn() {
            return this.countOn;
        }

        public final String getStatusOff() {
            return this.statusOff;
        }

        public final String getStatusOn() {
            return this.statusOn;
        }

        public final int getTotalCount() {
            return this.totalCount;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof SquareTile) {
                SquareTile squareTile = (SquareTile) obj;
                return this.totalCount == squareTile.totalCount && this.countOn == squareTile.countOn && this.countOff == squareTile.countOff && Intrinsics.areEqual(this.statusOn, squareTile.statusOn) && Intrinsics.areEqual(this.statusOff, squareTile.statusOff);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Worked example for totalCount 1, countOn 2, countOff 3: 1*31+2 = 33, 33*31+3 = 1026,
            // 1026*31 = 31806. The statusOn hash is then added, that sum is multiplied by 31, and
            // the statusOff hash is added.
            int i2 = ((((this.totalCount * 31) + this.countOn) * 31) + this.countOff) * 31;
            String str = this.statusOn;
            int hashCode = (i2 + (str != null ? str.hashCode() : 0)) * 31;
            String str2 = this.statusOff;
            return hashCode + (str2 != null ? str2.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "SquareTile(totalCount=" + this.totalCount + ", countOn=" + this.countOn + ", countOff=" + this.countOff + ", statusOn=" + this.statusOn + ", statusOff=" + this.statusOff + ")";
        }
    }

    /**
     * Only userId is checked. The lists and all three tiles are kept as passed, null included, and
     * the lists are held by reference.
     */
    public DashboardBean(String userId, List<CircleTile> learningList, List<CircleTile> goalList, SquareTile learningTotalTile, SquareTile goalTotalTile, SquareTile meetingTotalTile) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        this.userId = userId;
        this.learningList = learningList;
        this.goalList = goalList;
        this.learningTotalTile = learningTotalTile;
        this.goalTotalTile = goalTotalTile;
        this.meetingTotalTile = meetingTotalTile;
    }

    public final List<CircleTile> getGoalList() {
        return this.goalList;
    }

    public final SquareTile getGoalTotalTile() {
        return this.goalTotalTile;
    }

    public final List<CircleTile> getLearningList() {
        return this.learningList;
    }

    public final SquareTile getLearningTotalTile() {
        return this.learningTotalTile;
    }

    public final SquareTile getMeetingTotalTile() {
        return this.meetingTotalTile;
    }

    public final String getUserId() {
        return this.userId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DashboardBean) {
            DashboardBean dashboardBean = (DashboardBean) obj;
            // The lists are compared with List.equals, which compares CircleTile elements pairwise
            // in order. The same tiles in a different order make the beans unequal.
            return Intrinsics.areEqual(this.userId, dashboardBean.userId) && Intrinsics.areEqual(this.learningList, dashboardBean.learningList) && Intrinsics.areEqual(this.goalList, dashboardBean.goalList) && Intrinsics.areEqual(this.learningTotalTile, dashboardBean.learningTotalTile) && Intrinsics.areEqual(this.goalTotalTile, dashboardBean.goalTotalTile) && Intrinsics.areEqual(this.meetingTotalTile, dashboardBean.meetingTotalTile);
        }
        return false;
    }

    @Override
    public int hashCode() {
        String str = this.userId;
        // Same 31-multiplier fold as in the nested classes. Null lists and tiles add 0, and
        // non-null ones add their own hashCode.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        List<CircleTile> list = this.learningList;
        int hashCode2 = (hashCode + (list != null ? list.hashCode() : 0)) * 31;
        List<CircleTile> list2 = this.goalList;
        int hashCode3 = (hashCode2 + (list2 != null ? list2.hashCode() : 0)) * 31;
        SquareTile squareTile = this.learningTotalTile;
        int hashCode4 = (hashCode3 + (squareTile != null ? squareTile.hashCode() : 0)) * 31;
        SquareTile squareTile2 = this.goalTotalTile;
        int hashCode5 = (hashCode4 + (squareTile2 != null ? squareTile2.hashCode() : 0)) * 31;
        SquareTile squareTile3 = this.meetingTotalTile;
        return hashCode5 + (squareTile3 != null ? squareTile3.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Nested lists and tiles print through their own toString, so the output shows every tile
        // field.
        return "DashBoardBean(userId=" + this.userId + ", learningList=" + this.learningList + ", goalList=" + this.goalList + ", learningTotalTile=" + this.learningTotalTile + ", goalTotalTile=" + this.goalTotalTile + ", meetingTotalTile=" + this.meetingTotalTile + ")";
    }
}
