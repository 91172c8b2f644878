/*
 * Bottom sheet offering three photo actions: remove, camera and gallery. The caller supplies a
 * ClickHandler through newInstance, which stores it in the arguments Bundle under "clickHandler".
 * onViewCreated reads it back and wires each option to call its handler method, then dismiss the
 * sheet.
 */
package app.profile.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garrinix.spc.R
import java.io.Serializable

class ProfilePictureEditDialogFragment : BottomSheetDialogFragment()
{
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View
    {
        return inflater.inflate(com.garrinix.spcvems.R.layout.fragment_profile_picture_edit_dialog, container, false)
    }

    override fun onStart()
    {
        super.onStart()
        // Forcing STATE_EXPANDED on the sheet's parent shows the whole sheet at once instead of
        // its collapsed peek height.
        val behavior = BottomSheetBehavior.from(view?.parent as View)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        // Requires creation through newInstance: without a "clickHandler" argument, casting null
        // to ClickHandler throws.
        val clickHandler = arguments?.getSerializable("clickHandler") as ClickHandler

        view.findViewById<AppCompatTextView>(R.id.textViewRemovePhoto)!!.setOnClickListener {
            // The handler runs before dismiss(), while the sheet is still showing.
            clickHandler.onRemovePhoto()
            dismiss()
        }

        view.findViewById<AppCompatTextView>(R.id.textViewCamera)!!.setOnClickListener {
            clickHandler.onCamera()
            dismiss()
        }

        view.findViewById<AppCompatTextView>(R.id.textViewGallery)!!.setOnClickListener {
            clickHandler.onGallery()
            dismiss()
        }
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    /**
     * Must be Serializable because it travels inside the fragment's arguments Bundle.
     */
    interface ClickHandler : Serializable
    {
        fun onRemovePhoto()
        fun onCamera()
        fun onGallery()
    }

    companion object
    {
        fun newInstance(clickHandler: ClickHandler): ProfilePictureEditDialogFragment
        {
            return ProfilePictureEditDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("clickHandler", clickHandler)
                }
            }
        }
    }
}
