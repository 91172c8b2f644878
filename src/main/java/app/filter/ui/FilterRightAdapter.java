/*
 * Adapter for the right pane. It shows each FilterBeanRight as a radio button and keeps one
 * checked by comparing each row with a single selected position. A click records the position,
 * passes the item to the listener, and then rebinds all rows so the previously checked button is
 * cleared.
 */
package app.filter.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.screens.filter.beans.FilterBeanRight;
import com.garrinix.spcvems.R;

import java.util.ArrayList;

public final class FilterRightAdapter extends RecyclerView.Adapter<FilterRightAdapter.RightItemHolder> {
    /**
     * Defaults to 0, so the first option shows as checked until setSelected or a click changes it.
     */
    private int selectedPosition;
    private final ArrayList<FilterBeanRight> items;
    private final RightItemListener listener;


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * called when view needs to bind data
     * @param holder contains a list of desired widgets to set data
     * @param position of element which we requires to set data
     */
    @Override
    public void onBindViewHolder(RightItemHolder holder,  int position) {
        holder.getRadioButton().setText(items.get(position).getTitle());
        // Checked state is set on every bind because recycled radio buttons keep their previous
        // state.
        holder.getRadioButton().setChecked(selectedPosition == position);
        holder.getRadioButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                selectedPosition = position;
                // The listener gets the item at the position captured when the row was bound, and
                // it runs before the rebind.
                listener.onRightItemSelected(items.get(position));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RightItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_filter_right_item, parent, false);
        return new RightItemHolder(view);
    }

    public FilterRightAdapter(ArrayList<FilterBeanRight> filterItemsList, RightItemListener filterRightRVAdapterI) {
        super();
        this.items = filterItemsList;
        this.listener = filterRightRVAdapterI;
    }


    /**
     * Changes only the stored index, so the caller must refresh the adapter before the radio
     * buttons reflect it.
     */
    public final void setSelected(int position){
        this.selectedPosition = position;
    }

    public static final class RightItemHolder extends RecyclerView.ViewHolder {
        private final RadioButton radioButton;

        public final RadioButton getRadioButton() {
            return this.radioButton;
        }

        public RightItemHolder(View itemView) {
            super(itemView);
            this.radioButton = (RadioButton) itemView.findViewById(R.id.filterItemRight);
        }
    }

    public interface RightItemListener {
        void onRightItemSelected(FilterBeanRight item);
    }
}
