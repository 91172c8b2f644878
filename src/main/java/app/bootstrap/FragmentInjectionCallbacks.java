/*
 * Injects each fragment that implements Injectable once its FragmentManager reports it created,
 * first logging the fragment's Kotlin class under AppInjector's tag.
 */
package app.bootstrap;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garrinix.util.DebugLog;

import dagger.android.support.AndroidSupportInjection;

import kotlin.jvm.internal.Reflection;

public final class FragmentInjectionCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
	FragmentInjectionCallbacks() {
	}

	@Override
	public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedState) {
		// Fragments without the Injectable marker are skipped and receive no injection here.
		if (f instanceof Injectable) {
			DebugLog.logLong(AppInjector.tag, String.valueOf(Reflection.getOrCreateKotlinClass(f.getClass())));
			AndroidSupportInjection.inject(f);
		}
	}
}
