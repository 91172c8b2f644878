/*
 * Shows a list of past check-ins in a RecyclerView, binding each bean into an inflated item layout
 * and passing each tap to a ClickHandler with the tapped item and its current position. The
 * handler decides what a tap does, and selectPosition lets it mark one item as selected, clearing
 * the previous one and redrawing both rows.
 */
package app.checkin.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spc.binding.PastCheckInsItemBinding;

import app.assessment.CheckInConversationBean;

import java.util.ArrayList;

public final class PastCheckInsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ClickHandler clickHandler;
    /**
     * Held by reference, not copied, so a caller that edits this list must notify the adapter
     * itself.
     */
    private final ArrayList<CheckInConversationBean> items;
    /**
     * Index of the selected item, or -1 when none is selected.
     */
    private int selectedPosition = -1;

    public PastCheckInsAdapter(@NonNull ClickHandler clickHandler, @NonNull ArrayList<CheckInConversationBean> mList) {
        this.clickHandler = clickHandler;
        this.items = mList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PastCheckInViewHolder(
                PastCheckInsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent,
                        false));
    }

    /**
     * This method keeps track of the last click and select the current the position.
     *
     * @param position, position of item.
     */
    public final void selectPosition(int position) {
        // The size check skips clearing a stale index after the list shrank, for example an index
        // of 5 after a refresh returned 3 items.
        if (selectedPosition != -1 && selectedPosition < items.size()) {
            items.get(selectedPosition).setSelected(false);
            notifyItemChanged(selectedPosition);
        }

        if (position == 0) {
            selectedPosition = -1;
        }

        selectedPosition = position;
        items.get(position).setSelected(true);
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PastCheckInViewHolder pastCheckInViewHolder = (PastCheckInViewHolder) holder;
        pastCheckInViewHolder.bind(clickHandler, items.get(position));
    }

    public interface ClickHandler {
        void onItemClick(CheckInConversationBean item, int position);
    }

    public static final class PastCheckInViewHolder extends RecyclerView.ViewHolder {
        private final PastCheckInsItemBinding binding;

        public PastCheckInViewHolder(PastCheckInsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(ClickHandler clickHandler, CheckInConversationBean pastCheckInBean) {
            binding.setCheckIn(pastCheckInBean);
            // The position is read when the tap happens rather than at bind time, so it stays
            // right after items move; it can be RecyclerView.NO_POSITION if the row is leaving the
            // adapter.
            binding.getRoot().setOnClickListener(view ->
                    clickHandler.onItemClick(pastCheckInBean, getAdapterPosition())
            );
        }
    }
}
