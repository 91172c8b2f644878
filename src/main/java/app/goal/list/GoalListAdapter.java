/*
 * Binds a list of goal items to recycler rows. Each row shows the name, a due-date line, a
 * completion percentage, a display status styled by status id and an optional weight line. The
 * view holder caches its text views together with the status view's layout-default background and
 * colors, so a recycled row can be reset. Every bind rebuilds the click listener, which passes the
 * item and its position to OnGoalClickListener. The selected index is highlighted unless the app
 * configuration disables highlighting.
 */
package app.goal.list;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class GoalListAdapter extends RecyclerView.Adapter<GoalListAdapter.GoalViewHolder> {
   /**
    * The caller's list is kept by reference, not copied; later changes to it need the usual
    * RecyclerView notify calls before they appear on screen.
    */
   private final List<GoalListBean.GoalListResult> goals;
   private final OnGoalClickListener listener;
   /**
    * Starts at 0, so the first row is highlighted until another index is set. setSelectedIndex
    * only stores the value and does not redraw any rows.
    */
   private int selectedIndex;

   public final void setSelectedIndex(int index) {
      this.selectedIndex = index;
   }

   @Override
   public int getItemCount() {
      return this.goals.size();
   }

   @Override
   public void onBindViewHolder(@NotNull GoalViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      GoalListBean.GoalListResult item = this.goals.get(position);
      AppshellConfiguration configuration = AppshellConfiguration.getInstance();
      Intrinsics.checkNotNullExpressionValue(configuration, "AppshellConfiguration.getInstance()");
      // Both branches set a background, so a recycled row that was highlighted before is reset to
      // the plain border.
      if (!configuration.isHighlightDisabled() && this.selectedIndex == position) {
         View itemView = holder.itemView;
         Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
         itemView.setBackground(AppResources.getResources().getDrawable(R.drawable.grey_bg_grey_round_border, null));
      } else {
         View itemView = holder.itemView;
         Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
         itemView.setBackground(AppResources.getResources().getDrawable(R.drawable.white_bg_grey_round_border, null));
      }

      TextView nameView = holder.getNameView();
      Intrinsics.checkNotNullExpressionValue(nameView, "holder.txtGoalNameList");
      nameView.setText(item.getItemName());
      String dueDate;
      // Overdue is compared as a string, so any value other than exactly "true", null included,
      // takes the due-on branch.
      if (Intrinsics.areEqual(item.getOverdue(), "true")) {
         String overdueLabel = AppResources.getResources().getString(R.string.res_overdueSince);
         Intrinsics.checkNotNullExpressionValue(overdueLabel, "ResourceUtil.getResource\u2026.string.res_overdueSince)");
         dueDate = overdueLabel + " " + item.getDueDate();
         // The color is set in both branches so a recycled row does not keep red from an earlier
         // overdue item.
         holder.getDueDateView().setTextColor(AppResources.getResources().getColor(R.color.red));
         TextView dueDateView = holder.getDueDateView();
         Intrinsics.checkNotNullExpressionValue(dueDateView, "holder.txtGoalListDueDate");
         dueDateView.setText(dueDate);
      } else {
         String dueOnLabel = AppResources.getResources().getString(R.string.res_dueOn);
         Intrinsics.checkNotNullExpressionValue(dueOnLabel, "ResourceUtil.getResource\u2026tring(R.string.res_dueOn)");
         // The due-on text is a template whose %%D%% marker is replaced by the due date, matched
         // case-sensitively; the overdue branch appends the date after a space instead.
         dueDate = StringsKt.replace(dueOnLabel, "%%D%%", item.getDueDate(), false);
         holder.getDueDateView().setTextColor(AppResources.getResources().getColor(R.color.black));
         TextView dueDateView = holder.getDueDateView();
         Intrinsics.checkNotNullExpressionValue(dueDateView, "holder.txtGoalListDueDate");
         dueDateView.setText(dueDate);
      }

      String percentText = AppResources.getResources().getString(R.string.res_percentCompleted);
      Intrinsics.checkNotNullExpressionValue(percentText, "ResourceUtil.getResource\u2026ing.res_percentCompleted)");
      // Same template approach: every %%P%% becomes the percentage text, so a percentage of 40
      // puts "40" where the marker was.
      percentText = StringsKt.replace(percentText, "%%P%%", String.valueOf(item.getPercentage()), false);
      TextView percentView = holder.getPercentView();
      Intrinsics.checkNotNullExpressionValue(percentView, "holder.txtGoalListPercent");
      percentView.setText(percentText);
      TextView statusView = holder.getStatusView();
      Intrinsics.checkNotNullExpressionValue(statusView, "holder.txtGoalListStatus");
      statusView.setText(item.getItemDisplayStatus());
      // Has to run on every bind, because its default branch restores the cached layout style and
      // so undoes a colored status left on a recycled row.
      this.applyStatusStyle(item.getStatusId(), holder);
      String weightText;
      // Three cases, chosen by the weight string. "NA" shows the weight label followed by the
      // localized NA text. "false" hides the view. Any other value shows the label, the value and
      // a percent sign, so "25" gives label + " 25%".
      if (Intrinsics.areEqual(item.getWeight(), "NA")) {
         TextView weightView = holder.getWeightView();
         Intrinsics.checkNotNullExpressionValue(weightView, "holder.txtGoalListWeight");
         // Made visible explicitly because a recycled row may have been hidden by the "false"
         // case.
         weightView.setVisibility(View.VISIBLE);
         weightText = AppResources.getResources().getString(R.string.res_weight);
         Intrinsics.checkNotNullExpressionValue(weightText, "ResourceUtil.getResource\u2026ring(R.string.res_weight)");
         weightText = weightText + " " + AppResources.getResources().getString(R.string.res_NA);
         TextView weightTextView = holder.getWeightView();
         Intrinsics.checkNotNullExpressionValue(weightTextView, "holder.txtGoalListWeight");
         weightTextView.setText(weightText);
      } else if (Intrinsics.areEqual(item.getWeight(), "false")) {
         TextView weightView = holder.getWeightView();
         Intrinsics.checkNotNullExpressionValue(weightView, "holder.txtGoalListWeight");
         weightView.setVisibility(View.GONE);
      } else {
         TextView weightView = holder.getWeightView();
         Intrinsics.checkNotNullExpressionValue(weightView, "holder.txtGoalListWeight");
         weightView.setVisibility(View.VISIBLE);
         weightText = AppResources.getResources().getString(R.string.res_weight);
         Intrinsics.checkNotNullExpressionValue(weightText, "ResourceUtil.getResource\u2026ring(R.string.res_weight)");
         weightText = weightText + " " + item.getWeight() + "%";
         TextView weightTextView = holder.getWeightView();
         Intrinsics.checkNotNullExpressionValue(weightTextView, "holder.txtGoalListWeight");
         weightTextView.setText(weightText);
      }

      // Re-attaches the click listener with the current item and position each time the row is
      // bound.
      holder.bind(item, this.listener, position);
   }

   @Override
   @NotNull
   public GoalViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // attachToRoot is false because RecyclerView adds the row to its parent itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goal_list, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new GoalViewHolder(view);
   }

   /**
    * Only these three status ids change the style. Any other id restores the status view's
    * background and text color from the layout.
    */
   private final void applyStatusStyle(String statusId, GoalViewHolder holder) {
      // A switch on a String throws NullPointerException when statusId is null.
      switch (statusId) {
         case "gstts000000000001000":
            holder.getStatusView().setBackgroundResource(R.drawable.green_border_button);
            holder.getStatusView().setTextColor(AppResources.getResources().getColor(R.color.successful));
            break;
         case "gstts000000000001001":
            holder.getStatusView().setBackgroundResource(R.drawable.red_rectangular_filled_border);
            holder.getStatusView().setTextColor(AppResources.getResources().getColor(R.color.unsuccessful));
            break;
         case "gstts000000000001002":
            holder.getStatusView().setBackgroundResource(R.drawable.green_filled_retangular);
            holder.getStatusView().setTextColor(AppResources.getResources().getColor(R.color.white));
            break;
         default:
            holder.getStatusView().setBackground(holder.defaultStatusBackground);
            holder.getStatusView().setTextColor(holder.defaultStatusTextColors);
            break;
      }

   }

   /**
    * The list and listener are stored by reference, and selectedIndex keeps its default of 0.
    */
   public GoalListAdapter(@NotNull List<GoalListBean.GoalListResult> goalListBean, @NotNull OnGoalClickListener listener) {
      Intrinsics.checkNotNullParameter(goalListBean, "goalListBean");
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.goals = goalListBean;
      this.listener = listener;
   }

   public static final class GoalViewHolder extends RecyclerView.ViewHolder {
      private final AppCompatTextView nameView;
      private final AppCompatTextView percentView;
      private final AppCompatTextView dueDateView;
      private final AppCompatTextView statusView;
      private final AppCompatTextView weightView;
      /**
       * Taken from the inflated layout in the constructor, before any status styling is applied,
       * and used by applyStatusStyle to reset other status ids.
       */
      private final Drawable defaultStatusBackground;
      private final ColorStateList defaultStatusTextColors;

      public final AppCompatTextView getDueDateView() {
         return this.dueDateView;
      }

      public final AppCompatTextView getPercentView() {
         return this.percentView;
      }

      public final AppCompatTextView getStatusView() {
         return this.statusView;
      }

      public final AppCompatTextView getWeightView() {
         return this.weightView;
      }

      public final AppCompatTextView getNameView() {
         return this.nameView;
      }

      public final void bind(@NotNull GoalListBean.GoalListResult bean, @NotNull OnGoalClickListener listener, int position) {
         Intrinsics.checkNotNullParameter(bean, "bean");
         Intrinsics.checkNotNullParameter(listener, "listener");
         // Replaces any listener that an earlier bind of this recycled holder set.
         this.itemView.setOnClickListener(new GoalItemClickListener(listener, bean, position));
      }

      public GoalViewHolder(@NotNull View itemView) {
         super(itemView);
         Intrinsics.checkNotNullParameter(itemView, "itemView");
         View view = itemView.findViewById(R.id.txtGoalNameList);
         // Each cast assumes the view with that id in the layout is an AppCompatTextView; any
         // other view type throws ClassCastException here.
         this.nameView = (AppCompatTextView)view;
         view = itemView.findViewById(R.id.txtGoalListPercent);
         this.percentView = (AppCompatTextView)view;
         view = itemView.findViewById(R.id.txtGoalListDueDate);
         this.dueDateView = (AppCompatTextView)view;
         view = itemView.findViewById(R.id.txtGoalListStatus);
         this.statusView = (AppCompatTextView)view;
         // Read right after lookup and before any bind has touched the view, so these hold the
         // layout's own defaults.
         this.defaultStatusBackground = this.statusView.getBackground();
         this.defaultStatusTextColors = this.statusView.getTextColors();
         view = itemView.findViewById(R.id.txtGoalListWeight);
         this.weightView = (AppCompatTextView)view;
      }
   }

   /**
    * Callback that receives the tapped item and the adapter position it had when it was last
    * bound.
    */
   public interface OnGoalClickListener {
      void onGoalClick(@NotNull GoalListBean.GoalListResult bean, int position);
   }
}
