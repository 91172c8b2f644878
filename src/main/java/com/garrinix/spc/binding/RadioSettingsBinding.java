/*
 * Declares a binding type for a settings layout with a group of three radio buttons, a switch, a
 * status text and a logo. It leaves setToggleEnabled to a subclass, which can keep the state in
 * mChecked.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class RadioSettingsBinding extends ViewDataBinding {
  public final ImageView logoImage;

  public final RadioButton radioOne;

  public final FrameLayout frameContainer;

  public final Guideline guideline;

  public final RadioButton radioTwo;

  public final RadioGroup radioGroup;

  public final Switch toggleSwitch;

  public final TextView statusText;

  public final RadioButton radioThree;

  protected boolean mChecked;

  public final ConstraintLayout rootLayout;

  /**
   * Only ten of the fifteen views passed in are kept as fields. rootLayout takes the last
   * argument, rootLayout1, not the second one named rootLayout, so a subclass must put the layout
   * it wants exposed last.
   */
  protected RadioSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logoImage, ConstraintLayout rootLayout, RadioButton radioOne,
      FrameLayout frameContainer, Guideline guideline, ImageView iconImage, RadioButton radioTwo,
      RadioGroup radioGroup, View separator, Switch toggleSwitch, TextView textView,
      TextView titleText, TextView statusText, RadioButton radioThree,
      ConstraintLayout rootLayout1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.radioOne = radioOne;
    this.frameContainer = frameContainer;
    this.guideline = guideline;
    this.radioTwo = radioTwo;
    this.radioGroup = radioGroup;
    this.toggleSwitch = toggleSwitch;
    this.statusText = statusText;
    this.radioThree = radioThree;
    this.rootLayout = rootLayout1;
  }

  public abstract void setToggleEnabled(boolean toggleEnabled);
}
