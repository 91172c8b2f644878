/*
 * Rebuilds the social-profile list in the fragment's linearLayout each time the profile resource
 * emits. On success, each external site becomes a card holding its type, if any, and a clickable
 * URL label. If no cards result, or the response is not a success, an empty-state view is shown
 * instead.
 */
package app.profile.detail

import android.graphics.Color
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import app.network.resource.ApiResponse
import app.network.resource.ApiSuccessResponse
import app.profile.data.ProfileModel
import com.garrinix.spc.R
import com.garrinix.util.SummaryViews

internal class SocialProfilesObserver(val fragment: SocialProfilesFragment) : Observer<ApiResponse<ProfileModel>>
{
    override fun onChanged(d: ApiResponse<ProfileModel>?)
    {
        // Clearing first keeps repeated emissions from stacking duplicate cards.
        fragment.requireView().findViewById<LinearLayout>(R.id.linearLayout).removeAllViews()

        if (d is ApiSuccessResponse<ProfileModel>)
        {
            fragment.context?.let { context ->

                d.body!!.person?.externalSites?.forEach {

                    val linearLayout = SummaryViews.createVerticalLayout(context)
                    val urlValue = it?.url?.ifBlank { null }

                    // A site with a null or blank url adds nothing here, yet its card is still
                    // added below, empty.
                    urlValue?.let { urlValue ->
                        it?.type?.ifBlank { null }?.let {
                            // e.g. type "LinkedIN" is lowercased to "linkedin" and then
                            // capitalised to "Linkedin".
                            val  type = it.toLowerCase()
                            linearLayout.addView(SummaryViews.createBodyText(context, type.capitalize()))
                        }

                        val label = SummaryViews.createLabel(context, urlValue)
                        label.setTextColor(Color.parseColor("#4DBFEA"))
                        label.setOnClickListener(ProfileLinkClickListener(urlValue,
                                it, linearLayout, context, this, d))
                        linearLayout.addView(label)
                    }

                    val cardView = SummaryViews.createCard(context)
                    cardView.addView(linearLayout)

                    fragment.requireView().findViewById<LinearLayout>(R.id.linearLayout).addView(cardView)
                }
            }

            // Cards from url-less sites count as children, so the empty state appears only when
            // the list has no sites at all.
            if (fragment.requireView().findViewById<LinearLayout>(R.id.linearLayout).childCount == 0)
            {
                fragment.context?.let {
                    fragment.requireView().findViewById<LinearLayout>(R.id.linearLayout).addView(SummaryViews.createEmptyStateView(it))
                }
            }
        }
        else
        {
            // Error responses, other non-success responses and null alike show the empty state.
            fragment.context?.let {
                fragment.requireView().findViewById<LinearLayout>(R.id.linearLayout).addView(SummaryViews.createEmptyStateView(it))
            }
        }
    }
}
