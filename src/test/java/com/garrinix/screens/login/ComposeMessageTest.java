package com.garrinix.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.checklist.PeopleSearchFragment;
import app.message.compose.ComposeMessageFragment;
import app.messagecenter.detail.MessageDetailFragment;
import app.messages.center.MessageCenterFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * From the message center a new message is written to a person found by name, and the
 * server keeps it with its sender and recipient.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeMessageTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = ProgramStart.startStandIn();
        server.list("searchIndex").add(standin.Json.parse("{\"name\":\"Sam Manager\",\"resource_type\":\"PERSON\","
                + "\"id\":\"emplo000000000001002\",\"profile_guid\":\"guid-sam\"}"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Alex signed in, on the message center from the bottom menu. */
    private SPCActivity openMessageCenter() {
        Intent main = ProgramStart.signIn(server, "alex", "secret", new Intent());
        SPCActivity activity = Robolectric.buildActivity(SPCActivity.class, main).setup().get();
        activity.findViewById(9).performClick();
        SettingsTest.waitForScreen(activity, MessageCenterFragment.class);
        return activity;
    }

    @Test
    public void newMessageReachesTheServer() {
        SPCActivity activity = openMessageCenter();
        shadowOf(activity).clickMenuItem(R.id.menu_new_message);
        View compose = SettingsTest.waitForScreen(activity, ComposeMessageFragment.class).requireView();

        String title = ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString();
        compose.findViewById(R.id.btnAddReciepient).performClick();
        View picker = SettingsTest.waitForScreen(activity, PeopleSearchFragment.class).requireView();
        ((EditText) picker.findViewById(R.id.txtSharePeople)).setText("Sam M");
        ListView people = picker.findViewById(R.id.lstShareList);
        // the person found shows below the search field (the list had no height)
        assertTrue(ProgramStart.waitFor(() -> people.getAdapter().getCount() == 1 && people.getChildCount() == 1 && people.getHeight() > 0));
        people.performItemClick(null, 0, 0);
        shadowOf(activity).clickMenuItem(R.id.btnCreateGoal);
        assertTrue(ProgramStart.waitFor(() -> "Sam Manager".equals(((TextView) compose.findViewById(R.id.txtTo)).getText().toString())));
        // The picker's title goes with it, and the form shows its fields (they lay below the screen, with no height).
        assertEquals(title, ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        assertTrue(ProgramStart.waitFor(() -> compose.findViewById(R.id.txtTo).getHeight() > 0 && compose.findViewById(R.id.txtNewMessage).getHeight() > 0));

        ((TextView) compose.findViewById(R.id.txtNewMessage)).setText("See you at ten.");
        compose.findViewById(R.id.btnSendMessage).performClick();
        // Awaited at the server alone: the screen the app then returns to, the message center, is
        // another part's and can't yet be shown again.
        ProgramStart.waitAtServer(() -> !server.list("sentMessages").isEmpty());
        Map<?, ?> sent = (Map<?, ?>) server.list("sentMessages").get(0);
        assertEquals("alex", sent.get("sender"));
        assertEquals("See you at ten.", sent.get("content"));
        assertEquals(java.util.Collections.singletonList("emplo000000000001002"), sent.get("recipients"));
    }

    /** Picking people a second time replaces the recipients, and the To field names only the new ones. */
    @Test
    public void aSecondPickReplacesTheNamesInTheToField() {
        server.list("searchIndex").add(standin.Json.parse("{\"name\":\"Ria Lead\",\"resource_type\":\"PERSON\","
                + "\"id\":\"emplo000000000001003\",\"profile_guid\":\"guid-ria\"}"));
        SPCActivity activity = openMessageCenter();
        shadowOf(activity).clickMenuItem(R.id.menu_new_message);
        View compose = SettingsTest.waitForScreen(activity, ComposeMessageFragment.class).requireView();
        TextView to = compose.findViewById(R.id.txtTo);
        for (String name : new String[]{"Sam Manager", "Ria Lead"}) {
            compose.findViewById(R.id.btnAddReciepient).performClick();
            View picker = SettingsTest.waitForScreen(activity, PeopleSearchFragment.class).requireView();
            ((EditText) picker.findViewById(R.id.txtSharePeople)).setText(name.substring(0, 5));
            ListView people = picker.findViewById(R.id.lstShareList);
            assertTrue(ProgramStart.waitFor(() -> people.getAdapter().getCount() == 1 && people.getChildCount() == 1));
            people.performItemClick(null, 0, 0);
            shadowOf(activity).clickMenuItem(R.id.btnCreateGoal);
            assertTrue(ProgramStart.waitFor(() -> to.getText().toString().endsWith(name)));
        }
        assertEquals("Ria Lead", to.getText().toString());
    }

    /** A private message's detail offers Reply, and the reply reaches the server under that message. */
    @Test
    public void replyToAPrivateMessageReachesTheServer() {
        server.list("inbox").clear();
        server.list("inbox").add(standin.Json.parse("{\"id\":\"msg9\",\"type\":\"PRIVATEMESSAGE\",\"subject\":\"Lunch?\","
                + "\"description\":\"Lunch on Friday?\",\"sender\":{\"id\":\"emplo000000000001002\",\"name\":\"Sam Manager\",\"image\":\"\"},"
                + "\"publishedOn\":1700000000000,\"unread\":true}"));
        SPCActivity activity = openMessageCenter();
        Fragment center = SettingsTest.waitForScreen(activity, MessageCenterFragment.class);
        center.requireView().findViewById(R.id.constraintLayoutPrivateMsg).performClick();
        ListView[] rows = new ListView[1];
        assertTrue(ProgramStart.waitFor(() -> {
            for (Fragment tab : center.getChildFragmentManager().getFragments()) {
                ListView list = tab.getView() == null ? null : tab.getView().findViewById(R.id.listView);
                if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0) rows[0] = list;
            }
            return rows[0] != null;
        }));
        rows[0].performItemClick(rows[0].getAdapter().getView(0, null, rows[0]), 0, 0);
        View detail = SettingsTest.waitForScreen(activity, MessageDetailFragment.class).requireView();
        // The thread's message row shows the message's text within the list's height
        ListView thread = detail.findViewById(R.id.lstMsgDetail);
        assertTrue(ProgramStart.waitFor(() -> thread.getChildCount() > 1 && thread.getChildAt(1).getTop() < thread.getHeight()
                && shadowOf((android.webkit.WebView) thread.getChildAt(1).findViewById(R.id.webViewMessageCenter)).getLastLoadDataWithBaseURL().data.equals("Lunch on Friday?")));
        View reply = detail.findViewById(R.id.btnReply);
        // shown, and not squeezed to nothing by the views above it
        assertTrue(ProgramStart.waitFor(() -> reply.isShown() && reply.getHeight() > 0));
        // and it reads its word (it was a grey bar with a square)
        assertEquals(activity.getString(R.string.res_reply), String.valueOf(((TextView) reply).getText()));
        reply.performClick();
        View compose = SettingsTest.waitForScreen(activity, ComposeMessageFragment.class).requireView();
        ((TextView) compose.findViewById(R.id.txtNewMessage)).setText("Friday works.");
        compose.findViewById(R.id.btnSendMessage).performClick();
        assertTrue(ProgramStart.waitFor(() -> !server.list("sentMessages").isEmpty()));
        Map<?, ?> sent = (Map<?, ?>) server.list("sentMessages").get(0);
        assertEquals("msg9", sent.get("parent"));
        assertEquals("Friday works.", sent.get("content"));
        assertEquals(java.util.Collections.singletonList("emplo000000000001002"), sent.get("recipients"));
    }
}
