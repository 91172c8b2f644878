/*
 * Shows a list of learning-content items in a RecyclerView, with two kinds of card: a launchable
 * content card and a single "see all" card. getItemViewType sorts each item into one of the two
 * kinds. onCreateViewHolder inflates the data-binding layout for that kind, and onBindViewHolder
 * casts to the matching holder and binds it. The RibbonMeta and click handler given to the
 * constructor are shared by every bound holder. The see-all card passes both along on tap, while
 * content cards use only the handler.
 */
package app.lxp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.timeline.ribbon.LxpContentModel;
import app.timeline.ribbon.RibbonMetaModel.RibbonMeta;

import com.garrinix.spc.binding.ButtonCardBinding;
import com.garrinix.spc.binding.SingleCardBinding;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CellAdapter extends ListAdapter<LxpContentModel, RecyclerView.ViewHolder> {

    /**
     * Handed unchanged to each see-all card, whose click passes it along with the item.
     */
    private final RibbonMeta ribbonMeta;

    private final RibbonParentAdapter.ClickHandler clickHandler;

    /**
     * The ordinals of these constants are the RecyclerView view-type ids, so reordering the
     * constants changes the ids that getItemViewType returns and that the create and bind methods
     * check.
     */
    public enum CellType {SEE_ALL, LXP}

    public CellAdapter(final RibbonParentAdapter.ClickHandler clickHandler, final RibbonMeta ribbonMeta) {
        // Items are compared with CellDiffCallback whenever a new list is submitted.
        super(new CellDiffCallback());
        this.clickHandler = clickHandler;
        this.ribbonMeta = ribbonMeta;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Any view type other than the SEE_ALL ordinal gets a content card, including values that
        // match neither constant.
        if (viewType == CellType.SEE_ALL.ordinal()) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.see_all_item, parent, false);
            // The see_all_item layout must generate a SingleCardBinding, or this cast throws
            // ClassCastException; the same holds for lxp_cell and ButtonCardBinding below.
            viewHolder = new SeeAllViewHolder((SingleCardBinding) binding);

        } else {

            ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.lxp_cell, parent, false);

            viewHolder = new CellViewHolder((ButtonCardBinding) binding);
        }

        return viewHolder;
    }


    // An item with neither actions nor a content format stands for the "see all" cell
    @Override
    public int getItemViewType(int position) {
        // Example: empty actions with contentFormat "FILE" return LXP, while null actions with an
        // empty format return SEE_ALL. getItem is called again for the format check.
        Collection<String> actions = getItem(position).getActions();
        if (actions == null || actions.isEmpty()) {
            CharSequence contentFormat = getItem(position).getContentFormat();
            if (contentFormat == null || contentFormat.length() == 0) {
                return CellType.SEE_ALL.ordinal();
            }
        }
        return CellType.LXP.ordinal();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Uses the type recorded when the holder was created, so the cast below matches the holder
        // class that onCreateViewHolder built for that type.
        if (holder.getItemViewType() == CellType.SEE_ALL.ordinal()) {
            SeeAllViewHolder seeAllViewHolder = (SeeAllViewHolder) holder;
            LxpContentModel item = getItem(position);
            seeAllViewHolder.bind(item, ribbonMeta, clickHandler);

        } else {
            CellViewHolder cellViewHolder = (CellViewHolder) holder;
            LxpContentModel item = getItem(position);
            cellViewHolder.bind(item, clickHandler);
        }
    }


    /**
     * Both identity and contents use whole-object, null-safe equality, so an item whose fields
     * change counts as removed and re-inserted rather than updated in place.
     */
    private static final class CellDiffCallback extends DiffUtil.ItemCallback<LxpContentModel> {

        @Override
        public boolean areItemsTheSame(LxpContentModel oldItem, LxpContentModel newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }


        @Override
        public boolean areContentsTheSame(LxpContentModel oldItem, LxpContentModel newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }
    }


    public static final class CellViewHolder extends RecyclerView.ViewHolder {

        private final ButtonCardBinding binding;

        public CellViewHolder(ButtonCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


        /**
         * Sets the format icon and fallback drawable, then the button label, then binds the item
         * and installs both click listeners. Each call replaces the listeners from the holder's
         * earlier binding.
         */
        public final void bind(final LxpContentModel item, final RibbonParentAdapter.ClickHandler clickHandler) {

            String contentFormat = item.getContentFormat();
            formatSetup:
            {
                if (contentFormat != null) {
                    // The hash comparisons only narrow the choice, and each branch still requires
                    // equals. A string that shares a hash with a known format, or differs in case,
                    // falls through to the default online icon.
                    int hashCode = contentFormat.hashCode();
                    if (hashCode != 84303) {
                        if (hashCode != 2157948) {
                            if (hashCode == 1457002398 && contentFormat.equals("VIDEOCONTENT")) {

                                // The icon is set here only when the image URL is null or blank;
                                // otherwise this view is not touched in this method. The same icon
                                // is stored on the item as its error drawable, so the model itself
                                // changes during binding.
                                if (item.getImageURL() == null || StringsKt.isBlank(item.getImageURL())) {
                                    binding.iconImage.setImageDrawable(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.ic_lxp_video_padded_8));
                                }
                                item.setImageURLErrorDrawable(Integer.valueOf(R.drawable.ic_lxp_video_padded_8));
                                // Leaving the labeled block skips the default online setup below.
                                break formatSetup;
                            }
                        } else if (contentFormat.equals("FILE")) {

                            if (item.getImageURL() == null || StringsKt.isBlank(item.getImageURL())) {
                                binding.iconImage.setImageDrawable(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.ic_lxp_file_padded_8));
                            }
                            item.setImageURLErrorDrawable(Integer.valueOf(R.drawable.ic_lxp_file_padded_8));
                            break formatSetup;
                        }
                    } else if (contentFormat.equals("URL")) {

                        if (item.getImageURL() == null || StringsKt.isBlank(item.getImageURL())) {
                            binding.iconImage.setImageDrawable(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.ic_lxp_link_padded_8));
                        }
                        item.setImageURLErrorDrawable(Integer.valueOf(R.drawable.ic_lxp_link_padded_8));
                        break formatSetup;
                    }
                }

                // Missing or other formats are shown as online learning
                if (item.getImageURL() == null || StringsKt.isBlank(item.getImageURL())) {
                    binding.iconImage.setImageDrawable(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.ic_lxp_online_padded_8));
                }
                item.setImageURLErrorDrawable(Integer.valueOf(R.drawable.ic_lxp_online_padded_8));
            }


            // Relaunch needs a learner status of exactly "completed" (case-sensitive, null-safe)
            // and a LAUNCH action. For example, "completed" with null actions still shows the
            // plain launch label.
            if (Intrinsics.areEqual(item.getLearnerStatus(), "completed") &&
                item.getActions() != null && item.getActions().contains("LAUNCH")) {

                binding.actionButton.setText(AppResources.getResources().getString(R.string.relaunch));

            } else {

                binding.actionButton.setText(AppResources.getResources().getString(R.string.res_launch));
            }

            binding.setData(item);

            // A tap on the card body calls the handler's onItemLongClick, while a tap on the
            // action button calls onItemClick.
            binding.cardView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View it) {
                    clickHandler.onItemLongClick(item);
                }
            });

            binding.actionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View it) {
                    clickHandler.onItemClick(item);
                }
            });
        }
    }


    public static final class SeeAllViewHolder extends RecyclerView.ViewHolder {

        private final SingleCardBinding binding;

        public SeeAllViewHolder(SingleCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


        /**
         * Only installs the tap listener; this holder shows no fields of the item.
         */
        public final void bind(final LxpContentModel item, final RibbonMeta ribbonMeta, final RibbonParentAdapter.ClickHandler clickHandler) {

            binding.card.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View it) {
                    clickHandler.onItemSelected(item, ribbonMeta);
                }
            });
        }
    }

}
