/*
 * Binds a skill's maximum, held and required proficiency levels to one row: three labelled texts,
 * two guideline positions, and the visibility of labels, a divider and a percent text.
 * setViewModel sets bit 0x1 and invalidateAll sets 0x2, and executeBindings recomputes everything
 * when either is set, because every view depends on the same model. No field is observed, so
 * changes inside a SkillData appear only after setViewModel is called again or the binding is
 * invalidated.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.skills.filter.SkillData;
import app.ui.binding.ViewBindings;
import com.garrinix.spcvems.R;

public class ProgressBinding extends ProgressDetailBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views with ids but no binding expression take slots 9 to 17, so the superclass can
        // expose them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.name, 9);
        sViewsWithIds.put(R.id.source, 10);
        sViewsWithIds.put(R.id.group, 11);
        sViewsWithIds.put(R.id.progress, 12);
        sViewsWithIds.put(R.id.progress_bar, 13);
        sViewsWithIds.put(R.id.seek, 14);
        sViewsWithIds.put(R.id.markerContainer, 15);
        sViewsWithIds.put(R.id.maxGuideline, 16);
        sViewsWithIds.put(R.id.zeroGuideline, 17);
    }

    /**
     * Kept here rather than in the superclass; the divider and percent text are only toggled for
     * visibility.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.view.View dividerView;
    private final android.widget.TextView percentText;
    /**
     * All bits stay set until the constructor's invalidateAll narrows them to 0x2.
     */
    private long dirtyFlags = -1L;




    public ProgressBinding(
            final androidx.databinding.DataBindingComponent bindingComponent,
            final View root) {
        // The 18 slots hold the root in 0, the bound views in 1 to 8, and the id-only views in 9
        // to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    @Override
    public void setViewModel(final SkillData viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // The model is assigned before it is marked dirty, so the pending rebind reads the new
            // model.
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone satisfies the 0x3 mask, which forces one full pass.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }


    private ProgressBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
            // Passes 0 observable fields, and the arguments must follow the superclass constructor
            // order.
            super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            );
            this.guidelineStart.setTag(null);
            this.labelOne.setTag(null);
            this.labelThree.setTag(null);
            this.valueOne.setTag(null);
            this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.dividerView = (android.view.View) bindings[2];
            this.dividerView.setTag(null);
            this.percentText = (android.widget.TextView) bindings[8];
            this.percentText.setTag(null);
            this.guidelineEnd.setTag(null);
            this.valueFour.setTag(null);
            setRootTag(root);
            invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Takes the bits and clears them under the lock, so a setViewModel call during the
            // pass schedules another one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SkillData viewModel = mViewModel;
        // The held-level values start at defaults here because only the dirty branch assigns them.
        String heldLevelText = null;
        float heldLevelPercent = 0f;
        boolean heldLevelSet = false;
        long modelDirty = dirtyFlags & 0x3L;
        boolean noHeldLevel;
        String requiredLevelText;
        float requiredLevelPercent;
        boolean requiredLevelSet;
        boolean viewModelIsPendingApproval;
        String maximumLevelText;

        if (modelDirty != 0) {
            int viewModelGetMaximumLevel;
            int viewModelGetHeldLevel;
            int viewModelGetRequiredLevel;
            if (viewModel != null) {
                viewModelIsPendingApproval = viewModel.isPendingApproval();
                viewModelGetMaximumLevel = viewModel.getMaximumLevel();
                viewModelGetHeldLevel = viewModel.getHeldLevel();
                viewModelGetRequiredLevel = viewModel.getRequiredLevel();
            } else {
                // A null model behaves like every level being 0: no held or required label shows,
                // while the divider and percent text do.
                viewModelIsPendingApproval = false;
                viewModelGetMaximumLevel = 0;
                viewModelGetHeldLevel = 0;
                viewModelGetRequiredLevel = 0;
            }

            // Each level says what it is: the row shows them apart from its bar.
            android.content.res.Resources resources = getRoot().getResources();
            maximumLevelText = resources.getString(R.string.res_proficiency_maximum) + " " + viewModelGetMaximumLevel;
            // Example: held level 0 hides labelOne and shows the divider and percent text; held
            // level 2 does the reverse.
            noHeldLevel = viewModelGetHeldLevel == 0;
            heldLevelSet = viewModelGetHeldLevel != 0;
            heldLevelText = resources.getString(R.string.res_proficiency_current_capital) + " " + viewModelGetHeldLevel;
            requiredLevelSet = viewModelGetRequiredLevel != 0;
            requiredLevelText = resources.getString(R.string.res_proficiency_required_new) + " " + viewModelGetRequiredLevel;

            // guideline positions as a fraction of the maximum level
            float maximumLevelFloat = (float) viewModelGetMaximumLevel;
            // The float cast matters: with required 3 and maximum 5, integer division would give
            // 0, but the float gives 0.6, and held 2 gives 0.4 for guidelineStart.
            requiredLevelPercent = (float) viewModelGetRequiredLevel / maximumLevelFloat;
            heldLevelPercent = (float) viewModelGetHeldLevel / maximumLevelFloat;
        } else {
            maximumLevelText = null;
            requiredLevelText = null;
            requiredLevelPercent = 0f;
            viewModelIsPendingApproval = false;
            requiredLevelSet = false;
            noHeldLevel = false;
        }

        if (modelDirty != 0) {
            ViewBindings.setGuidelinePercent(this.guidelineStart, heldLevelPercent);
            TextViewBindingAdapter.setText(this.labelOne, heldLevelText);
            ViewBindings.setVisible(this.labelOne, heldLevelSet);
            // labelThree shows only for a skill that is pending approval.
            ViewBindings.setVisible(this.labelThree, viewModelIsPendingApproval);
            TextViewBindingAdapter.setText(this.valueOne, maximumLevelText);
            ViewBindings.setVisible(this.dividerView, noHeldLevel);
            ViewBindings.setVisible(this.percentText, noHeldLevel);
            ViewBindings.setGuidelinePercent(this.guidelineEnd, requiredLevelPercent);
            TextViewBindingAdapter.setText(this.valueFour, requiredLevelText);
            // valueFour shows only when the required level is non-zero.
            ViewBindings.setVisible(this.valueFour, requiredLevelSet);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change arrives here that needs work.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
