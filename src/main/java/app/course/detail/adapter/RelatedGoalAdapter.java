/*
 * Lists ConnectedGoalBean items as clickable cards. onCreateViewHolder inflates item_related_goal
 * into a CardTextBinding, and onBindViewHolder passes the item at a position, plus the shared
 * handler, to GoalViewHolder.bind. GoalDiffCallback lets ListAdapter compare submitted lists. bind
 * sets the bean on the binding and writes a due-date line from a format resource. It also picks
 * the icon and status colour from the bean's status code and sends card taps back to the handler
 * with that bean.
 */
package app.course.detail.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.alnevio.ConnectedGoalBean;

import com.garrinix.spc.binding.CardTextBinding;
import com.garrinix.spcvems.R;
import com.garrinix.util.ResourceUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

public final class RelatedGoalAdapter extends ListAdapter<ConnectedGoalBean, RelatedGoalAdapter.GoalViewHolder> {
    private final GoalClickHandler clickHandler;

    public interface GoalClickHandler {
        void onGoalClick(ConnectedGoalBean connectedGoalBean);
    }

    public RelatedGoalAdapter(GoalClickHandler clickHandler) {
        super(new GoalDiffCallback());
        Intrinsics.checkParameterIsNotNull(clickHandler, "clickHandler");
        this.clickHandler = clickHandler;
    }

    @Override
    public void onBindViewHolder(GoalViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        ConnectedGoalBean item = getItem(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "getItem(position)");
        holder.bind(item, this.clickHandler);
    }

    @Override
    public GoalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_related_goal, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "DataBindingUtil.inflate(…ated_goal, parent, false)");
        // The cast assumes item_related_goal generates CardTextBinding; any other binding class
        // would throw ClassCastException.
        return new GoalViewHolder((CardTextBinding) inflate);
    }

    private static final class GoalDiffCallback extends DiffUtil.ItemCallback<ConnectedGoalBean> {
        GoalDiffCallback() {
        }

        @Override
        public boolean areContentsTheSame(ConnectedGoalBean oldItem, ConnectedGoalBean newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
            Intrinsics.checkParameterIsNotNull(newItem, "newItem");
            // Contents use the bean's own equals; when ids match but equals is false, the row is
            // rebound in place.
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(ConnectedGoalBean oldItem, ConnectedGoalBean newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
            Intrinsics.checkParameterIsNotNull(newItem, "newItem");
            // Rows are matched by getItemId alone. areEqual treats two null ids as equal, so items
            // without ids all count as the same row.
            return Intrinsics.areEqual(oldItem.getItemId(), newItem.getItemId());
        }
    }

    public static final class GoalViewHolder extends RecyclerView.ViewHolder {
        private final CardTextBinding binding;

        public GoalViewHolder(CardTextBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkParameterIsNotNull(binding, "binding");
            this.binding = binding;
        }

        public final void bind(ConnectedGoalBean connectedGoal, GoalClickHandler clickHandler) {
            Intrinsics.checkParameterIsNotNull(connectedGoal, "connectedGoal");
            Intrinsics.checkParameterIsNotNull(clickHandler, "clickHandler");
            // The bean is handed to the binding, and then the due date, icon and status colour are
            // set by hand.
            this.binding.setItem(connectedGoal);
            TextView textView = this.binding.textViewDueDate;
            Intrinsics.checkExpressionValueIsNotNull(textView, "binding.textViewDueDate");
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String resources = ResourceUtil.getResources().getString(R.string.res_due_on);
            Intrinsics.checkExpressionValueIsNotNull(resources, "ResourceUtil.getResource…ring(R.string.res_due_on)");
            // The resource string serves as the format pattern, and its first placeholder receives
            // the due date's formatted text. Arrays.copyOf only yields a one-element argument
            // array.
            String format = String.format(resources, Arrays.copyOf(new Object[]{connectedGoal.getDueDate().getFormattedDate()}, 1));
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            textView.setText(format);
            // Switching on a String throws NullPointerException if getItemStatus() returns null.
            // Each of the three fixed codes sets a background, an icon and a text colour; the
            // first and third use the successful colour, the second uses unsuccessful.
            switch (connectedGoal.getItemStatus()) {
                case "gstts000000000001000":
                    this.binding.iconImage.setBackgroundResource(R.drawable.circle_green_border);
                    this.binding.iconImage.setImageResource(R.drawable.ic_goals_green);
                    this.binding.statusText.setTextColor(ResourceUtil.getResources().getColor(R.color.successful));
                    break;
                case "gstts000000000001001":
                    this.binding.iconImage.setBackgroundResource(R.drawable.circle_orange_border);
                    this.binding.iconImage.setImageResource(R.drawable.ic_goals_orange);
                    this.binding.statusText.setTextColor(ResourceUtil.getResources().getColor(R.color.unsuccessful));
                    break;
                case "gstts000000000001002":
                    this.binding.iconImage.setBackgroundResource(R.drawable.circle_green_filled);
                    this.binding.iconImage.setImageResource(R.drawable.ic_goals_white);
                    this.binding.statusText.setTextColor(ResourceUtil.getResources().getColor(R.color.successful));
                    break;
                // Any other status changes nothing, so the icon, background and colour stay as the
                // holder's previous bind or the inflated layout left them.
                default:
                    break;
            }
            // The listener captures this bean and is replaced on every bind, so a tap on a
            // recycled card reports the goal it currently shows.
            this.binding.cardView.setOnClickListener(view -> clickHandler.onGoalClick(connectedGoal));
        }
    }
}
