/*
 * Handles a pick in the move dialog. It maps the chosen silo name back to its id and builds a
 * MoveTaskRequest with the note and target silo as JSON, then shows a progress message. When the
 * activity's first fragment is a BrilaLorFragment, it is replaced, on the back stack, by a new one
 * for the adapter's board.
 */
package com.garrinix.spc.adapters;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.garrinix.spc.request.MoveTaskRequest;
import com.garrinix.spcvems.R;
import com.garrinix.util.FragmentUtilsKt;

import app.brilalor.BrilaLorFragment;

import java.util.ArrayList;
import java.util.List;

class MoveItemClickListener implements AdapterView.OnItemClickListener {
	final OptionsItemClickListener itemListener;
	final AlertDialog dialog;
	/**
	 * The same names shown in the dialog, so a position indexes the name the user saw.
	 */
	final ArrayList names;

	MoveItemClickListener(OptionsItemClickListener itemListener, AlertDialog dialog, ArrayList names) {
		this.itemListener = itemListener;
		this.dialog = dialog;
		this.names = names;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		String selectedSilo = "";

		// Silos are searched in order and the first name match wins, so if two silos share a name,
		// the earlier one's id is used; if none matches, the siloId sent is empty.
		for (int i = 0; i < itemListener.clickListener.adapter.silos.size(); i++) {
			if (((String) names.get(position)).equals(itemListener.clickListener.adapter.silos.get(i).getName())) {
				selectedSilo = itemListener.clickListener.adapter.silos.get(i).getId();
				break;
			}
		}

		// The JSON is built by concatenation, with the record's description as checkinIds, so the
		// values go in as they are, without escaping.
		final String jsonString = "{\"@type\":\"map\",\"checkinIds\":\"" + itemListener.clickListener.record.getDescription() + "\",\"siloId\":\"" + selectedSilo + "\"}";
		itemListener.clickListener.adapter.activity.showProgress(itemListener.clickListener.adapter.activity.getResources().getString(R.string.res_loading));
		MoveTaskRequest moveTask = new MoveTaskRequest(jsonString);
		List<Fragment> fragments = itemListener.clickListener.adapter.activity.getAppFragmentManager().getFragments();

		// The board is reloaded only when the first fragment is a BrilaLorFragment.
		if (fragments != null && fragments.size() > 0) {
			if (fragments.get(0) instanceof BrilaLorFragment) {
				FragmentUtilsKt.hasPendingTransactions(itemListener.clickListener.adapter.activity.getAppFragmentManager());
				BrilaLorFragment fragment = BrilaLorFragment.newInstance(itemListener.clickListener.adapter.boardId, true);
				FragmentUtilsKt.replaceInContainerWithBackStack(itemListener.clickListener.adapter.activity.getAppFragmentManager(), fragment);
			}
		}
	}
}
