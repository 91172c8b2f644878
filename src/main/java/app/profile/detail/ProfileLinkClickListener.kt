/*
 * Click handler for one external-site label built by SocialProfilesObserver; a click opens url
 * through the observer's fragment.
 */
package app.profile.detail

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.network.resource.ApiResponse
import app.profile.data.ProfileApiModel
import app.profile.data.ProfileModel

internal class ProfileLinkClickListener(private val url: String,
                               site: ProfileApiModel.Profile.Elements.CoreProfile.ExternalSite?,
                               layout: LinearLayout, context: Context,
                               private val observer: SocialProfilesObserver,
                               d: ApiResponse<ProfileModel>) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        SocialProfilesFragment.openUrl(observer.fragment, url)
    }
}
