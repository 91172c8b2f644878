/*
 * Abstract binding for an assessment form with name and description edits, a SeekBar, label and
 * hint texts, a progress bar, an empty-state view and an included ProfileItemBinding. It holds
 * five inputs: an answer model, a Resource state, a SkillDefinition, an int slider value and an
 * AssessmentViewModel. Subclasses implement the setters for all five, and only the answer model
 * has a getter here.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.network.resource.Resource;
import app.assessment.history.ui.AssessmentViewModel;
import app.assessment.AssessmentHistoryChildren;
import app.assessment.SkillDefinition;

public abstract class SliderFormBinding extends ViewDataBinding {
  @NonNull
  public final EditText descriptionEdit;

  /**
   * This is the binding of an included layout rather than a plain view.
   */
  @NonNull
  public final ProfileItemBinding dataField;

  @NonNull
  public final View noAssessment;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SeekBar seekBar;

  protected AssessmentHistoryChildren mAnswerModel;

  protected Resource mStateModel;

  protected SkillDefinition mRatingModel;

  /**
   * Being a primitive, it reads 0 rather than null until it is assigned.
   */
  protected int mSliderValue;

  protected AssessmentViewModel mPageModel;

  /**
   * Several parameters share a type (EditText, TextView, ConstraintLayout), so arguments must
   * follow this exact order. Only the views assigned below are kept as fields.
   */
  protected SliderFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentRoot, EditText nameEdit, ProfileItemBinding dataField,
      ProgressBar progressBar, View noAssessment, EditText descriptionEdit, SeekBar seekBar,
      TextView titleText, TextView labelText, TextView hintText, TextView reset,
      TextView valueText, ConstraintLayout saveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameEdit = nameEdit;
    this.dataField = dataField;
    // Registering the included binding as contained sends its rebind requests through this
    // binding.
    setContainedBinding(this.dataField);
    this.progressBar = progressBar;
    this.noAssessment = noAssessment;
    this.descriptionEdit = descriptionEdit;
    this.seekBar = seekBar;
    this.labelText = labelText;
    this.hintText = hintText;
  }

  @Nullable
  public AssessmentHistoryChildren getAnswerModel() {
    return mAnswerModel;
  }

  public abstract void setState(@Nullable Resource model);

  public abstract void setPageModel(@Nullable AssessmentViewModel model);

  public abstract void setAnswerModel(@Nullable AssessmentHistoryChildren model);

  public abstract void setRatingModel(@Nullable SkillDefinition model);

  public abstract void setSliderValue(int model);
}
