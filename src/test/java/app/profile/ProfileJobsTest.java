package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrinix.screens.login.LoginActivity;
import com.garrinix.screens.login.LoginFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import app.profile.detail.LanguageFragment;
import app.profile.detail.ProfileDetailFragment;
import app.profile.detail.ProfileDetailFragment5;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The profile jobs (jobs.md area H), each from the program's start: sign-in, then SPCActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private static final String ALEX = "emplo000000000001001";
    private StandInServer server;
    /** The lists of alex's profile, which a test may add to before opening it. */
    private final Map<String, Object> elements = new LinkedHashMap<>();

    @Before
    @SuppressWarnings("unchecked")
    public void startServer() throws Exception {
        // The manifest's Picasso provider, which a phone creates as the program starts.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Map<String, Object> data = StandInServer.readData(new File("stubs/server/sample-data.json"));
        // The site's default workspace, which the sign-in's common data must name.
        Map<String, Object> siteConfig = (Map<String, Object>) ((Map<String, Object>) data.get("common")).get("siteConfig");
        siteConfig.put("workspaceId", "wrksp000000000000001");
        siteConfig.put("workspaceName", "Everyone");
        // Alex's picture, which the landing page shows.
        Map<String, Object> alex = (Map<String, Object>) ((Map<String, Object>) ((List<Object>) data.get("users")).get(0)).get("person");
        alex.put("pictureUrl", "https://localhost.localdomain/alex.png");
        server = new StandInServer(0, data, new File("stubs/server/localhost.p12"), "standin");
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void ownProfileShowsTheServersPerson() {
        SPCActivity home = openOwnProfile();
        waitFor(() -> shown(home.getWindow().getDecorView()).contains("Staff Engineer"));
    }

    @Test
    public void biographyCardOpensTheSummary() {
        SPCActivity home = openOwnProfile();
        waitFor(() -> shown(home.getWindow().getDecorView()).contains("Staff Engineer"));
        home.findViewById(R.id.cardViewBiography).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfileDetailFragment);
        Fragment detail = home.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> detail.getView() != null && shown(detail.requireView()).contains("Builds learning tools"));
    }

    @Test
    public void currentJobCardOpensTheJobInfo() {
        SPCActivity home = openOwnProfile();
        waitFor(() -> shown(home.getWindow().getDecorView()).contains("Staff Engineer"));
        home.findViewById(R.id.cardViewCurrentJob).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfileDetailFragment5);
        Fragment detail = home.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> detail.getView() != null && shown(detail.requireView()).contains("Learning Platform"));
    }

    @Test
    public void languagesCardOpensTheLanguageList() {
        Map<String, Object> english = new LinkedHashMap<>();
        english.put("id", "lang1");
        english.put("language", Collections.singletonMap("displayName", "English"));
        english.put("speakingLevel", Collections.singletonMap("displayName", "High"));
        elements.put("languageList", new ArrayList<>(Collections.singletonList(english)));
        SPCActivity home = openOwnProfile();
        waitFor(() -> shown(home.getWindow().getDecorView()).contains("\u2022 English"));
        home.findViewById(R.id.cardViewLanguage).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LanguageFragment);
        Fragment detail = home.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> detail.getView() != null && shown(detail.requireView()).contains("English"));
    }

    /** Signs alex in and opens his profile from SPCActivity's menu (id 17). */
    private SPCActivity openOwnProfile() {
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("id", ALEX);
        person.put("firstName", "Alex");
        person.put("lastName", "Sample");
        person.put("fullName", "Alex Sample");
        person.put("jobTitle", "Staff Engineer");
        Map<String, Object> core = new LinkedHashMap<>();
        core.put("summary", "Builds learning tools");
        elements.put("personList", new ArrayList<>(Collections.singletonList(person)));
        elements.put("coreProfileList", new ArrayList<>(Collections.singletonList(core)));
        Map<String, Object> department = new LinkedHashMap<>();
        department.put("displayName", "Learning Platform");
        Map<String, Object> job = new LinkedHashMap<>();
        job.put("department", department);
        elements.put("jobInfoList", new ArrayList<>(Collections.singletonList(job)));
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("id", ALEX);
        profile.put("elements", elements);
        server.list("profiles").add(profile);

        SPCActivity home = signIn("alex", "secret");
        home.navigateToMenuItem(17);
        return home;
    }

    private SPCActivity signIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Fragment fragment = login.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getSimpleName());
        View root = fragment.requireView();
        // The site-name field refuses ':' (LoginFragment.validateSiteName), so the stand-in
        // server's host and port go to the step that the checked name reaches.
        try {
            Method fetchSiteConfig = LoginFragment.class.getDeclaredMethod("fetchSiteConfig", String.class);
            fetchSiteConfig.setAccessible(true);
            fetchSiteConfig.invoke(fragment, "localhost.localdomain:" + server.port());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> root.findViewById(R.id.btnSignIn).getVisibility() == View.VISIBLE);
        ((TextInputLayout) root.findViewById(R.id.txtLoginUnameWrapper)).getEditText().setText(user);
        ((TextInputLayout) root.findViewById(R.id.txtLoginPwdWrapper)).getEditText().setText(password);
        root.findViewById(R.id.btnSignIn).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(SPCActivity.class.getName(), next[0].getComponent().getClassName());
        // A phone's restrictions manager answers an empty bundle where no policy is set.
        shadowOf((RestrictionsManager) login.getSystemService(Context.RESTRICTIONS_SERVICE))
                .setApplicationRestrictions(new Bundle());
        return Robolectric.buildActivity(SPCActivity.class, next[0]).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String shown(View view) {
        StringBuilder text = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
