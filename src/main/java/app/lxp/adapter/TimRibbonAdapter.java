/*
 * Binds recommendation items into tim_cell_vertical cards for one ribbon, described by the
 * TimRibbonModel given at construction and shared by every cell. For each position
 * onBindViewHolder hands the item, listener, model and position to TimCellViewHolder.bind, which
 * picks an icon, stores the item on the binding, may set the binding's title to a picture URL for
 * Learning and People items, and wires two click listeners. The icon comes from the item's own
 * type only in the ribbon whose title equals the res_topRecommendation_small string; in any other
 * ribbon the title itself serves as the type for all cells. Card taps and status-image taps go to
 * the TimRibbonListener.
 */
package app.lxp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.timeline.ribbon.TimRecommendationItem;
import app.timeline.ribbon.TimRibbonModel;

import com.garrinix.spc.binding.TimCellVerticalBinding;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import java.util.Objects;

import kotlin.text.StringsKt;

/**
 * [RecyclerView.Adapter] that can display a [TimRecommendationItem] with an icon chosen by its type.
 */
public final class TimRibbonAdapter extends ListAdapter<TimRecommendationItem, TimRibbonAdapter.TimCellViewHolder> {

    /**
     * Shared by every cell; only its title is read, to decide where the icon type comes from.
     */
    private final TimRibbonModel timRibbonModel;
    private final TimRibbonListener clickHandler;

    public TimRibbonAdapter(TimRibbonModel timRibbonModel, TimRibbonListener clickHandler) {
        super(new TimDiffCallback());
        this.timRibbonModel = timRibbonModel;
        this.clickHandler = clickHandler;
    }

    @Override
    public void onBindViewHolder(TimRibbonAdapter.TimCellViewHolder holder, int position) {
        TimRecommendationItem item = getItem(position);
        holder.bind(item, clickHandler, timRibbonModel, position);
    }

    @Override
    public TimRibbonAdapter.TimCellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one layout exists, so viewType is ignored.
        ViewDataBinding obj = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.tim_cell_vertical, parent, false);
        // The cast holds only while tim_cell_vertical generates TimCellVerticalBinding.
        TimCellVerticalBinding binding = (TimCellVerticalBinding) obj;
        return new TimRibbonAdapter.TimCellViewHolder(binding);
    }

    /**
     * Items count as the same only when Objects.equals holds for the whole item, and their
     * contents count as the same when itemId matches.
     */
    private static final class TimDiffCallback extends DiffUtil.ItemCallback<TimRecommendationItem> {

        @Override
        public boolean areItemsTheSame(TimRecommendationItem oldItem, TimRecommendationItem newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(TimRecommendationItem oldItem, TimRecommendationItem newItem) {
            return Objects.equals(oldItem.getItemId(), newItem.getItemId());
        }
    }

    public static final class TimCellViewHolder extends RecyclerView.ViewHolder {
        private final TimCellVerticalBinding binding;

        public TimCellViewHolder(TimCellVerticalBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(final TimRecommendationItem item, final TimRibbonListener clickHandler, TimRibbonModel timRibbonModel, final int position) {
            // The title is compared exactly to the string resource. In the top-recommendation
            // ribbon a Blog item and a Group item get different icons; in a ribbon titled "Groups"
            // every cell gets the group icon whatever its own type.
            if (Objects.equals(timRibbonModel.getTitle(), AppResources.getResources().getString(R.string.res_topRecommendation_small))) {
                setIcon(item.getItemType(), item);
            } else {
                setIcon(timRibbonModel.getTitle(), item);
            }

            // setIcon runs first so the error drawable is already on the item when the item
            // reaches the binding.
            binding.setItem(item);


            // Only Learning and People items, judged by their own type in any ribbon, take a
            // picture. The profile card URL is set first and a non-blank owner picture then
            // overwrites it, so with both present the owner picture remains; blank or null values
            // leave the title as it was.
            if (StringsKt.equals(item.getItemType(), "Learning", true) || StringsKt.equals(item.getItemType(), "People", true)) {
                TimRecommendationItem.ExtendedData extendedData = item.getExtendedData();
                if (extendedData != null) {
                    TimRecommendationItem.ExtendedData.ProfileCard profileCard = extendedData.getProfileCard();
                    if (profileCard != null) {
                        String pictureUrl = profileCard.getPictureURL();
                        if (pictureUrl != null && !StringsKt.isBlank(pictureUrl)) {
                            binding.setTitle(pictureUrl);
                        }
                    }
                }
                TimRecommendationItem.ExtendedData extendedData1 = item.getExtendedData();
                if (extendedData1 != null) {
                    String ownerPicture = extendedData1.getOwnerPicture();
                    if (ownerPicture != null && !StringsKt.isBlank(ownerPicture)) {
                        binding.setTitle(ownerPicture);
                    }
                }
            }

            // Each bind replaces the previous listener, and the listener reports the position
            // captured at this bind.
            binding.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    clickHandler.onItemClick(item, position);
                }
            });

            // Taps on statusImage report only the item, with no position.
            binding.statusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    clickHandler.onTitleClick(item);
                }
            });
        }

        /**
         * Matches the type case-insensitively, mostly in both singular and plural, and sets the
         * same drawable on avatarImage right away and as the item's error drawable. A null or
         * unmatched type reaches the final branch, which uses the page icon just as Page does.
         */
        private void setIcon(String itemType, TimRecommendationItem item) {
            if (StringsKt.equals(itemType, "People", true)) {
                binding.avatarImage.setImageResource(R.drawable.ic_tim_people);
                item.setImageUrlErrorDrawable(R.drawable.ic_tim_people);
            } else if (StringsKt.equals(itemType, "Links", true) || StringsKt.equals(itemType, "Link", true)) {
                binding.avatarImage.setImageResource(R.drawable.ic_tim_link);
                item.setImageUrlErrorDrawable(R.drawable.ic_tim_link);
            } else if (StringsKt.equals(itemType, "Pages", true) || StringsKt.equals(itemType, "Page", true)) {
                binding.avatarImage.setImageResource(R.drawable.ic_tim_page);
                item.setImageUrlErrorDrawable(R.drawable.ic_tim_page);
            } else if (StringsKt.equals(itemType, "Blogs", true) || StringsKt.equals(itemType, "Blog", true)) {
                binding.avatarImage.setImageResource(R.drawable.ic_tim_blog);
                item.setImageUrlErrorDrawable(R.drawable.ic_tim_blog);
            } else if (StringsKt.equals(itemType, "Issues", true) || StringsKt.equals(itemType, "Issue", true)) {
                binding.avatarImage.setImageResource(R.drawable.ic_tim_issue);
                item.setImageUrlErrorDrawable(R.drawable.ic_tim_issue);
            } else if (StringsKt.equals(itemType, "Ideas", true) || StringsKt.equals(itemType, "Idea", true)) {
                binding.avatarImage.setImageResource(R.drawable.ic_tim_idea);
                item.setImageUrlErrorDrawable(R.drawable.ic_tim_idea);
            } else if (StringsKt.equals(itemType, "Learning", true)) {
                // Case-sensitive substring test on the item id: "course_7" gets ic_tim_course,
                // while "Course_7" or any other id gets ic_tim_cert_curr.
                if (StringsKt.contains(item.getItemId(), "cour", false)) {
                    binding.avatarImage.setImageResource(R.drawable.ic_tim_course);
                    item.setImageUrlErrorDrawable(R.drawable.ic_tim_course);
                } else {
                    binding.avatarImage.setImageResource(R.drawable.ic_tim_cert_curr);
                    item.setImageUrlErrorDrawable(R.drawable.ic_tim_cert_curr);
                }
            } else if (StringsKt.equals(itemType, "Skill", true)) {
                binding.avatarImage.setImageResource(R.drawable.ic_tim_skill);
                item.setImageUrlErrorDrawable(R.drawable.ic_tim_skill);
            } else if (StringsKt.equals(itemType, "Files", true) || StringsKt.equals(itemType, "File", true)) {
                binding.avatarImage.setImageResource(R.drawable.ic_lxp_file);
                item.setImageUrlErrorDrawable(R.drawable.ic_lxp_file);
            } else if (StringsKt.equals(itemType, "Groups", true) || StringsKt.equals(itemType, "Group", true)) {
                binding.avatarImage.setImageResource(R.drawable.ic_tim_group);
                item.setImageUrlErrorDrawable(R.drawable.ic_tim_group);
            } else if (StringsKt.equals(itemType, "VideoChannels", true) || StringsKt.equals(itemType, "VideoChannel", true)) {
                binding.avatarImage.setImageResource(R.drawable.ic_tim_video);
                item.setImageUrlErrorDrawable(R.drawable.ic_tim_video);
            } else {
                binding.avatarImage.setImageResource(R.drawable.ic_tim_page);
                item.setImageUrlErrorDrawable(R.drawable.ic_tim_page);
            }
        }
    }

    /**
     * Implemented by the caller; both methods are invoked from the listeners set in
     * TimCellViewHolder.bind.
     */
    public interface TimRibbonListener {
        void onItemClick(TimRecommendationItem item, int position);

        void onTitleClick(TimRecommendationItem item);
    }
}
