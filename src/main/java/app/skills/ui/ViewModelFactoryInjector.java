package app.skills.ui;

import androidx.lifecycle.z;

public final class ViewModelFactoryInjector {
    /**
     * Sets the fragment's public viewModelFactory field, so that field must stay non-private.
     */
    public static void setViewModelFactory(SkillHostFragment skillHostFragment, z.b viewModelFactory) {
        skillHostFragment.viewModelFactory = viewModelFactory;
    }
}
