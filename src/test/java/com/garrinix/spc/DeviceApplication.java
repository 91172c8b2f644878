package com.garrinix.spc;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.core.content.FileProvider;

import app.cookies.MobileRequest;
import okhttp3.OkHttpClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The program's application as the tests start it, on the points where Robolectric's host is not a
 * phone: its device has no ANDROID_ID, which every phone has and SCApplication reads as it starts,
 * so this gives it one, no key store, so HostKeyStore stands in for it, and no managed
 * configuration, where a phone's restrictions manager answers an empty one; and it starts the
 * application anew for each test in one process, where a phone starts a new process, so the
 * process-wide singletons that SCApplication creates (and refuses to create twice) are dropped
 * first, as a new process would have them, and the request base takes the new preferences and
 * connections. Then SCApplication starts unchanged. robolectric.properties names it.
 *
 * As each test ends, whatever passed or failed, it ends what the test's screens left: it runs the
 * main looper, on the screens still up, while the program's threads still work, then ends the
 * dialogs still shown and the activities still alive (paused, stopped and destroyed as the system
 * ends them, so that what reaches them later finds them finishing); Robolectric drops what is left
 * queued. Nothing the test's screens post reaches the next test.
 */
public class DeviceApplication extends SCApplication implements TestLifecycleApplication {

    /** The packages of the program's own code (src/main/java). */
    private static final String PROGRAM = "(com\\.garrinix|app|assess|assessment|candidate|competency|evaluation|goal|interest|learn|lxp|recruiting|ribbon|scorm)\\..*";

    /** The activities created in this test and not yet destroyed, with their last lifecycle step. */
    private final Map<Activity, String> alive = new LinkedHashMap<>();
    /** The threads that already worked as the test began: long-lived ones, not the test's. */
    private Set<Thread> busyBefore = new HashSet<>();

    @Override
    public void onCreate() {
        clear(AppPreferences.class);
        clear(AppshellConfiguration.class);
        // FileProvider keeps each authority's roots in a static cache, under the files folder of the
        // test that first shared a file (since removed); a phone's new process starts with none.
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c9a2b7d4e63");
        HostKeyStore.install();
        Shadows.shadowOf((RestrictionsManager) getSystemService(RESTRICTIONS_SERVICE)).setApplicationRestrictions(new Bundle());
        registerActivityLifecycleCallbacks(new Steps());
        super.onCreate();
        setStatic(MobileRequest.class, AppPreferences.class, AppPreferences.getInstance());
        setStatic(MobileRequest.class, OkHttpClient.class, null);
    }

    @Override
    public void beforeTest(Method method) {
        busyBefore = new HashSet<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (works(thread.getKey(), thread.getValue())) busyBefore.add(thread.getKey());
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        if (!settle(30000, true)) System.err.println(method.getName() + " left threads working: " + working());
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            try {
                if (dialog.isShowing()) dialog.dismiss();
            } catch (RuntimeException e) {
                // its window went with an activity that is already gone
            }
        }
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        List<Activity> activities = new ArrayList<>(alive.keySet());
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            try {
                if (!activity.isFinishing()) activity.finish();
                if ("resumed".equals(alive.get(activity))) instrumentation.callActivityOnPause(activity);
                if ("resumed".equals(alive.get(activity)) || "started".equals(alive.get(activity))) instrumentation.callActivityOnStop(activity);
                instrumentation.callActivityOnDestroy(activity);
            } catch (RuntimeException e) {
                // an activity that a test left half made: it is finishing, which the screens check
            }
        }
        alive.clear();
        // What ending them queued on the main looper is dropped with the rest as Robolectric resets it.
    }

    /**
     * Runs the main looper until neither it nor the program's threads have work left (a thread
     * counts while it runs the program's code or runs at all, beside those that already ran as the
     * test began); false when they still work after millis.
     */
    public static boolean settle(long millis) {
        return settle(millis, false);
    }

    /**
     * settle, where after a test (leftovers) what the main looper runs may fail without failing
     * the test: its screens' late answers, which reached the next test before.
     */
    private static boolean settle(long millis, boolean leftovers) {
        DeviceApplication application = (DeviceApplication) RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + millis;
        int quiet = 0;
        while (quiet < 3) {
            try {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                if (!leftovers) throw e;
                System.err.println("After the test, its screens' late work failed: " + e);
            }
            quiet = application.working().isEmpty() && Shadows.shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    private List<String> working() {
        List<String> names = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() != Thread.currentThread() && !busyBefore.contains(thread.getKey()) && works(thread.getKey(), thread.getValue())) {
                names.add(thread.getKey().getName());
            }
        }
        return names;
    }

    private static boolean works(Thread thread, StackTraceElement[] stack) {
        // the RenderThread of native graphics runs all along, with no Java frames
        if (thread.getState() == Thread.State.RUNNABLE && !thread.getName().startsWith("HTTP-Dispatcher") && !thread.getName().equals("RenderThread")) return true;
        for (StackTraceElement frame : stack) {
            if (frame.getClassName().matches(PROGRAM)) return true;
        }
        return false;
    }

    /** Keeps track of the activities alive and how far each has come. */
    private final class Steps implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
            alive.put(activity, "created");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            alive.put(activity, "started");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            alive.put(activity, "resumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            alive.put(activity, "started");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            alive.put(activity, "created");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            alive.remove(activity);
        }
    }

    private static void clear(Class<?> singleton) {
        try {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> owner, Class<?> type, Object value) {
        for (Field field : owner.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                try {
                    field.setAccessible(true);
                    field.set(null, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
