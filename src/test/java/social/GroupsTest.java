package social;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.group.detail.GroupDetailFragment;
import app.group.members.GroupMembersFragment;

import app.groups.ui.MyGroupsFragment;
import app.groups.ui.NewGroupsFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.LearningItem;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spcvems.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The groups screen (menu id 6) and a group's detail. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    private static final String ALEX = "emplo000000000001001";
    private static final String SAM = "emplo000000000001002";

    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    public static Map<String, Object> group(String id, String name, String... members) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("id", id);
        group.put("name", name);
        group.put("description", name + " group");
        group.put("visibility", "public");
        Map<String, Object> owner = new LinkedHashMap<>();
        owner.put("id", members[0]);
        owner.put("name", "");
        group.put("owner", owner);
        group.put("members", new ArrayList<>(Arrays.asList((Object[]) members)));
        return group;
    }

    @Test
    public void myGroupsListsOnlyTheUsersGroups() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("groups", new ArrayList<>(Arrays.asList(group("grp1", "Runners", ALEX, SAM), group("grp2", "Cooks", SAM))));
        server = ProgramStart.startStandIn(data);
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 6);
        MyGroupsFragment mine = ProgramStart.shown(main, MyGroupsFragment.class);
        ListView list = ProgramStart.waitForValue(() -> {
            ListView view = mine.requireView().findViewById(R.id.lstGenericFragment);
            return view.getAdapter() != null && view.getAdapter().getCount() > 0 ? view : null;
        });
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Runners", ((LearningItem) list.getAdapter().getItem(0)).getName());
        TextView count = list.getAdapter().getView(0, null, list).findViewById(R.id.txtMyConnJobTitle);
        assertEquals("2 members", count.getText().toString());
        // and no pick mark (every row showed one)
        assertTrue(ProgramStart.waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).getHeight() > 0));
        assertTrue(!list.getChildAt(0).findViewById(R.id.chkPeople).isShown());
    }

    /** A refresh answered before a next page that was asked for earlier keeps the refreshed first page. */
    @Test
    @SuppressWarnings("unchecked")
    public void aRefreshAnsweredBeforeTheNextPageKeepsTheFirstPage() throws Exception {
        // The stand-in answers here each request on a thread of its own, so that a later request may be answered first.
        server = ProgramStart.startStandIn(java.util.concurrent.Executors.newCachedThreadPool());
        java.util.concurrent.CountDownLatch asked = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.atomic.AtomicBoolean hold = new java.util.concurrent.atomic.AtomicBoolean();
        List<Object> groups = new ArrayList<>();
        for (int i = 1; i <= 21; i++) {
            groups.add(group("grp" + i, "Group " + i, ALEX));
        }
        // The 21st group, on the second page alone, whose owner the stand-in writes out only when the test lets it.
        Map<String, Object> owner = ProgramStart.heldWhileWritten(hold, asked, answer);
        owner.put("id", ALEX);
        owner.put("name", "");
        ((Map<String, Object>) groups.get(20)).put("owner", owner);
        server.data().put("groups", groups);
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 6);
        MyGroupsFragment mine = ProgramStart.shown(main, MyGroupsFragment.class);
        ListView list = ProgramStart.waitForValue(() -> {
            ListView view = mine.requireView().findViewById(R.id.lstGenericFragment);
            return view.getAdapter() != null && view.getAdapter().getCount() == 20 ? view : null;
        });
        SwipeRefreshLayout swipe = mine.requireView().findViewById(R.id.swReGenericList);
        try {
            // Scrolled to the last row, the list asks for the next page, whose answer is held.
            hold.set(true);
            list.setSelection(19);
            ProgramStart.waitAsTimePasses(() -> list.getLastVisiblePosition() == 19);
            ((AbsListView.OnScrollListener) ReflectionHelpers.getField(list, "mOnScrollListener"))
                    .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            assertTrue(asked.await(30, java.util.concurrent.TimeUnit.SECONDS));
            // A pull refreshes the list, and its first page is shown.
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
            ProgramStart.waitAsTimePasses(() -> !swipe.isRefreshing());
        } finally {
            answer.countDown();
        }
        // The next page's late answer leaves the refreshed first page in place.
        assertFalse(ProgramStart.waitFor(() -> list.getAdapter().getCount() != 20, 5000));
        assertEquals("Group 1", ((LearningItem) list.getAdapter().getItem(0)).getName());
    }

    /** A public group opened from the new groups tab is joined with its join button. */
    @Test
    public void aNewPublicGroupIsJoinedFromItsDetail() throws Exception {
        Map<String, Object> cooks = group("grp2", "Cooks", SAM);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("groups", new ArrayList<>(Arrays.asList(group("grp1", "Runners", ALEX, SAM), cooks)));
        server = ProgramStart.startStandIn(data);
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 6);
        NewGroupsFragment others = ProgramStart.shown(main, NewGroupsFragment.class);
        ListView list = ProgramStart.waitForValue(() -> {
            ListView view = others.requireView().findViewById(R.id.lstGenericFragment);
            return view.getAdapter() != null && view.getAdapter().getCount() > 0 ? view : null;
        });
        assertEquals(1, list.getAdapter().getCount());
        // its row has no pick mark (every row showed one)
        assertTrue(ProgramStart.waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).getHeight() > 0));
        assertTrue(!list.getChildAt(0).findViewById(R.id.chkPeople).isShown());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        GroupDetailFragment detail = ProgramStart.shown(main, GroupDetailFragment.class);
        Button join = ProgramStart.waitForValue(() -> {
            Button button = detail.requireView().findViewById(R.id.btnJoinGroup);
            return button.getVisibility() == View.VISIBLE ? button : null;
        });
        join.performClick();
        List<?> members = (List<?>) cooks.get("members");
        ProgramStart.waitForValue(() -> members.contains(ALEX));

        // Back shows the groups' tabs again
        main.onBackPressed();
        ProgramStart.waitForValue(() -> ProgramStart.shown(main, NewGroupsFragment.class).requireView().isShown());
    }

    /** A member opens the members of a group from its detail and sees who is in it. */
    @Test
    @SuppressWarnings("unchecked")
    public void aGroupsMembersAreListedFromItsDetail() throws Exception {
        Map<String, Object> runners = group("grp1", "Runners", ALEX, SAM);
        ((Map<String, Object>) runners.get("owner")).put("name", "Alex Sample");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("groups", new ArrayList<>(Arrays.asList(runners)));
        server = ProgramStart.startStandIn(data);
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 6);
        MyGroupsFragment mine = ProgramStart.shown(main, MyGroupsFragment.class);
        ListView groups = ProgramStart.waitForValue(() -> {
            ListView view = mine.requireView().findViewById(R.id.lstGenericFragment);
            return view.getAdapter() != null && view.getAdapter().getCount() > 0 ? view : null;
        });
        groups.performItemClick(groups.getAdapter().getView(0, null, groups), 0, 0);
        GroupDetailFragment detail = ProgramStart.shown(main, GroupDetailFragment.class);
        Button viewMembers = ProgramStart.waitForValue(() -> {
            Button button = detail.requireView().findViewById(R.id.btnViewMembers);
            return button.getVisibility() == View.VISIBLE && button.hasOnClickListeners() ? button : null;
        });
        // the group's details: its owner, and its description under the arrow
        // (the arrow shows before the detail has come, so the owner's name is waited for)
        assertTrue(ProgramStart.waitFor(() -> "Alex Sample".equals(((TextView) detail.requireView().findViewById(R.id.txtGrpOwner)).getText().toString())));
        View open = detail.requireView().findViewById(R.id.showGroupDescription);
        assertTrue(open.isShown());
        open.performClick();
        assertEquals("Runners group", ((TextView) detail.requireView().findViewById(R.id.txtGrpDescription)).getText().toString());
        viewMembers.performClick();
        GroupMembersFragment members = ProgramStart.shown(main, GroupMembersFragment.class);
        ListView list = ProgramStart.waitForValue(() -> {
            ListView view = members.requireView().findViewById(R.id.lstGroupDetailMember);
            return view.getAdapter() != null && view.getAdapter().getCount() > 0 ? view : null;
        });
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Alex Sample", ((Lesson) list.getAdapter().getItem(0)).getCode());
        assertEquals("Sam Manager", ((Lesson) list.getAdapter().getItem(1)).getCode());
    }

    /** On a tablet: the group's detail shows its members in its own pane, within the window (the pane was 0 px tall, pushed under the feed). */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onATabletAGroupsDetailShowsItsMembers() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("groups", new ArrayList<>(Arrays.asList(group("grp1", "Runners", ALEX, SAM))));
        server = ProgramStart.startStandIn(data);
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 6);
        View mine = ProgramStart.shown(main, MyGroupsFragment.class).requireView();
        ListView groups = ProgramStart.waitForValue(() -> {
            ListView view = mine.findViewById(R.id.lstGenericFragment);
            return view.getCount() > 0 ? view : null;
        });
        groups.performItemClick(groups.getAdapter().getView(0, null, groups), 0, 0);
        View pane = ProgramStart.shown(main, GroupDetailFragment.class).requireView().findViewById(R.id.lytGroupDetailMembersParent);
        ListView members = ProgramStart.waitForValue(() -> {
            ListView view = pane.findViewById(R.id.lstGroupDetailMember);
            return view != null && view.getCount() == 2 ? view : null;
        });
        ProgramStart.settle();
        assertTrue(pane.isShown() && pane.getHeight() > 0);
        assertEquals(2, members.getChildCount());
        // both stand within the window, above the bottom bar (they lay below it, under a blank 300dp activity list)
        int[] bar = new int[2];
        main.findViewById(R.id.bottomNavigationView).getLocationInWindow(bar);
        int[] at = new int[2];
        members.getChildAt(1).getLocationInWindow(at);
        assertTrue(at[1] + " px, bar at " + bar[1], at[1] + members.getChildAt(1).getHeight() <= bar[1]);
    }

    /** On a tablet: my groups and the new groups stand side by side under their titles (it threw: the layout held only the phone's tabs). */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onATabletMyGroupsAndTheNewGroupsStandSideBySide() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("groups", new ArrayList<>(Arrays.asList(group("grp1", "Runners", ALEX, SAM), group("grp2", "Cooks", SAM))));
        server = ProgramStart.startStandIn(data);
        SPCActivity main = ProgramStart.openMainScreen(server, "alex", 6);
        View mine = ProgramStart.shown(main, MyGroupsFragment.class).requireView();
        View others = ProgramStart.shown(main, NewGroupsFragment.class).requireView();
        for (View pane : new View[]{mine, others}) {
            ProgramStart.waitForValue(() -> ((ListView) pane.findViewById(R.id.lstGenericFragment)).getCount() == 1);
        }
        assertEquals("Cooks", ((LearningItem) ((ListView) others.findViewById(R.id.lstGenericFragment)).getAdapter().getItem(0)).getName());
        assertTrue(ProgramStart.sideBySide(mine, others));
        assertTrue(ProgramStart.shownTexts(main.findViewById(R.id.container)).containsAll(Arrays.asList(main.getString(R.string.res_myGroups), main.getString(R.string.res_newGroups))));
    }
}
