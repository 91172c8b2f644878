/*
 * Abstract binding base for a skill progress detail view. The constructor keeps the labels,
 * values, progress bar, guidelines and marker container as final fields. A subclass stores the
 * SkillData through setViewModel, and getViewModel then returns it.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.skills.filter.SkillData;

public abstract class ProgressDetailBinding
  extends ViewDataBinding
{
  public final ConstraintLayout markerContainer;
  public final Guideline guidelineEnd;
  public final Guideline guidelineStart;
  protected SkillData mViewModel;
  public final ProgressBar seek;
  public final TextView source;
  public final TextView valueFour;
  public final TextView valueOne;
  public final TextView progress;
  public final TextView name;
  public final TextView labelOne;
  public final TextView labelThree;
  public final TextView group;
  
  /**
   * Arguments are positional and must match the subclass call. constraintLayout is stored as
   * markerContainer. guideline2, innerLayout and guidelineBottom are accepted but no field keeps them.
   */
  protected ProgressDetailBinding(Object bindingComponent, View root, int localFieldCount, Guideline guideline, TextView labelOne, TextView group, TextView labelThree, ConstraintLayout constraintLayout, Guideline guideline2, TextView valueOne, TextView name, TextView progress, ConstraintLayout innerLayout, Guideline guidelineEnd, TextView valueFour, ProgressBar seek, TextView source, Guideline guidelineBottom)
  {
    super(bindingComponent, root, localFieldCount);
    // The first guideline argument becomes guidelineStart, while guidelineEnd comes from its own
    // later argument, so the two must be passed in this order.
    this.guidelineStart = guideline;
    this.labelOne = labelOne;
    this.group = group;
    this.labelThree = labelThree;
    this.markerContainer = constraintLayout;
    this.valueOne = valueOne;
    this.name = name;
    this.progress = progress;
    this.guidelineEnd = guidelineEnd;
    this.valueFour = valueFour;
    this.seek = seek;
    this.source = source;
  }
  
  public SkillData getViewModel()
  {
    // This is null until setViewModel has stored a value.
    return this.mViewModel;
  }
  
  public abstract void setViewModel(SkillData skillData);
}
