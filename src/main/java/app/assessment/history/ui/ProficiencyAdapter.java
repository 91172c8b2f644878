/*
 * Shows proficiency levels as data-bound rows, handing each level whole to the layout as its
 * summary variable. The list diff treats two levels as the same item, and as unchanged, whenever
 * their proficiency names are equal. A level that keeps its name but changes other fields is
 * therefore neither moved nor rebound. Rows are inflated from proficiency_item with the supplied
 * binding component, and no click handling is set here.
 */
package app.assessment.history.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;

import app.assessment.ProficiencyLevel;
import app.network.resource.AppExecutors;
import app.ui.binding.AsyncDataBindingAdapter;
import com.garrinix.spc.binding.TextPairBinding;
import com.garrinix.spcvems.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProficiencyAdapter extends AsyncDataBindingAdapter<ProficiencyLevel, TextPairBinding> {
    private final DataBindingComponent bindingComponent;

    public ProficiencyAdapter(DataBindingComponent dataBindingComponent, AppExecutors appExecutors) {
        // Both checks compare only getProficiencyName. Intrinsics.areEqual treats two null names
        // as equal, so levels without a name all match one another.
        super(appExecutors, new DiffUtil.ItemCallback<ProficiencyLevel>() {
            @Override
            public boolean areContentsTheSame(ProficiencyLevel oldItem, ProficiencyLevel newItem) {
                Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
                Intrinsics.checkParameterIsNotNull(newItem, "newItem");
                return Intrinsics.areEqual(oldItem.getProficiencyName(), newItem.getProficiencyName());
            }

            @Override
            public boolean areItemsTheSame(ProficiencyLevel oldItem, ProficiencyLevel newItem) {
                Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
                Intrinsics.checkParameterIsNotNull(newItem, "newItem");
                return Intrinsics.areEqual(oldItem.getProficiencyName(), newItem.getProficiencyName());
            }
        });
        Intrinsics.checkParameterIsNotNull(dataBindingComponent, "dataBindingComponent");
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        this.bindingComponent = dataBindingComponent;
    }

    @Override
    protected TextPairBinding createBinding(ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToParent is false since the RecyclerView attaches the row. The binding component
        // lets custom binding adapters in the layout resolve.
        TextPairBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.proficiency_item, parent, false, bindingComponent);
        Intrinsics.checkExpressionValueIsNotNull(binding, "binding");
        return binding;
    }

    @Override
    protected void bind(final TextPairBinding binding, ProficiencyLevel item, int position) {
        Intrinsics.checkParameterIsNotNull(binding, "binding");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // Everything shown in the row comes from the layout's expressions over this item. No view
        // state is reset here.
        binding.setSummary(item);
    }
}
