/*
 * Dialog button listener that dismisses the dialog first, then calls logout(false) on the activity
 * passed to the constructor.
 */
package com.garrinix.common.service;

import android.content.DialogInterface;

class ActivityDismissListener implements DialogInterface.OnClickListener {
  final BaseActivity activity;

  ActivityDismissListener(BaseActivity aActivity) {
    activity = aActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.logout(false);
  }
}
