/*
 * Shows task participants (Lesson items) as task_person_item rows with a name, an avatar and an
 * optional check icon, using AsyncDataBindingAdapter on the given executors for list diffing. The
 * showCheck flag is fixed at construction and decides, for every row, whether the icon is visible
 * and clickable. A click reports the row's current adapter position to the callback. Rows match by
 * id and are redrawn when their id, code or slug changes.
 */
package app.checkin.taskdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrinix.spc.binding.CircleProfileBinding;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.network.resource.AppExecutors;
import app.ui.binding.AsyncDataBindingAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * A RecyclerView adapter to show the persons of a task.
 */
public final class TaskPersonAdapter extends AsyncDataBindingAdapter<Lesson, CircleProfileBinding> {
    private final DataBindingComponent dataBindingComponent;
    private final boolean showCheck;
    /**
     * Receives the adapter position of a row whose check icon was tapped.
     */
    private final Function1<Integer, Unit> callback;

    public TaskPersonAdapter(DataBindingComponent dataBindingComponent, AppExecutors appExecutors, boolean showCheck, Function1<? super Integer, Unit> callback) {
        super(appExecutors, new DiffUtil.ItemCallback<Lesson>() {
            @Override
            public boolean areItemsTheSame(Lesson oldItem, Lesson newItem) {
                Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
                Intrinsics.checkParameterIsNotNull(newItem, "newItem");
                return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(Lesson oldItem, Lesson newItem) {
                Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
                Intrinsics.checkParameterIsNotNull(newItem, "newItem");
                return Intrinsics.areEqual(oldItem.getId(), newItem.getId())
                        && Intrinsics.areEqual(oldItem.getCode(), newItem.getCode())
                        && Intrinsics.areEqual(oldItem.getSlug(), newItem.getSlug());
            }
        });
        Intrinsics.checkParameterIsNotNull(dataBindingComponent, "dataBindingComponent");
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.dataBindingComponent = dataBindingComponent;
        this.showCheck = showCheck;
        // Narrows the wildcard type. This holds because the callback is only ever invoked with
        // Integer positions in this class.
        this.callback = (Function1<Integer, Unit>)callback;
    }

    @Override
    protected CircleProfileBinding createBinding(ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        DataBindingComponent component = this.dataBindingComponent;
        CircleProfileBinding binding = (CircleProfileBinding)DataBindingUtil.inflate(inflater, R.layout.task_person_item, parent, false, component);
        Intrinsics.checkExpressionValueIsNotNull(binding, "binding");
        return binding;
    }

    @Override
    protected void bind(CircleProfileBinding binding, Lesson item, int position) {
        Intrinsics.checkParameterIsNotNull(binding, "binding");
        Intrinsics.checkParameterIsNotNull(item, "item");
        binding.setUser(item);
        TextView nameView = binding.textView37;
        Intrinsics.checkExpressionValueIsNotNull(nameView, "binding.textView37");
        nameView.setText(item.getCode());
        boolean noImage;
        // A null or empty slug means no picture, so profile_thumbnail is shown directly. Otherwise
        // the slug is loaded as an image URL, with the same drawable as the placeholder.
        if(item.getSlug()==null) {
            noImage=true;
        }
        else {
            String slug = item.getSlug();
            if(slug.length()!=0) {
                noImage=false;
            }
            else {
                noImage=true;
            }
        }

        if (noImage) {
            binding.profileImage.setImageResource(R.drawable.profile_thumbnail);
        } else {
            AppshellConfiguration.getInstance().loadImageWithPlaceholder(binding.profileImage, item.getSlug(), R.drawable.profile_thumbnail);
        }

        ImageView iconView = binding.iconView;
        Intrinsics.checkExpressionValueIsNotNull(iconView, "binding.imageView11");
        int visibility;
        // GONE rather than INVISIBLE, so without the check the icon takes no space in the row.
        if (this.showCheck) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        iconView.setVisibility(visibility);
        // Listeners are attached only when showCheck is true. Because the flag is final, a
        // recycled row never carries a listener that the current setting would not set.
        if (this.showCheck) {
            binding.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Function1<Integer, Unit> callback = TaskPersonAdapter.this.callback;
                    View row = binding.getRoot();
                    // The position is read from the RecyclerView at click time instead of using
                    // bind's position argument. That argument goes stale once items above are
                    // inserted or removed without this row being rebound. Example: a row bound at
                    // 3 reports 2 after the first item is removed.
                    int clickedPosition = row.getParent() instanceof RecyclerView
                            ? ((RecyclerView) row.getParent()).getChildAdapterPosition(row) : RecyclerView.NO_POSITION;
                    // NO_POSITION arises when the row is not inside a RecyclerView or is no longer
                    // attached to the adapter. Such clicks are dropped rather than reported as -1.
                    if (clickedPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    callback.invoke(clickedPosition);
                }
            });
        }

    }
}
