/*
 * Lets another class in the package assign the view model factory of a RecommendationsFragment,
 * which reads it in onActivityCreated.
 */
package app.lxp.recommendations;

import androidx.lifecycle.ViewModelProvider;

/**
 * to set field outside the file
 */
public final class FragmentViewModelFactorySetter {
    public static void setViewModelFactory(final RecommendationsFragment fragment, final ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
