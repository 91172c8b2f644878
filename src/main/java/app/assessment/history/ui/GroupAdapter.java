/*
 * Shows plain strings as group title rows. It inflates group_item with the shared binding
 * component and sets each string as the title binding's text.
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

import com.garrinix.spc.binding.TitleBinding;
import com.garrinix.spcvems.R;

import kotlin.jvm.internal.Intrinsics;

public final class GroupAdapter
        extends AsyncDataBindingAdapter<String, TitleBinding> {

    private final DataBindingComponent dataBindingComponent;

    @Override
    protected void bind(TitleBinding binding, String item, int position) {
        binding.setText(item);
    }

    @Override
    protected TitleBinding createBinding(ViewGroup parent) {
        ViewDataBinding
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),R.layout.group_item, parent, false, this.dataBindingComponent);
        return (TitleBinding)binding;
    }

    public GroupAdapter(DataBindingComponent dataBindingComponent, AppExecutors appExecutors) {
        super(appExecutors, new DiffUtil.ItemCallback<String>() {
            @Override
            public boolean areItemsTheSame(String oldItem, String newItem) {
                // Strings match by null-safe equality, so duplicate titles cannot be told apart,
                // and a changed title is diffed as a removal plus an insertion.
                return Intrinsics.areEqual(oldItem, newItem);
            }

            @Override
            public boolean
            areContentsTheSame(String oldItem, String newItem) {
                return Intrinsics.areEqual(oldItem, newItem);
            }
        });
        this.dataBindingComponent = dataBindingComponent;
    }
}
