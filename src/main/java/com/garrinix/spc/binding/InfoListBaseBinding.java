/*
 * Abstract base for a list screen built from four included section bindings and four text views.
 * It holds the four strings that a subclass binds into the sections. The subclass setters assign
 * the strings, and the getters here return the last values stored, which are null before any set.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class InfoListBaseBinding extends ViewDataBinding {

  protected String titleText;
  protected String subtitleText;
  protected String descriptionText;
  protected String valueText;
  public final RecyclerSectionBinding CoOwnerSection;
  public final RecyclerSectionBinding Section3;
  public final RecyclerSectionBinding Section4;
  public final RecyclerSectionBinding authorSection;
  public final TextView textView53;
  public final TextView textView54;
  public final TextView textView55;
  public final TextView textView56;

  protected InfoListBaseBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerSectionBinding CoOwnerSection, RecyclerSectionBinding Section3,
      RecyclerSectionBinding Section4, RecyclerSectionBinding authorSection, TextView textView53,
      TextView textView54, TextView textView55, TextView textView56) {
    // Each section is registered as a contained binding right after it is stored, so the subclass
    // can invalidate, check and run it along with the parent.
    super(bindingComponent, root, localFieldCount);
    this.CoOwnerSection = CoOwnerSection;
    setContainedBinding(this.CoOwnerSection);
    this.Section3 = Section3;
    setContainedBinding(this.Section3);
    this.Section4 = Section4;
    setContainedBinding(this.Section4);
    this.authorSection = authorSection;
    setContainedBinding(this.authorSection);
    this.textView53 = textView53;
    this.textView54 = textView54;
    this.textView55 = textView55;
    this.textView56 = textView56;
  }

  /**
   * A subclass stores the string in titleText before it requests a rebind, so getTitle returns the
   * value given here.
   */
  public abstract void setTitle(String titleText);

  public String getTitle() {
    return titleText;
  }

  public abstract void setSubtitle(String subtitleText);

  public String getSubtitle() {
    return subtitleText;
  }

  public abstract void setDescription(String descriptionText);

  public String getDescription() {
    return descriptionText;
  }

  public abstract void setValue(String valueText);
}
