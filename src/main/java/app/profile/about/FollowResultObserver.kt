/*
 * Observer for the follow request: on any emission, whatever the response, it writes userId into
 * the fragment's view model and hides the fragment's loading indicator.
 */
package app.profile.about

import androidx.lifecycle.Observer
import app.network.resource.ApiResponse

internal class FollowResultObserver(private val userId: String,
                                    private val confirmListener: FollowConfirmListener) : Observer<ApiResponse<Boolean>>
{
    override fun onChanged(d: ApiResponse<Boolean>?)
    {
        confirmListener.followButtonClickListener.fragment.viewModel.userId.value = userId
        confirmListener.followButtonClickListener.fragment.hideLoading()
    }
}
