/*
 * A screen where the user picks people to share a page with and then sends the share request. The
 * share button opens ShareWithPeopleFragment with this fragment as its target. The picked people
 * come back in onActivityResult as a JSON PersonBean list and are shown as removable chips, while
 * sharedTargets mirrors those chips. The options-menu action, when online, builds a ShareDetail
 * JSON from pageId, the target ids and the optional message. It then observes the view model's
 * share call to show progress, a success snackbar and a return to the previous screen. Instances
 * come from newInstance so that PAGE_ID exists.
 */
package app.share.people

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.bootstrap.Injectable
import app.network.resource.Status
import app.network.resource.binding.FragmentDataBindingComponent
import app.network.resource.showSuccessSnack
import app.alviNo.PersonBean
import app.ui.fragment.SensorFragment
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrinix.spc.binding.ShareWithBaseBinding
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.SummaryViews
import com.garrinix.util.replaceInContainerWithBackStack
import kotlinx.android.synthetic.main.fragment_share.*
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ShareFragment : SensorFragment(true), Injectable {

    /**
     * The cast throws on first use if the fragment was not created through newInstance.
     */
    private val pageId: String by lazy { arguments?.getString("PAGE_ID") as String }
    private val gson by lazy { Gson() }
    /**
     * Source of the ids sent in the request; showShareTargets and removeTargetAndUpdateHint keep
     * it in step with the chips on screen.
     */
    private var sharedTargets = ArrayList<PersonBean>()

    /**
     * Must be assigned before onActivityCreated, which reads it to build the view model.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: PeopleSearchViewModel

    private lateinit var binding: ShareWithBaseBinding
    private val dataBindingComponent: DataBindingComponent = FragmentDataBindingComponent(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        if (!destroyed) {
            // Passing dataBindingComponent gives the layout's binding adapters this fragment's
            // component. Setting lifecycleOwner lets LiveData bound in the layout update with the
            // view.
            binding = DataBindingUtil.inflate(
                    inflater,
                    R.layout.fragment_share,
                    container,
                    false, dataBindingComponent
            )

            binding.lifecycleOwner = this
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        showActivityMessage(getString(R.string.res_share), true)

        viewModel =
                ViewModelProviders.of(this, viewModelFactory).get(PeopleSearchViewModel::class.java)

        binding.shareButton.setOnClickListener {
            // The target fragment is what lets the picker's result reach onActivityResult here.
            // That method ignores the request code, so 0 is never checked.
            val fragment = ShareWithPeopleFragment.newInstance().also {
                it.setTargetFragment(this, 0)
            }
            activity?.supportFragmentManager?.let {
                it.replaceInContainerWithBackStack(fragment)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops items added by the activity or other fragments, so only this menu
        // is shown.
        menu.clear()
        inflater.inflate(R.menu.menu_create_meeting, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The meeting item triggers the share here. It is always consumed, even when offline
            // and nothing is sent.
            R.id.actionCreateMeeting -> {

                if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity) {
                    binding.root.showSuccessSnack(
                        getString(R.string.res_offlineMessage),
                        Snackbar.LENGTH_SHORT,
                        false
                    )
                } else {
                    applyLandscapeLock()
                }

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && data != null) {
            // Expected to hold a JSON array of PersonBean; people already shown are filtered out
            // in showShareTargets.
            val result = data.getStringExtra("shared_with")

            if (result != null) {
                val type = object : TypeToken<ArrayList<PersonBean>>() {}.type
                val peopleList: ArrayList<PersonBean> = gson.fromJson(result, type)
                showShareTargets(peopleList)
            }
        }
    }

    /**
     * Sends the share request. With no targets chosen it only hides the keyboard.
     */
    private fun applyLandscapeLock() {
        baseActivity.hideKeyboard()

        if (!sharedTargets.isEmpty()) {
            try {
                val lPrimaryJSON = JSONObject()
                // Body shape: {"@type":..., "itemId":pageId, "sharingToList":["list",[id1,id2]],
                // ...}. The ids are wrapped in a two-element array whose first slot is the "list"
                // tag.
                lPrimaryJSON.put("@type", "com.garrinix.resource.ShareDetail")
                lPrimaryJSON.put("itemId", pageId)
                val lSharingToListArray = JSONArray()
                lSharingToListArray.put("list")
                val lArray = JSONArray()
                for (people in sharedTargets) {
                    lArray.put(people.id)
                }
                lSharingToListArray.put(lArray)
                lPrimaryJSON.put("sharingToList", lSharingToListArray)

                val message = txtMessage.text
                // org.json removes a key put with null, so an empty message leaves "message" out
                // of the body. The same holds for the group-notification key below.
                lPrimaryJSON.put("message", if (message.isNullOrEmpty()) null else message.toString())

                lPrimaryJSON.put("sendNotificationToPeopleListed", true)
                lPrimaryJSON.put("sendNotificationToMembersOfGroupListed", null)
                lPrimaryJSON.put("doNotAllowSharingCompChanged", false)
                lPrimaryJSON.put("doNotAllowSharing", false)

                // The observer lives as long as the fragment's lifecycle, and each menu tap starts
                // a new share call with its own observer. LOADING shows progress, and ERROR only
                // dismisses it without a message. SUCCESS dismisses it, shows a snackbar and goes
                // back.
                viewModel.share(lPrimaryJSON.toString()).observe(this, Observer {
                    it?.let {
                        when (it.status) {
                            Status.SUCCESS -> {
                                baseActivity.dismissProgress()

                                baseActivity.showStyledSnackbar(
                                    Snackbar.LENGTH_LONG,
                                    AppResources.getResources()
                                        .getString(R.string.res_shareRequestSentSuccessfully),
                                    null
                                )

                                activity?.onBackPressed()
                            }
                            Status.ERROR -> {
                                baseActivity.dismissProgress()
                            }
                            Status.LOADING -> {
                                baseActivity.showProgress(
                                    AppResources.getResources().getString(R.string.res_pleaseWait)
                                )
                            }
                        }
                    }
                })
            } catch (e: JSONException) {
                // The JSON could not be built, so the error is only logged and no request is sent.
                DebugLog.logError("Share Json object exception " + e.message)
            }

        }
    }

    /**
     * Hides the hint and shows the chip area. It then adds a chip for each person not already
     * present.
     */
    private fun showShareTargets(peopleList: java.util.ArrayList<PersonBean>) {
        binding.txtHintShare.visibility = View.GONE
        binding.flexLayout.visibility = View.VISIBLE

        val flexLayout = binding.flexLayout

        for (people in peopleList) {
            // findViewWithTag compares tags with equals, so a person picked again is skipped
            // instead of duplicated. This relies on the chip carrying the person as its tag.
            val past = flexLayout.findViewWithTag<View>(people)
            if (past == null) {
                sharedTargets.add(people)
                val chip = SummaryViews.createChip(
                    people,
                    people.name,
                    binding.root.context
                )
                chip.setOnCloseIconClickListener {
                    // The chip and the list entry are removed together so the request sends
                    // exactly the ids still on screen.
                    flexLayout.removeView(chip)
                    removeTargetAndUpdateHint(people)
                }
                flexLayout.addView(chip)
            }
        }
    }

    private fun removeTargetAndUpdateHint(people: PersonBean){
        sharedTargets.remove(people)

        if (sharedTargets.isEmpty()){
            // The chip area stays visible but empty; only the hint returns.
            binding.txtHintShare.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object FACTORY {
        /**
         * The only place PAGE_ID is put into the arguments that pageId reads.
         */
        fun newInstance(id: String): ShareFragment {
            val fragment = ShareFragment()
            val args = Bundle()
            args.putString("PAGE_ID", id)
            fragment.arguments = args
            return fragment
        }
    }

}
