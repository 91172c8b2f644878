/*
 * Displays VideoChannel entries as list or card rows, binding the same fields as the grid adapter:
 * getCertificateId, getCourseTitle, getLearnerName, getValidityDays as the rating, and
 * getAwardedBy as the icon URL. Rows recycle through a view holder kept in the tag. The base
 * ArrayAdapter gets no items, so row count and binding both come from the channels list held here.
 */
package com.garrinix.spc.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrinix.spc.model.VideoChannel;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;

import java.util.ArrayList;

/**
 * 
 *         A class for displays list for video Channel in List View / Card View
 * 
 */
public class VideoChannelListAdapter extends ArrayAdapter {

	private Activity activity;
	private ArrayList<VideoChannel> channels;
	/**
	 * Reassigned on each getView call to the holder of the row being bound.
	 */
	private VideoChannelListViewHolder holder;
	private boolean showRating;

	public VideoChannelListAdapter(Activity activity, int resource, ArrayList<VideoChannel> channels) {
		// Only the layout id reaches the superclass, so base lookups such as getItem do not see
		// these channels; getCount below is overridden for that reason.
		super(activity, resource);
		// Read once here, so a later settings change does not reach an adapter that already
		// exists.
		this.showRating = AppshellConfiguration.getInstance().getSettings().isRatingEnabled();
		this.activity = activity;
		this.channels = channels;
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		VideoChannel certificate = channels.get(position);
		LayoutInflater inflater = activity.getLayoutInflater();

		// Only a new row builds a holder; a recycled row takes it back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.video_channel_list_item, null);
			holder = new VideoChannelListViewHolder();

			holder.nameView = (TextView) convertView.findViewById(R.id.video_channel_name);

			holder.descriptionView = (TextView) convertView.findViewById(R.id.video_channel_description);
			holder.ownerView = (TextView) convertView.findViewById(R.id.video_channel_owner);
			holder.createdView = (TextView) convertView.findViewById(R.id.createdOn);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.video_channel_rating);
			holder.iconView = (ImageView) convertView.findViewById(R.id.video_channel_icon);

			convertView.setTag(holder);
		} else {
			holder = (VideoChannelListViewHolder) convertView.getTag();
		}
		holder.nameView.setText(certificate.getCertificateId());
		holder.ownerView.setText(certificate.getCourseTitle());
		// With no issue date the created line is hidden. Visibility is set in both branches
		// because a recycled row may have shown it. The label comes from AppResources rather than
		// from the activity.
		if (certificate.getIssuedOn() != null) {
			holder.createdView.setText(AppResources.getResources().getString(R.string.res_created) + " "
					+ certificate.getIssuedOn().getDateTime());
			holder.createdView.setVisibility(View.VISIBLE);
		} else {
			holder.createdView.setVisibility(View.GONE);
		}
		holder.descriptionView.setText(certificate.getLearnerName());
		holder.ratingBar.setRating(certificate.getValidityDays());
		// The rating value is always set, but the bar is shown only when ratings were enabled when
		// the adapter was built.
		holder.ratingBar.setVisibility(showRating ? View.VISIBLE : View.GONE);
		// A null or empty getAwardedBy shows the default thumbnail. Any other value is loaded at
		// size 25 with that thumbnail as placeholder.
		if (certificate.getAwardedBy() != null && !certificate.getAwardedBy().equals("")) {
			AppshellConfiguration.getInstance().loadImageSizedConditional(holder.iconView, certificate.getAwardedBy(),
					R.drawable.ic_video_channel_thumbnail_selected, 25, false);
		} else {
			holder.iconView.setImageResource(R.drawable.ic_video_channel_thumbnail_selected);
		}

		return convertView;
	}

	/**
	 * Caches a row's child views so that rebinding a recycled row needs no findViewById calls.
	 */
	private static class VideoChannelListViewHolder {
		TextView nameView;
		TextView descriptionView;
		TextView ownerView;
		TextView createdView;
		RatingBar ratingBar;
		ImageView iconView;
	}

}
