/*
 * Shows a list of review goals; each row has a title, a status, a radio image for selection, and
 * either an editable weight field or a read-only weight label. Binding copies a ReviewListBean
 * into the row and attaches a ToggleClickListener, which flips the item's checked flag, redraws
 * the radio and reports the change. It also attaches a text watcher that writes typed weights back
 * into the same item. Rows are recycled, so the watcher from the previous bind is kept in the
 * input's tag and removed before a new one is added.
 */
package app.customvalue.ui;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import goal.model.ReviewListBean;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import kotlin.jvm.internal.Intrinsics;

public final class GoalWeightAdapter extends ListAdapter<ReviewListBean, GoalWeightAdapter.GoalWeightViewHolder> {

  private final OnImpressionSelectedListener listener;

  public GoalWeightAdapter(OnImpressionSelectedListener listener) {
    super(new GoalWeightDiffCallback());

    this.listener = listener;
  }

  /**
   * Static access points for ToggleClickListener, which lives outside this class and cannot reach
   * the private listener field or drawRadio.
   */
  public static final OnImpressionSelectedListener getListener(GoalWeightAdapter adapter) {
    return adapter.listener;
  }

  public static final void redrawRadio(GoalWeightAdapter adapter, boolean checked, GoalWeightAdapter.GoalWeightViewHolder holder) {
    adapter.drawRadio(checked, holder);
  }

  @Override public void onBindViewHolder(GoalWeightViewHolder holder, int position){
    ReviewListBean item = getItem(position);

    holder.getTitleView().setText(item.getName());
    holder.getStatusView().setText(item.getStatus());

    // The radio follows the item's stored checked flag, so a recycled row shows the state of its
    // current item.
    this.drawRadio(item.isChecked(), holder);

    String goal_of = AppResources.getResources().getString(R.string.res_goal_weight);
    // Weighted items show an editable field filled with the weight. Other items hide the field and
    // show the weight after the label, or the not-available text when the weight parses to 0 or
    // less, for example "0" or "-5". That branch expects an integer string, because
    // Integer.parseInt throws NumberFormatException otherwise.
    if (item.isWeighted()) {
      holder.getWeightView().setText(goal_of);
      holder.getGoalWeightInput().setVisibility(View.VISIBLE);
      holder.getGoalWeightInput().setText(item.getWeight());
    } else {
      holder.getGoalWeightInput().setVisibility(View.GONE);
      if(0 >= Integer.parseInt(item.getWeight()))
        holder.getWeightView().setText(goal_of + ": "+AppResources.getResources().getString(R.string.res_na));
      else
        holder.getWeightView().setText(goal_of + " : "+item.getWeight());
    }

    // A new click listener is set on each bind and replaces the one from the row's previous item.
    holder.getContainer().setOnClickListener(new ToggleClickListener(item, this, holder));
    EditText weightInput = holder.getGoalWeightInput();
    EditText watchedInput = holder.getGoalWeightInput();
    // The previous bind stored its watcher in the tag under the editGoalWeight id; removing it
    // stops edits in this row from being written into the old item.
    Object oldWatcher = weightInput.getTag(R.id.editGoalWeight);
    if (oldWatcher instanceof TextWatcher) {
      weightInput.removeTextChangedListener((TextWatcher) oldWatcher);
    }
    GoalWeightAdapter.GoalWeightTextWatcher watcher = new GoalWeightAdapter.GoalWeightTextWatcher(item, watchedInput);
    weightInput.addTextChangedListener(watcher);
    // Stored so the next bind of this holder can find and remove this watcher.
    weightInput.setTag(R.id.editGoalWeight, watcher);
  }

  @Override public GoalWeightViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_goal_to_review_cell, parent, false);
    return new GoalWeightAdapter.GoalWeightViewHolder(view);
  }

  private final void drawRadio(boolean checked, GoalWeightAdapter.GoalWeightViewHolder holder) {
    // Loads the checked or the unchecked radio icon with a null theme.
    Drawable drawable = checked ? AppResources.getResources().getDrawable(R.drawable.ic_radio_checked, null) : AppResources.getResources().getDrawable(R.drawable.ic_radio_unchecked, null);
    holder.getRadioImage().setImageDrawable(drawable);
  }

  /**
   * Ties one item to the field it watches; afterTextChanged is the only callback that does any
   * work.
   */
  private static final class GoalWeightTextWatcher implements TextWatcher {
    private final EditText editText;
    private final ReviewListBean goalItem;

    @Override
    public void afterTextChanged(Editable s) {
      // Only user edits in the focused field update the item's weight
      if (this.editText.hasFocus()) {
        this.goalItem.setWeight(String.valueOf(s));
      }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public GoalWeightTextWatcher(ReviewListBean it, EditText editText) {
      this.goalItem = it;
      this.editText = editText;
    }
  }

  /**
   * Looks up each child view once, when the row is created, so later binds reuse the references;
   * the casts rely on the add_goal_to_review_cell layout holding these ids with these view types.
   */
  public static final class GoalWeightViewHolder extends RecyclerView.ViewHolder {
    private final ConstraintLayout container;
    private final EditText goalWeightInput;
    private final ImageView radioImage;
    private final TextView statusView;
    private final TextView titleView;
    private final TextView weightView;

    public final ConstraintLayout getContainer() {
      return this.container;
    }

    public final EditText getGoalWeightInput() {
      return this.goalWeightInput;
    }

    public final ImageView getRadioImage() {
      return this.radioImage;
    }

    public final TextView getStatusView() {
      return this.statusView;
    }

    public final TextView getTitleView() {
      return this.titleView;
    }

    public final TextView getWeightView() {
      return this.weightView;
    }

    public GoalWeightViewHolder(View itemView) {
      super(itemView);
      View view = itemView.findViewById(R.id.add_goal_to_review);
      this.container = (ConstraintLayout)view;
      view = itemView.findViewById(R.id.radioViewImage);
      this.radioImage = (ImageView)view;
      view = itemView.findViewById(R.id.review_title);
      this.titleView = (TextView)view;
      view = itemView.findViewById(R.id.review_status);
      this.statusView = (TextView)view;
      view = itemView.findViewById(R.id.review_weight);
      this.weightView = (TextView)view;
      view = itemView.findViewById(R.id.editGoalWeight);
      this.goalWeightInput = (EditText)view;
    }
  }

  /**
   * Both checks use ReviewListBean.equals, so items are matched by equality alone. When equals
   * says two items differ, DiffUtil treats them as a removal plus an insertion rather than a
   * change.
   */
  private static final class GoalWeightDiffCallback extends DiffUtil.ItemCallback<ReviewListBean> {
    public GoalWeightDiffCallback() {
    }

    @Override
    public boolean areContentsTheSame(ReviewListBean oldItem, ReviewListBean newItem) {
      return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(ReviewListBean oldItem, ReviewListBean newItem) {
      return Intrinsics.areEqual(oldItem, newItem);
    }
  }
}
