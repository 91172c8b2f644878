/*
 * Shows a date picker dialog preset to today's date and passes the chosen year, month and day to a
 * listener supplied through the fragment arguments. newInstance stores the listener under
 * "LISTENER", and onCreateDialog reads it back, wraps it in DateSetAdapter and hands that to the
 * platform DatePickerDialog. The listener is Serializable so it can live in the arguments Bundle.
 */
package app.customvalue.ui

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.io.Serializable
import java.util.Calendar

class DatePickerFragment : DialogFragment() {

    interface OnDateSetListener : Serializable {
        fun onDateSet(year: Int, month: Int, dayOfMonth: Int)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val listener = arguments?.getSerializable("LISTENER") as OnDateSetListener
        // Use the current date as the default date in the picker
        val c = Calendar.getInstance()
        val adapter = DateSetAdapter(listener)
        val year = c.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based (January is 0), the same convention DatePickerDialog takes,
        // so the value is passed on unchanged.
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)


        // Create a new instance of DatePickerDialog and return it
        var datePickerDialog = DatePickerDialog(context!!,  adapter, year, month, day)

        return datePickerDialog
    }

    companion object Factory {

        fun newInstance(clickListener: OnDateSetListener): DatePickerFragment {
            val args = Bundle()
            args.putSerializable("LISTENER", clickListener)
            val fragment = DatePickerFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
