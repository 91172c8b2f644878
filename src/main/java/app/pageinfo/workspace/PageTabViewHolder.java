/*
 * Row holder for a workspace page tab: the Factory inflates the list_item_pagetab layout and wraps
 * it, and bind fills one row for a WorkspacePage. bind hands the item to the layout's data binding
 * and wires clicks to the caller's callback through PageTabClickListener. It also shows or hides
 * the web-actions label, limits the title to two lines in portrait and one otherwise, and writes a
 * subtitle with the creator and date. Whether web actions show is decided once per holder from a
 * feature flag and a stored preference.
 */
package app.pageinfo.workspace;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.search.highlight.WorkspacePage;

import com.garrinix.spc.binding.SummaryTextBinding;
import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PageTabViewHolder extends RecyclerView.ViewHolder {

    public static final Factory FACTORY = new Factory(null);

    private final SummaryTextBinding binding;

    /**
     * Fixed at construction, so a change to the flag or the preference reaches only holders
     * created afterwards.
     */
    private final boolean showWebActions;

    public final void bind(@Nullable WorkspacePage item, @NotNull Function1<? super WorkspacePage, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        setItem(item);
        binding.getRoot().setOnClickListener(new PageTabClickListener(callback, item));
        binding.labelValue.setVisibility(showWebActions ? View.VISIBLE : View.GONE);
        binding.labelTitle.setMaxLines(AppshellConfiguration.getInstance().isPortrait() ? 2 : 1);
        // With a null item the subtitle is not touched, so a recycled holder keeps the previous
        // row's text.
        if (item != null) {
            TextView boundSubtitle;
            // Case-sensitive match anywhere in the status. A status containing "draft" selects the
            // draft wording and any other status selects the normal one; both format the creator's
            // name and the formatted creation date.
            if (kotlin.text.StringsKt.contains(item.getStatus(), "draft", false)) {
                boundSubtitle = binding.textView54;
                Intrinsics.checkExpressionValueIsNotNull(boundSubtitle, "binding.textView54");
                boundSubtitle.setText(AppResources.getResources().getString(R.string.res_page_draft_status, item.getCreatedBy().getName(),
                        item.getCreatedOn().getDate().getFormatted()));
            } else {
                boundSubtitle = binding.textView54;
                Intrinsics.checkExpressionValueIsNotNull(boundSubtitle, "binding.textView54");
                boundSubtitle.setText(AppResources.getResources().getString(R.string.res_page_status, item.getCreatedBy().getName(),
                        item.getCreatedOn().getDate().getFormatted()));
            }
        }

    }

    public final void setItem(@Nullable WorkspacePage item) {
        binding.setViewModel(item);
    }

    public PageTabViewHolder(@NotNull SummaryTextBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkParameterIsNotNull(binding, "binding");
        this.binding = binding;
        AppshellConfiguration appshellConfiguration = AppshellConfiguration.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(appshellConfiguration, "AppshellConfiguration.getInstance()");
        FeatureFlags featureFlags = appshellConfiguration.getFuncBean();
        Intrinsics.checkExpressionValueIsNotNull(featureFlags, "AppshellConfiguration.getInstance().funcBean");
        // True only when the web-actions feature flag is on and the SHOW_WEB_2_ACTIONS preference
        // is true.
        this.showWebActions = featureFlags.isWebActionsEnabled() &&
                AppPreferences.getInstance().getBoolean("SHOW_WEB_2_ACTIONS");
    }


    /**
     * Viewholder factory
     */
    public static final class Factory {


        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final RecyclerView.ViewHolder createViewHolder(@NotNull ViewGroup parent, @NotNull DataBindingComponent dataBindingComponent) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            Intrinsics.checkParameterIsNotNull(dataBindingComponent, "dataBindingComponent");

            // Not attached to parent here, because RecyclerView attaches the row view itself.
            SummaryTextBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.list_item_pagetab,
                    parent,
                    false,
                    dataBindingComponent
            );
            return (new PageTabViewHolder(binding));
        }

    }
}
