/*
 * Lists behavioural indicators in single-text rows. Each item is handed to the layout as its user
 * variable, and AsyncDataBindingAdapter does the diffing with the given executors.
 */
package app.assessment.history.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

import app.network.resource.AppExecutors;
import app.ui.binding.AsyncDataBindingAdapter;
import app.assessment.BehaviouralIndicator;

import com.garrinix.spc.binding.SingleTextBinding;
import com.garrinix.spcvems.R;

public final class BiItemAdapter
        extends AsyncDataBindingAdapter<BehaviouralIndicator, SingleTextBinding> {

    private final DataBindingComponent dataBindingComponent;

    public BiItemAdapter(DataBindingComponent dataBindingComponent, AppExecutors appExecutors) {
        super(appExecutors, new DiffUtil.ItemCallback<BehaviouralIndicator>() {

            @Override
            public boolean areItemsTheSame(BehaviouralIndicator oldItem, BehaviouralIndicator newItem) {
                // Matching looks only at getLevel, so two indicators with equal levels count as
                // the same unchanged item, and the row is not rebound if other fields differ.
                return oldItem.getLevel() == newItem.getLevel();
            }

            @Override
            public boolean areContentsTheSame(BehaviouralIndicator oldItem, BehaviouralIndicator newItem) {
                return oldItem.getLevel() == newItem.getLevel();
            }
        });
        this.dataBindingComponent = dataBindingComponent;
    }

    @Override
    protected SingleTextBinding
    createBinding(ViewGroup parent) {
        ViewDataBinding
        binding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()), R.layout.bi_item, parent, false, this.dataBindingComponent);
        // Inflated as a generic ViewDataBinding, then cast to the bi_item layout's binding type.
        return (SingleTextBinding)binding;
    }

    @Override
    protected void bind(SingleTextBinding binding, BehaviouralIndicator item, int position) {
        // The indicator becomes the layout's user variable; all text comes from its binding
        // expressions.
        binding.setUser(item);
    }
}
