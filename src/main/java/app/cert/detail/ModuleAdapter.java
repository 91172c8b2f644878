/*
 * Shows one expandable row per assignment group, each with a title, a completion summary and a
 * nested list. That list's InterventionAdapter gets the group's records plus the shared
 * registration data and click listener. Clicks on the title or the summary are forwarded to the
 * icon, whose handler toggles the ExpandableLayout, and the layout's expansion updates rotate the
 * icon. Each rebind of a holder replaces its listeners and nested adapter, while the nested list
 * gets its divider only once.
 */
package app.cert.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spc.model.AssignmentGroup;
import com.garrinix.spc.model.AssignmentRecord;
import com.garrinix.spc.model.GroupedItems;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.ExpandableLayout;

import java.util.List;

public final class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ModuleViewHolder> {
  /**
   * Groups in display order, kept as the caller's list.
   */
  private final List<AssignmentGroup> modules;
  private final GroupedItems regBean;
  private final InterventionAdapter.InterventionListener listener;

      @Override
   public int getItemCount() {
    return modules.size();
  }

      @Override
   public void onBindViewHolder(ModuleViewHolder holder, int position) {
    final AssignmentGroup moduleBean = modules.get(position);
    holder.getTitleView().setText(moduleBean.getTitle());
    // Expanded groups get the longer summary: the mandatory word in a fixed colour, then the "to"
    // and "complete" words, then the count and record total. For example, count 2 with 5 records
    // ends in "2", the "of" word and "5".
    if (moduleBean.getExpanded()) {


      String mandatoryTxt = AppResources.getResources().getString(R.string.res_mandatory);
      String toSmall = AppResources.getResources().getString(R.string.res_to_small);
      String ofStr = AppResources.getResources().getString(R.string.res_of);
      String complete = AppResources.getResources().getString(R.string.res_completeSmall);

      SpannableStringBuilder string = new SpannableStringBuilder();
      SpannableString mandatorySS = new SpannableString(mandatoryTxt);
      int mandatoryColor = Color.parseColor("#FF7B76");
      mandatorySS.setSpan(new ForegroundColorSpan(mandatoryColor), 0, mandatorySS.length(), 0);
      string.append(mandatorySS);
      // Each appended piece starts with a space, so the words stay apart after the coloured span.
      string.append(" " + toSmall);
      string.append(" " + complete + " " + moduleBean.getCount() + " " + ofStr + " " + moduleBean.getRecords().size());
      holder.getMandatoryView().setText(string, TextView.BufferType.SPANNABLE);
    } else {
      String ofStr = AppResources.getResources().getString(R.string.res_of);
      String complete = AppResources.getResources().getString(R.string.res_completeSmall);
      // The collapsed form keeps only the progress part, still with its leading space, e.g. "
      // complete 2 of 5" in the app's own words.
      String text = " " + complete + " " + moduleBean.getCount() + " " + ofStr + " " + moduleBean.getRecords().size();

      holder.getMandatoryView().setText(text);
    }
    // Replaced on every bind so all four listeners refer to this holder. The title and summary
    // forward to the icon, the icon toggles the layout, and the layout rotates the icon.
    holder.getExpandableLayout().setOnExpansionUpdateListener(new ExpansionListener(holder));
    holder.getIconView().setOnClickListener(new ExpandToggleListener(holder));
    holder.getTitleView().setOnClickListener(new TitleClickListener(holder));
    holder.getMandatoryView().setOnClickListener(new ArrowClickListener(holder));
    // Only the first group is forced open; nothing here collapses the others.
    if (position == 0) {
      holder.getExpandableLayout().setExpanded(true);
    }
    List<? extends AssignmentRecord> learningInterventions = moduleBean.getRecords();
    // A new nested adapter on each bind, so the list shows the current group's records.
    InterventionAdapter moduleCourseAdapter = new InterventionAdapter(learningInterventions, regBean, this.listener);
    RecyclerView recyclerView = holder.getModuleList();
    Context context = holder.getModuleList().getContext();
    // Checked because holders are reused and every addItemDecoration call would add another
    // divider; 1 is the vertical orientation.
    if (recyclerView.getItemDecorationCount() == 0) {
      recyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
    }
    holder.getModuleList().setAdapter(moduleCourseAdapter);
  }

      @Override
   public app.cert.detail.ModuleAdapter.ModuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_module, parent, false);
    return new ModuleViewHolder(view);
  }

  @SuppressWarnings("unchecked")
  public ModuleAdapter(List<? extends AssignmentGroup> modules, GroupedItems regBean, InterventionAdapter.InterventionListener listener) {
    super();

    // Unchecked cast of the caller's list; it is only ever read.
    this.modules = (List<AssignmentGroup>) modules;
    this.regBean = regBean;
    this.listener = listener;
  }

  public static final class ModuleViewHolder extends RecyclerView.ViewHolder {
    private final AppCompatTextView titleView;
    private final AppCompatTextView mandatoryView;
    private final AppCompatImageView iconView;
    private final ExpandableLayout expandableLayout;
    private final RecyclerView moduleList;

    public final AppCompatTextView getTitleView() {
      return titleView;
    }

    public final AppCompatTextView getMandatoryView() {
      return mandatoryView;
    }

    public final AppCompatImageView getIconView() {
      return iconView;
    }

    public final ExpandableLayout getExpandableLayout() {
      return expandableLayout;
    }

    public final RecyclerView getModuleList() {
      return moduleList;
    }

    /**
     * Views are found once per holder; the casts need these layout ids to hold exactly these
     * widget types.
     */
    public ModuleViewHolder(View itemView) {
      super(itemView);
      View findView = itemView.findViewById(R.id.textViewModule);
      this.titleView = (AppCompatTextView) findView;
      View findView3 = itemView.findViewById(R.id.textViewMandatory);
      this.mandatoryView = (AppCompatTextView) findView3;
      View findView2 = itemView.findViewById(R.id.imageViewModule);
      this.iconView = (AppCompatImageView) findView2;
      View findView4 = itemView.findViewById(R.id.courseModuleExpandable);
      this.expandableLayout = (ExpandableLayout) findView4;
      View findView5 = itemView.findViewById(R.id.currModuleCourseList);
      this.moduleList = (RecyclerView) findView5;
    }
  }
}
