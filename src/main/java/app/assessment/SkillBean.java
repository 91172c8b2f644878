/*
 * Describes one skill: id, name, description, target and current ProficiencyLevel, and a sort
 * position. Id, name and description must be non-null, while either level may be null. copy builds
 * a new bean from full arguments. copy$default takes a bit mask that chooses which values come
 * from an existing bean, so a caller can change only, say, the current level. equals and hashCode
 * cover all six fields, and toString emits Gson JSON.
 */
package app.assessment;

import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;

public final class SkillBean {
    
    private final String skillId;
    
    private final String skillName;
    
    private final String skillDescription;
    
    /**
     * May be null, as may currentLevel; Gson leaves either one out of toString output when it is
     * null.
     */
    private final ProficiencyLevel targetLevel;
    
    private final ProficiencyLevel currentLevel;
    
    /**
     * Stored as given with no range check, so negative or repeated positions are accepted and any
     * ordering is up to the caller.
     */
    private final int sortOrder;
    
    public SkillBean(String skillID, String skillName, 
        String skillDescription, ProficiencyLevel targetLevel, 
        ProficiencyLevel currentLevel, int sortOrder) {
        // The parameter is spelled skillID while the field is skillId; the null-check messages use
        // the parameter's spelling.
        Intrinsics.checkParameterIsNotNull(skillID, "skillID");
        Intrinsics.checkParameterIsNotNull(skillName, "skillName");
        Intrinsics.checkParameterIsNotNull(skillDescription, "skillDescription");
        this.skillId = skillID;
        this.skillName = skillName;
        this.skillDescription = skillDescription;
        this.targetLevel = targetLevel;
        this.currentLevel = currentLevel;
        this.sortOrder = sortOrder;
    }
    
    public final ProficiencyLevel getTargetLevel() {
        return this.targetLevel;
    }
    
    public final ProficiencyLevel getCurrentLevel() {
        return this.currentLevel;
    }
    
    public final String getSkillId() {
        return this.skillId;
    }
    
    public final String getSkillName() {
        return this.skillName;
    }
    
    public final int getSortOrder() {
        return this.sortOrder;
    }
    
    @Override
    public String toString() {
        String json = new Gson().toJson(this);
        Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(this)");
        return json;
    }
    
    public final SkillBean copy(String skillID, String skillName, 
        String skillDescription, ProficiencyLevel targetLevel, 
        ProficiencyLevel currentLevel, int sortOrder) {
        // Repeats the constructor's checks, so a null id, name or description fails before
        // construction.
        Intrinsics.checkParameterIsNotNull(skillID, "skillID");
        Intrinsics.checkParameterIsNotNull(skillName, "skillName");
        Intrinsics.checkParameterIsNotNull(skillDescription, "skillDescription");
        return new SkillBean(skillID, skillName, skillDescription, targetLevel, 
            currentLevel, sortOrder);
    }
    
    // Each set bit in mask takes that argument from the given bean instead.
    public static SkillBean copy$default(
        SkillBean bean, String skillID, String skillName, 
        String skillDescription, ProficiencyLevel targetLevel, 
        ProficiencyLevel currentLevel, int sortOrder, 
        int mask, Object marker) {
        // Example: to replace only currentLevel, a caller passes mask 0x2F (bits 1, 2, 4, 8 and
        // 0x20), which takes every other value from bean. Mask 0x3F takes all six values from bean
        // and gives an equal copy.
        return bean.copy((mask & 1) != 0 ? bean.skillId : skillID, 
            (mask & 2) != 0 ? bean.skillName : skillName, 
            (mask & 4) != 0 ? bean.skillDescription : skillDescription, 
            (mask & 8) != 0 ? bean.targetLevel : targetLevel, 
            (mask & 0x10) != 0 ? bean.currentLevel : currentLevel, 
            (mask & 0x20) != 0 ? bean.sortOrder : sortOrder);
    }
    
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SkillBean) {
                SkillBean that = (SkillBean)other;
                // Compares the five references null-safely, then sortOrder, so a skill moved to a
                // new position is no longer equal to its former self.
                if (!Intrinsics.areEqual(this.skillId, that.skillId) || !Intrinsics.areEqual(this.skillName, 
                    that.skillName) || !Intrinsics.areEqual(this.skillDescription, that.skillDescription) || !Intrinsics.areEqual(this.targetLevel, 
                    that.targetLevel) || !Intrinsics.areEqual(this.currentLevel, that.currentLevel) || 
                    this.sortOrder != that.sortOrder) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Example: with all five references hashing to 0 and sortOrder 4, every step yields 0
        // until the last, which returns 0*31 + 4 = 4. sortOrder is the only field added without a
        // following multiply.
        int result = (this.skillId != null ? this.skillId.hashCode() : 0) * 31;
        result = (result + (this.skillName != null ? this.skillName.hashCode() : 0)) * 31;
        result = (result + (this.skillDescription != null ? this.skillDescription.hashCode() : 0)) * 31;
        result = (result + (this.targetLevel != null ? this.targetLevel.hashCode() : 0)) * 31;
        return (result + (this.currentLevel != null ? this.currentLevel.hashCode() : 0)) * 31 + this.sortOrder;
    }
}
