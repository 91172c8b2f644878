/*
 * Shows a list of learner models in a RecyclerView, each row inflated from the QR-code item layout
 * and filled through data binding. ListAdapter diffs each submitted list with DiffCallback.
 * onCreateViewHolder inflates a binding and wraps it in a ViewHolder. onBindViewHolder then takes
 * the model at the position and passes it to the holder's bind method, which sets it as the
 * binding's view model.
 */
package app.learner.confirm;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import app.learner.model.LearnerListApiModel;
import com.garrinix.spc.binding.LearnerItemQrcodeBinding;
import com.garrinix.spcvems.R;
import kotlin.jvm.internal.Intrinsics;

public final class LearnerQrAdapter extends ListAdapter<LearnerListApiModel.LearnerModel, LearnerQrAdapter.ViewHolder> {

    public LearnerQrAdapter() {
        super(new LearnerQrAdapter.DiffCallback());
    }

    /**
     * Uses model equality for both identity and contents, so a model whose compared fields change
     * counts as one item removed and another inserted, not as an in-place update; areEqual also
     * treats two nulls as equal.
     */
    private static final class DiffCallback extends DiffUtil.ItemCallback<LearnerListApiModel.LearnerModel> {
        public DiffCallback() {
        }

        @Override
        public boolean areContentsTheSame(LearnerListApiModel.LearnerModel old,LearnerListApiModel.LearnerModel neW) {
            Intrinsics.checkParameterIsNotNull(old, "oldItem");
            Intrinsics.checkParameterIsNotNull(neW, "newItem");
            return Intrinsics.areEqual(old, neW);
        }

        @Override
        public boolean areItemsTheSame(LearnerListApiModel.LearnerModel old,LearnerListApiModel.LearnerModel neW) {
            Intrinsics.checkParameterIsNotNull(old, "oldItem");
            Intrinsics.checkParameterIsNotNull(neW, "newItem");
            return Intrinsics.areEqual(old, neW);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.learner_item_qrcode, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.inflate(\u2026em_qrcode, parent, false)");
        // The cast assumes this layout generates LearnerItemQrcodeBinding. Any other layout fails here
        // with ClassCastException.
        return new ViewHolder((LearnerItemQrcodeBinding) binding );
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int index) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "holder");
        // getItem returns the model at index in the current list; the null check fails fast if
        // that entry is null.
        Object item = getItem(index);
        Intrinsics.checkExpressionValueIsNotNull(item, "getItem(position)");
        viewHolder.bind((LearnerListApiModel.LearnerModel) item);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final LearnerItemQrcodeBinding binding;


        public ViewHolder(LearnerItemQrcodeBinding learnerItemQrcodeBinding) {
            super(learnerItemQrcodeBinding.getRoot());
            Intrinsics.checkParameterIsNotNull(learnerItemQrcodeBinding, "binding");
            binding = learnerItemQrcodeBinding;
        }

        public final void bind(LearnerListApiModel.LearnerModel learnerModel) {
            Intrinsics.checkParameterIsNotNull(learnerModel, "item");
            binding.setViewModel(learnerModel);
        }
    }
}
