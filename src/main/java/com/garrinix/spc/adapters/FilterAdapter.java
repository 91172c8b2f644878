/*
 * Builds one row per filter setting. Each row shows the setting's label and, when the setting is
 * flagged, a selection marker. For the Resources category only, it also shows an icon picked by
 * matching the label against localized strings. highlightSelected chooses between the two
 * selection markers, and setCategory must be called before rows are drawn for icons to appear.
 * Each row is inflated fresh, so nothing carries over from a recycled view.
 */
package com.garrinix.spc.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.Setting;
import com.garrinix.spcvems.R;

import java.util.ArrayList;

public class FilterAdapter extends ArrayAdapter<Setting> {

    SPCActivity activity;
    private ArrayList<Setting> filters;
    private String searchText;
    /**
     * Only the value Resources enables icons; null or any other value hides them.
     */
    private String category;
    /**
     * True makes flagged rows other than All show the right-arrow marker instead of the round
     * check.
     */
    private boolean highlightSelected;

    public FilterAdapter(SPCActivity
                                 activity, int resourceId, ArrayList<Setting> filters, boolean highlightSelected) {
        super(activity, resourceId, filters);
        this.filters = filters;
        this.activity = activity;
        searchText = null;
        this.highlightSelected = highlightSelected;
    }

    /**
     * getView reads the category on every call, so rows already drawn keep their icon state until
     * they are drawn again.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.filter_template, null);

        Setting item = filters.get(position);

        TextView title = rowView.findViewById(R.id.txtFilterStr);
        title.setText(item.getLabel());

        ImageView mainArrow = rowView.findViewById(R.id.filterSelectionImage);
        // Unflagged rows leave the marker as the layout defines it; only flagged rows set an image
        // and make it visible.
        if (item.isFlag()) {
            // With highlightSelected true, a flagged row labelled anything but All gets the right
            // arrow, while a flagged All row (matched ignoring case) gets the round check. With it
            // false, every flagged row gets the round check.
            if ((highlightSelected == true) && (item.getLabel().equalsIgnoreCase(activity.getString(R.string.res_all)) == false)) {
                mainArrow.setImageResource(R.drawable.ic_right_arrow_selected);
            } else {
                mainArrow.setImageResource(R.drawable.ic_round_check_selected);
            }
            mainArrow.setVisibility(View.VISIBLE);
        }

        ImageView filterIconImage = rowView.findViewById(R.id.filterImage);
        // Made visible for every row, then hidden again below unless the category is Resources.
        filterIconImage.setVisibility(View.VISIBLE);
        if (searchText != null) {

            if (searchText.equalsIgnoreCase(item.getValue())) {
            }
        }
        if (category != null && category.equals("Resources")) {
            // Labels are compared exactly with the localized strings, so the match follows the
            // device language. The first match wins, and a label that matches none keeps the
            // layout's default image. The impression and rockstar labels share one icon.
            if (item.getLabel().equals(activity.getResources().getString(R.string.res_all))) {
                filterIconImage.setImageResource(R.drawable.all);
            } else if (item.getLabel().equals(activity.getResources().getString(R.string.res_blog))) {
                filterIconImage.setImageResource(R.drawable.activity_blog);
            } else if (item.getLabel().equals(activity.getResources().getString(R.string.res_group))) {
                filterIconImage.setImageResource(R.drawable.activity_groups);
            } else if (item.getLabel().equals(activity.getResources().getString(R.string.res_idea))) {
                filterIconImage.setImageResource(R.drawable.activity_idea);
            } else if (item.getLabel().equals(activity.getResources().getString(R.string.res_discussion))) {
                filterIconImage.setImageResource(R.drawable.activity_discussion);
            } else if (item.getLabel().equals(activity.getResources().getString(R.string.res_person))) {
                filterIconImage.setImageResource(R.drawable.activity_following);
            } else if (item.getLabel().equals(activity.getResources().getString(R.string.res_issue))) {
                filterIconImage.setImageResource(R.drawable.activity_issue);
            } else if (item.getLabel().equals(activity.getResources().getString(R.string.res_file))) {
                filterIconImage.setImageResource(R.drawable.activity_file);
            } else if (item.getLabel().equals(activity.getResources().getString(R.string.res_link))) {
                filterIconImage.setImageResource(R.drawable.activity_link);
            } else if (item.getLabel().equals(activity.getResources().getString(R.string.res_page))) {
                filterIconImage.setImageResource(R.drawable.page);
            } else if (item.getLabel().equals(activity.getResources().getString(R.string.res_conference))) {
                filterIconImage.setImageResource(R.drawable.conferences);
            } else if (item.getLabel().equals(activity.getResources().getString(R.string.res_impression))) {
                filterIconImage.setImageResource(R.drawable.impression_dark);
            } else if (item.getLabel().equals(activity.getResources().getString(R.string.res_meeting))) {
                filterIconImage.setImageResource(R.drawable.meeting);
            } else if (item.getLabel().equals(activity.getResources().getString(R.string.res_rockstar))) {
                filterIconImage.setImageResource(R.drawable.impression_dark);
            } else if (item.getLabel().equals(activity.getResources().getString(R.string.res_video))) {
                filterIconImage.setImageResource(R.drawable.video_content);
            } else if (item.getLabel().equals(activity.getResources().getString(R.string.res_filterStringChannel))) {
                filterIconImage.setImageResource(R.drawable.video_channels_dark);
            } else if (item.getLabel().equals(activity.getResources().getString(R.string.res_tag))) {
                filterIconImage.setImageResource(R.drawable.tags);
            }
        } else {
            filterIconImage.setVisibility(View.GONE);
        }

        return rowView;
    }

}
