/*
 * Renders each ConnectionItem as a row with a name and a round photo, reusing recycled row views
 * through a view holder kept in the view's tag. The item's getZip value picks a fallback drawable,
 * and getCity supplies an image URL that AppshellConfiguration loads with that fallback as
 * placeholder; otherwise the fallback is shown directly. The constructor casts its Context to
 * SPCActivity, so the adapter must be built from that activity.
 */
package com.garrinix.spc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.ConnectionItem;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.CircleImageView;

import java.util.List;

/**
 * A class for the list of connections
 */
public class ConnectionAdapter extends ArrayAdapter<ConnectionItem> {
    SPCActivity activity;
    List<ConnectionItem> connections;
    /**
     * Reassigned on every getView call to the holder of the row being bound, so it carries no
     * state from one row to the next.
     */
    private ConnectionViewHolder holder;

    public ConnectionAdapter(Context context, List<ConnectionItem> connections) {
        super(context, R.layout.myconnection_template, connections);
        // The cast throws ClassCastException for any other Context; getView relies on this
        // activity for its LayoutInflater.
        activity = (SPCActivity) context;
        this.connections = connections;
        activity.getResources();
    }

    private static class ConnectionViewHolder {
        CircleImageView photoView;
        TextView nameView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Only a freshly inflated row builds a holder and stores it in the tag; a recycled row
        // reads the holder back, which skips repeating the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.myconnection_template, null);
            holder = new ConnectionViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txtMyConnPersonName);
            holder.photoView = (CircleImageView) convertView.findViewById(R.id.imgMyConnPerson);
            convertView.setTag(holder);
        } else {
            holder = (ConnectionViewHolder) convertView.getTag();
        }
        ConnectionItem address2 = connections.get(position);
        holder.nameView.setText(address2.getLine2());
        final String imageUrl = address2.getCity();
        int defaultImage;
        // Matching is exact and case-sensitive, so "PERSON" and "People" give the profile
        // thumbnail, "CHANNEL" gives the channel thumbnail, and any other value, such as "person",
        // falls through to the group thumbnail. A null getZip throws here.
        if(address2.getZip().equals("PERSON") || address2.getZip().equals("People"))
            defaultImage = R.drawable.profile_thumbnail;
        else if(address2.getZip().equals("CHANNEL"))
            defaultImage = R.drawable.ic_video_channel_thumbnail_selected;
        else
            defaultImage = R.drawable.group_thumbnail;

        // A null or empty URL, or one containing "18Groups", skips loading and shows the fallback.
        // Both branches set an image, so a recycled row never keeps the previous row's photo.
        if (imageUrl != null && !imageUrl.equals("") && !imageUrl.contains("18Groups"))
            AppshellConfiguration.getInstance().loadImageWithPlaceholder(holder.photoView, imageUrl, defaultImage);
        else
            holder.photoView.setImageResource(defaultImage);
        return convertView;
    }
}
