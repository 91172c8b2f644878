/*
 * Carries out the chosen popup entry for one note. The entry is compared, ignoring case, with each
 * action string. Delete asks for confirmation; change due date opens a DatePickerFragment that
 * reports back to the adapter; move and unarchive list the other silos in a dialog. Archive moves
 * the note to the adapter's silo and drops it from the list, and watch or unwatch flips the note's
 * pinned and archived flags. The adapter, the record and the shared menuItems are all reached
 * through the OptionsClickListener that created this listener.
 */
package com.garrinix.spc.adapters;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrinix.spc.model.Link;
import com.garrinix.spc.request.MoveTaskRequest;
import com.garrinix.spc.request.TaskWatchRequest;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.DatePickerFragment;
import com.garrinix.util.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;

class OptionsItemClickListener implements AdapterView.OnItemClickListener {
	final OptionsClickListener clickListener;
	final View anchorView;
	final ArrayAdapter menuAdapter;

	OptionsItemClickListener(OptionsClickListener clickListener, View anchorView, ArrayAdapter menuAdapter) {
		this.clickListener = clickListener;
		this.anchorView = anchorView;
		this.menuAdapter = menuAdapter;
	}

	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		AppPreferences preferences = AppPreferences.getInstance();
		// The position still indexes menuItems after the popup closes, because menuItems backs the
		// menu's adapter.
		clickListener.adapter.popupWindow.dismiss();

		// equalsIgnoreCase is required because updateMenuItems upper-cases this entry and the
		// resource string may differ in case.
		if (clickListener.adapter.menuItems.get(position).equalsIgnoreCase(clickListener.adapter.activity.getString(R.string.res_delete))) {
			final AlertDialog dialog = new AlertDialog.Builder(clickListener.adapter.activity).create();
			dialog.setTitle(clickListener.adapter.activity.getString(R.string.spcAppNameWithSaba));
			dialog.setMessage(clickListener.adapter.activity.getString(R.string.res_deleteNote));
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, clickListener.adapter.activity.getString(R.string.res_yes), new DeleteConfirmListener(this));
			// No is on the neutral button and only closes the dialog; Yes runs the delete.
			dialog.setButton(DialogInterface.BUTTON_NEUTRAL, clickListener.adapter.activity.getString(R.string.res_no), new DeleteCancelListener(this));
			dialog.show();
		} else if (clickListener.adapter.menuItems.get(position).equalsIgnoreCase(clickListener.adapter.activity.getString(R.string.res_changeDueDate))) {
			// The options button's parent is cast to RelativeLayout and must contain the
			// checkInDate view, so the picker can update that row's date text.
			RelativeLayout parentLayout = (RelativeLayout) anchorView.getParent();
			// Set before the picker opens so onDateChanged knows which note the picked date is
			// for.
			clickListener.adapter.pendingCheckinId = clickListener.record.getDescription();
			TextView dateTextView = (TextView) parentLayout.findViewById(R.id.checkInDate);
			DialogFragment newFragment = new DatePickerFragment(clickListener.adapter, dateTextView);
			Bundle args = new Bundle();
			// The picker starts on today's date; Calendar.MONTH is zero-based, so January is
			// passed as 0.
			Calendar c = Calendar.getInstance();
			args.putInt("day", c.get(Calendar.DAY_OF_MONTH));
			args.putInt("month", c.get(Calendar.MONTH));
			args.putInt("year", c.get(Calendar.YEAR));
			newFragment.setArguments(args);
			newFragment.show(clickListener.adapter.activity.getFragmentManager(), "datePicker");
		} else if (clickListener.adapter.menuItems.get(position).equalsIgnoreCase(clickListener.adapter.activity.getString(R.string.res_checkinMove))) {
			final AlertDialog siloNameDialog = new AlertDialog.Builder(clickListener.adapter.activity).create();
			ListView list = new ListView(clickListener.adapter.activity);
			final ArrayList<String> siloNameList = new ArrayList<String>();
			// getIndexKeyPlaceholder is compared with silo ids to leave out the note's current
			// silo. For example, with three silos and a note in the second one, the dialog lists
			// the first and third.
			String siloName = clickListener.record.getIndexKeyPlaceholder();

			for (int i = 0; i < clickListener.adapter.silos.size(); i++) {
				if (!clickListener.adapter.silos.get(i).getId().equals(siloName)) {
					siloNameList.add(clickListener.adapter.silos.get(i).getName());
				}
			}

			ArrayAdapter<String> siloAdapter = new ArrayAdapter<String>(clickListener.adapter.activity, android.R.layout.simple_list_item_1, android.R.id.text1, siloNameList);
			list.setAdapter(siloAdapter);
			siloNameDialog.setView(list);
			// The shown names are passed along so the pick can be matched back to a silo by name.
			list.setOnItemClickListener(new MoveItemClickListener(this, siloNameDialog, siloNameList));
			siloNameDialog.show();
		} else if (clickListener.adapter.menuItems.get(position).equalsIgnoreCase(clickListener.adapter.activity.getString(R.string.res_archive))) {
			// Archiving targets the adapter's siloId and removes the record from the list at once,
			// before any reply.
			final String jsonString = "{\"@type\":\"map\",\"checkinIds\":\"" + clickListener.record.getDescription() + "\",\"siloId\":\"" + clickListener.adapter.siloId + "\"}";
			clickListener.adapter.checkins.remove(clickListener.record);
			MoveTaskRequest moveTask = new MoveTaskRequest(jsonString);
			clickListener.adapter.notifyDataSetChanged();
		} else if (clickListener.adapter.menuItems.get(position).equalsIgnoreCase(clickListener.adapter.activity.getString(R.string.res_unarchive))) {
			final AlertDialog siloNameDialog = new AlertDialog.Builder(clickListener.adapter.activity).create();
			ListView list = new ListView(clickListener.adapter.activity);
			final ArrayList<String> siloNameList = new ArrayList<String>();
			String siloName = clickListener.record.getIndexKeyPlaceholder();

			for (int i = 0; i < clickListener.adapter.silos.size(); i++) {
				if (!clickListener.adapter.silos.get(i).getId().equals(siloName)) {
					siloNameList.add(clickListener.adapter.silos.get(i).getName());
				}
			}

			ArrayAdapter<String> siloAdapter = new ArrayAdapter<String>(clickListener.adapter.activity, android.R.layout.simple_list_item_1, android.R.id.text1, siloNameList);
			list.setAdapter(siloAdapter);
			siloNameDialog.setView(list);
			// Unlike move, the unarchive listener gets no name list and maps the pick by position
			// in silos.
			list.setOnItemClickListener(new UnarchiveItemClickListener(this, siloNameDialog));
			siloNameDialog.show();
		} else if (clickListener.adapter.menuItems.get(position).equalsIgnoreCase(clickListener.adapter.activity.getString(R.string.res_watch)) ||
				clickListener.adapter.menuItems.get(position).equalsIgnoreCase(clickListener.adapter.activity.getString(R.string.res_unwatch))) {
			String userId = preferences.getString("userId");
			int accessLevel;
			// Holds the pinned state from before the toggle below, and this earlier value is what
			// the request sends.
			boolean watch = clickListener.record.isPinned();
			String accessType = null;

			// The access type comes from the first item whose key (the user's id, as the list
			// parser fills it) equals the stored userId. If none matches, nothing below runs.
			for (int i = 0; i < clickListener.record.getItems().size(); i++) {
				Link item = clickListener.record.getItems().get(i);

				if (item.getKey().equals(userId)) {
					accessType = item.getUrl();
					break;
				}
			}

			if (accessType != null) {
				// CONTRIBUTOR maps to 300, CO_OWNER to 200 and OWNER to 100; any other access type
				// gives 0.
				if (accessType.equals("CONTRIBUTOR")) {
					accessLevel = 300;
				} else if (accessType.equals("CO_OWNER")) {
					accessLevel = 200;
				} else if (accessType.equals("OWNER")) {
					accessLevel = 100;
				} else {
					accessLevel = 0;
				}

				// The watch icon is found from the options button's grandparent, cast to
				// RelativeLayout, through its checkInCountActions layout.
				RelativeLayout parentLayout = (RelativeLayout) anchorView.getParent().getParent();
				LinearLayout countActionLayout = (LinearLayout) parentLayout.findViewById(R.id.checkInCountActions);
				ImageView watchIcon = (ImageView) countActionLayout.findViewById(R.id.imgCheckInWatch);

				DebugLog.logLong("CheckinNoteAdapter", clickListener.record.getLabel());

				// The choice turns the state over: a pinned note is marked archived and shows the
				// icon; otherwise it is pinned and the icon is hidden.
				if (!watch) {
					clickListener.record.setArchived(false);
					clickListener.record.setPinned(true);
					watchIcon.setVisibility(View.GONE);

					// menuItems is updated the same way updateMenuItems would update it for the
					// new flags, and the menu adapter is told about the change.
					if (!(clickListener.adapter.menuItems.contains(clickListener.adapter.activity.getString(R.string.res_watch)))) {
						clickListener.adapter.menuItems.add(clickListener.adapter.activity.getString(R.string.res_watch));
					}

					if (clickListener.adapter.menuItems.contains(clickListener.adapter.activity.getString(R.string.res_unwatch))) {
						clickListener.adapter.menuItems.remove(clickListener.adapter.activity.getString(R.string.res_unwatch));
					}

					menuAdapter.notifyDataSetChanged();
				} else {
					clickListener.record.setArchived(true);
					clickListener.record.setPinned(false);
					watchIcon.setVisibility(View.VISIBLE);

					if (!(clickListener.adapter.menuItems.contains(clickListener.adapter.activity.getString(R.string.res_unwatch)))) {
						clickListener.adapter.menuItems.add(clickListener.adapter.activity.getString(R.string.res_unwatch));
					}

					if (clickListener.adapter.menuItems.contains(clickListener.adapter.activity.getString(R.string.res_watch))) {
						clickListener.adapter.menuItems.remove(clickListener.adapter.activity.getString(R.string.res_watch));
					}

					menuAdapter.notifyDataSetChanged();
				}

				// watch is the state before the toggle, so a note that was not pinned sends false
				// although it is now pinned.
				TaskWatchRequest watchRequest = new TaskWatchRequest(clickListener.record.getDescription(), userId, watch, accessLevel);
			}
		}
	}
}
