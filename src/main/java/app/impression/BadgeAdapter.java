/*
 * Feeds a RecyclerView with badges from a list shared with the caller, and uses each badge's
 * getPageSize value to choose a header row or a badge row. A badge row shows the name, a selection
 * mark, and an image loaded from the local badge directory when a file with a matching name
 * exists, or from its URL otherwise. toggleSelection keeps one selection at a time, while
 * selectedPosition (-1 for none) and each Badge's selected flag are kept in step by toggling and
 * by binding. Row clicks go to the caller's BadgeClickListener with the row's position.
 */
package app.impression;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spc.model.Badge;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;

import java.io.File;
import java.util.ArrayList;

/**
 * Badge recycler view Adapter
 */

public final class BadgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<Badge> items;
    private final BadgeClickListener clickListener;
    /**
     * Read once from the app shell configuration in the constructor; image files are looked up by
     * name inside it.
     */
    private File badgeDirectory;
    /**
     * Position of the selected badge, or -1 when nothing is selected.
     */
    private int selectedPosition;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BadgeViewHolder ds;
        // View type 1 inflates the header layout; 2 and any other value inflate the badge layout,
        // and every case is wrapped in BadgeViewHolder.
        switch (viewType) {

            // header row
            case 1:
                View vHH = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.badge_header_template, viewGroup, false);
                ds = new BadgeViewHolder(vHH);
                break;

            // badge row
            case 2:
                View vH = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.badge_template, viewGroup, false);
                ds = new BadgeViewHolder(vH);
                break;
            default:
                View vHNew = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.badge_template, viewGroup, false);
                ds = new BadgeViewHolder(vHNew);

        }
        return ds;
    }

    @Override
    public int getItemViewType(int position) {

        // The badge's page-size value serves as the view type, so 1 marks a header row and 2 a
        // badge row.
        return items.get(position).getPageSize();
    }

    public final void toggleSelection(int position) {

        // Example: with badge 2 selected, toggling 5 clears 2 and selects 5; toggling 5 again
        // clears it and sets -1. notifyDataSetChanged then rebinds every row so backgrounds and
        // marks follow the flags.
        if (selectedPosition == position) {
            Object item = items.get(selectedPosition);
            Badge bn = (Badge) item;
            bn.setSelected(false);
            items.set(selectedPosition, bn);
            selectedPosition = -1;
        } else {
            if (selectedPosition != -1) {
                Object item = items.get(selectedPosition);
                Badge bn = (Badge) item;
                bn.setSelected(false);
                items.set(selectedPosition, bn);
            }
            selectedPosition = position;

            Object item = items.get(position);
            Badge bn = (Badge) item;
            bn.setSelected(true);
            items.set(position, bn);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Object badgeBean = items.get(position);
        Badge badgesBean = (Badge) badgeBean;
        // Only view type 2 rows are bound; header rows and other types keep their inflated
        // content.
        if (viewHolder.getItemViewType() == 2) {
            BadgeViewHolder badgeViewHolder = (BadgeViewHolder) viewHolder;

            // The file name is the last path segment of the image URL; for example, a URL ending
            // in /img/gold.png maps to gold.png inside the badge directory.
            File filePath = new File(badgeDirectory.toString() + "/" + org.apache.commons.io.FilenameUtils.getName(items.get(position).getImageUrl()));
            AppshellConfiguration config;
            View itemView;
            if (filePath.exists()) {
                config = AppshellConfiguration.getInstance();
                itemView = badgeViewHolder.itemView;
                config.loadImageFile((ImageView) itemView.findViewById(com.garrinix.spc.R.id.imgImpBadgeItem), filePath, R.drawable.impressions);

            } else {
                config = AppshellConfiguration.getInstance();
                itemView = badgeViewHolder.itemView;
                config.loadImageWithPlaceholder((ImageView) itemView.findViewById(com.garrinix.spc.R.id.imgImpBadgeItem), items.get(position).getImageUrl(), R.drawable.impressions);

            }
            // A badge already flagged as selected in the data becomes selectedPosition when bound,
            // so a later toggle clears it.
            if (badgesBean.isSelected()) {
                selectedPosition = position;
                itemView = badgeViewHolder.itemView;
                ConstraintLayout parentLayout = (ConstraintLayout) itemView.findViewById(com.garrinix.spc.R.id.cnsImpBadgeItemParent);
                parentLayout.setBackground(AppResources.getResources().getDrawable(R.drawable.bottom_border_with_selected));

                itemView = badgeViewHolder.itemView;
                ImageView selectionMark = (ImageView) itemView.findViewById(com.garrinix.spc.R.id.imgImpBadgeItemSelection);
                selectionMark.setVisibility(View.VISIBLE);

            } else {
                itemView = badgeViewHolder.itemView;
                ConstraintLayout parentLayout = (ConstraintLayout) itemView.findViewById(com.garrinix.spc.R.id.cnsImpBadgeItemParent);

                parentLayout.setBackground(AppResources.getResources().getDrawable(R.drawable.bottom_border));

                itemView = badgeViewHolder.itemView;


                ImageView selectionMark = (ImageView) itemView.findViewById(com.garrinix.spc.R.id.imgImpBadgeItemSelection);
                selectionMark.setVisibility(View.GONE);

            }
            itemView = badgeViewHolder.itemView;

            TextView badgeText = (TextView) itemView.findViewById(com.garrinix.spc.R.id.txtImpBadgeItemText);
            badgeText.setText(items.get(position).getName());
            // The position is captured at bind time and passed with the badge to the listener on
            // click.
            badgeViewHolder.bindClick(position, badgesBean, clickListener);
        }
    }

    /**
     * Keeps the caller's list itself, so later changes to it appear after a notify call.
     */
    public BadgeAdapter(ArrayList<Badge> mList, BadgeClickListener clickListener) {
        this.items = mList;
        this.clickListener = clickListener;
        AppshellConfiguration config = AppshellConfiguration.getInstance();
        File file1 = config.getBadgeDir();
        this.badgeDirectory = file1;
        this.selectedPosition = -1;

    }

    /**
     * Receives the tapped badge and its adapter position.
     */
    public interface BadgeClickListener {
        void onBadgeClick(int position, Badge image);
    }

    public static final class BadgeViewHolder extends RecyclerView.ViewHolder {

        public final void bindClick(int position, Badge badgesBean, BadgeClickListener listener) {
            this.itemView.setOnClickListener(new BadgeItemClickListener(listener, position, badgesBean));
        }

        public BadgeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
