/*
 * Builds the app's Dagger component, injects the application, then hooks activity and fragment
 * lifecycles so that each created activity and its fragments get members injection. The same
 * callbacks keep the ApplicationObserver pointed at the activity most recently created, started or
 * resumed, and detach it when an AppCompatActivity pauses. Activities created before setup
 * registers the callbacks are never seen by them, so setup has to run before the first activity is
 * created.
 */
package app.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.di.AppComponent;
import app.core.bootstrap.di.DaggerAppComponent;

import com.garrinix.screens.smartLock.ui.ApplicationObserver;
import com.garrinix.spc.SCApplication;
import com.garrinix.util.DebugLog;

import dagger.android.AndroidInjection;
import dagger.android.support.HasSupportFragmentInjector;

public final class AppInjector {

	/**
	 * Single instance through which the anonymous lifecycle callbacks reach the private
	 * injectActivity.
	 */
	public static final AppInjector INSTANCE = new AppInjector();

	/**
	 * Package-visible so FragmentInjectionCallbacks logs under the same tag.
	 */
	static final String tag = AppInjector.class.getSimpleName();

	/**
	 * Gets app component.
	 *
	 * @param scApplication the sc application
	 */
	public static AppComponent setup(SCApplication scApplication, ApplicationObserver applicationObserver) {
		AppComponent appComponent = DaggerAppComponent.builder()
				.application(scApplication)
				.build();
		// The application's own fields are filled before any activity callback is registered.
		appComponent.inject(scApplication);

		scApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				DebugLog.logLong(tag, "onActivityCreated----------------------------");
				applicationObserver.setActivity(activity);
				INSTANCE.injectActivity(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
				DebugLog.logLong(tag, "onActivityStarted----------------------------");
				applicationObserver.setActivity(activity);
			}

			@Override
			public void onActivityResumed(Activity activity) {
				DebugLog.logLong(tag, "onActivityResumed----------------------------");
				applicationObserver.setActivity(activity);
			}

			@Override
			public void onActivityPaused(Activity activity) {
				// Only an AppCompatActivity detaches the observer on pause. A plain Activity that
				// pauses stays set until another activity is started or resumed.
				if (activity instanceof AppCompatActivity) {
					applicationObserver.detachActivity();
				}
				DebugLog.logLong(tag, "onActivityPaused----------------------------");
			}

			@Override
			public void onActivityStopped(Activity activity) {
				DebugLog.logLong(tag, "onActivityStopped----------------------------");
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				DebugLog.logLong(tag, "onActivityDestroyed----------------------------");
			}

		});
		return appComponent;
	}

	private AppInjector() {
	}

	/**
	 * Members injection is limited to activities that implement HasSupportFragmentInjector. Any
	 * FragmentActivity, injected or not, gets its own FragmentInjectionCallbacks. The callbacks
	 * are registered with recursive set to true, so nested child fragments are covered too.
	 */
	private void injectActivity(Activity activity) {
		if (activity instanceof HasSupportFragmentInjector) {
			AndroidInjection.inject(activity);
		}
		if (activity instanceof FragmentActivity) {
			((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
					new FragmentInjectionCallbacks(), true);
		}
	}
}
