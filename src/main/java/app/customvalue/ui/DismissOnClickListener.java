/*
 * Shared dialog button listener that dismisses its dialog whichever button was pressed.
 */
package app.customvalue.ui;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
  public static final DismissOnClickListener INSTANCE;

  @Override
  public final void onClick(DialogInterface dialog, int it) {
    dialog.dismiss();
  }

  static {
    // Created once when the class loads and reused through INSTANCE; it holds no state.
    DismissOnClickListener instance = new DismissOnClickListener();
    INSTANCE = instance;
  }
}
