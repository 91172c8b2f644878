/*
 * Lists WorkspaceBean items as rows of the child_wslist_item_workspace layout, with list updates
 * diffed by AsyncDataBindingAdapter using the item callback given to the superclass. The caller
 * supplies the binding component, executors and the tap callback. createBinding inflates a row,
 * and bind fills it with the item, a pluralised page count, web-actions visibility and a title
 * line limit based on orientation. Each row click passes that row's item to the callback.
 */
package app.pageinfo.workspace;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;

import app.network.resource.AppExecutors;
import app.ui.binding.AsyncDataBindingAdapter;
import app.search.highlight.WorkspaceBean;

import com.garrinix.spc.binding.FourTextViewBinding;
import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * A RecyclerView adapter for Workspace list.
 */
public final class WorkspaceListAdapter extends AsyncDataBindingAdapter<WorkspaceBean, FourTextViewBinding> {

    private final DataBindingComponent dataBindingComponent;

    /**
     * Read once when the adapter is built; true only when the web-actions flag and the
     * SHOW_WEB_2_ACTIONS preference are both on.
     */
    private final boolean showWebActions;

    /**
     * Callback for item selection
     */
    @NonNull
    private final Function1<WorkspaceBean, Unit> callback;

    public WorkspaceListAdapter(DataBindingComponent dataBindingComponent,
                                @NonNull AppExecutors appExecutors,
                                @NonNull Function1<? super WorkspaceBean, Unit> callback) {
        // Identity is decided by the id; content by the whole item.
        super(appExecutors, new DiffUtil.ItemCallback<WorkspaceBean>() {
            @Override
            public boolean areItemsTheSame(@NonNull WorkspaceBean oldItem, @NonNull WorkspaceBean newItem) {
                // Rows are matched by id, so an item that keeps its id but changes other fields
                // counts as the same row and is rebound in place. Whether it changed is decided by
                // equals on the whole bean.
                return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull WorkspaceBean oldItem, @NonNull WorkspaceBean newItem) {
                return Intrinsics.areEqual(oldItem, newItem);
            }
        });
        this.dataBindingComponent = dataBindingComponent;
        // The cast narrows the wildcard type so invoke can be called with a WorkspaceBean, which
        // any function over a supertype also accepts.
        this.callback = (Function1<WorkspaceBean, Unit>) callback;

        AppshellConfiguration appshellConfiguration = AppshellConfiguration.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(appshellConfiguration, "AppshellConfiguration.getInstance()");
        FeatureFlags featureFlags = appshellConfiguration.getFuncBean();
        Intrinsics.checkExpressionValueIsNotNull(featureFlags, "AppshellConfiguration.getInstance().funcBean");
        this.showWebActions = featureFlags.isWebActionsEnabled() &&
                AppPreferences.getInstance().getBoolean("SHOW_WEB_2_ACTIONS");
    }

    @NotNull
    @Override
    protected FourTextViewBinding createBinding(@NotNull ViewGroup parent) {
        // Inflated without attaching to parent, as RecyclerView rows must be, and with the shared
        // binding component.
        FourTextViewBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.child_wslist_item_workspace,
                        parent,
                        false,
                        dataBindingComponent
                );
        return binding;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void bind(@NotNull FourTextViewBinding binding, @NotNull WorkspaceBean item, int position) {
        binding.setDataModel(item);
        // The lambda captures this row's item, so each rebind replaces the listener with one for
        // the new item.
        binding.getRoot().setOnClickListener(v -> callback.invoke(item));
        TextView pagesView = binding.textView56;
        Intrinsics.checkExpressionValueIsNotNull(pagesView, "binding.textView56");
        // The count both picks the plural form of numOfPages and fills its format argument; in
        // English, 1 picks the one form and 5 the other form, each showing the number.
        int amount = item.getTotalPageCount();
        pagesView.setText(AppResources.getResources()
                .getQuantityString(R.plurals.numOfPages, amount, amount));
        TextView webActions = binding.textView55;
        Intrinsics.checkExpressionValueIsNotNull(webActions, "binding.textView55");
        webActions.setVisibility(!showWebActions ? View.GONE : View.VISIBLE);
        TextView title = binding.textView53;
        Intrinsics.checkExpressionValueIsNotNull(title, "binding.textView53");
        AppshellConfiguration appshellConfiguration = AppshellConfiguration.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(appshellConfiguration, "AppshellConfiguration.getInstance()");
        // Read on every bind, so rows bound after a rotation use the new limit, while rows already
        // on screen change only when they are rebound.
        title.setMaxLines(appshellConfiguration.isPortrait() ? 2 : 1);
    }
}
