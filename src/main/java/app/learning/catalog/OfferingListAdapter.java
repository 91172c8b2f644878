/*
 * Binds LearningEventDetail entries to rows of learning_catalog_list_item for both list and grid
 * views. It reads the caller's LinkedList directly, so changes to that list show after
 * notifyDataSetChanged. The constructor's mode picks the binding: 4444 shows only an image and the
 * display name, while 6666, 1111 and 2222 fill a full row and differ only in when a rating
 * appears. Rows are recycled, with their child views cached in a ViewHolder stored as the row's
 * tag.
 */
package app.learning.catalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrinix.spc.model.LearningEventDetail;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppContext;
import com.garrinix.util.AppResources;
import com.garrinix.util.EnrollmentUtils;

import java.util.LinkedList;

public class OfferingListAdapter extends BaseAdapter {

	/**
	 * The caller's list itself, not a copy, so getCount and getView always see its current
	 * contents.
	 */
	private LinkedList<LearningEventDetail> items;
	private int mode;

    class ViewHolder {

		ImageView typeImage;
		TextView typeLabel;
		TextView nameLabel;
		TextView descriptionLabel;
		RatingBar ratingBar;
		TextView amountLabel;
		TextView statusLabel;
		TextView classCountLabel;

	}

	OfferingListAdapter(LinkedList<LearningEventDetail> learningEvents, int mode) {
		this.items = learningEvents;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return items.size();

	}

	@Override
	public Object getItem(int position) {
		// LinkedList.get walks the list from the nearer end, so each lookup costs time in
		// proportion to the position.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any binding exception is printed and the row, as far as it was bound, is returned.
		View rowView = convertView;
		try {
			LearningEventDetail item = items.get(position);
			// Views are looked up once per inflated row; recycled rows reuse the holder from their
			// tag. Mode 4444 hides fields only here, which holds because a recycled row comes from
			// the same adapter and so the same mode.
			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflated without a parent, so the item layout's root layout parameters are not
				// applied; the list or grid gives the row its defaults.
				rowView = inflater.inflate(R.layout.learning_catalog_list_item, null);
				ViewHolder holder = new ViewHolder();
				holder.typeImage = (ImageView) rowView.findViewById(R.id.learningCatalogListItemOfferingTypeImage);
				holder.typeLabel = (TextView) rowView.findViewById(R.id.learningCatalogListItemOfferingType);
				holder.nameLabel = (TextView) rowView.findViewById(R.id.learningCatalogListItemOfferingName);
				holder.descriptionLabel = (TextView) rowView.findViewById(R.id.learningCatalogListItemOfferingDescription);
				holder.ratingBar = (RatingBar) rowView.findViewById(R.id.learningCatalogListItemOfferingRating);
				holder.amountLabel = (TextView) rowView.findViewById(R.id.learningCatalogListItemOfferingAmount);
				holder.statusLabel = (TextView) rowView.findViewById(R.id.learningCatalogListItemOfferingStatus);
				holder.classCountLabel = (TextView) rowView.findViewById(R.id.noOfClasses);

				if (mode == 4444) { // Only the icon and offering type are shown
					holder.nameLabel.setVisibility(View.GONE);
					holder.descriptionLabel.setVisibility(View.GONE);
					holder.ratingBar.setVisibility(View.GONE);
					holder.amountLabel.setVisibility(View.GONE);
					holder.statusLabel.setVisibility(View.GONE);
				}
				rowView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) rowView.getTag();
			int imageRes;
			if (mode == 6666 || mode == 1111 || mode == 2222) {
				// The first five characters of the id identify the offering type
				imageRes = EnrollmentUtils.getIconRes(EnrollmentUtils.getTypeLabel((item.getLearningEventId().substring(0, 5))));

                // The type icon serves as the placeholder while the course image loads, and as the
                // image itself when there is no URL.
                if (item.getCourseImageUrl() != null && !item.getCourseImageUrl().equals("")) {
					AppContext.getInstance().loadImageWithPlaceholder(holder.typeImage, item.getCourseImageUrl(), imageRes, 200);

				} else {
					holder.typeImage.setImageResource(imageRes);
				}

				// A null or unrecognised event type keeps the course label.
				String typeLabel = AppResources.getResources().getString(R.string.res_course);
				if (item.getLearningEventType() != null) {

					if (item.getLearningEventType().equalsIgnoreCase("CERTIFICATION")) {
						typeLabel = AppResources.getResources().getString(R.string.res_certification);

					} else if (item.getLearningEventType().equalsIgnoreCase("CURRICULUM")) {
						typeLabel = AppResources.getResources().getString(R.string.res_curriculum);

					} else if (item.getLearningEventType().equalsIgnoreCase("COURSE")) {
						typeLabel = AppResources.getResources().getString(R.string.res_course);

					} else if (item.getLearningEventType().equalsIgnoreCase("SUBSCRIPTION")) {
						typeLabel = AppResources.getResources().getString(R.string.res_subscription);
					}
				}
				holder.typeLabel.setText(typeLabel);
				holder.nameLabel.setText(item.getLearningEventDisplayName());

				// With no description the field is removed on phones but keeps its space on other
				// devices.
				if (item.getDescription() != null) {
					holder.descriptionLabel.setVisibility(View.VISIBLE);
					holder.descriptionLabel.setText(AppContext.getInstance().stripHtmlKeepText(item.getDescription()));

				} else {
					if (AppContext.getInstance().isPhone()) {
						holder.descriptionLabel.setVisibility(View.GONE);

					} else {
						holder.descriptionLabel.setVisibility(View.INVISIBLE);
					}
				}

				// Mode 6666 shows any rating when ratings are enabled; the other full modes also
				// need isShowWeb2_0Actions. Enabled but unshown ratings keep their space; disabled
				// ones collapse. A rating that isn't a number makes parseFloat throw, and the
				// catch returns the row partly bound.
				if (mode == 6666) {
					if (item.getAverageRating() != null && AppContext.getInstance().getFuncBean().isRatingEnabled()) {
						holder.ratingBar.setVisibility(View.VISIBLE);
						holder.ratingBar.setRating(Float.parseFloat(item.getAverageRating()));

					} else {
						holder.ratingBar.setVisibility(AppContext.getInstance().getFuncBean().isRatingEnabled() ? View.INVISIBLE : View.GONE);
					}

				} else if (item.getAverageRating() != null && item.isShowWeb2_0Actions() && AppContext.getInstance().getFuncBean().isRatingEnabled()) {
					holder.ratingBar.setVisibility(View.VISIBLE);
					holder.ratingBar.setRating(Float.parseFloat(item.getAverageRating()));

				} else {
					holder.ratingBar.setVisibility(AppContext.getInstance().getFuncBean().isRatingEnabled() ? View.INVISIBLE : View.GONE);
				}

				if (item.getLearningEventType() != null && item.getLearningEventType().equalsIgnoreCase("COURSE")) {
					// getRatingCount() serves as both the plural quantity and the shown number, so
					// a count of 1 picks the singular form.
					holder.classCountLabel.setText(AppResources.getResources().getQuantityString(R.plurals.numberOfClasses, item.getRatingCount(), item.getRatingCount()));
					holder.classCountLabel.setVisibility(View.VISIBLE);

				} else
					holder.classCountLabel.setVisibility(AppContext.getInstance().isPhone() ? View.GONE : View.INVISIBLE);

				holder.amountLabel.setText(item.getAmount());

				// Status is always hidden in the full-row modes.
				holder.statusLabel.setVisibility(View.GONE);
				
			} else if (mode == 4444){
				if (item.getCourseImageUrl() != null && !item.getCourseImageUrl().equals("")) {
					AppContext.getInstance().loadImageWithPlaceholder(holder.typeImage, item.getCourseImageUrl(), R.drawable.ic_default_category, 200);

				} else {
					holder.typeImage.setImageResource(R.drawable.ic_default_category);
				}
				holder.typeLabel.setText(item.getLearningEventDisplayName());
			}
			return rowView;
		} catch (Exception e) {
			e.printStackTrace();
			return rowView;
		}

	}
}
