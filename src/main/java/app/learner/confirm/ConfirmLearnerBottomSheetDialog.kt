/*
 * Shows a bottom sheet that asks the user to confirm a picked learner, with the learner's picture
 * and name, and reports the answer through a callback. newInstance packs the learner as a JSON
 * string and the handler as a Serializable into the fragment arguments. onCreate unpacks both into
 * lateinit fields, so instances must come from newInstance rather than the bare constructor.
 * onStart opens the sheet fully, and onViewCreated binds the views and wires two buttons that each
 * call the handler and then dismiss.
 */
package app.learner.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.garrinix.spcvems.R
import com.garrinix.util.CircleImageView
import app.learner.model.LearnerListApiModel
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.picasso.Picasso
import java.io.Serializable

class ConfirmLearnerBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreate from the arguments; being lateinit, any read before then throws.
     */
    private lateinit var learner: LearnerListApiModel.LearnerModel
    private lateinit var clickHandler: ClickHandler

    /**
     * Extends Serializable so an implementation can travel in the argument Bundle, which means the
     * implementing object and everything it captures must be serializable as well.
     */
    interface ClickHandler : Serializable {
        fun onConfirm(learner: LearnerListApiModel.LearnerModel)
        fun onCancel()
    }

    companion object {
        fun newInstance(
            learner: LearnerListApiModel.LearnerModel,
            clickHandler: ClickHandler
        ): ConfirmLearnerBottomSheetDialog {
            val confirmLearnerDialog = ConfirmLearnerBottomSheetDialog()
            val bundle = Bundle()
            // The learner is stored as JSON, so onCreate builds a fresh copy and edits to that
            // copy never reach the caller's object.
            bundle.putString("LEARNER", Gson().toJson(learner))
            bundle.putSerializable("CLICK_HANDLER", clickHandler)
            confirmLearnerDialog.arguments = bundle
            return confirmLearnerDialog
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        learner = Gson().fromJson(
            arguments?.getString("LEARNER"),
            LearnerListApiModel.LearnerModel::class.java
        )
        // Casting null to the non-null type throws, so missing arguments fail here instead of
        // leaving the field unset.
        clickHandler = arguments?.getSerializable("CLICK_HANDLER") as ClickHandler
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.filter_generic_style)
    }

    override fun onStart() {
        super.onStart()
        // The inflated layout sits inside the container that carries the BottomSheetBehavior,
        // hence the lookup on its parent; onStart runs after onCreateView, so view is already set.
        val behavior = BottomSheetBehavior.from(view?.parent as View)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.confirm_learner_bottom_sheet_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val picasso = Picasso.get()
        // The same drawable fills the image while loading and replaces it when the load fails.
        picasso
            .load(learner.learnerPictureUrl)
            .placeholder(R.drawable.ic_learner_profile)
            .error(R.drawable.ic_learner_profile)
            .into(view.findViewById<CircleImageView>(R.id.imageViewProfile))

        val textViewName = view.findViewById<AppCompatTextView>(R.id.textViewName)
        textViewName.text = learner.fullName

        val buttonConfirm = view.findViewById<AppCompatButton>(R.id.buttonConfirm)
        buttonConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The handler runs before dismiss, while the sheet is still attached, and receives
                // the restored copy of the learner.
                clickHandler.onConfirm(learner)
                dismiss()
            }
        })

        val buttonCancel = view.findViewById<AppCompatButton>(R.id.buttonCancel)
        buttonCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickHandler.onCancel()
                dismiss()
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
