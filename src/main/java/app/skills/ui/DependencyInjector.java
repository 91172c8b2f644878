/*
 * Field setters that give SkillListFragment its executors and view-model factory; setStateSource
 * writes the appExecutors field directly.
 */
package app.skills.ui;

import androidx.lifecycle.ViewModelProvider;

import app.network.resource.AppExecutors;

public final class DependencyInjector {
    public static void setStateSource(SkillListFragment skillListFragment, AppExecutors appExecutors) {
        skillListFragment.appExecutors = appExecutors;
    }

    public static void setViewModelFactory(SkillListFragment skillListFragment, ViewModelProvider.Factory viewModelFactory) {
        skillListFragment.viewModelFactory = viewModelFactory;
    }
}
