/*
 * Handles a pick in the unarchive dialog: it builds a MoveTaskRequest that moves the note to the
 * chosen silo and shows a progress message, then reloads the board the same way the move listener
 * does.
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

import java.util.List;

class UnarchiveItemClickListener implements AdapterView.OnItemClickListener {
	final OptionsItemClickListener itemListener;
	final AlertDialog dialog;

	UnarchiveItemClickListener(OptionsItemClickListener itemListener, AlertDialog dialog) {
		this.itemListener = itemListener;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		// The silo is taken from silos at position+1, not by name, so this matches the dialog only
		// when the excluded current silo is the first entry in silos. For example, a pick at
		// position 0 maps to silos index 1.
		final String jsonString = "{\"@type\":\"map\",\"checkinIds\":\"" + itemListener.clickListener.record.getDescription() + "\",\"siloId\":\"" + itemListener.clickListener.adapter.silos.get(position+1).getId() + "\"}";
		itemListener.clickListener.adapter.activity.showProgress(itemListener.clickListener.adapter.activity.getResources().getString(R.string.res_loading));
		MoveTaskRequest moveTask = new MoveTaskRequest(jsonString);
		List<Fragment> fragments = itemListener.clickListener.adapter.activity.getAppFragmentManager().getFragments();

		// As with move, the board is reloaded only when the first fragment is a BrilaLorFragment.
		if (fragments != null && fragments.size() > 0) {
			if (fragments.get(0) instanceof BrilaLorFragment) {
				FragmentUtilsKt.hasPendingTransactions(itemListener.clickListener.adapter.activity.getAppFragmentManager());
				BrilaLorFragment fragment = BrilaLorFragment.newInstance(itemListener.clickListener.adapter.boardId, true);
				FragmentUtilsKt.replaceInContainerWithBackStack(itemListener.clickListener.adapter.activity.getAppFragmentManager(), fragment);
			}
		}
	}
}
