package app.dashboard;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garrinix.screens.login.ProgramStartTest;
import com.garrinix.spc.SPCActivity;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * The program as a user starts it, for the tests of the dashboard, LXP and search part: the
 * stand-in server with the sample data and what a test adds to it, the sign-in of
 * ProgramStartTest, then the SPCActivity it opens.
 */
public final class SignedInProgram {
    public final StandInServer server;
    public SPCActivity activity;
    private ActivityController<SPCActivity> controller;

    public SignedInProgram() throws Exception {
        server = ProgramStartTest.startStandIn();
    }

    /** The list under name in the server's data, made empty when missing, for a test to fill. */
    public List<Object> list(String name) {
        return server.list(name);
    }

    /** Signs in on the sign-in screen and starts the SPCActivity that it asks for. */
    public SPCActivity signIn(String username, String password) {
        Intent main = ProgramStartTest.signIn(server, username, password, new Intent());
        controller = Robolectric.buildActivity(SPCActivity.class, main).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    /** The JSON given, written with ' for ", as the server holds its data. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> json(String text) {
        return (Map<String, Object>) standin.Json.parse(text.replace('\'', '"'));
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

    /** ProgramStartTest's wait, failing when it times out (the recruiting tests call it so). */
    public static void waitFor(BooleanSupplier condition) {
        assertTrue("timed out waiting", ProgramStartTest.waitFor(condition));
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
