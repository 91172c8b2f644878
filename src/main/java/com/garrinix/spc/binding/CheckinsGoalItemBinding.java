/*
 * Declares the binding type for the checkins_goal_item layout. It exposes the title and
 * description text views and leaves setGoal and setCallback to a subclass, which can keep the goal
 * in mGoal. The static inflate methods inflate that layout and return the binding that the data
 * binding library creates for it.
 */
package com.garrinix.spc.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;
import app.assessment.AgendaTopic;
import app.assessment.GoalBean;

public abstract class CheckinsGoalItemBinding extends ViewDataBinding {
  protected GoalBean mGoal;

  public final TextView checkInsDescription;
  public final TextView checkInsTitle;

  protected CheckinsGoalItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView imgCheckInsGoal, TextView checkInsDescription, TextView checkInsTitle,
      View viewUnEvaluatedCheckInGoalItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkInsDescription = checkInsDescription;
    this.checkInsTitle = checkInsTitle;
  }

  public static CheckinsGoalItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, passing the default DataBindingComponent held by
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckinsGoalItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds as long as the checkins_goal_item layout maps to a CheckinsGoalItemBinding
    // subclass.
    return (CheckinsGoalItemBinding)ViewDataBinding.<CheckinsGoalItemBinding>inflateInternal(inflater, R.layout.checkins_goal_item, root, attachToRoot, component);
  }

  public abstract void setGoal(GoalBean goal);

  public abstract void setCallback(AgendaTopic callback);
}
