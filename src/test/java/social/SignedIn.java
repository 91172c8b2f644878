package social;

import android.content.Intent;
import android.os.Looper;

import com.garrinix.screens.login.ProgramStartTest;
import com.garrinix.spc.SPCActivity;

import org.robolectric.Robolectric;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way a user starts the program in the social tests: the stand-in server with the test's data,
 * LoginActivity, the site name, sign-in, then SPCActivity as the login screen starts it, and its menu.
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

    /** Runs the main thread until the condition holds (a non-null, non-false value), 60 s at most. */
    static <T> T waitFor(Supplier<T> condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
        return null;
    }
}
