/*
 * Static setter that stores a view-model factory into an AssessmentHistoryFragment's
 * viewModelFactory field.
 */
package assess.skill.ui;

import androidx.lifecycle.ViewModelProvider;

public final class SkillObserverBinder {
    public static void setSkillObserver(AssessmentHistoryFragment injectTarget, ViewModelProvider.Factory value) {
        injectTarget.viewModelFactory = value;
    }
}
