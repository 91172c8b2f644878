/*
 * Offers two ways to add a walk-in learner, scanning or searching, in a bottom sheet. newInstance
 * stores the handler under the "clickHandler" key. onViewCreated reads it back and wires each
 * button to one handler method. After calling its method, each button closes the sheet.
 */
package app.session.walkin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garrinix.spcvems.R
import java.io.Serializable

class WalkInBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.walk_in_bottom_sheet_dialog_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The sheet's parent view carries the bottom sheet behaviour. Forcing STATE_EXPANDED shows
        // the whole sheet at once.
        val bottomSheetBehavior = BottomSheetBehavior.from(this.view?.parent as View)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The key must match the one used in newInstance.
        val clickHandler = arguments?.getSerializable("clickHandler") as ClickHandler
        // scan learner button
        view.findViewById<AppCompatButton>(R.id.buttonScanLearner).setOnClickListener {
            // The handler is called before dismiss, so the choice is passed on while the sheet is
            // still showing.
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
     * The handler extends Serializable so it can be put in the arguments Bundle.
     */
    interface ClickHandler : Serializable {
        fun onScanLearner()
        fun onSearchLearner()
    }

    companion object {
        fun newInstance(clickHandler: ClickHandler): WalkInBottomSheet {
            val fragment = WalkInBottomSheet()
            val args = Bundle()
            args.putSerializable("clickHandler", clickHandler)
            fragment.arguments = args
            return fragment
        }
    }
}
