/*
 * Assigns the ViewModel factory field of the given RegisterDropCustomFragment for dependency
 * injection.
 */
package app.learning.enrollment;

import androidx.lifecycle.ViewModelProvider;

public final class LearningCatalogActivityInjector {
    public static void injectViewModelFactory(RegisterDropCustomFragment learningCatalogActivity, ViewModelProvider.Factory viewModelFactory) {
        learningCatalogActivity.viewModelFactory = viewModelFactory;
    }
}
