/*
 * Shows paged learning-content items as cards, each with a format icon, a format label with a
 * direction-aware drawable, and a launch or relaunch button. Pages come through the
 * PagedListAdapter base, which compares items by whole-object equality via RibbonDiffCallback.
 * Every position uses one layout, and onBindViewHolder hands each loaded item and the shared
 * ItemClickHandler to its RibbonViewHolder. Card taps and button taps reach the handler through
 * separate callbacks.
 */
package app.lxp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.timeline.ribbon.LxpContentModel;

import com.garrinix.spc.binding.LxpCellVerticalBindingBase;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import androidx.paging.PagedListAdapter;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RibbonAdapter extends PagedListAdapter<LxpContentModel, RibbonAdapter.RibbonViewHolder> {

    /**
     * Set once in the constructor and given to every holder at bind time.
     */
    private final RibbonAdapter.ItemClickHandler clickHandler;

    /**
     * Taps on the card body go to onItemClick, and taps on the action button go to onActionClick.
     */
    public interface ItemClickHandler {
        void onItemClick(LxpContentModel item);
        void onActionClick(LxpContentModel item);
    }


    public RibbonAdapter(RibbonAdapter.ItemClickHandler clickHandler) {
        super(new RibbonAdapter.RibbonDiffCallback());
        this.clickHandler = clickHandler;
    }


    @Override
    public void onBindViewHolder(RibbonAdapter.RibbonViewHolder holder, int position) {

        LxpContentModel item = getItem(position);
        // getItem returns null for placeholder positions whose page has not loaded, and those
        // holders are not bound here.
        if (item != null) {
            holder.bind(item, clickHandler);
        }
    }


    @Override
    public RibbonAdapter.RibbonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // There is only one view type, so viewType is ignored.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.lxp_cell_vertical, parent, false);
        // The layout lxp_cell_vertical must produce a LxpCellVerticalBindingBase, or this cast throws.
        return new RibbonAdapter.RibbonViewHolder((LxpCellVerticalBindingBase) binding);
    }


    /**
     * Whole-object equality for both identity and contents, so any field change makes an item
     * count as removed and re-inserted rather than updated in place.
     */
    private static final class RibbonDiffCallback extends DiffUtil.ItemCallback<LxpContentModel> {

        @Override
        public boolean areItemsTheSame(LxpContentModel oldItem, LxpContentModel newItem) {

            return Intrinsics.areEqual(oldItem, newItem);
        }


        @Override
        public boolean areContentsTheSame(LxpContentModel oldItem, LxpContentModel newItem) {

            return Intrinsics.areEqual(oldItem, newItem);
        }
    }


    public static final class RibbonViewHolder extends RecyclerView.ViewHolder {

        private final LxpCellVerticalBindingBase binding;

        public RibbonViewHolder(LxpCellVerticalBindingBase binding) {

            super(binding.getRoot());
            this.binding = binding;
        }


        public final void bind(final LxpContentModel item, final ItemClickHandler clickHandler) {

            // Read from the default locale on every bind, so a locale change applies to cards
            // bound afterwards. In right-to-left layouts the label drawable goes in the right
            // slot; otherwise it goes in the left.
            boolean isRightToLeft = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;

            String contentFormat = item.getContentFormat();
            formatSetup:
            {
                if (contentFormat != null) {
                    // The hash comparisons only narrow the choice, and each branch still requires
                    // equals. A string that shares a hash with a known format, or differs in case,
                    // ends in the online-learning default.
                    int hashCode = contentFormat.hashCode();
                    if (hashCode != 84303) {
                        if (hashCode != 2157948) {
                            if (hashCode == 1457002398 && contentFormat.equals("VIDEOCONTENT")) {

                                // The icon view gets the format icon directly only when the image
                                // URL is null or blank; otherwise it is left alone here. The same
                                // icon is stored on the item as its error drawable.
                                if (item.getImageURL() == null || StringsKt.isBlank(item.getImageURL())) {
                                    binding.iconView.setImageDrawable(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.ic_lxp_video_padded_24));
                                }
                                item.setImageURLErrorDrawable(Integer.valueOf(R.drawable.ic_lxp_video_padded_24));

                                // setCompoundDrawablesWithIntrinsicBounds takes left, top, right
                                // and bottom resource ids, where 0 means none. Only one side is
                                // filled, and this replaces any drawable from an earlier bind.
                                TextView labelOne = binding.statusText;
                                labelOne.setText(AppResources.getResources().getString(R.string.res_video));
                                if (isRightToLeft) {
                                    labelOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_textview_video, 0);
                                } else {
                                    labelOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_textview_video, 0, 0, 0);
                                }
                                // Leaving the labeled block skips the online-learning default.
                                break formatSetup;
                            }
                        } else if (contentFormat.equals("FILE")) {

                            if (item.getImageURL() == null || StringsKt.isBlank(item.getImageURL())) {
                                binding.iconView.setImageDrawable(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.ic_lxp_file_padded_24));
                            }
                            item.setImageURLErrorDrawable(Integer.valueOf(R.drawable.ic_lxp_file_padded_24));

                            TextView labelOne = binding.statusText;
                            labelOne.setText(AppResources.getResources().getString(R.string.file));
                            if (isRightToLeft) {
                                labelOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_textview_file, 0);
                            } else {
                                labelOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_textview_file, 0, 0, 0);
                            }
                            break formatSetup;
                        }
                    } else if (contentFormat.equals("URL")) {

                        if (item.getImageURL() == null || StringsKt.isBlank(item.getImageURL())) {
                            binding.iconView.setImageDrawable(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.ic_lxp_link_padded_24));
                        }
                        item.setImageURLErrorDrawable(Integer.valueOf(R.drawable.ic_lxp_link_padded_24));

                        TextView labelOne = binding.statusText;
                        labelOne.setText(AppResources.getResources().getString(R.string.res_link));
                        if (isRightToLeft) {
                            labelOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_textview_link, 0);
                        } else {
                            labelOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_textview_link, 0, 0, 0);
                        }
                        break formatSetup;
                    }
                }

                // Missing or other formats are shown as online learning
                if (item.getImageURL() == null || StringsKt.isBlank(item.getImageURL())) {
                    binding.iconView.setImageDrawable(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.ic_lxp_online_padded_24));
                }
                item.setImageURLErrorDrawable(Integer.valueOf(R.drawable.ic_lxp_online_padded_24));

                // Example: a null format, an empty string or "video" in lowercase all reach this
                // label, because only the exact strings "VIDEOCONTENT", "FILE" and "URL" match
                // above.
                TextView labelOne = binding.statusText;
                labelOne.setText(AppResources.getResources().getString(R.string.onlineLearning));
                if (isRightToLeft) {
                    labelOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_textview_online, 0);
                } else {
                    labelOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_textview_online, 0, 0, 0);
                }
            }


            // Same rule as the other content card: status exactly "completed" plus a LAUNCH
            // action, or else the plain launch label.
            if (Intrinsics.areEqual(item.getLearnerStatus(), "completed") &&
                item.getActions() != null && item.getActions().contains("LAUNCH")) {

                binding.actionButton.setText(AppResources.getResources().getString(R.string.relaunch));

            } else {

                binding.actionButton.setText(AppResources.getResources().getString(R.string.res_launch));
            }

            // The item is set after its error drawable is stored, so the layout's bindings read
            // the updated value.
            binding.setItem(item);

            // Listeners are replaced on each bind, so a recycled holder reports the item it
            // currently shows.
            binding.cardView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View it) {
                    clickHandler.onItemClick(item);
                }
            });

            binding.actionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View it) {
                    clickHandler.onActionClick(item);
                }
            });
        }
    }
}
