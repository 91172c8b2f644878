package com.garrinix.screens.learning;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garrinix.screens.login.ProgramStartTest;
import com.garrinix.spc.SPCActivity;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import standin.StandInServer;

/**
 * The way into the learning jobs' tests: the stand-in server on the sample data plus the test's
 * own, then sign-in as the user does it (ProgramStartTest), up to the main screen it opens.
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
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's work while the requests go to the server, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    void stop() {
        server.stop();
    }
}
