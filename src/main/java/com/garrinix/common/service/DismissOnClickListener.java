/*
 * Dialog button listener that only dismisses the dialog; the constructor's activity argument is
 * not stored.
 */
package com.garrinix.common.service;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
  DismissOnClickListener(BaseActivity aActivity) {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
