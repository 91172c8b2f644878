package app.skill;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.skills.ui.SkillListFragment;
import assess.skill.ui.AssessmentHistoryFragment;
import assess.skill.ui.BiSkillAssessFragment;
import assess.skill.ui.SkillAssessFragment;
import assess.skill.ui.SkillDetailFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static com.garrinix.spc.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * From the program's start: the skills menu lists the user's skills, the first one's
 * detail shows beside the list, and the user rates it; then the skill's whole assessment history.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillJobTest {

    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void skillsMenuListsTheUsersSkills() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("skills", list(map("person", "emplo000000000001001", "id", "cmpnt1", "name", "Welding", "heldLevel", 1,
                "requiredLevel", 2, "maximumLevel", 3, "sourceType", "Job", "sourceName", "Welder", "description", "Joins metal", "assessmentModel", 0,
                "levels", list(map("name", "Basic", "value", 1), map("name", "Good", "value", 2), map("name", "Expert", "value", 3)),
                "groups", map("g1", "Workshop"), "attachments", list(map("id", "attch1", "attachmentName", "Weld chart", "fileExtension", ".pdf",
                        "mimeType", "application/pdf", "url", "https://localhost.localdomain/weld.pdf")))));
        server = ProgramStart.startStandIn();
        server.data().putAll(data);
        SPCActivity main = Robolectric.buildActivity(SPCActivity.class, ProgramStart.signIn(server, "alex", "secret", new Intent())).setup().get();

        main.navigateToMenuItem(24);
        SkillListFragment skills = ProgramStart.shown(main, SkillListFragment.class);
        RecyclerView list = skills.getView().findViewById(R.id.skillList);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        assertTrue(ProgramStart.texts(ProgramStart.row(list, 0)).contains("Welding"));
        assertTextsApart(ProgramStart.row(list, 0));
        // the row's levels say what they are, not three bare numbers
        List<String> levels = ProgramStart.texts(ProgramStart.row(list, 0));
        assertTrue(levels.toString(), levels.containsAll(Arrays.asList(main.getString(R.string.res_proficiency_current_capital) + " 1",
                main.getString(R.string.res_proficiency_required_new) + " 2", main.getString(R.string.res_proficiency_maximum) + " 3")));
        // and the summary's counts have their words: the pending count's label
        assertEquals(main.getString(R.string.res_pending), String.valueOf(((android.widget.TextView) skills.getView().findViewById(R.id.textView47)).getText()));

        // On a tablet the first skill's detail opens beside the list, with its description
        SkillDetailFragment detail = ProgramStart.shown(main, SkillDetailFragment.class);
        assertTrue(waitFor(() -> ProgramStart.texts(detail.getView()).contains("Joins metal")));
        // the detail's pane has its part of the screen beside the list
        assertTrue(waitFor(() -> detail.getView().getWidth() > 0));
        // its proficiency scale draws its rows
        com.garrinix.spc.databinding.SkillDetailFragmentBinding shown = androidx.databinding.DataBindingUtil.findBinding(detail.getView());
        assertTrue(waitFor(() -> shown.proficiencyList.getChildCount() > 0));
        // and its attachments
        assertTrue(waitFor(() -> shown.attachmentList.getAdapter().getItemCount() == 1));
        assertTrue(ProgramStart.texts(bound(shown.attachmentList, 0)).toString().contains("Weld chart"));
        // it names the skill, its sections have their headings, and its bar's scale runs to the top level
        assertEquals("Welding", ((android.widget.TextView) detail.getView().findViewById(R.id.skill_name_text)).getText().toString());
        assertEquals(main.getString(R.string.res_proficiency_level), shown.sectionTitle.getText().toString());
        assertEquals("3", shown.progressBar.labelText.getText().toString());

        // The user rates the skill on its scale, and the server holds the new level
        detail.getView().findViewById(R.id.skill_action_button).performClick();
        SkillAssessFragment form = ProgramStart.shown(main, SkillAssessFragment.class);
        ((android.widget.SeekBar) form.getView().findViewById(R.id.seekBar)).setProgress(3);
        // the level chosen is named beside the slider; the comments field says what it takes
        assertEquals("Level 3: Expert", ((android.widget.TextView) form.getView().findViewById(R.id.textView19)).getText().toString());
        assertEquals(main.getString(R.string.res_comments), String.valueOf(((com.garrinix.spc.binding.SliderFormBinding) androidx.databinding.DataBindingUtil.findBinding(form.getView())).descriptionEdit.getHint()));
        form.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_save));
        Map<String, Object> skill = StandInServer.findBy(server.list("skills"), "id", "cmpnt1");
        assertTrue(waitFor(() -> Integer.valueOf(3).equals(skill.get("heldLevel"))));
        // the saved rating goes back to the skill, not further
        assertTrue(waitFor(() -> form.getView() == null && detail.getView() != null && detail.getView().isShown()));
        // The list's title again, not the closed form's "Skill title".
        assertEquals(main.getString(R.string.res_skills), String.valueOf(((android.widget.TextView) main.findViewById(R.id.toolbarTitle)).getText()));
    }

    /**
     * On a phone held sideways: the list takes the screen's width, with its search line
     * offering the search, and a tap on a skill opens its detail in the list's place; a saved
     * self-assessment goes back to the skill; Back lists the skills again, counted anew.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    public void phoneListTakesTheWidthAndOpensTheSkill() throws Exception {
        server = ProgramStart.startStandIn();
        server.data().put("skills", list(map("person", "emplo000000000001001", "id", "cmpnt1", "name", "Welding", "heldLevel", 1,
                "requiredLevel", 2, "maximumLevel", 3, "sourceType", "Job", "sourceName", "Welder", "description", "Joins metal", "assessmentModel", 0,
                "levels", list(map("name", "Basic", "value", 1), map("name", "Good", "value", 2), map("name", "Expert", "value", 3)))));
        SPCActivity main = Robolectric.buildActivity(SPCActivity.class, ProgramStart.signIn(server, "alex", "secret", new Intent())).setup().get();

        main.navigateToMenuItem(24);
        SkillListFragment skills = ProgramStart.shown(main, SkillListFragment.class);
        RecyclerView list = skills.getView().findViewById(R.id.skillList);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        ProgramStart.settle();
        assertEquals(main.findViewById(R.id.container).getWidth(), skills.getView().getWidth());
        // a row puts its source beside its group and its levels side by side: one under another,
        // seven lines and the bar were taller than the room under the header, the second skill below the fold
        android.view.View first = list.getChildAt(0);
        assertTrue(ProgramStart.sideBySide(first.findViewById(R.id.source), first.findViewById(R.id.group))
                && ProgramStart.sideBySide(first.findViewById(R.id.skill_list_item_binding_7), first.findViewById(R.id.skill_list_item_binding_5))
                && ProgramStart.sideBySide(first.findViewById(R.id.skill_list_item_binding_5), first.findViewById(R.id.skill_list_item_binding_3)));
        android.widget.TextView search = skills.getView().findViewById(R.id.search_text);
        assertEquals(main.getString(R.string.res_search), search.getText().toString());
        assertTrue(search.isShown() && !skills.getView().findViewById(R.id.searchEdit).isShown());
        // the counts stand side by side (one under another they pushed the skills down, sideways below the fold)
        assertTrue(ProgramStart.sideBySide(skills.getView().findViewById(R.id.textView49), skills.getView().findViewById(R.id.textView47)));
        // the search mode's field says what it takes, after its Back arrow
        search.performClick();
        android.widget.EditText field = skills.getView().findViewById(R.id.searchEdit);
        android.widget.ImageView back = skills.getView().findViewById(R.id.search_back);
        assertTrue(back.getDrawable() != null && ProgramStart.sideBySide(back, field));
        assertEquals(main.getString(R.string.res_search), String.valueOf(field.getHint()));
        // a word no skill has: the no-results view says so (it was an empty box)
        field.setText("Painting");
        android.view.View none = ((com.garrinix.spc.binding.DetailScreenBinding) androidx.databinding.DataBindingUtil.findBinding(skills.getView())).topDivider;
        assertTrue(waitFor(() -> none.isShown() && none.getHeight() > 1 && ProgramStart.shownTexts(none).contains(main.getString(R.string.res_no_result_found))));
        back.performClick();

        ProgramStart.row(list, 0).performClick();
        SkillDetailFragment detail = ProgramStart.inContainer(main, SkillDetailFragment.class);
        assertTrue(waitFor(() -> ProgramStart.texts(detail.getView()).contains("Joins metal")));
        // The form stands in the detail's place; once the server holds the level, the skill is back
        detail.getView().findViewById(R.id.skill_action_button).performClick();
        SkillAssessFragment form = ProgramStart.inContainer(main, SkillAssessFragment.class);
        ((android.widget.SeekBar) form.getView().findViewById(R.id.seekBar)).setProgress(2);
        form.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_save));
        Map<String, Object> skill = StandInServer.findBy(server.list("skills"), "id", "cmpnt1");
        assertTrue(waitFor(() -> Integer.valueOf(2).equals(skill.get("heldLevel"))));
        assertTrue(waitFor(() -> form.getView() == null && main.getSupportFragmentManager().findFragmentById(R.id.container) == detail && detail.getView().isShown()));
        // the skill reloads under a Loading dialog that holds Back; as it goes, the skill's new level goes to the list
        assertTrue(waitFor(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing)));
        main.onBackPressed();
        assertTrue(waitFor(() -> skills.getView() != null && skills.getView().isShown()));
        // the counts follow the new level: Welding is no longer pending but completed (they stayed at 1 and 0)
        ProgramStart.settle();
        assertEquals(Arrays.asList(main.getString(R.string.res_all), "1", main.getString(R.string.res_pending), "0", main.getString(R.string.res_completed), "1"),
                ProgramStart.texts(skills.getView().findViewById(R.id.summary)));
    }

    /**
     * On an upright tablet, through the toolbar's SAVE as a tap on it goes through the
     * activity's menu: at level 0 the form says a level is wanted; with a level the server holds
     * the rating and the skill is back.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void toolbarSaveRatesTheSkillOnAnUprightTablet() throws Exception {
        server = ProgramStart.startStandIn();
        server.data().put("skills", list(map("person", "emplo000000000001001", "id", "cmpnt1", "name", "Welding", "heldLevel", 1,
                "requiredLevel", 2, "maximumLevel", 3, "sourceType", "Job", "sourceName", "Welder", "description", "Joins metal", "assessmentModel", 0,
                "levels", list(map("name", "Basic", "value", 1), map("name", "Good", "value", 2), map("name", "Expert", "value", 3)))));
        SPCActivity main = Robolectric.buildActivity(SPCActivity.class, ProgramStart.signIn(server, "alex", "secret", new Intent())).setup().get();

        main.navigateToMenuItem(24);
        SkillDetailFragment detail = ProgramStart.shown(main, SkillDetailFragment.class);
        assertTrue(waitFor(() -> ProgramStart.texts(detail.getView()).contains("Joins metal")));
        detail.getView().findViewById(R.id.skill_action_button).performClick();
        SkillAssessFragment form = ProgramStart.shown(main, SkillAssessFragment.class);
        android.view.Menu bar = ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        ((android.widget.SeekBar) form.getView().findViewById(R.id.seekBar)).setProgress(0);
        assertTrue(waitFor(() -> bar.findItem(R.id.action_save) != null));
        bar.performIdentifierAction(R.id.action_save, 0);
        assertTrue(waitFor(() -> main.findViewById(com.google.android.material.R.id.snackbar_text) != null));
        assertEquals(main.getString(R.string.res_assessment_mandatory), ((android.widget.TextView) main.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        ((android.widget.SeekBar) form.getView().findViewById(R.id.seekBar)).setProgress(3);
        ((com.garrinix.spc.binding.SliderFormBinding) androidx.databinding.DataBindingUtil.findBinding(form.getView())).descriptionEdit.setText("Clean seams");
        bar.performIdentifierAction(R.id.action_save, 0);
        Map<String, Object> skill = StandInServer.findBy(server.list("skills"), "id", "cmpnt1");
        assertTrue(waitFor(() -> Integer.valueOf(3).equals(skill.get("heldLevel"))));
        assertEquals("Clean seams", ((Map<?, ?>) server.list("skillAssessments").get(0)).get("comments"));
        assertTrue(waitFor(() -> form.getView() == null && detail.getView() != null && detail.getView().isShown()));
    }

    /** BI form: a skill rated through behavioural indicators shows its held level and its indicators. */
    @Test
    public void indicatorFormShowsTheHeldLevelAndTheIndicators() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("skills", list(map("person", "emplo000000000001001", "id", "cmpnt1", "name", "Welding", "heldLevel", 2,
                "requiredLevel", 2, "maximumLevel", 3, "sourceType", "Job", "sourceName", "Welder", "description", "Joins metal", "assessmentModel", 1,
                "levels", list(map("name", "Basic", "value", 1), map("name", "Good", "value", 2), map("name", "Expert", "value", 3)),
                "indicators", list("Reads drawings", "Keeps seams clean"))));
        server = ProgramStart.startStandIn();
        server.data().putAll(data);
        SPCActivity main = Robolectric.buildActivity(SPCActivity.class, ProgramStart.signIn(server, "alex", "secret", new Intent())).setup().get();

        main.navigateToMenuItem(24);
        // on a phone the skill's row opens its detail
        ProgramStart.row(ProgramStart.shown(main, SkillListFragment.class).getView().findViewById(R.id.skillList), 0).performClick();
        SkillDetailFragment detail = ProgramStart.shown(main, SkillDetailFragment.class);
        assertTrue(waitFor(() -> ProgramStart.texts(detail.getView()).contains("Joins metal")));
        detail.getView().findViewById(R.id.skill_action_button).performClick();
        BiSkillAssessFragment form = ProgramStart.shown(main, BiSkillAssessFragment.class);
        com.garrinix.spc.binding.SkillBaseBinding shown = androidx.databinding.DataBindingUtil.findBinding(form.getView());
        assertTrue(waitFor(() -> "Level 2: Good".contentEquals(shown.statusText.getText())));
        // the held level's bar has its scale: the top level at its end (it read 0)
        assertEquals("3", shown.progressModel.labelText.getText().toString());
        assertTrue(waitFor(() -> shown.assessBiList.getChildCount() > 0));
        assertTrue(ProgramStart.texts(shown.assessBiList).toString().contains("Reads drawings"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void skillDetailOpensTheWholeHistory() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("skills", list(map("person", "emplo000000000001001", "id", "cmpnt1", "name", "Welding", "heldLevel", 2,
                "requiredLevel", 2, "maximumLevel", 3, "sourceType", "Job", "sourceName", "Welder", "description", "Joins metal",
                "levels", list(map("name", "Basic", "value", 1), map("name", "Good", "value", 2), map("name", "Expert", "value", 3)))));
        List<Object> past = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            past.add(map("person", "emplo000000000001001", "skill", "cmpnt1", "level", i % 3 + 1, "levelName", "Good",
                    "maximumLevel", 3, "comments", "Round " + i, "assessedBy", i == 1 ? map("id", "emplo000000000001002", "name", "Sam Manager")
                            : map("id", "emplo000000000001001", "name", "Alex Sample"),
                    "on", System.currentTimeMillis() - i * 86400000L, "status", i == 1 ? 200 : 100));
        }
        data.put("skillAssessments", past);
        server = ProgramStart.startStandIn();
        server.data().putAll(data);
        SPCActivity main = Robolectric.buildActivity(SPCActivity.class, ProgramStart.signIn(server, "alex", "secret", new Intent())).setup().get();

        main.navigateToMenuItem(24);
        SkillDetailFragment detail = ProgramStart.shown(main, SkillDetailFragment.class);
        // Three assessments show in the detail; the fourth makes "view all" open the history
        android.widget.TextView viewAll = detail.getView().findViewById(R.id.skill_footer_title);
        // it shows its word, with its width, inside the detail's pane
        ProgramStart.waitAsTimePasses(() -> viewAll.isShown() && viewAll.getWidth() > 0 && viewAll.getBottom() <= detail.getView().getHeight());
        assertEquals(main.getString(R.string.control_viewAll), viewAll.getText().toString());
        viewAll.performClick();
        AssessmentHistoryFragment history = ProgramStart.shown(main, AssessmentHistoryFragment.class);
        RecyclerView entries = history.getView().findViewById(R.id.assessmentHistoryList);
        assertTrue(waitFor(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() == 4));
        assertTrue(waitFor(() -> entries.getChildCount() > 0));
        // the entries take the pane's width, so each row's level bar has its length, and its scale's top ends inside the pane
        android.view.View row = entries.getChildAt(0), top = row.findViewById(R.id.skill_custom_progress_bar_binding_4);
        assertEquals(history.getView().getWidth() - row.getPaddingStart() - row.getPaddingEnd(), row.findViewById(R.id.seek).getWidth());
        assertTrue(row.getLeft() + row.getPaddingStart() + top.getRight() < history.getView().getWidth());
        // the pane's own toolbar names it
        assertTrue(history.getView().findViewById(R.id.toolbar).isShown());
        assertEquals(main.getString(R.string.res_assessment_history), ((android.widget.TextView) history.getView().findViewById(R.id.toolbarTitle)).getText().toString());
        // Newest first, whatever order the server holds them in; the manager's rating reads so.
        List<String> newest = ProgramStart.texts(bound(entries, 0));
        assertTrue(newest.toString(), newest.contains("Sam Manager") && newest.contains("Manager assessment") && newest.contains(main.getString(R.string.res_approved)));
        assertTrue(ProgramStart.texts(bound(entries, 1)).contains("Self assessment"));
        // Back goes back to the skill, not out of the skills
        main.onBackPressed();
        assertTrue(waitFor(() -> history.getView() == null && detail.getView() != null && detail.getView().isShown()));
    }

    /**
     * On a phone, the level bars as drawn: held 4 of 4 fills the list's bar;
     * held 1 of 4 with 3 required fills the detail's bar in full to a quarter and paler to three quarters.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void levelBarsShowTheHeldAndTheRequiredLevels() throws Exception {
        server = ProgramStart.startStandIn();
        List<Object> levels = list(map("name", "Novice", "value", 1), map("name", "Adept", "value", 2), map("name", "Expert", "value", 3), map("name", "Master", "value", 4));
        server.data().put("skills", list(map("person", "emplo000000000001001", "id", "cmpnt1", "name", "Line handling", "heldLevel", 1, "requiredLevel", 3,
                "maximumLevel", 4, "sourceType", "Job", "sourceName", "Linesman", "description", "Passes lines", "levels", levels), map("person", "emplo000000000001001",
                "id", "cmpnt2", "name", "Knots", "heldLevel", 4, "requiredLevel", 3, "maximumLevel", 4, "sourceType", "Job", "sourceName", "Linesman",
                "description", "Ties knots", "levels", levels)));
        SPCActivity main = Robolectric.buildActivity(SPCActivity.class, ProgramStart.signIn(server, "alex", "secret", new Intent())).setup().get();

        main.navigateToMenuItem(24);
        RecyclerView list = ProgramStart.shown(main, SkillListFragment.class).getView().findViewById(R.id.skillList);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2));
        android.widget.ProgressBar full = list.getChildAt(1).findViewById(R.id.seek);
        ProgramStart.waitAsTimePasses(() -> full.getSecondaryProgress() == full.getMax());
        assertEquals(full.getWidth(), drawnEnds(full, main.getColor(R.color.skill_green))[0]);
        ProgramStart.row(list, 0).performClick();
        SkillDetailFragment detail = ProgramStart.shown(main, SkillDetailFragment.class);
        android.widget.ProgressBar bar = detail.getView().findViewById(R.id.seek);
        ProgramStart.waitAsTimePasses(() -> bar.getProgress() == 3000 && bar.getSecondaryProgress() == 1000);
        int[] ends = drawnEnds(bar, main.getColor(R.color.skill_orange));
        assertEquals(bar.getWidth() / 4, ends[0], 2);
        assertEquals(bar.getWidth() * 3 / 4, ends[1], 2);
    }

    /** Along the bar's middle as drawn: where its full colour ends, and where its coloured (not grey) part ends. */
    private static int[] drawnEnds(android.widget.ProgressBar bar, int full) {
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        bar.draw(new android.graphics.Canvas(picture));
        int[] ends = new int[2];
        for (int x = 0; x < bar.getWidth(); x++) {
            int pixel = picture.getPixel(x, bar.getHeight() / 2);
            if (pixel == full) ends[0] = x + 1;
            if (android.graphics.Color.red(pixel) != android.graphics.Color.blue(pixel)) ends[1] = x + 1;
        }
        return ends;
    }

    /** The shown texts of a screen or row lie apart: no two start at one spot, as unplaced views do. */
    public static void assertTextsApart(android.view.View view) {
        textsApart(view, new java.util.HashMap<>());
    }

    private static void textsApart(android.view.View view, Map<String, CharSequence> spots) {
        if (view.getVisibility() != android.view.View.VISIBLE) return;
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).length() > 0) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            CharSequence text = ((android.widget.TextView) view).getText();
            CharSequence other = spots.put(at[0] + "," + at[1], text);
            assertTrue("\"" + other + "\" and \"" + text + "\" on one spot", other == null);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) textsApart(group.getChildAt(i), spots);
        }
    }

    /** The list's row at position, as its adapter makes and binds it. */
    @SuppressWarnings("unchecked")
    public static android.view.View bound(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new android.widget.FrameLayout(list.getContext()), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
