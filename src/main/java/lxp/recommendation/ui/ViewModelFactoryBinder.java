/*
 * Writes the given ViewModelProvider.Factory straight into a RecommendationFragment's
 * viewModelFactory field.
 */
package lxp.recommendation.ui;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryBinder {
    public static void injectViewModelFactory(RecommendationFragment recommendationFragment, ViewModelProvider.Factory viewModelFactory) {
        recommendationFragment.viewModelFactory = viewModelFactory;
    }
}
