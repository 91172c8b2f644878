/*
 * Shows one inbox record, passed in as JSON, and wires its reply, approve, ignore and reject
 * buttons. A record whose url is "PRIVATEMESSAGE" is shown as a scrolling thread list; any other
 * record is shown as a single detail card inside a scroll view. onCreate restores the record and
 * title from the arguments that newInstance writes. onCreateView inflates a cached root view, and
 * onActivityCreated then calls setupMessage, which puts the record into the messages list and
 * builds the adapter. Updated thread data arrives as a Message whose obj is a list of records, for
 * example from onActivityResult after a reply, and handleMessage replaces or extends the list
 * before notifying the adapter.
 */
package app.messagecenter.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.messages.MessageViewModel;
import app.message.compose.ComposeMessageFragment;
import app.ui.fragment.BaseFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.listeners.MessageActionTouchListener;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.ModuleRecord;
import com.garrinix.spc.request.GetInboxThreadRequest;
import com.garrinix.spc.request.InboxActionRequest;
import com.garrinix.spc.request.RecruitingApprovalRequest;
import com.garrinix.spc.response.InboxThreadParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageDetailFragment extends BaseFragment {

    /**
     * Records handed to the adapter. setupMessage resets this list to exactly one element, the
     * opened record. handleMessage treats index 0 as the thread parent and needs it to be present.
     */
    private List<ModuleRecord> messages = new ArrayList<>();
    /**
     * Record decoded from the "InboxMessageBean" argument in onCreate. ReplyClickListener reads
     * its title for the compose screen.
     */
    private ModuleRecord messageBean;
    private String title;

    private MessageDetailAdapter adapter;
    private ListView messageList;
    private FrameLayout detailContainer;
    private ScrollView detailScrollView;
    private Button replyButton;

    /**
     * Inflated once and returned again whenever the fragment's view is recreated, so setupMessage
     * finds the same views on every pass.
     */
    private View rootView;
    private Button approveButton;
    private Button ignoreButton;
    private Button rejectButton;

    /**
     * Runs after onCreate has decoded title and messageBean and after onCreateView has set
     * rootView; setupMessage needs both.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.setToolbarTitle(this.title, true);
        this.setupMessage(this.messageBean);
    }

    /**
     * Reads the arguments that newInstance writes. getArguments() is null if the fragment was
     * built any other way, and the lookup below then throws. Gson builds a new ModuleRecord from
     * the JSON, so this fragment holds its own object rather than the caller's.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Gson gson = new Gson();
        String messageJson = this.getArguments().getString("InboxMessageBean");
        this.messageBean = gson.fromJson(messageJson, ModuleRecord.class);
        this.title = this.getArguments().getString("Title");
    }

    /**
     * These visibility toggles use button fields that are assigned in setupMessage, so they must
     * not run before onActivityCreated.
     */
    void hideApproveButton() {
        this.approveButton.setVisibility(View.GONE);
    }

    void hideIgnoreButton() {
        this.ignoreButton.setVisibility(View.GONE);
    }

    void hideRejectButton() {
        this.rejectButton.setVisibility(View.GONE);
    }

    void hideReplyButton() {
        this.replyButton.setVisibility(View.GONE);
    }

    void showApproveButton() {
        this.approveButton.setVisibility(View.VISIBLE);
    }

    void showIgnoreButton() {
        this.ignoreButton.setVisibility(View.VISIBLE);
    }

    void showRejectButton() {
        this.rejectButton.setVisibility(View.VISIBLE);
    }

    void showReplyButton() {
        this.replyButton.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true whenever super did not handle the message, even when the activity is gone. The
     * list and view work is posted to the UI thread. message.obj must be a List of ModuleRecord; a
     * cast or lookup failure inside the runnable is caught and printed rather than thrown.
     */
    @Override
    public boolean handleMessage(Message message) {
        if (super.handleMessage(message)) {
            return true;
        } else {
            // Without an activity there is no UI thread to post to, so the message is dropped.
            if (this.getActivity() == null) {
                return true;
            }
            ((BaseActivity) this.getActivity()).dismissProgress();
            getActivity().runOnUiThread(() -> {
                try {
                    // a reply was sent: ask the message center to reload the current tab
                    if (message.arg1 == 336) {
                        try {
                            // MessageCenterFragment opens this screen with itself as target and
                            // scopes MessageViewModel to itself, so this lookup resolves the same
                            // view model whose tabReselected it observes. A null target or any
                            // other failure is only logged.
                            MessageViewModel viewModel = ViewModelProviders.of(this.getTargetFragment()).get(MessageViewModel.class);
                            viewModel.getTabReselected().postValue(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // An empty list leaves the thread and the views unchanged; only the progress
                    // dismissal and the adapter refresh below still run.
                    List data = (List) message.obj;
                    if (data.size() > 0) {
                        ModuleRecord recentRecord = (ModuleRecord) data.get(0);
                        // Non-private record: the list is replaced by the new data and the first
                        // new record is shown as one card. For example, messages [parent] with
                        // data [r1, r2] becomes [r1, r2], and r1 takes parent's url before the
                        // adapter gets it.
                        if (!recentRecord.getUrl().equals("PRIVATEMESSAGE")) {
                            ModuleRecord threadParent = this.messages.get(0);
                            this.messages.clear();
                            recentRecord.setUrl(threadParent.getUrl());
                            this.messages.addAll(data);
                            this.messageList.setVisibility(View.GONE);
                            this.detailScrollView.setVisibility(View.VISIBLE);
                            this.adapter.setMessage(recentRecord);
                            // With no convert view and no parent, getView builds a fresh card for
                            // position 0, and that card replaces any earlier card in the
                            // container.
                            View detailView = this.adapter.getView(0, null, null);
                            this.detailContainer.removeAllViews();
                            this.detailContainer.addView(detailView);
                        } else {
                            // keep the first message and drop the rest of the thread
                            Iterator<ModuleRecord> iterator = this.messages.iterator();
                            iterator.next();

                            while (iterator.hasNext()) {
                                iterator.next();
                                iterator.remove();
                            }

                            this.messages.addAll(data);
                            this.messageList.setVisibility(View.VISIBLE);
                            this.detailScrollView.setVisibility(View.GONE);
                        }
                    }

                    ((BaseActivity) this.getActivity()).dismissProgress();
                    // The list was edited in place above, so the adapter must be told before the
                    // list view redraws.
                    this.adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
            return true;
        }
    }


    /**
     * The record travels as a JSON string under "InboxMessageBean" and the title under "Title".
     * onCreate reads back these same keys, so the two methods must stay in step.
     */
    public static MessageDetailFragment newInstance(ModuleRecord messageBean, String title) {

        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        String messageJson = gson.toJson(messageBean);
        bundle.putString("InboxMessageBean", messageJson);
        bundle.putString("Title", title);
        MessageDetailFragment fragment = new MessageDetailFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message_detail, container, false);
        }
        return rootView;
    }

    /**
     * Runs on every onActivityCreated. It rebinds each view and listener against rootView,
     * recreates the adapter and registers it with AppshellConfiguration as the active adapter.
     */
    private void setupMessage(ModuleRecord message) {
        this.messages.clear();
        this.messages.add(message);
        this.messageList = null;
        this.detailContainer = null;
        this.detailScrollView = null;
        this.messageList = rootView.findViewById(R.id.lstMsgDetail);
        this.detailContainer =  rootView.findViewById(R.id.MsgDetail);
        this.detailScrollView = rootView.findViewById(R.id.msgDetailScrollView);
        this.replyButton =  rootView.findViewById(R.id.btnReply);
        this.approveButton = rootView.findViewById(R.id.btnApprove);
        this.ignoreButton = rootView.findViewById(R.id.btnIgnore);
        this.rejectButton = rootView.findViewById(R.id.btnReject);
        BaseActivity activity = (BaseActivity)this.getActivity();
        // The adapter receives this fragment as its last argument, along with the messages list
        // that handleMessage later edits.
        this.adapter = new MessageDetailAdapter(activity, R.layout.message_center_detail_template, this.messages, this);
        AppshellConfiguration.getInstance().setActiveAdapter(this.adapter);
        this.messageList.setAdapter(this.adapter);
        // Only "PRIVATEMESSAGE" records use the scrolling list; every other url shows one card
        // built from adapter position 0. messages was just set to one element, so the size check
        // always passes here.
        if (!message.getUrl().equals("PRIVATEMESSAGE")) {
            this.messageList.setVisibility(View.GONE);
            this.detailScrollView.setVisibility(View.VISIBLE);
            if (this.messages != null && this.messages.size() > 0) {
                View detailView = this.adapter.getView(0, null, null);
                this.detailContainer.removeAllViews();
                this.detailContainer.addView(detailView);
            }
        } else {
            this.messageList.setVisibility(View.VISIBLE);
            this.detailScrollView.setVisibility(View.GONE);
        }

        // Each button carries its data in its tag. The reply button holds the record's lesson,
        // which ReplyClickListener reads back. The approve, ignore and reject buttons hold the
        // record itself, which their listeners read.
        Lesson lesson = message.getLesson();
        this.replyButton.setOnClickListener((new ReplyClickListener()));
        this.replyButton.setTag(lesson);
        this.approveButton.setTag(message);
        // Approve and reject are handled on touch by MessageActionTouchListener, with true passed
        // for approve and false for reject.
        this.approveButton.setOnTouchListener(new MessageActionTouchListener(this, true, this.adapter));
        this.ignoreButton.setTag(message);
        this.ignoreButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // The ignore action depends on the record's status. Requisition approvals and
                // offer approvals each show a progress dialog and then build a
                // RecruitingApprovalRequest, with the first flag true for requisitions and false
                // for offers. Any other status takes the background-thread path below.
                if (((ModuleRecord) it.getTag()).getStatus().equals("REQUISITIONAPPROVAL")) {
                    ((BaseActivity) getActivity()).showProgress(AppResources.getResources()
                            .getString(R.string.res_performingAction));
                    new RecruitingApprovalRequest(message.getLabel(), message.getTitle(),
                            MessageDetailFragment.this, true, false, null, "");
                } else if (message.getStatus().equals("OFFERAPPROVAL")) {
                    ((BaseActivity) getActivity()).showProgress(AppResources.getResources()
                            .getString(R.string.res_performingAction));
                    new RecruitingApprovalRequest(message.getLabel(), message.getTitle(),
                            MessageDetailFragment.this, false, false, null, "");
                } else {
                    // Action body handed unchanged to InboxActionRequest.
                    final String rejectActionJson = "{\"@type\":\"com.saba.event.domain.AlertAction\",\"action\":\"REJECT\"}";
                    (new Thread(new Runnable() {
                        // Runs off the UI thread. It builds the action request, then a thread
                        // request whose parser is given this fragment, and finally hands the
                        // progress dismissal back to the UI thread.
                        public final void run() {
                            ModuleRecord tag = (ModuleRecord) it.getTag();
                            new InboxActionRequest(tag.getTitle(), rejectActionJson, null, true);
                            new GetInboxThreadRequest(tag.getTitle(),
                                    new InboxThreadParser(MessageDetailFragment.this), true);
                            getActivity().runOnUiThread(new Runnable() {
                                public final void run() {
                                    ((BaseActivity) getActivity()).dismissProgress();
                                }
                            });
                        }
                    })).start();
                }

            }
        });
        this.rejectButton.setTag(message);
        this.rejectButton.setOnTouchListener(new MessageActionTouchListener(this, false, this.adapter));
        ((BaseActivity) this.getActivity()).dismissProgress();
        // The new-message button is wired only on non-phone layouts, where it opens compose with
        // no lesson.
        if (!AppshellConfiguration.getInstance().isPhone()) {
            rootView.findViewById(R.id.btnMessage).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    FragmentUtilsKt.showFragment(getFragmentManager(), ComposeMessageFragment
                            .newInstance((Lesson) null));
                }
            });
        }

    }


    /**
     * Request code 336 matches the one ReplyClickListener registers, so this handles only results
     * from the compose screen it opened. The "refresh_messages" extra is a JSON list of records.
     * It is wrapped in a Message whose arg1 stays 0, so handleMessage updates the thread without
     * asking the message center to reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 336 && intent != null) {
            // The TypeToken keeps the generic element type, so Gson builds ModuleRecord objects
            // rather than maps.
            Type messageListType = new TypeToken<List<ModuleRecord>>() {}.getType();
            Gson gson = new Gson();
            String intentString = intent.getStringExtra("refresh_messages");
            List refreshedMessages = gson.fromJson(intentString, messageListType);
            Message msg = new Message();
            msg.obj = refreshedMessages;
            this.handleMessage(msg);
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Opens compose for the lesson stored in the clicked view's tag, titled from messageBean. This
     * fragment is the target under request code 336, so onActivityResult receives the compose
     * result. Phones use pushFragment and other layouts use showFragment; nothing opens without an
     * activity.
     */
    public class ReplyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Lesson lesson = (Lesson)view.getTag();
            Fragment composeFragment = ComposeMessageFragment.newInstance(lesson, messageBean.getTitle());
            composeFragment.setTargetFragment(MessageDetailFragment.this, 336);

            if (MessageDetailFragment.this.getActivity() != null) {
                if (AppshellConfiguration.getInstance().isPhone()) {
                    FragmentUtilsKt.pushFragment(getActivity().getSupportFragmentManager(), composeFragment);
                }else {
                    FragmentUtilsKt.showFragment(getActivity().getSupportFragmentManager(), composeFragment);
                }
            }
        }
    }
}
