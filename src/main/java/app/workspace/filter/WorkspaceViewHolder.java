/*
 * Shows one workspace row through a data-bound layout and routes taps on the whole row to a
 * caller-supplied callback. ViewHolderCreator inflates the layout and wraps it; bind does the full
 * setup, while updateItem only swaps the bound item and leaves the listener and view settings from
 * the last bind in place.
 */
package app.workspace.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.search.highlight.WorkspaceBean;

import com.garrinix.spc.binding.StatsBinding;
import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.ResourceUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * ui widget to display workspace search item
 */
public final class WorkspaceViewHolder extends RecyclerView.ViewHolder {
    /**
     * Single shared creator that WorkspaceAdapter uses to build item holders.
     */
    public static final ViewHolderCreator creator = new ViewHolderCreator();
    private final StatsBinding binding;
    /**
     * Read once per holder at construction, so a change to the feature flag or the
     * SHOW_WEB_2_ACTIONS preference only affects holders created afterwards; it decides
     * textView55's visibility.
     */
    private final boolean showWeb2Actions;

    public WorkspaceViewHolder(StatsBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        AppshellConfiguration config = AppshellConfiguration.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(config, "AppshellConfiguration.getInstance()");
        FeatureFlags funcBean = config.getFuncBean();
        Intrinsics.checkExpressionValueIsNotNull(funcBean, "AppshellConfiguration.getInstance().funcBean");
        showWeb2Actions = funcBean.isWeb2Enabled() && AppPreferences.getInstance().getBoolean("SHOW_WEB_2_ACTIONS");
    }

    public final void bind(WorkspaceBean item, Function1<? super WorkspaceBean, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        binding.setStats(item);
        // A new listener per bind captures this item, so a recycled holder reports its current
        // item when tapped.
        binding.getRoot().setOnClickListener(new ItemClickListener(callback, item));
        TextView textView = binding.textView56;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.textView56");
        int numOfPage = R.plurals.numOfPages;
        // A null item uses quantity 0 to pick the plural form and passes null as the format
        // argument.
        int quantity = item != null ? item.getTotalPageCount() : 0;
        textView.setText(ResourceUtil.getResources().getQuantityString(numOfPage, quantity, item != null ? Integer.valueOf(item.getTotalPageCount()) : null));
        TextView textView2 = binding.textView55;
        Intrinsics.checkExpressionValueIsNotNull(textView2, "binding.textView55");
        textView2.setVisibility(showWeb2Actions ? View.VISIBLE : View.GONE);
        TextView textView3 = binding.textView53;
        Intrinsics.checkExpressionValueIsNotNull(textView3, "binding.textView53");
        AppshellConfiguration config = AppshellConfiguration.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(config, "AppshellConfiguration.getInstance()");
        // Unlike showWeb2Actions, the multi-line setting is read on every bind: 2 lines when
        // enabled, otherwise 1.
        textView3.setMaxLines(config.isMultiLineEnabled() ? 2 : 1);
    }

    public final void updateItem(WorkspaceBean item) {
        binding.setStats(item);
    }

    /**
     * helper class to create workspace item instance
     */
    public static final class ViewHolderCreator {
        private ViewHolderCreator() {
        }

        public final RecyclerView.ViewHolder create(ViewGroup parent, DataBindingComponent dataBindingComponent) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            Intrinsics.checkParameterIsNotNull(dataBindingComponent, "dataBindingComponent");

            Context context = parent.getContext();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // attachToRoot is false because the RecyclerView adds the row itself; parent is still
            // passed so the root's layout params are resolved against it.
            StatsBinding binding = (StatsBinding) DataBindingUtil.inflate(layoutInflater, R.layout.list_item_workspace, parent, false, dataBindingComponent);
            Intrinsics.checkExpressionValueIsNotNull(binding, "binding");

            return new WorkspaceViewHolder(binding);
        }

    }

}
