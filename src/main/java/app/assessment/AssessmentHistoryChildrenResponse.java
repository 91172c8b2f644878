/*
 * Wraps one non-null AssessmentHistoryChildren as a response payload. Equality and hashing
 * delegate entirely to the wrapped entry. toString puts the entry's JSON text between
 * "AssessmentHistoryChildrenResponse(data=" and ")".
 */
package app.assessment;

import kotlin.jvm.internal.Intrinsics;

public final class AssessmentHistoryChildrenResponse {
    
    private final AssessmentHistoryChildren data;
    
    public AssessmentHistoryChildrenResponse(AssessmentHistoryChildren data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.data = data;
    }
    
    public final AssessmentHistoryChildren getData() {
        return this.data;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AssessmentHistoryChildrenResponse) {
                AssessmentHistoryChildrenResponse that = (AssessmentHistoryChildrenResponse)other;
                // Two responses are equal exactly when their wrapped entries are equal; an object
                // of any other type yields false.
                if (Intrinsics.areEqual(this.data, that.data)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        AssessmentHistoryChildren data = this.data;
        return data != null ? data.hashCode() : 0;
    }
    
    @Override
    public String toString() {
        return "AssessmentHistoryChildrenResponse(data=" + this.data + ")";
    }
}
