/*
 * Closes the delete confirmation dialog when No is pressed and does nothing else.
 */
package com.garrinix.spc.adapters;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	DeleteCancelListener(OptionsItemClickListener itemListener) {

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
