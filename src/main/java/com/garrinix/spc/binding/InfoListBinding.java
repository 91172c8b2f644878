/*
 * Binds four strings to the labels of four included list sections and keeps those sections in step
 * with this binding. Each string setter sets one dirty bit and requests a rebind, and change
 * reports from the sections arrive in onFieldChange and set bits 0x1 to 0x8. executeBindings takes
 * the bits under the lock, relabels each section whose mask matches, and then runs every section's
 * own pending bindings. Lifecycle owners and invalidation are passed on to all four sections.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garrinix.spcvems.R;

/**
 * Four list sections whose labels come from four strings: subtitle goes to CoOwnerSection,
 * description to Section3, value to Section4 and title to authorSection.
 */
public class InfoListBinding extends InfoListBaseBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // The 10 matches the size of the bindings array. The four section layouts are included under
    // slot 1, the constraint layout, and fill slots 2 to 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(1,
        new String[]{"infolist_section_workspace", "infolist_section_workspace",
            "infolist_section_workspace", "infolist_section_workspace"}, new int[]{2, 3, 4, 5},
        new int[]{R.layout.infolist_section_workspace, R.layout.infolist_section_workspace,
            R.layout.infolist_section_workspace, R.layout.infolist_section_workspace});
    // The four text views take slots 6 to 9, and slot 0 is the root scroll view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textView53, 6);
    sViewsWithIds.put(R.id.textView54, 7);
    sViewsWithIds.put(R.id.textView55, 8);
    sViewsWithIds.put(R.id.textView56, 9);
  }

  private final NestedScrollView scrollView;
  private final ConstraintLayout rootLayout;
  /**
   * Bits 0x1 to 0x8 record section changes, 0x10 the subtitle, 0x20 the title, 0x40 the value,
   * 0x80 the description and 0x100 everything. Starting at -1 sets every bit until the
   * constructor's invalidateAll replaces it with 0x100.
   */
  private long dirtyFlags = -1L;

  public InfoListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private InfoListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are 4 local fields, matching cases 0 to 3 in onFieldChange. Slot 2 is passed as the
    // fourth section and slots 3 to 5 as the first to third, so the first section included in the
    // layout becomes authorSection.
    super(bindingComponent, root, 4, (RecyclerSectionBinding) bindings[3],
        (RecyclerSectionBinding) bindings[4], (RecyclerSectionBinding) bindings[5],
        (RecyclerSectionBinding) bindings[2], (TextView) bindings[6],
        (TextView) bindings[7], (TextView) bindings[8],
        (TextView) bindings[9]);
    this.scrollView = (NestedScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[1];
    this.rootLayout.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void setTitle(String Title) {
    this.titleText = Title;
    // Setting the bit under the lock keeps it from being lost while executeBindings is copying and
    // clearing the flags.
    synchronized (this) {
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(49);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(String Subtitle) {
    this.subtitleText = Subtitle;
    synchronized (this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(50);
    super.requestRebind();
  }

  @Override
  public void setDescription(String Description) {
    this.descriptionText = Description;
    synchronized (this) {
      dirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }

  @Override
  public void setValue(String Value) {
    this.valueText = Value;
    synchronized (this) {
      dirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(52);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x100 is part of every label mask in executeBindings, so the next pass relabels all four
      // sections.
      dirtyFlags = 0x100L;
    }
    // The sections are handled in slot order, slot 2 (authorSection) first. The same order is used
    // in hasPendingBindings, executeBindings and setLifecycleOwner.
    authorSection.invalidateAll();
    CoOwnerSection.invalidateAll();
    Section3.invalidateAll();
    Section4.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // The parent counts as pending when any section is, and the first pending section ends the
    // check.
    if (authorSection.hasPendingBindings()) {
      return true;
    }
    if (CoOwnerSection.hasPendingBindings()) {
      return true;
    }
    if (Section3.hasPendingBindings()) {
      return true;
    }
    if (Section4.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  // field id 0 stands for a change of all properties of the contained binding
  private boolean onFirstSectionChanged(RecyclerSectionBinding SectionFirst, int fieldId) {
    switch (fieldId) {
      // Any other field id is not handled, so the method returns false.
      case 0: {
        synchronized (this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onSecondSectionChanged(RecyclerSectionBinding SectionSecond, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onThirdSectionChanged(RecyclerSectionBinding SectionThird, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onFourthSectionChanged(RecyclerSectionBinding SectionFourth, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          dirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each case casts the reporting object to a section binding and sets one of the bits 0x1, 0x2,
    // 0x4 or 0x8. None of those bits is in a label mask, so such a change leaves the labels as
    // they are and only reruns the sections' bindings.
    switch (localFieldId) {
      case 0: {
        return onFirstSectionChanged((RecyclerSectionBinding) object, fieldId);
      }
      case 1: {
        return onSecondSectionChanged((RecyclerSectionBinding) object, fieldId);
      }
      case 2: {
        return onThirdSectionChanged((RecyclerSectionBinding) object, fieldId);
      }
      case 3: {
        return onFourthSectionChanged((RecyclerSectionBinding) object, fieldId);
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // The strings are read after the flags are copied and cleared. A setter that runs in between
    // leaves its bit set, so a later pass applies its value again.
    String subtitle = subtitleText;
    String title = titleText;
    String value = valueText;
    String description = descriptionText;
    // Example: setSubtitle sets 0x10. Since 0x10 & 0x110 is not 0, only CoOwnerSection gets a new
    // label; the other three masks give 0.
    if ((dirtyFlags & 0x110L) != 0) {
      this.CoOwnerSection.setLabel(subtitle);
    }
    if ((dirtyFlags & 0x180L) != 0) {
      this.Section3.setLabel(description);
    }
    if ((dirtyFlags & 0x140L) != 0) {
      this.Section4.setLabel(value);
    }
    if ((dirtyFlags & 0x120L) != 0) {
      this.authorSection.setLabel(title);
    }
    // The sections run their pending bindings after their labels are set, so new labels take
    // effect in this same pass.
    executeBindingsOn(authorSection);
    executeBindingsOn(CoOwnerSection);
    executeBindingsOn(Section3);
    executeBindingsOn(Section4);
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // The parent gets the owner first, and then each section gets it.
    super.setLifecycleOwner(lifecycleOwner);
    authorSection.setLifecycleOwner(lifecycleOwner);
    CoOwnerSection.setLifecycleOwner(lifecycleOwner);
    Section3.setLifecycleOwner(lifecycleOwner);
    Section4.setLifecycleOwner(lifecycleOwner);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
