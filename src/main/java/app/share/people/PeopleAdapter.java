/*
 * Lists people search results as checkable profile rows in a RecyclerView. ListAdapter holds the
 * current list; onCreateViewHolder inflates a data-bound row and onBindViewHolder passes the item
 * at that position to PersonViewHolder.bind, which sets the row's view model, wires the row and
 * check-box listeners and limits name lines by device type. Checking or unchecking writes the
 * state into the item's Person and reports that Person to the OnPersonClickListener given to the
 * adapter.
 */
package app.share.people;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.alviNo.AlviNoApiModel;
import com.garrinix.spc.binding.CheckableProfileBinding;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import kotlin.jvm.internal.Intrinsics;

public final class PeopleAdapter extends ListAdapter<AlviNoApiModel.Result, PeopleAdapter.PersonViewHolder> {
    /**
     * Shared by every holder this adapter creates.
     */
    private final OnPersonClickListener clickHandler;

    public PeopleAdapter(OnPersonClickListener clickHandler) {
        // PersonDiffCallback decides which rows change when ListAdapter receives a new list.
        super(new PersonDiffCallback());
        Intrinsics.checkParameterIsNotNull(clickHandler, "clickHandler");
        this.clickHandler = clickHandler;
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        AlviNoApiModel.Result item = getItem(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "getItem(position)");
        holder.bind(item );
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view itself.
        ViewDataBinding inflated = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_share_people, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(\u2026re_people, parent, false)");
        // The cast holds only if the list_item_share_people layout generates
        // CheckableProfileBinding.
        CheckableProfileBinding binding = (CheckableProfileBinding)inflated;
        return new PersonViewHolder(binding, this.clickHandler);
    }

    public interface OnPersonClickListener {
        void onPersonClick(AlviNoApiModel.Result.Person person);
    }

    public static final class PersonViewHolder extends RecyclerView.ViewHolder {
        private final CheckableProfileBinding binding;
        private final OnPersonClickListener clickHandler;

        public PersonViewHolder(CheckableProfileBinding binding, OnPersonClickListener clickHandler) {
            super(binding.getRoot());
            this.binding = binding;
            this.clickHandler = clickHandler;
        }


        /**
         * Holders are reused, so both listeners are replaced on every bind to capture the current
         * item; a listener left from an earlier item would change that item instead.
         */
        public final void bind( final AlviNoApiModel.Result item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            this.binding.setViewModel(item.getVals());
            this.binding.profileLayout.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Tapping the row only toggles the check box; the checked-change listener then
                    // does the update, so row taps and box taps take the same path.
                    PersonViewHolder.this.binding.checkBox.toggle();
                }
            }));
            this.binding.checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The enabled flag is written into the Person itself, so the choice stays with
                    // that list item across rebinds.
                    item.getVals().setEnabled(isChecked);
                    PersonViewHolder.this.clickHandler.onPersonClick(item.getVals());
                }
            }));
            TextView nameView = this.binding.textViewName;
            Intrinsics.checkExpressionValueIsNotNull(nameView, "binding.textViewName");
            AppshellConfiguration appshellConfiguration = AppshellConfiguration.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(appshellConfiguration, "AppshellConfiguration.getInstance()");
            // Tablets allow the name two lines, other devices one.
            nameView.setMaxLines(appshellConfiguration.isTablet() ? 2 : 1);
        }
    }

    /**
     * Both checks compare the two Persons by equals, so any Person that is not equal is treated as
     * a different item, removed and inserted rather than updated in place.
     */
    private static final class PersonDiffCallback extends DiffUtil.ItemCallback<AlviNoApiModel.Result> {
        @Override
        public boolean areItemsTheSame(AlviNoApiModel.Result oldItem, AlviNoApiModel.Result newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
            Intrinsics.checkParameterIsNotNull(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.getVals(), newItem.getVals());
        }

        @Override
        public boolean areContentsTheSame(AlviNoApiModel.Result oldItem, AlviNoApiModel.Result newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
            Intrinsics.checkParameterIsNotNull(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.getVals(), newItem.getVals());
        }
    }
}
