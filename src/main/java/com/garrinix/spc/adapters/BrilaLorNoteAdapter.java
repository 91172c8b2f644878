/*
 * Backs a list of ContentRecord notes: getView fills a recycled brilalor_cell row for each record
 * with its due date, flags, counts and shared-with avatars, and gives each row's options button an
 * OptionsClickListener. The adapter also holds state that the listener classes in this package
 * read and write directly. That state is menuItems, which updateMenuItems rebuilds for each record
 * before the popup opens, plus popupWindow, pendingCheckinId and the silo and board ids that move
 * requests use. Deletion goes through the DeleteHandler. onDateChanged receives the picked date
 * for the note in pendingCheckinId, so that id must be set before the date picker opens.
 */
package com.garrinix.spc.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.ContentRecord;
import com.garrinix.spc.model.Link;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.Tag;
import com.garrinix.spc.request.ChangeTaskDueDateRequest;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.CircleImageView;
import com.garrinix.util.DatePickerFragment;
import com.garrinix.util.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Custom List adapter to display BrilaLor 'notes'.
 */
public class BrilaLorNoteAdapter extends ArrayAdapter implements DatePickerFragment.DateSelectionListener {
	/**
	 * The caller's list is kept by reference, not copied; DeleteConfirmListener and the archive
	 * action remove records from it directly and then refresh the adapter.
	 */
	ArrayList<ContentRecord> checkins;
	/**
	 * Move targets; the move and unarchive dialogs list the silo names and map a pick back to an
	 * id.
	 */
	ArrayList<Tag> silos;
	SPCActivity activity;
	/**
	 * Refers only to the row bound by the latest getView call, since it is reassigned on every
	 * bind.
	 */
	private ViewHolder holder;
	/**
	 * Created only when getView inflates a new cell, so it is null until at least one row has been
	 * inflated; OptionsClickListener clears and refills it before each popup, and the item
	 * listeners change it in place.
	 */
	ArrayList<String> menuItems;
	/**
	 * Replaced on every options tap; OptionsItemClickListener dismisses whichever popup is
	 * current.
	 */
	PopupWindow popupWindow;
	/**
	 * Target silo for the archive action in OptionsItemClickListener.
	 */
	String siloId;
	/**
	 * Board reloaded by the move and unarchive listeners after they build their request.
	 */
	String boardId;
	/**
	 * Set to the record's description just before the date picker is shown, and read in
	 * onDateChanged.
	 */
	String pendingCheckinId;
	/**
	 * Decides whether a delete succeeded; its result controls whether the row is removed.
	 */
	DeleteHandler deleteHandler;

	public BrilaLorNoteAdapter(SPCActivity activity, int resource, ArrayList<ContentRecord> checkins, ArrayList<Tag> silos, String siloId, String boardId, DeleteHandler deleteHandler) {
		// No list is passed to super, so the row count comes only from the overridden getCount
		// over checkins.
		super(activity, resource);
		this.activity = activity;
		this.checkins = checkins;
		this.silos = silos;
		this.siloId = siloId;
		this.boardId = boardId;
		this.deleteHandler = deleteHandler;
	}

	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return checkins != null ? checkins.size() : 0;
	}

	/**
	 * Binds one record to a row, reusing convertView and its tagged ViewHolder when one is given.
	 * Each visual element is set in both branches of its condition, so a recycled row never keeps
	 * state from the record it showed before.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ContentRecord checkin = checkins.get(position);
		LayoutInflater mInflater = activity.getLayoutInflater();

		// Only the inflation path resets menuItems to the options string array; recycled rows just
		// fetch the cached holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.brilalor_cell, null);
			holder = new ViewHolder();
			holder.dateView = (TextView) convertView.findViewById(R.id.checkInDate);
			holder.optionsButton = (ImageButton) convertView.findViewById(R.id.checkinOptions);
			holder.noteNameView = (TextView) convertView.findViewById(R.id.checkinNoteName);
			holder.descriptionIcon = (ImageView) convertView.findViewById(R.id.checkInDescription);
			holder.attachmentCountView = (TextView) convertView.findViewById(R.id.txtCheckInAttachmentCount);
			holder.commentCountView = (TextView) convertView.findViewById(R.id.txtCheckInCommentCount);
			holder.privateIcon = (ImageView) convertView.findViewById(R.id.imgCheckInPrivate);
			holder.watchIcon = (ImageView) convertView.findViewById(R.id.imgCheckInWatch);
			holder.sharedWithLayout = (LinearLayout) convertView.findViewById(R.id.lytShareWith);


			convertView.setTag(holder);
			String menuOptions[] = activity.getResources().getStringArray(R.array.res_checkInCellOption);
			menuItems = new ArrayList<String>();

			for (int i = 0; i < menuOptions.length; i++) {
				menuItems.add(menuOptions[i]);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null record returns the row unchanged, still showing whatever it last held.
		if (checkin != null) {
			holder.noteNameView.setText(checkin.getLabel());

			// The LocalizedDate from getOwner serves as the due date. Its timestamp is compared
			// with the current clock in milliseconds, so a timestamp even one millisecond before
			// now gets the passed background.
			if (checkin.getOwner() != null) {
				LocalizedDate dueDate = checkin.getOwner();

				if (dueDate.getTimestamp() < System.currentTimeMillis()) {
					holder.dateView.setBackgroundResource(R.drawable.date_passed_round_corner);
				} else {
					holder.dateView.setBackgroundResource(R.drawable.date_not_passed_round_corner);
				}

				String rawDate = dueDate.getDate();
				String date = rawDate;

				holder.dateView.setText(date);
				// The icon is set again on every bind because the no-date branch removes it and
				// the row may be recycled.
				holder.dateView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.checkin_date), null, null, null);
			} else {
				holder.dateView.setBackgroundResource(R.drawable.no_due_date_round_corners);
				holder.dateView.setText(activity.getString(R.string.res_noDueDate));
				holder.dateView.setCompoundDrawables(null, null, null, null);
			}

			// A note whose text is the literal string "null" counts as missing, the same as a null
			// note.
			if (checkin.getNote() != null && !checkin.getNote().equals("null")) {
				holder.descriptionIcon.setVisibility(View.VISIBLE);
			} else {
				holder.descriptionIcon.setVisibility(View.GONE);
			}

			// isEnabled drives the private icon.
			if (checkin.isEnabled()) {
				holder.privateIcon.setVisibility(View.VISIBLE);
			} else {
				holder.privateIcon.setVisibility(View.GONE);
			}

			// getIndex supplies the comment count; zero or a negative value hides the view.
			if (checkin.getIndex() > 0) {
				holder.commentCountView.setVisibility(View.VISIBLE);
				holder.commentCountView.setText("" + checkin.getIndex());
			} else {
				holder.commentCountView.setVisibility(View.GONE);
			}

			// getCount supplies the attachment count, hidden in the same way when it is not above
			// zero.
			if (checkin.getCount() > 0) {
				holder.attachmentCountView.setVisibility(View.VISIBLE);
				holder.attachmentCountView.setText("" + checkin.getCount());
			} else {
				holder.attachmentCountView.setVisibility(View.GONE);
			}

			// Pinned hides the watch icon and archived shows it. If both are set, archived wins
			// because it is applied second; with neither it shows, as in the layout.
			if (checkin.isPinned()) {
				holder.watchIcon.setVisibility(View.GONE);
			}

			if (checkin.isArchived() || !checkin.isPinned()) {
				holder.watchIcon.setVisibility(View.VISIBLE);
			}

			// A new listener on every bind ties the button to the record this recycled row now
			// shows.
			holder.optionsButton.setOnClickListener(new OptionsClickListener(this, checkin));

			// One circular avatar is added for each Link in getItems, loaded by the Link's key.
			// Old avatars are removed first, so a record with 3 items shows exactly 3 icons even
			// in a recycled row.
			if (checkin.getItems().size() > 0) {
				holder.sharedWithLayout.setVisibility(View.VISIBLE);
				holder.sharedWithLayout.removeAllViews();

				for (int l = 0; l < checkin.getItems().size(); l++) {
					ImageView sharedWith = new CircleImageView(activity);
					LinearLayout.LayoutParams sharedWithParams;
					// Dimension resources come back in pixels and the int cast drops the fraction,
					// e.g. 40.5 px becomes 40.
					int sharedWithIconWidth = (int) activity.getResources().getDimension(R.dimen.imgPersonCheckInWidth);
					int sharedWithIconHeight = (int) activity.getResources().getDimension(R.dimen.imgPersonCheckInHeight);
					sharedWithParams = new LinearLayout.LayoutParams(sharedWithIconWidth, sharedWithIconHeight);
					sharedWithParams.setMargins(3, 3, 10, 5);
					sharedWith.setLayoutParams(sharedWithParams);
					Link key = checkin.getItems().get(l);
					AppshellConfiguration.getInstance().loadProfileImage(sharedWith, key.getKey(), false);
					holder.sharedWithLayout.addView(sharedWith);
				}
			} else {
				// Views are removed here too, so avatars from an earlier record do not remain in a
				// hidden recycled row.
				holder.sharedWithLayout.setVisibility(View.GONE);
				holder.sharedWithLayout.removeAllViews();
			}
		}

		return convertView;
	}

	/**
	 * Adds or removes one menu entry per record flag, and each add is guarded by contains so no
	 * entry appears twice. Watch and unwatch are stored as written; the other entries are
	 * upper-cased, and OptionsItemClickListener compares ignoring case, so both forms match. Order
	 * matters: a record that is both pinned and archived ends with unwatch only, because the
	 * archived block runs second. Since OptionsClickListener clears the list before calling this,
	 * the popup holds only entries added here, in the order of these checks.
	 */
	void updateMenuItems(ContentRecord checkIn) {
		if (checkIn.isPinned()) {
			if (!(menuItems.contains(activity.getString(R.string.res_watch)))) {
				menuItems.add(activity.getString(R.string.res_watch));
			}

			if (menuItems.contains(activity.getString(R.string.res_unwatch))) {
				menuItems.remove(activity.getString(R.string.res_unwatch));
			}
		} else {
			if (menuItems.contains(activity.getString(R.string.res_watch))) {
				menuItems.remove(activity.getString(R.string.res_watch));
			}
		}

		if (checkIn.isArchived()) {
			if (!(menuItems.contains(activity.getString(R.string.res_unwatch)))) {
				menuItems.add(activity.getString(R.string.res_unwatch));
			}

			if (menuItems.contains(activity.getString(R.string.res_watch))) {
				menuItems.remove(activity.getString(R.string.res_watch));
			}
		} else {
			if (menuItems.contains(activity.getString(R.string.res_unwatch))) {
				menuItems.remove(activity.getString(R.string.res_unwatch));
			}
		}

		// isActive offers the due date change, isShared offers delete, isLocked offers move,
		// isHidden offers archive and isDeleted offers unarchive.
		if (checkIn.isActive()) {
			if (!(menuItems.contains(activity.getString(R.string.res_changeDueDate).toUpperCase()))) {
				menuItems.add(activity.getString(R.string.res_changeDueDate).toUpperCase());
			}
		} else {
			if (menuItems.contains(activity.getString(R.string.res_changeDueDate).toUpperCase())) {
				menuItems.remove(activity.getString(R.string.res_changeDueDate).toUpperCase());
			}
		}

		if (checkIn.isShared()) {
			if (!(menuItems.contains(activity.getString(R.string.res_delete).toUpperCase()))) {
				menuItems.add(activity.getString(R.string.res_delete).toUpperCase());
			}
		} else {
			if (menuItems.contains(activity.getString(R.string.res_delete).toUpperCase())) {
				menuItems.remove(activity.getString(R.string.res_delete).toUpperCase());
			}
		}

		if (checkIn.isLocked()) {
			if (!(menuItems.contains(activity.getString(R.string.res_checkinMove).toUpperCase()))) {
				menuItems.add(activity.getString(R.string.res_checkinMove).toUpperCase());
			}
		} else {
			if (menuItems.contains(activity.getString(R.string.res_checkinMove).toUpperCase())) {
				menuItems.remove(activity.getString(R.string.res_checkinMove).toUpperCase());
			}
		}

		if (checkIn.isHidden()) {
			if (!(menuItems.contains(activity.getString(R.string.res_archive).toUpperCase()))) {
				menuItems.add(activity.getString(R.string.res_archive).toUpperCase());
			}
		} else {
			if (menuItems.contains(activity.getString(R.string.res_archive).toUpperCase())) {
				menuItems.remove(activity.getString(R.string.res_archive).toUpperCase());
			}
		}

		if (checkIn.isDeleted()) {
			if (!(menuItems.contains(activity.getString(R.string.res_unarchive).toUpperCase()))) {
				menuItems.add(activity.getString(R.string.res_unarchive).toUpperCase());
			}
		} else {
			if (menuItems.contains(activity.getString(R.string.res_unarchive).toUpperCase())) {
				menuItems.remove(activity.getString(R.string.res_unarchive).toUpperCase());
			}
		}
	}

	@Override
	public void onDateChanged(LocalizedDate date) {
		DebugLog.logLong("BrilaLorNoteAdapter", date.getDate());
		// SimpleDateFormat uses the device's default time zone, so the day written follows local
		// time. The day is then wrapped in a JSON object typed java.util.Date and paired with
		// pendingCheckinId in a ChangeTaskDueDateRequest.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		DebugLog.logLong("BrilaLorNoteAdapter", format.format(date.getTimestamp()));
		String dateString = "{\"@type\":\"java.util.Date\",\"time\":\"" + format.format(date.getTimestamp()) + "\"}";
		ChangeTaskDueDateRequest request = new ChangeTaskDueDateRequest(pendingCheckinId, dateString);
	}

	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups.
	 */
	private static class ViewHolder {
		TextView dateView;
		TextView noteNameView;
		ImageView descriptionIcon;
		TextView commentCountView;
		TextView attachmentCountView;
		ImageView privateIcon;
		ImageView watchIcon;
		LinearLayout sharedWithLayout;
		ImageButton optionsButton;
	}

	/**
	 * Returns true when the note with the given id was deleted; only then is the row dropped.
	 */
	public interface DeleteHandler {
		boolean handleDelete(String checkinId);
	}
}
