/*
 * Opens a yes/no confirmation dialog before following or unfollowing the profile shown in the
 * fragment. The button's current text picks the case, and the message includes the person's full
 * name. Yes hands the clicked view to FollowConfirmListener, which repeats the same text check; No
 * uses DismissDialogListener.
 */
package app.profile.about

import android.app.AlertDialog
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources

internal class FollowButtonClickListener(val fragment: AboutFragment) : View.OnClickListener
{

    override fun onClick(view: View?)
    {
        if (view == null) return
        val context = view.context ?: return
        val builder = AlertDialog.Builder(context, R.style.SCAlertDialogTheme)
        builder.setTitle(AppResources.getResources().getString(R.string.res_confirm))

        val message: String

        // Exact string match against res_follow means follow; a view that is not an
        // AppCompatTextView, or any other text, gets the unfollow message.
        if (view is AppCompatTextView && view.text == AppResources.getResources().getString(R.string.res_follow))
        {
            message = String
                    .format(AppResources.getResources().getString(R.string.followConfirmationMessage),
                            fragment.profileModel.person?.fullName)
        }
        else
        {
            message = String
                    .format(AppResources.getResources().getString(R.string.unFollowConfirmationMessage),
                            fragment.profileModel.person?.fullName)
        }
        builder.setMessage(message)
        builder.setPositiveButton(R.string.res_yes, FollowConfirmListener(this, view))
        builder.setNegativeButton(R.string.res_no, DismissDialogListener)
        builder.create().show()
    }
}
