/*
 * Starts the server from system properties, filling in the sample data file only when none is
 * given. It then builds the launcher activity under Robolectric and prints the visible text of its
 * window. Next it lays the window out at a fixed 1080 by 1920 and draws it into a bitmap saved as
 * a PNG. The server is stopped however the run ends.
 */
package com.garrinix.spc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrinix.screens.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The README's start command, not a test (surefire runs it only when named):
 * {@code mvn -B test -Dtest=StartProgram}. Starts the stand-in server from the standin.* settings
 * (sample data by default), then the program as a phone does (SCApplication, then the launcher
 * LoginActivity), prints what the screen shows and saves a picture of it to target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    /**
     * Written as a JUnit test so the Robolectric runner supplies the Android environment; native
     * graphics mode is what lets draw() put real pixels into the bitmap.
     */
    @Test
    public void start() throws Exception {
        // A -Dstandin.data given on the command line wins; the default is set only when the
        // property is absent.
        if (System.getProperty("standin.data") == null) {
            System.setProperty("standin.data", "stubs/server/sample-data.json");
        }
        StandInServer server = StandInServer.fromSettings();
        System.out.println("Stand-in server on port " + server.port() + ": site name localhost.localdomain");
        try {
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen of " + activity.getClass().getName() + ":");
            print(root, "  ");
            // The window is measured and laid out explicitly at the bitmap's own size so drawing
            // fills exactly the 1080 by 1920 picture.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File file = new File("target/launcher.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + file.getAbsolutePath());
        } finally {
            // Runs even when the activity fails to start or the file cannot be written, releasing
            // the server's port.
            server.stop();
        }
    }

    /**
     * Walks the tree depth-first with the same indent at every depth, so the output is a flat
     * list; any view not VISIBLE hides its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field with hint "Password" prints "(Password)" after its class name; a view
            // with neither text nor hint prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
