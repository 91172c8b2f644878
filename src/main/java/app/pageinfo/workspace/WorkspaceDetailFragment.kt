/*
 * Shows one workspace's details in a tabbed pager and lets the user set or dismiss that workspace
 * as their landing page. onCreateView inflates the binding, and onActivityCreated calls bindData,
 * which observes WorkspaceViewModel.workspaceDetail and then writes the workspace id into the view
 * model. Each SUCCESS result rebuilds the pager adapter, with one extra tab when child workspaces
 * exist. Menu choices set landingPageSet before calling fetchWorkspaces. The SUCCESS callback
 * reads that flag to choose its message and the values it stores in AppPreferences.
 * onPrepareOptionsMenu later compares the stored id with this workspace's id.
 */
package app.pageinfo.workspace

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.res.Configuration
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
import androidx.viewpager.widget.ViewPager
import app.bootstrap.Injectable
import app.network.resource.Action
import app.network.resource.AppExecutors
import app.network.resource.Resource
import app.network.resource.Status
import app.search.highlight.WorkspaceDetailBean
import app.network.resource.binding.FragmentDataBindingComponent
import app.ui.fragment.SensorFragment
import com.google.android.material.tabs.TabLayout
import com.garrinix.analytics.AnalyticsTracker
import com.garrinix.spc.binding.TabbedPagerBinding
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.ResourceUtil
import com.garrinix.util.replaceInContainerWithBackStack
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_workspace_detail.*

class WorkspaceDetailFragment : SensorFragment(true), Injectable {
    @Inject
    lateinit var injectedHelper: AppExecutors

    // Read only by the lazy viewModel, so injection must finish before viewModel is first used.
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Inflated in onCreateView only while destroyed is false; otherwise the earlier binding is
    // reused, so every method here assumes it was inflated at least once.
    private lateinit var binding: TabbedPagerBinding
    // Replaced by a new adapter on every successful detail load.
    private lateinit var adapter: PageFragmentAdapter
    private val bindingComponent: DataBindingComponent = FragmentDataBindingComponent(this)

    // Stays null until onPrepareOptionsMenu runs, which is why the request callback updates these
    // items through ?. calls.
    private var setLandingPageItem: MenuItem? = null
    private var dismissLandingPageItem: MenuItem? = null
    // Set by the menu handler before a request is sent. The SUCCESS callback reads it to pick its
    // message, the stored values and which menu item to show.
    private var landingPageSet = false

    companion object {
        private const val WORKSPACE_ID = "WORKSPACE_ID"
        private const val IS_PAGE_SCREEN = "IS_HOME_UP"

        /**
         * The two arguments are read lazily by workspaceId and isHomeUp, so this is the expected
         * way to create the fragment.
         */
        @JvmStatic
        fun newInstance(workspaceId: String, isHomeUp: Boolean) : WorkspaceDetailFragment {
            return WorkspaceDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(WORKSPACE_ID, workspaceId)
                    putBoolean(IS_PAGE_SCREEN, isHomeUp)
                }
            }
        }
    }

    // Applies only when the device is not a tablet, so tablets keep whatever tab settings the
    // layout gives. Phones in landscape get fixed tabs that fill the width.
    private fun updateTabLayout() {
        if(!AppshellConfiguration.getInstance().isTablet) {
           val orientation = resources.configuration.orientation
           if(orientation == Configuration.ORIENTATION_PORTRAIT) {
               // In portrait
               binding.tabs.tabMode =  TabLayout.MODE_SCROLLABLE
               binding.tabs.tabGravity = TabLayout.GRAVITY_CENTER
           } else {
               binding.tabs.tabMode =  TabLayout.MODE_FIXED
               binding.tabs.tabGravity = TabLayout.GRAVITY_FILL
           }
       }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateTabLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        AnalyticsTracker.trackModule("syslv000000000003932")
    }
    // Without an arguments bundle, the expression is null and the cast to String throws, so the
    // fragment needs arguments from newInstance.
    private val workspaceId: String by lazy {
        arguments?.getString(WORKSPACE_ID) as String
    }

    // If the bundle exists but lacks the key, getBoolean gives false.
    private val isHomeUp: Boolean by lazy {
        arguments?.getBoolean(IS_PAGE_SCREEN) as Boolean
    }

    // Lazy, so the factory is injected before first use; the model is scoped to this fragment.
    private val viewModel: WorkspaceViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(WorkspaceViewModel::class.java!!)
    }

    // The layout receives the LiveData itself, while resultObserver reacts to it. Writing
    // workspaceId comes last, after both are attached.
    private fun bindData() {
        binding.itemsLiveData = viewModel.workspaceDetail
        viewModel.workspaceDetail.observe(this, resultObserver)
        // load data
        viewModel.workspaceId.value = workspaceId
    }

    // Only SUCCESS has an effect; LOADING, ERROR and a null resource are ignored here. For
    // example, with a null or empty childWorkspaces list the pager gets three tabs, and with one
    // child it gets four.
    private val resultObserver = object: Observer<Resource<WorkspaceDetailBean>> {
        override fun onChanged(resource: Resource<WorkspaceDetailBean>?) {
            when(resource?.status) {
                Status.SUCCESS -> {
                    val hasChildWorkspaces = resource.data?.childWorkspaces?.isNotEmpty() ?: false
                    enableSensorOrientation(hasChildWorkspaces)
                    binding.item = resource.data
                }
                else -> {
                }
            }
        }
    }

    // The retry Action bound into the layout re-writes the same workspaceId into the view model.
    // setLifecycleOwner lets LiveData expressions in the layout update the views.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (!destroyed) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_workspace_detail, container, false, bindingComponent)
            binding.setViewModel(object : Action {
                override fun execute() {
                    viewModel.workspaceId.value = workspaceId
                }
            })
            binding.setLifecycleOwner(this)
        } else {
            // The kept pager lets go of the tabs' old views: each tab hands its view to it again.
            binding.viewpager.removeAllViews()
        }
        return binding.root
    }

    // Tab mode and the activity message are applied on every creation, but bindData runs only for
    // a freshly inflated binding; a kept binding keeps its earlier data and observer.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateTabLayout()
        showActivityMessage(getString(R.string.Workspace_Details), isHomeUp)
        binding.imageView.setOnClickListener {
            showWorkspaceFragment()
        }

        if (!destroyed) {
            bindData()
        }
    }

    // Opens WorkspaceInfoFragment on the back stack with this fragment as its target; nothing
    // happens when the fragment has no activity.
    private fun showWorkspaceFragment() {
        val dialogFragment = WorkspaceInfoFragment.newInstance(true)
        dialogFragment.setTargetFragment(this, 0)
        activity?.let {
            it.supportFragmentManager?.replaceInContainerWithBackStack(dialogFragment)
        }
    }

    // Only the selected index is used: it is written to viewModel.position.
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageSelected(position: Int) {
            viewModel.position.value = position
        }
    }

    // The adapter is built on childFragmentManager with tabs in this order: Home, Announcements,
    // Pages, then Child workspaces if present. The listener is removed before it is added, so
    // repeated successes leave one registration. setupWithViewPager takes the tab titles from the
    // adapter.
    private fun enableSensorOrientation(hasChildWorkspaces: Boolean) {
        val ft = childFragmentManager
        adapter = PageFragmentAdapter(ft);
        adapter.addFragment(HomeFragment(), getString(R.string.res_home_small));
        adapter.addFragment(AnnouncementFragment(), getString(R.string.res_announcements));
        adapter.addFragment(PageTabFragment.newInstance(workspaceId), getString(R.string.res_pages));
        if (hasChildWorkspaces) {
            adapter.addFragment(ChildWorkspacesFragment(), getString(R.string.res_child_workspace));
        }
        binding.viewpager.adapter = adapter

        binding.viewpager.removeOnPageChangeListener(pageChangeListener)
        binding.viewpager.addOnPageChangeListener(pageChangeListener)
        tabs.setupWithViewPager(viewpager)
    }

    /**
     * Listener for dialog dismiss
     */
    private object DialogDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private object OkClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, which: Int) {
            di!!.dismiss()
        }
    }

    // Not cancelable, so the user must press OK to close it.
    private fun showLandingPageError() {
        val alertDialog = AlertDialog.Builder(activity).create()
        alertDialog.setTitle(ResourceUtil.getResources().getString(R.string.spcAppNameWithSaba))
        alertDialog.setMessage(ResourceUtil.getResources().getString(R.string.res_enforceLandingPageError))
        alertDialog.setCancelable(false)
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, ResourceUtil.getResources().getString(R.string.res_ok), OkClickListener)
        alertDialog.show()
    }

    // Shows the outcome of a successful landing-page request.
    private fun showMessageDialog(message: String) {
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        alertDialog.setTitle(ResourceUtil.getResources().getString(R.string.spcAppNameWithSaba))
        alertDialog.setMessage(message)
        alertDialog.setCancelable(false)
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, ResourceUtil.getResources().getString(R.string.res_ok), DialogDismissListener)
        alertDialog.show()
    }

    // The employee id comes from the stored "userId" preference. Each call observes a new LiveData
    // with its own observer.
    private fun requestLandingPageChange(pageCode: String) {

        val instance = AppPreferences.getInstance()
        val empId = instance.getString("userId")
        // Observed with this fragment as lifecycle owner, so callbacks arrive only while it is
        // started.
        viewModel.fetchWorkspaces(empId, pageCode).observe(this, object: Observer<Resource<String>> {
            override fun onChanged(resource: Resource<String>?) {
                when(resource!!.status) {
                    Status.LOADING -> {
                        showProgressDialog(ResourceUtil.getResources().getString(R.string.res_loading))
                    }
                    Status.SUCCESS -> {
                        hideProgressDialog()
                        // These defaults describe the dismissed state: position 0 and a null id
                        // and name.
                        var landingPagePos = 0
                        var landingPageName: String? = null
                        var landingPageId: String? = null
                        if (landingPageSet) {
                            // When set, the stored values are 12, this workspace's id and the
                            // loaded detail's name.
                            landingPagePos = 12
                            landingPageId = workspaceId
                            landingPageName = binding.item?.name

                        }
                        var message = ResourceUtil.getResources().getString(R.string.res_landing_page_change_to_daashboard)
                        if (landingPageSet) {
                            message = ResourceUtil.getResources().getString(R.string.res_landingPageNotice)
                        }
                        showMessageDialog(message)
                        // After a set, the set item is hidden and the dismiss item shown; after a
                        // dismiss, the reverse.
                        setLandingPageItem?.isVisible = !landingPageSet
                        dismissLandingPageItem?.isVisible = landingPageSet
                        // The stored id is what onPrepareOptionsMenu compares against on the next
                        // menu preparation.
                        instance.putString("individual_workspace_id", landingPageId)
                        instance.putString("individual_workspace_name", landingPageName)
                        instance.putString("landingPagePos", landingPagePos.toString())
                    }

                    // Shows the resource's own message after closing the progress dialog.
                    Status.ERROR -> {
                        hideProgressDialog()
                        showAlertMessage(resource.message)
                    }
                }
            }

        })
    }

    // Items are toggled by index 0 and 1, so this relies on the set item coming first in the menu
    // resource. The toggle runs only when this workspace is the stored landing page.
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        setLandingPageItem = menu.findItem(R.id.btnSetLandingPage)
        dismissLandingPageItem = menu.findItem(R.id.btnDismissLandingPage)
        if (workspaceId == AppPreferences.getInstance().getString("individual_workspace_id")) {
            menu.getItem(0).isVisible = false
            menu.getItem(1).isVisible = true
        }
    }

    // Clearing first drops items other fragments added before this menu is inflated.
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.menu_set_dismiss_landing_page, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    // Both handled branches fall through to return true, even when nothing was sent.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.btnSetLandingPage -> {
                // toBoolean accepts "true" in any letter case; null or other text lets the request
                // go ahead.
                val lp: String? =  AppPreferences.getInstance().getString("enforce_landing_page")
                if (lp!= null && lp.toBoolean()) {
                    showLandingPageError()
                    return true
                }
                val detail = binding.item
                // Proceeds only once a detail with a name has loaded. The request code is the
                // fixed prefix, a slash and this workspace's id.
                if (detail?.name != null) {
                    landingPageSet = true
                    val code = "syslv000000000002304/"+ workspaceId
                    requestLandingPageChange(code)
                }
            }

            // Dismissing sends a fixed code and needs no loaded detail.
            R.id.btnDismissLandingPage -> {
                landingPageSet = false
                requestLandingPageChange("syslv000000000002275")
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    // Both lifecycle hooks act only when the fragment was created with isHomeUp true.
    override fun onStart() {
        super.onStart()
        if (isHomeUp) {
            hideActivityLoader()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isHomeUp) {
            prepareActivity()
        }
    }
}
