/*
 * Shows a paged assessment history for one user and skill, either as a pane with its own toolbar
 * or inside an SPCActivity whose toolbar title it sets. newInstance stores the pane flag, user id
 * and skill id in the arguments. onCreateView inflates the binding, then onActivityCreated builds
 * the view model and adapter, starts observing, passes the user and skill ids to the view model
 * and sets up the toolbar. The adapter receives paged lists and network states from the view model
 * and calls the view model's retry when asked.
 */
package assess.skill.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.ui.fragment.BaseFragment
import app.network.resource.binding.FragmentDataBindingComponent
import app.network.resource.paging.NetworkState
import app.bootstrap.Injectable
import app.assessment.AssessmentHistoryChildren
import app.assessment.history.ui.AssessmentViewModel
import app.assessment.history.ui.HistoryPagedAdapter
import com.garrinix.spc.R
import com.garrinix.spc.SPCActivity
import com.garrinix.spc.binding.FragmentAssessmentHistoryBinding
import com.garrinix.util.popBackStack
import androidx.paging.PagedList
import javax.inject.Inject

class AssessmentHistoryFragment : BaseFragment(), Injectable {


    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: AssessmentViewModel
    private val dataBindingComponent = FragmentDataBindingComponent(this)

    private lateinit var historyAdapter: HistoryPagedAdapter
    private lateinit var binding: FragmentAssessmentHistoryBinding

    /**
     * Read once on first use; with null arguments the cast of null to Boolean throws.
     */
    private val isTwoPane by lazy { arguments?.getBoolean("IS_TWO_PANE") as Boolean }

    companion object Factory {
        fun newInstance(userId: String, skillId: String, isTwoPane: Boolean): AssessmentHistoryFragment {
            return AssessmentHistoryFragment().apply {
                val args = Bundle()
                args.putBoolean("IS_TWO_PANE", isTwoPane)
                args.putString("userId", userId)
                args.putString("SKILL_ID_FORMAT", skillId)
                this.arguments = args
            }
        }
    }

    private fun setupViewModel() {
        // Scoped to this fragment, so the same view model comes back while the fragment lives,
        // which the isInitialized check in onCreateView relies on.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AssessmentViewModel::class.java)

        historyAdapter = HistoryPagedAdapter(
                { viewModel.retry() }
                , dataBindingComponent)
        // requireView works here because onActivityCreated runs after onCreateView has returned
        // the view.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.assessmentHistoryList)
        recyclerView.adapter = historyAdapter

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // re-created view does not add duplicates.
        viewModel.historyList.observe(viewLifecycleOwner, Observer<PagedList<AssessmentHistoryChildren>> {
            historyAdapter.submitList(it)
        })

        viewModel.networkState.observe(viewLifecycleOwner, Observer<NetworkState> {
            historyAdapter.setNetworkState(it)
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // the binding is kept while the view model lives, so a returning fragment reuses it
        if(!this@AssessmentHistoryFragment:: viewModel.isInitialized){
            this.binding = DataBindingUtil.inflate(inflater, com.garrinix.spcvems.R.layout.fragment_assessment_history, container, false, FragmentDataBindingComponent(this))
            // Passes the two-pane flag into the layout's bindings.
            binding.setEnabled(isTwoPane)
            binding.lifecycleOwner = this
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupViewModel()


        arguments?.let { args ->

            val userId = args.getString("userId") ?: ""
            val skillId = args.getString("SKILL_ID_FORMAT") ?: ""

            val pair = Pair(userId, skillId)
            viewModel.updateAssessmentKey(pair)
        }
        setupToolbar()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    private fun setupToolbar() {
        if (isTwoPane) {
            // The pane's own toolbar shows at every width: the skills host puts its panes side by
            // side on a phone too, where the tablet toolbar's binding would leave it gone.
            binding.executePendingBindings()
            binding.root.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
            binding.root.findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(com.garrinix.spcvems.R.string.res_assessment_history)
            binding.root.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(com.garrinix.spcvems.R.drawable.ic_backnav_arrow_black)
            binding.root.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
                // Back navigation in the pane pops the fragment manager's back stack instead of
                // going through the activity.
                val navController = fragmentManager!!
                popBackStack(navController)
            }
        } else {
            // A host that is not an SPCActivity gets no title.
            if (activity is SPCActivity) {
                (activity as SPCActivity).setToolbarTitle(getString(com.garrinix.spcvems.R.string.res_assessment_history), true)
            }
        }
    }
}
