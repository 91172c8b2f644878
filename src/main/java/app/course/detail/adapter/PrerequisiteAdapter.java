/*
 * Shows string triples as prerequisite rows in a RecyclerView. onCreateViewHolder inflates
 * item_prerequisites into an InfoTextBinding, and onBindViewHolder hands the triple at a position,
 * plus the shared click handler, to the holder. PrerequisiteDiffCallback lets ListAdapter work out
 * row changes when a new list is submitted. Only the first and third strings are shown, but a tap
 * returns the whole triple.
 */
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

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

/**
 * Rows are string triples. Row identity comes from component1() alone, while contents are compared on the
 * whole triple.
 */
public final class PrerequisiteAdapter extends ListAdapter<Triple<? extends String, ? extends String, ? extends String>, PrerequisiteAdapter.PrerequisiteViewHolder> {
  /**
   * One handler is shared by all rows and passed into each bind; holders never store it.
   */
  private final PrerequisiteClickHandler clickHandler;

  public interface PrerequisiteClickHandler {
    void onPrerequisiteClick(Triple<String, String, String> prerequisite);
  }

  public PrerequisiteAdapter(PrerequisiteClickHandler clickHandler) {
    super(new PrerequisiteDiffCallback());
    Intrinsics.checkParameterIsNotNull(clickHandler, "clickHandler");
    this.clickHandler = clickHandler;
  }

  @Override
  public void onBindViewHolder(PrerequisiteViewHolder holder, int position) {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    Triple<? extends String, ? extends String, ? extends String> item = getItem(position);
    Intrinsics.checkExpressionValueIsNotNull(item, "getItem(position)");
    // Generics are erased, so this cast does no runtime check; the handler receives the same
    // triple object.
    holder.bind((Triple<String, String, String>) item, this.clickHandler);
  }

  @Override
  public PrerequisiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_prerequisites, parent, false);
    Intrinsics.checkExpressionValueIsNotNull(inflate, "DataBindingUtil.inflate(…equisites, parent, false)");
    // The cast assumes item_prerequisites generates InfoTextBinding; any other binding class would
    // throw ClassCastException here.
    return new PrerequisiteViewHolder((InfoTextBinding) inflate);
  }

  public static final class PrerequisiteViewHolder extends RecyclerView.ViewHolder {
    private final InfoTextBinding binding;

    public PrerequisiteViewHolder(InfoTextBinding binding) {
      super(binding.getRoot());
      Intrinsics.checkParameterIsNotNull(binding, "binding");
      this.binding = binding;
    }

    public final void bind(Triple<String, String, String> data, PrerequisiteClickHandler clickHandler) {
      Intrinsics.checkParameterIsNotNull(data, "data");
      Intrinsics.checkParameterIsNotNull(clickHandler, "clickHandler");
      TextView textView = this.binding.textViewTitle;
      Intrinsics.checkExpressionValueIsNotNull(textView, "binding.textViewTitle");
      // component2 is never displayed; the title comes from the first element and textViewRequired
      // from the third.
      textView.setText(data.getFirst());
      TextView textView2 = this.binding.textViewRequired;
      Intrinsics.checkExpressionValueIsNotNull(textView2, "binding.textViewRequired");
      textView2.setText(data.getThird());
      // The listener is replaced on every bind, so a recycled holder always reports the triple it
      // bound last.
      this.binding.getRoot().setOnClickListener(view -> clickHandler.onPrerequisiteClick(data));
    }
  }

  public static final class PrerequisiteDiffCallback extends DiffUtil.ItemCallback<Triple<? extends String, ? extends String, ? extends String>> {
    PrerequisiteDiffCallback() {
    }

    @Override
    public boolean areContentsTheSame(Triple<? extends String, ? extends String, ? extends String> oldItem, Triple<? extends String, ? extends String, ? extends String> newItem) {
      Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
      Intrinsics.checkParameterIsNotNull(newItem, "newItem");
      // Contents are compared as whole triples with equals. When the first element stays the same,
      // a change in the second or third string, for example ("A","x","y") to ("A","z","y"),
      // rebinds the existing row instead of removing and inserting it.
      return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(Triple<? extends String, ? extends String, ? extends String> oldItem, Triple<? extends String, ? extends String, ? extends String> newItem) {
      Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
      Intrinsics.checkParameterIsNotNull(newItem, "newItem");
      // Triples whose component1() values match count as the same row, even if the other elements differ.
      return Intrinsics.areEqual(oldItem.component1(), newItem.component1());
    }
  }
}
