/*
 * Renders a list of certificate modules as expandable rows. Each row has a title, a progress line
 * and a nested list of records shown by SelectLearningCertAdapter. The adapter keeps one
 * ClickHandler and a GroupedItems value set through setSharedState, and passes both into every
 * bind so each nested adapter receives them. A later setSharedState call only reaches rows bound
 * after it. ModuleDiffCallback matches rows by key and redraws them when the groups differ by
 * equals. Within a row, tapping the arrow, title or progress text toggles the ExpandableLayout,
 * and the arrow turns with the expansion.
 */
package app.certificate.registration;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spc.binding.ExpandableListBinding;
import com.garrinix.spc.model.AssignmentGroup;
import com.garrinix.spc.model.AssignmentRecord;
import com.garrinix.spc.model.GroupedItems;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.ExpandableLayout;

import java.util.Objects;

public final class CertificateModuleAdapter extends ListAdapter<AssignmentGroup, CertificateModuleAdapter.ModuleViewHolder> {
   private final ClickHandler clickHandler;
   /**
    * Null until setSharedState is called; the value current at bind time is the one the row's
    * nested adapter gets.
    */
   private GroupedItems sharedState;

   public CertificateModuleAdapter(ClickHandler clickHandler) {
      super(new CertificateModuleAdapter.ModuleDiffCallback());
      this.clickHandler = clickHandler;
   }

   @Override
   public void onBindViewHolder(ModuleViewHolder holder, int position) {
      AssignmentGroup item = this.getItem(position);
      // Passing the position lets bind expand only the row at index 0.
      holder.bind(item, this.clickHandler, this.sharedState, position);
   }

   @Override
   public ModuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflates without attaching to the parent because RecyclerView adds the view itself; the
      // cast assumes the layout's binding class is ExpandableListBinding.
      ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_certificate_module, parent, false);
      return new CertificateModuleAdapter.ModuleViewHolder((ExpandableListBinding)binding);
   }

   public final void setSharedState(GroupedItems sharedState) {
      this.sharedState = sharedState;
   }

   private static final class ModuleDiffCallback extends DiffUtil.ItemCallback<AssignmentGroup> {
      public ModuleDiffCallback() {
      }

      @Override
      public boolean areContentsTheSame(AssignmentGroup oldItem, AssignmentGroup newItem) {
         return Objects.equals(oldItem, newItem);
      }

      @Override
      public boolean areItemsTheSame(AssignmentGroup oldItem, AssignmentGroup newItem) {
         // The same key means the same row, so a changed group with an unchanged key is animated
         // as an update rather than as a removal plus an insertion.
         return Objects.equals(oldItem.getKey(), newItem.getKey());
      }
   }

   public static final class ModuleViewHolder extends RecyclerView.ViewHolder {
      private final ExpandableListBinding binding;

      public ModuleViewHolder(ExpandableListBinding binding) {
         super(binding.getRoot());
         this.binding = binding;
      }

      /**
       * Static accessor the anonymous listeners use to reach the private binding field.
       */
      public static final ExpandableListBinding access$getBinding$p(ModuleViewHolder holder) {
         return holder.binding;
      }

      public final void bind(AssignmentGroup item, ClickHandler clickHandler, GroupedItems sharedState, int position) {
         TextView moduleView = this.binding.textViewModule;
         moduleView.setText(item.getTitle());
         String separator = " ";
         // The item's expanded flag, not the layout's current state, picks the text: when true,
         // the line starts with the mandatory label in a fixed color followed by the "to" label.
         if (item.getExpanded()) {
            String mandatory = AppResources.getResources().getString(R.string.res_mandatory);
            String toSmall = AppResources.getResources().getString(R.string.res_to_small);
            String of = AppResources.getResources().getString(R.string.res_of);
            String complete = AppResources.getResources().getString(R.string.res_completeSmall);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString mandatorySpan = new SpannableString(mandatory);
            mandatorySpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7B76")), 0, mandatorySpan.length(), 0);
            builder.append(mandatorySpan);
            builder.append(separator + toSmall);
            // Example: a count of 2 with 5 records gives a space, the complete label, 2, the of
            // label and 5, each separated by single spaces.
            String progress = separator + complete + " " + item.getCount() + " " + of + " " + item.getRecords().size();
            builder.append(progress);
            this.binding.textViewMandatory.setText(builder, TextView.BufferType.SPANNABLE);
         } else {
            String of = AppResources.getResources().getString(R.string.res_of);
            String complete = AppResources.getResources().getString(R.string.res_completeSmall);
            String progress = separator + complete + " " + item.getCount() + " " + of + " " + item.getRecords().size();
            TextView mandatoryView = this.binding.textViewMandatory;
            mandatoryView.setText(progress);
         }

         // The listener is replaced on each bind, so a recycled holder never keeps the previous
         // row's callback.
         this.binding.expandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.ExpansionUpdateListener() {
            @Override
            public final void onExpansionUpdate(float fraction, int state) {
               // turns the arrow along with the expansion
               ImageView arrow = ModuleViewHolder.access$getBinding$p(ModuleViewHolder.this).imageView;
               // The fraction runs from 0 when collapsed to 1 when expanded, so the arrow sits at
               // 0°, reaches 90° halfway and 180° when fully open.
               arrow.setRotation(fraction * 180);
            }
         });
         // Tapping any of the three views expands the row, or collapses it if already expanded.
         View.OnClickListener expandListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               ExpandableLayout layout = ModuleViewHolder.access$getBinding$p(ModuleViewHolder.this).expandableLayout;
               layout.setExpanded(!layout.isExpanded());
            }
         };
         this.binding.imageView.setOnClickListener(expandListener);
         this.binding.textViewMandatory.setOnClickListener(expandListener);
         this.binding.textViewModule.setOnClickListener(expandListener);
         // A new nested adapter is built on every bind, so the records always reach it with the
         // handler and shared state current at that moment.
         ListAdapter<AssignmentRecord, SelectLearningCertAdapter.ItemViewHolder> recordAdapter = new SelectLearningCertAdapter(clickHandler, sharedState);
         this.binding.recycleView.setAdapter(recordAdapter);
         recordAdapter.submitList(item.getRecords());
         // the first module starts expanded
         if (position == 0) {
            ExpandableLayout expandableLayout = this.binding.expandableLayout;
            // This check keeps a rebind of row 0 from collapsing it, since performClick runs the
            // toggle listener.
            if (!expandableLayout.isExpanded()) {
               this.binding.imageView.performClick();
            }
         }

      }
   }

   /**
    * Callbacks for actions on single records; this adapter only hands the handler down to each
    * nested SelectLearningCertAdapter.
    */
   public interface ClickHandler {
      void onItemOpened(AssignmentRecord record);

      void onChangeClassClicked(AssignmentRecord record);

      void onDetailsClicked(AssignmentRecord record);

      void onItemRefreshed(AssignmentRecord record);

      void onItemUpdated(AssignmentRecord record);
   }
}
