/*
 * Pages assessment history entries into a RecyclerView. While loading is not finished, it adds one
 * extra row at the end that shows the current NetworkState and offers a retry action.
 * getItemViewType and getItemCount agree through isNetworkStateShown on when that row exists, and
 * setNetworkState sends the matching insert, remove or change notification when the state moves.
 * Layout resource ids serve as view types, so onCreateViewHolder and onBindViewHolder switch on
 * the same values.
 */
package app.assessment.history.ui;

import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.network.resource.paging.NetworkState;
import app.network.resource.state.NetworkStateViewHolder;
import app.assessment.AssessmentHistoryChildren;

import com.garrinix.spcvems.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HistoryPagedAdapter
        extends PagedListAdapter<AssessmentHistoryChildren, RecyclerView.ViewHolder> {

    /**
     * Null until setNetworkState runs; decides whether the trailing row exists.
     */
    private NetworkState networkState;

    /**
     * Handed to each network-state row so its retry action can call back.
     */
    private final Function0<Unit> retryCallback;

    private final DataBindingComponent dataBindingComponent;

    /**
     * Paged items match when their toString text is equal, for both identity and content.
     */
    private static final DiffUtil.ItemCallback<AssessmentHistoryChildren> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<AssessmentHistoryChildren>() {

                @Override
                public boolean areItemsTheSame(AssessmentHistoryChildren oldItem, AssessmentHistoryChildren
                        newItem) {
                    return Intrinsics.areEqual(oldItem.toString(), newItem.toString());
                }

                @Override
                public boolean areContentsTheSame(AssessmentHistoryChildren oldItem, AssessmentHistoryChildren
                        newItem) {
                    return Intrinsics.areEqual(oldItem.toString(), newItem.toString());
                }
            };


    /**
     * The extra row is shown for any non-null state other than the factory's loaded value.
     */
    private final boolean isNetworkStateShown() {
        NetworkState state = this.networkState;
        return state != null && !Intrinsics.areEqual(state, NetworkState.factory.loaded());
    }

    @Override
    public void
    onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // With payloads, setItem only swaps the stored item and no view is rebound; the cast
        // assumes a history row at that position.
        if (!payloads.isEmpty()) {
            final AssessmentHistoryChildren item = this.getItem(position);
            AssessmentHistoryViewHolder viewHolder = (AssessmentHistoryViewHolder) holder;
            viewHolder.setItem(item);
        } else {
            // No payloads means a full bind through the two-argument overload.
            this.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void
    onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch(this.getItemViewType(position)) {
            case R.layout.assessment_history_item:
                // A null item, such as a paging placeholder, is rendered by bind with its 0 and
                // null fallbacks.
                final AssessmentHistoryChildren item = this.getItem(position);
                AssessmentHistoryViewHolder historyViewHolder = (AssessmentHistoryViewHolder) holder;
                historyViewHolder.bind(item);
                break;
            case R.layout.network_state_item:
                // The footer row binds the adapter's current state, not a list item.
                final NetworkState networkState = this.networkState;
                NetworkStateViewHolder stateViewHolder = (NetworkStateViewHolder) holder;
                stateViewHolder.bind(networkState);
        }

    }


    @Override
    public int getItemViewType(int position) {
        // Only the last position becomes the footer: with 20 paged items and a shown state, the
        // count is 21 and position 20 is the footer.
        return this.isNetworkStateShown() && position == this.getItemCount() - 1 ? R.layout.network_state_item : R.layout.assessment_history_item;
    }

    @Override
    public int getItemCount() {
        // Adds 1 for the footer on top of the paged items.
        return super.getItemCount() + (this.isNetworkStateShown() ? 1 : 0);
    }

    // Adds, removes or refreshes the trailing network-state row
    public final void setNetworkState(NetworkState newState) {
        NetworkState previousState = this.networkState;
        // Visibility is read before and after the assignment so the right notification can be
        // chosen.
        boolean hadExtraRow = this.isNetworkStateShown();
        this.networkState = newState;
        boolean hasExtraRow = this.isNetworkStateShown();

        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                // super.getItemCount excludes the footer, so it equals the footer's index: with 20
                // items, the row at 20 is removed or inserted.
                this.notifyItemRemoved(super.getItemCount());
            } else {
                this.notifyItemInserted(super.getItemCount());
            }
        } else if (hasExtraRow && !Intrinsics.areEqual(previousState, newState)) {
            // The footer stayed visible but its state differs, so only that last row is refreshed.
            this.notifyItemChanged(this.getItemCount() - 1);
        }

    }

    @Override
    public
    RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch(viewType) {
            case R.layout.assessment_history_item:
                viewHolder = AssessmentHistoryViewHolder.FACTORY.create(parent, this.dataBindingComponent);
                break;
            case R.layout.network_state_item:
                viewHolder = NetworkStateViewHolder.FACTORY.create(parent, this.retryCallback);
            break;
            default:
                // Only the two layout ids returned by getItemViewType are valid view types.
                throw new IllegalArgumentException("unknown view type " + viewType);
        }

        return viewHolder;
    }

    public HistoryPagedAdapter(Function0<Unit> retryCallBack, DataBindingComponent dataBindingComponent) {
        super(DIFF_CALLBACK);
        this.retryCallback = retryCallBack;
        this.dataBindingComponent = dataBindingComponent;
    }


    /**
     * Companion holds no members; its constructors only allow it to be created.
     */
    public static final class Companion {

        private Companion() {


        }

        /* synthetic */ public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
