/*
 * Shows each option of an ItemList as a text row in a RecyclerView and reports taps back by
 * position. The adapter reads the options list on every count and bind call instead of copying it.
 * Each bound row gets a click handler that forwards its position to the listener passed in at
 * construction.
 */
package app.customvalue.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spc.model.ItemList;
import com.garrinix.spc.model.Option;
import com.garrinix.spcvems.R;

import kotlin.jvm.internal.Intrinsics;

public final class GoalCategoryAdapter extends RecyclerView.Adapter<GoalCategoryAdapter.ImpressionViewHolder> {

    private final ItemList goalCategoriesBean;
    private final OnSuggestedImpressionClickListener listener;

    public GoalCategoryAdapter(final ItemList goalCategoriesBean,
                                        final OnSuggestedImpressionClickListener listener) {
        Intrinsics.checkParameterIsNotNull(goalCategoriesBean, "goalCategoriesBean");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.goalCategoriesBean = goalCategoriesBean;
        this.listener = listener;
    }

    /** {@inheritDoc} */
    @Override
    public int getItemCount() {
        // Reads the size live, so changes to the options list show up only after the adapter is
        // notified.
        return this.goalCategoriesBean.getOptions().size();
    }

    /** {@inheritDoc} */
    @Override
    public void onBindViewHolder(ImpressionViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // The position indexes straight into the live options list, so it must stay within the
        // size getItemCount last reported.
        final Option bean = this.goalCategoriesBean.getOptions().get(position);
        final TextView textView = (TextView) holder.itemView.findViewById(R.id.txtSuggestedImpText);
        Intrinsics.checkExpressionValueIsNotNull(textView, "holder.itemView.txtSuggestedImpText");
        Intrinsics.checkExpressionValueIsNotNull(bean, "bean");
        textView.setText(bean.getDisplayName());
        // The handler captures this position at bind time; a row that moves without being rebound
        // still reports its old position.
        holder.bindClick(position);
    }

    /** {@inheritDoc} */
    @Override
    public ImpressionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.suggested_impressions_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new ImpressionViewHolder(view);
    }

    /**
     * Inner rather than static so its click handler can reach the adapter's listener field.
     */
    public final class ImpressionViewHolder extends RecyclerView.ViewHolder {
        public ImpressionViewHolder(View itemView) {
            super(itemView);

            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }

        public final void bindClick(final int pos) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    listener.onSuggestedImpressionClick(pos);
                }
            });
        }
    }

    /**
     * Receives the adapter position of the tapped option.
     */
    public interface OnSuggestedImpressionClickListener {

        void onSuggestedImpressionClick(int position);
    }
}
