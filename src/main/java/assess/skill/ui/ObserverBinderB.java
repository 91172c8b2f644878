/*
 * Static setter that assigns the view-model factory field of a SkillAssessFragment.
 */
package assess.skill.ui;

import androidx.lifecycle.ViewModelProvider;

public final class ObserverBinderB {
    public static void setFooterObserver(SkillAssessFragment injectTarget, ViewModelProvider.Factory value) {
        injectTarget.viewModelFactory = value;
    }
}
