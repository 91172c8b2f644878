package assess.skill.ui;

import androidx.lifecycle.z;

/**
 * Writes the factory into the fragment's field; the field must be non-private since this class
 * only shares the package.
 */
public final class ObserverBinderB {
    public static void setFooterObserver(SkillAssessFragment injectTarget, z.b value) {
        injectTarget.viewModelFactory = value;
    }
}
