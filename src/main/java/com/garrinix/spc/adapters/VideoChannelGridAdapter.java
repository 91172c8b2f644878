/*
 * Displays VideoChannel entries as grid cells. Each cell shows getCertificateId as the name,
 * getCourseTitle as the owner, getLearnerName as the description and getValidityDays as the
 * rating, and loads getAwardedBy as an icon URL. Cells are recycled through a view holder kept in
 * the view's tag. Whether the rating bar is shown is decided once from the settings when the
 * adapter is built.
 */
package com.garrinix.spc.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrinix.spc.model.VideoChannel;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import java.util.ArrayList;

/**
 * 
 *         A class for displays list for video Channel in Grid View
 * 
 */
public class VideoChannelGridAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<VideoChannel> channels;
	/**
	 * Reassigned on every getView call to the holder of the cell being bound, so it keeps no state
	 * between cells.
	 */
	private VideoChannelGridViewHolder holder;
	/**
	 * Read once in the constructor, so a later settings change does not affect an existing
	 * adapter.
	 */
	private boolean showRating;

	public VideoChannelGridAdapter(Activity activity, ArrayList<VideoChannel> channels) {
		this.showRating = AppshellConfiguration.getInstance().getSettings().isRatingEnabled();
		this.activity = activity;
		this.channels = channels;
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	/**
	 * getItem returns null and getItemId returns 0 for every position, so callers must look
	 * channels up in their own list.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		VideoChannel certificate = channels.get(position);
		LayoutInflater inflater = activity.getLayoutInflater();

		// Only a new cell builds a holder and stores it in the tag; a recycled cell reuses its
		// stored views.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.video_channel_grid_item, null);
			holder = new VideoChannelGridViewHolder();

			holder.nameView = (TextView) convertView.findViewById(R.id.video_channel_name);

			holder.descriptionView = (TextView) convertView.findViewById(R.id.video_channel_description);
			holder.ownerView = (TextView) convertView.findViewById(R.id.video_channel_owner);
			holder.createdView = (TextView) convertView.findViewById(R.id.createdOn);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.video_channel_rating);
			holder.iconView = (ImageView) convertView.findViewById(R.id.video_channel_icon);

			convertView.setTag(holder);
		} else {
			holder = (VideoChannelGridViewHolder) convertView.getTag();
		}
		holder.nameView.setText(certificate.getCertificateId());
		holder.ownerView.setText(certificate.getCourseTitle());
		// The created line is the res_created string, a space, then the issue date's getDateTime
		// text. With no issue date the line is hidden, and visibility is set in both branches
		// because a recycled cell may carry the other state.
		if (certificate.getIssuedOn() != null) {
			holder.createdView.setText(activity.getString(R.string.res_created) + " "
					+ certificate.getIssuedOn().getDateTime());
			holder.createdView.setVisibility(View.VISIBLE);
		} else {
			holder.createdView.setVisibility(View.GONE);
		}
		holder.descriptionView.setText(certificate.getLearnerName());
		holder.ratingBar.setRating(certificate.getValidityDays());
		holder.ratingBar.setVisibility(showRating ? View.VISIBLE : View.GONE);
		// A null or empty getAwardedBy shows the default channel thumbnail. Any other value is
		// loaded at size 25 with that thumbnail as placeholder.
		if (certificate.getAwardedBy() != null && !certificate.getAwardedBy().equals("")) {
			AppshellConfiguration.getInstance().loadImageSizedConditional(holder.iconView, certificate.getAwardedBy(),
					R.drawable.ic_video_channel_thumbnail_selected, 25, false);
		} else {
			holder.iconView.setImageResource(R.drawable.ic_video_channel_thumbnail_selected);
		}

		return convertView;
	}

	/**
	 * Caches a grid cell's child views so that rebinding a recycled cell needs no lookups.
	 */
	private static class VideoChannelGridViewHolder {
		TextView nameView;
		TextView descriptionView;
		TextView ownerView;
		TextView createdView;
		RatingBar ratingBar;
		ImageView iconView;
	}

}
