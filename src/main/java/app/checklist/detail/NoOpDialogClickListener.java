/*
 * Dialog click listener that ignores every click; its constructor accepts a
 * ChecklistDetailFragment but keeps nothing.
 */
package app.checklist.detail;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	
	NoOpDialogClickListener(ChecklistDetailFragment fragment) {
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// no op
	}

}
