/*
 * Holds one goal as an immutable value: id, name, start and due dates, an achieved flag, integer
 * progress, weight, rating and score, and draft and archived flags. The constructor rejects a null
 * id, name or either date; the remaining fields are primitives and cannot be null. equals and
 * hashCode cover all eleven fields, and toString emits Gson JSON of the whole object.
 */
package app.assessment;

import com.google.gson.Gson;
import com.garrinix.spc.model.LocalizedDate;
import kotlin.jvm.internal.Intrinsics;

public final class GoalBean {
    
    private final String goalId;

    private final String goalName;

    private final LocalizedDate dueDate;

    private final LocalizedDate startDate;
    
    private final boolean achieved;
    private final int goalProgress;
    private final int goalWeight;
    private final int goalRating;
    private final int goalScore;
    private final boolean draft;
    private final boolean archived;
    
    public GoalBean(String goalId, String goalName, 
        LocalizedDate dueDate, LocalizedDate startDate, 
        boolean achieved, int goalProgress, int goalWeight, int goalRating, 
        int goalScore, boolean draft, boolean archived) {
        // Checks run in parameter order, so when several arguments are null the exception names
        // the first of goalId, goalName, dueDate and startDate.
        Intrinsics.checkParameterIsNotNull(goalId, "goalId");
        Intrinsics.checkParameterIsNotNull(goalName, "goalName");
        Intrinsics.checkParameterIsNotNull(dueDate, "dueDate");
        Intrinsics.checkParameterIsNotNull(startDate, "startDate");
        this.goalId = goalId;
        this.goalName = goalName;
        this.dueDate = dueDate;
        this.startDate = startDate;
        this.achieved = achieved;
        this.goalProgress = goalProgress;
        this.goalWeight = goalWeight;
        this.goalRating = goalRating;
        this.goalScore = goalScore;
        this.draft = draft;
        this.archived = archived;
    }
    
    public final int getGoalScore() {
        return this.goalScore;
    }
    
    public final String getGoalId() {
        return this.goalId;
    }
    
    public final String getGoalName() {
        return this.goalName;
    }
    
    @Override
    public String toString() {
        // Reflective serialization writes every instance field, so the JSON carries all eleven
        // values, including false flags and zero numbers.
        String json = new Gson().toJson(this);
        Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(this)");
        return json;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GoalBean) {
                GoalBean that = (GoalBean)other;
                // Any single difference in a flag or number ends equality, so two goals with the
                // same id but different progress are not equal.
                if (!Intrinsics.areEqual(this.goalId, that.goalId) 
                    || !Intrinsics.areEqual(this.goalName, that.goalName) 
                    || !Intrinsics.areEqual(this.dueDate, that.dueDate) 
                    || !Intrinsics.areEqual(this.startDate, that.startDate) 
                    || this.achieved != that.achieved 
                    || this.goalProgress != that.goalProgress 
                    || this.goalWeight != that.goalWeight 
                    || this.goalRating != that.goalRating 
                    || this.goalScore != that.goalScore 
                    || this.draft != that.draft 
                    || this.archived != that.archived) {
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
        int result = (this.goalId != null ? this.goalId.hashCode() : 0) * 31;
        result = (result + (this.goalName != null ? this.goalName.hashCode() : 0)) * 31;
        result = (result + (this.dueDate != null ? this.dueDate.hashCode() : 0)) * 31;
        result = (result + (this.startDate != null ? this.startDate.hashCode() : 0)) * 31;
        result = (((((result + (this.achieved ? 1 : 0)) * 31 + this.goalProgress) * 31 + this.goalWeight) * 31 
            + this.goalRating) * 31 + this.goalScore) * 31;
        result = (result + (this.draft ? 1 : 0)) * 31;
        return result + (this.archived ? 1 : 0);
    }
}
