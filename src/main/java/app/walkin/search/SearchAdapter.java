/*
 * Shows search results in a RecyclerView, binding each row to its result's person (getVals) and
 * reporting taps on the row's card to the listener passed in at construction. ListAdapter diffs
 * each submitted list with DiffCallback, which counts two results as the same item, and as
 * unchanged, when their persons are equal. The adapter hands its single listener to every view
 * holder it creates.
 */
package app.walkin.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.search.model.SearchPersonApiModel;
import com.garrinix.spc.binding.LearnerItemSearchBinding;
import com.garrinix.spcvems.R;

import java.util.Objects;

public final class SearchAdapter extends ListAdapter<SearchPersonApiModel.Result, SearchAdapter.LearnerViewHolder> {
    private final SearchAdapter.OnItemClickListener clickHandler;
    /**
     * Both checks compare getVals with Objects.equals, so identity and content are the same test;
     * two results whose persons are both null count as the same.
     */
    private static final class DiffCallback extends DiffUtil.ItemCallback<SearchPersonApiModel.Result> {
        @Override
        public boolean areItemsTheSame(SearchPersonApiModel.Result oldItem, SearchPersonApiModel.Result newItem) {
            return Objects.equals(oldItem.getVals(), newItem.getVals());
        }

        @Override
        public boolean areContentsTheSame(SearchPersonApiModel.Result oldItem, SearchPersonApiModel.Result newItem) {
            return Objects.equals(oldItem.getVals(), newItem.getVals());
        }
    }

    @Override
    public void onBindViewHolder(LearnerViewHolder holder, int position) {
        holder.bind(this.getItem(position));
    }

    @Override
    public SearchAdapter.LearnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        LearnerItemSearchBinding binding = (LearnerItemSearchBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.learner_item_search, parent, false);
        return new SearchAdapter.LearnerViewHolder(binding, clickHandler);
    }

    public static final class LearnerViewHolder extends RecyclerView.ViewHolder {
        private final LearnerItemSearchBinding binding;
        private final SearchAdapter.OnItemClickListener clickHandler;

        public LearnerViewHolder(LearnerItemSearchBinding binding, SearchAdapter.OnItemClickListener clickHandler) {
            super(binding.getRoot());
            this.binding = binding;
            this.clickHandler = clickHandler;
        }

        /**
         * A new click listener is set on every bind, so a recycled holder reports the item it
         * currently shows and not the one it showed before.
         */
        public final void bind(final SearchPersonApiModel.Result item) {
            this.binding.setModel(item.getVals());
            this.binding.userCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    clickHandler.onItemClick(item.getVals());
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SearchPersonApiModel.Result.Person item);
    }
    
    public SearchAdapter(SearchAdapter.OnItemClickListener clickHandler) {
        super(new DiffCallback());
        this.clickHandler = clickHandler;
    }

}
