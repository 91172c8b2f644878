/*
 * Summarizes an assessment history: a maximum proficiency level, a status code, the currently held
 * ProficiencyLevel and a list of ProficiencyLevel entries. The constructor requires the held level
 * and the list to be non-null. All four fields take part in equals, hashCode and toString.
 */
package app.assessment;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class BiAssessmentHistoryBean {
    
    private final ArrayList<ProficiencyLevel> biList;
    
    private final ProficiencyLevel heldProficiencyLevelBean;
    private final int maxProficiencyLevel;
    /**
     * Kept as a raw int with no range check.
     */
    private final int status;
    
    public BiAssessmentHistoryBean(int maxProficiencyLevel, int status, 
        ProficiencyLevel heldProficiencyLevelBean, ArrayList<ProficiencyLevel> biList) {
        Intrinsics.checkParameterIsNotNull(heldProficiencyLevelBean, "heldProficiencyLevelBean");
        Intrinsics.checkParameterIsNotNull(biList, "biList");
        this.maxProficiencyLevel = maxProficiencyLevel;
        this.status = status;
        this.heldProficiencyLevelBean = heldProficiencyLevelBean;
        // The list is stored by reference, not copied. Later changes made through the caller's
        // list or through getBiList() show up here and alter equals and hashCode.
        this.biList = biList;
    }
    
    public final ArrayList<ProficiencyLevel> getBiList() {
        return this.biList;
    }
    
    public final ProficiencyLevel getHeldProficiencyLevelBean() {
        return this.heldProficiencyLevelBean;
    }
    
    public final int getMaxProficiencyLevel() {
        return this.maxProficiencyLevel;
    }
    
    public final int getStatus() {
        return this.status;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BiAssessmentHistoryBean) {
                BiAssessmentHistoryBean that = (BiAssessmentHistoryBean)other;
                // The cheap int comparisons run first, then the null-safe comparisons of the held
                // level and the list; any difference returns false.
                if (this.maxProficiencyLevel != that.maxProficiencyLevel || this.status != that.status || !Intrinsics.areEqual(this.heldProficiencyLevelBean, that.heldProficiencyLevelBean) || !Intrinsics.areEqual(this.biList, that.biList)) {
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
        // Example: maxProficiencyLevel 5 and status 1 give (5*31+1)*31 = 4836. If the held level
        // and the list both hashed to 0, the result would be 4836*31 = 149916.
        int result = (this.maxProficiencyLevel * 31 + this.status) * 31;
        result = (result + (this.heldProficiencyLevelBean != null ? this.heldProficiencyLevelBean.hashCode() : 0)) * 31;
        return result + (this.biList != null ? this.biList.hashCode() : 0);
    }
    
    @Override
    public String toString() {
        return "BiAssessmentHistoryBean(maxProficiencyLevel=" + this.maxProficiencyLevel + 
            ", status=" + this.status + ", heldProficiencyLevelBean=" + this.heldProficiencyLevelBean + 
            ", biList=" + this.biList + ")";
    }
}
