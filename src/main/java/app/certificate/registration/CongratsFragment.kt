/*
 * Shows a dialog that cannot be cancelled. Its message depends on the curriculum flag, and its
 * order line lists the order number and any amounts that are not empty. A companion factory packs
 * six strings and the flag into the arguments and attaches either a Callback or a Listener;
 * onCreateView reads them back to build the view. The Continue button is the only way out: it
 * dismisses first, then tells whichever receiver is set.
 */
package app.certificate.registration

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.garrinix.spcvems.R

/**
 * Registration completed: tells the learner that the certification or curriculum registration
 * went through, with the order's number and amounts when the registration was ordered. Continue
 * closes the dialog and tells the opener, through a Callback (onContinue) or a Listener
 * (onComplete).
 */
class CongratsFragment : DialogFragment() {

    /**
     * Held only in fields, not in the arguments. A dialog the system recreates from its arguments
     * has no receiver, and Continue then only closes it.
     */
    private var callback: Callback? = null
    private var listener: Listener? = null

    companion object {
        private const val REGISTRATION_ID = "REGISTRATION_ID"
        private const val IS_CURRICULUM = "IS_CURRICULUM"
        private const val ORDER_NUMBER = "ORDER_NUMBER"
        private const val FIRST_AMOUNT = "FIRST_AMOUNT"
        private const val SECOND_AMOUNT = "SECOND_AMOUNT"
        private const val TOTAL = "TOTAL"

        interface Callback {
            fun onContinue()
        }

        interface Listener {
            fun onComplete()
        }

        /**
         * Shared by both newInstance overloads, which differ only in which receiver they set
         * afterwards.
         */
        private fun create(regId: String, isCurriculum: Boolean, orderNumber: String, first: String, second: String, total: String) =
            CongratsFragment().apply {
                arguments = Bundle().apply {
                    putString(REGISTRATION_ID, regId)
                    putBoolean(IS_CURRICULUM, isCurriculum)
                    putString(ORDER_NUMBER, orderNumber)
                    putString(FIRST_AMOUNT, first)
                    putString(SECOND_AMOUNT, second)
                    putString(TOTAL, total)
                }
            }

        fun newInstance(regId: String, isCurriculum: Boolean, orderNumber: String, first: String, second: String, total: String,
                        callback: Callback): CongratsFragment =
            create(regId, isCurriculum, orderNumber, first, second, total).also { it.callback = callback }

        fun newInstance(regId: String, isCurriculum: Boolean, orderNumber: String, first: String, second: String, total: String,
                        listener: Listener): CongratsFragment =
            create(regId, isCurriculum, orderNumber, first, second, total).also { it.listener = listener }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.congrats_dialog, container, false)
        // Without arguments the defaults apply: the certification message, and no order line,
        // since the order number reads as empty.
        val args = arguments ?: Bundle()
        view.findViewById<TextView>(R.id.txtCongratsMessage)!!.text = getString(
            if (args.getBoolean(IS_CURRICULUM)) R.string.res_registeredCurriculum else R.string.res_registeredCertification)
        val orderNumber = args.getString(ORDER_NUMBER) ?: ""
        val orderView = view.findViewById<TextView>(R.id.txtCongratsOrder)!!
        // No order number means no order line at all, even if amounts were given.
        if (orderNumber.isEmpty()) {
            orderView.visibility = View.GONE
        } else {
            // Null and empty amounts are dropped. For example, order "7" with amounts "10", "" and
            // "10" gives three lines: the formatted order number, "10" and "10".
            val amounts = listOf(args.getString(FIRST_AMOUNT), args.getString(SECOND_AMOUNT), args.getString(TOTAL))
                .filter { !it.isNullOrEmpty() }
            orderView.text = (listOf(getString(R.string.res_orderNumber, orderNumber)) + amounts).joinToString("\n")
        }
        view.findViewById<Button>(R.id.btnCongratsContinue)!!.setOnClickListener {
            dismiss()
            callback?.onContinue()
            listener?.onComplete()
        }
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setTitle(R.string.res_congratulations)
        // Back presses and outside touches cannot close the dialog, so only Continue closes it and
        // reaches the receiver.
        isCancelable = false
        return dialog
    }
}
