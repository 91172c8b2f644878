package app.course.detail.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spc.binding.InfoTextBinding;
import com.garrinix.spcvems.R;

import i.Triple;
import i.z.d.Intrinsics;

/**
 * Rows are string triples. Row identity comes from a() alone, while contents are compared on the
 * whole triple.
 */
public final class PrerequisiteAdapter extends ListAdapter<Triple<? extends String, ? extends String, ? extends String>, PrerequisiteAdapter.PrerequisiteViewHolder> {
  private final PrerequisiteClickHandler clickHandler;

  public interface PrerequisiteClickHandler {
    void onPrerequisiteClick(Triple<String, String, String> prerequisite);
  }

  public PrerequisiteAdapter(PrerequisiteClickHandler clickHandler) {
    super(new PrerequisiteDiffCallback());
    Intrinsics.b(clickHandler, "clickHandler");
    this.clickHandler = clickHandler;
  }

  @Override
  public void onBindViewHolder(PrerequisiteViewHolder holder, int position) {
    Intrinsics.b(holder, "holder");
    Triple<? extends String, ? extends String, ? extends String> item = getItem(position);
    Intrinsics.a(item, "getItem(position)");
    // The unchecked cast holds because every element bound by ? extends String is already a
    // String.
    holder.bind((Triple<String, String, String>) item, this.clickHandler);
  }

  @Override
  public PrerequisiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.b(parent, "parent");
    // attachToParent is false because RecyclerView adds the row itself, while parent provides the
    // layout params.
    ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_prerequisites, parent, false);
    Intrinsics.a(inflate, "DataBindingUtil.inflate(…equisites, parent, false)");
    // item_prerequisites must inflate to InfoTextBinding, otherwise this cast throws
    // ClassCastException.
    return new PrerequisiteViewHolder((InfoTextBinding) inflate);
  }

  public static final class PrerequisiteViewHolder extends RecyclerView.ViewHolder {
    private final InfoTextBinding binding;

    public PrerequisiteViewHolder(InfoTextBinding binding) {
      super(binding.getRoot());
      Intrinsics.b(binding, "binding");
      this.binding = binding;
    }

    public final void bind(Triple<String, String, String> data, PrerequisiteClickHandler clickHandler) {
      Intrinsics.b(data, "data");
      Intrinsics.b(clickHandler, "clickHandler");
      TextView textView = this.binding.textViewTitle;
      Intrinsics.a(textView, "binding.textViewTitle");
      textView.setText(data.d());
      TextView textView2 = this.binding.textViewRequired;
      Intrinsics.a(textView2, "binding.textViewRequired");
      textView2.setText(data.f());
      // The listener is set on every bind so that a recycled holder passes on the triple it
      // currently shows.
      this.binding.getRoot().setOnClickListener(view -> clickHandler.onPrerequisiteClick(data));
    }
  }

  public static final class PrerequisiteDiffCallback extends DiffUtil.ItemCallback<Triple<? extends String, ? extends String, ? extends String>> {
    PrerequisiteDiffCallback() {
    }

    @Override
    public boolean a(Triple<? extends String, ? extends String, ? extends String> oldItem, Triple<? extends String, ? extends String, ? extends String> newItem) {
      Intrinsics.b(oldItem, "oldItem");
      Intrinsics.b(newItem, "newItem");
      return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public boolean b(Triple<? extends String, ? extends String, ? extends String> oldItem, Triple<? extends String, ? extends String, ? extends String> newItem) {
      Intrinsics.b(oldItem, "oldItem");
      Intrinsics.b(newItem, "newItem");
      // Triples whose a() values match count as the same row, even if the other elements differ.
      return Intrinsics.areEqual(oldItem.a(), newItem.a());
    }
  }
}
