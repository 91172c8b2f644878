/*
 * Hosts one person's check-in agenda as a list pane and a detail pane, both filled through
 * childFragmentManager. onCreate reads the person, manager access and navigation flags from the
 * arguments. onActivityCreated places the agenda list and a default detail, then follows the view
 * model's selectedIndex to swap the detail between the default fragment and the chosen topic's
 * manager screen. On a phone a guideline gives one pane the whole width, and Back steps from a
 * topic's inner screens to the topic, then to the list. Results from the topic's screens arrive in
 * onActivityResult, keyed by resultCode, and update the selected item.
 */
package app.checkin.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.assessment.AgendaTopic
import app.assessment.NoteBean
import app.assessment.ProficiencyLevel
import app.assessment.SkillBean
import app.bootstrap.Injectable
import app.checkin.manager.CheckInManagerFragment
import app.ui.fragment.BaseFragment
import com.google.gson.Gson
import com.garrinix.spc.SPCActivity
import com.garrinix.spc.model.Lesson
import com.garrinix.spcvems.R
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.replaceFragment
import com.garrinix.util.replaceInContainerWithBackStack
import javax.inject.Inject

/**
 * The view and the child setup are kept across returns: while destroyed is true, onCreateView
 * reuses rootView and onActivityCreated adds no fragments.
 */
class CheckInsHostFragment : BaseFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Set only in onActivityCreated when destroyed is false; handleBackPressed checks
     * isInitialized before reading it.
     */
    private lateinit var checkInsViewModel: CheckInListViewModel
    private var isUpNavigation = false
    /**
     * Parsed with Gson from the string stored by newInstance; onCreate and onOptionsItemSelected
     * assert it is not null.
     */
    private var employee: Lesson? =null
    private var managerAccess = false
    private var isOnBottomNavigation = false
    /**
     * Built once in onCreate and kept, so the same list fragment is put in the list pane and
     * receives the results forwarded for resultCode 341.
     */
    private lateinit var checkInsAgendaFragment: CheckInAgendaFragment

    /**
     * Inflated in onCreateView only when destroyed is false; later passes return this same view.
     */
    lateinit var rootView: View

    companion object {
        /** The mask bits of all seventeen AgendaTopic fields: copy$default keeps a field whose bit is set. */
        private const val ALL_TOPIC_FIELDS = 0x1FFFF

        @JvmStatic
        fun newInstance(isUpNavigation: Boolean = true,person: Lesson,isManagerOnBoarding: Boolean,isOnBottomNavigation : Boolean = false): CheckInsHostFragment {
            val fragment = CheckInsHostFragment()
            val args = Bundle()
            args.putBoolean("isUpNavigation", isUpNavigation)
            args.putString("employee", person.toString())
            args.putBoolean("managerAccess", isManagerOnBoarding)
            args.putBoolean("isOnBottomNavigation", isOnBottomNavigation)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores the activity's bottom navigation unless this host was opened from it; the same
        // flag guards the cache clearing in onCreate and onResume.
        if (activity is SPCActivity && !isOnBottomNavigation) {
            (activity as SPCActivity).showBottomNavigation()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        DebugLog.logLong(CheckInsHostFragment::class.toString() +" lifecycle------------", "onActivityCreated")
        showActivityMessage(getString(R.string.res_checkins_agenda), isUpNavigation)
        if (!destroyed) {
            checkInsViewModel = viewModelFactory.let { ViewModelProviders.of(this, it).get(CheckInListViewModel::class.java) }
            // Ties the view model to this person's id; a null employee leaves conversationId null.
            checkInsViewModel.conversationId.value = employee?.id
            if (AppshellConfiguration.getInstance().isTwoPane) {
                replaceFragment(R.id.lytCheckInsListHolder, childFragmentManager,checkInsAgendaFragment)
            } else {
                replaceFragment(R.id.lytCheckInsListHolder, childFragmentManager,checkInsAgendaFragment)
            }
            // The detail holder shows the default fragment until an item is selected.
            val checkInFragment = CheckInDefaultFragment.Companion(null).newInstance(managerAccess)
            replaceFragment(R.id.lytCheckInsDetailHolder, childFragmentManager, checkInFragment)

            // A null selection puts the default detail back; any index opens that agenda item.
            checkInsViewModel.selectedIndex.observe(this, Observer { selectedIndex ->
                // A phone shows one pane: the agenda under its own title, or the chosen topic over
                // its whole width (a task's detail titles the screen with its own).
                if (!AppshellConfiguration.getInstance().isTwoPane) {
                    // Worked values: a null selection sets the guideline to 1f, so the list fills
                    // the screen; index 2 sets 0f, so the detail fills it.
                    rootView.findViewById<Guideline>(R.id.gdLineCheckInHost).setGuidelinePercent(if (selectedIndex == null) 1f else 0f)
                    if (selectedIndex == null) showActivityMessage(getString(R.string.res_checkins_agenda), isUpNavigation)
                }
                when (selectedIndex) {
                    null -> {
                        val checkInFragment = CheckInDefaultFragment.Companion(null).newInstance(managerAccess)
                        replaceFragment(R.id.lytCheckInsDetailHolder, childFragmentManager, checkInFragment)
                    }
                    else -> showCheckInDetail(selectedIndex)
                }
            })
        }
    }

    /**
     * Back closes a screen that the chosen topic opened on its own stack (the task's editor); on a
     * phone, Back from a topic shows the agenda again; otherwise it leaves the check-ins.
     */
    override fun handleBackPressed(): Boolean {
        val topic = childFragmentManager.findFragmentById(R.id.lytCheckInsDetailHolder)
        if (topic != null && topic.childFragmentManager.backStackEntryCount > 0) {
            topic.childFragmentManager.popBackStack()
            // Both handled cases return false; any other case goes to BaseFragment's handling.
            return false
        }
        // The isInitialized check keeps Back from reading the view model when onActivityCreated
        // skipped its setup.
        if (!AppshellConfiguration.getInstance().isTwoPane && ::checkInsViewModel.isInitialized && checkInsViewModel.selectedIndex.value != null) {
            checkInsViewModel.setSelectedIndex(null)
            return false
        }
        return super.handleBackPressed()
    }

    override fun onPause() {
        DebugLog.logLong(CheckInsHostFragment::class.toString() +" lifecycle------------", "onPause")
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        isUpNavigation = args?.getBoolean("isUpNavigation") ?: false
        employee = Gson().fromJson(args?.getString("employee"),Lesson::class.java)
        managerAccess = args?.getBoolean("managerAccess") ?: false
        isOnBottomNavigation = args?.getBoolean("isOnBottomNavigation") ?: false
        // Needs a parsed employee; the agenda fragment is made here once, so later view rebuilds
        // reuse it.
        checkInsAgendaFragment = CheckInAgendaFragment.newInstance(employee!!,managerAccess)
        if (activity is SPCActivity && !isOnBottomNavigation) {
            (activity as SPCActivity).clearCacheDirectory()
        }
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        DebugLog.logLong(CheckInsHostFragment::class.toString() +" lifecycle------------", "onResume")


        // Cleared again on each resume, under the same condition as in onCreate.
        if (activity is SPCActivity && !isOnBottomNavigation) {
            (activity as SPCActivity).clearCacheDirectory()
        }
        // Resets the title on every resume, also while a topic is shown.
        showActivityMessage(getString(R.string.res_checkins_agenda), isUpNavigation)
        super.onResume()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        DebugLog.logLong(CheckInsHostFragment::class.toString() +" + "+ destroyed + " lifecycle------------", "onCreateView")
        if (!destroyed) {
            rootView = inflater.inflate(R.layout.checkins_host, container, false)
        } else {
            // Back to the kept view: the panes still hold the views that the children had when this
            // host left the screen, and the children put their views in them again.
            rootView.findViewById<ViewGroup>(R.id.lytCheckInsListHolder).removeAllViews()
            rootView.findViewById<ViewGroup>(R.id.lytCheckInsDetailHolder).removeAllViews()
        }
        return rootView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are told apart by resultCode, not requestCode; the topic opened in
        // showCheckInDetail hands on its screens' results as they come.
        when (resultCode) {
            // this result belongs to the agenda list, so it is passed on to it
            341 ->{
                checkInsAgendaFragment.onActivityResult(requestCode,resultCode,data)
            }
            1 -> {
                // Result 1 reports a created note and reloads the list through refreshSearch.
                checkInsViewModel.postPositionEvent(R.string.res_note_create_success, true)
                checkInsViewModel.refreshSearch()
            }
            2 -> {
                // With no selection the method returns here, before super.onActivityResult;
                // results 3 to 7 do the same.
                val index = checkInsViewModel.selectedIndex.value ?: return
                val conno = data?.getStringExtra("conno")
                // The Java bean's copy$default keeps every field whose bit is set: all but feedback (16384).
                val item = checkInsViewModel.getCheckInItemList()?.get(index)?.let {
                    // Worked mask: 0x1FFFF xor 16384 is 0x1BFFF, so only bit 14 is clear and the
                    // placeholder values passed for the other fields are ignored. A missing conno
                    // extra gives null from Gson, which clears the feedback.
                    AgendaTopic.`copy$default`(it, "", null, false, 0, 0, null, 0, 0, null, null, null, null, null, null,
                            Gson().fromJson(conno, NoteBean::class.java), false, null, ALL_TOPIC_FIELDS xor 16384, null)
                }
                if (item!=null) {
                    checkInsViewModel.updateItemAt(item, index)
                }
            }
            3 -> {
                val index = checkInsViewModel.selectedIndex.value ?: return
                // The index is read before the selection is cleared, because
                // setSelectedIndex(null) follows.
                checkInsViewModel.selectPosition(index)
                checkInsViewModel.setSelectedIndex(null)
                checkInsViewModel.postPositionEvent(R.string.res_note_delete_success, true)
            }
            4 -> {
                val index = checkInsViewModel.selectedIndex.value ?: return
                checkInsViewModel.selectPosition(index)
                checkInsViewModel.setSelectedIndex(null)
                checkInsViewModel.postPositionEvent(R.string.res_goalsActionsUpdated, true)
            }
            5 -> {
                val index = checkInsViewModel.selectedIndex.value ?: return
                val achievedLevel = Gson().fromJson(data?.getStringExtra("SKILL_ID_FORMAT"), ProficiencyLevel::class.java)
                // Only the skill's target level (bit 8) and the topic's resource (bit 2048) change.
                val item = checkInsViewModel.getCheckInItemList()?.get(index)?.let {
                    // 0x3F xor 8 is 0x37, so of the six skill fields only the one at bit 3, the
                    // target level, is replaced. A topic with no resource keeps a null skill.
                    val skill = it.resource?.let { s -> SkillBean.`copy$default`(s, "", "", "", achievedLevel, null, 0, 0x3F xor 8, null) }
                    AgendaTopic.`copy$default`(it, "", null, false, 0, 0, null, 0, 0, null, null, null, skill, null, null,
                            null, false, null, ALL_TOPIC_FIELDS xor 2048, null)
                }
                if (item != null) {
                    checkInsViewModel.updateItemAt(item, index)
                }
            }
            6 -> {
                val index = checkInsViewModel.selectedIndex.value ?: return
                val taskId = data?.getStringExtra("TASK_ID")
                // Rebuilds taskInfo with the returned TASK_ID in its second field; the other four
                // fields are copied over.
                val bean = checkInsViewModel.getCheckInItemList()?.get(index)?.taskInfo?.let { it.copy(it.taskId, taskId!!, it.siloName, it.siloId, it.owner) }
                // Only taskInfo (bit 4096) changes.
                val item = checkInsViewModel.getCheckInItemList()?.get(index)?.let {
                    AgendaTopic.`copy$default`(it, "", null, false, 0, 0, null, 0, 0, null, null, null, null, bean, null,
                            null, false, null, ALL_TOPIC_FIELDS xor 4096, null)
                }
                if (item != null) {
                    checkInsViewModel.updateItemAt(item, index)
                }
            }
            7 -> {
                val index = checkInsViewModel.selectedIndex.value ?: return
                // Result 7 replaces the whole topic with the one sent back as JSON rather than a
                // masked copy.
                val checkInsBean = Gson().fromJson(data?.extras?.getString("CheckInsBean"), AgendaTopic::class.java)
                checkInsViewModel.updateItemAt(checkInsBean, index)
            }
            8 -> {
                // Result 8 matches result 1, for a created task.
                checkInsViewModel.postPositionEvent(R.string.res_task_create_success, true)
                checkInsViewModel.refreshSearch()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId){
            R.id.past_Check_ins ->{
                // Opens past check-ins in the activity's own container, on its back stack, with
                // this host's person and flags.
                replaceInContainerWithBackStack(activity!!.supportFragmentManager, PastCheckInsHostFragment.newInstance(employee!!,managerAccess,isOnBottomNavigation))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_check_agenda, menu)
    }

    private fun showCheckInDetail(selectedIndex: Int) {
        // Expects the loaded item list to hold selectedIndex and the conversation bean to be set;
        // a null for either throws here.
        val checkInTopic = checkInsViewModel.getCheckInItemList()!![selectedIndex]
        val isSinglePane = !AppshellConfiguration.getInstance().isTwoPane
       // The topic goes to the manager factory as its toString() text, along with whether only one
       // pane is shown.
       val target = CheckInManagerFragment.factory.create(managerAccess, isSinglePane, checkInTopic.toString(), checkInsViewModel.getCheckInConversationBean()!!,isOnBottomNavigation)
        // The topic's results come back here as its parent's, in either pane.
        replaceFragment(R.id.lytCheckInsDetailHolder, childFragmentManager,target)
    }
}
