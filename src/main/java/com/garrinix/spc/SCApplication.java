/*
 * Application entry point that builds the app's shared setup in onCreate: configuration, the
 * process lifecycle observer used by the smart lock, the Dagger component, the database, fonts,
 * preferences, Firebase and snackbar colors. The same ApplicationObserver instance is both
 * registered with ProcessLifecycleOwner and passed to AppInjector.setup. The activity and service
 * injectors it serves are filled in by member injection.
 */
package com.garrinix.spc;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.garrinix.screens.smartLock.ui.ApplicationObserver;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FcmManager;
import com.garrinix.util.FontUtils;
import com.garrinix.util.SnackbarColors;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasServiceInjector;

import app.bootstrap.AppInjector;
import app.di.AppComponent;
import app.network.resource.AppDatabaseHolder;

public class SCApplication extends Application implements HasActivityInjector, HasServiceInjector {
    private AppComponent appComponent;

    /* Application Lifecycle Observer */
    private ApplicationObserver activityObserver = new ApplicationObserver();

    @Override
    public void onCreate() {
        super.onCreate();
        // The application is stored in the configuration before any other setup call.
        AppshellConfiguration.getInstance().setApplication(this);

        // The observer's handlers read AppPreferences, which is initialized further down. Process
        // pause and resume come only once an activity runs, which is after this method.
        registerLifecycleObserver();

        /* Init App Components & Dependencies */
        appComponent = AppInjector.setup(this, activityObserver);

        /* Init app database */
        AppDatabaseHolder.getInstance().init(this);

        // Each of the four typeface names is pointed at the bundled Roboto Regular asset, through
        // both font helpers.
        FontUtils.replaceMonospaceFont(getApplicationContext(),"DEFAULT", "fonts/Roboto-Regular.ttf");
        FontUtils.replaceMonospaceFont(getApplicationContext(),"MONOSPACE", "fonts/Roboto-Regular.ttf");
        FontUtils.replaceMonospaceFont(getApplicationContext(),"SERIF", "fonts/Roboto-Regular.ttf");
        FontUtils.replaceMonospaceFont(getApplicationContext(),"SANS_SERIF", "fonts/Roboto-Regular.ttf");
        FontUtils.replaceSystemFont(this,"DEFAULT", "fonts/Roboto-Regular.ttf");
        FontUtils.replaceSystemFont(this,"MONOSPACE", "fonts/Roboto-Regular.ttf");
        FontUtils.replaceSystemFont(this,"SERIF", "fonts/Roboto-Regular.ttf");
        FontUtils.replaceSystemFont(this,"SANS_SERIF", "fonts/Roboto-Regular.ttf");

        AppshellConfiguration.getInstance().setDebugEnabled(false);
        DebugLog.logLong("SPCActivity SCApplication", "onCreate--------->");
        // Preferences and configuration are initialized with the application context, after the
        // database and injector setup.
        AppPreferences.init(getApplicationContext());
        AppshellConfiguration.getInstance().init(getApplicationContext());
        // Stores the result of the FCM helper's Firebase setup in the configuration.
        AppshellConfiguration.getInstance().setFirebaseInitialized(FcmManager.getInstance().initFirebase2(getApplicationContext()));

        SnackbarColors.loadColors(getApplicationContext());
    }

    public AppComponent getAppComponent() {
        return this.appComponent;
    }

    @Override public AndroidInjector<Activity> activityInjector() {
        // Returns null until member injection fills the fields below.
        return activityInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector(){
        return serviceInjector;
    }

    private void registerLifecycleObserver() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(activityObserver);
    }

    /**
     * Set by member injection; SCApplicationInjector holds the matching setters.
     */
    @Inject
    DispatchingAndroidInjector<Service> serviceInjector;

    @Inject
    DispatchingAndroidInjector<Activity> activityInjector;
}
