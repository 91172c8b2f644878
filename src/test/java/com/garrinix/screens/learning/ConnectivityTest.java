/*
 * Checks that the main screen shows the no-connection message once the system's connectivity
 * broadcast reports the network as disconnected. The test signs in, sends that broadcast from the
 * activity, then searches the window's view tree with a recursive helper until a visible text view
 * carries exactly the expected string.
 */
package com.garrinix.screens.learning;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The main screen tells when the device loses its connection, from the system's connectivity broadcast. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {

    private ProgramStart app;

    @After
    public void stop() {
        // The program is only created inside the test, so it is still null here when the test
        // failed before that point.
        if (app != null) app.stop();
    }

    /**
     * Searches depth first: a view matches only if it is a text view, currently shown, whose text
     * equals the given string exactly; a view group matches if any of its descendants does.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(String.valueOf(((TextView) view).getText()))) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void losingTheConnectionShowsTheOfflineBanner() throws Exception {
        app = new ProgramStart(new HashMap<>());
        SPCActivity activity = app.signIn("alex");
        String offline = activity.getString(R.string.res_noConnectionAvailable);

        Intent lost = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        lost.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        activity.sendBroadcast(lost);
        assertTrue(ProgramStart.waitFor(() -> shows(activity.getWindow().getDecorView(), offline)));
    }
}
