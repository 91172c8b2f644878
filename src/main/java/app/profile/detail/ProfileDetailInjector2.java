package app.profile.detail;

import androidx.lifecycle.ViewModelProvider;

import app.profile.about.detail.BusinessContactFragment;

public final class ProfileDetailInjector2 {
    /**
     * The component's ProfileDetailFragment2 slot (ContactInfo in the 2.7 copy) is the business
     * contact section, BusinessContactFragment.
     * Assigns the public field directly and does not check for null.
     */
    public static void injectViewModelFactory(BusinessContactFragment instance, ViewModelProvider.Factory factory){
        instance.viewModelFactory = factory;
    }
}
