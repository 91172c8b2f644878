package app.core.bootstrap.di;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import androidx.fragment.app.FragmentManager;

import app.counter.viewmodel.CounterViewModel;
import app.network.resource.ViewModelFactory;

import com.garrinix.screens.login.LoginActivity;
import com.garrinix.screens.smartLock.ui.AuthenticateFragment;
import com.garrinix.spc.SCApplication;
import com.garrinix.spcvems.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The component that SCApplication builds at the start injects the fragments that the activities
 * show, and the view-model factory it hands them builds their view models.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponentTest.DeviceApplication.class)
public class AppComponentTest {

    /** The program's application on a device that has an Android id, as every device has. */
    public static class DeviceApplication extends SCApplication {
        @Override
        public void onCreate() {
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "4f3a9c2e7b1d0a65");
            super.onCreate();
        }
    }

    @Test
    public void startInjectsTheSmartLockSignInOverTheLoginScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // The smart-lock sign-in (case 17, unlocking the session) over the login form.
        AuthenticateFragment fragment = AuthenticateFragment.create(false, 17);
        fragments.beginTransaction().add(R.id.login_fragment2_container, fragment).commitNow();

        assertTrue(fragment.viewModelFactory instanceof ViewModelFactory);
        assertNotNull(fragment.navigator);
        assertTrue(fragment.viewModelFactory.create(CounterViewModel.class) instanceof CounterViewModel);
    }
}
