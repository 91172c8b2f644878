package com.garrinix.spc.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a layout with four included list sections and four label TextViews. Subclasses hold the
 * four strings and decide which section each one labels.
 */
public abstract class InfoListBaseBinding extends ViewDataBinding {

  protected String titleText;
  protected String subtitleText;
  protected String descriptionText;
  protected String valueText;
  public final RecyclerSectionBinding sectionFirst;
  public final RecyclerSectionBinding sectionSecond;
  public final RecyclerSectionBinding sectionThird;
  public final RecyclerSectionBinding sectionFourth;
  public final TextView firstLabel;
  public final TextView secondLabel;
  public final TextView thirdLabel;
  public final TextView fourthLabel;

  protected InfoListBaseBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerSectionBinding sectionFirst, RecyclerSectionBinding sectionSecond,
      RecyclerSectionBinding sectionThird, RecyclerSectionBinding sectionFourth, TextView firstLabel,
      TextView secondLabel, TextView thirdLabel, TextView fourthLabel) {
    super(bindingComponent, root, localFieldCount);
    this.sectionFirst = sectionFirst;
    // Each section is registered as a contained binding, so the parent's invalidate, pending and
    // lifecycle calls can reach it.
    setContainedBinding(this.sectionFirst);
    this.sectionSecond = sectionSecond;
    setContainedBinding(this.sectionSecond);
    this.sectionThird = sectionThird;
    setContainedBinding(this.sectionThird);
    this.sectionFourth = sectionFourth;
    setContainedBinding(this.sectionFourth);
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
  }

  /**
   * Each setter stores its string and marks it dirty. The string reaches a section label on the
   * next binding pass.
   */
  public abstract void setTitle(String titleText);

  public abstract void setSubtitle(String subtitleText);

  public abstract void setDescription(String descriptionText);

  public abstract void setValue(String valueText);
}
