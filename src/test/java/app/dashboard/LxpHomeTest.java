/*
 * Robolectric tests that fill the harness's server data with LXP ribbons, contents, progress,
 * tags, recommendations and one blog activity, sign in as "alex" and open menu item 23, then drive
 * the LXP home and the screens it opens. Each test checks the views and, where the app writes
 * back, the same server maps and lists that start() filled. The program and activity fields are
 * the only shared state: start() rebuilds both before every test and stop() shuts the harness
 * after it. Screens are reached through shown(), openTagList() and firstList(), which wait for the
 * fragment and find its list.
 */
package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import android.view.ViewGroup;
import android.webkit.WebView;

import app.activity.detail.ActivityDetailFragment;
import app.lxp.detail.ContentDetailFragment;
import app.lxp.player.LxpContentPlayerFragment;
import app.myinterest.MyInterestFragment;
import app.lxp.recommendations.RecommendationsFragment;
import app.metime.interest.MeTimeInterestFragment;
import app.tim.list.TimListFragment;
import app.timeline.ribbon.RibbonMetaModel.RibbonMeta;
import app.timeline.ribbon.TimRibbonModel;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.binding.ContentDetailBinding;
import com.garrinix.spcvems.R;
import com.google.android.material.chip.ChipGroup;

import java.util.List;
import java.util.Map;

import lxp.recommendation.ui.RecommendationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The LXP home and the screens it opens, on the LXP data the server holds. */
@RunWith(RobolectricTestRunner.class)
public class LxpHomeTest {
    /**
     * Harness created anew for each test; tests read program.list(...) and program.server.data()
     * back to see what the app stored.
     */
    private ProgramStart program;
    /**
     * Signed-in activity, set only after all seeding in start(), so the home loads on the seeded
     * data.
     */
    private SPCActivity activity;

    @Before
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        program = new ProgramStart();
        // The ribbon's endpoint ends in getTrendingContent, the name in the first content's
        // 'ribbons', so this trending ribbon holds "Safe lifting", read as ribbon 1 in
        // homeShowsTheRibbonsOfTheServer.
        program.list("lxpRibbons").add(ProgramStart.json(
                "{'endpoint':'/Skillway/api/common/lxp/content/getTrendingContent','ribbonID':'1','interestName':'','ribbonType':'TRENDING'}"));
        program.list("lxpContents").add(ProgramStart.json(
                "{'contentInvId':'lxpct000000000000101','title':'Safe lifting','contentFormat':'URL','link':'https://localhost.localdomain/lifting',"
                + "'tags':['safety'],'ribbons':['getTrendingContent'],'ratings':[]}"));
        // This content sits in no ribbon but is in progress below, so it heads ribbon 0 ("Fire
        // drill"); both contents carry 'safety', which is why the safety chip's list expects two
        // rows.
        program.list("lxpContents").add(ProgramStart.json(
                "{'contentInvId':'lxpct000000000000102','title':'Fire drill','contentFormat':'URL','link':'https://localhost.localdomain/fire',"
                + "'tags':['safety'],'ribbons':[],'ratings':[]}"));
        // Progress is keyed by user, then content id; contentDetailMarksTheContentComplete reads
        // this same map back, and ribbonAfterAnEmptyOneShows replaces it with an empty one.
        program.server.data().put("lxpProgress", ProgramStart.json("{'alex':{'lxpct000000000000102':'INPROGRESS'}}"));
        // One tag for alex gives the one chip that myInterestsShowTheUsersTags expects;
        // interestPickerSavesTheChosenTags waits for "cooking" in this list.
        program.server.data().put("userTags", ProgramStart.json("{'alex':['safety']}"));
        // json parses an object, so the list is wrapped under 't' and unwrapped with get("t"); its
        // three tags are the picker's three rows, row 1 being "cooking".
        program.server.data().put("popularTags", ProgramStart.json("{'t':['safety','cooking','driving']}").get("t"));
        // First recommendation group: the Skill strip, grown below from one item to thirteen.
        program.list("recommendations").add(ProgramStart.json(
                "{'id':1,'title':'Skill','items':[{'itemId':'skill000000000000201','itemType':'Skill','recommendationId':'rcmnd1','title':'Forklift driving'}]}"));
        // Second group: a blog whose recommendationId "rcmnd30" is what
        // recommendedBlogOpensItsActivityDetails expects in "launched".
        program.list("recommendations").add(ProgramStart.json(
                "{'id':2,'title':'Blog','items':[{'itemId':'blogs000000000000301','itemType':'Blog','recommendationId':'rcmnd30','title':'Lifting tips'}]}"));
        // Activity of that blog with comments.totalItems 1, which the detail shows as "1 comment".
        program.list("activities").add(ProgramStart.json(
                "{'resourceId':'blogs000000000000301','activity':{'id':'actvt000000000000301','verb':'POST',"
                + "'actor':{'internalId':'emplo000000000001002','name':'Sam Sample','image':{'url':'https://localhost.localdomain/sam.png'}},'object':{'objectType':'Blog',"
                + "'objectId':'blogs000000000000301','displayName':'Lifting tips','content':'Bend your knees.','url':'',"
                + "'comments':{'totalItems':1,'details':['list',[{'content':'Good tips','siblingId':'cmmnt1','parent':'actvt000000000000301',"
                + "'rating':'0','type':'COMMENT','age':{'weeks':0,'days':1,'hrs':0,'min':0,'sec':0},'likes':{'totalItems':0},"
                + "'author':{'internalId':'emplo000000000001002','name':'Sam Sample'}}]]},'likes':{'totalItems':0,'details':['list',[]]},"
                + "'shares':{'totalItems':0,'details':['list',[]]}}}}"));
        // A strip of more items than it shows, so that it ends in "see all".
        List<Object> items = (List<Object>) ((Map<String, Object>) program.list("recommendations").get(0)).get("items");
        // i runs 2..13, adding 12 items for 13 in all; for i = 2 the id is "skill0000000000002" +
        // 12 = "skill000000000000212", 20 characters like the others, with recommendationIds
        // rcmnd2..rcmnd13, so removing rcmnd1 leaves rcmnd2 first.
        for (int i = 2; i <= 13; i++) {
            items.add(ProgramStart.json("{'itemId':'skill0000000000002" + (10 + i) + "','itemType':'Skill','recommendationId':'rcmnd" + i + "','title':'Skill " + i + "'}"));
        }
        activity = program.signIn("alex", "secret");
        // Menu item 23 is what every test expects to put a RecommendationFragment in the
        // container.
        activity.navigateToMenuItem(23);
    }

    @After
    public void stop() {
        program.stop();
    }

    /** The screen in the main screen's container, once it is of that type. */
    private Fragment shown(Class<? extends Fragment> type) {
        // Every screen check in this class goes through ProgramStart.inContainer on the main
        // container.
        return ProgramStart.inContainer(activity, type);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void homeShowsTheRibbonsOfTheServer() {
        Fragment home = shown(RecommendationFragment.class);
        RecyclerView ribbons = home.requireView().findViewById(R.id.lxpStripRecyclerView);
        ListAdapter<RibbonMeta, ?> adapter = (ListAdapter<RibbonMeta, ?>) ribbons.getAdapter();
        // The wait also demands the first two ribbons' item lists, not just the count of three,
        // because the assertions below read their titles.
        assertTrue(ProgramStart.waitFor(() -> adapter.getItemCount() == 3 && adapter.getCurrentList().get(1).getLxpItems() != null
                && adapter.getCurrentList().get(0).getLxpItems() != null));
        List<RibbonMeta> list = adapter.getCurrentList();
        // Expected order: in progress (Fire drill), trending (Safe lifting), completed.
        assertEquals("INPROGRESS", list.get(0).getRibbonType());
        assertEquals("Fire drill", list.get(0).getLxpItems().get(0).getTitle());
        assertEquals("Safe lifting", list.get(1).getLxpItems().get(0).getTitle());
        assertEquals("COMPLETED", list.get(2).getRibbonType());
        // The ribbons stand one under another, each title above its cells.
        View trending = ProgramStart.row(ribbons, 1);
        // Layout check: the trending ribbon's title must end at or above the top of its cell list.
        assertTrue(trending.findViewById(R.id.textViewTitle).getBottom() <= trending.findViewById(R.id.recyclerView).getTop());
        ProgramStart.row(ribbons, 2);
        ChipGroup chips = home.requireView().findViewById(R.id.chipGroup1);
        assertEquals("safety", String.valueOf(((TextView) chips.getChildAt(0)).getText()));
        RecyclerView tim = home.requireView().findViewById(R.id.timStripRecyclerView);
        // One TIM strip per recommendation group, so two.
        assertTrue(ProgramStart.waitFor(() -> tim.getAdapter().getItemCount() == 2));
        TimRibbonModel strip = ((ListAdapter<TimRibbonModel, ?>) tim.getAdapter()).getCurrentList().get(0);
        assertEquals("Forklift driving", strip.getItems().get(0).getTitle());
        app.skill.SkillJobTest.assertTextsApart(home.requireView());
    }

    /** With nothing in progress, the empty first ribbon takes no room, and the ribbon after it shows (the empty one filled the list). */
    @Test
    public void ribbonAfterAnEmptyOneShows() {
        Fragment before = shown(RecommendationFragment.class);
        // Empty progress leaves the first ribbon with no items; navigating again builds a new home
        // on that data.
        program.server.data().put("lxpProgress", ProgramStart.json("{}"));
        activity.navigateToMenuItem(23);
        // Polls until the container holds a RecommendationFragment other than the earlier one and
        // with a view, so the old home is never read by mistake.
        Fragment home = ProgramStart.waitForValue(() -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            return shown != before && shown instanceof RecommendationFragment && shown.getView() != null ? shown : null;
        });
        RecyclerView ribbons = home.requireView().findViewById(R.id.lxpStripRecyclerView);
        // Only the trending ribbon has content now, so seeing "Safe lifting" proves it shows after
        // the empty one.
        assertTrue(ProgramStart.waitFor(() -> ProgramStart.shownTexts(ribbons).contains("Safe lifting")));
    }

    /** Opens the list of an interest chip's content, as the chip's tap does. */
    private RecyclerView openTagList() {
        Fragment home = shown(RecommendationFragment.class);
        ChipGroup chips = home.requireView().findViewById(R.id.chipGroup1);
        // Chips appear only once the tags load, so clicking before this wait could hit no child.
        assertTrue(ProgramStart.waitFor(() -> chips.getChildCount() > 0));
        // Chip 0 is "safety", the only user tag.
        chips.getChildAt(0).performClick();
        Fragment list = shown(RecommendationsFragment.class);
        // The list is found by walking the views, not by id.
        return firstList(list.requireView());
    }

    /** The first list of the screen, which these screens reach through their bindings. */
    private static RecyclerView firstList(View view) {
        // Depth-first and in child order; the first RecyclerView met wins, and null means the tree
        // holds none.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = firstList(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void playerLaunchesTheContentLink() {
        RecyclerView list = openTagList();
        // Row 0 is "Safe lifting", whose link the player must load.
        ProgramStart.row(list, 0).findViewById(R.id.buttonAction).performClick();
        Fragment player = shown(LxpContentPlayerFragment.class);
        WebView web = player.requireView().findViewById(R.id.lxpContentPlayerWebview);
        assertTrue(ProgramStart.waitFor(() -> "https://localhost.localdomain/lifting".equals(shadowOf(web).getLastLoadedUrl())));
        // The launch is recorded in the "feeds" list; this waits for an entry before reading the
        // first one.
        ProgramStart.waitUntil(() -> !program.list("feeds").isEmpty());
        Map<String, Object> feed = (Map<String, Object>) program.list("feeds").get(0);
        assertEquals("launched", feed.get("action"));
        assertEquals("lxpct000000000000101", feed.get("resourceId"));
    }

    /** A ribbon's launch button on the home opens the player, which stays open. */
    @Test
    public void ribbonLaunchKeepsThePlayerOpen() {
        RecyclerView ribbons = shown(RecommendationFragment.class).requireView().findViewById(R.id.lxpStripRecyclerView);
        assertTrue(ProgramStart.waitFor(() -> ProgramStart.shownTexts(ribbons).contains("Safe lifting")));
        // Ribbon row 1 is the trending one; its inner list holds the cells with launch buttons.
        RecyclerView cells = ProgramStart.row(ribbons, 1).findViewById(R.id.recyclerView);
        ProgramStart.row(cells, 0).findViewById(R.id.buttonAction).performClick();
        shown(LxpContentPlayerFragment.class);
        // After settling, the container must still hold the player rather than a screen that
        // replaced it.
        ProgramStart.settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LxpContentPlayerFragment);
    }

    @Test
    public void myInterestsShowTheUsersTags() {
        // "See all" on the home opens the user's own interests.
        shown(RecommendationFragment.class).requireView().findViewById(R.id.textViewSeeAll).performClick();
        Fragment mine = shown(MyInterestFragment.class);
        ViewGroup chips = mine.requireView().findViewById(R.id.flexLayout);
        assertTrue(ProgramStart.waitFor(() -> chips.getChildCount() == 1));
        assertEquals("safety", String.valueOf(((TextView) chips.getChildAt(0)).getText()));
    }

    @Test
    public void interestChipListsTheContentTaggedWithIt() {
        RecyclerView list = openTagList();
        assertTrue(ProgramStart.waitFor(() -> list.getAdapter().getItemCount() == 2));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void contentDetailMarksTheContentComplete() {
        RecyclerView list = openTagList();
        // Row 0 opens the detail of "Safe lifting".
        ProgramStart.row(list, 0).performClick();
        Fragment detail = shown(ContentDetailFragment.class);
        // The title is checked on the view model once its detail value is set.
        assertTrue(ProgramStart.waitFor(() -> ContentDetailFragment.viewModelOf((ContentDetailFragment) detail).getDetail().getValue() != null));
        assertEquals("Safe lifting", ContentDetailFragment.viewModelOf((ContentDetailFragment) detail).getDetail().getValue().getTitle());
        // The loaded content's title and buttons stay shown
        assertTrue(ProgramStart.waitFor(() -> detail.requireView().findViewById(R.id.buttonMarkComplete).isShown()
                && detail.requireView().findViewById(R.id.buttonLaunch).isShown()));
        // The reload button's label must be the "try again" string.
        assertEquals(activity.getString(R.string.res_tryAgain), String.valueOf(((TextView) detail.requireView().findViewById(R.id.buttonReload)).getText()));

        detail.requireView().findViewById(R.id.buttonMarkComplete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Map<String, Object> progress = (Map<String, Object>) ((Map<String, Object>) program.server.data().get("lxpProgress")).get("alex");
        // Content 101 was not in alex's progress; the app must set it to COMPLETED.
        assertTrue(ProgramStart.waitFor(() -> "COMPLETED".equals(progress.get("lxpct000000000000101"))));
    }

    /** The content detail's categories header opens the categories, the interests staying closed. */
    @Test
    public void contentDetailCategoriesHeaderOpensTheCategories() {
        RecyclerView list = openTagList();
        ProgramStart.row(list, 0).performClick();
        ContentDetailBinding binding = ContentDetailFragment.bindingOf((ContentDetailFragment) shown(ContentDetailFragment.class));
        binding.textViewCategories.performClick();
        // The categories section opens while the info section stays closed.
        assertTrue(binding.detailsExpandable.isExpanded());
        assertFalse(binding.infoExpandable.isExpanded());
    }

    /** With no popular tag, the interest picker opens and its spinner stops. */
    @Test
    @SuppressWarnings("unchecked")
    public void interestPickerWithoutTagsStopsLoading() {
        ((List<Object>) program.server.data().get("popularTags")).clear();
        // Popular tags were emptied just above, so the picker has nothing to list.
        shown(RecommendationFragment.class).requireView().findViewById(R.id.buttonSelectInterest).performClick();
        View picker = shown(MeTimeInterestFragment.class).requireView();
        ProgramStart.settle();
        // With no tags the pull-to-refresh spinner must be stopped after settling.
        assertFalse(((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) picker.findViewById(R.id.swrTim2Interest)).isRefreshing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void interestPickerSavesTheChosenTags() {
        Fragment home = shown(RecommendationFragment.class);
        home.requireView().findViewById(R.id.buttonSelectInterest).performClick();
        Fragment picker = shown(MeTimeInterestFragment.class);
        // the toolbar, which holds the picker's Save, stays
        assertTrue(activity.findViewById(R.id.toolbar).isShown());
        RecyclerView tags = picker.requireView().findViewById(R.id.rcyInterestList);
        assertTrue(ProgramStart.waitFor(() -> tags.getAdapter().getItemCount() == 3));
        View cooking = ProgramStart.row(tags, 1);
        ((CompoundButton) ((android.view.ViewGroup) cooking).getChildAt(0)).performClick();
        // Save is triggered through the fragment's options callback with a menu item of that id.
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.action_save_interest));
        List<Object> chosen = (List<Object>) ((Map<String, Object>) program.server.data().get("userTags")).get("alex");
        assertTrue(ProgramStart.waitFor(() -> chosen.contains("cooking")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void timListDiscardsARecommendation() {
        // Reference to the server's item list of the first group, which the discard must shrink in
        // place.
        List<Object> items = (List<Object>) ((Map<String, Object>) program.list("recommendations").get(0)).get("items");
        Fragment home = shown(RecommendationFragment.class);
        RecyclerView tim = home.requireView().findViewById(R.id.timStripRecyclerView);
        View strip = ProgramStart.row(tim, 0);
        RecyclerView cells = strip.findViewById(R.id.recyclerView);
        // Checks the first cell's cross is drawn before using the list screen.
        crossShows(ProgramStart.row(cells, 0));
        // Cell 12 follows the shown items and is the strip's "see all", which opens the full list.
        ProgramStart.row(cells, 12).performClick();
        Fragment list = shown(TimListFragment.class);
        RecyclerView rows = firstList(list.requireView());
        // The full list shows all 13 items of the group.
        ProgramStart.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 13);

        // Discards the first row, rcmnd1, and then confirms in the dialog.
        crossShows(ProgramStart.row(rows, 0)).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server now holds 12 items with rcmnd2 first.
        assertTrue(ProgramStart.waitFor(() -> items.size() == 12));
        assertEquals("rcmnd2", ((Map<String, Object>) items.get(0)).get("recommendationId"));
        // the server's answer was a success, after which the list shows what is left
        assertTrue(ProgramStart.waitFor(() -> rows.getAdapter().getItemCount() == 12));
    }

    /** The cell's cross that discards its recommendation, which shows an image (it had none and drew nothing). */
    private static View crossShows(View cell) {
        android.widget.ImageView cross = cell.findViewById(R.id.imageViewCross);
        // A cross needs a drawable and a non-zero size to be visible; it is returned so the caller
        // can click it.
        assertTrue(cross.getDrawable() != null && cross.getWidth() > 0 && cross.getHeight() > 0);
        return cross;
    }

    /** A recommended blog opens its activity details, and the recommendation counts as launched. */
    @Test
    public void recommendedBlogOpensItsActivityDetails() {
        Fragment home = shown(RecommendationFragment.class);
        RecyclerView tim = home.requireView().findViewById(R.id.timStripRecyclerView);
        // Strip row 1 is the blog group; its cell 0 is "Lifting tips".
        RecyclerView cells = ProgramStart.row(tim, 1).findViewById(R.id.recyclerView);
        ProgramStart.row(cells, 0).performClick();
        ViewGroup comments = shown(ActivityDetailFragment.class).requireView().findViewById(R.id.lytActivityDetailList);
        // The comment list is the first child of the detail's container.
        android.widget.ListView list = (android.widget.ListView) comments.getChildAt(0);
        View details = list.getAdapter().getView(0, null, list);
        assertEquals("1 comment", String.valueOf(((TextView) details.findViewById(R.id.txtDetailsComment)).getText()));
        // Opening the blog must record its recommendation id as launched.
        assertTrue(ProgramStart.waitFor(() -> program.list("launched").contains("rcmnd30")));
    }
}
