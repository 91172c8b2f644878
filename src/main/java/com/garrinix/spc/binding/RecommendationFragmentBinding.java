/*
 * Maps a recommendation screen's layout onto the view fields of its base class, with the
 * NestedScrollView root in slot 0. Every other view comes from a fixed slot in the bindings array,
 * filled through the id map: the interest selection area, the chip groups, both strip lists, the
 * progress bar and the no-recommendation message. No value is bound to these views. The dirty mask
 * only records that a bind is due, and executeBindings merely clears it, so view content is left
 * to code that uses the base class fields.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import lxp.recommendation.ui.RibbonViewModel;

public class RecommendationFragmentBinding extends ActivityListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Slots 1 to 18 are all filled from this id map; only the root in slot 0 has its tag cleared
    // in the constructor.
    viewIdMap.put(com.garrinix.spcvems.R.id.selectInterestConstraintLayout, 1);
    viewIdMap.put(com.garrinix.spcvems.R.id.textViewSelectInterestMessage, 2);
    viewIdMap.put(com.garrinix.spcvems.R.id.buttonSelectInterest, 3);
    viewIdMap.put(com.garrinix.spcvems.R.id.interestConstraintLayout, 4);
    viewIdMap.put(com.garrinix.spcvems.R.id.textViewMyInterest, 5);
    viewIdMap.put(com.garrinix.spcvems.R.id.textViewSeeAll, 6);
    viewIdMap.put(com.garrinix.spcvems.R.id.horizontalScrollView1, 7);
    viewIdMap.put(com.garrinix.spcvems.R.id.chipGroup1, 8);
    viewIdMap.put(com.garrinix.spcvems.R.id.chipGroup2, 9);
    viewIdMap.put(com.garrinix.spcvems.R.id.lxpStripRecyclerView, 10);
    viewIdMap.put(com.garrinix.spcvems.R.id.timSeparatorLayout, 11);
    viewIdMap.put(com.garrinix.spcvems.R.id.viewSeparator, 12);
    viewIdMap.put(com.garrinix.spcvems.R.id.appCompatTextView, 13);
    viewIdMap.put(com.garrinix.spcvems.R.id.timProgressBar, 14);
    viewIdMap.put(com.garrinix.spcvems.R.id.timStripRecyclerView, 15);
    viewIdMap.put(com.garrinix.spcvems.R.id.noRecommendationLayout, 16);
    viewIdMap.put(com.garrinix.spcvems.R.id.txtRecommendationError, 17);
    viewIdMap.put(com.garrinix.spcvems.R.id.txtTryAgainLater, 18);
  }

  // views
  @NonNull
  private final NestedScrollView scrollView;

  /**
   * All bits are set until the constructor's invalidateAll replaces the mask with 0x2.
   */
  private long dirtyFlags = -1L;

  public RecommendationFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, viewIdMap));
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true from invalidateAll until the next executeBindings, the only place the mask goes
    // back to 0.
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the only bit written after construction; it just makes hasPendingBindings report
      // work until the next pass.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  private RecommendationFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // With zero local fields no observable is registered, so onFieldChange has nothing to report.
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[13]
        , (MaterialButton) bindings[3]
        , (ChipGroup) bindings[8]
        , (ChipGroup) bindings[9]
        , (HorizontalScrollView) bindings[7]
        , (ConstraintLayout) bindings[4]
        , (RecyclerView) bindings[10]
        , (LinearLayout) bindings[16]
        , (ConstraintLayout) bindings[1]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[6]
        , (AppCompatTextView) bindings[2]
        , (ProgressBar) bindings[14]
        , (ConstraintLayout) bindings[11]
        , (RecyclerView) bindings[15]
        , (AppCompatTextView) bindings[17]
        , (AppCompatTextView) bindings[18]
        , (View) bindings[12]
    );
    this.scrollView = (NestedScrollView) bindings[0];
    this.scrollView.setTag(null);
    setRootTag(root);
    // Schedules one bind pass, which only clears the mask.
    invalidateAll();
  }

  @Override
  public void setViewModel(@Nullable RibbonViewModel viewModel) {

  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, every change is answered as needing no rebind.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing under the same lock that invalidateAll takes keeps hasPendingBindings from seeing a
    // half-written mask.
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
