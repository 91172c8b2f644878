/*
 * Bridges the platform DatePickerDialog callback to DatePickerFragment.OnDateSetListener, dropping
 * the DatePicker view and forwarding year, zero-based month and day unchanged.
 */
package app.customvalue.ui

import android.app.DatePickerDialog
import android.widget.DatePicker

class DateSetAdapter(private val listener: DatePickerFragment.OnDateSetListener):
    DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        listener.onDateSet(year, month, dayOfMonth)
    }
}
