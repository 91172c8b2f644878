/*
 * Holds how many skills fall below, at and beyond their target level, as counted by the parser
 * from the summary section. The counts are fixed at construction, and equals, hashCode and
 * toString use all three.
 */
package app.skills.filter;

public final class SkillSummaryCount {

    private final int achievedTargetSkills;

    private final int belowTargetSkills;

    private final int beyondTargetSkills;

    /**
     * The argument order is below, achieved, beyond, which differs from the order the fields are
     * declared in, so callers must follow the parameters.
     */
    public SkillSummaryCount(int belowTargetSkills, int achievedTargetSkills, int beyondTargetSkills) {
        super();
        this.belowTargetSkills = belowTargetSkills;
        this.achievedTargetSkills =  achievedTargetSkills;
        this.beyondTargetSkills = beyondTargetSkills;
    }

    public final int getAchievedTargetSkills() {
        return achievedTargetSkills;
    }

    public final int getBelowTargetSkills() {
        return belowTargetSkills;
    }

    public final int getBeyondTargetSkills() {
        return beyondTargetSkills;
    }

    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof SkillSummaryCount) {
                SkillSummaryCount skillSummaryCount = (SkillSummaryCount)object;
                if (this.belowTargetSkills == skillSummaryCount.belowTargetSkills && this.achievedTargetSkills == skillSummaryCount.achievedTargetSkills && this.beyondTargetSkills == skillSummaryCount.beyondTargetSkills)
                    return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // For counts 1, 2 and 3 this gives (1 * 31 + 2) * 31 + 3 = 1026.
        return ((this.belowTargetSkills * 31 + this.achievedTargetSkills) * 31 + this.beyondTargetSkills);
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SkillSummaryCount(belowTargetSkills=");
        stringBuilder.append(this.belowTargetSkills);
        stringBuilder.append(", achievedTargetSkills=");
        stringBuilder.append(this.achievedTargetSkills);
        stringBuilder.append(", beyondTargetSkills=");
        stringBuilder.append(this.beyondTargetSkills);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
