/*
 * Does the same job as the bottom-sheet registration prompt, but as a centred dialog. The dialog's
 * width is a fixed share of the screen width. newInstance stores the learner as JSON and the
 * handler as a Serializable in the arguments, and onCreate restores both before the view is built.
 * Confirm passes the learner and the checkbox state, as overrideCapacity, to the handler and then
 * dismisses. Cancel only dismisses.
 */
package app.session.register

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.garrinix.spc.SPCActivity
import com.garrinix.spcvems.R
import com.garrinix.util.CircleImageView
import app.session.walkin.WalkinModel
import com.squareup.picasso.Picasso
import java.io.Serializable

class RegisterLearnerDialog : DialogFragment() {
    private lateinit var learner: WalkinModel
    private lateinit var clickHandler: ClickHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gson = Gson()
        // Gson creates a fresh WalkinModel from the stored string, so changes made here do not
        // reach the caller's object.
        learner = gson.fromJson<WalkinModel>(arguments?.getString("LEARNER"), WalkinModel::class.java)
        // The handler must be Serializable to be stored in the Bundle, and it is cast back to this
        // class's ClickHandler.
        clickHandler = arguments?.getSerializable("CLICK_HANDLER") as ClickHandler
        setStyle(STYLE_NORMAL, R.style.filter_generic_style)
    }

    /**
     * The window size is set in onResume, so it is applied again each time the dialog returns to
     * the foreground.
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
            // The width is 45% of the screen width, truncated by toInt. For example, a 1080 px
            // screen gives (1080 * 0.45).toInt() = 486 px.
            params?.width = (metrics.widthPixels * 0.45).toInt()
            // The changed attributes only take effect once they are assigned back to the window.
            window?.attributes = params
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.register_learner_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a non-empty url is loaded. The profile icon serves both as the placeholder and as
        // the error image.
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
            // The checkbox state is taken at click time and handed to onConfirm as
            // overrideCapacity.
            val checkBox = view.findViewById<AppCompatCheckBox>(R.id.checkBox)
            // The handler runs before dismiss, while the fragment is still attached.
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
        ): RegisterLearnerDialog {
            val fragment = RegisterLearnerDialog()
            val args = Bundle()
            val gson = Gson()
            args.putString("LEARNER", gson.toJson(learner))
            args.putSerializable("CLICK_HANDLER", clickHandler)
            fragment.arguments = args
            return fragment
        }
    }
}
