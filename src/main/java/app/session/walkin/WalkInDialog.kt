/*
 * Offers the same scan-or-search choice for a walk-in learner as a centred dialog. Its width is
 * set to a share of the screen width. newInstance puts the handler into the arguments under
 * "clickHandler", and onViewCreated reads it back. Each of the two buttons calls its own handler
 * method and then dismisses the dialog.
 */
package app.session.walkin

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.garrinix.spc.SPCActivity
import com.garrinix.spcvems.R
import java.io.Serializable

class WalkInDialog : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.walk_in_dialog_fragment, container, false)
    }

    /**
     * The width is applied in onResume, once the dialog window exists, and again on every resume.
     */
    override fun onResume() {
        super.onResume()

        //get the display metrics of the screen
        val metrics = DisplayMetrics()
        (this.activity as SPCActivity?)?.windowManager?.defaultDisplay?.getMetrics(metrics)

        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            val params = window?.attributes
            params?.gravity = Gravity.CENTER
            // The width is 35% of the screen width, truncated. For example, a 1920 px wide screen
            // gives (1920 * 0.35).toInt() = 672 px.
            params?.width = (metrics.widthPixels * 0.35).toInt()
            // The attributes are written back so the new gravity and width take effect.
            window?.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The key must match the one newInstance uses when storing the handler.
        val clickHandler = arguments?.getSerializable("clickHandler") as ClickHandler
        // scan learner button
        view.findViewById<AppCompatButton>(R.id.buttonScanLearner).setOnClickListener {
            // The handler runs first, then the dialog closes.
            clickHandler.onScanLearner()
            dismiss()
        }
        // search learner button
        view.findViewById<AppCompatButton>(R.id.buttonSearchLearner).setOnClickListener {
            clickHandler.onSearchLearner()
            dismiss()
        }
    }

    /**
     * Serializable is needed because the handler is passed through the fragment's arguments
     * Bundle.
     */
    interface ClickHandler : Serializable {
        fun onScanLearner()
        fun onSearchLearner()
    }

    companion object {
        fun newInstance(clickHandler: ClickHandler): WalkInDialog {
            val fragment = WalkInDialog()
            val args = Bundle()
            args.putSerializable("clickHandler", clickHandler)
            fragment.arguments = args
            return fragment
        }
    }
}
