/*
 * Formats a date picked in a DatePickerDialog with the localized pattern and writes it into one
 * text view.
 */
package app.brilalor;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.garrinix.spc.model.LocalizedDate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final TextView dateView;

    DateSetListener (BrilalorDetailFragment detailFragment, TextView dateTextView) {
        dateView = dateTextView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // This formats the same way as the filter fragment's picker. Calendar takes the zero-based
        // month as delivered, so the values pass straight through.
        String localizedPattern = LocalizedDate.getDatePattern();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        SimpleDateFormat formatter = new SimpleDateFormat(localizedPattern, Locale.getDefault());
        String strDate = formatter.format(calendar.getTime());
        dateView.setText(strDate);
    }
}
