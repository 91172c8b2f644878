/*
 * Shows a centered dialog that asks the user to confirm a picked learner, with picture and name,
 * and reports the answer through a callback. newInstance stores the learner as JSON and the
 * handler as a Serializable in the fragment arguments, and onCreate restores both into lateinit
 * fields, so instances must come from newInstance. onStart narrows the window to a share of the
 * screen width unless a configuration flag keeps the default size. onViewCreated binds the views
 * and wires two buttons that each call the handler and then dismiss.
 */
package app.learner.confirm

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.garrinix.spc.SPCActivity
import com.garrinix.spcvems.R
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.CircleImageView
import app.learner.model.LearnerListApiModel
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.squareup.picasso.Picasso
import java.io.Serializable

class ConfirmLearnerDialog : DialogFragment() {

    /**
     * Set only in onCreate; being lateinit, a read before then throws.
     */
    private lateinit var learner: LearnerListApiModel.LearnerModel
    private lateinit var clickHandler: ClickHandler

    /**
     * Serializable so it can be put in the arguments Bundle; the implementation and all it
     * captures must be serializable too.
     */
    interface ClickHandler : Serializable {
        fun onConfirm(learner: LearnerListApiModel.LearnerModel)
        fun onCancel()
    }

    companion object {
        fun newInstance(
            learner: LearnerListApiModel.LearnerModel,
            clickHandler: ClickHandler
        ): ConfirmLearnerDialog {
            val confirmLearnerDialog = ConfirmLearnerDialog()
            val bundle = Bundle()
            // Sent as JSON, so the dialog works on a rebuilt copy and not the caller's instance.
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
        // A missing handler makes this cast throw rather than leave the field unset.
        clickHandler = arguments?.getSerializable("CLICK_HANDLER") as ClickHandler
        setStyle(DialogFragment.STYLE_NORMAL, R.style.filter_generic_style)
    }

    override fun onStart() {
        super.onStart()
        // The LOLHUB app keeps the default dialog size
        if (!AppshellConfiguration.getInstance().isLOLHUBApp)
        {
            val metrics = DisplayMetrics()
            (activity as SPCActivity?)?.windowManager?.defaultDisplay?.getMetrics(metrics)
            val window = dialog?.window
            val params = window?.attributes
            params?.gravity = Gravity.CENTER
            // Width is 45 percent of the screen, truncated by toInt: 0.45 × 1920 = 864 px, and
            // 0.45 × 1366 = 614.7 becomes 614 px.
            params?.width = (0.45 * metrics.widthPixels).toInt()
            // The attributes are assigned back so the window applies the changed gravity and
            // width.
            window?.attributes = params
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.confirm_learner_dialog_fragment, container, false)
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
                // The handler runs before dismiss, while the dialog is still attached, and gets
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
