package goal;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.garrinix.screens.login.LoginActivity;
import com.garrinix.screens.login.LoginFragment;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import standin.StandInServer;

/** Starts the program the user's way: the site name of the stand-in server, then sign-in. */
final class ProgramStart {
    private ProgramStart() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> sampleData() throws Exception {
        Map<String, Object> data = StandInServer.readData(new File("stubs/server/sample-data.json"));
        Map<String, Object> site = (Map<String, Object>) ((Map<String, Object>) data.get("common")).get("siteConfig");
        String[][] values = {{"accessTokenValidity", "3600"}, {"backgroundEnrollmentFetchCount", "10"}, {"canUserSelectInterest", "false"},
            {"contentAttemptDefinition", "1"}, {"enforceSiteLevelLandingPage", "false"}, {"firebaseConfig", "{}"}, {"generateTranscript", "false"},
            {"hideRecruiting", "false"}, {"inactivityTimeout", "3600"}, {"isBulkAttendance", "false"}, {"isMetricEnabled", "false"},
            {"manageDeviceFromMobile", "false"}, {"mobileAdoptionBatchSize", "10"}, {"mobilePrivacyPage", ""}, {"showWeb2Actions", "false"},
            {"smartLockRequiredForActions", "false"}, {"testAttemptDefinition", "1"}, {"themeURL", ""}, {"theme_last_updated_on", "0"},
            {"workspaceId", "wkspc000000000000001"}, {"workspaceName", "Home"}};
        for (String[] v : values) site.putIfAbsent(v[0], v[1]);
        site.putIfAbsent("enablepeoplesearch", true);
        site.putIfAbsent("showCdnLaunch", false);
        for (Object user : (java.util.List<Object>) data.get("users")) {
            ((Map<String, Object>) ((Map<String, Object>) user).get("person")).putIfAbsent("pictureUrl", "");
        }
        return data;
    }

    static StandInServer server(Map<String, Object> data) throws Exception {
        StandInServer server = new StandInServer(0, data, new File("stubs/server/localhost.p12"), "standin");
        server.start();
        return server;
    }

    static SPCActivity signIn(StandInServer server, String user, String password) {
        // The device creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.garrinix.spcvems.com.squareup.picasso");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The site-name field refuses the ':' of a port, so the site is handed to the step that
        // the Continue button runs after its character check.
        try {
            java.lang.reflect.Method fetch = LoginFragment.class.getDeclaredMethod("fetchSiteConfig", String.class);
            fetch.setAccessible(true);
            fetch.invoke(login.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getSimpleName()),
                    "localhost.localdomain:" + server.port());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> login.findViewById(R.id.txtLoginUnameWrapper).getVisibility() == View.VISIBLE);
        type(login.findViewById(R.id.txtLoginUnameWrapper), user);
        type(login.findViewById(R.id.txtLoginPwdWrapper), password);
        login.findViewById(R.id.btnSignIn).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = shadowOf(login).getNextStartedActivity();
        // A device without managed restrictions answers an empty bundle; Robolectric answers none.
        shadowOf((android.content.RestrictionsManager) login.getSystemService(android.content.Context.RESTRICTIONS_SERVICE))
                .setApplicationRestrictions(new android.os.Bundle());
        return Robolectric.buildActivity(SPCActivity.class, main).setup().get();
    }

    /** The bottom bar's More entry, then the entry with this menu id in its list. */
    static void openFromMore(SPCActivity main, int menuId) {
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(15);
        android.widget.ListView[] more = new android.widget.ListView[1];
        waitFor(() -> (more[0] = find(main.findViewById(R.id.container), android.widget.ListView.class)) != null);
        for (int i = 0; i < more[0].getAdapter().getCount(); i++) {
            if (((com.garrinix.spc.model.PageHeader) more[0].getAdapter().getItem(i)).getCode() == menuId) {
                shadowOf(more[0]).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + menuId);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts the screen shows. */
    static java.util.List<String> shown(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, java.util.List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), texts);
        }
    }

    static void type(View wrapper, String text) {
        EditText field = ((TextInputLayout) wrapper).getEditText();
        field.setText(text);
    }

    /** Runs the main looper until the condition holds, while the requests run on their threads. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
