/*
 * Lists workspace members or groups as data-bound rows, each with an avatar and click handling.
 * The base adapter gets the executors and a diff callback. It asks this class for bindings through
 * createBinding and for row contents through bind. bind sets the model, wires the click to the
 * caller's callback, and loads the picture with Picasso or shows a fallback drawable.
 */
package app.pageinfo.workspace;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

import app.network.resource.AppExecutors;
import app.ui.binding.AsyncDataBindingAdapter;
import app.search.highlight.UserInfo;
import com.garrinix.spc.binding.ProfileImageBindingBase;
import com.garrinix.spcvems.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WorkspaceAdapter extends AsyncDataBindingAdapter<UserInfo, ProfileImageBindingBase> {
    private final DataBindingComponent dataBindingComponent;
    private final Function1<UserInfo, Unit> callback;

    public WorkspaceAdapter(DataBindingComponent dataBindingComponent,
                            AppExecutors appExecutors, Function1<? super UserInfo, Unit> callback) {
        // Items are matched by id; contents are compared on the whole item, so a row whose other
        // fields change while its id stays the same is rebound.
        super(appExecutors, new DiffUtil.ItemCallback<UserInfo>() {
            @Override
            public boolean areContentsTheSame(UserInfo oldItem,
                                            UserInfo newItem) {
                return Intrinsics.areEqual(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(UserInfo oldItem,
                                               UserInfo newItem) {
                return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
            }
        });
        this.dataBindingComponent = dataBindingComponent;
        this.callback = (Function1<UserInfo, Unit>) callback;
    }

    @Override
    protected ProfileImageBindingBase createBinding(ViewGroup parent) {
        // The binding is inflated with the stored DataBindingComponent so its binding adapters
        // apply. attachToParent is false because RecyclerView adds the row itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.infolist_item_workspace,
                parent, false, this.dataBindingComponent);
        return (ProfileImageBindingBase) binding;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    protected void bind(final ProfileImageBindingBase binding, final UserInfo item, int position) {
        int placeHolderResId;
        binding.setProfileModel(item);
        // The listener captures this row's item, so a click reports the item most recently bound
        // to this view.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                callback.invoke(item);
            }
        });
        String imageUrl = item.getPictureUrl();
        // the fallback image depends on whether the entry is a person or a group
        if(Intrinsics.areEqual(item.getType(), "PERSON")){
            placeHolderResId = R.drawable.ic_people_alt_24px;
        }else{
            placeHolderResId = R.drawable.ic_user_group;
        }
        // With a null or empty URL, the fallback drawable is set directly and Picasso is not
        // called.
        if (imageUrl == null || imageUrl.length() == 0) {
            binding.avatarView.setImageResource(placeHolderResId);
            return;
        }
        RequestCreator requestCreator = Picasso.get().load(imageUrl);
        // The fallback drawable shows while the download is in flight.
        requestCreator.placeholder(placeHolderResId);
        requestCreator.into(binding.avatarView);
    }
}
