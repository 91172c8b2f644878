/*
 * Click listener that forwards a row's goal item, and the adapter position captured when the row
 * was bound, to the goal click callback.
 */
package app.goal.list;

import android.view.View;

final class GoalItemClickListener implements View.OnClickListener {
   final GoalListAdapter.OnGoalClickListener listener;
   final GoalListBean.GoalListResult bean;
   final int position;

   @Override
   public final void onClick(View view) {
      listener.onGoalClick(bean, position);
   }

   GoalItemClickListener(
      GoalListAdapter.OnGoalClickListener listener,
      GoalListBean.GoalListResult bean,
      int position
   ) {
      this.listener = listener;
      this.bean = bean;
      // The position is fixed when the listener is created and is refreshed only when the row is
      // bound again.
      this.position = position;
   }
}
