/*
 * Abstract binding for a form with a header, three ExpandableLayout sections and three radio
 * buttons, each paired with a text label. These views are exposed as public fields. The bound
 * state is a ClassDetails model and a nullable Boolean expanded flag. Subclasses implement the two
 * setters that store these values, while the getters here just return whatever is stored.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garrinix.util.ExpandableLayout;
import app.course.json.ClassDetails;

public abstract class ExpandableFormBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelMessage;

  @NonNull
  public final TextView sectionValueSubtitle;

  @NonNull
  public final TextView sectionValueLabel;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView delivermessage;

  @NonNull
  public final ExpandableLayout sectionOne;

  @NonNull
  public final ExpandableLayout sectionTwo;

  @NonNull
  public final ExpandableLayout sectionThree;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final TextView radioOneText;

  @NonNull
  public final RadioButton radioThree;

  @NonNull
  public final TextView radioThreeText;

  @NonNull
  public final RadioButton radioTwo;

  @NonNull
  public final TextView radioTwoText;

  protected ClassDetails mModel;

  /**
   * Parameters are positional and many share a type (TextView, ConstraintLayout,
   * ExpandableLayout), so swapping two arguments compiles but binds the wrong view. Only the views
   * assigned below become public fields.
   */
  protected ExpandableFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View sectionDetail, ConstraintLayout sectionValueField, TextView cancelMessage,
      TextView sectionValueSubtitle, TextView sectionValueLabel, LinearLayout optionsContainer,
      ConstraintLayout labelLayout, TextView date, ConstraintLayout detailLayout,
      TextView delivermessage, ExpandableLayout sectionOne, ExpandableLayout sectionTwo,
      ExpandableLayout sectionThree, ConstraintLayout headerLayout, TextView titleView,
      ImageView expandIcon, LinearLayout optionsGroup, RadioButton radioOne,
      TextView radioOneText, RadioButton radioThree, TextView radioThreeText,
      RadioButton radioTwo, TextView radioTwoText, Barrier labelBarrier) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelMessage = cancelMessage;
    this.sectionValueSubtitle = sectionValueSubtitle;
    this.sectionValueLabel = sectionValueLabel;
    this.date = date;
    this.delivermessage = delivermessage;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.headerLayout = headerLayout;
    this.radioOne = radioOne;
    this.radioOneText = radioOneText;
    this.radioThree = radioThree;
    this.radioThreeText = radioThreeText;
    this.radioTwo = radioTwo;
    this.radioTwoText = radioTwoText;
  }

  /**
   * Null until a subclass stores a model.
   */
  @Nullable
  public ClassDetails getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable ClassDetails model);

  /**
   * A boxed Boolean, so besides true and false it can be null, which it is until subclass code
   * assigns it.
   */
  protected Boolean mExpanded;

  public abstract void setExpanded(@Nullable Boolean expanded);

  public Boolean getExpanded() {
      return mExpanded;
  }
}
