/*
 * Static setters that write a view-model factory and an executor bundle into a
 * SkillDetailFragment's fields, one field per method, with no checks.
 */
package assess.skill.ui;

import androidx.lifecycle.ViewModelProvider;

import app.network.resource.AppExecutors;

public final class ObserverListenerBinder {
    public static void setPanelObserver(SkillDetailFragment injectTarget, ViewModelProvider.Factory value) {
        injectTarget.viewModelFactory = value;
    }
    public static void setPanelListener(SkillDetailFragment injectTarget, AppExecutors value) {
        injectTarget.appExecutors = value;
    }
}
