/*
 * Static setters that assign a view-model factory and an executor bundle onto fields of a
 * BiSkillAssessFragment from outside the fragment.
 */
package assess.skill.ui;

import androidx.lifecycle.ViewModelProvider;

import app.network.resource.AppExecutors;

public final class ControllerBinder {

    public static void setObserver(BiSkillAssessFragment injectTarget, ViewModelProvider.Factory value) {
        injectTarget.viewModelFactory = value;
    }
    public static void setStatusListener(BiSkillAssessFragment injectTarget, AppExecutors value) {
        injectTarget.appExecutors = value;
    }
}
