/*
 * Factory builds the arguments, with the topic already a JSON string and the conversation turned
 * into JSON by Gson. onActivityCreated parses both back to choose the detail child and add it
 * once. The first field of the topic that is set decides the screen, and the child gets the pane
 * mode and the id of the person whose check-in it is. onActivityResult passes each result on
 * unchanged, so request and result codes keep their meaning between the child and the host.
 */
package app.checkin.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.assessment.AgendaTopic;
import app.assessment.CheckInConversationBean;
import app.bootstrap.Injectable;
import app.checkin.note.detail.NoteDetailFragment;
import app.checkin.taskdetail.TaskDetailFragment;
import app.goal.detail.binding.GoalDetailFragment;
import app.impression.adapter.ImpressionDetailFragment;
import app.ui.fragment.BaseFragment;
import assess.skill.ui.SkillDetailFragment;

import com.garrinix.spcvems.R;
import com.garrinix.util.FragmentUtilsKt;
import com.google.gson.Gson;

import javax.inject.Inject;

/**
 * One selected agenda topic of a check-in conversation. The topic's own screen (goal, note, task,
 * skill or impression detail) runs as a child in detail_container, so the screens it opens in turn
 * (note editor, task editor, skill assessment) stay inside the check-in. Their results come back
 * here as the children's parent and are handed on to the check-ins host, whose child it is.
 */
public final class CheckInManagerFragment extends BaseFragment implements Injectable {
    public static final Factory factory = new Factory();

    private static final String MANAGER_ACCESS = "managerAccess";
    private static final String SINGLE_PANE = "isSinglePane";
    private static final String TOPIC = "checkInTopic";
    private static final String CONVERSATION = "checkInConversation";
    private static final String ON_BOTTOM_NAVIGATION = "isOnBottomNavigation";

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.check_in_manager_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // The child is built only on a first start. After a restore, or when the container already
        // holds a fragment, the child manager already has the detail and it is not built again.
        if (args == null || savedInstanceState != null || getChildFragmentManager().findFragmentById(R.id.detail_container) != null) {
            return;
        }
        // The stored flag means single pane, so it is inverted; a missing flag reads false and
        // gives two panes.
        boolean twoPane = !args.getBoolean(SINGLE_PANE);
        AgendaTopic topic = new Gson().fromJson(args.getString(TOPIC), AgendaTopic.class);
        CheckInConversationBean conversation = new Gson().fromJson(args.getString(CONVERSATION), CheckInConversationBean.class);
        // A conversation without a person gives the detail an empty user id.
        String userId = conversation.getCheckInOfPerson() != null ? conversation.getCheckInOfPerson().getId() : "";
        Fragment detail = null;
        // The fields are checked in a fixed order and the first non-null one wins. For example, a
        // topic with both feedback and task info opens the note detail. A topic with none of the
        // five leaves the container empty.
        if (topic.getActivity() != null) {
            detail = GoalDetailFragment.Companion.newInstance(true, topic.getActivity().getGoalId());
        } else if (topic.getFeedback() != null) {
            detail = NoteDetailFragment.companion.newInstance(topic.getFeedback().toString(), twoPane, true, userId);
        } else if (topic.getTaskInfo() != null) {
            detail = TaskDetailFragment.Companion.newInstance(twoPane, userId, topic.getTaskInfo().getTaskId(), topic.getTaskInfo().getSiloId());
        } else if (topic.getResource() != null) {
            detail = SkillDetailFragment.Companion.newInstance(userId, topic.getResource().getSkillId(), twoPane, true);
        } else if (topic.getMaterials() != null) {
            detail = ImpressionDetailFragment.newInstance((short) 0, false, topic.getMaterials().getImpressionId());
        }
        if (detail != null) {
            FragmentUtilsKt.replaceFragment(R.id.detail_container, getChildFragmentManager(), detail);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The target fragment, when one is set, takes the result before the parent does; with
        // neither, the result goes nowhere.
        Fragment host = getTargetFragment() != null ? getTargetFragment() : getParentFragment();
        if (host != null) {
            host.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static final class Factory {
        /**
         * topic must already be JSON of an AgendaTopic, since onActivityCreated parses it with
         * Gson.
         */
        public CheckInManagerFragment create(boolean managerAccess, boolean isSinglePane, String topic,
                                             CheckInConversationBean conversation, boolean isOnBottomNavigation) {
            Bundle args = new Bundle();
            args.putBoolean(MANAGER_ACCESS, managerAccess);
            args.putBoolean(SINGLE_PANE, isSinglePane);
            args.putString(TOPIC, topic);
            args.putString(CONVERSATION, new Gson().toJson(conversation));
            args.putBoolean(ON_BOTTOM_NAVIGATION, isOnBottomNavigation);
            CheckInManagerFragment fragment = new CheckInManagerFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
