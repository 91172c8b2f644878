package social;

import androidx.recyclerview.widget.RecyclerView;

import app.search.highlight.WorkspaceBean;
import app.workspace.filter.WorkspaceAdapter;
import app.workspace.filter.WorkspaceListFragment;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** J1: the workspaces screen (menu id 7) lists the user's own workspaces, newest first. */
@RunWith(RobolectricTestRunner.class)
public class WorkspacesTest {

    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    private static Map<String, Object> workspace(String id, String name, String owner, long createdOn) {
        Map<String, Object> workspace = new LinkedHashMap<>();
        workspace.put("id", id);
        workspace.put("name", name);
        workspace.put("owner", owner);
        workspace.put("createdOn", createdOn);
        return workspace;
    }

    @Test
    public void myWorkspacesAreListedNewestFirst() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("workspaces", new ArrayList<>(Arrays.asList(
                workspace("wksp1", "Onboarding", "emplo000000000001001", 1000L),
                workspace("wksp2", "Sales wiki", "emplo000000000001002", 2000L),
                workspace("wksp3", "Team notes", "emplo000000000001001", 3000L))));
        server = SignedIn.server(data);
        SPCActivity main = SignedIn.signIn(server, "alex", 7);
        WorkspaceListFragment screen = SignedIn.shown(main, WorkspaceListFragment.class);
        WorkspaceAdapter adapter = SignedIn.waitFor(() -> {
            RecyclerView list = screen.requireView().findViewById(R.id.workspaceList);
            WorkspaceAdapter shown = (WorkspaceAdapter) list.getAdapter();
            return shown != null && shown.getCurrentList() != null && shown.getCurrentList().size() > 0 ? shown : null;
        });
        assertEquals(2, adapter.getCurrentList().size());
        assertEquals("Team notes", ((WorkspaceBean) adapter.getCurrentList().get(0)).getName());
        assertEquals("Onboarding", ((WorkspaceBean) adapter.getCurrentList().get(1)).getName());
    }
}
