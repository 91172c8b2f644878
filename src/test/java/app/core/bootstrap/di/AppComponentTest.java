package app.core.bootstrap.di;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.counter.viewmodel.CounterViewModel;
import app.network.resource.ViewModelFactory;

import com.garrinix.screens.login.LoginActivity;
import com.garrinix.screens.smartLock.ui.AuthenticateFragment;
import com.garrinix.spcvems.R;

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
