package app.checkin.manager

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.assessment.AgendaTopic
import app.assessment.CheckInConversationBean
import app.bootstrap.Injectable
import app.checkin.note.detail.NoteDetailFragment
import app.checkin.taskdetail.TaskDetailFragment
import app.goal.detail.binding.GoalDetailFragment
import app.impression.adapter.ImpressionDetailFragment
import app.ui.fragment.BaseFragment
import assess.skill.ui.SkillDetailFragment
import com.garrinix.spcvems.R
import com.garrinix.util.replaceFragment
import com.google.gson.Gson
import javax.inject.Inject

/**
 * One selected agenda topic of a check-in conversation. The topic's own screen (goal, note, task,
 * skill or impression detail) runs as a child in detail_container, so the screens it opens in turn
 * (note editor, task editor, skill assessment) stay inside the check-in. Their results come back
 * here as the children's parent and are handed on to the check-ins host: its child in single pane,
 * its target in two pane.
 */
class CheckInManagerFragment : BaseFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.check_in_manager_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null || childFragmentManager.findFragmentById(R.id.detail_container) != null) return
        val args = arguments ?: return
        val twoPane = !args.getBoolean(SINGLE_PANE)
        val topic = Gson().fromJson(args.getString(TOPIC), AgendaTopic::class.java)
        val conversation = Gson().fromJson(args.getString(CONVERSATION), CheckInConversationBean::class.java)
        val userId = conversation.checkInOfPerson?.id ?: ""
        val detail: Fragment? = when {
            topic.activity != null -> GoalDetailFragment.Companion.newInstance(true, topic.activity!!.goalId)
            topic.feedback != null -> NoteDetailFragment.companion.newInstance(topic.feedback.toString(), twoPane, true, userId)
            topic.taskInfo != null -> TaskDetailFragment.newInstance(twoPane, userId, topic.taskInfo!!.taskId, topic.taskInfo!!.siloId)
            topic.resource != null -> SkillDetailFragment.newInstance(userId, topic.resource!!.skillId, twoPane, true)
            topic.materials != null -> ImpressionDetailFragment.newInstance(0, false, topic.materials!!.impressionId)
            else -> null
        }
        if (detail != null) replaceFragment(R.id.detail_container, childFragmentManager, detail)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (targetFragment ?: parentFragment)?.onActivityResult(requestCode, resultCode, data)
    }

    class Factory {
        fun create(managerAccess: Boolean, isSinglePane: Boolean, topic: String,
                   conversation: CheckInConversationBean, isOnBottomNavigation: Boolean) =
                CheckInManagerFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean(MANAGER_ACCESS, managerAccess)
                        putBoolean(SINGLE_PANE, isSinglePane)
                        putString(TOPIC, topic)
                        putString(CONVERSATION, Gson().toJson(conversation))
                        putBoolean(ON_BOTTOM_NAVIGATION, isOnBottomNavigation)
                    }
                }
    }

    companion object {
        private const val MANAGER_ACCESS = "managerAccess"
        private const val SINGLE_PANE = "isSinglePane"
        private const val TOPIC = "checkInTopic"
        private const val CONVERSATION = "checkInConversation"
        private const val ON_BOTTOM_NAVIGATION = "isOnBottomNavigation"

        @JvmField
        val factory = Factory()
    }
}
