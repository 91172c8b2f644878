package com.garrinix.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;


import com.garrinix.spc.SCApplication;
import com.garrinix.spcvems.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program starts as on a fresh install: the application, then the launcher, which shows the
 * sign-in screen asking for the site name.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    @Test
    public void launcherShowsSiteNameEntry() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SCApplication);

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag(LoginFragment.class.getSimpleName());
        assertNotNull(fragment);
        View siteName = fragment.requireView().findViewById(R.id.txtLoginServerNameWrapper);
        assertNotNull(siteName);
        assertEquals(View.VISIBLE, siteName.getVisibility());
    }
}
