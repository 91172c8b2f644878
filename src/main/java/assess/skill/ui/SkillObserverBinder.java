package assess.skill.ui;

import androidx.lifecycle.z;

/**
 * Stores the factory directly in the fragment's field, replacing any earlier value; the field must
 * be non-private for this to compile.
 */
public final class SkillObserverBinder {
    public static void setSkillObserver(AssessmentHistoryFragment injectTarget, z.b value) {
        injectTarget.viewModelFactory = value;
    }
}
