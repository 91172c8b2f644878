/*
 * Lists Enrollment entries as video rows showing getCourseCode, getUserName and the start date's
 * getDateTime, with an icon loaded from getEndDate. Rows recycle through a view holder kept in the
 * tag. The base ArrayAdapter gets no items, so getCount and getView both work from the videos list
 * held here.
 */
package com.garrinix.spc.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.Enrollment;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import java.util.ArrayList;

/**
 * 
 *         A class for displays list for video.
 * 
 */
public class VideoListAdapter extends ArrayAdapter {

	private SPCActivity activity;
	private ArrayList<Enrollment> videos;
	/**
	 * Reassigned on every getView call to the holder of the row being bound.
	 */
	private VideoListViewHolder holder;

	public VideoListAdapter(SPCActivity activity, int resource, ArrayList<Enrollment> videos) {
		// Only the layout id reaches the superclass; base lookups such as getItem do not see the
		// videos.
		super(activity, resource);
		this.activity = activity;
		this.videos = videos;
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Enrollment video = videos.get(position);
		LayoutInflater inflater = activity.getLayoutInflater();

		// Only a new row builds a holder; a recycled row reuses the one stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.video_list_item, null);
			holder = new VideoListViewHolder();

			holder.nameView = (TextView) convertView.findViewById(R.id.video_name);
			holder.ownerView = (TextView) convertView.findViewById(R.id.video_owner_name);
			holder.dateTimeView = (TextView) convertView.findViewById(R.id.video_date_time);
			holder.iconView = (ImageView) convertView.findViewById(R.id.video_icon);
			convertView.setTag(holder);
		} else {
			holder = (VideoListViewHolder) convertView.getTag();
		}
		holder.nameView.setText(video.getCourseCode());
		holder.ownerView.setText(video.getUserName());
		// getStartDate is not checked, so every entry must have one or this line throws.
		holder.dateTimeView.setText(video.getStartDate().getDateTime());

		// A null end date, an empty one, or the literal text "null" shows the default video
		// thumbnail. Any other string is loaded as an image with that thumbnail as placeholder.
		// Both branches set an image, so a recycled row loses its old icon.
		if (video.getEndDate() != null && !video.getEndDate().equals("") && !video.getEndDate().equals("null")) {

			AppshellConfiguration.getInstance().loadImageWithPlaceholder(holder.iconView, video.getEndDate(),
					R.drawable.ic_video_list_thumbnail_selected);
		} else {
			holder.iconView.setImageResource(R.drawable.ic_video_list_thumbnail_selected);
		}

		return convertView;
	}

	/**
	 * Caches a video row's child views so that rebinding needs no lookups.
	 */
	private static class VideoListViewHolder {
		TextView nameView;
		TextView ownerView;
		TextView dateTimeView;
		ImageView iconView;
	}

}
