/*
 * Shows a proficiency summary in two text views: one gets the proficiency code, and the other gets
 * a level text formatted from the level id and the proficiency name. setSummary stores the
 * summary, sets bit 0x1 and requests a rebind, while invalidateAll sets 0x2. executeBindings
 * rebuilds both texts whenever either bit is set.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.assessment.ProficiencyLevel;
import app.ui.binding.ViewBindings;

import com.garrinix.spcvems.R;

public class TextSummaryBinding extends TextPairBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * With no id map, slots 1 and 2 hold the two bound views and slot 0 holds the root, so there are
   * 3 slots.
   */
  private static final SparseIntArray sViewsWithIds = null;

  private final ConstraintLayout rootLayout;
  private long dirtyFlags = -1L;

  public TextSummaryBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private TextSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[2],
        (TextView) bindings[1]);
    this.titleLabel.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.valueLabel.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 stands for everything, and the 0x3 mask in executeBindings covers it, so the
      // constructor's call fills both texts on the first pass even before setSummary.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setSummary(ProficiencyLevel Summary) {
    this.summary = Summary;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String levelText = null;
    ProficiencyLevel summary = this.summary;
    String summaryProficiencyName = null;
    String summaryProficiencyCode = null;
    int summaryLevelId = 0;

    if ((dirtyFlags & 0x3L) != 0) {
      // With a null summary the level id stays 0 and the name and code stay null, so the format
      // still runs with 0 and null.
      if (summary != null) {
        summaryProficiencyName = summary.getProficiencyName();
        summaryProficiencyCode = summary.getProficiencyCode();
        summaryLevelId = summary.getLevelId();
      }
      // The pattern comes from the value label's resources, so the view's context decides which
      // string is used. String.format applies the default locale.
      levelText =
          String.format(valueLabel.getResources().getString(R.string.format_text_text),
              summaryLevelId, summaryProficiencyName);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ViewBindings.setTextOrHide(this.titleLabel, summaryProficiencyCode);
      TextViewBindingAdapter.setText(this.titleLabel,
          summaryProficiencyCode);
      TextViewBindingAdapter.setText(this.valueLabel,
          levelText);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
