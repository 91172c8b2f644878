package com.garrinix.spc;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.screens.login.LoginActivity;
import com.garrinix.screens.login.LoginFragment;
import com.garrinix.spcvems.R;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.net.BindException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The program as a user starts it, for every test: the stand-in server with the sample data and
 * what a test adds to it, the launcher with its site-name screen, the site of the stand-in and a
 * sign-in, then the main screen that the launcher asks for and what that screen shows. A test
 * either calls the static steps or holds an instance, which keeps its server and main screen.
 */
public final class ProgramStart {

    public final StandInServer server;
    public SPCActivity activity;

    /** The stand-in server with the sample data. */
    public ProgramStart() throws Exception {
        this(new HashMap<>());
    }

    /** A map that, once hold is set, counts asked down as the stand-in writes it out and waits for answer (at most 30 s) before it goes on. */
    public static Map<String, Object> heldWhileWritten(java.util.concurrent.atomic.AtomicBoolean hold,
            java.util.concurrent.CountDownLatch asked, java.util.concurrent.CountDownLatch answer) {
        return new LinkedHashMap<String, Object>() {
            @Override
            public java.util.Set<Map.Entry<String, Object>> entrySet() {
                if (hold.getAndSet(false)) {
                    asked.countDown();
                    try {
                        answer.await(30, java.util.concurrent.TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
                return super.entrySet();
            }
        };
    }

    /** The stand-in server with the sample data and the test's own keys over it. */
    public ProgramStart(Map<String, Object> data) throws Exception {
        server = startStandIn(data);
    }

    /** The list under name in the server's data, made empty when missing, for a test to fill. */
    public List<Object> list(String name) {
        return server.list(name);
    }

    /** Signs in on the sign-in screen and starts the main screen that it asks for, once it has loaded. */
    public SPCActivity signIn(String username, String password) {
        activity = Robolectric.buildActivity(SPCActivity.class, signIn(server, username, password, new Intent())).setup().get();
        settle();
        return activity;
    }

    /** Signs in with the password "secret", the image loader up as the manifest's provider starts it on a phone. */
    public SPCActivity signIn(String username) {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        return signIn(username, "secret");
    }

    /** Stops the server (DeviceApplication ends the screens as the test ends). */
    public void stop() {
        server.stop();
    }

    public static StandInServer startStandIn() throws Exception {
        return startStandIn((java.util.concurrent.Executor) null);
    }

    /** The stand-in server with the sample data; given an executor, it answers each request on one of its threads, so that a later request may be answered first. */
    public static StandInServer startStandIn(java.util.concurrent.Executor executor) throws Exception {
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            try {
                StandInServer server = new StandInServer(443, StandInServer.readData(new File("stubs/server/sample-data.json")),
                        new File("stubs/server/localhost.p12"), "standin");
                if (executor != null) {
                    ((com.sun.net.httpserver.HttpServer) org.robolectric.util.ReflectionHelpers.getField(server, "server")).setExecutor(executor);
                }
                server.start();
                return server;
            } catch (BindException e) {
                // another run on this machine holds the port for a while
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /** The stand-in server with the sample data and the test's own keys over it. */
    public static StandInServer startStandIn(Map<String, Object> data) throws Exception {
        StandInServer server = startStandIn();
        server.data().putAll(data);
        return server;
    }

    /** Adds a person (a user who could sign in, password "secret") to the server's users. */
    public static void addPerson(StandInServer server, String id, String firstName, String lastName) {
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("id", id);
        person.put("username", firstName.toLowerCase());
        person.put("fullName", firstName + " " + lastName);
        person.put("firstName", firstName);
        person.put("lastName", lastName);
        person.put("pictureUrl", "");
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("username", firstName.toLowerCase());
        user.put("password", "secret");
        user.put("person", person);
        server.list("users").add(user);
    }

    /** The JSON given, written with ' for ", as the server holds its data. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> json(String text) {
        return (Map<String, Object>) standin.Json.parse(text.replace('\'', '"'));
    }

    /**
     * Opens the launcher with the given intent, enters the stand-in's site and signs in; returns
     * the intent the launcher then starts.
     */
    public static Intent signIn(StandInServer server, String user, String password, Intent launch) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, launch).setup();
        LoginActivity activity = controller.get();
        View form = enterSite(activity);
        type(form, R.id.txtLoginUnameWrapper, user);
        type(form, R.id.txtLoginPwdWrapper, password);
        form.findViewById(R.id.btnSignIn).performClick();
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // The launcher has finished; it ends as the system ends it, timers and all.
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Signs in as that user (password "secret") and starts the main screen that the launcher asks for. */
    public static SPCActivity openMainScreen(StandInServer server, String user) {
        Intent main = signIn(server, user, "secret", new Intent());
        SPCActivity activity = Robolectric.buildActivity(SPCActivity.class, main).setup().get();
        settle();
        return activity;
    }

    /** Signs in as that user (password "secret") and opens the main screen's menu item of that id. */
    public static SPCActivity openMainScreen(StandInServer server, String user, int menuId) {
        SPCActivity activity = openMainScreen(server, user);
        activity.navigateToMenuItem(menuId);
        return activity;
    }

    /** Enters the stand-in's site name on the launcher's first screen; returns the sign-in form. */
    public static View enterSite(LoginActivity activity) {
        View form = loginForm(activity);
        type(form, R.id.txtLoginServerNameWrapper, "localhost.localdomain");
        form.findViewById(R.id.btnGetCustomer).performClick();
        assertTrue(waitFor(() -> form.findViewById(R.id.btnSignIn).getVisibility() == View.VISIBLE));
        return form;
    }

    public static View loginForm(LoginActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getSimpleName());
        assertNotNull(fragment);
        return fragment.requireView();
    }

    public static void type(View form, int wrapperId, String text) {
        ((TextInputLayout) form.findViewById(wrapperId)).getEditText().setText(text);
    }

    /** The text of the message dialog on the screen, or null. */
    public static String shownMessage() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            if (message != null && message.getText().length() > 0) {
                return message.getText().toString();
            }
        }
        return null;
    }

    /** Whether the condition came true within 60 s, the main looper running meanwhile. */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 60000);
    }

    /** Runs the main looper while the requests answer on their threads. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** waitFor, failing the test when it times out. */
    public static void waitUntil(BooleanSupplier condition) {
        assertTrue("timed out waiting", waitFor(condition));
    }

    /** waitFor of a value that is neither null nor false, which it returns; fails when it times out. */
    public static <T> T waitForValue(Supplier<T> condition) {
        AtomicReference<T> value = new AtomicReference<>();
        assertTrue("timed out", waitFor(() -> {
            value.set(condition.get());
            return value.get() != null && !Boolean.FALSE.equals(value.get());
        }));
        return value.get();
    }

    /** Waits until the condition holds while the main looper runs and its clock moves on (for the screens' timers and frames); fails when it times out. */
    public static void waitAsTimePasses(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits, the main looper left alone, until the condition holds (what a test awaits at the server); fails when it times out. */
    public static void waitAtServer(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Scrolls the view into the window, as the page would for a finger, and answers whether it then shows whole between the toolbar and the bottom bar (shownWhole). */
    public static boolean scrolledAboveBottomBar(SPCActivity activity, View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle();
        return view.getHeight() > 0 && shownWhole(activity, view);
    }

    /** Whether the view shows whole between the toolbar and the bottom bar (the window's foot where the screen hides the bar). */
    public static boolean shownWhole(SPCActivity activity, View view) {
        int[] at = new int[2], top = new int[2], bar = new int[2];
        view.getLocationInWindow(at);
        activity.findViewById(R.id.toolbar).getLocationInWindow(top);
        View bottomBar = activity.findViewById(R.id.bottomNavigationView);
        bottomBar.getLocationInWindow(bar);
        int foot = bottomBar.isShown() ? bar[1] : activity.getWindow().getDecorView().getHeight();
        return view.isShown() && at[1] >= top[1] + activity.findViewById(R.id.toolbar).getHeight() && at[1] + view.getHeight() <= foot;
    }

    /** A finger drags the page up, a third of its height at a time, until the view shows whole (at most 20 times). */
    public static boolean swipeUpTo(SPCActivity activity, View page, View view) {
        for (int i = 0; i < 20 && !shownWhole(activity, view); i++) {
            long start = SystemClock.uptimeMillis();
            float x = page.getWidth() / 2f, from = page.getHeight() * 2 / 3f, to = page.getHeight() / 3f;
            page.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int step = 1; step <= 10; step++) {
                page.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 20, MotionEvent.ACTION_MOVE, x, from - step * (from - to) / 10, 0));
            }
            // held still before it lifts, so the page doesn't fling on
            page.dispatchTouchEvent(MotionEvent.obtain(start, start + 500, MotionEvent.ACTION_MOVE, x, to, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(start, start + 520, MotionEvent.ACTION_UP, x, to, 0));
            settle();
        }
        return shownWhole(activity, view);
    }

    /** A finger taps the window at the view's middle. */
    public static void tap(SPCActivity activity, View view) {
        tap(activity.getWindow().getDecorView(), view);
    }

    /** A finger taps a window (its decor view: the activity's, a dialog's) at the view's middle. */
    public static void tap(View window, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the main looper until neither it nor the program's threads have work left (at most 60 s). */
    public static void settle() {
        DeviceApplication.settle(60000);
    }

    /** Once the screen has settled: both views shown, the first with a width and wholly to the left of the second. */
    public static boolean sideBySide(View left, View right) {
        settle();
        int[] leftAt = new int[2], rightAt = new int[2];
        left.getLocationOnScreen(leftAt);
        right.getLocationOnScreen(rightAt);
        return left.isShown() && right.isShown() && left.getWidth() > 0 && leftAt[0] + left.getWidth() <= rightAt[0];
    }

    /** The fragment of that type that the main screen shows, at any depth, once its view is up. */
    public static <T extends Fragment> T shown(SPCActivity activity, Class<T> type) {
        return waitForValue(() -> find(activity.getSupportFragmentManager(), type));
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isAdded() && f.getView() != null) return type.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** The fragment in the main screen's container once it is of that type with its view up; fails when it never is. */
    public static <T extends Fragment> T inContainer(SPCActivity activity, Class<T> type) {
        Fragment[] shown = new Fragment[1];
        if (!waitFor(() -> type.isInstance(shown[0] = activity.getSupportFragmentManager().findFragmentById(R.id.container))
                && shown[0].getView() != null)) {
            fail("the container shows " + shown[0] + ", not a " + type.getSimpleName());
        }
        return type.cast(shown[0]);
    }

    /** The view of the list's row at position, laying the list out first as a screen would. */
    public static View row(RecyclerView list, int position) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) fail("row " + position + " of " + list.getChildCount() + " in " + list.getLayoutManager() + " is not laid out");
        return holder.itemView;
    }

    /** The bottom bar's More entry, then the entry with this menu id in its list. */
    public static void openFromMore(SPCActivity main, int menuId) {
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(15);
        android.widget.ListView[] more = new android.widget.ListView[1];
        assertTrue(waitFor(() -> (more[0] = find(main.findViewById(R.id.container), android.widget.ListView.class)) != null));
        for (int i = 0; i < more[0].getAdapter().getCount(); i++) {
            if (((com.garrinix.spc.model.PageHeader) more[0].getAdapter().getItem(i)).getCode() == menuId) {
                shadowOf(more[0]).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + menuId);
    }

    /** The first view of that type in the view or inside it, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts that a view and the views inside it hold, in layout order, hidden and empty ones included. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts the screen shows: of the visible views, the non-empty ones. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectShown(view, texts);
        return texts;
    }

    private static void collectShown(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectShown(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
