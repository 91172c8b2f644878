/*
 * Shows a goal's name, plus its score as a days-remaining or days-due string coloured by the
 * score's sign. setGoal stores the goal, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x4. executeBindings snapshots and clears the flags under the lock, then
 * rewrites both text views when either bit is set.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garrinix.spcvems.R;

public class CheckinsGoalItemBindingImpl extends CheckinsGoalItemBinding  {

    private long mDirtyFlags = -1L;
        
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 and 4 are found by id. Slots 1 and 2, the title and description, are found by the
     * tags mapBindings reads, and the constructor clears those tags afterwards.
     */
    private static final SparseIntArray sViewsWithIds;
        static {
                sViewsWithIds = new SparseIntArray();
                sViewsWithIds.put(R.id.viewUnEvaluatedCheckInGoalItem, 3);
                sViewsWithIds.put(R.id.imgCheckInsGoal, 4);
        }

    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    public CheckinsGoalItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));

    }
    private CheckinsGoalItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garrinix.util.CircleImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.checkInsDescription.setTag(null);
        this.checkInsTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than OR-ing into them, replacing the all-ones
                // initial value. Bit 0x4 lies within the 0x5 mask, so the next pass rebinds both
                // views even when no goal was set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setGoal(app.assessment.GoalBean Goal) {
        this.mGoal = Goal;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setCallback(app.assessment.AgendaTopic Callback) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        java.lang.String goalGoalName = null;
        int goalGoalScore = 0;
        boolean goalGoalScoreNotNegative = false;
        int checkInsDescriptionTextColor = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.assessment.GoalBean goal = mGoal;
        // Mask 0x5 combines the goal bit 0x1 and the invalidate bit 0x4. With a null goal the name
        // stays null and the score stays 0, and 0 counts as non-negative.
        if ((dirtyFlags & 0x5L) != 0) {



            if (goal != null) {
                // read goal.goalName
                goalGoalName = goal.getGoalName();
                // read goal.goalScore
                goalGoalScore = goal.getGoalScore();
            }
            // read goal.goalScore >= 0
            goalGoalScoreNotNegative = goalGoalScore >= 0;
            // Bits 0x10 and 0x40 mark the non-negative branch, and 0x8 and 0x20 mark the negative
            // one. Below, 0x40 and 0x20 each decide which of the two strings gets built.
            if((dirtyFlags & 0x5L) != 0) {
                if(goalGoalScoreNotNegative) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            if(goalGoalScoreNotNegative) {

                    checkInsDescriptionTextColor = ViewDataBinding.getColorFromResource(checkInsDescription, R.color.colorItemTime);
            }
            else {

                    checkInsDescriptionTextColor = ViewDataBinding.getColorFromResource(checkInsDescription, R.color.red_due_date);
            }
        }
        // Example: a score of 3 sets 0x40, so this yields res_days_remaining formatted with 3,
        // shown in the colorItemTime colour.
        java.lang.String daysRemainingText = (dirtyFlags & 0x40L) != 0 ? this.checkInsDescription.getResources().getString(R.string.res_days_remaining, goalGoalScore) : null;
        // Example: a score of -2 sets 0x20, so the score is negated and res_days_due is formatted
        // with 2, shown in the red_due_date colour.
        java.lang.String daysDueText = (dirtyFlags & 0x20L) != 0 ? this.checkInsDescription.getResources().getString(R.string.res_days_due, goalGoalScore * -1) : null;
        java.lang.String checkInsDescriptionText = (dirtyFlags & 0x5L) != 0 ? (goalGoalScoreNotNegative ? daysRemainingText : daysDueText) : null;
       // Views change only after a new goal or a full invalidate, and a null goal clears the
       // title.
       if ((dirtyFlags & 0x5L) != 0) {


            TextViewBindingAdapter.setText(this.checkInsDescription, checkInsDescriptionText);


            this.checkInsDescription.setTextColor(checkInsDescriptionTextColor);


            TextViewBindingAdapter.setText(this.checkInsTitle, goalGoalName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
