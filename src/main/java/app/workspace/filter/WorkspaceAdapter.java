/*
 * Feeds a paged list of workspace items into a RecyclerView and appends one extra status row at
 * the end while the network state is anything other than loaded. Item rows and the status row use
 * their layout resource ids as view types, so getItemViewType, onCreateViewHolder and
 * onBindViewHolder all switch on the same two values. setNetworkState has to be called whenever
 * loading status changes, because getItemCount and getItemViewType read the stored state directly
 * and its notify calls keep the RecyclerView in step with that count.
 */
package app.workspace.filter;

import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.network.resource.paging.NetworkState;
import app.network.resource.state.NetworkStateViewHolder;
import app.search.highlight.WorkspaceBean;

import com.garrinix.spcvems.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Adapter used to display the workspaces
 */
public final class WorkspaceAdapter extends PagedListAdapter<WorkspaceBean, RecyclerView.ViewHolder> {

    /**
     * Two rows are the same workspace when their ids are equal; their contents count as unchanged
     * only when both toString outputs match, so a difference in anything toString includes
     * triggers a rebind.
     */
    private final static DiffUtil.ItemCallback<WorkspaceBean> diffCallback = new DiffUtil.ItemCallback<WorkspaceBean>() {

        @Override
        public boolean areItemsTheSame(WorkspaceBean oldItem, WorkspaceBean newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
            Intrinsics.checkParameterIsNotNull(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(WorkspaceBean oldItem, WorkspaceBean newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
            Intrinsics.checkParameterIsNotNull(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.toString(), newItem.toString());
        }

    };

    private final Function0<Unit> retryCallback;
    private final DataBindingComponent dataBindingComponent;
    private final Function1<WorkspaceBean, Unit> callback;
    /**
     * Last state given to setNetworkState; null and LOADED both mean no status row is shown.
     */
    private NetworkState networkState;

    public WorkspaceAdapter(Function0<Unit> retryCallBack, DataBindingComponent dataBindingComponent, Function1<? super WorkspaceBean, Unit> cb) {
        super(diffCallback);
        Intrinsics.checkParameterIsNotNull(retryCallBack, "retryCallBack");
        Intrinsics.checkParameterIsNotNull(dataBindingComponent, "dataBindingComponent");
        Intrinsics.checkParameterIsNotNull(cb, "callback");
        this.retryCallback = retryCallBack;
        this.dataBindingComponent = dataBindingComponent;
        this.callback = (Function1<WorkspaceBean, Unit>) cb;
    }

    /**
     * Returns true if the paginated list has more items or an error/loading which should be
     * displayed
     */
    private boolean hasNetworkState() {
        return (networkState != null && !Intrinsics.areEqual(networkState, NetworkState.Companion.getLOADED()));
    }

    /**
     * Informs the adapter which also takes care attaching adding/updating extra views if there is an error and displays
     * a loading view when the list is fetching data
     */
    public final void setNetworkState(NetworkState newNetworkState) {
        // The row's presence is sampled before and after the assignment so the change can be
        // reported as an insert, a remove or an update. Example with 20 loaded items: null to
        // LOADING gives false then true, so item 20 is inserted and the count becomes 21; LOADING
        // to an error state is true on both sides, so item 20 is reported changed.
        NetworkState oldNetworkState = networkState;
        boolean hadExtraRow = hasNetworkState();
        networkState = newNetworkState;
        boolean hasExtraRow = hasNetworkState();
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                // super.getItemCount() counts data items only, so it is the status row's index
                // both just before removal and just after insertion.
                notifyItemRemoved(super.getItemCount());
            } else {
                notifyItemInserted(super.getItemCount());
            }
        } else if (hasExtraRow && !Intrinsics.areEqual(oldNetworkState, newNetworkState)) {
            // The row exists on both sides here, so getItemCount() - 1 is its index.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(payloads, "payloads");
        // A non-empty payload means only the item's data changed, so the holder just receives the
        // new item and keeps its click listener and view settings; an empty list falls through to
        // a full bind.
        if (!payloads.isEmpty()) {
            WorkspaceBean item = getItem(position);
            ((WorkspaceViewHolder) holder).updateItem(item);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        switch (getItemViewType(position)) {
            case R.layout.list_item_workspace:
                ((WorkspaceViewHolder) holder).bind(getItem(position), this.callback);
                break;
            case R.layout.network_state_item:
                ((NetworkStateViewHolder) holder).bind(networkState);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the status row, and only while one exists.
        if (hasNetworkState() && position == getItemCount() - 1) {
            return R.layout.network_state_item;
        } else {
            return R.layout.list_item_workspace;
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (hasNetworkState() ? 1 : 0);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // An unrecognized view type fails with IllegalArgumentException instead of yielding a
        // holder.
        switch (viewType) {
            case R.layout.list_item_workspace:
                holder = WorkspaceViewHolder.creator.create(parent, this.dataBindingComponent);
                break;
            case R.layout.network_state_item:
                holder = NetworkStateViewHolder.Companion.create(parent, this.retryCallback);
                break;
            default:
                throw new IllegalArgumentException("unknown view type " + viewType);
        }
        return holder;
    }

    /**
     * helper inner class
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
