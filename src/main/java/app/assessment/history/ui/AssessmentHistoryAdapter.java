/*
 * Shows a fixed list of assessment history entries in a RecyclerView. Every row is built by the
 * AssessmentHistoryViewHolder factory with the shared data binding component, and ListAdapter
 * diffs each submitted list with ItemDiffCallback.
 */
package app.assessment.history.ui;

import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.assessment.AssessmentHistoryChildren;

import kotlin.jvm.internal.Intrinsics;

public final class AssessmentHistoryAdapter
        extends ListAdapter<AssessmentHistoryChildren, RecyclerView.ViewHolder> {

    private final DataBindingComponent dataBindingComponent;
    public AssessmentHistoryAdapter(DataBindingComponent dataBindingComponent) {
        super(new ItemDiffCallback());
        this.dataBindingComponent = dataBindingComponent;
    }

    @Override
    public
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same history item layout.
        return AssessmentHistoryViewHolder.FACTORY.create(parent,dataBindingComponent);
    }

    @Override
    public void
    onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AssessmentHistoryChildren item = this.getItem(position);
        // The cast holds because onCreateViewHolder only creates this holder type.
        AssessmentHistoryViewHolder biViewHolder = (AssessmentHistoryViewHolder) holder;
        biViewHolder.bind(item);
    }

    public static final class ItemDiffCallback extends DiffUtil.ItemCallback<AssessmentHistoryChildren> {

        @Override
        public boolean
        areItemsTheSame(AssessmentHistoryChildren oldItem, AssessmentHistoryChildren newItem) {
            // Identity and content both use full null-safe equality, so an edited entry is diffed
            // as a removal plus an insertion, not as a change.
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean
        areContentsTheSame(AssessmentHistoryChildren oldItem, AssessmentHistoryChildren newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }
    }


}
