/*
 * Shows workspace pages in a paged RecyclerView list. While loading is not finished, it adds one
 * trailing row that shows the network state and offers a retry action. The paging library supplies
 * the page count, and getItemCount and getItemViewType add and recognise the extra row.
 * setNetworkState sends the matching insert, remove or change notice so the list stays in step.
 * View types are layout resource ids, so onCreateViewHolder and onBindViewHolder switch on the
 * same values.
 */
package app.pageinfo.workspace;

import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.network.resource.paging.NetworkState;
import app.network.resource.state.NetworkStateViewHolder;
import app.search.highlight.WorkspacePage;
import com.garrinix.spcvems.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PagedWorkspaceAdapter extends PagedListAdapter<WorkspacePage, RecyclerView.ViewHolder> {
    private static final DiffUtil.ItemCallback<WorkspacePage> DIFF_CALLBACK;
    private final Function0<Unit> retryCallback;
    private final DataBindingComponent dataBindingComponent;
    /**
     * A null or LOADED value means there is no extra row, and any other state adds the trailing
     * status row.
     */
    private NetworkState networkState;
    private final Function1<WorkspacePage, Unit> callback;

    // a trailing row shows the network state while it is not loaded
    private final boolean hasNetworkStateItem() {
        NetworkState state = this.networkState;
        return state != null && !Intrinsics.areEqual(state, NetworkState.Companion.getLOADED());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // A non-empty payload means a partial update: only the item is swapped into the existing
        // page holder, and the click callback is not bound again.
        if (!payloads.isEmpty()) {
            WorkspacePage item = getItem(position);
            PageTabViewHolder defaultHolder = (PageTabViewHolder) holder;
            defaultHolder.setItem(item);
        } else {
            onBindViewHolder(holder, position);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case R.layout.list_item_pagetab:
                PageTabViewHolder pageTabHolder = (PageTabViewHolder) holder;
                pageTabHolder.bind(getItem(position), callback);
                break;
            case R.layout.network_state_item:
                NetworkStateViewHolder networkStateViewHolder = (NetworkStateViewHolder) holder;
                networkStateViewHolder.bindTo(networkState);
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The status row is the last position. For example, with 20 pages and a loading state the
        // count is 21, and position 20 gets the status layout.
        return hasNetworkStateItem() && position == getItemCount() - 1 ? R.layout.network_state_item : R.layout.list_item_pagetab;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (hasNetworkStateItem() ? 1 : 0);
    }

    public final void setNetworkState(NetworkState newNetworkState) {
        NetworkState previousState = this.networkState;
        // Whether the row existed must be read before the field is replaced and again after, so
        // that insert, remove and change can be told apart.
        boolean previousExtraRow = this.hasNetworkStateItem();
        this.networkState = newNetworkState;
        boolean hasExtraRow = this.hasNetworkStateItem();
        if (previousExtraRow != hasExtraRow) {
            if (previousExtraRow) {
                // super.getItemCount() is the page count, which is also the index of the trailing
                // row, so with 20 pages the row sits at 20.
                notifyItemRemoved(super.getItemCount());
            } else {
                notifyItemInserted(super.getItemCount());
            }
        } else if (hasExtraRow && !Intrinsics.areEqual(previousState, newNetworkState)) {
            // The row stays but now shows a different state, so only that row is rebound.
            notifyItemChanged(getItemCount() - 1);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case R.layout.list_item_pagetab:
                holder = PageTabViewHolder.FACTORY.createViewHolder(parent, dataBindingComponent);
                break;
            case R.layout.network_state_item:
                return NetworkStateViewHolder.Companion.create(parent, retryCallback);
            default:
                // getItemViewType never produces any other view type, so one is rejected here.
                throw new IllegalArgumentException("unknown view type " + viewType);
        }

        return holder;
    }
    static {
        new Companion(null);
        // Both identity and contents are judged by the page's string form, so two pages count as
        // the same item only when their toString values match.
        DIFF_CALLBACK = new DiffUtil.ItemCallback<WorkspacePage>() {
            @Override
            public boolean areContentsTheSame(WorkspacePage oldItem, WorkspacePage newItem) {
                return Intrinsics.areEqual(oldItem.toString(), newItem.toString());
            }

            @Override
            public boolean areItemsTheSame(WorkspacePage oldItem,
                                            WorkspacePage newItem) {
                return Intrinsics.areEqual(oldItem.toString(), newItem.toString());
            }
        };
    }

    public PagedWorkspaceAdapter(Function0<Unit> retry,
                                       DataBindingComponent dataBindingComponent, Function1<? super WorkspacePage,
            Unit> callback) {
        super(DIFF_CALLBACK);
        this.retryCallback = retry;
        this.dataBindingComponent = dataBindingComponent;
        // The callback is stored with a narrowed type, and bind only ever passes it WorkspacePage
        // items from getItem.
        this.callback = (Function1<WorkspacePage, Unit>) callback;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
