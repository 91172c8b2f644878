/*
 * Builds the business-contact section at runtime: the layout is inflated empty, and `showContact`
 * fills its `linearLayout` with a heading view and a value view for each field that has text.
 * `onActivityCreated` gets the `ProfileViewModel` through the target fragment and the injected
 * factory, observes its profile resource, and then writes the id from the arguments into the view
 * model's user id. Each emission of the profile resource rebuilds every row. Create the fragment
 * with `newInstance` so the id is in its arguments.
 */
package app.profile.about.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.bootstrap.Injectable
import app.network.resource.ApiResponse
import app.network.resource.ApiSuccessResponse
import app.profile.ProfileViewModel
import app.profile.data.ProfileModel
import app.ui.fragment.BaseFragment
import com.garrinix.spcvems.R
import com.garrinix.util.SummaryViews
import javax.inject.Inject

/**
 * A person's business contact: business address, location, time zone, email, phones and fax, one
 * heading and value per filled-in field, in the order of the About card. Like the other profile
 * sections it shares the parent fragment's ProfileViewModel.
 */
class BusinessContactFragment : BaseFragment(), Injectable {
    /**
     * Injected before `onActivityCreated` runs, since it is needed there to build the view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_profile_detail2, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showActivityMessage(getString(R.string.business_contact), true)
        // The view model is scoped to the target fragment, so this fragment shares that fragment's
        // instance. With no target fragment set, nothing is observed and no rows are ever built.
        targetFragment?.let {
            val viewModel = ViewModelProviders.of(it, viewModelFactory).get(ProfileViewModel::class.java)
            viewModel.getProfileResource().observe(this, Observer { response -> showContact(response) })
            // A missing or blank id becomes null through `ifBlank` and is skipped, leaving the
            // view model's user id as it was.
            arguments?.getString(PROFILE_ID_KEY)?.ifBlank { null }?.let { id -> viewModel.getUserId().value = id }
        }
    }

    override fun onResume() {
        super.onResume()
        prepareActivity()
    }

    override fun onPause() {
        super.onPause()
        hideActivityLoader()
    }

    private fun showContact(response: ApiResponse<ProfileModel>?) {
        val context = context ?: return
        val rows = requireView().findViewById<LinearLayout>(R.id.linearLayout)
        // Rows are cleared on each emission, so a later response replaces the earlier rows instead
        // of adding to them.
        rows.removeAllViews()
        // Any response that is not an `ApiSuccessResponse`, including null, gives a null person.
        // Every value is then null, no field row is added, and the empty-state view is shown.
        val person = (response as? ApiSuccessResponse<ProfileModel>)?.getBody()?.getPerson()
        val address = person?.getBusinessAddress()
        val fields = listOf(
                R.string.address_1 to address?.address1, R.string.address_2 to address?.address2,
                R.string.address_3 to address?.address3, R.string.res_cityWithoutColon to address?.city,
                R.string.state_province to address?.state, R.string.zip_postal_code to address?.zip,
                R.string.country_region to address?.country, R.string.res_locationWOColon to person?.getLocation(),
                R.string.res_timeZone to person?.getTimezone(), R.string.res_emailNoColon to person?.getEmail(),
                R.string.res_workPhoneNoColon to person?.getWorkPhone(), R.string.res_homePhoneNoColon to person?.getHomePhone(),
                R.string.fax to person?.getWorkFax())
        for ((heading, value) in fields) {
            // Skips null, empty and whitespace-only values and the literal text "null". Example:
            // with only the email and the work phone set, four views are added (heading, value,
            // heading, value), so `childCount` is 4.
            if (!value.isNullOrBlank() && value != "null") {
                rows.addView(SummaryViews.createBodyText(context, getString(heading)))
                rows.addView(SummaryViews.createLabel(context, value))
            }
        }
        // A count of zero means no field passed the filter, whether the profile was empty or the
        // request failed.
        if (rows.childCount == 0) {
            rows.addView(SummaryViews.createEmptyStateView(context))
        }
    }

    companion object {
        private const val PROFILE_ID_KEY = "PROFILE_ID"

        /**
         * The id travels in the arguments, so it is still there when the fragment is recreated.
         * `onActivityCreated` reads it back under `PROFILE_ID_KEY`.
         */
        fun newInstance(id: String): BusinessContactFragment = BusinessContactFragment().apply {
            arguments = Bundle().apply { putString(PROFILE_ID_KEY, id) }
        }
    }
}
