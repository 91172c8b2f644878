/*
 * Holds the goal configuration that the server returns: one boolean flag, a default visibility
 * sequence number and an ordered list of visibility policies, each policy being an immutable value
 * with an id, a name, a sequence number and an enabled flag. GoalConfigParser builds both types in
 * a single pass, and GoalConfigRepository hands the result to LiveData observers. Both classes
 * compare and hash by every field, so two configs are equal only when their flags, their numbers
 * and their policy lists match element by element in the same order. The list is stored as passed,
 * so changes made to it later through the getter also change equality and hash.
 */
package goal.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class GoalConfig {

    /**
     * Value type for one policy entry; every field is final, so an instance never changes after
     * construction.
     */
    public static final class VisibilityPolicy {

        private final String visibilityId;

        private final String visibilityName;

        /**
         * Has no getter; only equals, hashCode and toString read it.
         */
        private final int policyDescSeq;

        private final boolean enabled;

        /**
         * The getters are named after the JSON keys that GoalConfigParser reads ("gVizEnable",
         * "gVizId", "gVizName"), not after the fields.
         */
        public final boolean getGVizEnable() {
            return enabled;
        }

        public final String getGVizId() {
            return visibilityId;
        }

        public final String getGVizName() {
            return visibilityName;
        }

        /**
         * A null id or name throws before any field is assigned, so both strings are non-null in
         * every constructed instance.
         */
        public VisibilityPolicy(String gVizId, String gVizName, int seq, boolean isEnabled) {
            Intrinsics.checkParameterIsNotNull(gVizId, "gVizId");
            Intrinsics.checkParameterIsNotNull(gVizName, "gVizName");
            this.visibilityId = gVizId;
            this.visibilityName = gVizName;
            this.policyDescSeq = seq;
            this.enabled = isEnabled;
        }

        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof VisibilityPolicy) {
                    VisibilityPolicy gViz = (VisibilityPolicy) o;
                    // areEqual is null-safe equals; the strings are checked first and then the two
                    // primitives, and the first mismatch falls through to false.
                    if (Intrinsics.areEqual(this.visibilityId, gViz.visibilityId) &&
                            Intrinsics.areEqual(this.visibilityName, gViz.visibilityName)) {
                        if (this.policyDescSeq == gViz.policyDescSeq) {
                            if (this.enabled == gViz.enabled) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            String gVizId = this.visibilityId;
            // Folds the four fields as ((idHash*31 + nameHash)*31 + seq)*31 + flag; with idHash 1,
            // nameHash 2, seq 3 and enabled true: (33*31+3)*31+1 = 31807.
            int result = (gVizId != null ? gVizId.hashCode() : 0) * 31;
            String gVizName = this.visibilityName;
            result = ((result + (gVizName != null ? gVizName.hashCode() : 0)) * 31 +
                    this.policyDescSeq) * 31 + (this.enabled ? 1 : 0);
            return result;
        }

        public String toString() {
            return "VisibilityPolicy(gVizId=" + this.visibilityId + ", gVizName=" + this.visibilityName +
                    ", gVizPolicyDescSeq=" + this.policyDescSeq + ", gVizEnable=" + this.enabled + ")";
        }
    }

    /**
     * A boolean copied directly from the JSON "description" field.
     */
    private final boolean description;

    private final int defaultVisibilitySeq;

    private final ArrayList<VisibilityPolicy> goalVisibilityPoliciesList;

    public final int getDefaultVisibilitySeq() {
        return this.defaultVisibilitySeq;
    }

    public final boolean getDescription() {
        return this.description;
    }

    public final ArrayList<VisibilityPolicy> getGoalVisibilityPoliciesList() {
        return this.goalVisibilityPoliciesList;
    }

    public GoalConfig(boolean description, int defaultVisibilitySeq, ArrayList<VisibilityPolicy> goalVisibilityPoliciesList) {
        // Only the list needs a null check, because the other two parameters are primitives.
        Intrinsics.checkParameterIsNotNull(goalVisibilityPoliciesList, "goalVisibilityPoliciesList");
        this.description = description;
        this.defaultVisibilitySeq = defaultVisibilitySeq;
        this.goalVisibilityPoliciesList = goalVisibilityPoliciesList;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GoalConfig) {
                GoalConfig goalConfig = (GoalConfig) o;
                if (this.description == goalConfig.description) {
                    if ((this.defaultVisibilitySeq == goalConfig.defaultVisibilitySeq) &&
                            Intrinsics.areEqual(this.goalVisibilityPoliciesList, goalConfig.goalVisibilityPoliciesList)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Computes (flag*31 + seq)*31 + listHash; for flag true, seq 2 and an empty list (whose
        // hash is 1): (31+2)*31+1 = 1024.
        int result = (this.description ? 1 : 0) * 31;
        result = (result + this.defaultVisibilitySeq) * 31;
        ArrayList<VisibilityPolicy> goalVisibilityPoliciesList = this.goalVisibilityPoliciesList;
        result += goalVisibilityPoliciesList != null ? goalVisibilityPoliciesList.hashCode() : 0;
        return result;
    }

    public String toString() {
        return "GoalConfigBean(description=" + this.description + ", defaultVisibilitySeq=" +
                this.defaultVisibilitySeq + ", goalVisibilityPoliciesList=" + this.goalVisibilityPoliciesList + ")";
    }
}
