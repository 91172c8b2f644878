/*
 * Holds one entry of an assessment history as an immutable value. Its fields are the assessing
 * Lesson, a method name and description, the assessed level, the acquisition date, the held level
 * and the held ProficiencyLevel. The constructor rejects a null assessedBy, method name, date or
 * held proficiency bean, but accepts a null method description. Equality and hashing cover all
 * seven fields. toString renders the object as Gson JSON, which
 * AssessmentHistoryChildrenResponse's toString embeds in turn.
 */
package app.assessment;

import com.google.gson.Gson;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.LocalizedDate;
import kotlin.jvm.internal.Intrinsics;

public final class AssessmentHistoryChildren {
    
    private final Lesson assessedBy;
    
    private final String assessmentMethodName;
    
    /**
     * The constructor does not null-check this field, so it may be null; equals and hashCode still
     * handle that case.
     */
    private final String assessmentMethodDescription;
    private final int assessmentLevel;
    
    private final LocalizedDate acquiredOnDate;
    
    private final int heldLevel;
    
    private final ProficiencyLevel heldProficiencyLevelBean;
    
    public AssessmentHistoryChildren(Lesson assessedBy, String assessmentMethodName, 
        String assessmentMethodDescription, int assessmentLevel, LocalizedDate acquiredOnDate, 
        int heldLevel, ProficiencyLevel heldProficiencyLevelBean) {
        // Each check throws before any field is assigned, so a partly built object never escapes.
        Intrinsics.checkParameterIsNotNull(assessedBy, "assessedBy");
        Intrinsics.checkParameterIsNotNull(assessmentMethodName, "assessmentMethodName");
        Intrinsics.checkParameterIsNotNull(acquiredOnDate, "acquiredOnDate");
        Intrinsics.checkParameterIsNotNull(heldProficiencyLevelBean, "heldProficiencyLevelBean");
        this.assessedBy = assessedBy;
        this.assessmentMethodName = assessmentMethodName;
        this.assessmentMethodDescription = assessmentMethodDescription;
        this.assessmentLevel = assessmentLevel;
        this.acquiredOnDate = acquiredOnDate;
        this.heldLevel = heldLevel;
        this.heldProficiencyLevelBean = heldProficiencyLevelBean;
    }
    
    public final LocalizedDate getAcquiredOnDate() {
        return this.acquiredOnDate;
    }
    
    public final Lesson getAssessedBy() {
        return this.assessedBy;
    }
    
    public final String getAssessmentMethodName() {
        return this.assessmentMethodName;
    }
    
    public final String getAssessmentMethodDescription() {
        return this.assessmentMethodDescription;
    }
    
    public final ProficiencyLevel getHeldProficiencyLevelBean() {
        return this.heldProficiencyLevelBean;
    }
    
    public final int getAssessmentLevel() {
        return this.assessmentLevel;
    }
    
    public final int getHeldLevel() {
        return this.heldLevel;
    }
    
    @Override
    public String toString() {
        // Gson serializes the instance fields by reflection, and a new Gson instance is created on
        // each call.
        String json = new Gson().toJson(this);
        Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(this)");
        return json;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AssessmentHistoryChildren) {
                AssessmentHistoryChildren that = (AssessmentHistoryChildren)other;
                // Compares the fields in declaration order; areEqual treats two nulls as equal,
                // and the first mismatch returns false.
                if (!Intrinsics.areEqual(this.assessedBy, that.assessedBy) || !Intrinsics.areEqual(this.assessmentMethodName, that.assessmentMethodName) || !Intrinsics.areEqual(this.assessmentMethodDescription, that.assessmentMethodDescription) || this.assessmentLevel != that.assessmentLevel || !Intrinsics.areEqual(this.acquiredOnDate, that.acquiredOnDate) || this.heldLevel != that.heldLevel || !Intrinsics.areEqual(this.heldProficiencyLevelBean, that.heldProficiencyLevelBean)) {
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
        int result = (this.assessedBy != null ? this.assessedBy.hashCode() : 0) * 31;
        result = (result + (this.assessmentMethodName != null ? this.assessmentMethodName.hashCode() : 0)) * 31;
        result = ((result + (this.assessmentMethodDescription != null ? this.assessmentMethodDescription.hashCode() : 0)) * 31 + this.assessmentLevel) * 31;
        result = ((result + (this.acquiredOnDate != null ? this.acquiredOnDate.hashCode() : 0)) * 31 + this.heldLevel) * 31;
        return result + (this.heldProficiencyLevelBean != null ? this.heldProficiencyLevelBean.hashCode() : 0);
    }
}
