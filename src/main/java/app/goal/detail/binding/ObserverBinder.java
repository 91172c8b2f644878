package app.goal.detail.binding;

import androidx.lifecycle.z;

public final class ObserverBinder {
    /**
     * Writes the factory straight into the fragment field, replacing any earlier value.
     */
    public static void bindObserver(GoalDetailFragment fragment, z.b viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
