/*
 * Adapts a list of content ratings to rating rows by giving the base adapter three things: a diff
 * rule, a binding factory and a per-row bind step. The executors are passed straight to that base
 * class.
 */
package app.lxp.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

import app.network.resource.AppExecutors;
import app.ui.binding.AsyncDataBindingAdapter;
import app.timeline.ribbon.LxpContentRatingModel;

import com.garrinix.spc.binding.RatingBinding;
import com.garrinix.spcvems.R;

public final class ContentRatingAdapter extends AsyncDataBindingAdapter<LxpContentRatingModel, RatingBinding> {

    private final DataBindingComponent dataBindingComponent;

    public ContentRatingAdapter(DataBindingComponent dataBindingComponent, AppExecutors appExecutors) {
        // Both checks compare hashCode values only. Two ratings with equal hashes count as the
        // same unchanged row and are not rebound, while any change in hash makes the row a new
        // item.
        super(appExecutors, new DiffUtil.ItemCallback<LxpContentRatingModel>() {
            @Override
            public boolean areItemsTheSame(LxpContentRatingModel oldItem, LxpContentRatingModel newItem) {
                return oldItem.hashCode() == newItem.hashCode();
            }


            @Override
            public boolean areContentsTheSame(LxpContentRatingModel oldItem, LxpContentRatingModel newItem) {
                return oldItem.hashCode() == newItem.hashCode();
            }
        });
        this.dataBindingComponent = dataBindingComponent;
    }


    @Override
    protected RatingBinding createBinding(ViewGroup parent) {

        // Inflating with the stored DataBindingComponent makes the layout's binding adapters
        // resolve through that component instead of the default one.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.lxp_content_rating_item, parent, false, dataBindingComponent);

        return (RatingBinding) binding;
    }


    @Override
    protected void bind(RatingBinding binding, LxpContentRatingModel item, int position) {

        // Only the model is set; the layout's binding expressions render its fields.
        binding.setModel(item);
    }
}
