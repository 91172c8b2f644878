/*
 * Runs when the follow or unfollow dialog is confirmed. It refreshes the fragment, starts a
 * view-model request chosen by the button text, and observes that request with the matching result
 * observer, using the fragment as lifecycle owner.
 */
package app.profile.about

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources

internal class FollowConfirmListener(
        val followButtonClickListener: FollowButtonClickListener,
        private val view: View) : DialogInterface.OnClickListener
{
    override fun onClick(di: DialogInterface?, i: Int)
    {
        followButtonClickListener.fragment.refresh()

        // The branch uses the button text as it reads now, after refresh() has run, not as it read
        // when the dialog opened.
        if (view is AppCompatTextView && view.text == AppResources.getResources().getString(R.string.res_follow))
        {
            // With no person id the method stops here, after refresh() has already run.
            val userId = followButtonClickListener.fragment.profileModel.person?.id ?: return
            followButtonClickListener.fragment.viewModel.checkProfileExists(userId)
                    .observe(followButtonClickListener.fragment, FollowResultObserver(userId, this))
        }
        else
        {
            val userId = followButtonClickListener.fragment.profileModel.person?.id ?: return
            followButtonClickListener.fragment.viewModel.isProfileComplete(userId)
                    .observe(followButtonClickListener.fragment, UnfollowResultObserver(userId, this))
        }
    }
}
