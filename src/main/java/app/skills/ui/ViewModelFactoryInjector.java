/*
 * Writes the given view-model factory straight into a SkillHostFragment's viewModelFactory field.
 */
package app.skills.ui;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryInjector {
    public static void setViewModelFactory(SkillHostFragment skillHostFragment, ViewModelProvider.Factory viewModelFactory) {
        skillHostFragment.viewModelFactory = viewModelFactory;
    }
}
