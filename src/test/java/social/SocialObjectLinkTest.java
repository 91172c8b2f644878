/*
 * Signs in with a VIEW intent whose link points at a resource's detail, builds the main activity
 * from it under Robolectric, and checks the detail screen the link opens against a StandInServer
 * holding one activity entry for that resource. Once the detail fragment appears, the test reads
 * the header row for title, content, poster and size, and checks that no dialog is showing. It
 * then checks that VIEW saves the file and starts a chooser, and that the comment row shows its
 * posted time. The @After method tears down the controller and server fields that the test sets.
 */
package social;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.activity.detail.ActivityDetailFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Json;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A link of the site to a resource opens the resource's activity as its own screen. */
@RunWith(RobolectricTestRunner.class)
public class SocialObjectLinkTest {

    private StandInServer server;
    private ActivityController<SPCActivity> controller;

    /**
     * Runs after each test: the activity is paused, stopped and destroyed before the server stops,
     * and the finally still stops the server when that teardown throws; the null checks cover a
     * test that failed before either field was set.
     */
    @After
    public void stop() {
        try {
            if (controller != null) controller.pause().stop().destroy();
        } finally {
            if (server != null) server.stop();
        }
    }

    @Test
    public void aResourceLinkShowsTheResourceFromTheServer() throws Exception {
        server = ProgramStart.startStandIn();
        // The entry is written with single quotes and turned into JSON by replacing each one with
        // a double quote; its one comment has postedOn but no createdOn, which the last check
        // depends on.
        server.list("activities").add(Json.parse(("{'resourceId':'resrc000000000001001','activity':{'id':'actvt000000000001001','verb':'POST',"
                + "'actor':{'internalId':'emplo000000000001002','name':'Sam Sample'},'object':{'objectType':'FILE','objectId':'resrc000000000001001',"
                + "'displayName':'Safety handbook','content':'Read before the first shift.','url':'https://localhost.localdomain/handbook.pdf',"
                + "'comments':{'totalItems':1,'details':['list',[{'id':'cmmnt1','valid':1,'type':'COMMENT','content':'Useful','siblingId':'cmmnt1','parent':'',"
                + "'author':{'internalId':'emplo000000000001002','name':'Sam Sample','image':{'url':''}},'age':{'weeks':0,'days':1,'hrs':0,'min':0,'sec':0},"
                + "'rating':'0','likes':{'totalItems':0,'details':['list',[]]},'postedOn':1700000400000}]]},'likes':{'totalItems':0},'shares':{'totalItems':0}}}}").replace('\'', '"')));
        // The link's last path segment equals the stored entry's resourceId.
        String link = "https://localhost.localdomain/Saba/Web_spf/common/resources/resourcedetail/resrc000000000001001";
        // The VIEW intent carrying the link is handed to signIn, and the intent it returns is the
        // one the main activity is built with.
        Intent main = ProgramStart.signIn(server, "alex", "secret", new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        controller = Robolectric.buildActivity(SPCActivity.class, main).setup();
        // The link is opened 100 ms after the main screen resumes: the clock moves on while waiting.
        ProgramStart.waitAsTimePasses(() -> controller.get().getSupportFragmentManager().getFragments().stream().anyMatch(ActivityDetailFragment.class::isInstance));
        ActivityDetailFragment detail = ProgramStart.shown(controller.get(), ActivityDetailFragment.class);
        // The lambda yields null until the detail has put a ListView with an adapter into its
        // holder layout; row 0 of that adapter is the header the following checks read.
        View header = ProgramStart.waitForValue(() -> {
            LinearLayout holder = detail.requireView().findViewById(R.id.lytActivityDetailList);
            ListView rows = holder.getChildCount() > 0 ? (ListView) holder.getChildAt(0) : null;
            return rows != null && rows.getAdapter() != null ? rows.getAdapter().getView(0, null, rows) : null;
        });
        assertEquals("Safety handbook", ((TextView) header.findViewById(R.id.txtActDetPageName)).getText().toString());
        assertEquals("Read before the first shift.", ((TextView) header.findViewById(R.id.txtDetailContent)).getText().toString());
        assertTrue(((TextView) header.findViewById(R.id.txtDetailsDesc)).getText().toString().startsWith("Sam Sample"));
        // The file's detail comes from the server with its size, and no dialog covers it (the server answered 404: "The page
        // was not found."; past it, the link's "Loading…" stayed up); VIEW downloads the file from the server and offers it to open.
        TextView size = header.findViewById(R.id.txtPageDetailContentORSize);
        ProgramStart.settle();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
        assertEquals(View.VISIBLE, size.getVisibility());
        // The expected size is the content text's length: "Read before the first shift." is 28
        // characters, the same text the saved file must hold below.
        assertEquals("28 B", size.getText().toString());
        header.findViewById(R.id.btnDetailsView).performClick();
        // getNextStartedActivity gives null until an activity has been started, so the lambda
        // waits for the chooser intent that VIEW launches.
        Intent chooser = ProgramStart.waitForValue(() -> shadowOf(controller.get()).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Read before the first shift.", new String(java.nio.file.Files.readAllBytes(new java.io.File(controller.get().getFilesDir(), "handbook.pdf").toPath())));
        // A comment stored without its date (createdOn) reads the date it was posted.
        ListView rows = (ListView) ((LinearLayout) detail.requireView().findViewById(R.id.lytActivityDetailList)).getChildAt(0);
        // Two rows: the header at position 0 and the entry's single comment at position 1.
        assertEquals(2, rows.getAdapter().getCount());
        // The expected text is formatted from the comment's postedOn value in the test JVM's
        // default time zone and locale.
        String posted = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(1700000400000L));
        assertEquals(posted, ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.commentPostTime)).getText().toString());
    }
}
