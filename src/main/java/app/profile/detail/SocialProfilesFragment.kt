/*
 * Screen listing a person's external profile links. It shares ProfileViewModel with its target
 * fragment and observes profileResource with SocialProfilesObserver, which builds the cards. It
 * also pushes the PROFILE_ID argument into the view model's userId. Link clicks come back through
 * openUrl into launchUrl, which opens the address with an ACTION_VIEW intent.
 */
package app.profile.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.bootstrap.Injectable
import app.profile.ProfileViewModel
import app.ui.fragment.BaseFragment
import com.garrinix.spcvems.R
import javax.inject.Inject

class SocialProfilesFragment : BaseFragment(), Injectable
{
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ProfileViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)

        showActivityMessage(getString(R.string.social_profiles), true)

        // All setup depends on a target fragment: without one, viewModel stays uninitialised and
        // no observer or id is set.
        targetFragment?.let {
            // Scoping the view model to the target fragment gives this screen the same profile
            // data that fragment holds.
            viewModel = ViewModelProviders.of(it, viewModelFactory)
                    .get(ProfileViewModel::class.java)

            viewModel.profileResource.observe(this, SocialProfilesObserver(this))

            arguments?.getString(PROFILE_ID_KEY)?.let {
                // Blank ids are dropped: "" or "   " become null, so userId is left unchanged.
                it.ifBlank { null }?.let {
                    viewModel.userId.value = it
                }
            }
        }
    }

    override fun onPause()
    {
        super.onPause()
        hideActivityLoader()
    }

    override fun onResume()
    {
        super.onResume()
        prepareActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_profile_detail2, container, false)
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    // Links without an http(s) scheme are opened as http.
    private fun launchUrl(url: String)
    {
        if (!(url.startsWith("https://") || url.startsWith("http://")))
        {
            val link = "http://$url"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            // startActivity throws ActivityNotFoundException if no app handles the view intent.
            startActivity(intent)
        }
        else
        {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    companion object
    {
        private const val PROFILE_ID_KEY = "PROFILE_ID"

        fun newInstance(id: String): SocialProfilesFragment
        {
            return SocialProfilesFragment().apply {
                arguments = Bundle().apply {
                    putString(PROFILE_ID_KEY, id)
                }
            }
        }

        // Gives the click listeners built by SocialProfilesObserver access to the private
        // launchUrl.
        fun openUrl(f: SocialProfilesFragment, s: String) = f.launchUrl(s)
    }
}
