package app.ui.binding;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.network.resource.AppExecutors;

/**
 * A list adapter whose rows are data bindings: the list is diffed on the disk executor, each row
 * is created by {@link #createBinding} and filled by {@link #bind}.
 *
 * @param <T> the item type
 * @param <V> the binding of one row
 */
public abstract class AsyncDataBindingAdapter<T, V extends ViewDataBinding>
        extends ListAdapter<T, AsyncDataBindingAdapter.BindingViewHolder<V>> {

    protected AsyncDataBindingAdapter(AppExecutors appExecutors, DiffUtil.ItemCallback<T> diffCallback) {
        super(new AsyncDifferConfig.Builder<>(diffCallback)
                .setBackgroundThreadExecutor(appExecutors.diskIO())
                .build());
    }

    @NonNull
    @Override
    public BindingViewHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingViewHolder<>(createBinding(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<V> holder, int position) {
        bind(holder.binding, getItem(position), position);
        holder.binding.executePendingBindings();
    }

    protected abstract V createBinding(ViewGroup parent);

    protected abstract void bind(V binding, T item, int position);

    /** Holds the binding of one row. */
    public static class BindingViewHolder<V extends ViewDataBinding> extends RecyclerView.ViewHolder {
        public final V binding;

        public BindingViewHolder(V binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
