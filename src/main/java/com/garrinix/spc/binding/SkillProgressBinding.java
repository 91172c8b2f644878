/*
 * Binds a profile item layout that includes a nested GradeSummaryBinding, held as progressBar, and
 * feeds that child the grade and score it is given. setGrade and setScore store the value, set a
 * bit and ask for a rebind. executeBindings then pushes the changed values into the child and
 * always runs the child's own pending bindings straight after. invalidateAll, hasPendingBindings
 * and setLifecycleOwner are each passed on to the child, so the two refresh together.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;

public class SkillProgressBinding extends ProfileItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // dirty bits: 0x1 progressBar, 0x2 grade, 0x4 score, 0x10 all
    private long dirtyFlags = -1;

    static {
        // There are 11 slots. Slot 0, the root, includes the layout skill_custom_progress_bar,
        // whose binding goes into slot 1 and becomes progressBar.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"skill_custom_progress_bar"}, new int[]{1}, new int[]{R.layout.skill_custom_progress_bar});
        // The views found by id fill slots 2 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.circleImageView2, 2);
        sViewsWithIds.put(R.id.textView1, 3);
        sViewsWithIds.put(R.id.textView11, 4);
        sViewsWithIds.put(R.id.textView14, 5);
        sViewsWithIds.put(R.id.textView8, 6);
        sViewsWithIds.put(R.id.textView15, 7);
        sViewsWithIds.put(R.id.seperator, 8);
        sViewsWithIds.put(R.id.imageView10, 9);
        sViewsWithIds.put(R.id.textView13, 10);
    }

    public SkillProgressBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SkillProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed field: the child binding, under local id 0.
        super(bindingComponent, root, 1
            , (CircleImageView) bindings[2]
            , (ImageView) bindings[9]
            , (com.garrinix.spc.binding.GradeSummaryBinding) bindings[1]
            , (android.view.View) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A change waiting only in the child also counts, so a caller that checks before reading
        // views gets both bindings updated.
        if (progressBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in both masks in executeBindings, so the next pass sends both grade and
                // score to the child.
                dirtyFlags = 0x10L;
        }
        // The child is invalidated as well, so its own views rebind too.
        progressBar.invalidateAll();
        requestRebind();
    }

    private boolean onChangeProgressBar(com.garrinix.spc.binding.GradeSummaryBinding object, int fieldId) {
        // A whole-object change of the child sets 0x1, which no mask tests, so the rebind it
        // requests only runs executeBindingsOn on the child.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressBar((com.garrinix.spc.binding.GradeSummaryBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setRank(java.lang.Integer Rank) {
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child binds separately, so it is given the same owner.
        progressBar.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void setGrade(java.lang.Integer Grade) {
        // A null grade is stored and later passed to the child unchanged.
        this.mGrade = Grade;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setScore(java.lang.Integer Score) {
        // A null score is stored and later passed to the child unchanged.
        this.mScore = Score;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Integer grade = this.mGrade;
        java.lang.Integer score = this.mScore;

        // 0x14 is the score bit 0x4 plus the all bit 0x10. The score is passed as both the child's
        // score and its max score, so a score of 7 sets both to 7.
        if ((dirtyFlags & 0x14L) != 0) {
            progressBar.setScore(score);
            progressBar.setMaxScore(score);
        }
        // 0x12 is the grade bit 0x2 plus the all bit; the grade goes to the child's min score.
        if (((dirtyFlags & 0x12L)) != 0) {
            progressBar.setMinScore(grade);
        }
        // Runs on every pass, even when no bit of this binding was set, so the child's views take
        // the values set above before this pass returns.
        ViewDataBinding.executeBindingsOn(progressBar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
