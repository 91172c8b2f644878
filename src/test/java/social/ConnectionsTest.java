/*
 * Tests for the connections screen, reached at menu item 5 after opening the main screen as "alex"
 * against a server that ProgramStart starts from a map of data. Both tests seed a single pair of
 * employee ids under "connections" and poll the ConnectionsListFragment's list until its adapter
 * has rows. The phone test checks the one row's id and name. The tablet test also checks that the
 * recommended pane sits beside it and that both titles are shown.
 */
package social;

import android.widget.ListView;

import app.connections.ConnectionsListFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spcvems.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.assertTrue;
import android.view.View;
import app.connections.RecommendedListFragment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** The connections screen (menu id 5) lists the people the user is connected with. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionsTest {

    /**
     * Each test assigns this field, and stop() checks it for null so a test that failed before
     * starting a server still tears down.
     */
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void myConnectionsListsTheConnectedPeople() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        // A list holding one pair of ids, and the test expects exactly one row, carrying the
        // second id of the pair.
        data.put("connections", new ArrayList<>(Arrays.asList(
                new ArrayList<>(Arrays.asList("emplo000000000001001", "emplo000000000001002")))));
        server = ProgramStart.startStandIn(data);
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 5);
        ConnectionsListFragment connections = ProgramStart.shown(main, ConnectionsListFragment.class);
        // waitForValue keeps calling the lambda until it returns something other than null, so
        // null here means the adapter is not filled yet.
        ListView list = ProgramStart.waitForValue(() -> {
            ListView view = connections.requireView().findViewById(R.id.lstGenericFragment);
            return view.getAdapter() != null && view.getAdapter().getCount() > 0 ? view : null;
        });
        assertEquals(1, list.getAdapter().getCount());
        // Rows are Lesson objects whose getCode() carries the person's display name.
        Lesson person = (Lesson) list.getAdapter().getItem(0);
        assertEquals("emplo000000000001002", person.getId());
        assertEquals("Sam Manager", person.getCode());
    }

    /** On a tablet: my connections and the recommended people stand side by side under their titles (it threw: the layout held only the phone's tabs). */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onATabletMyConnectionsAndTheRecommendedStandSideBySide() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("connections", new ArrayList<>(Arrays.asList(
                new ArrayList<>(Arrays.asList("emplo000000000001001", "emplo000000000001002")))));
        server = ProgramStart.startStandIn(data);
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 5);
        // On the tablet both fragments are shown at once, so each view can be fetched without any
        // tab switch.
        View mine = ProgramStart.shown(main, ConnectionsListFragment.class).requireView();
        View recommended = ProgramStart.shown(main, RecommendedListFragment.class).requireView();
        ListView list = ProgramStart.waitForValue(() -> {
            ListView view = mine.findViewById(R.id.lstGenericFragment);
            return view.getAdapter() != null && view.getAdapter().getCount() > 0 ? view : null;
        });
        assertEquals("Sam Manager", ((Lesson) list.getAdapter().getItem(0)).getCode());
        // sideBySide compares the two panes' placement, and isShown() confirms the filled list is
        // actually visible on screen.
        assertTrue(ProgramStart.sideBySide(mine, recommended) && list.isShown());
        // Both pane titles must appear among the texts shown in the container.
        assertTrue(ProgramStart.shownTexts(main.findViewById(R.id.container)).containsAll(Arrays.asList(main.getString(R.string.res_myConnections), main.getString(R.string.res_recommended))));
    }
}
