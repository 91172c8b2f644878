/*
 * Forwards the platform TimePickerDialog callback to TimePickerFragment.OnTimeSetListener, passing
 * hour of day (0–23) and minute and dropping the TimePicker view.
 */
package app.customvalue.ui

import android.app.TimePickerDialog
import android.widget.TimePicker

class TimeSetAdapter(private val listener: TimePickerFragment.OnTimeSetListener): TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
        listener.onTimeSet(hour, minute)
    }

}
