/*
 * Shows Lesson entries as people rows. Each row uses the entry's code as the name, its name as a
 * job title and its slug as a photo URL. It also has an arrow area that is shown or hidden the
 * same way for every row, and a check area shown for locked entries. Rows are recycled through a
 * view holder, so every field is set in both branches to clear what an earlier entry left.
 */
package com.garrinix.spc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrinix.spc.model.Lesson;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.CircleImageView;

import java.util.List;

public class MyConnectionAdapter extends ArrayAdapter<Lesson> {

    private List<Lesson> connections;
    private MyConnectionViewHolder holder;
    /**
     * Set once from the constructor and the same for every row.
     */
    private boolean showArrow = false;

    public MyConnectionAdapter(Context context, int resourceId, List<Lesson> connections, boolean isArrow, boolean lockall) {
        super(context, resourceId, connections);
        this.connections = connections;
        showArrow = isArrow;

    }

    @Override
    public int getCount() {

        // A null list counts as zero rows.
        return connections == null ? 0 : connections.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View rowView = convertView;

        // Only a new row looks up its child views; a recycled row reuses them from its tag.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.myconnection_template, null);
            holder = new MyConnectionViewHolder();
            holder.photo = rowView.findViewById(R.id.imgMyConnPerson);
            holder.nameView = rowView.findViewById(R.id.txtMyConnPersonName);
            holder.jobTitleView = rowView.findViewById(R.id.txtMyConnJobTitle);
            holder.connectionsLayout = rowView.findViewById(R.id.arrConnection);
            holder.checkLayout = rowView.findViewById(R.id.chkPeople);
            rowView.setTag(holder);
        } else {
            holder = (MyConnectionViewHolder) rowView.getTag();
        }

        Lesson item = connections.get(position);

        holder.nameView.setText(item.getCode());
        if (item.getName() != null) {
            String name = item.getName();
            // A name that is the text null, in any case, is shown as empty, like a missing one.
            holder.jobTitleView.setText(name.equalsIgnoreCase("null") ? "" : name);
        } else {
            holder.jobTitleView.setText("");
        }

        // A null or empty slug shows the placeholder directly instead of loading an image.
        if (item.getSlug() != null && !item.getSlug().equals("")) {
            AppshellConfiguration.getInstance().loadImageWithPlaceholder(holder.photo, item.getSlug(), R.drawable.profile_thumbnail);
        } else {
            holder.photo.setImageResource(R.drawable.profile_thumbnail);
        }

        if (showArrow) {
            holder.connectionsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.connectionsLayout.setVisibility(View.GONE);
        }
        // Locked entries show the check area.
        if (item.isLocked()) {
            holder.checkLayout.setVisibility(View.VISIBLE);
        } else {
            holder.checkLayout.setVisibility(View.GONE);
        }

        return rowView;
    }

    private static class MyConnectionViewHolder {
        CircleImageView photo;
        TextView nameView;
        TextView jobTitleView;
        LinearLayout connectionsLayout;
        LinearLayout checkLayout;
    }
}
