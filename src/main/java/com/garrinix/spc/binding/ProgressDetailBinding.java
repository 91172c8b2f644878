package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.skills.filter.SkillData;

/**
 * Abstract holder for the views of the progress detail layout. The subclass implements
 * setViewModel and decides what mViewModel drives.
 */
public abstract class ProgressDetailBinding
  extends ViewDataBinding
{
  public final ConstraintLayout container;
  public final Guideline guidelineEnd;
  public final Guideline guidelineStart;
  protected SkillData mViewModel;
  public final ProgressBar progressBar;
  public final TextView statusText;
  public final TextView valueFour;
  public final TextView valueOne;
  public final TextView valueThree;
  public final TextView valueTwo;
  public final TextView labelOne;
  public final TextView labelThree;
  public final TextView labelTwo;
  
  /**
   * Arguments are positional and must match the subclass call. constraintLayout is stored as
   * container. guideline2, innerLayout and guidelineBottom are accepted but no field keeps them.
   */
  protected ProgressDetailBinding(Object bindingComponent, View root, int localFieldCount, Guideline guideline, TextView labelOne, TextView labelTwo, TextView labelThree, ConstraintLayout constraintLayout, Guideline guideline2, TextView valueOne, TextView valueTwo, TextView valueThree, ConstraintLayout innerLayout, Guideline guidelineEnd, TextView valueFour, ProgressBar progressBar, TextView statusText, Guideline guidelineBottom)
  {
    super(bindingComponent, root, localFieldCount);
    this.guidelineStart = guideline;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.container = constraintLayout;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.guidelineEnd = guidelineEnd;
    this.valueFour = valueFour;
    this.progressBar = progressBar;
    this.statusText = statusText;
  }
  
  /**
   * Returns mViewModel as the subclass last set it, or null before any set.
   */
  public SkillData getViewModel()
  {
    return this.mViewModel;
  }
  
  public abstract void setViewModel(SkillData skillData);
}
