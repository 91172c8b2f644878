/*
 * Opens the popup menu for one note when its options button is tapped. It rebuilds the adapter's
 * shared menuItems for this record and shows them in a ListView inside a new PopupWindow under the
 * button. Taps on an entry go to an OptionsItemClickListener.
 */
package com.garrinix.spc.adapters;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garrinix.spc.model.ContentRecord;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.EnrollmentUtils;

class OptionsClickListener implements View.OnClickListener {
	final BrilaLorNoteAdapter adapter;
	final ContentRecord record;

	OptionsClickListener(BrilaLorNoteAdapter adapter, ContentRecord record) {
		this.adapter = adapter;
		this.record = record;
	}

	public void onClick(final View view) {
		// Stored on the adapter so OptionsItemClickListener can dismiss it when an entry is
		// chosen.
		adapter.popupWindow = new PopupWindow();

		final View layout = adapter.activity.getLayoutInflater().inflate(R.layout.popup_view,null);

		LinearLayout popUpLayout = (LinearLayout) layout
				.findViewById(R.id.popup_LL);

		// Clearing first drops the base options loaded in getView, so only entries that
		// updateMenuItems adds for this record appear; menuItems must already exist, which is the
		// case once getView has inflated a row.
		adapter.menuItems.clear();
		adapter.updateMenuItems(record);

		// When no flag adds an entry, no popup appears at all.
		if (adapter.menuItems.size() > 0) {
			ListView listView = new ListView(adapter.activity);
			final ArrayAdapter menuAdapter = new ArrayAdapter<String>(
					adapter.activity,
					android.R.layout.simple_list_item_activated_1,
					adapter.menuItems);
			listView.setAdapter(menuAdapter);
			FrameLayout.LayoutParams menuParams;

			// Both branches give a 150 dp width with wrapped height; only the tablet branch adds
			// margins and fill gravity.
			if (AppshellConfiguration.getInstance().isTablet()) {
				menuParams = new FrameLayout.LayoutParams(
						(int) EnrollmentUtils.dpToPx(150),
						FrameLayout.LayoutParams.WRAP_CONTENT);
				menuParams.setMargins(5, 5, 5, 0);
				menuParams.gravity = Gravity.FILL;
			} else {
				menuParams = new FrameLayout.LayoutParams(
						(int) EnrollmentUtils.dpToPx(150),
						FrameLayout.LayoutParams.WRAP_CONTENT);
			}

			listView.setLayoutParams(menuParams);
			listView.setPadding(0, 0, 0, 20);
			popUpLayout.addView(listView);

			adapter.popupWindow.setContentView(layout);
			// Setting a background drawable together with setOutsideTouchable lets a tap outside
			// the popup close it, and setFocusable lets the popup take touch and key input.
			adapter.popupWindow.setBackgroundDrawable(new BitmapDrawable());
			adapter.popupWindow
					.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT);
			adapter.popupWindow.setOutsideTouchable(true);
			adapter.popupWindow.setFocusable(true);
			// The y offset of -100 pixels lifts the popup so it overlaps the anchor button instead
			// of sitting below it.
			adapter.popupWindow.showAsDropDown(view, 0, -100, 0);
			// The menu adapter is passed on so watch toggles can refresh the list they changed.
			listView.setOnItemClickListener(new OptionsItemClickListener(this, view, menuAdapter));
		}
	}
}
