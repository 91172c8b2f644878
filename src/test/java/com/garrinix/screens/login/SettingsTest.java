/*
 * Covers the settings screen of SPCActivity under Robolectric. startServer adds a privacy text and
 * an es_ES locale to the StandInServer's data, signs in, and keeps both the ActivityController and
 * its activity, because some tests re-create the screen through the controller. Tests open
 * Settings through menu item 13 or ProgramStart.openFromMore, find rows by the start of their text
 * with row, and wait with waitForScreen for a resumed fragment of a given class. They then check
 * AppPreferences, the preferences map at the server, the toolbar title and the Up arrow.
 */
package com.garrinix.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.landingpage.LandingPageFragment;
import app.settings.SettingsFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * The settings screen from the main screen's menu (id 13), its page of the site's
 * privacy text, and the landing page chosen there and kept at the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private StandInServer server;
    private SPCActivity activity;
    /**
     * Kept beside activity because recreate() replaces the activity it holds; afterwards
     * main.get() is the new one and activity is still the old one.
     */
    private ActivityController<SPCActivity> main;

    @Before
    @SuppressWarnings("unchecked")
    public void startServer() throws Exception {
        // Both additions are made before the main screen starts.
        server = ProgramStart.startStandIn();
        ((Map<String, Object>) ((Map<String, Object>) server.data().get("common")).get("siteConfig"))
                .put("mobilePrivacyPage", "Your data stays on this site.");
        ((List<Object>) ((Map<String, Object>) server.data().get("siteconfig")).get("supportedLocales")).add("es_ES");
        // The controller's setup() takes the main screen to resumed with the Intent signIn
        // returns.
        main = Robolectric.buildActivity(SPCActivity.class, ProgramStart.signIn(server, "alex", "secret", new Intent())).setup();
        activity = main.get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void settingsShowTheChoicesAndKeepVideoCompression() {
        ViewGroup rows = openSettings(activity);
        // The landing-page row's text ends with the current choice on its own line, Home here.
        assertTrue(row(rows, activity.getString(R.string.res_selectLandingPage)).getText().toString().endsWith("\nHome"));
        CheckBox compression = null;
        // The loop keeps the last CheckBox among the settings rows.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof CheckBox) compression = (CheckBox) rows.getChildAt(i);
        }
        // Read before the click so the test works whatever the starting value is; one click must
        // invert it.
        boolean before = AppPreferences.getInstance().getBoolean("enable_video_compression");
        compression.performClick();
        assertEquals(!before, AppPreferences.getInstance().getBoolean("enable_video_compression"));
    }

    @Test
    public void chosenLandingPageIsKeptAtTheServer() {
        chooseCatalogAsLandingPage();
    }

    /** On a tablet: the choices stand one a row across the pane, as on a phone. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void chosenLandingPageIsKeptAtTheServerOnATablet() {
        // Same steps as the phone test; only the Config qualifiers differ, and the helper's width
        // check is what the tablet layout must pass.
        chooseCatalogAsLandingPage();
    }

    /** Re-created while the landing page chooser is shown (as after a process restore), the main screen opens its landing page again. */
    @Test
    public void recreatedOverTheLandingPageChooserTheMainScreenOpensItsLandingPage() {
        // Opens the landing page chooser from its Settings row, then waits until the chooser is
        // resumed.
        row(openSettings(activity), activity.getString(R.string.res_selectLandingPage)).performClick();
        waitForScreen(activity, LandingPageFragment.class);
        // it threw as it restored the chooser, which had no constructor without arguments
        main.recreate();
        // main.get() is now the re-created activity; it must end on the dashboard under the
        // dashboard's title.
        waitForScreen(main.get(), app.user.viewmodel.DashBoardFragment.class);
        assertEquals(main.get().getString(R.string.res_dashboard), ((TextView) main.get().findViewById(R.id.toolbarTitle)).getText().toString());
    }

    /**
     * Picks Catalog in the chooser, confirms it, and checks the choice both in AppPreferences and
     * at the server.
     */
    private void chooseCatalogAsLandingPage() {
        row(openSettings(activity), activity.getString(R.string.res_selectLandingPage)).performClick();
        Fragment chooser = waitForScreen(activity, LandingPageFragment.class);
        RecyclerView list = chooser.requireView().findViewById(R.id.landingPageRecyclerView);
        // -1 means not found; the loop keeps the last row whose combined text contains Catalog.
        int catalog = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains("Catalog")) catalog = i;
        }
        // The Catalog row must span the chooser's whole width, one choice per row.
        assertTrue(catalog >= 0 && list.getChildAt(catalog).getWidth() == chooser.requireView().getWidth());
        list.getChildAt(catalog).performClick();
        // The choice is submitted through the btnContentDone options item.
        shadowOf(activity).clickMenuItem(R.id.btnContentDone);
        // the choice's confirmation, not the progress dialog shown while the pages load
        assertTrue(ProgramStart.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).isShown()));
        // The positive button confirms the choice.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Catalog's stored position is expected as the string 3; the wait covers the save
        // happening after the click.
        assertTrue(ProgramStart.waitFor(() -> "3".equals(AppPreferences.getInstance().getString("landingPagePos"))));
        // Preferences at the server are keyed first by the user's id, then by preference id.
        Map<?, ?> preferences = (Map<?, ?>) ((Map<?, ?>) server.data().get("preferences")).get("emplo000000000001001");
        assertEquals("syslv000000000002272", preferences.get("prefr000000000001041"));
    }

    /** Back from Settings, laid over More on a phone, shows More's own title again, with no Up arrow. */
    @Test
    public void backFromSettingsShowsTheTitleBeneath() {
        // openFromMore opens entry 13 through More, so Settings lies over More.
        ProgramStart.openFromMore(activity, 13);
        Fragment settings = waitForScreen(activity, SettingsFragment.class);
        activity.onBackPressed();
        // Settings' view being gone shows the back press has removed it.
        assertTrue(ProgramStart.waitFor(() -> settings.getView() == null));
        // it kept "Settings" and the Up arrow
        assertEquals(activity.getString(R.string.res_menuMore), ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        // Masking the display options with DISPLAY_HOME_AS_UP gives zero when the Up arrow is off.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP);
    }

    /** Español picked in Settings, laid over More, is kept and re-creates the main screen, which opens its landing page under that page's own title. */
    @Test
    public void chosenLanguageRecreatesTheMainScreen() {
        ProgramStart.openFromMore(activity, 13);
        // The rows are the first child of Settings' view, as in openSettings.
        row((ViewGroup) ((ViewGroup) waitForScreen(activity, SettingsFragment.class).requireView()).getChildAt(0),
                activity.getString(R.string.res_settingsLanguage)).performClick();
        // The language choices are the list view of the latest AlertDialog.
        android.widget.ListView languages = ShadowAlertDialog.getLatestAlertDialog().getListView();
        int spanish = 0;
        while (!"Español (Spanish)".equals(languages.getAdapter().getItem(spanish))) spanish++;
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(spanish);
        // The locale code is stored right after the click.
        assertEquals("es_ES", AppPreferences.getInstance().getString("language"));
        // the re-created screen threw as it restored Settings before its layout
        assertTrue(ProgramStart.waitFor(() -> main.get() != activity));
        // main.get() is the re-created activity once it differs from the kept one.
        SPCActivity recreated = main.get();
        waitForScreen(recreated, app.user.viewmodel.DashBoardFragment.class);
        assertEquals(recreated.getString(R.string.res_dashboard), ((TextView) recreated.findViewById(R.id.toolbarTitle)).getText().toString());
        // Re-created, the screen shows the dashboard's title with the Up arrow off.
        assertEquals(0, recreated.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void privacyPageShowsTheSiteText() {
        // The privacy row opens SettingsDetailFragment, whose message view must show the text
        // startServer put in siteConfig.
        row(openSettings(activity), activity.getString(R.string.res_settingsPrivacy)).performClick();
        View page = waitForScreen(activity, app.settings.SettingsDetailFragment.class).requireView();
        assertEquals("Your data stays on this site.", ((TextView) page.findViewById(R.id.textViewMessage)).getText().toString());
    }

    /**
     * Navigates to menu item 13 and returns the first child of Settings' view, the group the rows
     * sit in.
     */
    static ViewGroup openSettings(SPCActivity activity) {
        activity.navigateToMenuItem(13);
        Fragment settings = waitForScreen(activity, SettingsFragment.class);
        return (ViewGroup) ((ViewGroup) settings.requireView()).getChildAt(0);
    }

    /**
     * Polls the fragment manager until a fragment of the given class is resumed; when several
     * match, the last in the list is returned, and a timed-out wait fails the assertion.
     */
    static Fragment waitForScreen(SPCActivity activity, Class<?> type) {
        Fragment[] found = new Fragment[1];
        assertTrue(ProgramStart.waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.isResumed()) found[0] = fragment;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /**
     * Returns the first TextView child whose text starts with title, since a row may add more text
     * after it; throws AssertionError when none matches.
     */
    static TextView row(ViewGroup rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View child = rows.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().startsWith(title)) return (TextView) child;
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Joins the text of every TextView under view, depth first, so a row's words are found
     * wherever they sit in its layout; other views add nothing.
     */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
