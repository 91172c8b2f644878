/*
 * Shows a workspace's pages in a swipe-to-refresh RecyclerView grid, with a spinner that switches
 * between two page filters. onCreateView inflates the binding, then onActivityCreated builds the
 * list, refresh container, LiveData observers and spinner, in that order. WorkspaceViewModel holds
 * the shared state: the spinner writes a PageListFilter to its selection, swipes call retry, and
 * its pagedList and networkState feed the adapter. Orientation decides whether the grid shows one
 * or two columns and which spacing decoration is used.
 */
package app.pageinfo.workspace

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bootstrap.Injectable
import app.network.resource.GridSpacingDecoration
import app.network.resource.SpacingDecoration
import app.network.resource.binding.FragmentDataBindingComponent
import app.network.resource.showSuccessSnack
import app.workspace.comment.PageDetailFragment
import app.ui.fragment.SensorFragment
import com.garrinix.spc.binding.SwipeListBinding
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.replaceInContainerWithBackStack
import javax.inject.Inject

class PageTabFragment : SensorFragment(false), Injectable {

    private lateinit var binding: SwipeListBinding
    private lateinit var mPageListAdapter: PagedWorkspaceAdapter
    private lateinit var adapter: ArrayAdapter<String>
    private lateinit var gridLayout: GridLayoutManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val dataBindingComponent: DataBindingComponent = FragmentDataBindingComponent(this)

    private val viewModel: WorkspaceViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(WorkspaceViewModel::class.java)
    }

    /**
     * Set only through newInstance; if the argument is missing, the cast fails the first time this
     * is read.
     */
    private val workspaceId: String by lazy {
        arguments?.getString(WORKSPACE_ID) as String
    }

    /**
     * The span lookup installed by enableSensorOrientation reads mPageListAdapter only when the
     * RecyclerView lays out, which happens after the adapter is assigned below.
     */
    private fun setupPageList() {
        val context = activity
        gridLayout = GridLayoutManager(context, 1)
        binding.rvPageList.layoutManager = gridLayout


        val appshell = AppshellConfiguration.getInstance()
        enableSensorOrientation(appshell.isPortrait())

        // The first lambda makes the adapter call refresh on the view model; the trailing lambda
        // handles a tapped item.
        mPageListAdapter = PagedWorkspaceAdapter({
            viewModel.refresh()
        }, dataBindingComponent) {
            // The detail screen opens only when online and an item was given; otherwise an offline
            // snackbar is shown instead.
            if (AppshellConfiguration.getInstance().isNetworkConnectedActivity() && it != null) {
                val fragment = PageDetailFragment.newInstance(it.id)
                // The parent fragment is the target, so results from the detail screen go to the
                // parent rather than to this tab.
                fragment.setTargetFragment(parentFragment,0)
                activity?.supportFragmentManager?.run {
                    replaceInContainerWithBackStack(this,fragment)
                }
            } else {
                showSuccessSnack(binding.root, getString(R.string.res_offlineMessage), -1, false)
            }
        }

        binding.rvPageList.adapter = mPageListAdapter
    }

    private fun setupFilterSpinner() {
        val context = context
        if (context != null) {
            adapter = ArrayAdapter(
                    context,
                    R.layout.item_spinner_pagetab,
                    AppResources.getResources().getStringArray(R.array.page_filter))

            binding.pageFilter.adapter = adapter

            binding.pageFilter.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
                    // Position 0 maps to "whatsnew" and every other position to "popular". A
                    // Spinner reports its initial selection here too, so the first filter is set
                    // without a tap.
                    viewModel.selection.setValue(PageListFilter(
                            workspaceId,
                            if (binding.pageFilter.selectedItemPosition == 0) "whatsnew" else "popular"))
                }

                override fun onNothingSelected(parent: AdapterView<*>) {

                }
            }
        }
    }


    private fun setupRefreshContainer() {
        // Swipe-to-refresh responds whether the list or either empty-state view is showing.
        binding.refreshContainer.setSwipeableChildren(R.id.rvPageList, R.id.no_whatsnew_pages, R.id.no_populer_pages)
        binding.refreshContainer.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner indicator is cleared at once and the reload is left to retry.
                binding.refreshContainer.isRefreshing = false
                viewModel.retry()
            }
        })
    }

    /**
     * setupPageList must run before the observers, because both observers call mPageListAdapter as
     * soon as LiveData emits.
     */
    private fun initObservers() {
        binding.adapter = viewModel
        setupPageList()
        setupRefreshContainer()

        viewModel.pagedList.observe(this, Observer { pagedList ->
            mPageListAdapter.submitList(pagedList)
        })
        viewModel.networkState.observe(this, Observer { networkState ->
            mPageListAdapter.setNetworkState(networkState)
        })

        setupFilterSpinner()
    }

    /**
     * Worked case: portrait gives span 1, so every row is full width; landscape gives span 2, so
     * page items sit two per row while the network state row spans both columns.
     */
    private fun enableSensorOrientation(isPotrait: Boolean) {
        var span = 1

        if (isPotrait) {   // if true portrait
        } else {    //if true landscape
            span = 2
        }

        gridLayout.spanCount = span
        gridLayout.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // page items take one column, the network state row takes the whole width
                return when (mPageListAdapter.getItemViewType(position)) {
                    R.layout.list_item_pagetab -> 1
                    R.layout.network_state_item -> span
                    else -> -1
                }
            }
        })
        // This method runs at setup, in onActivityCreated and on every rotation, so the decoration
        // at index 0 is replaced rather than stacked.
        if (binding.rvPageList.itemDecorationCount > 0)
            binding.rvPageList.removeItemDecorationAt(0)
        // Two columns use SpacingDecoration, and one column uses GridSpacingDecoration with its
        // flag set to true; both take list_padding for both gaps.
        if (span == 2) {
            binding.rvPageList.addItemDecoration(SpacingDecoration(resources.getDimension(R.dimen.list_padding).toInt(), resources.getDimension(R.dimen.list_padding).toInt()), 0)
        } else {
            binding.rvPageList.addItemDecoration(GridSpacingDecoration(resources.getDimension(R.dimen.list_padding).toInt(), resources.getDimension(R.dimen.list_padding).toInt(), true), 0)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientation comes from the new configuration here, not from AppshellConfiguration.
        enableSensorOrientation(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflation is skipped when the fragment is already destroyed.
        if (!destroyed) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_page_tab, container, false, dataBindingComponent)
            binding.setLifecycleOwner(this)
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!destroyed) {
            initObservers()
        }

        val appshell = AppshellConfiguration.getInstance()
        // This repeats the orientation setup after initObservers. It is safe to repeat because the
        // decoration is replaced each time.
        enableSensorOrientation(appshell.isPortrait())

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        private const val WORKSPACE_ID = "WORKSPACE_ID"

        /**
         * The workspace id is stored under WORKSPACE_ID, where the lazy workspaceId reads it.
         */
        fun newInstance(id: String): PageTabFragment {
            val fragment = PageTabFragment()
            val b = Bundle()
            b.putString(WORKSPACE_ID, id)
            fragment.arguments = b
            return fragment
        }
    }

}
