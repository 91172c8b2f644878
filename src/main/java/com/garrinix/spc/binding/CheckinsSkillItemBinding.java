/*
 * Abstract base for a skill row that keeps the included grade summary binding and three text
 * views. Its static inflate methods build the row's layout and cast the result to this type.
 * Subclasses bind a skill and a status through the two abstract setters.
 */
package com.garrinix.spc.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.assessment.AgendaTopic;
import app.assessment.SkillBean;

import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;

public abstract class CheckinsSkillItemBinding extends ViewDataBinding {

  public final GradeSummaryBinding progressBar;
  public final TextView labelText;
  public final TextView valueText;
  public final TextView detailText;
  protected SkillBean skill;

  protected CheckinsSkillItemBinding(Object bindingComponent, View root, int localFieldCount,
      CircleImageView avatar, GradeSummaryBinding progressContainer, TextView labelText,
      TextView valueText, TextView detailText, View expand) {
    super(bindingComponent, root, localFieldCount);
    this.progressBar = progressContainer;
    // Registering the included binding ties it to this one, so its rebinds are handled together
    // with this binding's.
    setContainedBinding(this.progressBar);
    this.labelText = labelText;
    this.valueText = valueText;
    this.detailText = detailText;
  }

  public static CheckinsSkillItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Takes the default binding component and passes it to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckinsSkillItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The cast throws ClassCastException if the binding built for checkins_skill_item is not a
    // CheckinsSkillItemBinding.
    return (CheckinsSkillItemBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.checkins_skill_item, root, attachToRoot, bindingComponent);
  }

  public abstract void setSkill(SkillBean skill);

  public abstract void setStatus(AgendaTopic status);
}
