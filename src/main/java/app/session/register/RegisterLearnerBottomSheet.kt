/*
 * Shows a bottom sheet that asks to confirm registering one walk-in learner. It displays the
 * learner's photo and name, plus a checkbox whose state is passed on as overrideCapacity.
 * newInstance packs the learner as a JSON string and the handler as a Serializable into the
 * fragment arguments. onCreate unpacks both before onViewCreated uses them, so the sheet has to be
 * built through newInstance. Confirm hands the learner and the checkbox state to the handler and
 * then closes the sheet, while cancel only closes it.
 */
package app.session.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.garrinix.spcvems.R
import com.garrinix.util.CircleImageView
import app.session.walkin.WalkinModel
import com.squareup.picasso.Picasso
import java.io.Serializable

class RegisterLearnerBottomSheet : BottomSheetDialogFragment() {
    private lateinit var learner: WalkinModel
    private lateinit var clickHandler: ClickHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gson = Gson()
        // Gson builds a new WalkinModel from the JSON string, so the sheet works on its own copy
        // and not on the caller's object.
        learner = gson.fromJson<WalkinModel>(arguments?.getString("LEARNER"), WalkinModel::class.java)
        // The handler travels in the arguments Bundle, which is why ClickHandler extends
        // Serializable.
        clickHandler = arguments?.getSerializable("CLICK_HANDLER") as ClickHandler
        setStyle(STYLE_NORMAL, R.style.filter_generic_style)
    }

    override fun onStart() {
        super.onStart()
        // The behaviour is attached to the sheet's parent container. Setting STATE_EXPANDED opens
        // the sheet fully instead of at its peek height.
        val bottomSheetBehavior = BottomSheetBehavior.from(this.view?.parent as View)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.register_learner_bottom_sheet_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null or empty url skips Picasso, so the image view keeps what the layout gives it.
        // Otherwise the profile icon shows while the image loads and again if loading fails.
        if (!learner.url.isNullOrEmpty()) {
            Picasso.get().load(learner.url)
                .placeholder(R.drawable.ic_learner_profile)
                .error(R.drawable.ic_learner_profile)
                .into(view.findViewById<CircleImageView>(R.id.imageViewProfile))
        }

        val name = view.findViewById<AppCompatTextView>(R.id.textViewName)
        name.text = learner.name

        // confirm button
        view.findViewById<AppCompatButton>(R.id.buttonConfirm).setOnClickListener {
            // The checkbox is read when confirm is pressed, so its state at that moment is what
            // reaches onConfirm.
            val checkBox = view.findViewById<AppCompatCheckBox>(R.id.checkBox)
            clickHandler.onConfirm(learner, checkBox.isChecked)
            dismiss()
        }
        // cancel button
        view.findViewById<AppCompatButton>(R.id.buttonCancel).setOnClickListener {
            dismiss()
        }
    }

    interface ClickHandler : Serializable {
        fun onConfirm(learner: WalkinModel, overrideCapacity: Boolean)
    }

    companion object {
        fun newInstance(
            learner: WalkinModel,
            clickHandler: ClickHandler
        ): RegisterLearnerBottomSheet {
            val fragment = RegisterLearnerBottomSheet()
            val args = Bundle()
            val gson = Gson()
            // These keys must match the ones read back in onCreate.
            args.putString("LEARNER", gson.toJson(learner))
            args.putSerializable("CLICK_HANDLER", clickHandler)
            fragment.arguments = args
            return fragment
        }
    }
}
