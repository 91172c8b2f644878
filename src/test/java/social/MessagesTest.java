package social;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import app.message.list.InboxFragment;
import app.messagecenter.detail.MessageDetailFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.response.AlertListHandler;
import com.garrinix.spcvems.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message center (menu id 9) opens on the requests among the user's messages; a request opens and is approved. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    private static Map<String, Object> message(String id, String type, String subject) {
        Map<String, Object> sender = new LinkedHashMap<>();
        sender.put("id", "emplo000000000001002");
        sender.put("name", "Sam Manager");
        sender.put("image", "");
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", id);
        message.put("type", type);
        message.put("subject", subject);
        message.put("description", subject);
        message.put("verb", "POST");
        message.put("objectType", "MESSAGE");
        message.put("objectId", id);
        message.put("sender", sender);
        message.put("publishedOn", 1700000000000L);
        message.put("unread", true);
        return message;
    }

    @Test
    public void theMessageCenterOpensOnTheRequests() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        // and one to sam, which alex's inbox neither lists nor counts
        Map<String, Object> toSam = message("msg4", "REQUESTS", "Approve my leave");
        toSam.put("recipients", new ArrayList<>(Arrays.asList("emplo000000000001002")));
        data.put("inbox", new ArrayList<>(Arrays.asList(
                message("msg1", "REQUESTS", "Approve my enrollment"), message("msg2", "REQUESTS", "Approve my transcript"), message("msg3", "PRIVATEMESSAGE", "Lunch on Friday?"), toSam)));
        server = ProgramStart.startStandIn(data);
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 9);
        InboxFragment inbox = ProgramStart.shown(main, InboxFragment.class);
        ListView list = ProgramStart.waitForValue(() -> {
            ListView view = inbox.requireView().findViewById(R.id.listView);
            return view.getAdapter() != null && view.getAdapter().getCount() > 0 ? view : null;
        });
        assertEquals(2, list.getAdapter().getCount());
        // each message stands apart from the next, padded and with a line below it (one ran into the next)
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(row.getPaddingBottom() > 0 && row.getBackground() != null);
        // each of the four filter boxes names its filter (a coloured square and a count were all they showed)
        assertEquals(Arrays.asList(main.getString(R.string.res_all), main.getString(R.string.res_approvals), main.getString(R.string.res_notifications),
                main.getString(R.string.res_privateMessage)), ProgramStart.shownTexts((View) main.findViewById(R.id.constraintLayoutAll).getParent())
                .stream().filter(text -> !text.matches("\\d+")).collect(java.util.stream.Collectors.toList()));
        // the message center's badge counts her three unread messages
        app.core.screens.more.MoreMenuViewModel menu = androidx.lifecycle.ViewModelProviders.of(main).get(app.core.screens.more.MoreMenuViewModel.class);
        ProgramStart.waitUntil(() -> menu.getMoreItems().getValue().stream().anyMatch(item -> item.getCode() == 9 && "3".equals(item.getMessage())));
    }

    /** And back: a request opens its detail, and the back key returns to the message center's list. */
    @Test
    public void aMessageOpensAndTheBackKeyReturnsToTheList() throws Exception {
        SPCActivity main = openOnlyMessage(message("msg1", "REQUESTS", "Approve my enrollment"));
        ProgramStart.shown(main, MessageDetailFragment.class);
        main.onBackPressed();
        InboxFragment back = ProgramStart.shown(main, InboxFragment.class);
        ProgramStart.waitForValue(() -> back.requireView().isShown() && ((ListView) back.requireView().findViewById(R.id.listView)).getCount() > 0);
    }

    /** A request's approve button sends the approval, which the server records. */
    @Test
    public void aRequestIsApproved() throws Exception {
        Map<String, Object> request = message("msg1", "REQUESTS", "Approve my registration");
        request.put("messageType", "REQUESTS");
        request.put("verb", "REGISTRATIONAPPROVAL");
        request.put("actions", new ArrayList<>(Arrays.asList("APPROVE", "REJECT")));
        SPCActivity main = openOnlyMessage(request);
        MessageDetailFragment detail = ProgramStart.shown(main, MessageDetailFragment.class);
        View approve = ProgramStart.waitForValue(() -> {
            View button = detail.requireView().findViewById(R.id.btnApprove);
            return button.getVisibility() == View.VISIBLE ? button : null;
        });
        approve.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ProgramStart.waitForValue(() -> request.get("actionTaken"));
        assertEquals("APPROVE", request.get("actionTaken"));
    }

    /** A transcript request approved with a comment sends the comment typed (it sent an empty one). */
    @Test
    public void aTranscriptRequestIsApprovedWithTheTypedComment() throws Exception {
        Map<String, Object> request = message("msg1", "REQUESTS", "Approve my transcript");
        request.put("messageType", "REQUESTS");
        request.put("verb", "TRANSCRIPTMANAGERAPPROVAL");
        request.put("objectType", "LEARNERREGISTRATION");
        request.put("actions", new ArrayList<>(Arrays.asList("APPROVE", "REJECT")));
        SPCActivity main = openOnlyMessage(request);
        MessageDetailFragment detail = ProgramStart.shown(main, MessageDetailFragment.class);
        View approve = ProgramStart.waitForValue(() -> {
            View button = detail.requireView().findViewById(R.id.btnApprove);
            return button.getVisibility() == View.VISIBLE ? button : null;
        });
        approve.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        android.app.Dialog dialog = ProgramStart.waitForValue(() -> {
            for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (shown.isShowing() && shown.findViewById(R.id.messageAlertEdit) != null) return shown;
            }
            return null;
        });
        ((android.widget.EditText) dialog.findViewById(R.id.messageAlertEdit)).setText("Hours checked");
        dialog.findViewById(R.id.messageAlertButtonOk).performClick();
        ProgramStart.waitForValue(() -> request.get("actionTaken"));
        assertEquals("APPROVE", request.get("actionTaken"));
        assertEquals("Hours checked", request.get("auditReason"));
    }

    /** Opening an unread message marks it read at the server. */
    @Test
    public void anOpenedMessageIsReadAtTheServer() throws Exception {
        Map<String, Object> message = message("msg1", "REQUESTS", "Approve my enrollment");
        openOnlyMessage(message);
        ProgramStart.waitForValue(() -> Boolean.FALSE.equals(message.get("unread")) ? message : null);
    }

    /** On a tablet: a tapped message shows its detail beside the list (it threw: no layout held the detail's container). */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onATabletAMessageOpensBesideTheList() throws Exception {
        SPCActivity main = openOnlyMessage(message("msg1", "REQUESTS", "Approve my enrollment"));
        View detail = ProgramStart.shown(main, MessageDetailFragment.class).requireView();
        View list = ProgramStart.shown(main, InboxFragment.class).requireView().findViewById(R.id.listView);
        assertTrue(ProgramStart.sideBySide(list, detail));
    }

    /** A page of messages with one that lacks its subject's name fails as a failed request does: the inbox says so (it said nothing, and went on loading). */
    @Test
    public void aPageWithAnUnreadableMessageIsReported() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("inbox", new ArrayList<>());
        server = ProgramStart.startStandIn(data);
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 9);
        InboxFragment inbox = ProgramStart.shown(main, InboxFragment.class);
        ProgramStart.settle();
        new AlertListHandler(inbox).onResult(("{'alertDetails':['list',[{'id':'msg1','messageType':'NOTIFICATIONS','event':{'verb':'POST',"
                + "'object':{'objectType':'MESSAGE','objectId':'msg1'}}}]],'nextPageToken':'','nextPage':false,'prevPageToken':'','lastAccessedToken':0}")
                .replace('\'', '"'));
        assertTrue(ProgramStart.waitFor(() -> main.getString(R.string.res_fetchInboxContentsFailed).equals(ProgramStart.shownMessage())));
    }

    /** Signs in on the message center (menu id 9) holding this one message, and opens it. */
    private SPCActivity openOnlyMessage(Map<String, Object> message) throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("inbox", new ArrayList<>(Arrays.asList(message)));
        server = ProgramStart.startStandIn(data);
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 9);
        InboxFragment inbox = ProgramStart.shown(main, InboxFragment.class);
        ListView list = ProgramStart.waitForValue(() -> {
            ListView view = inbox.requireView().findViewById(R.id.listView);
            return view.getAdapter() != null && view.getAdapter().getCount() > 0 ? view : null;
        });
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return main;
    }
}
