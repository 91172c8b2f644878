/*
 * Shows the items of one recommendation ribbon as a horizontal list of cards, one of which can be
 * a trailing "see all" cell. getItemViewType picks the cell kind per position, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder hands the item, the ribbon and the shared
 * click handler to the holder. Item cards take their icon from the ribbon title, or from the
 * item's own type in the top-recommendation ribbon. They also take a picture URL from the item's
 * extended data and show the dismiss icon only when the item offers an ignore action. The ribbon
 * model and click handler are fixed for the adapter's lifetime.
 */
package app.lxp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.timeline.ribbon.TimRecommendationItem;
import app.timeline.ribbon.TimRibbonModel;

import com.garrinix.spc.binding.SeeAllTimItemBinding;
import com.garrinix.spc.binding.ProfileCardBinding;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Shows the recommendation items of one TIM ribbon. An item without id and type
 * is shown as a "see all" cell.
 */
public final class TimItemAdapter extends ListAdapter<TimRecommendationItem, RecyclerView.ViewHolder> {

    /**
     * The ribbon these items belong to; "see all" cells report it, and item cards read its title
     * to choose their icon.
     */
    private final TimRibbonModel ribbonModel;
    /**
     * Shared with the parent adapter, so every cell of every ribbon reports taps to the same
     * handler.
     */
    private final TimRibbonParentAdapter.TimClickHandler clickHandler;

    public TimItemAdapter(TimRibbonModel timRibbonModel, TimRibbonParentAdapter.TimClickHandler clickHandler) {
        // List diffs use TimItemDiffCallback, so submitList only rebinds items that were added,
        // moved or changed.
        super(new TimItemDiffCallback());
        this.ribbonModel = timRibbonModel;
        this.clickHandler = clickHandler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());

        // The view type comes from getItemViewType, so a position whose item has no id and no type
        // gets the "see all" layout and every other position gets the card layout.
        if (viewType == ItemViewType.SEE_ALL.ordinal()) {
            ViewDataBinding inflate = DataBindingUtil.inflate(layoutInflater, R.layout.see_all_tim_item, viewGroup, false);
            SeeAllTimItemBinding itemBinding = (SeeAllTimItemBinding) inflate;
            return new SeeAllViewHolder(itemBinding);
        }

        ViewDataBinding inflate = DataBindingUtil.inflate(layoutInflater, R.layout.tim_cell, viewGroup, false);
        ProfileCardBinding itemBinding = (ProfileCardBinding) inflate;
        return new TimItemViewHolder(itemBinding);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the placeholder item has neither an id nor a type
        CharSequence itemId = getItem(position).getItemId();
        // A null and an empty id count alike, and only then is the type checked. For example, id
        // "" with type "Learning" is still a TIM card.
        if (itemId == null || itemId.length() == 0) {
            CharSequence itemType = getItem(position).getItemType();
            if (itemType == null || itemType.length() == 0) {
                return ItemViewType.SEE_ALL.ordinal();
            }
        }
        return ItemViewType.TIM.ordinal();
    }

    /**
     * Only the ordinals are passed to RecyclerView as view type codes, so reordering the constants
     * changes those codes.
     */
    public enum ItemViewType {
        SEE_ALL,
        TIM
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's own view type, which is the one onCreateViewHolder was given,
        // so the cast always matches the holder's class.
        if (holder.getItemViewType() == ItemViewType.SEE_ALL.ordinal()) {
            SeeAllViewHolder seeAllViewHolder = (SeeAllViewHolder) holder;
            seeAllViewHolder.bind(ribbonModel, clickHandler);
        } else {
            TimItemViewHolder timItemViewHolder = (TimItemViewHolder) holder;
            timItemViewHolder.bind(getItem(position), clickHandler, ribbonModel);
        }
    }

    /**
     * Card that opens the whole ribbon; it shows no item data.
     */
    public static final class SeeAllViewHolder extends RecyclerView.ViewHolder {
        private final SeeAllTimItemBinding binding;

        public SeeAllViewHolder(SeeAllTimItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(TimRibbonModel item, TimRibbonParentAdapter.TimClickHandler clickHandler) {
            // The listener reports the ribbon passed in here rather than an item, so the same
            // holder reused in another ribbon reports the new one.
            binding.cardView.setOnClickListener(v -> clickHandler.onSeeAllClick(item));
        }
    }

    public static final class TimItemViewHolder extends RecyclerView.ViewHolder {
        private final ProfileCardBinding binding;

        public TimItemViewHolder(ProfileCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Refills a recycled card for one item: icon, bound profile data, picture URL, click
         * listeners and dismiss-icon visibility, in that order.
         */
        public final void bind(TimRecommendationItem item, TimRibbonParentAdapter.TimClickHandler clickHandler, TimRibbonModel timRibbonModel) {
            // The "top recommendation" ribbon mixes types, so each item gets the icon of its own type
            if (Intrinsics.areEqual(timRibbonModel.getTitle(), AppResources.getResources().getString(R.string.res_topRecommendation_small))) {
                // The localized title is looked up on every bind and compared exactly, case
                // included.
                applyIconForType(item.getItemType(), item);
            } else {
                applyIconForType(timRibbonModel.getTitle(), item);
            }

            binding.setProfile(item);
            // Cleared first because holders are reused; without this a card for an item with no
            // picture would keep the previous item's URL.
            binding.setName(null);

            // The type is matched case-insensitively. Items of any other type get no picture
            // value.
            if (StringsKt.equals(item.getItemType(), "Learning", true) || StringsKt.equals(item.getItemType(), "People", true)) {
                TimRecommendationItem.ExtendedData extendedData = item.getExtendedData();
                if (extendedData != null) {
                    TimRecommendationItem.ExtendedData.ProfileCard profileCard = extendedData.getProfileCard();
                    if (profileCard != null) {
                        String pictureUrl = profileCard.getPictureURL();
                        if (!(pictureUrl == null || StringsKt.isBlank(pictureUrl))) {
                            binding.setName(pictureUrl);
                        }
                    }
                }

                // Runs after the profile-card lookup, so a non-blank owner picture wins. For an
                // item with profile picture "a" and owner picture "b", the bound value ends as
                // "b"; with owner picture blank it stays "a".
                TimRecommendationItem.ExtendedData extendedData2 = item.getExtendedData();
                if (extendedData2 != null) {
                    String ownerPicture = extendedData2.getOwnerPicture();
                    if (!(ownerPicture == null || StringsKt.isBlank(ownerPicture))) {
                        binding.setName(ownerPicture);
                    }
                }
            }

            binding.cardView.setOnClickListener(view -> clickHandler.onDismissClick(item));
            binding.statusIcon.setOnClickListener(view -> clickHandler.onItemClick(item));

            // Collects the item's actions whose key is exactly IGNORE_RECOMMENDATION; a null
            // action list leaves the collection null, which the check below treats like an empty
            // one.
            Iterable<TimRecommendationItem.Action> actions = item.getActions();
            Collection<TimRecommendationItem.Action> ignoredActions = null;
            if (actions != null) {
                ignoredActions = new ArrayList<>();

                for (TimRecommendationItem.Action action : actions) {
                    if (Intrinsics.areEqual(action.getActionKey(), "IGNORE_RECOMMENDATION")) {
                        ignoredActions.add(action);
                    }
                }
            }
            if (ignoredActions != null && !ignoredActions.isEmpty()) {
                ImageView imageViewCross = binding.statusIcon;
                imageViewCross.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Matches the type case-insensitively, accepting both plural and singular forms for most
         * types, and sets the same drawable twice. It goes to the card's avatar now and is stored
         * on the item as its error drawable. A null or unmatched type falls through to the page
         * icon.
         */
        private void applyIconForType(String type, TimRecommendationItem item) {
            if (StringsKt.equals(type, "People", true)) {
                binding.avatarImage.setImageResource(R.drawable.ic_tim_people);
                item.setImageUrlErrorDrawable(R.drawable.ic_tim_people);
            } else if (StringsKt.equals(type, "Links", true) || StringsKt.equals(type, "Link", true)) {
                binding.avatarImage.setImageResource(R.drawable.ic_tim_link);
                item.setImageUrlErrorDrawable(R.drawable.ic_tim_link);
            } else if (StringsKt.equals(type, "Pages", true) || StringsKt.equals(type, "Page", true)) {
                binding.avatarImage.setImageResource(R.drawable.ic_tim_page);
                item.setImageUrlErrorDrawable(R.drawable.ic_tim_page);
            } else if (StringsKt.equals(type, "Blogs", true) || StringsKt.equals(type, "Blog", true)) {
                binding.avatarImage.setImageResource(R.drawable.ic_tim_blog);
                item.setImageUrlErrorDrawable(R.drawable.ic_tim_blog);
            } else if (StringsKt.equals(type, "Issues", true) || StringsKt.equals(type, "Issue", true)) {
                binding.avatarImage.setImageResource(R.drawable.ic_tim_issue);
                item.setImageUrlErrorDrawable(R.drawable.ic_tim_issue);
            } else if (StringsKt.equals(type, "Ideas", true) || StringsKt.equals(type, "Idea", true)) {
                binding.avatarImage.setImageResource(R.drawable.ic_tim_idea);
                item.setImageUrlErrorDrawable(R.drawable.ic_tim_idea);
            } else if (StringsKt.equals(type, "Learning", true)) {
                // Within Learning, an item id containing "cour" (case-sensitive) gets the course
                // icon; any other id, such as one without that text, gets the
                // certificate/curriculum icon.
                if (StringsKt.contains(item.getItemId(), "cour", false)) {
                    binding.avatarImage.setImageResource(R.drawable.ic_tim_course);
                    item.setImageUrlErrorDrawable(R.drawable.ic_tim_course);
                } else {
                    binding.avatarImage.setImageResource(R.drawable.ic_tim_cert_curr);
                    item.setImageUrlErrorDrawable(R.drawable.ic_tim_cert_curr);
                }
            } else if (StringsKt.equals(type, "Skill", true)) {
                binding.avatarImage.setImageResource(R.drawable.ic_tim_skill);
                item.setImageUrlErrorDrawable(R.drawable.ic_tim_skill);
            } else if (StringsKt.equals(type, "Files", true) || StringsKt.equals(type, "File", true)) {
                binding.avatarImage.setImageResource(R.drawable.ic_lxp_file);
                item.setImageUrlErrorDrawable(R.drawable.ic_lxp_file);
            } else if (StringsKt.equals(type, "Groups", true) || StringsKt.equals(type, "Group", true)) {
                binding.avatarImage.setImageResource(R.drawable.ic_tim_group);
                item.setImageUrlErrorDrawable(R.drawable.ic_tim_group);
            } else if (StringsKt.equals(type, "VideoChannels", true) || StringsKt.equals(type, "VideoChannel", true)) {
                binding.avatarImage.setImageResource(R.drawable.ic_tim_video);
                item.setImageUrlErrorDrawable(R.drawable.ic_tim_video);
            } else { // Default
                binding.avatarImage.setImageResource(R.drawable.ic_tim_page);
                item.setImageUrlErrorDrawable(R.drawable.ic_tim_page);
            }
        }
    }

    private static final class TimItemDiffCallback extends DiffUtil.ItemCallback<TimRecommendationItem> {
        @Override
        public boolean areContentsTheSame(TimRecommendationItem oldItem, TimRecommendationItem newItem) {
            // Full equality decides whether a card must be rebound; Intrinsics.areEqual is
            // null-safe and otherwise delegates to equals.
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(TimRecommendationItem oldItem, TimRecommendationItem newItem) {
            // Identity is the item id alone, so two items with equal ids, including two with null
            // ids, are treated as the same item and animated as a change rather than a
            // replacement.
            return Intrinsics.areEqual(oldItem.getItemId(), newItem.getItemId());
        }
    }
}
