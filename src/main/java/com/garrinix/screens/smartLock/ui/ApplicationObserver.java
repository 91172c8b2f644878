/*
 * Locks the app behind an authentication screen once it has spent too long in the background. A
 * process-wide pause stores a background timestamp in AppPreferences. A process resume checks that
 * timestamp against the configured lock time through Companion.isLockTimeExpired and, when it has
 * expired, pushes an AuthenticateFragment onto the current activity. setActivity and
 * detachActivity hold the activity that resume acts on. detachActivity also records whether the
 * lock screen was showing, and the next pause reads that flag.
 */
package com.garrinix.screens.smartLock.ui;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.garrinix.screens.login.LoginActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;

public final class ApplicationObserver implements LifecycleObserver {

    private final String tag;
    /**
     * Set only by setActivity and cleared by detachActivity; onForeground does nothing while it is
     * null.
     */
    private AppCompatActivity activity;
    private boolean showingSmartLock;

    public ApplicationObserver() {
        tag = this.getClass().getSimpleName();
    }

    public void setActivity(Activity mActivity) {
        // An activity that is not an AppCompatActivity is ignored, and any activity already held
        // stays in place.
        if(!(mActivity instanceof AppCompatActivity)) {
            return;
        }

        this.activity = (AppCompatActivity) mActivity;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onBackground() {
        DebugLog.logLong(tag, "onPause----------------------------n");
        // A stored -1 means no timer is running. Storing it while the lock screen is up keeps a
        // return from relocking over that screen; otherwise the current time starts the count.
        if(AppPreferences.getInstance().getBoolean("isSmartLockConfigured")) {
            if (showingSmartLock) {
                AppPreferences.getInstance().putLong("APP_BACKGROUND_SINCE_TIME", -1);
            } else {
                AppPreferences.getInstance().putLong("APP_BACKGROUND_SINCE_TIME", System.currentTimeMillis());
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onForeground() {
        if(activity != null) {
            DebugLog.logLong(tag, "onResume----------------------------" + activity.getClass().getSimpleName());
            if(SmartLockHelper.INSTANCE.isSmartLockReady(activity)) {
                if (companion.isLockTimeExpired()) {
                    if (!(activity instanceof LoginActivity)) {
                        // The fragment is placed in the current activity's container with a back
                        // stack entry; its first argument is true on non-phone devices.
                        AuthenticateFragment authFragment = AuthenticateFragment.Companion.create(!AppshellConfiguration.getInstance().isPhone(), 15);
                        // The timer is reset to -1 after the lock is shown, so later resumes add
                        // no more lock screens until the app goes to the background again.
                        FragmentUtilsKt.replaceInContainerWithBackStack(activity.getSupportFragmentManager(), authFragment);

                        /* Reset background timer */
                        AppPreferences.getInstance().putLong("APP_BACKGROUND_SINCE_TIME", -1);
                    }
                }
            }
        } else {
            DebugLog.logLong(tag, "onResume-------------null");
        }
    }

    public void detachActivity() {
        if(activity != null) {
            DebugLog.logLong(tag , "onPause----------------------------"+activity.getClass().getSimpleName());
            FragmentManager fm = activity.getSupportFragmentManager();
            // This is read before the reference is dropped, so the next pause knows whether the
            // user left on the lock screen.
            this.showingSmartLock = FragmentUtilsKt.findFragment(fm, R.id.container) instanceof AuthenticateFragment;
        } else {
            DebugLog.logLong(tag , "onPause-------------null");
        }

        this.activity = null;
    }

    public static final class Companion {
        private Companion() {
        }

        public final boolean isLockTimeExpired() {
            long prevTime = AppPreferences.getInstance().getLong("APP_BACKGROUND_SINCE_TIME");
            // The configured lock time is in minutes and becomes milliseconds: 5 gives 300000, so
            // a timestamp of 1000000 expires once the clock passes 1300000, while -1 never
            // expires.
            long appLockTime = ((long) AppPreferences.getInstance().getLong("SMART_LOCK_CONFIGURED_TIME")) * 1000 * 60;
            return prevTime != -1 && prevTime + appLockTime < System.currentTimeMillis();
        }

    }

    /**
     * Shared instance through which the expiry check is called, as onForeground does.
     */
    public static final Companion companion = new Companion();
}
