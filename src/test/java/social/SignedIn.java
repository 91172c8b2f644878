package social;

import android.content.Intent;
import android.os.Looper;

import com.garrinix.screens.login.ProgramStartTest;
import com.garrinix.spc.SPCActivity;

import org.robolectric.Robolectric;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way a user starts the program in the social tests: the stand-in server with the test's data,
 * LoginActivity, the site name, sign-in (ProgramStartTest's), then SPCActivity as the login screen starts it,
 * and its menu.
 */
final class SignedIn {

    private SignedIn() {
    }

    /** The stand-in server with the sample data and the test's own keys over it. */
    static StandInServer server(Map<String, Object> data) throws Exception {
        StandInServer server = ProgramStartTest.startStandIn();
        server.data().putAll(data);
        return server;
    }

    /** Adds a person (a user who could sign in) to the server's users. */
    @SuppressWarnings("unchecked")
    static void addPerson(StandInServer server, String id, String firstName, String lastName) {
        Map<String, Object> person = new java.util.LinkedHashMap<>();
        person.put("id", id);
        person.put("username", firstName.toLowerCase());
        person.put("fullName", firstName + " " + lastName);
        person.put("firstName", firstName);
        person.put("lastName", lastName);
        person.put("pictureUrl", "");
        Map<String, Object> user = new java.util.LinkedHashMap<>();
        user.put("username", firstName.toLowerCase());
        user.put("password", "secret");
        user.put("person", person);
        server.list("users").add(user);
    }

    /** Signs in as a user (password "secret"), and opens the main screen's menu item of that id. */
    static SPCActivity signIn(StandInServer server, String username, int menuId) {
        Intent main = ProgramStartTest.signIn(server, username, "secret", new Intent());
        SPCActivity activity = Robolectric.buildActivity(SPCActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.navigateToMenuItem(menuId);
        return activity;
    }

    /** The first fragment of that type shown in the main screen, child fragments included. */
    static <T extends Fragment> T shown(SPCActivity activity, Class<T> type) {
        return waitFor(() -> find(activity.getSupportFragmentManager().getFragments(), type));
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
            if (fragment.isAdded()) {
                T child = find(fragment.getChildFragmentManager().getFragments(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    /** ProgramStartTest's wait (60 s) for a non-null, non-false value, which it returns. */
    static <T> T waitFor(Supplier<T> condition) {
        AtomicReference<T> value = new AtomicReference<>();
        assertTrue("timed out", ProgramStartTest.waitFor(() -> {
            value.set(condition.get());
            return value.get() != null && !Boolean.FALSE.equals(value.get());
        }));
        return value.get();
    }
}
