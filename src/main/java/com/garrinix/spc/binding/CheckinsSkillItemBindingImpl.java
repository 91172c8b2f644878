/*
 * Binds one SkillBean to a check-in skill row, putting its target and current proficiency names
 * into two formatted texts and its name into a third. It also passes three numbers to an included
 * progress bar binding. setSkill stores the skill and marks a dirty bit. executeBindings copies
 * and clears the bits under the lock, reads the skill and its two levels with null checks and
 * writes the texts and scores. It then always runs the included binding's pending work.
 * invalidateAll, hasPendingBindings and setLifecycleOwner are each forwarded to the included
 * progress bar, so the two bindings stay in step.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.assessment.AgendaTopic;
import app.assessment.ProficiencyLevel;
import app.assessment.SkillBean;
import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;

public class CheckinsSkillItemBindingImpl extends CheckinsSkillItemBinding  {

    /**
     * The root ConstraintLayout in slot 0 is kept privately because the base class takes no
     * parameter for it.
     */
    private final ConstraintLayout rootLayout;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1L;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include sits inside the view in slot 0, and its skill_custom_progress_bar binding
        // goes to slot 4 of the seven slots.
        sIncludes.setIncludes(0
            , new String[] {"skill_custom_progress_bar"}
            , new int[] {4}
            , new int[] {R.layout.skill_custom_progress_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewUnEvaluatedCheckInSkillItem, 5);
        sViewsWithIds.put(R.id.imgCheckInsSkill, 6);
    }

    public CheckinsSkillItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CheckinsSkillItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: the included progress bar is watched as field 0, which
        // onFieldChange routes to onChangeItem.
        super(bindingComponent, root, 1
            , (CircleImageView) bindings[6]
            , (GradeSummaryBinding) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (View) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        // Tags are cleared on the root and three text views once stored; the image and divider
        // were found by id instead.
        this.detailText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit meanings: 0x1 means the included progress bar changed, 0x2 means a new skill
                // and 0x8 means a full invalidate.
                dirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, so both rebind on the next pass.
        progressBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A row counts as pending while either it or its included progress bar has bits set.
        if (progressBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only watched field; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((GradeSummaryBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only a change of the whole object (fieldId 0) sets bit 0x1 and returns true; any other field
     * id leaves the bits as they are.
     */
    private boolean onChangeItem(GradeSummaryBinding Item, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSkill(SkillBean Skill) {
        this.skill = Skill;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies observers of the change before requesting a rebind, as in the other setters.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setStatus(AgendaTopic Status) {
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The included binding needs the same owner to observe any LiveData it binds.
        progressBar.setLifecycleOwner(owner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a setSkill made during this pass sets
            // its bit again for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.assessment.SkillBean skill = this.skill;
        ProficiencyLevel targetLevel = null;
        ProficiencyLevel currentLevel = null;
        java.lang.String labelTextResourcesGetStringResSkillStatusTargetLevelGetProficiencyName = null;
        java.lang.String skillName = null;
        java.lang.String modelCurrentLevelProficiencyName = null;
        boolean modelTargetLevelproficiencyNameEmpty = false;
        boolean modelCurrentLevelproficiencyNameEmpty = false;
        java.lang.String modelCurrentLevelProficiencyName1label = null;
        java.lang.String modelTargetLevelProficiencyName = null;
        java.lang.String modelTargetLevelProficiencyName0label = null;
        java.lang.String modelCurrentLevelProficiencyName2label = null;
        int modelTargetLevelLevelId = 0;
        int modelCurrentLevelLevelId = 0;
        int modelSortOrder = 0;

        // 0xa is 0x8 | 0x2, so only a new skill or a full invalidate recomputes. A change flagged
        // by 0x1 alone skips straight to the executeBindingsOn call at the end.
        if ((dirtyFlags & 0xaL) != 0) {



                // With a null skill both levels stay null, so the name stays null and all three
                // scores stay 0.
                if (skill != null) {
                    // read skill.targetLevel
                    targetLevel = skill.getTargetLevel();
                    // read skill.skillName
                    skillName = skill.getSkillName();
                    // read skill.sortOrder
                    modelSortOrder = skill.getSortOrder();
                    // read skill.currentLevel
                    currentLevel = skill.getCurrentLevel();
                }


                // A null target level leaves its name null and its level id 0; the current level
                // below is handled the same way.
                if (targetLevel != null) {
                    // read skill.targetLevel.proficiencyName
                    modelTargetLevelProficiencyName = targetLevel.getProficiencyName();
                    // read skill.targetLevel.levelId
                    modelTargetLevelLevelId = targetLevel.getLevelId();
                }


                if (currentLevel != null) {
                    // read skill.currentLevel.proficiencyName
                    modelCurrentLevelProficiencyName = currentLevel.getProficiencyName();
                    // read skill.currentLevel.levelId
                    modelCurrentLevelLevelId = currentLevel.getLevelId();
                }
            if((dirtyFlags & 0xaL) != 0) {
                // A null name leaves the empty flag false, so only an exact empty string is
                // replaced by the res_NA text. A null name is passed on unchanged as the format
                // argument.
                if(modelTargetLevelProficiencyName != null) {
                    // read skill.targetLevel.proficiencyName.equals("")
                    modelTargetLevelproficiencyNameEmpty = modelTargetLevelProficiencyName.equals("");
                }
                if((dirtyFlags & 0xaL) != 0) {
                    if(modelTargetLevelproficiencyNameEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(modelCurrentLevelProficiencyName != null) {
                    // read skill.currentLevel.proficiencyName.equals("")
                    modelCurrentLevelproficiencyNameEmpty = modelCurrentLevelProficiencyName.equals("");
                }
                if((dirtyFlags & 0xaL) != 0) {
                    if(modelCurrentLevelproficiencyNameEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
                // read skill.targetLevel.proficiencyName.equals("") ? labelText.getResources().getString(R.string.res_NA) : skill.targetLevel.proficiencyName
                modelTargetLevelProficiencyName0label = modelTargetLevelproficiencyNameEmpty ? labelText.getResources().getString(R.string.res_NA) : modelTargetLevelProficiencyName;
                // read labelText.getResources().getString(R.string.res_skill_status, skill.targetLevel.proficiencyName.equals("") ? labelText.getResources().getString(R.string.res_NA) : skill.targetLevel.proficiencyName)
                labelTextResourcesGetStringResSkillStatusTargetLevelGetProficiencyName = labelText.getResources().getString(R.string.res_skill_status, modelTargetLevelProficiencyName0label);
                // read skill.currentLevel.proficiencyName.equals("") ? valueText.getResources().getString(R.string.res_NA) : skill.currentLevel.proficiencyName
                modelCurrentLevelProficiencyName1label = modelCurrentLevelproficiencyNameEmpty ? valueText.getResources().getString(R.string.res_NA) : modelCurrentLevelProficiencyName;
                // read valueText.getResources().getString(R.string.res_required_proficiency_label, skill.currentLevel.proficiencyName.equals("") ? valueText.getResources().getString(R.string.res_NA) : skill.currentLevel.proficiencyName)
                modelCurrentLevelProficiencyName2label = valueText.getResources().getString(R.string.res_required_proficiency_label, modelCurrentLevelProficiencyName1label);
        }
        // Example: target levelId 3, sortOrder 1 and current levelId 5 give score 3, min score 1
        // and max score 5. The label text uses res_skill_status with the target name and the value
        // text uses res_required_proficiency_label with the current name.
        if ((dirtyFlags & 0xaL) != 0) {
            this.progressBar.setScore(modelTargetLevelLevelId);
            this.progressBar.setMinScore(modelSortOrder);
            this.progressBar.setMaxScore(modelCurrentLevelLevelId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, labelTextResourcesGetStringResSkillStatusTargetLevelGetProficiencyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, modelCurrentLevelProficiencyName2label);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, skillName);
        }
        // Runs outside the mask check, so a pending change inside the progress bar is written even
        // when this row has nothing new.
        ViewDataBinding.executeBindingsOn(progressBar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
