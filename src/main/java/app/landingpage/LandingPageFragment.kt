/*
 * Lets the user choose a landing page from a list and save that choice. onCreate copies the
 * current page into selectedPos, onCreateView inflates the binding, and onActivityCreated builds
 * the row models and adapter and wires the submit controls. Depending on useActionBarMenu,
 * submitting is done from a menu item or from an in-layout button. Submitting sends the user id
 * and the chosen page's id to the view model. On success, a notice dialog saves the chosen page's
 * position, reports RESULT_OK to the target fragment and goes back.
 */
package app.landingpage

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.bootstrap.Injectable
import app.network.resource.Resource
import app.network.resource.Status
import app.ui.fragment.BaseFragment
import com.garrinix.spc.binding.ContentBindingBase
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration

/**
 * displayList is what the user sees, and originalPos indexes it as the current page.
 * allLandingPages is the full set, used for page ids and for the saved position.
 * All three are kept in the arguments, so a re-created fragment reads them back.
 */
class LandingPageFragment(): BaseFragment(), Injectable {

    constructor(displayList: Array<String>, allLandingPages: Array<String>, originalPos: Int) : this() {
        arguments = Bundle().apply {
            putStringArray("displayList", displayList)
            putStringArray("allLandingPages", allLandingPages)
            putInt("originalPos", originalPos)
        }
    }

    /**
     * Each of these is read from arguments on first access and cached after that; originalPos is
     * first read in onCreate.
     */
    val displayList: Array<String> by lazy { arguments?.getStringArray("displayList") as Array<String> }
    private val allLandingPages: Array<String> by lazy { arguments?.getStringArray("allLandingPages") as Array<String> }
    private val originalPos: Int by lazy { arguments?.getInt("originalPos") as Int }

    private lateinit var landingPageAdapter: LandingPageAdapter
    /**
     * Assigned only in onCreateOptionsMenu. onSelect touches it only when the action-bar menu is
     * in use, which is the same case in which onCreate asks for options-menu callbacks.
     */
    private lateinit var menuItem: MenuItem
    /**
     * Set to the current page in onCreate, so submitting without a change just goes back.
     */
    private var selectedPos = 0

    companion object {
        @JvmStatic
        fun newInstance(list: Array<String>, allLandingPage : Array<String>,originalPos : Int) = LandingPageFragment(list,allLandingPage,originalPos)
    }

    private lateinit var viewModel: LandingPageViewModel
    private lateinit var binding: ContentBindingBase

    override fun onDestroyView() {
        super.onDestroyView()

        // onActivityCreated checks this flag and skips all setup once it is set.
        destroyed = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedPos = originalPos
        val config = AppshellConfiguration.getInstance()

        if(config.useActionBarMenu())
        {
            this.setHasOptionsMenu(true)
        }
    }

    /**
     * Must be assigned before onActivityCreated, which uses it to get the LandingPageViewModel.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!destroyed) {

            viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(LandingPageViewModel::class.java)

            val config = AppshellConfiguration.getInstance()

            // In action-bar mode the done item submits, so only a message is shown. Otherwise the
            // layout's button submits and its image view goes back.
            if(config.useActionBarMenu())
            {
                showActivityMessage(AppResources.getResources().getString(R.string.res_selectLandingPage), true)
            }
            else {

                binding.button?.setOnClickListener {
                    submitLandingPage()
                }

                binding.imageView?.setOnClickListener {
                    activity?.onBackPressed()
                }
            }

            // Builds one model per display entry and marks selected any entry whose text equals
            // the current page. For example, with ["A","B","C"] and originalPos 1, only "B" starts
            // selected.
            val models = mutableListOf<LandingPageModel>()
            (displayList)?.let {
                for (item in it) {

                        models.add(LandingPageModel(item, displayList[originalPos] == item));
                }
            }

            landingPageAdapter = LandingPageAdapter(object : LandingPageListener {
                // Clears every model's flag and marks only the tapped one before redrawing. The
                // submit control is shown only when the tapped text differs from the original. For
                // example, with originalPos 1, tapping position 1 hides it again.
                override fun onSelect(position: Int) {
                    selectedPos = position
                    models.forEach { m -> m.isSelected = false }
                    models[selectedPos].isSelected = true

                    landingPageAdapter.notifyDataSetChanged()

                    if(AppshellConfiguration.getInstance().useActionBarMenu())
                    {
                        menuItem.setVisible(displayList[originalPos] != displayList[selectedPos])
                    }
                    else
                    {
                        binding.button?.setVisibility(if (displayList[originalPos] == displayList[selectedPos]) View.INVISIBLE else View.VISIBLE)
                    }
                }
            }
            )

            binding.landingPageRecyclerView.adapter = landingPageAdapter
            landingPageAdapter.submitList(models)

            if(!AppshellConfiguration.getInstance().funcBean.isWorkspaceEnabled())
            {
                binding.workspaceString.visibility = View.GONE
            }
        }
    }

    /**
     * Maps each lower-cased page name to a fixed page id, reading indices 0 through 12 of
     * allLandingPages, so that array needs at least 13 entries. submitLandingPage lower-cases the
     * chosen text in the same way, so matching ignores case.
     */
    private fun buildPageIdMap (): HashMap<String, String> {
        val newHash = HashMap<String,String>()
        newHash.put(allLandingPages[0].toLowerCase(),"syslv000000000002275")
        newHash.put(allLandingPages[1].toLowerCase(),"syslv000000000002274")
        newHash.put(allLandingPages[2].toLowerCase(),"syslv000000000002276")
        newHash.put(allLandingPages[3].toLowerCase() ,"syslv000000000002272")
        newHash.put(allLandingPages[5].toLowerCase(),"syslv000000000002301")
        newHash.put(allLandingPages[7].toLowerCase(),"syslv000000000002277")
        newHash.put(allLandingPages[8].toLowerCase(),"syslv000000000002273")
        newHash.put(allLandingPages[9].toLowerCase(),"syslv000000000002279")
        newHash.put(allLandingPages[10].toLowerCase(),"syslv000000000002278")
        newHash.put(allLandingPages[4].toLowerCase(),"syslv000000000002295")
        newHash.put(allLandingPages[11].toLowerCase(),"syslv000000000002271")
        newHash.put(allLandingPages[6].toLowerCase(),"syslv000000000002302")
        newHash.put(allLandingPages[12].toLowerCase(),"syslv000000000002304")
        return newHash
    }

    private fun submitLandingPage(){

        val config = AppshellConfiguration.getInstance()

        // The offline check runs before the unchanged check, so the toast shows even when nothing
        // was changed.
        if (!config.isNetworkConnectedActivity()) {
            Toast.makeText(context, getString(R.string.res_launchVCOffline), Toast.LENGTH_SHORT).show()
            return
        }

        // An unchanged choice just goes back without any network call.
        if(displayList[originalPos] == displayList[selectedPos])
        {
            activity?.onBackPressed()
            return
        }

        var uid = AppPreferences.getInstance().getString("userId")
        var pageId = buildPageIdMap()[displayList[selectedPos].toLowerCase()]

        // A display name that is not in the map gives null here, and submitting then does nothing.
        if(pageId != null) {

            // The observer is bound to viewLifecycleOwner, so it stops receiving updates once the
            // view is destroyed. LOADING shows progress, and SUCCESS hides it and asks the user to
            // confirm. ERROR hides it, shows the message and goes back.
            viewModel.getLandingPage(uid, pageId)
                .observe(viewLifecycleOwner, object : Observer<Resource<String>> {
                    override fun onChanged(t: Resource<String>) {

                        when (t!!.status) {

                            Status.LOADING -> showLoading()

                            Status.SUCCESS -> {

                                hideProgressDialog()

                                var message =
                                    AppResources.getResources().getString(R.string.res_landingPageNotice)

                                showSelectionDialog(message)
                            }

                            Status.ERROR -> {

                                hideProgressDialog()
                                showAlertMessage(t!!.message)
                                activity?.onBackPressed()
                            }
                        }
                    }
                })
        }

    }

    private fun showSelectionDialog(messageString:String)
    {
        val builder = AlertDialog.Builder(context)
        val alert = builder.create()

        alert.setTitle(AppResources.getResources().getString(R.string.spcAppNameWithSaba))
        alert.setMessage(messageString)
        // The dialog cannot be cancelled, so OK is the only way out, and OK is where the choice
        // gets saved.
        alert.setCancelable(false)

        alert.setButton(AlertDialog.BUTTON_POSITIVE, AppResources.getResources().getString(R.string.res_ok),DialogInterface.OnClickListener{ dialog: DialogInterface, which: Int ->
            dialog.dismiss()

            // The position saved is the index in allLandingPages, not in displayList. With
            // allLandingPages [X,Y,Z], displayList [Y,Z] and selectedPos 1, it stores "2". A name
            // missing from allLandingPages stores "-1".
            var pos = allLandingPages.indexOf(displayList[selectedPos])
            AppPreferences.getInstance().putString("landingPagePos", pos.toString())

            // The target fragment is told of the change before this fragment leaves.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent())

            activity?.onBackPressed()
        })

        alert.show()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The binding must exist before onActivityCreated, which reads its views.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_landing_page, container, false)
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears whatever items the menu already holds so that only the done menu remains.
        menu.clear()

        inflater.inflate(R.menu.menu_content_done, menu)

        // Kept so onSelect can show or hide the done item as the selection changes.
        menuItem = menu.findItem(R.id.btnContentDone)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {

        if(menu != null)
        {
            // Hides the menu's first item each time the menu is prepared. onSelect later sets
            // menuItem's visibility from the selection.
            menu.getItem(0)?.setVisible(false)
        }

        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item?.itemId)
        {
            // Returns true to mark the tap as handled after starting the submit.
            R.id.btnContentDone ->
            {
                submitLandingPage()
                return true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
