package app.cert;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garrinix.screens.login.LoginActivity;
import com.garrinix.screens.login.LoginFragment;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program the way a user does, for the tests of this part: the stand-in server with
 * the sample data and the test's own, the site name and sign-in on the first screen, then the
 * main screen that the sign-in opens.
 */
public final class ProgramStart {

    private ProgramStart() {
    }

    /**
     * The stand-in server seeded with the sample data plus the given keys. The site name a user
     * types holds no port, so it serves the site at the HTTPS port, as localhost.localdomain.
     */
    @SuppressWarnings("unchecked")
    public static StandInServer server(Map<String, Object> data) throws Exception {
        Map<String, Object> all = StandInServer.readData(new File("stubs/server/sample-data.json"));
        // The users of the sample data have no picture; the main screen's profile takes an empty one.
        for (Object user : (java.util.List<Object>) all.get("users")) {
            ((Map<String, Object>) ((Map<String, Object>) user).get("person")).putIfAbsent("pictureUrl", "");
        }
        all.putAll(data);
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            try {
                StandInServer server = new StandInServer(443, all, new File("stubs/server/localhost.p12"), "standin");
                server.start();
                return server;
            } catch (java.net.BindException e) {
                // another run on this machine holds the port for a while
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(200);
            }
        }
    }

    /** Types the site name, signs in as alex and returns the main screen that opens. */
    public static SPCActivity signIn(StandInServer server) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = login.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getSimpleName()).requireView();
        TextInputLayout site = form.findViewById(R.id.txtLoginServerNameWrapper);
        site.getEditText().setText("localhost.localdomain");
        form.findViewById(R.id.btnGetCustomer).performClick();
        waitUntil(() -> form.findViewById(R.id.btnSignIn).getVisibility() == View.VISIBLE);
        ((TextInputLayout) form.findViewById(R.id.txtLoginUnameWrapper)).getEditText().setText("alex");
        ((TextInputLayout) form.findViewById(R.id.txtLoginPwdWrapper)).getEditText().setText("secret");
        form.findViewById(R.id.btnSignIn).performClick();
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            Intent next = shadowOf(login).getNextStartedActivity();
            while (next != null && !SPCActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
                next = shadowOf(login).getNextStartedActivity();
            }
            started[0] = next;
            return next != null;
        });
        // A device without managed restrictions answers an empty bundle; Robolectric answers none.
        shadowOf((android.content.RestrictionsManager) login.getSystemService(android.content.Context.RESTRICTIONS_SERVICE))
                .setApplicationRestrictions(new android.os.Bundle());
        return Robolectric.buildActivity(SPCActivity.class, started[0]).setup().get();
    }

    /** The fragment of that type that the main screen shows, at any depth, once its view is up. */
    public static <T extends Fragment> T shown(SPCActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        waitUntil(() -> (found[0] = find(activity.getSupportFragmentManager(), type)) != null
                && ((Fragment) found[0]).getView() != null);
        return type.cast(found[0]);
    }

    private static Fragment find(androidx.fragment.app.FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return f;
            Fragment child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** The row at that position of a list, laid out as a screen of 1000 by 2000 pixels would. */
    public static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        int exactly = View.MeasureSpec.EXACTLY;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, exactly), View.MeasureSpec.makeMeasureSpec(2000, exactly));
        list.layout(0, 0, 1000, 2000);
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) fail("row " + position + " is not laid out");
        return holder.itemView;
    }

    /** The texts that a view and the views inside it show, in layout order. */
    public static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView) texts.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Runs the main looper, and lets the app's network threads answer, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        fail("the screen did not get there in time");
    }
}
