/*
 * Robolectric tests that drive an instructor through his class screens against a local server
 * seeded with class data, on a phone and on a tablet layout. The two delivery tests share
 * markDelivered, which first calls openClass to start the server, sign in and open the only class.
 * It then turns on reason-audited delivery, taps the action, confirms and signs. After that it
 * checks the server's record and audit list, and each test then checks what the screens show. The
 * filter test seeds its own two classes. Every test stores its server and activity in the shared
 * fields, and the server is stopped after each test.
 */
package app.attendance;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.classlist.ui.InstructorClassListFragment;
import app.filter.ui.GenericFilterSheet;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.StandInServer;

import static app.attendance.AttendanceJobTest.list;
import static app.attendance.AttendanceJobTest.map;
import static com.garrinix.spc.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The instructor's actions on a class, from the program's start (his classes, then the class): he
 * marks the class delivered, signed with a reason.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassActionsJobTest {

    /**
     * Assigned inside each test rather than in a setup method, so it stays null if a test fails
     * before the server starts.
     */
    private StandInServer server;
    private SPCActivity main;

    @After
    public void stopServer() {
        // The null check covers a test that failed before startStandIn ran.
        if (server != null) server.stop();
    }

    @Test
    public void instructorMarksTheClassDeliveredWithASignature() throws Exception {
        // Leaves the detail screen showing, with the server already holding the class as Delivered
        // normal.
        markDelivered();
        // the class reads its new status; back on his list, which shows his open classes, it has
        // left, and the search field no longer counts it
        assertTrue(waitFor(() -> ProgramStart.shownTexts(ProgramStart.shown(main, InstructorClassDetailFragment.class).getView()).contains("Delivered normal")));
        // Goes back from the class detail to the host fragment that holds the list of his classes.
        main.onBackPressed();
        android.view.View host = ProgramStart.inContainer(main, app.classlist.ui.InstructorHostFragment.class).getView();
        RecyclerView classList = host.findViewById(R.id.classList);
        // The list keeps only open classes, so the one delivered class drops out and the count
        // falls to zero.
        assertTrue(waitFor(() -> classList.getAdapter().getItemCount() == 0));
        // The hint is the bare search word, so no class count remains in it.
        assertEquals(main.getString(R.string.res_search), ((EditText) host.findViewById(R.id.searchEdit)).getHint().toString());
    }

    /**
     * On a tablet the class's new status reaches his list of classes beside it: the list shows his
     * open classes, so the class leaves it, and its detail with it; the search field no longer
     * counts it.
     */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void instructorMarksTheClassDeliveredOnATablet() throws Exception {
        // The wide landscape qualifier gives the side-by-side layout, where the list stays shown
        // next to the detail.
        markDelivered();
        RecyclerView classList = ProgramStart.shown(main, InstructorClassListFragment.class).getView().findViewById(R.id.classList);
        // Both must hold at once: the list empties, and the detail fragment, looked up by its tag,
        // is removed along with its class.
        assertTrue(waitFor(() -> classList.getAdapter().getItemCount() == 0
                && main.getSupportFragmentManager().findFragmentByTag("InstructorClassDetailFragment") == null));
        assertEquals(main.getString(R.string.res_search), ((EditText) ProgramStart.shown(main, InstructorClassListFragment.class).getView().findViewById(R.id.searchEdit)).getHint().toString());
    }

    /** On his only class, signed with a reason, until the stand-in holds the class delivered. */
    private void markDelivered() throws Exception {
        InstructorClassDetailFragment detail = openClass();
        // Put after openClass starts the server and before the confirm tap; it marks
        // UpdateRosterDeliveryStatus as audited with a reason, which is what brings up the
        // signature dialog waited for below.
        server.data().put("auditMetadata", ProgramStart.json("{'eSignMetadataDTO':{'esignatureEnabled':false,'userNameEnabled':false,'addNewReasonPriv':false,"
                + "'lovEnabled':false,'loginAttempts':3},'auditMetaDataList':['java.util.ArrayList',[{'componentname':'ILT Offering',"
                + "'auditActions':['java.util.ArrayList',[{'displayName':'UpdateRosterDeliveryStatus','auditType':'AUDIT_WITH_REASON'}]]}]]}"));
        // The entry to the class's actions reads its word.
        assertEquals(java.util.Collections.singletonList(main.getString(R.string.res_mark_delivered)),
                ProgramStart.shownTexts(detail.getView().findViewById(R.id.result_container)));
        // Works only because openClass waited for this container to gain its click listener.
        detail.getView().findViewById(R.id.result_container).performClick();
        ProgramStart.shown(main, MarkActionsFragment.class);
        // Confirming the mark actions screen sends the delivery update, which first needs the
        // signature.
        shadowOf(main).clickMenuItem(R.id.action_confirm);

        // The dialog may appear after a delay, so the test polls until the newest dialog is an
        // AlertDialog that holds the reason field.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.edtEsignatureReason) != null));
        AlertDialog signature = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) signature.findViewById(R.id.edtEsignatureReason)).setText("Held");
        // The positive button submits the typed reason "Held" with the update.
        signature.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Map<String, Object> offering = StandInServer.findBy(server.list("offerings"), "id", "c1");
        // Polls the class c1 record until the server holds its status as Delivered normal.
        assertTrue(waitFor(() -> "Delivered normal".equals(offering.get("status"))));
        // The first audit record carries the reason typed into the dialog.
        assertEquals("Held", ((Map<?, ?>) server.list("audits").get(0)).get("reason"));
    }

    /** His classes' filter sheet keeps only the classes of the chosen status. */
    @Test
    public void instructorFiltersHisClassesByStatus() throws Exception {
        long now = System.currentTimeMillis();
        server = ProgramStart.startStandIn();
        // Two classes, each lasting one hour from now (3600000 ms): c1 is open (100) and c2 is
        // delivered (200).
        server.data().put("offerings", list(
                map("id", "c1", "offeringNumber", "00001", "name", "Forklift safety", "status", "Open normal", "statusNumValue", 100,
                        "instructors", list("emplo000000000001001"), "startDate", now, "endDate", now + 3600000L),
                map("id", "c2", "offeringNumber", "00002", "name", "Crane basics", "status", "Delivered normal", "statusNumValue", 200,
                        "instructors", list("emplo000000000001001"), "startDate", now, "endDate", now + 3600000L)));
        main = Robolectric.buildActivity(SPCActivity.class, ProgramStart.signIn(server, "alex", "secret", new Intent())).setup().get();
        // Opens the menu entry for his classes, which the next line expects to be shown.
        main.navigateToMenuItem(11);
        InstructorClassListFragment classes = ProgramStart.shown(main, InstructorClassListFragment.class);
        RecyclerView classList = classes.getView().findViewById(R.id.classList);
        // Waits until the adapter exists and holds rows, since the list loads asynchronously.
        assertTrue(waitFor(() -> classList.getAdapter() != null && classList.getAdapter().getItemCount() > 0));

        classes.getView().findViewById(R.id.filter_cross).performClick();
        GenericFilterSheet sheet = ProgramStart.shown(main, GenericFilterSheet.class);
        // the sheet hides the list beneath it
        assertNotNull(sheet.getView().getBackground());
        // The first row of the sheet's left column is the Status filter, as the next assertion
        // checks.
        android.view.View status = ProgramStart.row(sheet.getView().findViewById(R.id.leftFilterRV), 0);
        assertEquals(main.getString(R.string.res_status), ((android.widget.TextView) status.findViewById(R.id.filterItemLeft)).getText().toString());
        status.performClick();
        // Picks the third status value; the result below shows it keeps only the delivered class
        // c2.
        ProgramStart.row(sheet.getView().findViewById(R.id.rightFilterRV), 2).findViewById(R.id.filterItemRight).performClick();
        sheet.getView().findViewById(R.id.filterApplyBtn).performClick();

        // Exactly one row remains, and it is Crane basics, so the open class Forklift safety was
        // filtered out.
        assertTrue(waitFor(() -> classList.getAdapter().getItemCount() == 1
                && ProgramStart.texts(ProgramStart.row(classList, 0)).contains("Crane basics")));
        // the row starts with the class's name, and its dates are labelled
        java.util.List<String> row = ProgramStart.texts(ProgramStart.row(classList, 0));
        assertEquals("Crane basics", row.get(0));
        // Passing the row as the message shows its texts if the label check fails.
        assertTrue(row.toString(), row.contains(main.getString(R.string.prompt_classStarts)) && row.contains(main.getString(R.string.prompt_classEnds)));
    }

    /** Signed in as the instructor of one class with one learner, on the class's detail. */
    private InstructorClassDetailFragment openClass() throws Exception {
        // One 60-minute session, so the class has a session list to show.
        Map<String, Object> session = map("id", "s1", "assignmentId", "s1", "title", "Day one", "duration", 60,
                "startDate", System.currentTimeMillis(), "endDate", System.currentTimeMillis() + 3600000L);
        server = ProgramStart.startStandIn();
        // The single open class c1, which his client finds through the instructors list, at a
        // location with one session.
        server.data().put("offerings", list(map("id", "c1", "offeringNumber", "00001", "name", "Forklift safety", "location", "Hall",
                "status", "Open normal", "statusNumValue", 100, "instructors", list("emplo000000000001001"),
                "startDate", System.currentTimeMillis(), "endDate", System.currentTimeMillis() + 3600000L,
                "sessions", list(session))));
        main = Robolectric.buildActivity(SPCActivity.class, ProgramStart.signIn(server, "alex", "secret", new Intent())).setup().get();
        // Goes to the detail of the signed-in instructor's only class through the shared helper in
        // AttendanceJobTest.
        InstructorClassDetailFragment detail = AttendanceJobTest.openOnlyClass(main);
        // The actions entry takes taps only once the detail has loaded and attached its listener,
        // so markDelivered waits for that before clicking.
        assertTrue(waitFor(() -> detail.getView().findViewById(R.id.result_container).hasOnClickListeners()));
        return detail;
    }
}
