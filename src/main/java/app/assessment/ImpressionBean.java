/*
 * Represents one submitted impression: its id and comment, the submitting Lesson, the submission
 * date, a Badge type and a scope string. All references except the Badge must be non-null at
 * construction. The Badge may be absent; equals treats two missing ones as equal, and hashCode
 * counts a missing one as 0. The object is immutable, and toString gives its Gson JSON.
 */
package app.assessment;

import com.google.gson.Gson;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.Badge;
import kotlin.jvm.internal.Intrinsics;

public final class ImpressionBean {
    
    private final String impressionId;
    
    private final String impressionComment;
    
    private final Lesson submittedBy;
    
    private final LocalizedDate submittedOn;
    
    /**
     * The only reference the constructor leaves unchecked, so getImpressionType() can return null
     * and callers must handle that.
     */
    private final Badge impressionType;
    
    private final String impressionScope;
    
    public ImpressionBean(String impressionId, String impressionComment, 
        Lesson submittedBy, LocalizedDate submittedOn, 
        Badge impressionType, String impressionScope) {
        // Five checks run in parameter order before any assignment, so the first null among them
        // is the one reported.
        Intrinsics.checkParameterIsNotNull(impressionId, "impressionId");
        Intrinsics.checkParameterIsNotNull(impressionComment, "impressionComment");
        Intrinsics.checkParameterIsNotNull(submittedBy, "submittedBy");
        Intrinsics.checkParameterIsNotNull(submittedOn, "submittedOn");
        Intrinsics.checkParameterIsNotNull(impressionScope, "impressionScope");
        this.impressionId = impressionId;
        this.impressionComment = impressionComment;
        this.submittedBy = submittedBy;
        this.submittedOn = submittedOn;
        this.impressionType = impressionType;
        this.impressionScope = impressionScope;
    }
    
    public final Badge getImpressionType() {
        return this.impressionType;
    }
    
    public final String getImpressionComment() {
        return this.impressionComment;
    }
    
    public final String getImpressionId() {
        return this.impressionId;
    }
    
    public final String getImpressionScope() {
        return this.impressionScope;
    }
    
    public final Lesson getSubmittedBy() {
        return this.submittedBy;
    }
    
    public final LocalizedDate getSubmittedOn() {
        return this.submittedOn;
    }
    
    @Override
    public String toString() {
        // Gson omits null fields by default, so an impression without a Badge produces JSON with
        // no impressionType key.
        String json = new Gson().toJson(this);
        Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(this)");
        return json;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ImpressionBean) {
                ImpressionBean that = (ImpressionBean)other;
                // Makes six null-safe comparisons; a present Badge is compared through its own
                // equals.
                if (!Intrinsics.areEqual(this.impressionId, that.impressionId) 
                    || !Intrinsics.areEqual(this.impressionComment, that.impressionComment) 
                    || !Intrinsics.areEqual(this.submittedBy, that.submittedBy) 
                    || !Intrinsics.areEqual(this.submittedOn, that.submittedOn) 
                    || !Intrinsics.areEqual(this.impressionType, that.impressionType) 
                    || !Intrinsics.areEqual(this.impressionScope, that.impressionScope)) {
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
        // Example: if every field except impressionScope hashed to 0 and the scope hashed to 7,
        // the chain stays 0 through the fifth step and returns 7, because the last field is added
        // without a final multiply.
        int result = (this.impressionId != null ? this.impressionId.hashCode() : 0) * 31;
        result = (result + (this.impressionComment != null ? this.impressionComment.hashCode() : 0)) * 31;
        result = (result + (this.submittedBy != null ? this.submittedBy.hashCode() : 0)) * 31;
        result = (result + (this.submittedOn != null ? this.submittedOn.hashCode() : 0)) * 31;
        result = (result + (this.impressionType != null ? this.impressionType.hashCode() : 0)) * 31;
        return result + (this.impressionScope != null ? this.impressionScope.hashCode() : 0);
    }
}
