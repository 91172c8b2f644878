/*
 * Shows a selectable list of landing pages in a RecyclerView. Each LandingPageModel row shows its
 * name, plus a check mark when selected, and taps are reported to a LandingPageListener by
 * position. The ListAdapter diffs submitted lists with LandingPageDiffCallback, which matches rows
 * by name and refreshes them when their selection changes. The individual workspace row is
 * recognised by comparing its name with a string resource.
 */
package app.landingpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;

import kotlin.jvm.internal.Intrinsics;

public final class LandingPageAdapter extends ListAdapter<LandingPageModel,
            LandingPageAdapter.LandingPageViewHolder> {

    /**
     * Receives the position of each tapped row; the adapter never changes the selection itself.
     */
    private final LandingPageListener listener;

    public LandingPageAdapter(LandingPageListener listener) {
        // The diff callback lets submitList work out row changes instead of redrawing the whole
        // list.
        super(new LandingPageDiffCallback());
        this.listener = listener;
    }

    @Override
    public LandingPageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.landing_page_cell_view, parent, false);
        return new LandingPageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LandingPageViewHolder holder, int position) {
        LandingPageModel item = getItem(position);
        holder.getCheckIcon().setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        holder.getTitleView().setText(item.getName());
        // The workspace label appears only on the row whose name equals the individual workspace
        // resource string; every other row hides it, so a recycled holder never keeps a stale
        // label.
        holder.getWorkspaceView().setVisibility(item.getName().equals(AppResources.getResources().getString(R.string.res_individual_workspace)) ? View.VISIBLE : View.GONE);
        // the individual workspace entry shows its configured name instead
        if (item.getName().equals(AppResources.getResources().getString(R.string.res_individual_workspace))) {
            holder.getTitleView().setText(AppPreferences.getInstance().getString("individual_workspace_name"));
        }

        // The click callback reports the position captured at bind time to the listener.
        holder.getLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                getListener().onSelect(position);
            }
        });
    }

    public final LandingPageListener getListener() {
        return listener;
    }

    private static final class LandingPageDiffCallback extends DiffUtil.ItemCallback<LandingPageModel> {

        /**
         * Rows already matched by name can differ only in their selected flag, so that is the only
         * content compared; a changed flag triggers a rebind.
         */
        @Override
        public boolean areContentsTheSame(LandingPageModel oldItem, LandingPageModel newItem) {
            return oldItem.isSelected() == newItem.isSelected();
        }

        @Override
        public boolean areItemsTheSame(LandingPageModel oldItem, LandingPageModel newItem) {
            return Intrinsics.areEqual(oldItem.getName(), newItem.getName());
        }
    }

    /**
     * Looks up the four child views once per inflated row; the casts throw if a layout id points
     * at a different view type.
     */
    public static final class LandingPageViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout layout;
        private final ImageView checkIcon;
        private final TextView titleView;
        private final TextView workspaceView;

        public LandingPageViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.landingPageConstraintLayout);
            this.layout = (ConstraintLayout)view;
            view = itemView.findViewById(R.id.landingPageCheck);
            this.checkIcon = (ImageView)view;
            view = itemView.findViewById(R.id.landingPageTitle);
            this.titleView = (TextView)view;
            view = itemView.findViewById(R.id.txt_individual_workspace);
            this.workspaceView = (TextView)view;
        }

        public final ConstraintLayout getLayout() {
            return this.layout;
        }

        public final ImageView getCheckIcon() {
            return this.checkIcon;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getWorkspaceView() { return this.workspaceView; }
    }
}
