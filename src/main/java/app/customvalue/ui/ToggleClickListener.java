/*
 * Click handler for a goal row: it flips the item's checked flag, redraws the radio through the
 * adapter's static helper and then reports the change.
 */
package app.customvalue.ui;

import android.view.View;

import goal.model.ReviewListBean;

final class ToggleClickListener implements View.OnClickListener {
  final ReviewListBean item;
  final GoalWeightAdapter adapter;
  final GoalWeightAdapter.GoalWeightViewHolder holder;

  @Override
  public final void onClick(View it) {
    ReviewListBean toggled = this.item;
    toggled.setChecked(!toggled.isChecked());
    GoalWeightAdapter.redrawRadio(this.adapter, this.item.isChecked(), this.holder);
    // Sends 1 when the item has just become checked and -1 when it has just become unchecked; for
    // example, going from unchecked to checked sends 1.
    GoalWeightAdapter.getListener(this.adapter).onImpressionSelected(!this.item.isChecked() ? -1 : 1);
  }

  ToggleClickListener(ReviewListBean item, GoalWeightAdapter adapter, GoalWeightAdapter.GoalWeightViewHolder holder) {
    this.item = item;
    this.adapter = adapter;
    this.holder = holder;
  }
}
