/*
 * Shows a list of strings as single choices and writes the tapped one into a text view. The dialog
 * closes first, then the view gets the chosen item.
 */
package app.attendance.sessionmark;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatTextView;

final class InstructionClickListener implements DialogInterface.OnClickListener {
   final AppCompatTextView targetView;
   final String[] items;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      // which is the index in items of the tapped row, so items must be the same array that was
      // given to the dialog.
      targetView.setText(items[which]);
   }

   InstructionClickListener(AppCompatTextView targetView, String[] items) {
      this.targetView = targetView;
      this.items = items;
   }
}
