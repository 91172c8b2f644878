package app.core.bootstrap.di;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.counter.viewmodel.CounterViewModel;
import app.network.resource.ViewModelFactory;

import com.garrinix.screens.login.LoginActivity;
import com.garrinix.screens.smartLock.ui.AuthenticateFragment;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;

import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The component that SCApplication builds at the start injects the fragments that the activities
 * show, and the view-model factory it hands them builds their view models.
 */
@RunWith(RobolectricTestRunner.class)
public class AppComponentTest {

    /**
     * A process starts its application once, and AppPreferences.init refuses a second start; but
     * Robolectric starts the application anew for each test while it keeps the statics of the
     * other test classes that start the program. So each start here finds the preferences unset,
     * as a fresh process does, and leaves them so for the next class.
     */
    @BeforeClass
    @AfterClass
    public static void freshProcess() throws ReflectiveOperationException {
        Field preferences = AppPreferences.class.getDeclaredField("instance");
        preferences.setAccessible(true);
        preferences.set(null, null);
    }

    @Test
    public void startInjectsTheSmartLockSignInOverTheLoginScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The smart-lock sign-in (case 17, unlocking the session) over the login form.
        AuthenticateFragment fragment = AuthenticateFragment.create(false, 17);
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.login_fragment2_container, fragment).commitNow();

        assertTrue(fragment.viewModelFactory instanceof ViewModelFactory);
        assertNotNull(fragment.navigator);
        assertTrue(fragment.viewModelFactory.create(CounterViewModel.class) instanceof CounterViewModel);
    }
}
