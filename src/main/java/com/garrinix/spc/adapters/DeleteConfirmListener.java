/*
 * Handles Yes in the delete confirmation: it dismisses the dialog and asks the adapter's
 * DeleteHandler to delete the note, using the record's description as its id.
 */
package com.garrinix.spc.adapters;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final OptionsItemClickListener itemListener;

	DeleteConfirmListener(OptionsItemClickListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// The record is removed from the shared list and the view refreshed only when the handler
		// returns true, so a failed delete leaves the row in place.
		if (itemListener.clickListener.adapter.deleteHandler.handleDelete(itemListener.clickListener.record.getDescription())) {
			itemListener.clickListener.adapter.checkins.remove(itemListener.clickListener.record);
			itemListener.clickListener.adapter.notifyDataSetChanged();
		}
	}
}
