package social;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.pageinfo.workspace.PageTabFragment;
import app.pageinfo.workspace.PagedWorkspaceAdapter;
import app.pageinfo.workspace.PageTabViewHolder;
import app.search.highlight.Comment;
import app.share.people.ShareFragment;
import app.share.people.ShareWithPeopleFragment;
import app.workspace.comment.AttachmentFragment;
import app.workspace.comment.CommentFragment;
import app.workspace.comment.LikesAdapter;
import app.workspace.comment.PageDetailFragment;
import app.workspace.comment.PageLikeFragment;
import app.pageinfo.workspace.ChildWorkspacesFragment;
import app.pageinfo.workspace.WorkspaceDetailFragment;
import app.pageinfo.workspace.WorkspaceInfoFragment;
import app.search.highlight.WorkspacePage;

import app.search.highlight.WorkspaceBean;
import app.workspace.filter.WorkspaceAdapter;
import app.workspace.filter.WorkspaceListFragment;
import app.workspace.filter.WorkspaceViewHolder;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.binding.CheckableProfileBinding;
import com.garrinix.spcvems.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The workspaces screen (menu id 7), a workspace's tabs, info and pages, and a page's content, like, likers, comments and share. */
@RunWith(RobolectricTestRunner.class)
public class WorkspacesTest {

    private StandInServer server;

    @After
    public void stop() {
        // Null check because a test can fail before any server was started, and stopping nothing
        // must not add a second error.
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
        // Of the three seeded workspaces, only the two owned by emplo…1001 show by default: wksp3
        // at 3000 ms before wksp1 at 1000 ms, so the expected order is "Team notes", "Onboarding".
        SPCActivity main = openThreeWorkspaces();
        WorkspaceListFragment screen = ProgramStart.shown(main, WorkspaceListFragment.class);
        assertEquals(Arrays.asList("Team notes", "Onboarding"), shownWorkspaces(screen, 2));
        // The row reads when it was last changed, as the user's locale writes the date and time.
        java.util.Date changed = new java.util.Date(3000L);
        // The expected text uses the first row's time, 3000 ms (Team notes), filled into the
        // res_last_modified format with US date and time patterns in the JVM's default time zone.
        String lastModified = main.getString(R.string.res_last_modified, new java.text.SimpleDateFormat("MMM d, yyyy", java.util.Locale.US).format(changed),
                new java.text.SimpleDateFormat("h:mm a", java.util.Locale.US).format(changed));
        RecyclerView list = screen.requireView().findViewById(R.id.workspaceList);
        // Polls until position 0 is laid out; findViewHolderForAdapterPosition returns null while
        // the list is still empty or unbound.
        RecyclerView.ViewHolder first = ProgramStart.waitForValue(() -> list.findViewHolderForAdapterPosition(0));
        // the list takes the screen's width (it was as narrow as its longest row)
        assertEquals(((View) list.getParent()).getWidth(), list.getWidth());
        // The collected texts are passed as the failure message, so a mismatch shows what the row
        // really reads.
        assertTrue(ProgramStart.texts(first.itemView).toString(), ProgramStart.texts(first.itemView).contains(lastModified));
        // Reuses the layout check from the skill job tests on the whole workspaces screen.
        app.skill.SkillJobTest.assertTextsApart(screen.requireView());
    }

    /** Back from Workspaces, opened from More: the toolbar and the bottom bar show again and lead to another area (both stayed hidden). */
    @Test
    public void backFromWorkspacesShowsTheBarsAgain() throws Exception {
        server = ProgramStart.startStandIn(onePageData());
        SPCActivity main = ProgramStart.openMainScreen(server, "alex");
        ProgramStart.openFromMore(main, 7);
        ProgramStart.shown(main, WorkspaceListFragment.class);
        // Back is pressed on the activity, so the fragment stack pops to whatever More led from.
        main.onBackPressed();
        ProgramStart.settle();
        com.google.android.material.bottomnavigation.BottomNavigationView bar = main.findViewById(R.id.bottomNavigationView);
        assertTrue(main.findViewById(R.id.toolbar).isShown());
        assertTrue(bar.isShown());
        // Selecting item 2 must switch the container; the wait below relies on the container's
        // fragment being tagged with the selected id as a string.
        bar.setSelectedItemId(2);
        assertTrue(ProgramStart.waitFor(() -> "2".equals(main.getSupportFragmentManager().findFragmentById(R.id.container).getTag())));
        // Both bars must still be shown after moving to the other area, not only right after Back.
        assertTrue(main.findViewById(R.id.toolbar).isShown() && bar.isShown());
    }

    /** After Back, the toolbar's Up and Back from a workspace and a turn, the rows stand where they stood as the list opened, sideways and upright (each return and turn added one more side spacing). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void theRowsKeepTheirPlaceAfterReturnsAndATurn() throws Exception {
        server = ProgramStart.startStandIn(onePageData());
        // The controller is kept, unlike openMainScreen's bare activity, because turn() needs it
        // to deliver configuration changes; setup() runs create, start and resume.
        ActivityController<SPCActivity> screen = Robolectric.buildActivity(SPCActivity.class, ProgramStart.signIn(server, "alex", "secret", new Intent())).setup();
        ProgramStart.openFromMore(screen.get(), 7);
        // The portrait place is measured first and compared only at the end, after turning back.
        List<Integer> upright = firstRowAt(screen.get());
        turn(screen, "w640dp-h360dp-land-xxhdpi");
        List<Integer> sideways = firstRowAt(screen.get());
        // Three returns in a row: i = 0 and i = 2 press Back, i = 1 taps the toolbar's Up; each
        // must leave the first row where the landscape measure put it.
        for (int i = 0; i < 3; i++) {
            openFirstWorkspace(screen.get());
            // The first ImageButton inside the toolbar is taken as its navigation (Up) button.
            if (i == 1) ProgramStart.find(screen.get().findViewById(R.id.toolbar), android.widget.ImageButton.class).performClick();
            else screen.get().onBackPressed();
            assertEquals(sideways, firstRowAt(screen.get()));
        }
        // Turning back to portrait must restore the very first measure, so any spacing added on
        // earlier returns would show here.
        turn(screen, "w360dp-h640dp-port-xxhdpi");
        assertEquals(upright, firstRowAt(screen.get()));
    }

    /** The workspaces' first row: where it stands in the window and its width. */
    private static List<Integer> firstRowAt(SPCActivity main) {
        // Waits until position 0 is bound as a WorkspaceViewHolder, not merely any holder, before
        // reading its place.
        RecyclerView list = ProgramStart.inContainer(main, WorkspaceListFragment.class).requireView().findViewById(R.id.workspaceList);
        ProgramStart.waitUntil(() -> list.findViewHolderForAdapterPosition(0) instanceof WorkspaceViewHolder);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        int[] at = new int[2];
        // getLocationInWindow fills x then y; only x and the width are kept, so a changed side
        // spacing shows in either value.
        row.getLocationInWindow(at);
        return Arrays.asList(at[0], row.getWidth());
    }

    /** Signs alex in on three workspaces, two of them his own, and opens the workspaces screen. */
    private SPCActivity openThreeWorkspaces() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        // An ArrayList so tests can add to it; wksp1 and wksp3 share an owner, and createdOn 1000,
        // 2000, 3000 fixes the newest-first order.
        data.put("workspaces", new ArrayList<>(Arrays.asList(
                workspace("wksp1", "Onboarding", "emplo000000000001001", 1000L),
                workspace("wksp2", "Sales wiki", "emplo000000000001002", 2000L),
                workspace("wksp3", "Team notes", "emplo000000000001001", 3000L))));
        server = ProgramStart.startStandIn(data);
        // The menu id 7 opens the workspaces screen directly rather than through More.
        return ProgramStart.openMainScreen(server, "alex", 7);
    }

    /** The workspaces' names, once the list shows that many. */
    private static List<String> shownWorkspaces(WorkspaceListFragment screen, int count) {
        // Returns null until the adapter is set and holds exactly count items, so waitForValue
        // keeps polling; a count of 0 waits for an empty list.
        return ProgramStart.waitForValue(() -> {
            RecyclerView list = screen.requireView().findViewById(R.id.workspaceList);
            WorkspaceAdapter shown = (WorkspaceAdapter) list.getAdapter();
            if (shown == null || shown.getCurrentList() == null || shown.getCurrentList().size() != count) return null;
            List<String> names = new ArrayList<>();
            // Names are collected in adapter order, so callers can assert the displayed order, not
            // just membership.
            for (Object bean : shown.getCurrentList()) names.add(((WorkspaceBean) bean).getName());
            return names;
        });
    }

    /** The filter sheet shows the workspace choices by their names and lists all workspaces; typing a search keeps the matching ones. */
    @Test
    public void workspacesAreFilteredAndSearched() throws Exception {
        SPCActivity main = openThreeWorkspaces();
        WorkspaceListFragment screen = ProgramStart.shown(main, WorkspaceListFragment.class);
        // Waits for the default two first, so the later count of three proves the filter changed
        // the list.
        shownWorkspaces(screen, 2);

        screen.requireView().findViewById(R.id.filterCross).performClick();
        app.filter.ui.GenericFilterSheet sheet = ProgramStart.shown(main, app.filter.ui.GenericFilterSheet.class);
        // Row 0 of the left list is the workspaces category; clicking it fills the right list with
        // its choices.
        View workspaces = com.garrinix.spc.ProgramStart.row(sheet.requireView().findViewById(R.id.leftFilterRV), 0);
        assertEquals(main.getString(R.string.res_workspaces_small), ((TextView) workspaces.findViewById(R.id.filterItemLeft)).getText().toString());
        workspaces.performClick();
        TextView all = com.garrinix.spc.ProgramStart.row(sheet.requireView().findViewById(R.id.rightFilterRV), 0).findViewById(R.id.filterItemRight);
        assertEquals(main.getString(R.string.res_all), all.getText().toString());
        all.performClick();
        sheet.requireView().findViewById(R.id.filterApplyBtn).performClick();
        // With every workspace shown, all three come back newest first: 3000, 2000, then 1000 ms.
        assertEquals(Arrays.asList("Team notes", "Sales wiki", "Onboarding"), shownWorkspaces(screen, 3));

        // The binding is fetched from the fragment's root view so the search field can be set
        // directly.
        com.garrinix.spc.binding.FragmentWorkspaceListBinding binding = DataBindingUtil.getBinding(screen.requireView());
        // "wiki" matches only "Sales wiki", which is not the user's own, so the search runs over
        // the whole list the filter chose.
        binding.searchEdit.setText("wiki");
        assertEquals(Arrays.asList("Sales wiki"), shownWorkspaces(screen, 1));
        // a search that matches none says so (the screen stayed blank)
        binding.searchEdit.setText("zzz");
        // Waits for the list to become empty before checking the no-results text.
        shownWorkspaces(screen, 0);
        TextView none = screen.requireView().findViewById(R.id.no_results);
        assertTrue(ProgramStart.waitFor(() -> none.getVisibility() == View.VISIBLE));
        assertEquals(main.getString(R.string.res_no_result_found), none.getText().toString());
    }

    /** Opens the workspaces screen and the first row of its list: the workspace's detail. */
    private static WorkspaceDetailFragment openFirstWorkspace(SPCActivity main) {
        // Whether the list was opened from More or directly, the list fragment must be on screen
        // first.
        WorkspaceListFragment screen = ProgramStart.shown(main, WorkspaceListFragment.class);
        RecyclerView.ViewHolder row = ProgramStart.waitForValue(() -> {
            RecyclerView list = screen.requireView().findViewById(R.id.workspaceList);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
            // Any other holder type yields null, so the wait continues until a real workspace row
            // is bound.
            return holder instanceof WorkspaceViewHolder ? holder : null;
        });
        row.itemView.performClick();
        return ProgramStart.shown(main, WorkspaceDetailFragment.class);
    }

    /**
     * Casts the fragment's host; requireActivity throws if the fragment is already detached.
     */
    private static SPCActivity main(androidx.fragment.app.Fragment detail) {
        return (SPCActivity) detail.requireActivity();
    }

    /**
     * One workspace, wksp1, with one page created by emplo…1002; the HTML description is what the
     * page's WebView must load.
     */
    private Map<String, Object> onePageData() {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("id", "wpage1");
        page.put("workspace", "wksp1");
        page.put("name", "First steps");
        page.put("description", "<p>Read this first</p>");
        page.put("createdBy", "emplo000000000001002");
        page.put("createdOn", 1700000300000L);
        Map<String, Object> data = new LinkedHashMap<>();
        // ArrayLists so tests can append child workspaces or extra pages to this seed.
        data.put("workspaces", new ArrayList<>(Arrays.asList(workspace("wksp1", "Onboarding", "emplo000000000001001", 1700000000000L))));
        data.put("pages", new ArrayList<>(Arrays.asList(page)));
        return data;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aWorkspaceOpensOnItsTabsItsInfoAndItsPages() throws Exception {
        Map<String, Object> data = onePageData();
        // and a child workspace, another's, which makes the fourth tab
        Map<String, Object> child = workspace("wksp2", "Onboarding FAQ", "emplo000000000001002", 1700000100000L);
        // The parent link makes wksp2 a child of wksp1, which is what the fourth tab lists.
        child.put("parent", "wksp1");
        ((List<Object>) data.get("workspaces")).add(child);
        server = ProgramStart.startStandIn(data);
        WorkspaceDetailFragment detail = openFirstWorkspace(ProgramStart.openMainScreen(server, "alex", 7));
        // The pager's adapter is set only after the workspace's detail arrives, so tab counts are
        // read only then.
        ViewPager pager = ProgramStart.waitForValue(() -> {
            ViewPager view = detail.requireView().findViewById(R.id.viewpager);
            return view.getAdapter() != null ? view : null;
        });
        // Four tabs in all; later steps use index 2 for pages and index 3 for child workspaces.
        assertEquals(4, pager.getAdapter().getCount());
        // The tabs' pages fill the screen below the tabs, and end with it (they ran past its bottom).
        assertTrue(ProgramStart.waitFor(() -> pager.getHeight() > 0 && pager.getBottom() == ((View) pager.getParent()).getHeight()));
        // The workspace's picture opens its info, on the workspace's name.
        detail.requireView().findViewById(R.id.imageView9).performClick();
        WorkspaceInfoFragment info = ProgramStart.shown((SPCActivity) detail.requireActivity(), WorkspaceInfoFragment.class);
        // Waits until the info screen has filled in the workspace's name.
        TextView name = ProgramStart.waitForValue(() -> {
            TextView view = info.requireView().findViewById(R.id.textView53);
            return view.getText().length() > 0 ? view : null;
        });
        assertEquals("Onboarding", name.getText().toString());
        // Returns to the detail so the same pager can be switched to other tabs.
        main(detail).onBackPressed();

        pager.setCurrentItem(2);
        PageTabFragment pages = ProgramStart.shown(main(detail), PageTabFragment.class);
        List<?> shown = ProgramStart.waitForValue(() -> {
            RecyclerView list = pages.requireView().findViewById(R.id.rvPageList);
            // Null until the adapter is set and the list is non-empty, so the wait keeps polling.
            List<?> current = list.getAdapter() == null ? null : ((PagedWorkspaceAdapter) list.getAdapter()).getCurrentList();
            return current != null && !current.isEmpty() ? current : null;
        });
        assertEquals("First steps", ((WorkspacePage) shown.get(0)).getName());
        // The pages' list spans its tab on a phone-wide screen (it was as narrow as its row's words).
        View tab = pages.requireView();
        // Forces an exact 1080 by 1920 pixel measure and layout, independent of the test's default
        // screen size, so the width check below is fixed.
        tab.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tab.layout(0, 0, 1080, 1920);
        assertEquals(1080, tab.findViewById(R.id.rvPageList).getWidth());

        // The child workspace's row reads when it was last changed
        pager.setCurrentItem(3);
        ChildWorkspacesFragment children = ProgramStart.shown(main(detail), ChildWorkspacesFragment.class);
        RecyclerView.ViewHolder row = ProgramStart.waitForValue(() -> ((RecyclerView) children.requireView().findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0));
        // The child's createdOn, 1700000100000 ms; here the patterns are yyyy-MM-dd and HH:mm in
        // the default locale, unlike the list screen's US patterns.
        java.util.Date changed = new java.util.Date(1700000100000L);
        String lastModified = main(detail).getString(R.string.res_last_modified, new java.text.SimpleDateFormat("yyyy-MM-dd").format(changed),
                new java.text.SimpleDateFormat("HH:mm").format(changed));
        assertTrue(ProgramStart.texts(row.itemView).toString(), ProgramStart.texts(row.itemView).contains(lastModified));
    }

    /** Back from a page shows the workspace's tabs again, whose PAGES opens the next page; so after turning the workspace or the page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @SuppressWarnings("unchecked")
    public void backFromAPageShowsTheWorkspaceAgain() throws Exception {
        Map<String, Object> data = onePageData();
        // A copy of the first page with a new id and description, so both share workspace and
        // name, and only the content tells them apart.
        Map<String, Object> second = new LinkedHashMap<>(firstPage(data));
        second.put("id", "wpage2");
        second.put("description", "<p>Keep the receipts</p>");
        ((List<Object>) data.get("pages")).add(second);
        server = ProgramStart.startStandIn(data);
        // The controller is kept so turn() can rotate this activity.
        ActivityController<SPCActivity> screen = Robolectric.buildActivity(SPCActivity.class, ProgramStart.signIn(server, "alex", "secret", new Intent())).setup();
        SPCActivity main = screen.get();
        main.navigateToMenuItem(7);
        openFirstWorkspace(main);
        // Turns while the workspace's detail is shown, before any page is opened.
        turn(screen, "w640dp-h360dp-land-xxhdpi");
        WebView first = openPage(main, 0).requireView().findViewById(R.id.mWebView);
        // The WebView shadow records the last loadDataWithBaseURL call; waiting on its data proves
        // the first page's description loaded.
        ProgramStart.waitUntil(() -> shadowOf(first).getLastLoadDataWithBaseURL() != null && shadowOf(first).getLastLoadDataWithBaseURL().data.contains("Read this first"));
        backToTheWorkspace(main);
        // Position 1 is the second page, identified by its own description.
        WebView next = openPage(main, 1).requireView().findViewById(R.id.mWebView);
        ProgramStart.waitUntil(() -> shadowOf(next).getLastLoadDataWithBaseURL() != null && shadowOf(next).getLastLoadDataWithBaseURL().data.contains("Keep the receipts"));
        // Turns while a page is shown, then returns to the workspace once more.
        turn(screen, "w360dp-h640dp-port-xxhdpi");
        backToTheWorkspace(main);
        // A further Back must leave the detail for the workspaces list.
        main.onBackPressed();
        ProgramStart.inContainer(main, WorkspaceListFragment.class);
    }

    /** A workspace that isn't the landing page offers SET AS LANDING PAGE alone, then DISMISS LANDING PAGE alone, the server keeping each; so in the menu made anew as the re-created main screen opens its landing page, and turned. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void aWorkspaceIsSetAsLandingPageAndDismissed() throws Exception {
        server = ProgramStart.startStandIn(onePageData());
        ActivityController<SPCActivity> screen = Robolectric.buildActivity(SPCActivity.class, ProgramStart.signIn(server, "alex", "secret", new Intent())).setup();
        ProgramStart.openFromMore(screen.get(), 7);
        WorkspaceDetailFragment detail = openFirstWorkspace(screen.get());
        // SET acts once the workspace's detail is in (its tabs are up): before, the app lets the tap pass
        ProgramStart.waitUntil(() -> ((ViewPager) detail.requireView().findViewById(R.id.viewpager)).getAdapter() != null);
        tapLandingAction(screen.get(), R.id.btnSetLandingPage, R.id.btnDismissLandingPage, "syslv000000000002304/wksp1");
        // Re-creates the activity, and the detail must be the fragment in the container
        // afterwards.
        screen.recreate();
        ProgramStart.inContainer(screen.get(), WorkspaceDetailFragment.class);
        turn(screen, "w640dp-h360dp-land-xxhdpi");
        // Dismisses from landscape in the re-created activity; the menu's actions must have been
        // rebuilt with the opposite visibility.
        tapLandingAction(screen.get(), R.id.btnDismissLandingPage, R.id.btnSetLandingPage, "syslv000000000002275");
    }

    /** The toolbar's menu offers this landing-page action and not the other (it offered both); a tap is kept at the server as value and confirmed, and then the other alone is offered. */
    private void tapLandingAction(SPCActivity main, int action, int other, String value) {
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // Waits for the menu to be inflated with the action before reading visibility.
        ProgramStart.waitUntil(() -> menu.findItem(action) != null);
        assertEquals(Arrays.asList(true, false), Arrays.asList(menu.findItem(action).isVisible(), menu.findItem(other).isVisible()));
        // Runs the menu action as a tap would, without opening the overflow.
        menu.performIdentifierAction(action, 0);
        // the answer's message, not the progress dialog shown while the server answers
        ProgramStart.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).isShown());
        // Clicking the positive button closes the confirmation before the stored value is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(value, ((Map<?, ?>) ((Map<?, ?>) server.data().get("preferences")).get("emplo000000000001001")).get("prefr000000000001041"));
        // After the tap the two actions swap: this one hidden, the other shown.
        assertEquals(Arrays.asList(false, true), Arrays.asList(menu.findItem(action).isVisible(), menu.findItem(other).isVisible()));
    }

    /** Back from a page: the workspace's details under their title, with their tabs, and PAGES listing both pages. */
    private static void backToTheWorkspace(SPCActivity main) {
        main.onBackPressed();
        WorkspaceDetailFragment workspace = ProgramStart.inContainer(main, WorkspaceDetailFragment.class);
        ViewPager pager = workspace.requireView().findViewById(R.id.viewpager);
        List<View> tabViews = new ArrayList<>();
        // Collects the views of the detail's current child fragments, one per live tab.
        workspace.getChildFragmentManager().getFragments().forEach(tab -> tabViews.add(tab.getView()));
        // Every view in the pager must belong to a live tab fragment, so a view left from before a
        // turn fails here.
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertTrue("the pager holds no old tab view", tabViews.contains(pager.getChildAt(i)));
        }
        assertEquals(main.getString(R.string.Workspace_Details), ((TextView) main.findViewById(R.id.toolbarTitle)).getText().toString());
        assertTrue(main.findViewById(R.id.tabs).isShown());
        RecyclerView list = ProgramStart.shown(main, PageTabFragment.class).requireView().findViewById(R.id.rvPageList);
        // Both seeded pages must be listed on the PAGES tab.
        assertTrue(list.isShown() && list.getAdapter().getItemCount() == 2);
        // Exactly one item decoration: adding it again on each return would raise the count.
        assertEquals("one spacing between the pages", 1, list.getItemDecorationCount());
    }

    private static void turn(ActivityController<SPCActivity> screen, String qualifiers) {
        // setQualifiers changes the resources' configuration; the copy passed below carries that
        // new orientation and size into the activity.
        RuntimeEnvironment.setQualifiers(qualifiers);
        screen.configurationChange(new Configuration(screen.get().getApplicationContext().getResources().getConfiguration()));
        // Lets pending main-thread work run so the rebuilt views are ready for the next step.
        ProgramStart.settle();
    }

    /** Opens the workspace's PAGES tab, once it has its tabs, and the page in that row. */
    private static PageDetailFragment openPage(SPCActivity main, int position) {
        // Waits for the pager's adapter, since switching tabs before it exists would not show the
        // pages tab.
        ViewPager tabs = ProgramStart.inContainer(main, WorkspaceDetailFragment.class).requireView().findViewById(R.id.viewpager);
        ProgramStart.waitUntil(() -> tabs.getAdapter() != null);
        tabs.setCurrentItem(2);
        PageTabFragment pages = ProgramStart.shown(main, PageTabFragment.class);
        RecyclerView.ViewHolder row = ProgramStart.waitForValue(() -> {
            RecyclerView list = pages.requireView().findViewById(R.id.rvPageList);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            // Accepts only a page row's holder, so the click lands on a real page and not any
            // other row type.
            return holder instanceof PageTabViewHolder ? holder : null;
        });
        row.itemView.performClick();
        return ProgramStart.shown(main, PageDetailFragment.class);
    }

    /** Opens the workspaces screen, the first workspace, its Pages tab and its first page. */
    private PageDetailFragment openFirstPage(Map<String, Object> data) throws Exception {
        server = ProgramStart.startStandIn(data);
        return openPage(main(openFirstWorkspace(ProgramStart.openMainScreen(server, "alex", 7))), 0);
    }

    @Test
    public void aPageShowsItsContentAndItsLikeReachesTheServer() throws Exception {
        PageDetailFragment page = openFirstPage(onePageData());
        WebView content = page.requireView().findViewById(R.id.mWebView);
        ProgramStart.waitForValue(() -> content.getVisibility() == View.VISIBLE && shadowOf(content).getLastLoadDataWithBaseURL() != null);
        // The page's HTML description must be in the data the WebView was last given.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("Read this first"));

        // The like needs the page's likes and comments, which come after its content.
        TextView likeCount = page.requireView().findViewById(R.id.txtLikes);
        ProgramStart.waitForValue(() -> likeCount.getText().length() > 0);
        // the like button has its word and a width (it had neither)
        assertTrue(ProgramStart.waitFor(() -> page.requireView().findViewById(R.id.btnLike).getWidth() > 0));
        // under the toolbar that names it, above the bottom bar (both were hidden)
        assertTrue(main(page).findViewById(R.id.toolbar).isShown());
        assertTrue(main(page).findViewById(R.id.bottomNavigationView).isShown());
        page.requireView().findViewById(R.id.btnLike).performClick();
        // Reads the first page's likes from the server's own data, waiting until the key exists.
        List<?> likes = ProgramStart.waitForValue(() -> (List<?>) ((Map<?, ?>) ((List<?>) server.data().get("pages")).get(0)).get("likes"));
        ProgramStart.waitForValue(() -> likes.contains("emplo000000000001001"));
    }

    /** The page's like count opens the people who liked it. */
    @Test
    public void theLikeCountOpensThePeopleWhoLikedThePage() throws Exception {
        Map<String, Object> data = onePageData();
        // Seeds one like by emplo…1002, so the likers list has exactly one entry.
        firstPage(data).put("likes", new ArrayList<>(Arrays.asList("emplo000000000001002")));
        PageDetailFragment page = openFirstPage(data);
        TextView likeCount = ProgramStart.waitForValue(() -> {
            TextView view = page.requireView().findViewById(R.id.txtLikes);
            return view.getText().length() > 0 ? view : null;
        });
        likeCount.performClick();
        PageLikeFragment likers = ProgramStart.shown(main(page), PageLikeFragment.class);
        LikesAdapter adapter = ProgramStart.waitForValue(() -> {
            LikesAdapter shown = (LikesAdapter) ((RecyclerView) likers.requireView().findViewById(R.id.likeList)).getAdapter();
            return shown != null && shown.getCurrentList().size() > 0 ? shown : null;
        });
        assertEquals(1, adapter.getCurrentList().size());
        // The author's name is not in the seeded page; it comes back from the liker's id.
        assertEquals("Sam Manager", adapter.getCurrentList().get(0).getAuthor().getName());
    }

    /** The comment count opens the page's comments; a posted comment reaches the server and the list. */
    @Test
    public void thePageCommentsAreShownAndANewOneIsPosted() throws Exception {
        Map<String, Object> data = onePageData();
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("id", "cmmnt1");
        comment.put("author", "emplo000000000001002");
        comment.put("content", "Welcome aboard");
        // Seeds one existing comment on the first page, so the comments list starts at one.
        firstPage(data).put("comments", new ArrayList<>(Arrays.asList(comment)));
        PageDetailFragment page = openFirstPage(data);
        TextView commentCount = ProgramStart.waitForValue(() -> {
            TextView view = page.requireView().findViewById(R.id.txtComments);
            return view.getText().length() > 0 ? view : null;
        });
        commentCount.performClick();
        CommentFragment comments = ProgramStart.shown(main(page), CommentFragment.class);
        ListView list = comments.requireView().findViewById(R.id.lstPageComments);
        ProgramStart.waitForValue(() -> list.getAdapter().getCount() == 1);
        assertEquals("Welcome aboard", ((Comment) list.getAdapter().getItem(0)).getContent());

        ((EditText) comments.requireView().findViewById(R.id.edtPageComment)).setText("Thanks, Sam");
        comments.requireView().findViewById(R.id.btnPostComment).performClick();
        // The count must go from one to two, so the posted comment joined the shown list.
        ProgramStart.waitForValue(() -> list.getAdapter().getCount() == 2);
        // Reads the server's stored comments; the new one is appended after the seeded one, at
        // index 1.
        List<?> stored = (List<?>) firstPage(server.data()).get("comments");
        assertEquals("Thanks, Sam", ((Map<?, ?>) stored.get(1)).get("content"));
    }

    /** The share button, the people picker (search by name), and the share the server keeps. */
    @Test
    public void aPageIsSharedWithAPersonPicked() throws Exception {
        Map<String, Object> data = onePageData();
        // A PERSON entry in the search index is what the people picker's name search can find.
        data.put("searchIndex", new ArrayList<>(Arrays.asList(standin.Json.parse("{\"name\":\"Sam Manager\",\"resource_type\":\"PERSON\","
                + "\"id\":\"emplo000000000001002\",\"profile_guid\":\"guid-sam\"}"))));
        PageDetailFragment page = openFirstPage(data);
        View shareButton = ProgramStart.waitForValue(() -> {
            View view = page.requireView().findViewById(R.id.btnShare);
            // Waits until the button is both visible and wired, since a tap before the listener is
            // set would do nothing.
            return view.getVisibility() == View.VISIBLE && view.hasOnClickListeners() ? view : null;
        });
        shareButton.performClick();
        SPCActivity main = main(page);
        ShareFragment share = ProgramStart.shown(main, ShareFragment.class);
        ProgramStart.waitForValue(() -> share.requireView().findViewById(R.id.btnShareWith).hasOnClickListeners());
        // the message field takes the screen's width (it was a few letters wide)
        assertEquals(share.requireView().getWidth(), share.requireView().findViewById(R.id.textInputLayout7).getWidth());
        assertTrue(share.requireView().findViewById(R.id.txtMessage).getWidth() > share.requireView().getWidth() / 2);
        share.requireView().findViewById(R.id.btnShareWith).performClick();
        ShareWithPeopleFragment picker = ProgramStart.shown(main, ShareWithPeopleFragment.class);
        ((EditText) picker.requireView().findViewById(R.id.editTextQuery)).setText("Sam");
        ProgramStart.waitAsTimePasses(() -> ((RecyclerView) picker.requireView().findViewById(R.id.recycleView)).findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder row = ((RecyclerView) picker.requireView().findViewById(R.id.recycleView)).findViewHolderForAdapterPosition(0);
        ((CheckableProfileBinding) DataBindingUtil.getBinding(row.itemView)).profileLayout.performClick();
        // This menu id confirms the pick here and, pressed again on the share screen below, sends
        // the share.
        shadowOf(main).clickMenuItem(R.id.actionCreateMeeting);

        ShareFragment back = ProgramStart.shown(main, ShareFragment.class);
        // The share screen shows the picked people as children of its flex layout; waiting for one
        // proves the pick came back.
        ProgramStart.waitForValue(() -> ((ViewGroup) back.requireView().findViewById(R.id.flexLayout)).getChildCount() > 0);
        shadowOf(main).clickMenuItem(R.id.actionCreateMeeting);
        Map<?, ?> shared = ProgramStart.waitForValue(() -> server.list("shares").isEmpty() ? null : (Map<?, ?>) server.list("shares").get(0));
        assertEquals("wpage1", shared.get("itemId"));
        // The share is for the page's id and goes to exactly the picked person's id.
        assertEquals(Arrays.asList("emplo000000000001002"), shared.get("sharingTo"));
    }

    /** The attachment count opens the page's attachments; a file one is downloaded into the workspace folder. */
    @Test
    public void aPageAttachmentIsListedAndDownloaded() throws Exception {
        Map<String, Object> data = onePageData();
        Map<String, Object> attachment = new LinkedHashMap<>();
        attachment.put("id", "attch1");
        attachment.put("name", "guide.txt");
        attachment.put("extension", "txt");
        attachment.put("contentType", "text/plain");
        attachment.put("content", "Step one: sign in");
        // One text attachment whose content is what the download must write.
        firstPage(data).put("attachments", new ArrayList<>(Arrays.asList(attachment)));
        PageDetailFragment page = openFirstPage(data);
        TextView count = ProgramStart.waitForValue(() -> {
            TextView view = page.requireView().findViewById(R.id.txtAttachments);
            // Waits until the attachment count shows 1, the one seeded attachment.
            return view.getText().toString().contains("1") ? view : null;
        });
        count.performClick();
        AttachmentFragment attachments = ProgramStart.shown(main(page), AttachmentFragment.class);
        RecyclerView.ViewHolder row = ProgramStart.waitForValue(() ->
                ((RecyclerView) attachments.requireView().findViewById(R.id.attachmentList)).findViewHolderForAdapterPosition(0));
        TextView name = row.itemView.findViewById(R.id.fileName);
        assertEquals("guide.txt", name.getText().toString());
        name.performClick();
        // The file is expected in the app's files dir under WORKSPACE_DIRECTORY, named by the file
        // name followed directly by the attachment id.
        File file = new File(new File(main(page).getFilesDir(), "WORKSPACE_DIRECTORY"), "guide.txtattch1");
        // Polls until the download has written bytes, then reads them back as UTF-8.
        ProgramStart.waitForValue(() -> file.length() > 0);
        assertEquals("Step one: sign in", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> firstPage(Map<String, Object> data) {
        // Returns the first entry of "pages", working on either a seed map or server.data(); it
        // throws when the list is empty or missing.
        return (Map<String, Object>) ((List<?>) data.get("pages")).get(0);
    }
}
