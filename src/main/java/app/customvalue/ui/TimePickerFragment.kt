/*
 * Shows a 24-hour time picker that starts at 00:00 and passes the chosen hour and minute to a
 * listener supplied through the fragment arguments. newInstance stores the Serializable listener
 * under "LISTENER", and onCreateDialog reads it back and wraps it in TimeSetAdapter for the
 * platform TimePickerDialog.
 */
package app.customvalue.ui

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.io.Serializable

class TimePickerFragment : DialogFragment() {


    interface OnTimeSetListener : Serializable{
        fun onTimeSet(hourOfDay: Int, minute: Int)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        fun newInstance(clickListener: OnTimeSetListener): TimePickerFragment {
            val args = Bundle()
            args.putSerializable("LISTENER", clickListener)
            val fragment = TimePickerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The fragment must be created through newInstance, because the listener is read from the
        // arguments under the same "LISTENER" key.
        val listener = arguments?.getSerializable("LISTENER") as OnTimeSetListener

        val adapter = TimeSetAdapter(listener)


        // Create a new instance of TimePickerDialog and return it
        return TimePickerDialog(context!!, adapter, 0, 0, true)
    }
}
