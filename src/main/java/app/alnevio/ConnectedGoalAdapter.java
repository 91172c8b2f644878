/*
 * Shows a list of ConnectedGoalBean rows in a RecyclerView using the connected_goal_item layout.
 * Each bind fills the row's name, display status and a due-date line from the bean. It then sets
 * the icon to the right arrow and restyles the icon and status colour according to the goal's
 * status id. Tapping a row hands that row's bean to the listener. The adapter keeps the caller's
 * list by reference, so any change to that list only appears after the caller notifies the
 * adapter.
 */
package app.alnevio;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.resource.Callback2;

import com.garrinix.spc.R.id;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;

public final class ConnectedGoalAdapter extends RecyclerView.Adapter<ConnectedGoalAdapter.ConnectedGoalViewHolder> {
    /**
     * Assigned from the constructor without a copy; positions passed by RecyclerView index
     * straight into it.
     */
    private final ArrayList<ConnectedGoalBean> items;
    /**
     * Receives the bean of whichever row was tapped.
     */
    private final Callback2<ConnectedGoalBean> listener;

    @Override
    public void onBindViewHolder(ConnectedGoalViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // RecyclerView only asks for positions from 0 to getItemCount() - 1, so this get stays in
        // range while the list matches the count last reported.
        ConnectedGoalBean item = this.items.get(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "items[position]");
        holder.bind(item, this.listener);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public ConnectedGoalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.connected_goal_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new ConnectedGoalViewHolder(view);
    }

    public ConnectedGoalAdapter(ArrayList<ConnectedGoalBean> items, Callback2<ConnectedGoalBean> listener) {
        super();
        Intrinsics.checkParameterIsNotNull(items, "items");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.items = items;
        this.listener = listener;
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter. Child views are looked up by
     * id on every bind instead of being cached.
     */
    public final class ConnectedGoalViewHolder extends RecyclerView.ViewHolder {
        public final void bind(final ConnectedGoalBean item, final Callback2<ConnectedGoalBean> listener) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            TextView textView = (TextView) this.itemView.findViewById(id.name);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.name");
            textView.setText(item.getItemName());
            textView = (TextView) this.itemView.findViewById(id.status);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.status");
            textView.setText(item.getDisplayStatus());
            ((ImageView) this.itemView.findViewById(id.imageView3)).setBackgroundResource(R.drawable.ic_right_arrow_selected);
            ((ImageView) this.itemView.findViewById(id.imageView3)).setImageResource(R.drawable.ic_right_arrow_selected);
            // The due line comes from the res_due_on format string with a single argument, the
            // date text from getDueDate().getDate(). With a format such as "Due %s", that text
            // replaces %s.
            textView = (TextView) this.itemView.findViewById(id.due);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.due");
            String dueFormat = AppResources.getResources().getString(R.string.res_due_on);
            Intrinsics.checkExpressionValueIsNotNull(dueFormat, "ResourceUtil.getResource…ring(R.string.res_due_on)");
            Object[] formatArgs = new Object[]{item.getDueDate().getDate()};
            // Arrays.copyOf only builds a fresh array of the same length to pass as the varargs.
            String dueText = String.format(dueFormat, Arrays.copyOf(formatArgs, formatArgs.length));
            Intrinsics.checkExpressionValueIsNotNull(dueText, "java.lang.String.format(format, *args)");
            textView.setText(dueText);
            // The arrow is set on every bind just before this call, so a recycled holder does not
            // keep an earlier row's status icon. A recognised status then replaces the arrow.
            this.updateStatusStyle(item.getItemStatus());
            View rowView = this.itemView;
            // A new listener replaces the old one on each bind, and the click reports the bean
            // that is bound at that moment, not an earlier one.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    listener.accept(item);
                }
            });
        }

        // Styles the icon and the status colour by goal status id; other ids keep the default arrow
        public final void updateStatusStyle(String itemType) {
            Resources resources;
            View view;
            ImageView imageView;
            TextView statusView;
            Intrinsics.checkParameterIsNotNull(itemType, "itemType");
            // This switch matches exact strings. Any other id, including differences in case,
            // leaves the arrow and the current text colour as they are.
            switch (itemType) {
                case "gstts000000000001000":
                    view = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                    imageView = (ImageView) view.findViewById(id.imageView3);
                    imageView.setBackgroundResource(R.drawable.circle_green_border);
                    view = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                    imageView = (ImageView) view.findViewById(id.imageView3);
                    imageView.setImageResource(R.drawable.ic_goals_green);
                    view = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                    statusView = (TextView) view.findViewById(id.status);
                    resources = AppResources.getResources();
                    statusView.setTextColor(resources.getColor(R.color.successful));
                    break;
                // This is the only branch that uses the unsuccessful colour and the orange
                // drawables.
                case "gstts000000000001001":
                    view = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                    imageView = (ImageView) view.findViewById(id.imageView3);
                    imageView.setBackgroundResource(R.drawable.circle_orange_border);
                    view = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                    imageView = (ImageView) view.findViewById(id.imageView3);
                    imageView.setImageResource(R.drawable.ic_goals_orange);
                    view = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                    statusView = (TextView) view.findViewById(id.status);
                    resources = AppResources.getResources();
                    statusView.setTextColor(resources.getColor(R.color.unsuccessful));
                    break;
                // This branch differs from the first only in the filled green background with a
                // white icon; both use the successful colour.
                case "gstts000000000001002":
                    view = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                    imageView = (ImageView) view.findViewById(id.imageView3);
                    imageView.setBackgroundResource(R.drawable.circle_green_filled);
                    view = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                    imageView = (ImageView) view.findViewById(id.imageView3);
                    imageView.setImageResource(R.drawable.ic_goals_white);
                    view = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                    statusView = (TextView) view.findViewById(id.status);
                    resources = AppResources.getResources();
                    statusView.setTextColor(resources.getColor(R.color.successful));
                    break;
                default:
                    break;
            }

        }

        /**
         * Child views are found through itemView, so the layout must contain the name, status, due
         * and imageView3 ids.
         */
        public ConnectedGoalViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }
    }
}
