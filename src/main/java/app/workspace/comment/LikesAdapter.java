/*
 * Shows a list of people as rows inflated from list_item_ws_like, each with a name, a profile
 * thumbnail and a tap handler. The base AsyncDataBindingAdapter receives the executors and a diff
 * callback, calls createBinding to inflate a row, and calls bind to fill it for each Person.
 * Tapping a row passes that person's author internal id to the callback given at construction.
 * Whether the name gets one line or two is read from the global configuration on every bind.
 */
package app.workspace.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

import app.network.resource.AppExecutors;
import app.search.highlight.Person;
import app.ui.binding.AsyncDataBindingAdapter;

import com.garrinix.spc.binding.ProfileBinding;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LikesAdapter extends AsyncDataBindingAdapter<Person, ProfileBinding> {
    /**
     * Passed to every inflate so that binding adapters used by the layout resolve through this
     * component.
     */
    private final DataBindingComponent dataBindingComponent;

    /**
     * Receives the author's internal id when a row is tapped.
     */
    private final Function1<String, Unit> clickCallback;


    public LikesAdapter(DataBindingComponent dataBindingComponent,
                        AppExecutors appExecutors,
                        Function1<? super String, Unit> clickCallback) {
        // Both diff checks compare only hashCode. Two people with equal hash codes therefore count
        // as the same item with unchanged contents, and that row is not rebound.
        super(appExecutors, new DiffUtil.ItemCallback<Person>() {
            @Override
            public boolean areItemsTheSame(@NonNull Person oldItem, @NonNull Person newItem) {
                Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
                Intrinsics.checkParameterIsNotNull(newItem, "newItem");
                return oldItem.hashCode() == newItem.hashCode();
            }

            @Override
            public boolean areContentsTheSame(@NonNull Person oldItem,
                                              @NonNull Person newItem) {
                Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
                Intrinsics.checkParameterIsNotNull(newItem, "newItem");
                return oldItem.hashCode() == newItem.hashCode();
            }
        });

        // A null argument throws here, which is after the super constructor has already received
        // appExecutors, because Java requires the super call first.
        Intrinsics.checkParameterIsNotNull(dataBindingComponent, "dataBindingComponent");
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(clickCallback, "callback");

        this.dataBindingComponent = dataBindingComponent;
        // The unchecked cast only narrows the wildcard type; the callback is only ever invoked
        // with a String.
        this.clickCallback = (Function1<String, Unit>) clickCallback;
    }

    @NotNull
    @Override
    protected ProfileBinding createBinding(@NotNull ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToParent is false because the RecyclerView adds the row view itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.list_item_ws_like, parent, false,
                dataBindingComponent
        );

        Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.inflate(…indingComponent\n        )");
        //noinspection ConstantConditions
        return (ProfileBinding) binding;
    }

    @Override
    protected void bind(@NotNull ProfileBinding binding, final Person item, int position) {
        Intrinsics.checkParameterIsNotNull(binding, "binding");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // The name and the thumbnail URL both come from the item's author. The thumbnail loads
        // with profile_thumbnail as its drawable.
        binding.setName(item.getAuthor().getName());
        AppshellConfiguration.getInstance().loadProfileThumbnail(binding.avatarImage, item.getAuthor().getImage().getUrl(),
                R.drawable.profile_thumbnail,50, false);
        // A new listener is set on every bind, so a recycled row always reports the person
        // currently bound to it rather than an earlier one.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                clickCallback.invoke(item.getAuthor().getInternalId());
            }
        });
        TextView nameText = binding.tvName;
        Intrinsics.checkExpressionValueIsNotNull(nameText, "binding.tvName");
        AppshellConfiguration appshellConfiguration = AppshellConfiguration.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(appshellConfiguration, "AppshellConfiguration.getInstance()");
        // The global shouldUseTwoLines setting is read again on each bind, so a change applies to
        // rows as they are rebound.
        nameText.setMaxLines(appshellConfiguration.shouldUseTwoLines() ? 2 : 1);
    }
}
