/*
 * Member-injection helper that assigns a ViewModelProvider.Factory to the fragment's
 * viewModelFactory field.
 */
package app.user.viewmodel;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryInjector {

    public static void injectFactory(DashBoardFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
