/*
 * Binds one proficiency level to an item layout that includes a score-bar layout. The level's name
 * goes into a text view, and its id and rank become the bar's score and maximum score. Changes are
 * tracked in a dirty-flag bit mask guarded by the object's monitor: setSession and invalidateAll
 * set bits and request a rebind. executeBindings then takes and clears the mask, updates only the
 * parts whose bits are set, and runs the included bar's own pending bindings. The bar binding,
 * progressBar, is kept in step for lifecycle owner, pending state and invalidation.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.assessment.ProficiencyLevel;
import com.garrinix.spcvems.R;

public class BiCommentItemBinding extends HeaderBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    // There are six view slots in all; the root, slot 0, includes one layout whose binding is
    // placed in slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(
        0,
        new String[] {"skill_custom_progress_bar"},
        new int[] {2},
        new int[] {R.layout.skill_custom_progress_bar});
  }
  private static final SparseIntArray viewIdMap;

  static {

    // Slots 3 to 5 are found by view id; slot 1 is located by its tag, which the constructor
    // clears.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.textView14, 3);
    viewIdMap.put(R.id.bi_comment, 4);
    viewIdMap.put(R.id.bi_seperator, 5);
  }

  // views
  @NonNull private final ConstraintLayout rootLayout;

  /**
   * All bits are set until the constructor's invalidateAll replaces the mask with 0x4.
   */
  private long dirtyFlags = -1L;

  public BiCommentItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(
        bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, viewIdMap));
  }

  @Override
  public void setSession(@Nullable ProficiencyLevel session) {
    this.mSession = session;
    // Bit 0x2 is session; the lock matters because executeBindings reads and clears the mask under
    // the same monitor.
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included bar also counts, so the item is not reported settled while the
    // bar still has dirty state.
    if (progressBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 is the full-bind bit: 0x4 & 0x6 and 0x4 & 0x4 are both non-zero, so the next pass
      // writes the session values and the bar's minimum.
      dirtyFlags = 4L;
    }
    // Invalidating the included binding as well makes the bar re-bind in the same pass as this
    // item.
    progressBar.invalidateAll();
    requestRebind();
  }

  /**
   * Slot indexes must line up with the base constructor's parameter order: 4, 1, 5, then the
   * included binding in 2, then 3.
   */
  private BiCommentItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field. Field 0 is handled as a GradeSummaryBinding in onFieldChange.
    super(
        bindingComponent,
        root,
        1
        ,(TextView) bindings[4]
        ,(TextView) bindings[1]
        ,(View) bindings[5]
        ,(GradeSummaryBinding) bindings[2]
        ,(TextView) bindings[3]
    );
    this.subtitleText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // A full bind at construction makes the views show the session, or the null defaults, before
    // any setter is called.
    invalidateAll();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on so the included bar binding uses the same lifecycle as this one.
    progressBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onSkillChanged((GradeSummaryBinding) object, fieldId);
    }
    return false;
  }

  /**
   * Only fieldId 0 sets bit 0x1 and returns true, which tells the base class a rebind is needed;
   * any other id is ignored.
   */
  private boolean onSkillChanged(GradeSummaryBinding Skill, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The mask is copied and cleared under the lock, so a setter that runs during this pass sets
    // fresh bits for a later pass instead of losing them.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ProficiencyLevel session = mSession;
    // With a null session, the name stays null and the bar gets a score and a maximum of 0.
    int sessionCompetencyLevelId = 0;
    java.lang.String sessionCompetencyLevel = null;
    int sessionCompetencyLevelValue = 0;

    // Mask 0x6 covers a new session (0x2) and a full bind (0x4); after setSession the mask is 0x2,
    // and 0x2 & 0x6 = 0x2, so the values are read.
    if ((dirtyFlags & 0x6L) != 0) {

      if (session != null) {
        sessionCompetencyLevelValue = session.getLevelRank();
        sessionCompetencyLevel = session.getProficiencyName();
        sessionCompetencyLevelId = session.getLevelId();
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleText, sessionCompetencyLevel);
      // The level id becomes the bar's score and the rank its maximum.
      this.progressBar.setScore(sessionCompetencyLevelId);
      this.progressBar.setMaxScore(sessionCompetencyLevelValue);
    }
    // The minimum never changes, so it is written only on a full bind.
    if ((dirtyFlags & 0x4L) != 0) {
      this.progressBar.setMinScore(0);
    }
    // Runs the included bar's pending bindings after this pass has given it new values.
    executeBindingsOn(progressBar);
  }
  /* flag mapping
      flag 0 (0x1L): Skill
      flag 1 (0x2L): session
      flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
