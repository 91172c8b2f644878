/*
 * Hosts the skill list in a child container and, in two-pane mode, a skill detail pane beside it,
 * both driven by a SkillFilterViewModel. Arguments given to newInstance are read lazily.
 * onCreateView inflates the binding and onActivityCreated registers observers, which then adds the
 * list fragment, so the binding must exist first. Back handling runs through handleBackPressed and
 * the toolbar home item, which coordinate through two flags. Results for request code 5 are
 * forwarded to the view model as a one-shot event.
 */
package app.skills.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.bootstrap.Injectable
import app.skill.filter.SkillFilterViewModel
import app.skills.filter.SkillData
import app.network.resource.OneShotEvent
import app.ui.binding.DataBindingComponent
import app.ui.fragment.BaseFragment
import assess.skill.ui.SkillDetailFragment
import com.garrinix.spc.SPCActivity
import com.garrinix.spc.binding.GuidelineBinding
import com.garrinix.spcvems.R
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.findFragment
import com.garrinix.util.popBackStack
import com.garrinix.util.removeFragmentsByTag
import com.garrinix.util.replaceFragment
import com.garrinix.util.replaceFragmentNamed
import javax.inject.Inject

class SkillHostFragment : BaseFragment(), Injectable {
    /**
     * The runtime class's simple name, used as the prefix for lifecycle log lines.
     */
    private val tag = this::class.java.simpleName

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    
    /**
     * These need the bundle from newInstance: if the arguments are absent, the cast of null to the
     * target type throws on first access.
     */
    private val twoPane : Boolean by lazy { arguments?.getBoolean(TWO_PANE) as Boolean }
    private val userId : String by lazy { arguments?.getString(USER_ID) as String }
    private val homeUp : Boolean by lazy { arguments?.getBoolean(IS_HOME_UP) as Boolean }
    /**
     * Built on first use with the injected factory, so viewModelFactory must be injected before
     * anything reads viewModel.
     */
    private val viewModel : SkillFilterViewModel by lazy {ViewModelProviders.of(this, viewModelFactory).get(SkillFilterViewModel::class.java)}
    private lateinit var binding :GuidelineBinding
    /**
     * Set when handleBackPressed has itself popped the parent stack, so a later home press does
     * not pop a second time.
     */
    private var backPressHandled = false
    /**
     * Set by every back press and cleared in onActivityCreated, so a home press acts only after a
     * back press since the view was last set up.
     */
    private var backPressPending = false

    companion object {
        private const val TWO_PANE = "TWO_PANE"
        private const val USER_ID = "USER_ID"
        private const val IS_HOME_UP = "IS_HOME_UP"
        
        @JvmStatic
        fun newInstance(twoPane: Boolean, userId: String, isHomeUp: Boolean): SkillHostFragment {
            val fragment = SkillHostFragment()
            val args = Bundle()
            args.putBoolean(TWO_PANE, twoPane)
            args.putString(USER_ID, userId)
            args.putBoolean(IS_HOME_UP, isHomeUp)
            // Storing the values in the arguments bundle lets the lazy properties read them again
            // after the fragment is recreated.
            fragment.setArguments(args)
            return fragment
        }
    }

    private fun addListFragment() {
        val f = SkillListFragment.newInstance(twoPane, userId)
        replaceFragment(R.id.skill_list_container, childFragmentManager, f)
    }

    private fun observeViewModel() {
        // The flag is true only when the list is empty and two panes are shown: an empty list in
        // single-pane mode gives false.
        viewModel.emptyStateLive.observe(this) { binding.flag = it && twoPane }
        viewModel.selectedSkillLive.observe(this) {
            // In single-pane mode a selection changes nothing here.
            if (twoPane) showSkillDetail(it)
        }
        // The list fragment is added only after both observers are registered.
        addListFragment()
    }

    private fun showSkillDetail(item: SkillData?) {
        if (item == null)
            // A null selection clears the detail pane, found by the same tag used when it is added
            // below.
            removeFragmentsByTag(childFragmentManager, "SkillDetailFragment")
        else {
            val configuration = AppshellConfiguration.getInstance()
            // Without a network connection the current detail pane is left as it is.
            if (configuration.isNetworkConnectedActivity()) {
                val detail = SkillDetailFragment.newInstance(userId, item.skillId, true, false)
                replaceFragmentNamed(R.id.skill_detail_container_fragment, "SkillDetailFragment", childFragmentManager, detail)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // When the host was opened with home-up, leaving it shows the activity's bottom navigation
        // again.
        if (activity is SPCActivity) {
            val act: SPCActivity = activity as SPCActivity
            if (homeUp) {
                act.showBottomNavigation()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        DebugLog.logLong("$tag lifecycle------------", "onActivityCreated") 
        showActivityMessage(resources.getString(R.string.res_skills), homeUp)
        backPressPending = false
        // When isDestroyed is set, no observers are registered and the list fragment is not added.
        if (isDestroyed)
            return
        observeViewModel()
    }



    override fun onResume() {
        super.onResume()
        if (activity is SPCActivity) {
            val act: SPCActivity = activity as SPCActivity
            if (homeUp) {
                // Runs on every resume of a home-up host.
                act.clearCacheDirectory()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // Pops the parent stack only after a back press that did not pop it itself, for
            // example one that just closed the filter.
            if (!backPressHandled && backPressPending) {
                val parent = activity!!.supportFragmentManager
                popBackStack(parent)
                return true
            }
        }
        // The home item is always reported as consumed; other items go to the base class.
        return id == android.R.id.home || super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Every back press marks itself pending. An open filter is closed and the screen stays; a
     * screen opened inside the host (a skill's history or rating) goes back to the skill.
     * Otherwise the press is marked handled and the parent stack is popped. The result is always
     * false.
     */
    override fun handleBackPressed(): Boolean {
        backPressPending = true
        val f = findFragment(childFragmentManager, R.id.skill_list_container)
        if (f is SkillListFragment && viewModel.filterVisible.value == true) {
            // close the open filter instead of leaving the screen
            viewModel.filterVisibleMutable.value = false
        }
        else if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        }
        else {
            backPressHandled = true
            val parent = activity!!.supportFragmentManager
            popBackStack(parent)
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        DebugLog.logLong("$tag lifecycle------------", "onCreateView")
        if (!isDestroyed) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_skill_host, container, false, DataBindingComponent(this))
            // Makes the binding's LiveData expressions follow this fragment's lifecycle.
            binding.lifecycleOwner = this
        }
        return binding?.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The skill id is read with non-null assertions, so a missing intent or id throws; a
        // missing progress becomes 0, e.g. id "s1" with no progress gives Pair("s1", 0).
        if(requestCode == 5) {
            val skillId: String = data?.getStringExtra("SKILL_ID_FORMAT")!!
            val skillProgress = data.getIntExtra("SKILL_UPDATE_FORMAT", 0)
            viewModel.messageLive.value = OneShotEvent(Pair(skillId,skillProgress))
        }
    }

}
