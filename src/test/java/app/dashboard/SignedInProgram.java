package app.dashboard;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garrinix.screens.login.LoginActivity;
import com.garrinix.screens.login.LoginFragment;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * The program as a user starts it, for the tests of the dashboard, LXP and search part: the
 * stand-in server on this machine with the sample data and what a test adds to it, the sign-in
 * screen given the server's site name and a user's credentials, then the SPCActivity it opens.
 */
public final class SignedInProgram {
    public final StandInServer server;
    public SPCActivity activity;
    private ActivityController<SPCActivity> controller;

    @SuppressWarnings("unchecked")
    public SignedInProgram() throws Exception {
        Map<String, Object> data = StandInServer.readData(new File("stubs/server/sample-data.json"));
        // The site's default workspace, which the sign-in reads from the site settings.
        Map<String, Object> site = (Map<String, Object>) ((Map<String, Object>) data.get("common")).get("siteConfig");
        site.putIfAbsent("workspaceId", "wkspc000000000001001");
        site.putIfAbsent("workspaceName", "Sample Workspace");
        // Each person's picture, which the home screen is handed.
        for (Object user : (List<Object>) data.get("users")) {
            Map<String, Object> person = (Map<String, Object>) ((Map<String, Object>) user).get("person");
            person.putIfAbsent("pictureUrl", "https://localhost.localdomain/pictures/" + person.get("username") + ".png");
        }
        server = new StandInServer(0, data, new File("stubs/server/localhost.p12"), "standin");
        server.start();
    }

    /** The list under name in the server's data, made empty when missing, for a test to fill. */
    public List<Object> list(String name) {
        return server.list(name);
    }

    /** Signs in on the sign-in screen and starts the SPCActivity that it asks for. */
    public SPCActivity signIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Fragment form = login.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getSimpleName());
        assertNotNull(form);
        View root = form.requireView();
        // The site-name field refuses the ':' of a port, so the site is handed to the step that
        // the Continue button runs after its character check.
        try {
            java.lang.reflect.Method fetch = LoginFragment.class.getDeclaredMethod("fetchSiteConfig", String.class);
            fetch.setAccessible(true);
            fetch.invoke(form, "localhost.localdomain:" + server.port());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> root.findViewById(R.id.btnSignIn).getVisibility() == View.VISIBLE);
        type(root, R.id.txtLoginUnameWrapper, username);
        type(root, R.id.txtLoginPwdWrapper, password);
        root.findViewById(R.id.btnSignIn).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(login).getNextStartedActivity();
            while (next != null && (next.getComponent() == null
                    || !SPCActivity.class.getName().equals(next.getComponent().getClassName()))) {
                next = shadowOf(login).getNextStartedActivity();
            }
            started[0] = next;
            return next != null;
        });
        // A phone answers an empty bundle when no one manages the app; Robolectric's answers null.
        android.content.RestrictionsManager restrictions = (android.content.RestrictionsManager)
                login.getSystemService(android.content.Context.RESTRICTIONS_SERVICE);
        shadowOf(restrictions).setApplicationRestrictions(new android.os.Bundle());
        controller = Robolectric.buildActivity(SPCActivity.class, started[0]).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    /** The JSON given, written with ' for ", as the server holds its data. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> json(String text) {
        return (Map<String, Object>) standin.Json.parse(text.replace('\'', '"'));
    }

    private static void type(View root, int wrapper, String text) {
        ((TextInputLayout) root.findViewById(wrapper)).getEditText().setText(text);
    }

    /** Runs the main looper until nothing is left for it now, and lets background work end. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, while requests answer on other threads, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) {
                android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                android.app.AlertDialog a = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
                throw new AssertionError("timed out waiting; toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                        + " dialog=" + d + " alert=" + (a == null ? null : org.robolectric.Shadows.shadowOf(a).getMessage()));
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The view of the list's row at position, laying the list out first as a screen would. */
    public static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " of " + list.getChildCount() + " in " + list.getLayoutManager(), holder);
        return holder.itemView;
    }

    public void stop() {
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }
}
