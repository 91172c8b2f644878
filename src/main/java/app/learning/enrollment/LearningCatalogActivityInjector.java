package app.learning.enrollment;

import androidx.lifecycle.z;

public final class LearningCatalogActivityInjector {
    /**
     * The target here is a RegisterDropCustomFragment, whatever the class name says.
     */
    public static void injectViewModelFactory(RegisterDropCustomFragment learningCatalogActivity, z.b viewModelFactory) {
        learningCatalogActivity.viewModelFactory = viewModelFactory;
    }
}
