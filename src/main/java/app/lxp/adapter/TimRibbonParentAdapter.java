/*
 * Builds the vertical list of recommendation ribbons: each row shows a localized heading chosen
 * from the ribbon title and a horizontal TimItemAdapter of that ribbon's items. Binding a row
 * creates a new inner adapter and submits either all items or the first timStripSpan items plus an
 * empty item that the inner adapter shows as a "see all" cell. The single TimClickHandler given to
 * this adapter is passed down to every inner adapter, so all item, dismiss and see-all taps reach
 * one place.
 */
package app.lxp.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import lxp.recommendation.ui.RecommendationFragment;
import app.timeline.ribbon.TimRecommendationItem;
import app.timeline.ribbon.TimRibbonModel;

import com.garrinix.spc.binding.RecyclerTextBinding;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

/**
 * Shows one row per TIM ribbon: a title for the ribbon type and the ribbon's items
 * in a {@link TimItemAdapter}.
 */
public final class TimRibbonParentAdapter extends ListAdapter<TimRibbonModel, RecyclerView.ViewHolder> {

    /**
     * Callback set implemented by the screen hosting the ribbons; onSeeAllClick receives a whole
     * ribbon, the other two receive single items.
     */
    public interface TimClickHandler {
        void onItemClick(TimRecommendationItem item);
        void onSeeAllClick(TimRibbonModel item);
        void onDismissClick(TimRecommendationItem item);
    }

    private final TimClickHandler clickHandler;

    public TimRibbonParentAdapter(TimClickHandler clickHandler) {
        // Rows diff through RibbonDiffCallback, matched by ribbon id and rebound when the ribbon
        // model is no longer equal.
        super(new RibbonDiffCallback());
        this.clickHandler = clickHandler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        ViewDataBinding inflate = DataBindingUtil.inflate(layoutInflater,
                R.layout.tim_ribbon,
                viewGroup,
                false);
        RecyclerTextBinding ribbonBinding = (RecyclerTextBinding) inflate;
        return new RibbonViewHolder(ribbonBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((RibbonViewHolder) viewHolder).bind(getItem(position), clickHandler);
    }

    public static final class RibbonViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerTextBinding binding;

        public RibbonViewHolder(RecyclerTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Sets the row heading, then replaces the inner list adapter and fills it from the
         * ribbon's items.
         */
        public final void bind(TimRibbonModel item, TimRibbonParentAdapter.TimClickHandler clickHandler) {
            String title = item.getTitle();
            // The title is matched case-insensitively, with singular and plural spellings for most
            // types; "People" and "Learning" have one spelling each. Any other title, such as a
            // top-recommendation title, is shown unchanged.
            if (StringsKt.equals(title, "People", true)) {
                binding.textView.setText(AppResources.getResources().getString(R.string.res_peopleToFollow));
            } else if (StringsKt.equals(title, "Links", true) || StringsKt.equals(title, "Link", true)) {
                binding.textView.setText(AppResources.getResources().getString(R.string.res_linksToFollow));
            } else if (StringsKt.equals(title, "Pages", true) || StringsKt.equals(title, "Page", true)) {
                binding.textView.setText(AppResources.getResources().getString(R.string.res_pages));
            } else if (StringsKt.equals(title, "Blogs", true) || StringsKt.equals(title, "Blog", true)) {
                binding.textView.setText(AppResources.getResources().getString(R.string.res_goodReading));
            } else if (StringsKt.equals(title, "Issues", true) || StringsKt.equals(title, "Issue", true)) {
                binding.textView.setText(AppResources.getResources().getString(R.string.res_issues));
            } else if (StringsKt.equals(title, "Ideas", true) || StringsKt.equals(title, "Idea", true)) {
                binding.textView.setText(AppResources.getResources().getString(R.string.res_ideas));
            } else if (StringsKt.equals(title, "Learning", true)) {
                binding.textView.setText(AppResources.getResources().getString(R.string.res_usefulCourses_small));
            } else if (StringsKt.equals(title, "Skill", true)) {
                binding.textView.setText(AppResources.getResources().getString(R.string.res_skillDevelopment_small));
            } else if (StringsKt.equals(title, "Files", true) || StringsKt.equals(title, "File", true)) {
                binding.textView.setText(AppResources.getResources().getString(R.string.res_essentialDoc_small));
            } else if (StringsKt.equals(title, "Groups", true) || StringsKt.equals(title, "Group", true)) {
                binding.textView.setText(AppResources.getResources().getString(R.string.res_groupsToJoin_small));
            } else if (StringsKt.equals(title, "VideoChannels", true) || StringsKt.equals(title, "VideoChannel", true)) {
                binding.textView.setText(AppResources.getResources().getString(R.string.res_videoChannelSmall));
            } else {
                binding.textView.setText(item.getTitle());
            }

            // A new inner adapter per bind means a recycled row drops its old list instead of
            // diffing against it.
            TimItemAdapter adapter = new TimItemAdapter(item, clickHandler);
            binding.recyclerView.setAdapter(adapter);
            // With a null item list the inner adapter receives no list and the row shows only its
            // heading.
            if (item.getItems() != null) {
                // The span is read from RecommendationFragment each time. With a span of 4, a
                // ribbon of 6 items shows 4 cards plus a "see all" cell, while one of exactly 4
                // items shows all 4 and no "see all" cell.
                if (item.getItems().size() > RecommendationFragment.Companion.getTimStripSpan()) {
                    // Show only the first items, followed by an empty item rendered as the "see all" cell
                    List<TimRecommendationItem> temp = CollectionsKt.take(item.getItems(), RecommendationFragment.Companion.getTimStripSpan());
                    // TimItemAdapter shows this item as the "see all" cell only if its id and type
                    // are null or empty; changing these arguments can turn it into an ordinary
                    // card.
                    TimRecommendationItem see_all = new TimRecommendationItem(null, "", "", "", "", null, null, 0);
                    adapter.submitList(CollectionsKt.plus(temp, see_all));
                } else {
                    adapter.submitList(item.getItems());
                }
            }
        }
    }

    private static final class RibbonDiffCallback extends DiffUtil.ItemCallback<TimRibbonModel> {
        @Override
        public boolean areContentsTheSame(TimRibbonModel oldItem, TimRibbonModel newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(TimRibbonModel oldItem, TimRibbonModel newItem) {
            // Rows are matched by ribbon id alone, so a ribbon whose items change but whose id
            // stays the same is rebound in place rather than replaced.
            return oldItem.getId() == newItem.getId();
        }
    }
}
