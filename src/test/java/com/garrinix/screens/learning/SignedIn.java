package com.garrinix.screens.learning;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garrinix.screens.login.ProgramStartTest;
import com.garrinix.spc.SPCActivity;

import java.util.Map;

import org.robolectric.Robolectric;

import standin.StandInServer;

/**
 * The way into the learning jobs' tests: ProgramStartTest's stand-in server with the test's own
 * data, and its sign-in, then the main screen that the sign-in asks for.
 */
final class SignedIn {

    final StandInServer server;

    SignedIn(Map<String, Object> extraData) throws Exception {
        server = ProgramStartTest.startStandIn();
        server.data().putAll(extraData);
    }

    SPCActivity signIn(String username) {
        // The manifest's Picasso provider, which a phone creates as the program starts.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Intent main = ProgramStartTest.signIn(server, username, "secret", new Intent());
        SPCActivity activity = Robolectric.buildActivity(SPCActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    void stop() {
        server.stop();
    }
}
